/*
 * Holds three integers, an id, a value and a boundary, and carries them across Android Parcels.
 * writeToParcel and readFromParcel use the same order, id, value, boundary; changing one without
 * the other would shift values into the wrong fields.
 */
package com.galdavik.txflexapp.domainModel;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceTime implements Parcelable {

    private int id;
    private int value;
    private int boundary;

    public ServiceTime() {
    }

    public ServiceTime(int id, int value, int boundary) {
        this.id = id;
        this.value = value;
        this.boundary = boundary;
    }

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

    /**
     * Delegates to readFromParcel so that both reading paths share one field order.
     */
    protected ServiceTime(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Public, so an existing instance can be refilled from a Parcel; it overwrites all three
     * fields and advances the parcel by three ints.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.value = source.readInt();
        this.boundary = source.readInt();
    }

    public static final Creator<ServiceTime> CREATOR = new Creator<ServiceTime>() {
        @Override
        public ServiceTime createFromParcel(Parcel in) {
            return new ServiceTime(in);
        }

        @Override
        public ServiceTime[] newArray(int size) {
            return new ServiceTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(value);
        dest.writeInt(boundary);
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
