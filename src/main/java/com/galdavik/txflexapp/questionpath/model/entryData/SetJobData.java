/*
 * Holds a chosen job's id and name as entry data of type SELECTED_JOB. It can be written to and
 * rebuilt from an Android Parcel and handed to an EntryDataVisitor. The superclass reads and
 * writes its own part of the parcel first, and this class then appends the id and the name in a
 * fixed order.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * A {@link EntryData} class to store the ID of the selected job.
 */
public final class SetJobData extends EntryData {

    private long jobId;
    private String jobName;

    public SetJobData(boolean active) {
        super(EntryDataType.SELECTED_JOB, active);
    }

    /**
     * The value constructor always starts inactive, because it delegates to the boolean
     * constructor with false.
     */
    public SetJobData(long jobId, String jobName) {
        this(false);
        this.jobId = jobId;
        this.jobName = jobName;
    }

    /**
     * Reads must follow writeToParcel's order exactly: superclass state, then the long id, then
     * the name.
     */
    public SetJobData(Parcel source) {
        super(EntryDataType.SELECTED_JOB, source);
        this.jobId = source.readLong();
        this.jobName = ParcelUtility.readStringFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.jobId);
        ParcelUtility.writeStringToParcel(this.jobName, dest);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    public long getJobId() {
        return this.jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return this.jobName;
    }

    public void setJobName(final String jobName) {
        this.jobName = jobName;
    }

    /**
     * Equality looks only at jobId, so two entries with different names or active flags still
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SetJobData)) {
            return false;
        }
        SetJobData other = (SetJobData)o;
        return other.jobId == jobId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high half onto its low half; for jobId
        // 4294967301 (2^32 + 5) this is 5 XOR 1, which gives 4.
        return (int) (jobId ^ (jobId >>> 32));
    }
}
