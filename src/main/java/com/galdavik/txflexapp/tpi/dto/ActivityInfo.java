/*
 * Carries a start or stop activity result between processes. writeToParcel writes its own three
 * fields and then hands over to VehicleInfoBase, and readFromParcel reads in that same order, so
 * the vehicle readings always follow the activity fields in the parcel. CREATOR rebuilds instances
 * through the Parcel constructor.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a TPI start or stop activity call: the activity name, its start time on the device and
 * its state, followed in the parcel by the vehicle readings of VehicleInfoBase.
 */
public final class ActivityInfo extends VehicleInfoBase implements Parcelable
{
    private String activityName;
    private long startTimeDevice;
    private String activityState;

    public ActivityInfo() { }

    public ActivityInfo(Parcel in)
    {
        // Reusing readFromParcel keeps construction and re-reading in one place, so the read order
        // has to be kept right in only one method.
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
        dest.writeString(activityName);
        dest.writeLong(startTimeDevice);
        dest.writeString(activityState);
        // The superclass fields go last because readFromParcel reads them last; moving one call
        // without the other shifts every value that follows.
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel src)
    {
        activityName = src.readString();
        startTimeDevice = src.readLong();
        activityState = src.readString();
        super.readFromParcel(src);
    }

    /**
     * Binder uses CREATOR to rebuild an ActivityInfo, and that path goes through the Parcel
     * constructor and so through readFromParcel.
     */
    public static final Parcelable.Creator<ActivityInfo> CREATOR = new Parcelable.Creator<ActivityInfo>()
    {
        @Override
        public ActivityInfo createFromParcel(Parcel in)
        {
            return new ActivityInfo(in);
        }

        @Override
        public ActivityInfo[] newArray(int size)
        {
            return new ActivityInfo[size];
        }
    };

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setStartTimeDevice(long startTimeDevice) {
        this.startTimeDevice = startTimeDevice;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    @Override
    public String toString() {
        return "ActivityInfo{" +
                "activityName='" + activityName + '\'' +
                ", startTimeDevice=" + startTimeDevice +
                ", activityState='" + activityState + '\'' +
                '}';
    }
}
