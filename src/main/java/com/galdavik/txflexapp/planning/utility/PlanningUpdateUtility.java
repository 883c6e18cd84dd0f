package com.galdavik.txflexapp.planning.utility;

import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

/**
 * Helper class used for checking whether details regarding planning entities are to be updated
 */
public final class PlanningUpdateUtility {

    private PlanningUpdateUtility() { }

    /**
     * Determine if incoming planning item is an update for the current one
     *
     * @param currentItem
     *         the current item to be updated
     * @param incomingItem
     *         the new incoming item
     * @return a boolean value indicating if the new incoming item is more recent than the current one
     */
    public static boolean isUpdated(PlanningItemBase currentItem, PlanningItemBase incomingItem) {
        // A null incoming item always counts as an update, and then currentItem may be null.
        // Otherwise currentItem must be non-null, the transfer id must be accepted, and the
        // incoming status must not be final.
        return incomingItem == null
            || (canPlanningBeUpdated(currentItem.getPlanningTransferId(), incomingItem.getPlanningTransferId())
               && !PlanningStatus.isFinalState(incomingItem.getExternalStatus()));
    }

    /**
     * Determine if incoming trip details item is an update for the one currently displayed
     *
     * @param currentItem
     *         the current item to be updated
     * @param incomingItem
     *         the new incoming item
     * @return a boolean value indicating if the new incoming item is more recent than the current one
     */
    public static boolean isUpdatedForView(TripItem currentItem, TripItem incomingItem) {
        if (incomingItem == null) {
            // With no incoming item, the view refreshes unless the current status is final.
            return !PlanningStatus.isFinalState(currentItem.getExternalStatus());
        }
        // Besides the shared fields, changes in trip dates or start and end action ids refresh the
        // view.
        return isUpdatedForViewBase(currentItem, incomingItem)
            || incomingItem.getStartExDate() != currentItem.getStartExDate()
            || incomingItem.getEndExDate() != currentItem.getEndExDate()
            || incomingItem.getStartActionId() != currentItem.getStartActionId()
            || incomingItem.getEndActionId() != currentItem.getEndActionId();
    }

    /**
     * Determine if incoming place details item is an update for the one currently displayed
     *
     * @param currentItem
     *         the current item to be updated
     * @param incomingItem
     *         the new incoming item
     * @return a boolean value indicating if the new incoming item is more recent than the current one
     */
    public static boolean isUpdatedForView(PlaceItem currentItem, PlaceItem incomingItem) {
        if (incomingItem == null) {
            return !PlanningStatus.isFinalState(currentItem.getExternalStatus());
        }
        // Coordinates use exact inequality, so any difference at all refreshes the place view.
        return isUpdatedForViewBase(currentItem, incomingItem)
            || incomingItem.getStartExDate() != currentItem.getStartExDate()
            || incomingItem.getEndExDate() != currentItem.getEndExDate()
            || incomingItem.getPlannedActionId() != currentItem.getPlannedActionId()
            || incomingItem.getLongitude() != currentItem.getLongitude()
            || incomingItem.getLatitude() != currentItem.getLatitude()
            || incomingItem.getDriverId() != currentItem.getDriverId();
    }

    /**
     * Determine if incoming job details item is an update for the one currently displayed
     *
     * @param currentItem
     *         the current item to be updated
     * @param incomingItem
     *         the new incoming item
     * @return a boolean value indicating if the new incoming item is more recent than the current one
     */
    public static boolean isUpdatedForView(JobItem currentItem, JobItem incomingItem) {
        if (incomingItem == null) {
            return !PlanningStatus.isFinalState(currentItem.getExternalStatus());
        }
        return isUpdatedForViewBase(currentItem, incomingItem);
    }

