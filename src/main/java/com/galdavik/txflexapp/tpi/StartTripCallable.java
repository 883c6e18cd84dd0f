/*
 * Starts a planned trip for a remote caller and reports the result through IStartTripCallback.
 * isValidCall runs the shared validator chain and resolves the trip by the requested id. It
 * rejects the trip if it is missing, canceled, finished or already started, if any other trip is
 * current, or if it belongs to a different driver. Each rejection sends one RemoteError through
 * onValidationErrorCallback. call() then sends a STARTED status update, reports an enriched
 * TripInfo through onSuccess, blocks until this instance is notified and reports the same object
 * through onUpdate. tripToStart is set during validation and read by call(), so validation must
 * run first.
 */
package com.galdavik.txflexapp.tpi;

import android.util.Log;

import app.controller.TrackingStore;

import app.pallet.Trip;

import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IStartTripCallback;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TripInfo;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.tpi.validation.CallableValidator;
import com.galdavik.txflexapp.tpi.validation.IOnValidationErrorCallback;

public class StartTripCallable extends BaseCallable implements IOnValidationErrorCallback
{
    private static final String TAG = "TPI:StartTripCallable, ";
    private PlanningRepository planningController;
    private PlanningRequestFactory planningStatusController;
    private ISensorDataEnricher sensorDataEnricher;
    /**
     * Taken from the data callable's getString(); used for the lookup and echoed in the not-found
     * description and in TripInfo.
     */
    private String tripId;
    private IStartTripCallback callback;
    private Trip tripToStart;
    /**
     * Extended with the internal id once the trip is found, so later log lines carry both ids.
     */
    private String logTripId;

    public StartTripCallable(
            PlanningItemDataCallable iDataCallable,
            IStartTripCallback iStartTripCallback,
            TrackingStore trackingStore,
            ISensorDataEnricher sensorDataEnricher,
            PlanningRequestFactory planningStatusController,
            PlanningRepository planningController
    )
    {
        super(iDataCallable.getAppContext(), iDataCallable.getControllerInterface(), trackingStore);

        this.tripId = iDataCallable.getString();
        this.logTripId = ", tripId = " + this.tripId;
        this.callback = iStartTripCallback;
        this.sensorDataEnricher = sensorDataEnricher;
        this.planningController = planningController;
        this.planningStatusController = planningStatusController;
    }

