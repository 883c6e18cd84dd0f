/*
 * Parcels a Bluetooth status change as two strings and a long, which the Parcel constructor called
 * by CREATOR reads back in the same order. The status field is public and also has a getter and
 * setter, so it can be written either way. Only these three fields are parcelled.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bluetooth status broadcast to TPI clients: the status (a TpiBTStatusType name), the vehicle
 * name and the time of the change in seconds since 2000.
 */
public class BTStatus implements Parcelable
{
    public String tpiBTStatusType;
    private String vehicleName;
    private long btStatusChangeTime;

    public BTStatus() { }

    public BTStatus(Parcel in)
    {
        // The order of status, vehicle name and change time must stay the same as in
        // writeToParcel.
        tpiBTStatusType = in.readString();
        vehicleName = in.readString();
        btStatusChangeTime = in.readLong();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(tpiBTStatusType);
        dest.writeString(vehicleName);
        dest.writeLong(btStatusChangeTime);
    }

    public static final Parcelable.Creator<BTStatus> CREATOR = new Parcelable.Creator<BTStatus>()
    {
        @Override
        public BTStatus createFromParcel(Parcel in)
        {
            return new BTStatus(in);
        }

        @Override
        public BTStatus[] newArray(int size)
        {
            return new BTStatus[size];
        }
    };

    public String getTpiBTStatusType()
    {
        return tpiBTStatusType;
    }

    public void setTpiBTStatusType(String tpiBTStatusType)
    {
        this.tpiBTStatusType = tpiBTStatusType;
    }

    public String getVehicleName()
    {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName)
    {
        this.vehicleName = vehicleName;
    }

    public long getBtStatusChangeTime()
    {
        return btStatusChangeTime;
    }

    /**
     * The time is stored and parcelled as a raw long; this class does no conversion of it.
     */
    public void setBtStatusChangeTime(long btStatusChangeTime)
    {
        this.btStatusChangeTime = btStatusChangeTime;
    }
}
