/*
 * Holds five strings: the current activity, the time it started as text, busy trip and place
 * titles, and the activity's English name. writeToParcel and readFromParcel move all five through
 * a Parcel in one order. CREATOR rebuilds an instance through the private Parcel constructor.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable
{
    private String currentActivity;
    private String activityStartedSince;
    private String busyTripTitle;
    private String busyPlaceTitle;
    private String currentActivityEnglishName;

    /**
     * Private, so code outside this class can build an instance from a Parcel only through
     * CREATOR.
     */
    private Status(Parcel in) {
        readFromParcel(in);
    }

    public Status() { }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Five strings go out in a fixed order, and readFromParcel must read them in that same order,
     * since any shift hands each value to the neighbouring field. Nulls are allowed and come back
     * as null.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(currentActivity);
        dest.writeString(activityStartedSince);
        dest.writeString(busyTripTitle);
        dest.writeString(busyPlaceTitle);
        dest.writeString(currentActivityEnglishName);
    }

    /**
     * The English name is read last because it is written last. A new field must be added at the
     * same position in both methods.
     */
    public void readFromParcel(Parcel src)
    {
        currentActivity = src.readString();
        activityStartedSince = src.readString();
        busyTripTitle = src.readString();
        busyPlaceTitle = src.readString();
        currentActivityEnglishName = src.readString();
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>()
    {
        @Override
        public Status createFromParcel(Parcel in)
        {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size)
        {
            return new Status[size];
        }
    };

    public String getCurrentActivity()
    {
        return currentActivity;
    }

    public void setCurrentActivity(String status)
    {
        this.currentActivity = status;
    }

    public String getActivityStartedSince()
    {
        return activityStartedSince;
    }

    /**
     * Takes the start time as a String and stores it unparsed; no format is checked here.
     */
    public void setActivityStartedSince(String time)
    {
        this.activityStartedSince = time;
    }

    public String getBusyTripTitle()
    {
        return busyTripTitle;
    }

    public void setBusyTripTitle(String busyTripTitle)
    {
        this.busyTripTitle = busyTripTitle;
    }

    public String getBusyPlaceTitle()
    {
        return busyPlaceTitle;
    }

    public void setBusyPlaceTitle(String busyPlaceTitle)
    {
        this.busyPlaceTitle = busyPlaceTitle;
    }

    public String getCurrentActivityEnglishName()
    {
        return currentActivityEnglishName;
    }

    public void setCurrentActivityEnglishName(String currentActivityEnglishName) {
        this.currentActivityEnglishName = currentActivityEnglishName;
    }

    @Override
    public String toString()
    {
        return "Status{" +
                "currentActivity='" + currentActivity + '\'' +
                ", activityStartedSince='" + activityStartedSince + '\'' +
                ", busyTripTitle='" + busyTripTitle + '\'' +
                ", busyPlaceTitle='" + busyPlaceTitle + '\'' +
                ", currentActivityEnglishName='" + currentActivityEnglishName + '\'' +
                '}';
    }
}
