/*
 * Defines the state and behaviour shared by every planning item. This covers local, server and
 * mobile ids, parent and order, display text and comment, driver, external status, transfer data
 * and flag fields. Subclasses supply their PlanningLevel, visitor dispatch and the id and child
 * walks, so callers can handle trips, places, jobs and products through this type. Several integer
 * fields use -1 as their unset value and the boolean helpers read them directly, so the defaults
 * decide what those helpers return before any setter runs.
 */
package com.galdavik.txflexapp.planning.models.domain;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import java.util.List;

public abstract class PlanningItemBase {
    /**
     * setDisplayText keeps at most this many characters, so a 60-character text is stored as its
     * first 50.
     */
    private static final int DISPLAY_TEXT_MAX_LENGTH = 50;

    protected long    planningId = 0;
    /**
     * Server planning id. 0 if there is no id on server.
     */
    protected long    serverPlanningId = 0;

    /**
     * Mobile planning id. 0 if there is no mobile id.
     */
    protected long mobilePlanningId = 0;

    /**
     * The name what you see in planning
     */
    protected String  displayText;
    protected String  comment = "";
    protected long parentId = 0;
    protected int     orderId = 0;
    protected String  planningConfig = "";
    protected String  externalId;
    /**
     * Defaults to -1; isDriverPlanningNotForDrivers treats both -1 and 0 as having no driver.
     */
    protected long driverId = -1;
    protected PlanningStatus externalStatus = PlanningStatus.UNKNOWN;
    protected int externalStatusTime = -1;
    protected long planningTransferId = -1;
    protected long planningTransferIdTimestamp = 0;
    /**
     * Starts at -1, which isReadonly counts as read-only because only 0 means writable.
     */
    protected int readOnly = -1;
    /**
     * Starts at -1, which makes both isDriverCreated and getAsyncPlanningFlagServerValue return
     * false.
     */
    protected int tI_Flags = -1;
    protected PlanningStatus previousStatus = PlanningStatus.UNKNOWN;
    protected long lastUpdateTimeStamp = 0;

    public long getLastUpdateTimeStamp() {
        return lastUpdateTimeStamp;
    }

    public void setLastUpdateTimeStamp(long lastUpdateTimeStamp) {
        this.lastUpdateTimeStamp = lastUpdateTimeStamp;
    }

    public long getPlanningId() {
        return planningId;
    }

    public void setPlanningId(long planningId) {
        this.planningId = planningId;
    }

    public long getServerPlanningId() {
        return serverPlanningId;
    }

    public boolean hasServerPlanningId()
    {
        // 0 stands for no server id, so any other value, even a negative one, counts as present.
        return serverPlanningId != 0;
    }

    public boolean hasMobilePlanningId()
    {
        return mobilePlanningId != 0;
    }

    public void setServerPlanningId(long serverPlanningId) {
        this.serverPlanningId = serverPlanningId;
    }

    public long getMobilePlanningId()
    {
        return mobilePlanningId;
    }

    public void setMobilePlanningId(long mobilePlanningId)
    {
        this.mobilePlanningId = mobilePlanningId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPlanningConfig() {
        return planningConfig;
    }

    public void setPlanningConfig(String planningConfig) {
        this.planningConfig = planningConfig;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public PlanningStatus getExternalStatus() {
        return externalStatus;
    }

    public void setExternalStatus(PlanningStatus externalStatus) {
        this.externalStatus = externalStatus;
    }

    public int getExternalStatusTime() {
        return externalStatusTime;
    }

    public void setExternalStatusTime(int externalStatusTime) {
        this.externalStatusTime = externalStatusTime;
    }

    public long getPlanningTransferId() {
        return planningTransferId;
    }

    public void setPlanningTransferId(long planningTransferId) {
        this.planningTransferId = planningTransferId;
    }

    public long getPlanningTransferIdTimestamp() {
        return planningTransferIdTimestamp;
    }

    public void setPlanningTransferIdTimestamp(long planningTransferIdTimestamp) {
        this.planningTransferIdTimestamp = planningTransferIdTimestamp;
    }

    public int getReadOnly() {
        return readOnly;
    }

    /**
     * Any non-zero value means read-only, so both 1 and the default -1 give true.
     */
    public boolean isReadonly() {
        return readOnly != 0;
    }

    public void setReadOnly(int readOnly) {
        this.readOnly = readOnly;
    }

    public int getTI_Flags() {
        return tI_Flags;
    }

    public void setTI_Flags(int tI_Flags) {
        this.tI_Flags = tI_Flags;
    }

    public boolean isDriverCreated() {
        // Compares the whole value with 2 rather than testing a bit, so 2 gives true while 3 or 18
        // give false.
        return (tI_Flags == 2);
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        // Null, and any text of 50 characters or fewer, is stored unchanged.
        if (displayText != null && displayText.length() > DISPLAY_TEXT_MAX_LENGTH){
            this.displayText = displayText.substring(0, DISPLAY_TEXT_MAX_LENGTH);
        }else {
            this.displayText = displayText;
        }
    }

    public boolean isDriverPlanningNotForDrivers(long driverId, long partnerId) {
        // True only when the item has a driver (neither 0 nor -1) that is neither the given driver
        // nor the partner. With this.driverId 9, driverId 3 and partnerId 7 the result is true;
        // with this.driverId 7 it is false.
        return this.driverId != 0 && this.driverId != -1 && this.driverId != driverId && this.driverId != partnerId;
    }

    public abstract PlanningLevel getPlanningLevel();
    /**
     * Implementations call the visitor overload for their own type, as PlaceItem does with
     * visit(this).
     */
    public abstract void accept(PlanningItemVisitor visitor);

    public abstract List<Long> getIdAndChildIds();

    /**
     * PlaceItem's version returns its descendants without the item itself, while its
     * getIdAndChildIds does include the item's own id.
     */
    public abstract List<PlanningItemBase> collectChildren();

    /**
     * An item whose server and mobile ids are both 0 matches nothing, not even itself. With server
     * ids 0 and mobile ids 5 on both sides, the result is true.
     */
    public boolean idsMatch(PlanningItemBase item)
    {
        // Equal non-zero server ids or equal non-zero mobile ids are enough; a null item gives false.
        return item != null && ((hasServerPlanningId() && item.getServerPlanningId() == serverPlanningId) || (hasMobilePlanningId() && item.getMobilePlanningId() == mobilePlanningId));
    }

    public PlanningStatus getPreviousStatus() {
        return previousStatus;
    }

    public void setPreviousStatus(PlanningStatus previousStatus) {
        this.previousStatus = previousStatus;
    }

    public boolean getAsyncPlanningFlagServerValue() {
        // A threshold on the whole value: 16 and 18 both give true, while 2 gives false.
        return tI_Flags >= 16;
    }

    @Override
    public String toString() {
        // previousStatus and lastUpdateTimeStamp are not included in this text.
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
}
