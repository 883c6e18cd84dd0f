/*
 * Finishes a started trip, named by the request string, for a remote caller. isValidCall runs the
 * validator chain, then checks the trip's status, requires every child place to be finished,
 * canceled or rejected, and rejects a trip of another driver. Each rejection goes to the
 * callback's onError. call sends a FINISHED status update at TRIP level with Tpi origin and
 * reports onSuccess with a sensor-enriched TripInfo. It then waits on this instance's monitor for
 * a notification before reporting onUpdate with the same object.
 */
package com.galdavik.txflexapp.tpi;

import app.controller.TrackingStore;
import app.pallet.PlaceItem;
import app.pallet.Trip;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IStopTripCallback;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TripInfo;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.tpi.validation.CallableValidator;
import com.galdavik.txflexapp.tpi.validation.IOnValidationErrorCallback;

import java.util.List;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public class StopTripCallable extends BaseCallable implements IOnValidationErrorCallback {

    private static final String TAG = "TPI:StopTripCallable, ";
    private final IStopTripCallback callback;
    private final String tripId;
    /**
     * Filled by isValidCall and read by getPlaceChildren and call, so both need a successful
     * lookup first.
     */
    private Trip tripToStop;
    private PlanningRepository planningController;
    private PlanningRequestFactory planningStatusController;
    private ISensorDataEnricher sensorDataEnricher;
    /**
     * Starts as ", tripId = " plus the caller's id and gains ", InternalId = " plus the internal
     * id once the trip is found.
     */
    private String logTripId;

    public StopTripCallable(PlanningItemDataCallable request, IStopTripCallback callback,
                            TrackingStore trackingStore,
                            ISensorDataEnricher sensorDataEnricher,
                            PlanningRequestFactory planningStatusController,
                            PlanningRepository planningController) {
        super(request.getAppContext(), request.getControllerInterface(), trackingStore);
        tripId = request.getString();
        this.callback = callback;
        this.sensorDataEnricher = sensorDataEnricher;
        this.planningController = planningController;
        this.planningStatusController = planningStatusController;
        logTripId = ", tripId = " + tripId;
    }

    /**
     * Returns true when the trip must not stop. At the first child place that is not FINISHED,
     * CANCELED or REJECTED_BY_DRIVER, it logs that place, sends ERROR_TRIP_PLACES_ACTIVE and stops
     * scanning. A null or empty child list returns false. For children FINISHED, STARTED,
     * CANCELED, the second place is reported and the third is never examined.
     */
    private boolean getPlaceChildren() throws Exception {
        List<PlaceItem> placesToStop = planningController.getChildItems(tripToStop.getId());
        if (placesToStop != null && !placesToStop.isEmpty()) {
            for (PlaceItem childPlace : placesToStop) {
                //If we find at least one non finished place then get out with an error
                if (!((childPlace.getExternalStatus() == PlanningStatus.FINISHED)
                        || (childPlace.getExternalStatus() == PlanningStatus.CANCELED)
                        || (childPlace.getExternalStatus() == PlanningStatus.REJECTED_BY_DRIVER))) {
                    RemoteError error = new RemoteError();
                    error.setCode("ERROR_TRIP_PLACES_ACTIVE");
                    error.setDescription(appContext.getString(R.string.error_trip_places_not_finished));
                    String externalId = childPlace.getExternalId();
                    // The external id is logged only when it is non-null and non-empty.
                    String externalIdText = (externalId != null && !externalId.isEmpty() ? ", ExternalId = " + externalId : "");
                    String logMsg = ", PlaceId = " + childPlace.getItemId() + externalIdText + ", ExternalStatus = " + childPlace.getExternalStatus();
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logTripId + logMsg);
                    onValidationErrorCallback(error);

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same validator chain as stopping a place but with no driving-state check; the first
     * failing check ends validation.
     */
    private boolean isValidCall() throws Exception {
        CallableValidator validator = new CallableValidator(driverController, appContext, this, TAG);

        if (!validator.userMustBeLoggedIn() ||
                !validator.mustBePairedToTxGo() ||
                !validator.mustBeInRangeOfObc() ||
                !validator.protocolVersionShouldBeAtLeast(9)) {
            return false;
        }

        // Statuses are tested in order: missing or CANCELED is reported as not found, FINISHED as
        // already finished, and anything else besides STARTED as not started.
        tripToStop = planningController.findTripByName(tripId);
        RemoteError error;
        if (tripToStop != null) {
            logTripId = logTripId + ", InternalId = " + tripToStop.getId();
        }

        // Check if trip was found
        //----------------------
        if (tripToStop == null || tripToStop.getExternalStatus() == PlanningStatus.CANCELED) {
            error = new RemoteError();
            error.setCode("ERROR_PLANNING_TRIP_NOT_FOUND");
            error.setDescription(appContext.getString(R.string.error_trip_not_found) + " (" + tripId + ")");
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logTripId);
            onValidationErrorCallback(error);
            return false;
        }

        // Check if trip is already finished
        //----------------------
        if (tripToStop.getExternalStatus() == PlanningStatus.FINISHED) {
            error = new RemoteError();
            error.setCode("ERROR_PLANNING_TRIP_ALREADY_FINISHED");
            error.setDescription(appContext.getString(R.string.error_trip_already_finished));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, error.toString() + logTripId + ", TripStatus = " + tripToStop.getExternalStatus());
            onValidationErrorCallback(error);
            return false;
        }

        // Check if trip has not been started yet
        //----------------------
        if (tripToStop.getExternalStatus() != PlanningStatus.STARTED) {
            error = new RemoteError();
            error.setCode("ERROR_PLANNING_TRIP_NOT_STARTED");
            error.setDescription(appContext.getString(R.string.error_trip_not_started));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logTripId + ", TripStatus = " + tripToStop.getExternalStatus());
            onValidationErrorCallback(error);
            return false;
        }

        // Check if trip has places that need stop first
        //----------------------
        if (this.getPlaceChildren()) {
            return false;
        }

        // Check if driver can modify trip.
        //----------------------
        long mainDriverId = driverController.getLastSyncTime();
        long helperDriverId = driverController.getUpdateInterval();
        if (tripToStop.isDriverOtherThan(mainDriverId, helperDriverId)) {
            error = new RemoteError();
            error.setCode("ERROR_PLANNING_DIFFERENT_DRIVER");
            error.setDescription(appContext.getString(R.string.error_planned_for_other_driver));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logTripId);
            onValidationErrorCallback(error);
            return false;
        }

        return true;
    }

    /**
     * Nothing is sent unless validation passes; on failure the error has already been reported and
     * null is returned.
     */
    @Override
    public Object call() throws Exception {
        if (!isValidCall()) {
            return null;
        }

        // Stop the trip
        //------------------
        try {
            // Finishes the trip by its internal id; any exception is turned into
            // ERROR_APP_NOT_RUNNING.
            planningStatusController.sendStatusUpdate(PlanningLevel.TRIP, tripToStop.getId(), PlanningStatus.FINISHED, PlanningChangeOrigin.Tpi);
        } catch (Exception e) {
            Log.e("StopTripCallable", "Exception", e);
            RemoteError error = new RemoteError();
            error.setCode("ERROR_APP_NOT_RUNNING");
            error.setDescription(appContext.getString(R.string.error_app_not_running));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logTripId);
            onValidationErrorCallback(error);
            return null;
        }

        // The reply carries the caller's tripId.
        TripInfo tripInfo = new TripInfo(tripId);
        sensorDataEnricher.enrichWithSensorData(tripInfo);
        String logMsg = "onSuccess " + logTripId + ", " + tripInfo.toString();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + logMsg);
        callback.onSuccess(tripInfo);

        // Wait for the update event before reporting the update
        try {
            // Because registration happens under this monitor, a notifier that synchronizes on
            // this instance cannot notify before wait releases the lock; the first notify or
            // notifyAll lets the update through.
            synchronized (StopTripCallable.this) {
                registerUpdateDataEvent();
                StopTripCallable.this.wait();
            }

            // Here the update is logged before onUpdate is called, the reverse of the order used
            // for places.
            logMsg = "onUpdate " + logTripId + ", " + tripInfo.toString();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + logMsg);
            callback.onUpdate(tripInfo);
        } finally {
            unRegisterUpdateDataEvent();
        }
        return null;
    }

    /**
     * With a null callback the error is dropped.
     */
    @Override
    public void onValidationErrorCallback(RemoteError error) throws Exception {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