    /**
     * Determine if incoming product item is an update for the one currently displayed
     *
     * @param currentItem
     *         the current item to be updated
     * @param incomingItem
     *         the new incoming item
     * @return a boolean value indicating if the new incoming item is more recent than the current one
     */
    public static boolean isUpdatedForView(ProductItem currentItem, ProductItem incomingItem) {
        if (incomingItem == null) {
            return !PlanningStatus.isFinalState(currentItem.getExternalStatus());
        }
        // Unlike the shared comparison, display text here is case-sensitive. Both display texts
        // must be non-null.
        boolean isUpdated = !(
            incomingItem.getDisplayText().equals(currentItem.getDisplayText()) &&
            incomingItem.getDriverId() == currentItem.getDriverId());

        if (isUpdated) {
            return isUpdated;
        }
        PlanningStatus incomingStatus = incomingItem.getExternalStatus();
        PlanningStatus currentStatus = currentItem.getExternalStatus();

        // Driver created items without an order id only compare the status.
        if(incomingItem.isDriverCreated() && incomingItem.getOrderId() == -1) {
            // For driver-created items without an order id, this is true only when the statuses
            // differ and the current status is final.
            return !(incomingStatus == currentStatus || !PlanningStatus.isFinalState(currentStatus));
        } else {
            // Any difference in status, comment or order id refreshes. The incoming comment must
            // be non-null.
            return !(incomingStatus == currentStatus &&
                incomingItem.getComment().equals(currentItem.getComment()) &&
                incomingItem.getOrderId() == currentItem.getOrderId());
        }
    }

    /*
     * Base method for comparing trip, place and job details items
     */
    private static boolean isUpdatedForViewBase(PlanningItemBase currentItem, PlanningItemBase incomingItem) {
        // Display text ignores case, but the comment is compared exactly. Incoming display text
        // and comment must be non-null.
        return !incomingItem.getDisplayText().equalsIgnoreCase(currentItem.getDisplayText())
            || !incomingItem.getComment().equals(currentItem.getComment())
            || isOrderIdUpdatedForView(currentItem.getOrderId(), incomingItem.getOrderId())
            || isStatusUpdatedForView(currentItem.getExternalStatus(), incomingItem.getExternalStatus())
            || incomingItem.getDriverId() != currentItem.getDriverId();
    }

    /*
     * The same checks for the planning model of the live screens (app.pallet), used by the
     * app.planning2 sync controller.
     */
    public static boolean isUpdated(app.pallet.PlanningItemBase currentItem, app.pallet.PlanningItemBase incomingItem) {
        return incomingItem == null
            || (canPlanningBeUpdated(currentItem.getPlanningTransferId(), incomingItem.getPlanningTransferId())
               && !PlanningStatus.isFinalState(incomingItem.getExternalStatus()));
    }

    public static boolean isUpdatedForView(app.pallet.Trip currentItem, app.pallet.Trip incomingItem) {
        if (incomingItem == null) {
            return !PlanningStatus.isFinalState(currentItem.getExternalStatus());
        }
        return isUpdatedForViewBase(currentItem, incomingItem)
            || incomingItem.getStartTime() != currentItem.getStartTime()
            || incomingItem.getEndTime() != currentItem.getEndTime()
            || incomingItem.getStartActionId() != currentItem.getStartActionId()
            || incomingItem.getEndActionId() != currentItem.getEndActionId();
    }

    public static boolean isUpdatedForView(app.pallet.PlaceItem currentItem, app.pallet.PlaceItem incomingItem) {
        if (incomingItem == null) {
            return !PlanningStatus.isFinalState(currentItem.getExternalStatus());
        }
        return isUpdatedForViewBase(currentItem, incomingItem)
            || incomingItem.getStartExDate() != currentItem.getStartExDate()
            || incomingItem.getEndExDate() != currentItem.getEndExDate()
            || incomingItem.getPlannedActionId() != currentItem.getPlannedActionId()
            || incomingItem.getLongitude() != currentItem.getLongitude()
            || incomingItem.getLatitude() != currentItem.getLatitude()
            || incomingItem.getDriverId() != currentItem.getDriverId();
    }

    public static boolean isUpdatedForView(app.pallet.Job currentItem, app.pallet.Job incomingItem) {
        if (incomingItem == null) {
            return !PlanningStatus.isFinalState(currentItem.getExternalStatus());
        }
        return isUpdatedForViewBase(currentItem, incomingItem);
    }

