/*
 * Removes stale planning data on a background thread: finished or canceled trips and places whose
 * last update is over two days old, trips and standalone places whose start execution lies over 30
 * days back, and then orphaned planning pictures. doPlanningCleanup sets a busy flag under a lock
 * and starts a thread that runs run(), which takes these steps in order and clears the flag at the
 * end. Every item is removed through the planning controller's cascaded delete with the Cleanup
 * origin. Only the 30-day step notifies the UI and the communication target.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.DatabaseHelperPlanning;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public final class PlanningCleanupController implements IPlanningCleanupController, Runnable {

    private static final String LOG_TAG = PlanningCleanupController.class.getSimpleName();
    /**
     * Guards the check and set of cleanupBusy; being static, it is shared by every instance of
     * this class.
     */
    private static final Object cleanupLock = new Object();

    /**
     * With ONE_DAY_IN_SECONDS this gives the 30-day cutoff: 30 * 86400 = 2,592,000 seconds.
     */
    private static final long MIN_EXECUTION_TIME_DELTA_DAYS = 30;
    private static final long ONE_DAY_IN_SECONDS = 86400;
    /**
     * 2 * 86,400,000 ms, compared against System.currentTimeMillis, unlike the seconds-based
     * 30-day cutoff.
     */
    private static final long TWO_DAYS_IN_MILLIS = 172800000;

    private final IPlanningController planningController;
    private final IPictureController pictureController;
    private final PlanningCommunicationTarget planningCommunicationTarget;

    /**
     * True from the moment a cleanup is accepted until its thread leaves run(); read and written
     * only inside cleanupLock.
     */
    private boolean cleanupBusy;

    @Inject
    public PlanningCleanupController(
            IPlanningController planningController,
            IPictureController pictureController,
            PlanningCommunicationTarget planningCommunicationTarget) {

        this.planningController = planningController;
        this.pictureController = pictureController;
        this.planningCommunicationTarget = planningCommunicationTarget;
    }

    /**
     * This does nothing if the cleanup is busy at the moment.
     */
    @Override
    public void doPlanningCleanup() {
        // Check and set happen in one locked block so two concurrent callers cannot both see false
        // and start two threads.
        synchronized (cleanupLock) {
            if (this.cleanupBusy) {
                Log.d(LOG_TAG, "Cleanup busy, so not triggering a new cleanup.");
                return;
            }
            cleanupBusy = true;
        }

        // The thread runs this object's run(), sharing this instance's dependencies and busy flag.
        Thread cleanupThread = new Thread(this, "PlanningCleanupThread");
        cleanupThread.start();
    }

    @Override
    public void run() {
        try {
            Log.d(LOG_TAG, "Cleanup started.");

            // deletes trips with a last update of more than 48 hours ago
            deleteFinishedAndCanceledTrips();
            deleteFinishedAndCanceledPlaces();

            // deletes trips and standalone places with a start execution more than 30 days in the past
            deleteOutOfDatePlanning();

            // Runs after all planning deletions, so it sees the planning left by this pass.
            deletePlanningPictures();

            Log.d(LOG_TAG, "Cleanup done.");
        } finally {
            // Cleared in finally so an exception from any step does not leave the flag true, which
            // would make every later doPlanningCleanup return early.
            synchronized (cleanupLock) {
                cleanupBusy = false;
            }
        }
    }

    private void deleteFinishedAndCanceledTrips() {
        // Get trips that are finished or canceled, with last update older than 2 days:
        long lastUpdateBefore = System.currentTimeMillis() - TWO_DAYS_IN_MILLIS;
        Log.d(LOG_TAG, "Cleaning finished/canceled trips with a last update before: " + lastUpdateBefore);

        List<TripItem> tripsToDelete = DatabaseHelperPlanning.getDBInstance().getFinishedTripsWithLastUpdateBefore(lastUpdateBefore);

        // On an empty result nothing is deleted or logged; the logged size counts selected trips
        // while #deleted sums the cascaded delete results, so the two can differ.
        if (!tripsToDelete.isEmpty()) {
            int nrDeletedTrips = deleteTrips(tripsToDelete);

            String logText = "Deleted " + tripsToDelete.size() + " finished/canceled trips (#deleted=" + nrDeletedTrips + ")";
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, logText);
        }
    }

    private void deleteFinishedAndCanceledPlaces() {
        // Get places that are finished or canceled, with last update older than 2 days:
        long lastUpdateBefore = System.currentTimeMillis() - TWO_DAYS_IN_MILLIS;
        Log.d(LOG_TAG, "Cleaning finished/canceled places with a last update before: " + lastUpdateBefore);

        List<PlaceItem> placesToDelete = DatabaseHelperPlanning.getDBInstance().getFinishedPlacesWithLastUpdateBefore(lastUpdateBefore);

        // Same pattern as the trip step, deleting place IDs at PLACE level.
        if (!placesToDelete.isEmpty()) {
            int nrDeletedPlaces = deletePlaces(placesToDelete);

            String logText = "Deleted " + placesToDelete.size() + " finished/canceled places (#deleted=" + nrDeletedPlaces + ")";
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, logText);
        }
    }

    private void deleteOutOfDatePlanning() {
        // Cutoff on the scale of getSecondsSince2000Synced: a current value of 800,000,000 gives
        // 800,000,000 - 2,592,000 = 797,408,000.
        long startExecutionBefore = TimeUtility.getSecondsSince2000Synced() - (MIN_EXECUTION_TIME_DELTA_DAYS * ONE_DAY_IN_SECONDS);
        Log.d(LOG_TAG, "Cleaning planning items with a start execution before: " + startExecutionBefore);

        List<TripItem> tripsToDelete = DatabaseHelperPlanning.getDBInstance().getTripsWithStartExecutionBefore(startExecutionBefore);
        List<PlaceItem> standalonePlacesToDelete = DatabaseHelperPlanning.getDBInstance().getStandalonePlacesWithStartExecutionBefore(startExecutionBefore);

        // Both deletes run even on empty lists, returning 0 without calling the controller.
        int nrDeletedTrips = deleteTrips(tripsToDelete);
        int nrDeletedPlaces = deletePlaces(standalonePlacesToDelete);

        // Logging, the DELETE_PLANNING event and the cloud notice depend on whether anything was
        // selected, not on the returned delete counts.
        if (!tripsToDelete.isEmpty() || !standalonePlacesToDelete.isEmpty()) {
            String logText = "Removed " + tripsToDelete.size() +
                    " (#deleted=" + nrDeletedTrips + ") " +
                    "trips and " + standalonePlacesToDelete.size() +
                    " (#deleted=" + nrDeletedPlaces + ") " +
                    "standalone places with a timestamp before: " + startExecutionBefore;

            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, logText);

            // Notify the UI that the planning has changed
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.DELETE_PLANNING);

            // Raw list so trips and places travel together, sized for both, trips first then
            // places.
            List deletedItems = new ArrayList<>(tripsToDelete.size() + standalonePlacesToDelete.size());
            deletedItems.addAll(tripsToDelete);
            deletedItems.addAll(standalonePlacesToDelete);
            this.planningCommunicationTarget.sendPlanningCleaned(deletedItems);
        }
    }

    /**
     * Sums what deletePlanningCascaded returns for each trip ID at TRIP level.
     */
    private int deleteTrips(List<TripItem> tripsToDelete) {
        int totalDeleteCount = 0;
        for (TripItem trip : tripsToDelete) {
            totalDeleteCount += this.planningController.deletePlanningCascaded(
                    trip.getTripId(),
                    PlanningLevel.TRIP,
                    PlanningChangeOrigin.Cleanup);
        }
        return totalDeleteCount;
    }

    private int deletePlaces(List<PlaceItem> placesToDelete) {
        int totalDeleteCount = 0;
        for (PlaceItem place : placesToDelete) {
            totalDeleteCount += this.planningController.deletePlanningCascaded(
                    place.getPlaceId(),
                    PlanningLevel.PLACE,
                    PlanningChangeOrigin.Cleanup);
        }
        return totalDeleteCount;
    }
    /**
     * Delegates entirely to the picture controller.
     */
    private void deletePlanningPictures(){this.pictureController.deleteOrphanedPlanningPictures();}
}
