/*
 * Starts a planned place for a remote caller and reports the result through IStartPlaceCallback.
 * isValidCall runs the shared validator chain, then looks the place up by the requested id and
 * checks several things. The place's status must allow a start, no other place may be busy, its
 * parent trip (if any) must be STARTED, a planning-related activity must exist and the driver must
 * match. Each failure sends one RemoteError through onValidationErrorCallback. call() then
 * requests STARTED with the resolved activity, sends onSuccess with an enriched PlaceInfo, blocks
 * until this instance is notified and sends onUpdate with the same object. placeToStart and
 * activityToStart are filled during validation and read by call(), so validation must come first.
 */
package com.galdavik.txflexapp.tpi;

import app.controller.TrackingStore;

import app.instructionset.InstructionSetService;

import app.model.Notice;

import app.pallet.PlaceItem;
import app.pallet.Trip;

import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IStartPlaceCallback;
import com.galdavik.txflexapp.tpi.dto.PlaceInfo;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.tpi.validation.ActivityValidator;
import com.galdavik.txflexapp.tpi.validation.CallableValidator;
import com.galdavik.txflexapp.tpi.validation.IOnValidationErrorCallback;

public class StartPlaceCallable extends BaseCallable implements IOnValidationErrorCallback
{
    private static final String TAG = "TPI:StartPlaceCallable, ";
    /**
     * The caller's place identifier, used for findPlaceByName and echoed in the not-found
     * description and in PlaceInfo.
     */
    private String placeId;
    private IStartPlaceCallback callback;
    /**
     * Both this field and placeToStart are filled by isValidCall; call() uses them only after it
     * returns true.
     */
    private Notice activityToStart;
    private PlaceItem placeToStart;
    /**
     * Grows during validation: the internal item id is appended once the place is found, so later
     * log lines carry both ids.
     */
    private String logPlaceInfo;
    private final ISensorDataEnricher sensorDataEnricher;
    private final PlanningRequestFactory planningStatusController;
    private final PlanningRepository planningController;
    private final InstructionSetService instructionsetController;
    private String activityName; // de naam van de activiteit

    public StartPlaceCallable(
            PlanningItemDataCallable iDataCallable,
            IStartPlaceCallback iStartPlaceCallback,
            TrackingStore trackingStore,
            ISensorDataEnricher sensorDataEnricher,
            PlanningRequestFactory planningStatusController,
            PlanningRepository planningController,
            InstructionSetService instructionsetController
    )
    {
        super(iDataCallable.getAppContext(), iDataCallable.getControllerInterface(), trackingStore);
        this.placeId = iDataCallable.getPlanningId();
        this.activityName = iDataCallable.getString();
        this.logPlaceInfo = ", placeId = " + this.placeId + ", aName = " + this.activityName;
        this.callback = iStartPlaceCallback;
        this.sensorDataEnricher = sensorDataEnricher;
        this.planningStatusController = planningStatusController;
        this.planningController = planningController;
        this.instructionsetController = instructionsetController;
    }

    private void getPlaceToStart()
    {
        // May be null; isValidCall treats null the same as a canceled or finished place.
        placeToStart = planningController.findPlaceByName(placeId);

        if (placeToStart != null)
        {
            logPlaceInfo += ", InternalId = " + placeToStart.getItemId();
        }
    }

