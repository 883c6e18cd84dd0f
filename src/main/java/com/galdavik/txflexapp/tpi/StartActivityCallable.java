/*
 * Starts an unplanned instruction-set activity for a remote caller and reports the result through
 * IStartActivityCallback. call() runs a fixed chain of checks: correct OBC, user logged in, not
 * driving, no planning place busy, and activity name known. The first check that fails sends one
 * RemoteError through onError and ends the call. Otherwise it records the selection time, marks
 * the entry and sends onSuccess with an enriched ActivityInfo. It then blocks until onUpdateData
 * sees this class's name and sets updateReceived, and finally sends onUpdate. isActivityKnown must
 * run before the start step because it fills instructionSetActivity.
 */
package com.galdavik.txflexapp.tpi;

import app.controller.TrackingStore;

import app.events.SharedPreferencesWrapper;

import app.flex.FlexApplication;

import app.instructionset.InstructionSetService;

import app.model.Notice;

import app.planning2.BusySelectionTimeStore;

import app.planning2.PlanningRepository;

import app.pallet.PlaceItem;

import app.protocol.ActivityType;

import android.content.Context;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IStartActivityCallback;
import com.galdavik.txflexapp.tpi.dto.ActivityInfo;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import feedback.FeedbackRepository;

import java.util.List;

public class StartActivityCallable extends BaseCallable
{
    private static final String TAG = "TPI:StartActivityCallable, ";

    /**
     * Set only by isActivityKnown when a name matches; call() reads its code afterwards, so it
     * stays null if that check was skipped or failed.
     */
    private Notice instructionSetActivity;

    private IStartActivityCallback iStartActivityCallback;
    private final ISensorDataEnricher sensorDataEnricher;
    private final FeedbackRepository activityController;
    private final InstructionSetService instructionsetController;
    private final PlanningRepository planningController;
    private Context mContext;
    private String activityName; // de naam van de activiteit
    private String logActivityName;
    /**
     * Guarded by this instance's monitor: onUpdateData sets it under the lock and the loop in
     * call() reads it under the same lock, so an update that arrives before wait() starts is not
     * lost.
     */
    private boolean updateReceived;

    public StartActivityCallable(PlanningItemDataCallable iDataCallable,
                                 IStartActivityCallback iStartActivityCallback,
                                 TrackingStore trackingStore,
                                 FeedbackRepository activityController,
                                 ISensorDataEnricher sensorDataEnricher,
                                 InstructionSetService instructionsetController,
                                 PlanningRepository planningController)
    {
        super(iDataCallable.getAppContext(), iDataCallable.getControllerInterface(), trackingStore);

        mContext = iDataCallable.getAppContext();
        this.iStartActivityCallback = iStartActivityCallback;
        // Must be non-null for isActivityKnown, which calls equals on it.
        this.activityName = iDataCallable.getString();
        this.sensorDataEnricher = sensorDataEnricher;
        this.activityController = activityController;
        this.instructionsetController = instructionsetController;
        this.planningController = planningController;
        // Maak er alvast een logString van:
        this.logActivityName = ", name=" + this.activityName;
    }

    /**
     * Controleren of de activiteit met deze naam bestaat
     *
     * @param activityName -- de naam van de activiteit die gevonden moet worden
     * @return -- true als de activiteit bestaat
     */
    private boolean isActivityKnown(String activityName)
    {
        // vraag aan de instructionset controller alle activiteiten op:
        List<Notice> instructionSetActivities = instructionsetController.getActionList(true, ActivityType.ACTIVITY);

        // A null or empty list means nothing can match, so the name is reported as unknown.
        if (instructionSetActivities == null || instructionSetActivities.isEmpty())
        {
            return false;
        }

        for (Notice instructionSetActivity : instructionSetActivities)
        {
            // Exact, case-sensitive match on the notice text; the first match wins, so with
            // duplicate texts the earliest notice in the list supplies the code.
            if (activityName.equals(instructionSetActivity.getText()))
            {
                // Nu hebben we deze activity gevonden, dus kunnen we ook de code hieruit opvragen...
                this.instructionSetActivity = instructionSetActivity;
                return true;
            }
        }

        return false;
    }

