/*
 * Finishes a started planning place, named by the request string, for a remote caller. isValidCall
 * runs the validator chain, then looks up the place and rejects one that is missing, canceled,
 * finished, not started or assigned to another driver, reporting through
 * onValidationErrorCallback. call sends a FINISHED status update at PLACE level with Tpi origin
 * and reports onSuccess with a sensor-enriched PlaceInfo. It then blocks on this instance's
 * monitor until notified, and reports onUpdate with the same PlaceInfo.
 */
package com.galdavik.txflexapp.tpi;

import app.controller.TrackingStore;
import app.pallet.PlaceItem;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IStopPlaceCallback;
import com.galdavik.txflexapp.tpi.dto.PlaceInfo;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.tpi.validation.CallableValidator;
import com.galdavik.txflexapp.tpi.validation.IOnValidationErrorCallback;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public class StopPlaceCallable extends BaseCallable implements IOnValidationErrorCallback {
    private static final String TAG = "TPI:StopPlaceCallable, ";
    private String placeId;
    private IStopPlaceCallback callback;
    /**
     * Set by isValidCall and read by call, so call depends on isValidCall having returned true
     * first.
     */
    private PlaceItem placeToStop;
    /**
     * Package-private so StopPlaceCallable_MembersInjector can assign them; an injection after
     * construction replaces the constructor's values.
     */
    PlanningRepository planningController;
    PlanningRequestFactory planningStatusController;
    ISensorDataEnricher sensorDataEnricher;
    private String logPlaceInfo;

    public StopPlaceCallable(PlanningItemDataCallable request, IStopPlaceCallback callback,
                             TrackingStore trackingStore,
                             ISensorDataEnricher sensorDataEnricher,
                             PlanningRequestFactory planningStatusController,
                             PlanningRepository planningController) {
        super(request.getAppContext(), request.getControllerInterface(), trackingStore);
        placeId = request.getString();
        logPlaceInfo = ", placeId = " + placeId;
        this.callback = callback;
        this.sensorDataEnricher = sensorDataEnricher;
        this.planningController = planningController;
        this.planningStatusController = planningStatusController;
    }

    /**
     * The validator checks short-circuit in the order listed, so the first failing one ends
     * validation before any place lookup; the validator is given this instance as its error
     * callback.
     */
    private boolean isValidCall() throws Exception {
        CallableValidator validator = new CallableValidator(driverController, appContext, this, TAG);

        if (!validator.userMustBeLoggedIn() ||
                !validator.mustBePairedToTxGo() ||
                !validator.mustBeInRangeOfObc() ||
                !validator.shouldNotBeInDrivingState() ||
                !validator.protocolVersionShouldBeAtLeast(9)) {
            return false;
        }

        // The place is looked up by the caller's name. A null result, CANCELED or FINISHED is
        // reported as not found, and of the remaining statuses only STARTED and
        // FLEX_TEMPORARY_STARTED_NOT_STARTED pass.
        placeToStop = planningController.findPlaceByName(placeId);
        RemoteError error;
        if (placeToStop != null) {
            // Once the place is found, every later log line carries its internal id, for example
            // ", placeId = P1, InternalId = 42".
            logPlaceInfo = logPlaceInfo + ", InternalId = " + placeToStop.getItemId();
        }

        // Check if place was found
        //----------------------
        if (this.placeToStop == null || this.placeToStop.getExternalStatus() == PlanningStatus.CANCELED
                || this.placeToStop.getExternalStatus() == PlanningStatus.FINISHED) {
            error = new RemoteError();
            error.setCode("ERROR_PLANNING_PLACE_NOT_FOUND");
            error.setDescription(appContext.getString(R.string.error_place_not_found) + " (" + placeId + ")");
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logPlaceInfo);
            onValidationErrorCallback(error);
            return false;
        }

        // Check if we can stop the place
        //----------------------
        if (this.placeToStop.getExternalStatus() != PlanningStatus.STARTED && this.placeToStop.getExternalStatus() != PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED) {
            error = new RemoteError();
            error.setCode("ERROR_PLANNING_PLACE_NOT_STARTED");
            error.setDescription(appContext.getString(R.string.error_place_not_started));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logPlaceInfo + ", PlaceStatus = " + this.placeToStop.getExternalStatus());
            onValidationErrorCallback(error);
            return false;
        }

        // Check if driver can modify place.
        //----------------------
        long mainDriverId = driverController.getLastSyncTime();
        long helperDriverId = driverController.getUpdateInterval();
        if (this.placeToStop.isDriverOtherThan(mainDriverId, helperDriverId)) {
            error = new RemoteError();
            error.setCode("ERROR_PLANNING_DIFFERENT_DRIVER");
            error.setDescription(appContext.getString(R.string.error_planned_for_other_driver));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logPlaceInfo);
            onValidationErrorCallback(error);
            return false;
        }

        return true;
    }

    @Override
    public Object call() throws Exception {
        if (!isValidCall()) {
            return null;
        }

        // Stop the place
        //------------------
        try {
            // Uses the internal item id from the lookup rather than the caller's placeId; any
            // exception is reported as ERROR_APP_NOT_RUNNING through the same error callback.
            planningStatusController.sendStatusUpdate(PlanningLevel.PLACE, placeToStop.getItemId(), PlanningStatus.FINISHED, PlanningChangeOrigin.Tpi);
        } catch (Exception e) {
            Log.e("StopPlaceCallable", "Exception", e);
            RemoteError error = new RemoteError();
            error.setCode("ERROR_APP_NOT_RUNNING");
            error.setDescription(appContext.getString(R.string.error_app_not_running));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logPlaceInfo);
            onValidationErrorCallback(error);
            return null;
        }

        // The reply echoes the caller's placeId, not the internal id.
        PlaceInfo placeInfo = new PlaceInfo(placeId);
        sensorDataEnricher.enrichWithSensorData(placeInfo);

        String logMsg = "onSuccess " + logPlaceInfo + ", " + placeInfo.toString();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + logMsg);
        callback.onSuccess(placeInfo);

        // Wait for the update event before reporting the update
        try {
            // Because registration happens while holding this monitor, a notifier that
            // synchronizes on this instance cannot notify until wait releases it. The single wait
            // tests no condition, so the first notify or notifyAll on this instance lets onUpdate
            // run.
            synchronized (StopPlaceCallable.this) {
                registerUpdateDataEvent();
                StopPlaceCallable.this.wait();
            }

            callback.onUpdate(placeInfo);
            logMsg = "onUpdate " + logPlaceInfo + ", " + placeInfo.toString();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + logMsg);
        } finally {
            unRegisterUpdateDataEvent();
        }
        return null;
    }

    /**
     * With a null callback the error is dropped after it has been logged.
     */
    @Override
    public void onValidationErrorCallback(RemoteError error) throws Exception {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
