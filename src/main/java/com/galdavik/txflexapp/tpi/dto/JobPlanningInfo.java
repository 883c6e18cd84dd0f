/*
 * Extends PlanningInfo with one parent planning id, which goes into the Parcel after the base
 * fields.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;

public class JobPlanningInfo extends PlanningInfo
{
    private long parentPlanningInternalId;                // the parent id

    public JobPlanningInfo() { }

    public JobPlanningInfo(Parcel in)
    {
        super(in);
        this.parentPlanningInternalId = in.readLong();
    }

    @Override
    public String toString()
    {
        return super.toString() +
            "    JobPlanningInfo{" +
                "parentPlanningInternalId=" + parentPlanningInternalId +
            '}';
    }

    public long getParentPlanningInternalId() {
        return parentPlanningInternalId;
    }

    public void setParentPlanningInternalId(long parentPlanningInternalId) {
        this.parentPlanningInternalId = parentPlanningInternalId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Because the tag comes before the base fields, a reader must consume this int before the
        // base data. The Parcel constructor here does not read it itself; it starts directly with
        // super(in).
        dest.writeInt(3);       // type tag, written before the base fields
        super.writeToParcel(dest, flags);
        dest.writeLong(parentPlanningInternalId);
    }
}
