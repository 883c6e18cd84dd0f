/*
 * Shared state and behaviour for each planning item: local, server and mobile planning ids, a
 * parent id and sort order, display text and comment, driver, external status with its earlier
 * value, transfer bookkeeping and two int flag fields. Subclasses supply accept for visitor
 * dispatch, getDescendants and getDescendantIds for walking the items below them, and getItemType
 * for their PlanningLevel. isSamePlanningItem matches two items through their server or mobile
 * ids, never the local planningId. Most other members read or write one field without checks.
 */
package app.pallet;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import java.util.List;

public abstract class PlanningItemBase {
    /**
     * The ids default to 0, which hasServerPlanningId and hasMobilePlanningId treat as no id.
     */
    public long planningId = 0;
    public long serverPlanningId = 0;
    public long mobilePlanningId = 0;
    public String displayText;
    public String comment;
    public long parentId = 0;
    public int orderId = 0;
    /**
     * Starts as an empty string rather than null.
     */
    public String planningConfig = "";
    public String externalId;
    /**
     * Starts at -1; both -1 and 0 make isDriverOtherThan return false.
     */
    public long driverId = -1;
    public PlanningStatus externalStatus = PlanningStatus.UNKNOWN;
    public int externalStatusTime = -1;
    public long planningTransferId = -1;
    public long planningTransferIdTimestamp = 0;
    public long lastUpdate = 0;
    /**
     * Starts at -1, and isReadOnly counts any non-zero value as read-only, so a new item reads as
     * read-only until this is set to 0.
     */
    public int readOnly = -1;
    /**
     * Flag value read by hasHighTiFlags (16 or more) and isStatusTwo (exactly 2); the starting -1
     * satisfies neither.
     */
    public int tI_Flags = -1;
    public PlanningStatus previousExternalStatus;

    /**
     * Field initializers run before this body, so previousExternalStatus starts as UNKNOWN, the
     * same as externalStatus.
     */
    public PlanningItemBase() {
        previousExternalStatus = externalStatus;
    }

    public abstract void accept(ItemVisitor visitor);

    public abstract List getDescendants();

    /**
     * Example: 16 and 20 give true; 15 and the default -1 give false.
     */
    public boolean hasHighTiFlags() {
        return tI_Flags >= 16;
    }

    public String getComment() {
        return comment;
    }

    public String getDisplayText() {
        return displayText;
    }

    public long getDriverId() {
        return driverId;
    }

    public String getExternalId() {
        return externalId;
    }

    public PlanningStatus getExternalStatus() {
        return externalStatus;
    }

    public int getExternalStatusTime() {
        return externalStatusTime;
    }

    public abstract List getDescendantIds();

    public long getLastUpdate() {
        return lastUpdate;
    }

    public long getMobilePlanningId() {
        return mobilePlanningId;
    }

    public int getOrderId() {
        return orderId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getPlanningConfig() {
        return planningConfig;
    }

    public long getPlanningId() {
        return planningId;
    }

    public abstract PlanningLevel getItemType();

    public long getPlanningTransferId() {
        return planningTransferId;
    }

    public long getPlanningTransferIdTimestamp() {
        return planningTransferIdTimestamp;
    }

    public PlanningStatus getPreviousExternalStatus() {
        return previousExternalStatus;
    }

    /**
     * Prints every field except lastUpdate and previousExternalStatus; PlaceItem appends its own
     * fields after this text.
     */
    @Override
    public String toString() {
        return "PlanningItemBase{" +
                "planningId=" + planningId +
                ", serverPlanningId=" + serverPlanningId +
                ", mobilePlanningId=" + mobilePlanningId +
                ", displayText='" + displayText + '\'' +
                ", comment='" + comment + '\'' +
                ", parentId=" + parentId +
                ", orderId=" + orderId +
                ", planningConfig='" + planningConfig + '\'' +
                ", externalId='" + externalId + '\'' +
                ", driverId=" + driverId +
                ", externalStatus=" + externalStatus +
                ", externalStatusTime=" + externalStatusTime +
                ", planningTransferId=" + planningTransferId +
                ", planningTransferIdTimestamp=" + planningTransferIdTimestamp +
                ", readOnly=" + readOnly +
                ", tI_Flags=" + tI_Flags +
                '}';
    }

    public int getReadOnly() {
        return readOnly;
    }

    public long getServerPlanningId() {
        return serverPlanningId;
    }

    public int getTiFlags() {
        return tI_Flags;
    }

    public boolean hasMobilePlanningId() {
        return mobilePlanningId != 0;
    }

    public boolean hasServerPlanningId() {
        return serverPlanningId != 0;
    }

    /**
     * True only when this item has a driver other than 0 or -1 that differs from both given ids.
     * Example: own 7 with arguments 3 and 5 gives true; own 7 with 7 and 5, or own 0, gives false.
     */
    public boolean isDriverOtherThan(long driverId, long driverId2) {
        return this.driverId != 0 && this.driverId != -1 && this.driverId != driverId && this.driverId != driverId2;
    }

    public boolean isReadOnly() {
        return readOnly != 0;
    }

    /**
     * Matches when either the non-zero server ids or the non-zero mobile ids are equal, so one
     * shared id is enough. A null argument gives false.
     */
    public boolean isSamePlanningItem(PlanningItemBase planningItem) {

        // Example: server ids 0 and 0 do not match, since hasServerPlanningId is false for 0, but
        // mobile ids 9 and 9 do, whatever the server ids are.
        if ((planningItem != null) && ((hasServerPlanningId() && planningItem.getServerPlanningId() == this.serverPlanningId) || (hasMobilePlanningId() && planningItem.getMobilePlanningId() == this.mobilePlanningId))) {
            return true;
        }
        return false;

    }

    public boolean isStatusTwo() {
        return tI_Flags == 2;
    }


    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDisplayText(String displayText) {
        // Caps the stored text at 50 characters: a 60-character string keeps its first 50, a
        // 50-character one is kept whole, and null is stored as null. Writes made straight to the
        // public field do not pass through this cap.
        if (displayText != null && displayText.length() > 50) {
            this.displayText = displayText.substring(0, 50);
        } else {
            this.displayText = displayText;
        }
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setExternalStatus(PlanningStatus externalStatus) {
        this.externalStatus = externalStatus;
    }

    public void setExternalStatusTime(int externalStatusTime) {
        this.externalStatusTime = externalStatusTime;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setMobilePlanningId(long mobilePlanningId) {
        this.mobilePlanningId = mobilePlanningId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPlanningConfig(String planningConfig) {
        this.planningConfig = planningConfig;
    }

    public void setPlanningId(long planningId) {
        this.planningId = planningId;
    }

    public void setPlanningTransferId(long planningTransferId) {
        this.planningTransferId = planningTransferId;
    }

    public void setPlanningTransferIdTimestamp(long planningTransferIdTimestamp) {
        this.planningTransferIdTimestamp = planningTransferIdTimestamp;
    }

    public void setPreviousExternalStatus(PlanningStatus previousExternalStatus) {
        this.previousExternalStatus = previousExternalStatus;
    }

    public void setReadOnly(int readOnly) {
        this.readOnly = readOnly;
    }

    public void setServerPlanningId(long serverPlanningId) {
        this.serverPlanningId = serverPlanningId;
    }

    public void setTiFlags(int tI_Flags) {
        this.tI_Flags = tI_Flags;
    }
}