    private boolean isValidCall() throws Exception
    {
        CallableValidator callableValidator = new CallableValidator(driverController, appContext, this, TAG);
        // && stops at the first failing check, so later checks and the place lookup do not run;
        // the validator is handed this callable, which implements IOnValidationErrorCallback.
        boolean isValid = callableValidator.userMustBeLoggedIn()
                && callableValidator.mustBePairedToTxGo()
                && callableValidator.mustBeInRangeOfObc()
                && callableValidator.shouldNotBeInDrivingState()
                && callableValidator.protocolVersionShouldBeAtLeast(9);

        if (!isValid)
        {
            return false;
        }

        getPlaceToStart();

        // Canceled and finished places get the same not-found code as a missing one, with the
        // requested id added in parentheses.
        if (placeToStart == null
                ||
                placeToStart.getExternalStatus() == PlanningStatus.CANCELED
                ||
                placeToStart.getExternalStatus() == PlanningStatus.FINISHED
        )
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_PLANNING_PLACE_NOT_FOUND");
            error.setDescription(appContext.getString(R.string.TPI_error_planning_place_not_found) + " (" + placeId + ")");
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logPlaceInfo);
            onValidationErrorCallback(error);
            return false;
        }

        LogUtility.log(
                LogLevel.LOGLEVEL_NORMAL,
                LogType.TPI,
                TAG + "Place ExternalStatus :: " + placeToStart.getExternalStatus()
        );

        // controleer dat er geen andere planningPlaats gestart is:
        if (!noOtherPlaceShouldBeBusy(placeToStart.getItemId()))
        {
            // The helper has already sent its own error, so this only stops validation.
            return false;
        }

        // wanneer de planningPlaats bij een rit hoort, controleer dat deze rit gestart is:
        long parentId = placeToStart.getParentId();

        LogUtility.log(
                LogLevel.LOGLEVEL_NORMAL,
                LogType.TPI,
                TAG + "Place ParentId :: " + parentId
        );

        // -1 marks a place without a trip; only a place with a parent needs that trip to be
        // STARTED, and any other trip status fails.
        if (parentId != -1)
        {
            // The lookup result is cast to Trip and used directly, so the parent id must resolve
            // to a trip item.
            Trip trip = (Trip) planningController.findItem(parentId, PlanningLevel.TRIP, false);
            if (trip.getExternalStatus() != PlanningStatus.STARTED)
            {
                RemoteError error = new RemoteError();
                error.setCode("ERROR_PLANNING_TRIP_NOT_STARTED");
                error.setDescription(appContext.getString(R.string.TPI_error_planning_trip_not_started));

                String tripExtId = trip.getExternalId();
                // The trip's external id goes into the log only when it is present and non-empty.
                String tripExtIdPart = tripExtId != null && !tripExtId.isEmpty() ?
                        ", TripExtId = " + tripExtId :
                        "";

                LogUtility.log(
                        LogLevel.LOGLEVEL_NORMAL,
                        LogType.TPI,
                        TAG + error.toString() + logPlaceInfo + ", TripId = " + trip.getId() +
                                tripExtIdPart + ", TripStatus = " + trip.getExternalStatus()
                );
                onValidationErrorCallback(error);
                return false;
            }
        }

        /*
         *  Controleer dat de geplande activiteit bestaat:
         */
        ActivityValidator activityValidator = new ActivityValidator(
                instructionsetController,
                activityName,
                appContext,
                this,
                TAG);
        // A null result ends validation without this method sending an error; ActivityValidator
        // was handed this callable as its error callback.
        activityToStart = activityValidator.planningRelatedActivityMustExist(placeToStart.getPlannedActionId(), false);
        if (activityToStart == null)
        {
            return false;
        }

        // Logs "planned" when the resolved code equals the place's planned action id, otherwise
        // "related"; planned id 5 and resolved code 5 gives "planned".
        Log.d("StartPlaceCallable", "Start place action " + activityName +
                " is " + ((placeToStart.getPlannedActionId() == activityToStart.getCode()) ? "planned" : "related") +
                " activity: " + activityToStart.getCode());

        /*
            Controleer dat de bestuurder van de planningPLaats dezelfde is als de bestuurder
            in de vrachtwagen op dit moment.
        */
        long currentDriverId = driverController.getLastSyncTime();
        long currentDriverKey = driverController.getUpdateInterval();
        // The two values read from driverController are passed to isDriverOtherThan; a true result
        // fails with ERROR_PLANNING_DIFFERENT_DRIVER.
        if (placeToStart.isDriverOtherThan(currentDriverId, currentDriverKey))
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_PLANNING_DIFFERENT_DRIVER");
            error.setDescription(appContext.getString(R.string.TPI_error_planning_different_driver));

            LogUtility.log(
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.TPI,
                    TAG + error.toString() + logPlaceInfo
            );
            onValidationErrorCallback(error);
            return false;
        }

        return true;
    }

    private boolean noOtherPlaceShouldBeBusy(long placeToStartId) throws Exception
    {
        PlaceItem busyPlace = planningController.getCurrentPlace();
        // Only a different busy place blocks: if place 42 is busy and place 42 is requested, the
        // check passes and validation continues.
        if (busyPlace != null
                &&
                busyPlace.getItemId()
                        !=
                        placeToStartId
        )
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_PLANNING_ACTIVITY_BUSY");
            error.setDescription(appContext.getString(R.string.tpi_error_planning_activity_busy));
            LogUtility.log(
                    TAG,
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.TPI,
                    error.toString() +
                            ", busyPlaceId = " + busyPlace.getItemId()
            );
            onValidationErrorCallback(error);
            return false;
        }

        return true;
    }

    @Override
    public Object call() throws Exception
    {
        // Voer eerst diverse controles uit:
        if (!isValidCall())
        {
            return null;
        }

        // Zet de status van de plaats op STARTED:
        try
        {
            // The resolved activity goes with the STARTED request; any exception is reported as
            // ERROR_APP_NOT_RUNNING and no onSuccess is sent.
            planningStatusController.createUpdateRequest(
                    PlanningLevel.PLACE,
                    placeToStart.getItemId(),
                    PlanningStatus.STARTED,
                    activityToStart,
                    false,
                    PlanningChangeOrigin.Tpi
            );
        }
        catch (Exception e)
        {
            Log.e("StartPlaceCallable", "Exception", e);
            RemoteError error = new RemoteError();
            error.setCode("ERROR_APP_NOT_RUNNING");
            error.setDescription(appContext.getString(R.string.tpi_error_app_not_running));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logPlaceInfo);
            onValidationErrorCallback(error);
            return null;
        }

        // zet de data in een dataklasse en geef die door:
        PlaceInfo placeInfo = new PlaceInfo(placeId);
        // Enriched once before onSuccess; onUpdate later sends the same instance.
        sensorDataEnricher.enrichWithSensorData(placeInfo);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onSuccess " + this.logPlaceInfo + ", " + placeInfo.toString());
        callback.onSuccess(placeInfo);

        // Wacht op de update-melding voor onUpdate:
        // Blocks with no timeout until this instance is notified. onUpdate then reports the same
        // PlaceInfo object.
        try
        {
            synchronized (this)
            {
                // Registration and wait() both happen while this thread holds the monitor, so a
                // notifier that must lock this instance cannot notify before the wait begins.
                registerUpdateDataEvent();
                // There is no condition flag: any notify on this instance ends the wait, and an
                // interrupt throws InterruptedException out of call() and skips onUpdate.
                wait();
            }

            callback.onUpdate(placeInfo);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onUpdate " + this.logPlaceInfo + ", " + placeInfo.toString());
        }
        finally
        {
            // Runs on every exit after registration, including an interrupted wait, so the event
            // is unregistered.
            unRegisterUpdateDataEvent();
        }

        return null;
    }

    @Override
    public void onValidationErrorCallback(RemoteError error) throws Exception
    {
        // A null callback drops the error; every error in this class is routed through here.
        if (null != callback)
        {
            callback.onError(error);
        }
    }
}
