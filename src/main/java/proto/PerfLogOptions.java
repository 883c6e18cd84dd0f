package proto;

/**
 * What a trace record carries besides its name.
 */
public enum PerfLogOptions {
    GAUGES_AND_SYSTEM_EVENTS
}
