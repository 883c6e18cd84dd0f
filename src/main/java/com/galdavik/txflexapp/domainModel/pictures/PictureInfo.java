/*
 * Describes one stored picture: its file path, its own id, its sync status, the planning it
 * belongs to, its document session and type, and its capture timestamp. It is serializable. Two
 * instances count as the same picture when their path and planning id match, whatever their id,
 * status or other fields, so sets and maps match pictures by those two values alone.
 */
package com.galdavik.txflexapp.domainModel.pictures;

import com.galdavik.txflexapp.enums.PictureSyncStatus;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PictureInfo implements Serializable {

    /**
     * Int constants for the kind of picture source. With SOURCE retention the annotation is
     * dropped at compile time, and only the constant values remain in use.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PictureType {
        int ATWORK_PICTURE = 0;
        int PLANNING_PICTURE = 1;
        int ATWORK_DOC_SCANNER = 2;
        int PLANNING_DOC_SCANNER = 3;
    }

    private String path = "";
    private long ID = 0;
    private PictureSyncStatus status = PictureSyncStatus.NOT_SENT;
    private long planningId;
    private long docSessionId = 0;
    private long pictureTimestamp = 0;
    private int docSessionType = 0;
    private int documentType = 0;

    public PictureInfo(String path, PictureSyncStatus status, long planningId) {
        this.path = path;
        this.status = status;
        this.planningId = planningId;
    }

    public PictureInfo(String path, PictureSyncStatus status) {
        this(path, status, 0);
    }

    /**
     * Passes null as the status. The constructor's assignment runs after the field initializer, so
     * a picture built through this constructor, the no-argument one or the path-and-planning one
     * has a null status rather than NOT_SENT.
     */
    public PictureInfo(String path) {
        this(path, null, 0);
    }


    public PictureInfo() {
        this(null, null, 0);
    }

    public PictureInfo(String path, long planningId) {
        this(path, null, planningId);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Accepts an int and widens it into the long field, so an id above Integer.MAX_VALUE cannot be
     * set through this method.
     */
    public void setId(int id) {
        this.ID = id;
    }

    public long getId() {
        return ID;
    }

    public void setStatus(PictureSyncStatus status) {
        this.status = status;
    }

    public PictureSyncStatus getStatus() {
        return status;
    }

    public long getPlanningId() {
        return planningId;
    }

    public void setPlanningId(long planningId) {
        this.planningId = planningId;
    }

    public long getDocSessionId() {
        return docSessionId;
    }

    public void setDocSessionId(long docSessionId) {
        this.docSessionId = docSessionId;
    }

    public void setPictureTimestamp(long imageTimestamp) { this.pictureTimestamp = imageTimestamp; }

    public long getPictureTimestamp() {
        return pictureTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PictureInfo)) return false;

        PictureInfo that = (PictureInfo) o;

        // Only the planning id and the path are compared, and a null path equals only another null
        // path.
        if (planningId != that.planningId) return false;
        return path != null ? path.equals(that.path) : that.path == null;

    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        // Folds the 64-bit planning id into 32 bits by XOR-ing its high and low halves. For
        // example, planningId 4294967297 (2^32 + 1) folds to 0, which is added to 31 times the
        // path hash. This keeps the hash consistent with equals.
        result = 31 * result + (int) (planningId ^ (planningId >>> 32));
        return result;
    }

    public int getDocSessionType() {
        return docSessionType;
    }

    public void setDocSessionType(int docSessionType) {
        this.docSessionType = docSessionType;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }
}
