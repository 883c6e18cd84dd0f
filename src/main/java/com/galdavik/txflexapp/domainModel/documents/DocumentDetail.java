/*
 * Describes one document's metadata and local state: identity, size, download progress, times,
 * lock flag, comments, sync status, treatment status and part count. It is Parcelable so it can be
 * passed between Android components. CREATOR calls the Parcel constructor, which reads fields in
 * the order writeToParcel writes them and reads the identification last through
 * DocumentIdentification's own Parcel constructor. The allowed status strings are defined in the
 * SyncStatus and TreatmentStatus constant groups at the end.
 */
package com.galdavik.txflexapp.domainModel.documents;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DocumentDetail implements Parcelable {
    private DocumentIdentification identification;
    private int                    size;
    private long                   progressPercentage;
    private long                   lastModifiedTime;
    private long                   fileTime;
    private boolean                locked;
    private String                 comments;
    private long                   lastSyncTime;
    /**
     * New instances start as not yet synchronized and with no treatment status until a setter
     * changes them.
     */
    private String                 status           = SyncStatus.NONE;
    private String                 treatmentStatus  = TreatmentStatus.NONE;
    private int                    totalParts;

    public DocumentDetail() {
        progressPercentage = 0;
    }

    /**
     * Restores only size, progress, file time, lock flag, comments and identification. Every other
     * field keeps its initializer or Java default: for example, status comes back as
     * SyncStatus.NONE and total parts as 0.
     */
    public DocumentDetail(Parcel in) {
        this.size                 = in.readInt();
        this.progressPercentage   = in.readLong();
        this.fileTime             = in.readLong();
        // The lock flag travels as an int, 1 for locked and 0 otherwise, to match writeToParcel.
        this.locked               = in.readInt() == 1;
        this.comments             = in.readString();
        this.identification       = new DocumentIdentification(in);
    }

    public DocumentIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(DocumentIdentification identification) {
        this.identification = identification;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(long progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    /**
     * True only when progress is exactly 100. A value of 99 gives false, and so would any value
     * above 100, because the setter accepts any long without clamping.
     */
    public boolean isPresent() {
        return this.progressPercentage == 100;
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalParts() {
        return totalParts;
    }

    public void setTotalParts(int totalParts) {
        this.totalParts = totalParts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt    (this.size);
        dest.writeLong   (this.progressPercentage);
        dest.writeLong   (this.fileTime);
        dest.writeInt    (this.locked ? 1 : 0);
        dest.writeString (this.comments);
        // Identification is written last and must stay last, because the Parcel constructor reads
        // it after the comments. It must be set before writing, since it is dereferenced here.
        this.identification.writeToParcel(dest);
    }

    public static final Parcelable.Creator<DocumentDetail> CREATOR = new Parcelable.Creator<DocumentDetail>() {
        public DocumentDetail createFromParcel(Parcel in) {
            return new DocumentDetail(in);
        }

        public DocumentDetail[] newArray(int size) {
            return new DocumentDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTreatmentStatus(@TreatmentStatus String treatmentStatus)
    {
        this.treatmentStatus = treatmentStatus;
    }

    public @TreatmentStatus String getTreatmentStatus()
    {
        return this.treatmentStatus;
    }

    public void setLastModifiedTime(long lastModifiedTime)
    {
        this.lastModifiedTime = lastModifiedTime;
    }

    public long getLastModifiedTime()
    {
        return lastModifiedTime;
    }

    /**
     * Source-retention annotation whose constants are the allowed sync status strings. It is
     * dropped at compile time, so it only guides tools and readers and checks nothing at runtime.
     * The stored strings differ from the constant names (SYNCED stores SYNCHED), so stored or
     * remote values must be compared with the constants, not the names.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncStatus
    {
        /** Objects with NONE sync status have not been synchronized yet */
        String NONE     = "NONE";

        /** Objects with SYNCED sync status have been fully synchronized with remote database */
        String SYNCED   = "SYNCHED";

        /** Objects with SYNCING sync status are in the process of being synchronized with remote database */
        String SYNCING  = "SYNCHING";

        /** Objects with TO_SYNC sync status have been modified and should be synchronized with remote database */
        String TO_SYNC  = "TO_SYNCH";

        /** Objects with DELETED sync status have been deleted locally and should be synchronized with remote database */
        String DELETED  = "DELETED";

        /** Objects with DELETING sync status are in the process of being deleted on remote database */
        String DELETING = "DELETING";
    }

    /**
     * Same pattern for treatment status; the setter and getter carry this annotation so tools can
     * flag strings other than these three constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TreatmentStatus
    {
        String NONE     = "";
        String NEW      = "DOC_NEW";
        String READ     = "DOC_READ";
    }
}
