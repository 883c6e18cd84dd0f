package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;

/**
 * Vehicle readings shared by the TPI results: mileage and position, each with the timestamp of
 * its sensor record. Filled by ISensorDataEnricher; subclasses parcel these fields through
 * writeToParcel and readFromParcel.
 */
public abstract class VehicleInfoBase
{
    private double mileage;
    private long mileageTimestamp;
    private double longitude;
    private double latitude;
    private long locationTimestamp;

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(mileage);
        dest.writeLong(mileageTimestamp);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeLong(locationTimestamp);
    }

    public void readFromParcel(Parcel src)
    {
        mileage = src.readDouble();
        mileageTimestamp = src.readLong();
        longitude = src.readDouble();
        latitude = src.readDouble();
        locationTimestamp = src.readLong();
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setMileageTimestamp(long mileageTimestamp) {
        this.mileageTimestamp = mileageTimestamp;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationTimestamp(long locationTimestamp) {
        this.locationTimestamp = locationTimestamp;
    }
}
