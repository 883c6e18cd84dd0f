/*
 * Holds one assignment record, an id, a name, a DriverRole and a timestamp, in public mutable
 * fields that the getters simply return.
 */
package app.driver.model;

public final class DriverAssignment {

    public long id;
    public String name;
    public DriverRole driverType;
    public long timestamp;

    /**
     * The constructor takes the role before the name.
     */
    public DriverAssignment(long id, DriverRole driverType, String name, long timestamp) {
        this.id = id;
        this.driverType = driverType;
        this.name = name;
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DriverRole getDriverType() {
        return driverType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