    /***
     * Controleer de correctheid van de aanroep t.o.v. het geheel (dus de gegevens op het Android device, of een verbonden OBC)
     * @return Of deze aanroep uitgevoerd mag worden
     */
    private boolean isValidCall() throws Exception
    {
        CallableValidator callableValidator = new CallableValidator(driverController, appContext, this, TAG);
        // Stops at the first failing check; unlike the place start, this chain has no
        // driving-state check.
        boolean isValid = callableValidator.userMustBeLoggedIn()
                && callableValidator.mustBePairedToTxGo()
                && callableValidator.mustBeInRangeOfObc()
                && callableValidator.protocolVersionShouldBeAtLeast(9);

        if (!isValid)
        {
            return false;
        }

        this.tripToStart = planningController.findTripByName(tripId);

        // Appended before the status checks so their error logs already include the internal id.
        if (this.tripToStart != null) this.logTripId += ", InternalId = " + this.tripToStart.getId();

        // Missing, canceled and finished trips share the not-found code, with the requested id
        // added in parentheses.
        if (tripToStart == null
                ||
                tripToStart.getExternalStatus() == PlanningStatus.CANCELED
                ||
                tripToStart.getExternalStatus() == PlanningStatus.FINISHED
        )
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_PLANNING_TRIP_NOT_FOUND");
            error.setDescription(appContext.getString(R.string.tpi_error_planning_trip_not_found) + " (" + tripId + ")");
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, error.toString() + logTripId);
            onValidationErrorCallback(error);
            return false;
        }

        LogUtility.log(
                LogLevel.LOGLEVEL_NORMAL,
                LogType.TPI,
                TAG + "Trip ExternalStatus :: " + tripToStart.getExternalStatus()
        );

        // controleer dat de planning-rit niet gestart is:
        if (tripToStart.getExternalStatus() == PlanningStatus.STARTED)
        {
            // Checked before the busy-trip test, so an already started trip gets its own code.
            RemoteError error = new RemoteError();
            error.setCode("ERROR_PLANNING_TRIP_ALREADY_STARTED");
            error.setDescription(appContext.getString(R.string.tpi_error_planning_trip_already_started));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, error.toString() + logTripId);
            onValidationErrorCallback(error);
            return false;
        }

        // controleer dat er geen andere rit actief is:
        Trip busyTrip = planningController.getCurrentTrip();
        // Any current trip blocks the start; its id is not compared with the requested trip.
        if (busyTrip != null)
        {
            LogUtility.log(
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.TPI,
                    TAG + "Busy Trip:: " + busyTrip
            );

            RemoteError error = new RemoteError();
            error.setCode("ERROR_PLANNING_TRIP_OTHER_ACTIVE");
            error.setDescription(appContext.getString(R.string.TPI_error_planning_trip_other_active));
            LogUtility.log(
                    TAG,
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.TPI,
                    error.toString() + this.logTripId
                            + " Busy trip: " + busyTrip.getId()
                            + " (" + busyTrip.getExternalId() + ")");
            onValidationErrorCallback(error);
            return false;
        }

        /*
            Controleer dat de bestuurder van de planningTrip dezelfde is als de bestuurder
            in de vrachtwagen op dit moment.
        */
        long currentDriverId = driverController.getLastSyncTime();
        long currentDriverKey = driverController.getUpdateInterval();
        // The same driver test as for places: the two values from driverController go to
        // isDriverOtherThan.
        if (tripToStart.isDriverOtherThan(currentDriverId, currentDriverKey))
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_PLANNING_DIFFERENT_DRIVER");
            error.setDescription(appContext.getString(R.string.TPI_error_planning_different_driver));

            LogUtility.log(
                    TAG,
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.TPI,
                    error.toString() + logTripId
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

        // Zet de status van de rit op STARTED:
        try
        {
            // Uses the internal id found during validation, not the caller's id; an exception
            // becomes ERROR_APP_NOT_RUNNING and no onSuccess is sent.
            planningStatusController.sendStatusUpdate(
                    PlanningLevel.TRIP,
                    tripToStart.getId(),
                    PlanningStatus.STARTED,
                    PlanningChangeOrigin.Tpi);
        }
        catch (Exception e)
        {
            Log.e("StartTripCallable", "Exception", e);
            RemoteError error = new RemoteError();
            error.setCode("ERROR_APP_NOT_RUNNING");
            error.setDescription(appContext.getString(R.string.tpi_error_app_not_running));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, error.toString() + logTripId);
            onValidationErrorCallback(error);
            return null;
        }

        // zet de data in een dataklasse
        TripInfo tripInfo = new TripInfo(tripId);
        // Enriched once; onUpdate later reports this same instance.
        sensorDataEnricher.enrichWithSensorData(tripInfo);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "onSuccess " + this.logTripId + ", " + tripInfo.toString());
        this.callback.onSuccess(tripInfo);

        // Wacht op de update-melding voor onUpdate:
        // Blocks with no timeout until this instance is notified. onUpdate then reports the same
        // TripInfo object.
        try
        {
            synchronized (this)
            {
                // Registered while holding the monitor, so registration and wait happen under one
                // lock.
                registerUpdateDataEvent();
                // Any notify on this instance ends the wait; an interrupt skips onUpdate and
                // leaves call() with InterruptedException, and the finally still unregisters.
                this.wait();
            }

            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "onUpdate " + this.logTripId + ", " + tripInfo.toString());
            this.callback.onUpdate(tripInfo);
        }
        finally
        {
            unRegisterUpdateDataEvent();
        }

        return null;
    }

    @Override
    public void onValidationErrorCallback(RemoteError error) throws Exception
    {
        // Without a callback the error is dropped; both the validation failures and the
        // status-update failure report here.
        if (null != callback)
        {
            this.callback.onError(error);
        }
    }
}
