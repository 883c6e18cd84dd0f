/*
 * Merges incoming planning changes (trips, places, jobs, products) and single-item deletions into
 * the local planning store, then decides whether the user gets a notification, a popup event or
 * nothing. insertOrUpdatePlanningItems compares each incoming item with the stored one and copies
 * only the accepted ones into a fresh PlanningChanges. It hands that batch to the planning
 * controller, always runs cleanup, and then calls the popup logic. deletePlanning cancels one item
 * through the status controller and uses a second popup overload. Changes that arrive over
 * Bluetooth also move a high-water mark stored in shared preferences under
 * "LastPlanningTransferIdBt". The public entry points are synchronized, so an insert, a delete and
 * an active-trip change on the same instance never run at the same time.
 */
package com.galdavik.txflexapp.planning.controllers;

import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.database.PictureDAL;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.factories.PlanningContextFactory;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.planning.utility.PlanningUpdateUtility;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.Lazy;

import java.util.Collections;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Collaborators are held as dagger Lazy handles, so each controller is only created or looked up
 * when a method first calls get() on it.
 */
public final class PlanningSyncController implements IPlanningSyncController {

    private final static String LOG_TAG = "PlanningSyncController";

    /**
     * Only the driver controller is used for identity: the current driver and co-driver ids decide
     * whether an item concerns the user on this device.
     */
    private final Lazy<IDriverController> driverController;
    private final Lazy<IPlanningChangeStatusController> planningChangeStatusController;
    private final Lazy<IPlanningController> planningController;
    private final Lazy<IPlanningScanDocumentController> planningScanDocumentController;
    private final Lazy<IPlanningCleanupController> planningCleanupController;
    private final Lazy<IRegistrationController> registrationController;
    private final Lazy<IScanController> scanController;
    private final Lazy<IQuestionPathFeedbackController> questionPathFeedbackController;

    /**
     * Holds the Bluetooth transfer high-water mark. The getter, the reset and the private updaters
     * all use the same literal key, so that key must stay identical in all of them.
     */
    private final SharedPreferencesAccessor sharedPreferencesAccessor;

    /**
     * Only stores the handles; nothing is resolved or called during construction.
     */
    public PlanningSyncController(Lazy<IDriverController> driverController, Lazy<IPlanningController> planningController, Lazy<IPlanningCleanupController> planningCleanupController, Lazy<IPlanningChangeStatusController> planningChangeStatusController,
                                  Lazy<IPlanningScanDocumentController> planningScanDocumentController, Lazy<IRegistrationController> registrationController, Lazy<IScanController> scanController, Lazy<IQuestionPathFeedbackController> questionPathFeedbackController, SharedPreferencesAccessor sharedPreferencesAccessor) {
        this.driverController = driverController;
        this.planningController = planningController;
        this.planningCleanupController = planningCleanupController;
        this.planningChangeStatusController = planningChangeStatusController;
        this.planningScanDocumentController = planningScanDocumentController;
        this.registrationController = registrationController;
        this.scanController = scanController;
        this.questionPathFeedbackController = questionPathFeedbackController;
        this.sharedPreferencesAccessor = sharedPreferencesAccessor;
    }

