/*
 * Immutable record of one login: the driver id, the DriverType role (driver, co-driver or
 * unknown), the driver's name and a timestamp. All four are fixed at construction, since the class
 * is final and only exposes getters.
 */
package com.galdavik.txflexapp.domainModel.authentication;

/**
 * Value Object class describing a login data for a driver.
  */
public final class DriverLogin {

    private long       driverId;
    private DriverType driverType;
    private String     driverName;
    private long       timestamp;

    public DriverLogin(long driverId, DriverType driverType, String driverName, long timestamp) {
        this.driverId   = driverId;
        this.driverType = driverType;
        this.driverName = driverName;
        this.timestamp  = timestamp;
    }

    public long getDriverId()       { return driverId; }
    public DriverType getDriverType()   { return driverType; }
    public String getDriverName()   { return driverName; }
    public long getTimestamp()      { return timestamp; }
}