    @Override
    public Object call() throws Exception
    {
        // Read after the start step to fill in the start time and state sent with onSuccess and
        // onUpdate.
        SharedPreferencesWrapper pre = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        // controleer of er een verbinding is met een correcte OBC:
        if (!isUnplannedActivitiesAllowed())
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_CONNECTED_DEVICE_NOT_CORRECT");
            error.setDescription(mContext.getString(R.string.tpi_error_connected_device_not_correct));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logActivityName);
            iStartActivityCallback.onError(error);
            // Each failed check returns null right after onError, so the callback gets one error
            // and neither onSuccess nor onUpdate.
            return null;
        }

        // controleer of de gebruiker is ingelogd:
        if (!isUserLoggedIn())
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_USER_NOT_PRESENT");
            error.setDescription(mContext.getString(R.string.tpi_error_user_is_not_present));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logActivityName);
            iStartActivityCallback.onError(error);
            return null;
        }

        // controleer of de bestuurdersstatus is: DRIVING
        if (SharedPrefsUtility.getCurrentDriveState().equals("DRIVING"))
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_ACTIVITY_DRIVING");
            error.setDescription(mContext.getString(R.string.tpi_error_activity_driving));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logActivityName);
            iStartActivityCallback.onError(error);
            return null;
        }

        // controleer dat er geen planningsplaats bezig is:
        PlaceItem busyPlace = planningController.getCurrentPlace();
        // Any current place blocks an unplanned activity, whichever place it is.
        if (busyPlace != null)
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_PLANNING_ACTIVITY_BUSY");
            error.setDescription(mContext.getString(R.string.tpi_error_planning_activity_busy));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + ", busyPlace=" + busyPlace.getItemId() + logActivityName);
            iStartActivityCallback.onError(error);
            return null;
        }

        // Controleer dat de opdracht verwijst naar een bestaande activiteit uit de instruction set:
        if (!isActivityKnown(activityName))
        {
            RemoteError error = new RemoteError();
            error.setCode("ERROR_ACTIVITY_NOT_FOUND");
            error.setDescription(mContext.getString(R.string.tpi_error_activity_not_found));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logActivityName);
            iStartActivityCallback.onError(error);
            return null;
        }

        // Start de activiteit
        try
        {
            // Non-null here because isActivityKnown returned true just above and set it.
            int code = instructionSetActivity.getCode();
            // Haal de selectietijd op; ontbreekt die, sla dan de huidige tijd op:
            long selectionTime;
            try
            {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for actionId - " + code);
                // The code is used as both keys; a missing entry shows up as an exception, which
                // the inner catch replaces with the current time.
                selectionTime = BusySelectionTimeStore.getInstance().getTimeStampForId(code, code);

            }
            catch (Exception ex)
            {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for actionId - " + code);
                selectionTime = BusySelectionTimeStore.getInstance().getCurrentTime();
                // Stored so later lookups for the same code find this time instead of producing a
                // new one.
                BusySelectionTimeStore.getInstance().putTimeStamp(code, code, selectionTime);
            }

            // An exception from the fallback or from markEntry falls to the outer catch and is
            // reported as ERROR_APP_NOT_RUNNING.
            activityController.markEntry(code, selectionTime, true);

        }
        catch (Exception e)
        {
            Log.e("StartActivityCallable", "Exception", e);
            RemoteError error = new RemoteError();
            error.setCode("ERROR_APP_NOT_RUNNING");
            error.setDescription(mContext.getString(R.string.tpi_error_app_not_running));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + error.toString() + logActivityName);
            iStartActivityCallback.onError(error);
            return null;
        }

        String tempSelection = pre.readString("UnplannedActionSelectionTime", null);
        String tempState = pre.readString("UnplannedActionState", null);


        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.setActivityName(activityName);
        // A missing preference gives start time 0, and a stored "12345" becomes 12345; a
        // non-numeric value makes Long.valueOf throw NumberFormatException out of call().
        activityInfo.setStartTimeDevice(Long.valueOf(tempSelection == null ? "0" :tempSelection));
        activityInfo.setActivityState(tempState);
        // Enrichment runs once; the fields it adds stay on the object that is reused for onUpdate.
        sensorDataEnricher.enrichWithSensorData(activityInfo);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onSuccess," + activityInfo.toString());
        this.iStartActivityCallback.onSuccess(activityInfo);
        // Registered after onSuccess; because the flag is tested before each wait, an update
        // delivered between registration and the wait still ends the loop.
        registerUpdateDataEvent();

        synchronized (this)
        {
            // The loop rechecks the flag after every wake-up; there is no timeout, so without a
            // matching update this thread stays blocked.
            while (!updateReceived)
            {
                this.wait();
            }
        }

        // These are read again after the wait, so onUpdate carries the current start time and
        // state. Fields added by the sensor enrichment stay on the same object.
        tempSelection = pre.readString("UnplannedActionSelectionTime", null);
        tempState = pre.readString("UnplannedActionState", null);
        activityInfo.setActivityName(activityName);
        activityInfo.setStartTimeDevice(Long.valueOf(tempSelection == null ? "0" :tempSelection));
        activityInfo.setActivityState(tempState);

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onUpdate," + activityInfo.toString());
        iStartActivityCallback.onUpdate(activityInfo);
        unRegisterUpdateDataEvent();

        return null;
    }

    @Override
    public void onUpdateData(Object message)
    {
        // The base class handles the message first; only a String equal to this class's fully
        // qualified name wakes call(), and any other message leaves it waiting.
        super.onUpdateData(message);

        if (message instanceof String)
        {
            String _message = (String) message;
            if (StartActivityCallable.class.getName().equals(_message))
            {
                synchronized (this)
                {
                    updateReceived = true;
                    // Wakes the waiting call() thread, which rechecks the flag before it
                    // continues.
                    this.notifyAll();
                }
            }
        }
    }
}
