/*
 * Holds a user type, two sync strings and a list of ServiceTime rows, and carries them through a
 * Parcel in a fixed order, with the rows written as a typed list. FlexServiceTime nests two of
 * these objects.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ServiceTimesData implements Parcelable
{
    /**
     * Used only as the initial capacity of dataRows; the list is not limited to this many rows.
     */
    public static final int NUMBER_OF_ITEMS = 19;

    private int userType;
    private String inSync;
    private String lastSyncTime;
    private ArrayList<ServiceTime> dataRows = new ArrayList<ServiceTime>(NUMBER_OF_ITEMS);

    public ServiceTimesData() { }

    public ServiceTimesData(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(userType);
        dest.writeString(inSync);
        dest.writeString(lastSyncTime);
        // writeTypedList writes the row count and then each row through ServiceTime.writeToParcel.
        // A null list is written as a marker instead of rows.
        dest.writeTypedList(dataRows);
    }

    public void readFromParcel(Parcel src)
    {
        userType = src.readInt();
        inSync = src.readString();
        lastSyncTime = src.readString();
        // Replaces the list created at field initialization with a new one built by
        // ServiceTime.CREATOR. When a null list was written, dataRows becomes null here.
        dataRows = src.createTypedArrayList(ServiceTime.CREATOR);
    }

    public static final Creator<ServiceTimesData> CREATOR = new Creator<ServiceTimesData>()
    {
        @Override
        public ServiceTimesData createFromParcel(Parcel in) {
            return new ServiceTimesData(in);
        }

        @Override
        public ServiceTimesData[] newArray(int size) {
            return new ServiceTimesData[size];
        }
    };

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getInSync() {
        return inSync;
    }

    public void setInSync(String inSync) {
        this.inSync = inSync;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * Returns the held list itself, so changes made by the caller change this object.
     */
    public ArrayList<ServiceTime> getDataRows() { return this.dataRows; }

    public void setDataRows(ArrayList<ServiceTime> rows)
    {
        this.dataRows = rows;
    }

    @Override
    public String toString() {
        return "ServiceTimesData{" +
                "userType=" + userType +
                ", inSync='" + inSync + '\'' +
                ", lastSyncTime='" + lastSyncTime + '\'' +
                ", dataRows=" + dataRows +
                '}';
    }
}
