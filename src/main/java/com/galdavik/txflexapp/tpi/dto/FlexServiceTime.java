/*
 * Holds two ServiceTimesData records, one behind the driver accessors and one behind the co-driver
 * accessors, and carries them across Android Parcels. writeToParcel writes the two nested objects
 * in a fixed order. readFromParcel, reached through the Parcel constructor and CREATOR, reads them
 * back in that same order.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class FlexServiceTime implements Parcelable
{
    private ServiceTimesData driverServiceTimesData;
    private ServiceTimesData coDriverServiceTimesData;

    public FlexServiceTime() { }

    public FlexServiceTime(Parcel in)
    {
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes driver data, then co-driver data, and passes the flags on unchanged. Either object
     * may be null, because writeParcelable records the class name, or a null marker, before the
     * content.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeParcelable(driverServiceTimesData, i);
        parcel.writeParcelable(coDriverServiceTimesData, i);
    }

    /**
     * Must read in exactly the write order; swapping these two lines would silently exchange
     * driver and co-driver data. The ServiceTimesData class loader lets readParcelable resolve the
     * recorded class name.
     */
    public void readFromParcel(Parcel in)
    {
        this.driverServiceTimesData = in.readParcelable(ServiceTimesData.class.getClassLoader());
        this.coDriverServiceTimesData = in.readParcelable(ServiceTimesData.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlexServiceTime> CREATOR = new Parcelable.Creator<FlexServiceTime>()
    {
        @Override
        public FlexServiceTime createFromParcel(Parcel in)
        {
            return new FlexServiceTime(in);
        }

        @Override
        public FlexServiceTime[] newArray(int size)
        {
            return new FlexServiceTime[size];
        }
    };

    public ServiceTimesData getDriverServiceTimesData()
    {
        return driverServiceTimesData;
    }

    public void setDriverServiceTimesData(ServiceTimesData driverServiceTimesData)
    {
        this.driverServiceTimesData = driverServiceTimesData;
    }

    public ServiceTimesData getCoDriverServiceTimesData()
    {
        return coDriverServiceTimesData;
    }

    public void setCoDriverServiceTimesData(ServiceTimesData coDriverServiceTimesData)
    {
        this.coDriverServiceTimesData = coDriverServiceTimesData;
    }

    @Override
    public String toString()
    {
        return "FlexServiceTime{" +
                "driverServiceTimesData=" + driverServiceTimesData +
                ", coDriverServiceTimesData=" + coDriverServiceTimesData +
                '}';
    }
}
