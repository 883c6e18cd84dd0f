/*
 * Holds one picture document session as a mutable record: its session id, the planning it belongs
 * to, a comment, a feature type, a sync status and the unique id of its session type. It has no
 * behaviour beyond its two constructors and plain getters and setters, and it checks none of the
 * values it is given.
 */
package com.galdavik.txflexapp.domainModel.pictures;

import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;

public final class PictureDocSession {
    private long sessionId;
    private long planningId;
    private String comment;

    private FeatureType featureType;

    private PictureSyncStatus syncStatus;
    private long docSessionTypeUniqueId;

    /**
     * Uses 0 as the session id, for a session that has no id yet; setSessionId can store the real
     * one afterwards. The other arguments, including a null comment, feature type or status, are
     * stored as given.
     */
    public PictureDocSession(long planningId, String comment, FeatureType featureType,PictureSyncStatus syncStatus, long docSessionTypeUniqueId) {
        this(0, planningId, comment, featureType, syncStatus, docSessionTypeUniqueId);
    }

    /**
     * This full constructor is also the target of the shorter one; use it when rebuilding a
     * session whose id is already known.
     */
    public PictureDocSession(long sessionId, long planningId, String comment,FeatureType featureType, PictureSyncStatus syncStatus, long docSessionTypeUniqueId) {
        this.sessionId = sessionId;
        this.planningId = planningId;
        this.comment = comment;
        this.featureType = featureType;
        this.syncStatus = syncStatus;
        this.docSessionTypeUniqueId = docSessionTypeUniqueId;
    }

    public FeatureType getFeatureType() {
        return featureType;
    }

    public void setFeatureType(FeatureType featureType) {
        this.featureType = featureType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getPlanningId() {
        return planningId;
    }

    public void setPlanningId(long planningId) {
        this.planningId = planningId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public PictureSyncStatus getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(PictureSyncStatus syncStatus) {
        this.syncStatus = syncStatus;
    }

    public long getDocSessionTypeUniqueId() {
        return docSessionTypeUniqueId;
    }

    public void setDocSessionTypeUniqueId(long docSessionTypeUniqueId) {
        this.docSessionTypeUniqueId = docSessionTypeUniqueId;
    }
}
