package timing;

/**
 * Starts time measurements.
 */
public class PerfSessionBuilder {
    /** A session started now. */
    public PerfSession build() {
        return new PerfSession();
    }
}
