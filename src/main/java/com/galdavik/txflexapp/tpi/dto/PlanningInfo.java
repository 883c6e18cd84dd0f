/*
 * Parcels one planning item of a trip, place, job or product hierarchy. CREATOR first reads an int
 * tag, picks the concrete class from it and passes the rest of the parcel to that class's Parcel
 * constructor, which in turn reaches this class's Parcel constructor to read the shared fields.
 * writeToParcel writes those shared fields in the same order that constructor reads them.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields shared by every planning level sent to TPI clients. Each subclass writes its type tag
 * (1 trip, 2 place, 3 job, 4 product) before these fields; CREATOR reads the tag and builds the
 * matching subclass, whose Parcel constructor reads the rest.
 */
public abstract class PlanningInfo implements Parcelable
{
    private String planningId;
    private long planningInternalId;
    private String level;
    private int order;
    private String status;
    private long statusTime;
    private String name;
    private String comment;

    /**
     * Every field stays null or zero until the setters fill it.
     */
    public PlanningInfo() { }

    /**
     * Reads only the shared fields. CREATOR has already used up the type tag, so the parcel must
     * be positioned at planningId when this runs.
     */
    public PlanningInfo(Parcel in)
    {
        planningId = in.readString();
        planningInternalId = in.readLong();
        level = in.readString();
        order = in.readInt();
        status = in.readString();
        statusTime = in.readLong();
        name = in.readString();
        comment = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The type tag is not written here; it must already be in the parcel ahead of these
        // fields, or the receiver misreads the first value as the tag.
        dest.writeString(planningId);
        dest.writeLong(planningInternalId);
        dest.writeString(level);
        dest.writeInt(order);
        dest.writeString(status);
        dest.writeLong(statusTime);
        dest.writeString(name);
        dest.writeString(comment);
    }

    public static final Parcelable.Creator<PlanningInfo> CREATOR = new Parcelable.Creator<PlanningInfo>()
    {
        @Override
        public PlanningInfo createFromParcel(Parcel in)
        {
            // The tag picks the concrete class. For example, a parcel that starts with 3 yields a
            // JobPlanningInfo, which reads the remaining fields.
            switch (in.readInt()) {
                case 1:
                    return new TripPlanningInfo(in);
                case 2:
                    return new PlacePlanningInfo(in);
                case 3:
                    return new JobPlanningInfo(in);
                case 4:
                    return new ProductPlanningInfo(in);
                // An unknown tag returns null without reading any further, so the receiver gets a
                // null element and the rest of this item's data is left unread.
                default:
                    return null;
            }
        }

        @Override
        public PlanningInfo[] newArray(int size)
        {
            return new PlanningInfo[size];
        }
    };

    @Override
    public String toString()
    {
        return "PlanningInfo{" +
                "planningId='" + planningId + '\'' +
                ", planningInternalId=" + planningInternalId +
                ", level='" + level + '\'' +
                ", order=" + order +
                ", status='" + status + '\'' +
                ", statusTime=" + statusTime +
                ", name='" + name + '\'' +
                ", comment='" + comment + '\'' +
            '}';
    }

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(long statusTime) {
        this.statusTime = statusTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
