package inspection;

/**
 * Passes an inspection result (the inspection app's result and the event it reports) on to the back office.
 */
public interface EventSink {
    boolean sendEvent(String barcode, String eventReason);
}
