/*
 * Extends PlanningInfo with a parent planning id, start and end execution times, two activity
 * names, longitude and latitude as ints, and a maximum duration. The Parcel constructor reads the
 * base part through super(in) and then eight fields. writeToParcel writes a type tag, then the
 * base part, then the same eight fields in the same order.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;

public final class PlacePlanningInfo extends PlanningInfo
{
    private long parentPlanningInternalId;      // the parent id

    private long startExecutionTime;
    private long endExecutionTime;
    private String activityName;
    private String activityEnglishName;
    private int longitude;
    private int latitude;
    private int maxDuration;

    public PlacePlanningInfo() { }

    /**
     * Each read below must match the write order in writeToParcel exactly: three longs, two
     * strings, then three ints. A Parcel holds no field names, so a mismatch misreads every later
     * field.
     */
    public PlacePlanningInfo(Parcel in)
    {
        super(in);
        parentPlanningInternalId = in.readLong();
        startExecutionTime = in.readLong();
        endExecutionTime = in.readLong();
        activityName = in.readString();
        activityEnglishName = in.readString();
        longitude = in.readInt();
        latitude = in.readInt();
        maxDuration = in.readInt();
    }

    @Override
    public String toString()
    {
        // Appends this class's fields after the base toString output, so the result shows both
        // levels.
        return super.toString() +
            "   PlacePlanningInfo{" +
                "parentPlanningInternalId=" + parentPlanningInternalId +
                ", startExecutionTime=" + startExecutionTime +
                ", endExecutionTime=" + endExecutionTime +
                ", activityName='" + activityName + '\'' +
                ", activityEnglishName='" + activityEnglishName + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", maxDuration=" + maxDuration +
            '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Tag 2 is written ahead of the base fields and differs from the job (3) and product (4)
        // tags. The constructor above does not read it itself.
        dest.writeInt(2);       // type tag, written before the base fields
        super.writeToParcel(dest, flags);
        dest.writeLong(parentPlanningInternalId);
        dest.writeLong(startExecutionTime);
        dest.writeLong(endExecutionTime);
        dest.writeString(activityName);
        dest.writeString(activityEnglishName);
        // Longitude goes before latitude here and in the constructor. Swapping only one side would
        // exchange the two coordinates without any error.
        dest.writeInt(longitude);
        dest.writeInt(latitude);
        dest.writeInt(maxDuration);
    }

    public long getParentPlanningInternalId() {
        return parentPlanningInternalId;
    }

    public void setParentPlanningInternalId(long parentPlanningInternalId) {
        this.parentPlanningInternalId = parentPlanningInternalId;
    }

    public long getStartExecutionTime() {
        return startExecutionTime;
    }

    public void setStartExecutionTime(long startExecutionTime)
    {
        this.startExecutionTime = startExecutionTime;
    }

    public long getEndExecutionTime() {
        return endExecutionTime;
    }

    public void setEndExecutionTime(long endExecutionTime) {
        this.endExecutionTime = endExecutionTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityEnglishName() {
        return activityEnglishName;
    }

    public void setActivityEnglishName(String activityEnglishName) {
        this.activityEnglishName = activityEnglishName;
    }

    public int getLongitude()
    {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getLatitude()
    {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getMaxDuration()
    {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
