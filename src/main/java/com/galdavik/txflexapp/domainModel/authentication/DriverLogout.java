/*
 * Immutable record of a logout that holds the driver role and a timestamp, both set once by the
 * constructor and read through getters.
 */
package com.galdavik.txflexapp.domainModel.authentication;

/**
 * Value Object class describing a logout action.
 */
public final class DriverLogout {

    private long       driverId;
    private DriverType driverType;
    private long       timestamp;

    public DriverLogout(DriverType driverType, long timestamp) {
        this.driverType = driverType;
        this.timestamp  = timestamp;
    }

    public DriverType getDriverType()   { return driverType; }
    public long getTimestamp()      { return timestamp; }
}
