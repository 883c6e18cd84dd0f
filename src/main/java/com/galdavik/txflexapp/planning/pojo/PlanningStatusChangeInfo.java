package com.galdavik.txflexapp.planning.pojo;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;

/**
 * Class to collect information about a status change in a planning item and it's sub items.
 */
public class PlanningStatusChangeInfo {

    /**
     * The id of the planning item that triggered the original status change.
     */
    private final long planningItemId;

    /**
     * The level of the planning item.
     */
    private final PlanningLevel planningItemLevel;

    /**
     * The new status.
     */
    private DevicePlanningStatus newStatus;

    /**
     * The status the planning item had before the change.
     */
    private PlanningStatus originalStatus;

    /**
     * Flag indicating if the status changed.
     */
    private boolean statusChanged;

    /**
     * Flag indicating if the activity changed.
     */
    private boolean activityChanged;

    /**
     * Flag indicating if a planning item is changed (used as cleanup data).
     */
    private boolean planningItemChanged;

    /**
     * Constructor for the status change info.
     *
     * @param planningItemId    The id of the planning item that changed
     * @param planningItemLevel The level of the planning item that changed
     */
    public PlanningStatusChangeInfo(final long planningItemId, final PlanningLevel planningItemLevel) {
        // Only the id and level are fixed at construction. The status fields start as null and all
        // three flags start as false until they are set.
        this.planningItemId = planningItemId;
        this.planningItemLevel = planningItemLevel;
    }

    /**
     * Get the id of the planning item.
     *
     * @return The id
     */
    public long getPlanningId() {
        return this.planningItemId;
    }

    /**
     * Get the planning level of the planning item.
     *
     * @return The planning level
     */
    public PlanningLevel getPlanningLevel() {
        return this.planningItemLevel;
    }

    /**
     * Get the new status of the planning item.
     *
     * @return The new status
     */
    public DevicePlanningStatus getNewStatus() {
        return this.newStatus;
    }

    /**
     * Set the new status of the planning item.
     *
     * @param newStatus The new status
     */
    public void setNewStatus(final DevicePlanningStatus newStatus) {
        // The new status is a DevicePlanningStatus, while the previous status is a PlanningStatus,
        // so the two are not directly comparable.
        this.newStatus = newStatus;
    }

    /**
     * Get the original status of the planning item.
     *
     * @return The original status
     */
    public PlanningStatus getPreviousStatus() {
        // Returns null until setPreviousStatus has been called.
        return this.originalStatus;
    }

    /**
     * Set the original status of the planning item.
     *
     * @param originalStatus The original status
     */
    public void setPreviousStatus(final PlanningStatus originalStatus) {
        // Backed by originalStatus, so the "previous" accessors and the "original" field refer to
        // the same value.
        this.originalStatus = originalStatus;
    }

    /**
     * Get an indicator that the status changed.
     *
     * @return True when the status changed
     */
    public boolean isStatusChanged() {
        // False by default. Nothing here derives it from the old and new statuses; whoever fills
        // this object sets it.
        return this.statusChanged;
    }

    /**
     * Set an indicator that the status changed.
     *
     * @param statusChanged True when the status changed
     */
    public void setStatusChanged(boolean statusChanged) {
        this.statusChanged = statusChanged;
    }

    /**
     * Get an indicator that the activity changed.
     *
     * @return True when the activity changed
     */
    public boolean isActivityChanged() {
        return this.activityChanged;
    }

    /**
     * Set an indicator that the activity changed.
     *
     * @param activityChanged True when the activity changed
     */
    public void setActivityChanged(boolean activityChanged) {
        // Independent of statusChanged: setting one flag never sets the other.
        this.activityChanged = activityChanged;
    }

    /**
     * Get an indicator that the planning item changed.
     *
     * @return True when the planning item changed
     */
    public boolean isPlanningItemChanged() {
        return this.planningItemChanged;
    }

    /**
     * Set an indicator that the planning item changed.
     *
     * @param planningItemChanged True when the planning item changed
     */
    public void setPlanningItemChanged(boolean planningItemChanged) {
        // Third independent flag. It is false unless set explicitly.
        this.planningItemChanged = planningItemChanged;
    }
}
