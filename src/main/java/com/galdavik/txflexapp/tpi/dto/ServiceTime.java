/*
 * Holds one row of three ints (an id, a value and a boundary) and moves it through a Parcel as
 * three consecutive ints. ServiceTimesData keeps lists of these rows.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceTime implements Parcelable
{
    private int id;
    private int value;
    private int boundary;

    /**
     * There is no no-argument constructor, so outside parceling every instance is built with all
     * three values given.
     */
    public ServiceTime(int id, int value, int boundary) {
        this.id = id;
        this.value = value;
        this.boundary = boundary;
    }


    public ServiceTime(Parcel in) {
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
        dest.writeInt(id);
        dest.writeInt(value);
        dest.writeInt(boundary);
    }

    public void readFromParcel(Parcel src)
    {
        id = src.readInt();
        value = src.readInt();
        boundary = src.readInt();
    }

    /**
     * ServiceTimesData passes this CREATOR to createTypedArrayList to rebuild each row of its
     * list.
     */
    public static final Creator<ServiceTime> CREATOR = new Creator<ServiceTime>()
    {
        @Override
        public ServiceTime createFromParcel(Parcel in) {
            return new ServiceTime(in);
        }

        @Override
        public ServiceTime[] newArray(int size) {
            return new ServiceTime[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getBoundary() {
        return boundary;
    }

    public void setBoundary(int boundary) {
        this.boundary = boundary;
    }

    @Override
    public String toString() {
        return "ServiceTime{" +
                "id=" + id +
                ", value=" + value +
                ", boundary=" + boundary +
                '}';
    }
}