    public static boolean isUpdatedForView(app.pallet.ProductItem currentItem, app.pallet.ProductItem incomingItem) {
        if (incomingItem == null) {
            return !PlanningStatus.isFinalState(currentItem.getExternalStatus());
        }
        if (!(incomingItem.getDisplayText().equals(currentItem.getDisplayText()) && incomingItem.getDriverId() == currentItem.getDriverId())) {
            return true;
        }
        PlanningStatus incomingStatus = incomingItem.getExternalStatus();
        PlanningStatus currentStatus = currentItem.getExternalStatus();
        // Driver created items (flags 2) without an order id only compare the status.
        if (incomingItem.isStatusTwo() && incomingItem.getOrderId() == -1) {
            return !(incomingStatus == currentStatus || !PlanningStatus.isFinalState(currentStatus));
        }
        return !(incomingStatus == currentStatus
            && incomingItem.getComment().equals(currentItem.getComment())
            && incomingItem.getOrderId() == currentItem.getOrderId());
    }

    private static boolean isUpdatedForViewBase(app.pallet.PlanningItemBase currentItem, app.pallet.PlanningItemBase incomingItem) {
        return !incomingItem.getDisplayText().equalsIgnoreCase(currentItem.getDisplayText())
            || !incomingItem.getComment().equals(currentItem.getComment())
            || isOrderIdUpdatedForView(currentItem.getOrderId(), incomingItem.getOrderId())
            || isStatusUpdatedForView(currentItem.getExternalStatus(), incomingItem.getExternalStatus())
            || incomingItem.getDriverId() != currentItem.getDriverId();
    }

    /*
     * Check if the received planning status should update the currently displayed planning status
     */
    private static boolean isStatusUpdatedForView(PlanningStatus currentStatus, PlanningStatus incomingStatus) {
        if (currentStatus == incomingStatus) {
            return false;
        }
        boolean currentStatusIsFinal = PlanningStatus.isFinalState(currentStatus);
        boolean incomingStatusIsFinal = PlanningStatus.isFinalState(incomingStatus);

        boolean currentStatusNotCreatedOrUnknown = isStatusNotCreatedORUnknown(currentStatus);
        boolean incomingStatusNotCreatedOrUnknown = isStatusNotCreatedORUnknown(incomingStatus);

        // Moving between two final statuses, or between NotStarted and UNKNOWN, does not refresh.
        // Every other change does, e.g. NotStarted to a final status.
        if (currentStatusIsFinal && incomingStatusIsFinal) {
            // both statuses are final
            return false;
        }
        if (currentStatusNotCreatedOrUnknown && incomingStatusNotCreatedOrUnknown) {
            // both statuses are NotStarted/Unknown
            return false;
        }
        return true;
    }

    /*
     * Boolean auxiliary method to determine if the status is 'NotStarted' or 'UNKNOWN'
     */
    private static boolean isStatusNotCreatedORUnknown(PlanningStatus status) {
        return status == PlanningStatus.UNKNOWN || status == PlanningStatus.NotStarted;
    }

    /**
     * Method for checking whether current planning sequence id can be updated with the incoming one.
     *
     * @param currentIdentifier
     *         current identifier
     * @param incomingIdentifier
     *         incoming identifier
     * @return true - if incoming identifier can update the current one false - otherwise
     */
    public static boolean canPlanningBeUpdated(long currentIdentifier, long incomingIdentifier) {
        // An incoming 0 or -1 is always accepted, and a current -1 is always replaced. With the
        // same sign, only a smaller incoming id wins: 10→8 and -5→-7 are true, 8→10 and -7→-5 are
        // false. A negative current id yields to any non-negative incoming id, e.g. -5→3 is true,
        // but 3→-5 is false.
        return (incomingIdentifier == 0 || incomingIdentifier == -1)
            || currentIdentifier == -1
            || (currentIdentifier < 0 && incomingIdentifier < 0 && currentIdentifier > incomingIdentifier)
            || (currentIdentifier >= 0 && incomingIdentifier >= 0 && currentIdentifier > incomingIdentifier)
            || (currentIdentifier < 0 && incomingIdentifier >= 0);
    }

    /*
     * Check if the order id is updated for the currently displayed item on the screen.
     */
    private static boolean isOrderIdUpdatedForView(int currentOrderId, int incomingOrderId) {
        // A negative id on either side means there is nothing to compare: 5→-1 is false, 5→7 is
        // true.
        return currentOrderId > -1 && incomingOrderId > -1 && incomingOrderId != currentOrderId;
    }
}
