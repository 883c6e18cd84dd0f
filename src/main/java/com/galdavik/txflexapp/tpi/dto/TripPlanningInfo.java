/*
 * Adds start and end execution times, stored as longs, to the planning data inherited from
 * PlanningInfo, and includes them in both the parcel form and the text form.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;

public final class TripPlanningInfo extends PlanningInfo {

    private long startExecutionTime;
    private long endExecutionTime;

    public TripPlanningInfo() {
    }

    /**
     * Lets super(src) read the inherited fields first, then reads the start and end times,
     * matching the tail of writeToParcel.
     */
    public TripPlanningInfo(Parcel src) {
        super(src);
        startExecutionTime = src.readLong();
        endExecutionTime = src.readLong();
    }

    public long getEndExecutionTime() {
        return endExecutionTime;
    }

    public long getStartExecutionTime() {
        return startExecutionTime;
    }

    public void setEndExecutionTime(long endExecutionTime) {
        this.endExecutionTime = endExecutionTime;
    }

    public void setStartExecutionTime(long startExecutionTime) {
        this.startExecutionTime = startExecutionTime;
    }

    @Override
    public String toString() {
        super.toString();
        return super.toString() +
                "   TripPlanningInfo{" +
                "startExecutionTime=" + startExecutionTime +
                ", endExecutionTime=" + endExecutionTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int 1 is written ahead of the inherited fields, so it must be consumed before they
        // are read back.
        dest.writeInt(1);
        super.writeToParcel(dest, flags);
        dest.writeLong(startExecutionTime);
        dest.writeLong(endExecutionTime);
    }
}
