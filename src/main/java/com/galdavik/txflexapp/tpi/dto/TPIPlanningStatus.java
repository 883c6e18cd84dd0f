/*
 * Records a planning's string id, its internal numeric id, a status string and a long time, and
 * moves them through a Parcel in that order. The Parcel constructor and readFromParcel both read
 * the four fields, so either can restore an instance. Both must keep the order writeToParcel uses.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class TPIPlanningStatus implements Parcelable
{
    /**
     * Protected, so subclasses can read and set these four fields directly.
     */
    protected String planningId;
    protected long planningInternalId;
    protected String tpiPlanningStatus;
    protected long time;

    /**
     * The status argument is stored in tpiPlanningStatus; the other three arguments map to fields
     * of the same name.
     */
    public TPIPlanningStatus(String planningId, long planningInternalId, String status, long time) {
        this.planningId = planningId;
        this.planningInternalId = planningInternalId;
        this.tpiPlanningStatus = status;
        this.time = time;
    }

    public TPIPlanningStatus() { }

    /**
     * Duplicates readFromParcel line for line. A change to the field order must be made here, in
     * readFromParcel and in writeToParcel together.
     */
    public TPIPlanningStatus(Parcel in)
    {
        planningId = in.readString();
        planningInternalId = in.readLong();
        tpiPlanningStatus = in.readString();
        time = in.readLong();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is string, long, string, long. For example, id "A", internal id 7, status "S"
        // and time 1000 are written as those four values in that sequence.
        dest.writeString(planningId);
        dest.writeLong(planningInternalId);
        dest.writeString(tpiPlanningStatus);
        dest.writeLong(time);
    }

    public void readFromParcel(Parcel src)
    {
        planningId = src.readString();
        planningInternalId = src.readLong();
        tpiPlanningStatus = src.readString();
        time = src.readLong();
    }

    public static final Parcelable.Creator<TPIPlanningStatus> CREATOR = new Parcelable.Creator<TPIPlanningStatus>()
    {
        @Override
        public TPIPlanningStatus createFromParcel(Parcel in)
        {
            return new TPIPlanningStatus(in);
        }

        @Override
        public TPIPlanningStatus[] newArray(int size)
        {
            return new TPIPlanningStatus[size];
        }
    };

    public String getPlanningId() {
        return planningId;
    }

    public void setPlanningId(String planningId) {
        this.planningId = planningId;
    }

    public long getPlanningInternalId() {
        return planningInternalId;
    }

    public void setPlanningInternalId(long planningInternalId) {
        this.planningInternalId = planningInternalId;
    }

    public String getTpiPlanningStatus() {
        return tpiPlanningStatus;
    }

    public void setTpiPlanningStatus(String status) {
        this.tpiPlanningStatus = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TPIPlanningStatus{" +
                "planningId='" + planningId + '\'' +
                ", planningInternalId=" + planningInternalId +
                ", tpiPlanningStatus='" + tpiPlanningStatus + '\'' +
                ", time=" + time +
                '}';
    }
}