    /**
     * Runs in four stages in a fixed order: filter each incoming list against the store while
     * tracking popup relevance, insert the accepted items, run cleanup, and finally show a popup
     * or notification. Cleanup runs even when nothing was accepted.
     */
    @Override
    public synchronized void insertOrUpdatePlanningItems(PlanningChanges changes, PlanningChangeOrigin origin) {
        // Starts empty apart from the clear-DB flag. Only items that pass the checks below are
        // added, so rejected items never reach insertPlanningInformation.
        PlanningChanges updatedChanges = new PlanningChanges();
        updatedChanges.setClearDB(changes.isClearDB());

        // For Bluetooth changes, the mark is computed from the whole incoming batch before any
        // filtering, so items rejected below still move it forward.
        if (lastPlanningTransferIdRequired(origin))
            updateLastPlanningTransferId(changes);

        boolean isUpdated;
        boolean isUpdatedForCurrentView = false;
        boolean performCleanup = false;

        TripItem existingTrip;

        // Read once per batch and reused for every item in the popup-relevance check.
        long currentDriverId = driverController.get().getDriverId();
        long currentCoDriverId = driverController.get().getCoDriverId();

        for (TripItem trip : changes.getTripList()) {
            existingTrip = getExistingTrip(trip);
            isUpdated = PlanningUpdateUtility.isUpdated(trip, existingTrip);
            boolean isUpdatedForView = PlanningUpdateUtility.isUpdatedForView(trip, existingTrip);
            isUpdatedForCurrentView |= isUpdatedForView;
            Log.v(LOG_TAG, "Trip " + getPlanningId(trip) + ": isUpdated=" + isUpdated + ", isUpdatedForView=" + isUpdatedForView);

            // A trip is accepted when it is updated and is either new or has flags <= 0. A flag of
            // -1 passes this test when the trip is updated, because -1 <= 0. The else branch only
            // skips -1 for trips that fail this first test.
            if (isUpdated && (existingTrip == null || trip.getTI_Flags() <= 0))
                updatedChanges.getTripList().add(trip);

                // flag value -1 is skipped
            else if (trip.getTI_Flags() != -1) {
                // Second chance for a trip the first test rejected: it is accepted only if the
                // server async flag is set, its server id matches the stored planning id, and the
                // start action id changed.
                if (trip.getAsyncPlanningFlagServerValue() && trip.getServerPlanningId() == existingTrip.getPlanningId() && existingTrip.getStartActionId() != trip.getStartActionId()) {
                    updatedChanges.getTripList().add(trip);
                } else {
                    if (existingTrip.getStartActionId() == trip.getStartActionId()) {
                        Log.v(LOG_TAG, "Trip_PlanningId: " + getPlanningId(trip) + ": : StartActionId already exists");
                    }
                }
            }

            // The flag is sticky: once any item in the batch belongs to the current driver, the
            // co-driver or driver id -1, it stays true for the rest of the batch.
            performCleanup = updateShowPopupIfUserPresent(trip.getDriverId(), performCleanup, currentDriverId, currentCoDriverId);
        }

        PlaceItem existingPlace;
        for (PlaceItem place : changes.getPlaceList()) {
            existingPlace = getExistingPlace(place);

            // Only stored places are checked for a changed execution date or comment. The previous
            // status is copied from the stored place first, so the incoming place keeps it.
            if (existingPlace != null) {
                try {
                    place.setPreviousStatus(existingPlace.getPreviousStatus());
                    // When this returns true, the place is added here, and it may be added again
                    // by the general update check further down.
                    if (checkForUpdateExistingPlaceData(place, existingPlace)) {
                        Log.v(LOG_TAG, "checkForUpdateExistingPlaceData() " + existingPlace.getComment());
                        updatedChanges.getPlaceList().add(place);
                        updatedChanges.setExecutionDateUpdated(true);
                        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.PLAN, "checkForUpdateExistingPlaceData()- Place ID: " +
                                getPlanningId(existingPlace) + " Place Name: " + existingPlace.getPlaceName() + " : existingPlace Start execution Date : " + existingPlace.getStartExDate() +
                                ", UpdatedStartExecutionDate = " + place.getStartExDate() + " : insertsAndUpdates.any() :  " + updatedChanges.isExecutionDateUpdated() + " Comment : " + place.getComment());
                    }
                } catch (Exception ex) {
                    // A failure in the date or comment comparison is only logged. The place still
                    // goes through the normal update check below.
                    LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.CRASH, ex.toString());
                }
            }

            isUpdated = PlanningUpdateUtility.isUpdated(place, existingPlace);
            boolean isUpdatedForView = PlanningUpdateUtility.isUpdatedForView(place, existingPlace);
            isUpdatedForCurrentView |= isUpdatedForView;
            Log.v(LOG_TAG, "Place " + getPlanningId(place) + ": isUpdated=" + isUpdated + ", isUpdatedForView=" + isUpdatedForView);

            // Runs for every incoming place, whether or not it is accepted, so a start
            // registration can be generated even for a place that is otherwise skipped.
            checkStartedPlace(place, existingPlace);

            if (isUpdated && (existingPlace == null || place.getTI_Flags() <= 0))
                updatedChanges.getPlaceList().add(place);

