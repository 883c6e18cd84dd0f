/*
 * Pairs a DriverRole with a long duration in public mutable fields that the two getters return.
 */
package app.driver.model;

public final class DriverDuration {
    public DriverRole driverType;
    public long duration;

    public DriverDuration(DriverRole driverType, long duration) {
        this.driverType = driverType;
        this.duration = duration;
    }

    public DriverRole getDriverType() {
        return driverType;
    }

    public long getDuration() {
        return duration;
    }
}