            else if (place.getTI_Flags() != -1) {
                // Same second-chance rule as for trips, but keyed on the planned action id instead
                // of the start action id.
                if (place.getAsyncPlanningFlagServerValue() && place.getServerPlanningId() == existingPlace.getPlanningId() && existingPlace.getPlannedActionId() != place.getPlannedActionId()) {
                    updatedChanges.getPlaceList().add(place);
                } else if (existingPlace.getPlannedActionId() == place.getPlannedActionId()) {
                    Log.v(LOG_TAG, "Place_PlanningID: " + getPlanningId(place) + ": : PlannedActionId already exists");
                }
            }

            // A changed planned action id makes the stored in-progress question path obsolete, so
            // its feedback is deleted under the old planning id.
            if (existingPlace != null && existingPlace.getPlannedActionId() != place.getPlannedActionId())
                deleteBusyQuestionPath(existingPlace.getPlanningId());

            performCleanup = updateShowPopupIfUserPresent(place.getDriverId(), performCleanup, currentDriverId, currentCoDriverId);
        }

        JobItem existingJob;
        for (JobItem job : changes.getJobList()) {
            existingJob = getExistingJob(job);

            isUpdated = PlanningUpdateUtility.isUpdated(job, existingJob);
            boolean isUpdatedForView = PlanningUpdateUtility.isUpdatedForView(job, existingJob);
            isUpdatedForCurrentView |= isUpdatedForView;
            Log.v(LOG_TAG, "Job " + getPlanningId(job) + ": isUpdated=" + isUpdated + ", isUpdatedForView=" + isUpdatedForView);

            // Jobs have no flag rules: a job is accepted exactly when PlanningUpdateUtility
            // reports it as updated.
            if (isUpdated)
                updatedChanges.getJobList().add(job);

            performCleanup = updateShowPopupIfUserPresent(job.getDriverId(), performCleanup, currentDriverId, currentCoDriverId);
        }

        ProductItem existingProduct;
        for (ProductItem product : changes.getProductList()) {
            existingProduct = getExistingProduct(product);
            isUpdated = PlanningUpdateUtility.isUpdated(product, existingProduct);
            boolean isUpdatedForView = PlanningUpdateUtility.isUpdatedForView(product, existingProduct);
            isUpdatedForCurrentView |= isUpdatedForView;
            Log.v(LOG_TAG, "Product " + getPlanningId(product) + ": isUpdated=" + isUpdated + ", isUpdatedForView=" + isUpdatedForView);

            // Products follow the same rule as jobs, with no flag or action-id checks.
            if (isUpdated)
                updatedChanges.getProductList().add(product);

            performCleanup = updateShowPopupIfUserPresent(product.getDriverId(), performCleanup, currentDriverId, currentCoDriverId);
        }

        // Don't show a popup if nothing visible in the view was updated
        if (!isUpdatedForCurrentView) {
            // hasPlanning is checked before the insert below, so it reflects the store before this
            // batch. For example, a clear-DB batch with no visible changes still prompts the user
            // if the old planning had any trip or place.
            if (changes.isClearDB()) performCleanup = hasPlanning(); // only show notification if there was planning
            else performCleanup = false;
        }

        // An empty filtered batch skips the insert entirely, including its clear-DB flag. The
        // clearing side effects then come only from triggerPopupIfNeeded.
        if (updatedChanges.any()) planningController.get().insertPlanningInformation(updatedChanges, origin);

        planningCleanupController.get().doPlanningCleanup();

        // Gets the original changes, so the clear-DB branch depends on the incoming flag and not
        // on what was accepted.
        triggerPopupIfNeeded(changes, performCleanup);
    }

    /**
     * Only Bluetooth transfers maintain the persisted mark. Other origins leave it untouched.
     */
    private boolean lastPlanningTransferIdRequired(final PlanningChangeOrigin origin) {
        return origin == PlanningChangeOrigin.Bluetooth;
    }

    /**
     * Returns without any side effect when the item is unknown or its stored transfer id makes the
     * incoming one too old. Otherwise the mark is updated, scanned documents are handled, the item
     * is canceled unless it is finished, its question path is removed, and a popup may follow.
     */
    @Override
    public synchronized void deletePlanning(long planningId, PlanningLevel level, long planningTransferId, PlanningChangeOrigin origin) {
        // Only used to choose the log channel for this call.
        LogType logTypeBasedOnOrigin = (origin == PlanningChangeOrigin.Bluetooth) ? LogType.SKY : LogType.SERVER;

        boolean isRemoveShownOnMap = true;
        boolean isBusyTrip = false;
        boolean isBusyPlace = false;
        boolean performCleanup;

        PlanningItemBase planningItem = planningController.get().getPlanningItem(planningId, level, false);

        if (planningItem == null) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, logTypeBasedOnOrigin, "Not deleting planning item " + planningId + ", not found or already deleted.");
            return;
        }

        if (!PlanningUpdateUtility.canPlanningBeUpdated(planningTransferId, planningItem.getPlanningTransferId())) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, logTypeBasedOnOrigin, "Not deleting planning item " + planningId + " because transferId " + planningTransferId + "<=" + planningItem.getPlanningTransferId());
            return;
        }

        // only update if deleting was triggered over Bluetooth
        if (lastPlanningTransferIdRequired(origin))
            updateLastPlanningTransferId(planningTransferId);

        long driverId = 0;
        long coDriverId = 0;

        // The busy flags only mark started trips or places. They later choose DELETE_PLANNING over
        // UPDATE_PLANNINGOVERVIEW, and they bypass the suppression check.
        if (level == PlanningLevel.TRIP) {
            if (planningItem.getExternalStatus() == PlanningStatus.Started)
                isBusyTrip = true;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "deletePlanning '" + planningId + "': delete busy trip: " + isBusyTrip);
        } else if (level == PlanningLevel.PLACE) {
            if (planningItem.getExternalStatus() == PlanningStatus.Started)
                isBusyPlace = true;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "deletePlanning '" + planningId + "': delete busy place: " + isBusyPlace);
        }

        // Scanned documents are handled before the status changes to Canceled, and this happens
        // even for finished items.
        PlanningContext planningContext = PlanningContextFactory.create(FlexApplication.getAppContext(), planningId, level);
        planningScanDocumentController.get().handleScannedDocumentsForDeletedPlanning(planningContext);


        // A product deletion shows no popup if any of its scan records has type NEW_REMOVED.
        if (level == PlanningLevel.PRODUCT) {
            List<ProductItem> productList = Collections.singletonList(((ProductItem) planningItem));
            List<ProductScanInfo> productScanInfoList = scanController.get().getProductScanInfo(productList, true);

            for (int currentItem = 0; currentItem < productScanInfoList.size(); currentItem++)
                if (productScanInfoList.get(currentItem).getScanType() == ScanType.NEW_REMOVED)
                    isRemoveShownOnMap = false;
        }

        // For trips and places, the flag is replaced by whether the item concerns the current
        // driver or co-driver. Jobs, and products without a NEW_REMOVED scan, keep it true.
        if (isRemoveShownOnMap && (level == PlanningLevel.TRIP || level == PlanningLevel.PLACE)) {
            driverId = driverController.get().getDriverId();
            coDriverId = driverController.get().getCoDriverId();
            //no notification pop up
            isRemoveShownOnMap = planningItem != null && !planningItem.isDriverPlanningNotForDrivers(driverId, coDriverId);
        }

        // Finished items are never canceled and never cause a popup. For other items a popup is
        // possible only if changeStatus reports at least one element changed; a return of 0 means
        // no popup.
        if (planningItem.getExternalStatus() != PlanningStatus.Finished) {
            int updatedElements = planningChangeStatusController.get().changeStatus(planningId, level, PlanningStatus.Canceled);
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, logTypeBasedOnOrigin, "Set " + updatedElements + " elements to 'Canceled'");

            performCleanup = updatedElements != 0 ? isRemoveShownOnMap : false;
        } else performCleanup = false;

        // Runs for every item that got past the early returns, finished or not.
        deleteBusyQuestionPath(planningId);

        // As the planning exists for this driver, show pop-up else don't show
        triggerPopupIfNeeded(planningId, isBusyTrip, isBusyPlace, performCleanup);
    }

    /**
     * Does nothing when the planning has no in-progress question path.
     */
    private void deleteBusyQuestionPath(long planningId) {
        BusyQuestionPath questionPathToDelete = questionPathFeedbackController.get().getBusyQuestionPathForPlanning(planningId);
        if (questionPathToDelete != null) {
            questionPathFeedbackController.get().deleteQuestionPathFeedback(questionPathToDelete);
        }
    }

    /**
     * A trip id of 0 means no trip is active anymore. The stored busy trip, if any, then gets its
     * scanned documents handled and is canceled. Any other id is marked Started. The overview
     * refresh event is posted in both cases.
     */
    @Override
    public synchronized void onCurrentActiveTrip(long currentTripId) {
        if (currentTripId == 0) {
            // No active trip anymore: cancel the busy trip
            TripItem activeTrip = planningController.get().getBusyTrip();
            if (activeTrip != null) {
                PlanningContext planningContext = PlanningContextFactory.create(FlexApplication.getAppContext(), activeTrip.getTripId(), PlanningLevel.TRIP);
                planningScanDocumentController.get().handleScannedDocumentsForDeletedPlanning(planningContext);
                planningChangeStatusController.get().changeStatus(activeTrip.getTripId(), PlanningLevel.TRIP, PlanningStatus.Canceled);
            }
        } else
            planningChangeStatusController.get().changeStatus(currentTripId, PlanningLevel.TRIP, PlanningStatus.Started);

        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
    }

    /**
     * Delegates to the planning database singleton. Unlike the Bluetooth mark, this is not kept in
     * preferences.
     */
    @Override
    public long getMinimumTransferSyncId() {
        return PlanningDAL.getInstance().getMinimumTransferSyncId();
    }

    @Override
    public long getLastPlanningTransferId() {
        // Returns 0 when no value has been stored yet or after a reset.
        return sharedPreferencesAccessor.getLong("LastPlanningTransferIdBt", 0);
    }

    @Override
    public void resetLastPlanningTransferId() {
        sharedPreferencesAccessor.putLong("LastPlanningTransferIdBt", 0);
    }

    /**
     * Only moves the mark forward. For example, with 120 stored, an incoming 100 or 120 leaves it
     * at 120, while 130 replaces it.
     */
    private void updateLastPlanningTransferId(long planningTransferId) {
        if (planningTransferId > getLastPlanningTransferId()) {
            sharedPreferencesAccessor.putLong("LastPlanningTransferIdBt", planningTransferId);
        }
    }

    /**
     * A clear-DB batch first resets the mark to 0, so the batch value below is written even if it
     * is lower than the old mark.
     */
    private void updateLastPlanningTransferId(PlanningChanges deltas) {
        if (deltas.isClearDB()) {
            resetLastPlanningTransferId();
        }

        // Starts at 0 and across all four lists keeps each transfer id that canPlanningBeUpdated
        // accepts against the running value.
        long planningTransferId = 0;
        for (TripItem trip : deltas.getTripList()) {
            if (PlanningUpdateUtility.canPlanningBeUpdated(trip.getPlanningTransferId(), planningTransferId))
                planningTransferId = trip.getPlanningTransferId();
        }

        for (PlaceItem place : deltas.getPlaceList()) {
            if (PlanningUpdateUtility.canPlanningBeUpdated(place.getPlanningTransferId(), planningTransferId))
                planningTransferId = place.getPlanningTransferId();
        }

        for (JobItem job : deltas.getJobList()) {
            if (PlanningUpdateUtility.canPlanningBeUpdated(job.getPlanningTransferId(), planningTransferId))
                planningTransferId = job.getPlanningTransferId();
        }

        for (ProductItem product : deltas.getProductList()) {
            if (PlanningUpdateUtility.canPlanningBeUpdated(product.getPlanningTransferId(), planningTransferId))
                planningTransferId = product.getPlanningTransferId();
        }

        // An all-empty batch leaves 0 here, which never replaces a stored value because the update
        // requires a strictly greater id.
        updateLastPlanningTransferId(planningTransferId);
    }

    /**
     * Handles the popup after an insert. With performCleanup set, a clear-DB batch leads to the
     * planning overview, while a normal batch uses the suppressible update path. Without it, a
     * clear-DB batch only clears local busy, entry and picture data.
     */
    private void triggerPopupIfNeeded(PlanningChanges changes, boolean performCleanup) {
        // As planning exists, show pop up or notification
        if (performCleanup) {
            Log.d(LOG_TAG, "Notification-: " + AppConstants.isActivityVisible());
            boolean isPopupNotificationShown = false;
            boolean shouldPopupBeShown;

            // The stored busy selection is cleared before notifying, because the old selection no
            // longer matches the replaced planning.
            if (changes.isClearDB()) {
                //clear old busy planning data on receiving new planning
                clearBusyItems();
                // In the clear-DB case, the notification is only tried when the activity is not
                // visible; the screen state is not checked here.
                if (!AppConstants.isActivityVisible())
                    isPopupNotificationShown = PlanningNotificationUtility.showPlanningNotificationOrAppFront();
                Log.d(LOG_TAG, "go to planning overview popup requested");

                // When no notification was shown, either because the activity is visible or
                // because the notification call returned false, the in-app navigation event is
                // posted instead.
                shouldPopupBeShown = !isPopupNotificationShown;
                if (shouldPopupBeShown) {
                    UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW);
                }
            } else {
                // Only show the popup if the planning request popup is not already open
                if (!Utility.isSuppressed()) {
                    // If the app is not active then issue the Notification to announce new planning
                    if (!AppConstants.isActivityVisible()) {
                        // For a normal batch, a notification is used when the app is hidden or the
                        // screen is off. Otherwise UPDATE_PLANNING is posted for the in-app
                        // dialog.
                        isPopupNotificationShown = PlanningNotificationUtility.showPlanningNotificationOrAppFront();
                    } else {
                        // If the Screen is off then issue the Notification else popup dialog will be shown
                        if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
                            isPopupNotificationShown = PlanningNotificationUtility.showPlanningNotificationOrAppFront();
                        }
                    }

                    shouldPopupBeShown = !isPopupNotificationShown;
                    if (shouldPopupBeShown) {
                        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.UPDATE_PLANNING);
                    }
                }
            }
        } else if (changes.isClearDB()) {
            // Entry tables and product pictures are cleared only in this branch, that is, on
            // clear-DB batches that needed no popup.
            clearBusyItems();
            //clear the planning entry tables
            PlanningEntryDAL.getInstance().clearPlanningEntryTables();
            //delete product pictures from picture table
            PictureDAL.getInstance().clearProductPictures();
        }
    }

    /**
     * Does nothing unless performCleanup is set. Deleting a non-busy item respects
     * Utility.isSuppressed, while deleting a busy trip or place always tries to inform the user.
     */
    private void triggerPopupIfNeeded(long planningId, boolean isBusyTrip, boolean isBusyPlace, boolean performCleanup) {
        boolean shouldPopupBeShown;
        boolean isPopupNotificationShown = false;
        if (performCleanup) {
            if (!isBusyTrip && !isBusyPlace) {
                // The notification-or-event choice matches the insert path, but the event posted
                // here is UPDATE_PLANNINGOVERVIEW.
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Deleting planning item: " + planningId);
                if (!Utility.isSuppressed()) {
                    // If the App is not visible, show notification
                    if (!AppConstants.isActivityVisible()) {
                        isPopupNotificationShown = PlanningNotificationUtility.showPlanningNotificationOrAppFront();
                    } else {
                        // If the Screen is off then issue the Notification else popup dialog will be shown
                        if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
                            isPopupNotificationShown = PlanningNotificationUtility.showPlanningNotificationOrAppFront();
                        }
                    }

                    shouldPopupBeShown = !isPopupNotificationShown;
                    if (shouldPopupBeShown) {
                        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.UPDATE_PLANNINGOVERVIEW);
                    }
                }
            } else {
                // Not gated by suppression, because a running trip or place has been removed.
                // DELETE_PLANNING is posted when no notification was shown.
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Deleting busy trip or place: " + planningId);
                // If the activity is not visible to the user showing cancellation notification
                if (!AppConstants.isActivityVisible()) {
                    isPopupNotificationShown = PlanningNotificationUtility.showPlanningNotificationOrAppFront();
                } else {
                    // If the Screen is off then issue the Notification else popup dialog will be shown
                    if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
                        isPopupNotificationShown = PlanningNotificationUtility.showPlanningNotificationOrAppFront();
                    }
                }

                shouldPopupBeShown = !isPopupNotificationShown;
                if (shouldPopupBeShown) {
                    UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.DELETE_PLANNING);
                }
            }
        }
    }

    /**
     * Only trips and places count as existing planning; stored jobs or products alone give false.
     */
    private boolean hasPlanning() {
        return !planningController.get().getTripList().isEmpty() || !planningController.get().getPlaceList().isEmpty();
    }

    /**
     * The registration time is the stored SelectionTime only when this is a TxSky device and the
     * stored ActionId equals the place's planned action id, compared ignoring case. In every other
     * case the current seconds since 2000 are used.
     */
    private void checkStartedPlace(PlaceItem newPlace, PlaceItem existingPlace) {
        // Generate start registration when a started place is received (and the place was not started before)
        if (newPlace.getExternalStatus() == PlanningStatus.Started &&
                (existingPlace == null || existingPlace.getExternalStatus() != PlanningStatus.Started)) {

            long placeId = getPlanningId(newPlace);
            String placeActionId = String.valueOf(newPlace.getPlannedActionId());
            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

            // SelectionTime is registration time
            String registrationTime = sharedPreferencesWrapper.getString("SelectionTime", "0");
            // ActionId is null after clearBusyItems, which forces the current-time branch below.
            String selectedPlannedActionId = sharedPreferencesWrapper.getValue("ActionId", null);

            // For example, a TxSky device with stored ActionId "42" and a place action id of 42
            // keeps SelectionTime, which is "0" if it was never set. Any mismatch uses the current
            // time.
            if (!SharedPreferencesUtility.isTxSkyDevice(FlexApplication.getAppContext(), false) || selectedPlannedActionId == null ||
                    !selectedPlannedActionId.equalsIgnoreCase(placeActionId))
                registrationTime = String.valueOf(TimeUtility.getSecondsSince2000());

            registrationController.get().generateStartRegistrationForStartedPlace(placeActionId, placeId, registrationTime);
        }
    }

    /**
     * Writes null under the two keys that checkStartedPlace reads, so the next started place is
     * registered with the current time.
     */
    private void clearBusyItems() {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        sharedPreferencesWrapper.putToSharedPreferences("ActionId", null);
        sharedPreferencesWrapper.putToSharedPreferences("SelectionTime", null);
    }

    /**
     * Lookups use the same server-or-mobile id as getPlanningId, so items without a server id are
     * matched by their mobile id.
     */
    private TripItem getExistingTrip(TripItem trip) {
        long planningId = getPlanningId(trip);
        return planningController.get().getTrip(planningId);
    }

    private PlaceItem getExistingPlace(PlaceItem place) {
        long planningId = getPlanningId(place);
        return planningController.get().getPlace(planningId);
    }

    private JobItem getExistingJob(JobItem job) {
        long planningId = getPlanningId(job);
        return planningController.get().getJob(planningId);
    }

    private ProductItem getExistingProduct(ProductItem product) {
        long planningId = getPlanningId(product);
        return planningController.get().getProduct(planningId);
    }

    /**
     * The server id takes precedence whenever one is present; the mobile id is the fallback.
     */
    private long getPlanningId(PlanningItemBase item) {
        return item.hasServerPlanningId() ? item.getServerPlanningId() : item.getMobilePlanningId();
    }

    /**
     * Checks whether the start execution date or the comment of a place that is not started was changed.
     */
    private boolean checkForUpdateExistingPlaceData(PlaceItem updatedPlace, PlaceItem existingPlace) {
        boolean anyUpdate = false;
        long updatedPlaceId = getPlanningId(updatedPlace);
        long existingPlaceId = getPlanningId(existingPlace);

        if (updatedPlaceId == existingPlaceId &&
                existingPlace.getExternalStatus() != PlanningStatus.Started) {

            anyUpdate |= updatedPlace.getStartExDate() != existingPlace.getStartExDate();

            // A new, different comment counts as an update
            if (!TextUtils.isEmpty(updatedPlace.getComment()) &&
                    !updatedPlace.getComment().equalsIgnoreCase(existingPlace.getComment())) {
                anyUpdate = true;
            }
        }
        return anyUpdate;
    }

    /**
     * Acts as an OR that never resets. If the flag is false, it becomes true when the item's
     * driver id is -1 or equals the driver or co-driver. For example, with driver 10, an item for
     * driver 10 sets it, while an item for driver 7 leaves it false.
     */
    private boolean updateShowPopupIfUserPresent(long planningDriverId, boolean showPopup, long driverId, long coDriverId) {
        if (!showPopup) {
            if (planningDriverId == -1L)
                showPopup = true;
            else if (planningDriverId == driverId || planningDriverId == coDriverId)
                showPopup = true;
        }
        return showPopup;
    }

}
