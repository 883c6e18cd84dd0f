/*
 * Stops a running activity, looked up by the name carried in the request, for a remote caller and
 * reports the outcome through IStopActivityCallback. call runs a chain of guards in a fixed order:
 * connection and permission, a logged-in user, not driving, no current planning place, a name that
 * resolves to an id, and a first history entry that matches that id. When every guard passes, it
 * saves a timestamp for that history entry and sends onSuccess with an ActivityInfo built from
 * preferences and sensor data. It then blocks until onUpdateData receives this class's name as an
 * event, and sends onUpdate. mUpdateReceived, guarded by this instance's monitor, is the only
 * state shared between the waiting call thread and the event thread.
 */
package com.galdavik.txflexapp.tpi;

import app.controller.TrackingStore;
import app.dispatch.DrivingHistory;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.instructionset.InstructionSetService;
import app.model.Notice;
import app.pallet.PlaceItem;
import app.planning2.PlanningRepository;
import app.protocol.ActivityType;
import com.galdavik.txflexapp.R;
import feedback.FeedbackRepository;

import android.content.Context;
import android.os.RemoteException;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IStopActivityCallback;
import com.galdavik.txflexapp.tpi.dto.ActivityInfo;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import java.util.List;

public class StopActivityCallable extends BaseCallable {
    private static final String TAG = "TPI:StopActivityCallable, ";

    /**
     * Taken from the request string and matched exactly against notice texts in getActivityId; it
     * is also echoed back in every ActivityInfo.
     */
    private String activityName;
    private String logActivityName;
    /**
     * Receives onError for each rejected or failed step; a completed stop gets onSuccess and then,
     * after the update event, onUpdate.
     */
    private IStopActivityCallback mIStopActivityCallback;

    private final FeedbackRepository activityController;
    private final InstructionSetService instructionsetController;
    private final PlanningRepository planningController;
    private final ISensorDataEnricher sensorDataEnricher;

    private Context mContext;

    // Set under this instance's monitor once the update event has arrived.
    private boolean mUpdateReceived;

    public StopActivityCallable(PlanningItemDataCallable request, IStopActivityCallback iStopActivityCallback, TrackingStore trackingStore,
                                ISensorDataEnricher sensorDataEnricher, FeedbackRepository activityController, InstructionSetService instructionsetController, PlanningRepository planningController) {
        super(request.getAppContext(), request.getControllerInterface(), trackingStore);
        mContext = request.getAppContext();
        activityName = request.getString();
        logActivityName = ", aName = " + activityName;
        this.mIStopActivityCallback = iStopActivityCallback;
        this.sensorDataEnricher = sensorDataEnricher;
        this.activityController = activityController;
        this.instructionsetController = instructionsetController;
        this.planningController = planningController;
    }

    /**
     * Scans the ACTIVITY action list in order, and the first notice whose text equals the name
     * supplies the code, so among duplicates a later one is never used. A null or empty name, a
     * null or empty list, or no match gives -1. For example, "Wait" against ("Load", 3) and
     * ("Wait", 5) returns 5, while "wait" returns -1.
     */
    private long getActivityId(String activityName) {
        long activityId = -1;
        if (activityName != null && !activityName.isEmpty()) {
            // Get the list of activities
            //----------------------------
            List<Notice> noticeList = instructionsetController.getActionList(true, ActivityType.ACTIVITY);
            if (noticeList != null && !noticeList.isEmpty()) {
                for (Notice actionActivity : noticeList) {
                    if (activityName.equals(actionActivity.getText())) {
                        activityId = actionActivity.getCode();
                        break;
                    }
                }
            }
        }
        return activityId;
    }

    /**
     * Returns the whole list only when its first entry's action id equals activityId. Otherwise it
     * logs which case applied, sends ERROR_ACTIVITY_IS_NOT_THE_SAME through onError itself and
     * returns null, so the caller must stop without reporting again.
     */
    private List<DrivingHistory> getGaldavikActions(long activityId) throws RemoteException {
        List<DrivingHistory> list = this.activityController.loadAllEntries();

        if (list != null && !list.isEmpty() && list.get(0).getActionId() == activityId) {
            return list;      // OK, return the list...
        }

        RemoteError remoteError = new RemoteError();
        remoteError.setCode("ERROR_ACTIVITY_IS_NOT_THE_SAME");
        remoteError.setDescription(mContext.getString(R.string.error_not_current_activity));

        String logMsg = "";
        if (list != null) {
            if (!list.isEmpty()) {
                String currentActivityId = String.valueOf(list.get(0).getActionId());
                String currentActivityName = list.get(0).getName();
                // With activityId 12 and a first entry of id 7 named "Pause", the suffix reads ",
                // ActivityId = 12 is not the same currentActivityId = 7, currentActivityName =
                // Pause"; a null or empty name drops the last part.
                logMsg = ", ActivityId = " + activityId + " is not the same currentActivityId = " + currentActivityId
                        + (currentActivityName != null && !currentActivityName.isEmpty() ? ", currentActivityName = " + currentActivityName : "");
            } else {
                logMsg = ", Activity history is empty";
            }
        }
        else {
            logMsg = ", Activity history is null";
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, remoteError.toString() + logActivityName + logMsg);
        mIStopActivityCallback.onError(remoteError);

        return null;
    }

    /**
     * Returns null on every path, so results reach the caller only through the callback. Each
     * failed guard sends one RemoteError and ends the call, which skips the later checks, the save
     * and the wait.
     */
    @Override
    public Object call() throws Exception {
        // Any error from the connection and permission check is forwarded unchanged rather than
        // rebuilt here.
        RemoteError remoteError = checkConnectionAndPermissionError(8);
        if (remoteError != null) {
            mIStopActivityCallback.onError(remoteError);
            return null;
        }

        RemoteError error;
        SharedPreferencesWrapper pf = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        //Check if user is logged in
        //----------------------
        if (!isUserLoggedIn()) {
            error = new RemoteError();
            error.setCode("ERROR_USER_NOT_PRESENT");
            error.setDescription(mContext.getString(R.string.error_no_driver_logged_in));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, error.toString() + logActivityName);
            mIStopActivityCallback.onError(error);

            return null;
        }

        //Check if we are in driving state
        //----------------------
        String currentDrivingState = SharedPrefsUtility.getCurrentDriveState();
        // Only the exact string "DRIVING" blocks the stop; any other stored state passes.
        if (currentDrivingState.equals("DRIVING")) {
            error = new RemoteError();
            error.setCode("ERROR_ACTIVITY_DRIVING");
            error.setDescription(mContext.getString(R.string.error_activity_stop_while_driving));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI,  error.toString() + logActivityName);
            mIStopActivityCallback.onError(error);
            return null;
        }

        //Check if a planning activity is already selected
        //------------------------------------------------
        PlaceItem currentActivePlanningItem = this.planningController.getCurrentPlace();
        // Any current planning place, whatever its status, blocks the stop.
        if (currentActivePlanningItem != null) {
            error = new RemoteError();
            error.setCode("ERROR_PLANNING_ACTIVITY_BUSY");
            error.setDescription(mContext.getString(R.string.error_planned_activity_in_progress));

            String logMsg = error.toString() + logActivityName + ", BusyPlaceId = " + currentActivePlanningItem.getItemId();

            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, logMsg);
            mIStopActivityCallback.onError(error);

            return null;
        }

        //Get the activity to stop on the basis of its name
        //-------------------------------------------------
        long mActivityId = getActivityId(activityName);
        // -1 is the not-found result of getActivityId; because the test is < 0, any negative code
        // also counts as not found.
        if (mActivityId < 0) {
            error = new RemoteError();
            error.setCode("ERROR_ACTIVITY_NOT_FOUND");
            error.setDescription(mContext.getString(R.string.error_activity_to_stop_not_found));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, error.toString() + logActivityName);
            mIStopActivityCallback.onError(error);

            return null;
        }

        //Check if the activity is loaded
        //--------------------------------
        List<DrivingHistory> drivingHistories = this.getGaldavikActions(mActivityId);
        // A null result has already been reported through onError inside getGaldavikActions.
        if (drivingHistories == null) {
            return null;
        }

        // Stop the activity...
        //------------------
        try {
            // Uses the id and start time of the first history entry, which getGaldavikActions has
            // confirmed matches mActivityId. Any exception here is reported as
            // ERROR_APP_NOT_RUNNING.
            activityController.saveTimestamp(drivingHistories.get(0).getActionId(), drivingHistories.get(0).getStartTime());
        } catch (Exception e) {
            Log.e("StopActivityCallable", "Exception", e);

            error = new RemoteError();
            error.setCode("ERROR_APP_NOT_RUNNING");
            error.setDescription(mContext.getString(R.string.error_app_not_running));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TPI, error.toString() + logActivityName);
            mIStopActivityCallback.onError(error);

            return null;
        }

        // Both values may be null; they are read once here and reused unchanged for the onUpdate
        // payload.
        String actimeStr = pf.readString("UnplannedActionSelectionTime", null);
        String activityState = pf.readString("UnplannedActionState", null);

        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.setActivityName(activityName);
        // A stored "5000" becomes 5000 and a missing value becomes 0. A stored string that is not
        // a decimal long makes Long.valueOf throw NumberFormatException out of call before
        // onSuccess is sent.
        activityInfo.setStartTimeDevice(Long.valueOf(actimeStr != null ? actimeStr : "0"));
        activityInfo.setActivityState(activityState);
        sensorDataEnricher.enrichWithSensorData(activityInfo);

        String logMsg = "onSuccess, " + activityInfo.toString();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + logMsg);

        // Register before onSuccess so an update event sent in response is not missed
        registerUpdateDataEvent();
        // The finally block unregisters the listener whether onSuccess, the wait or onUpdate
        // completes or throws, including InterruptedException from wait.
        try {
            mIStopActivityCallback.onSuccess(activityInfo);

            // Block until onUpdateData signals that the stop was processed
            // wait and notifyAll must both hold this instance's monitor. Otherwise they throw
            // IllegalMonitorStateException, so onUpdateData synchronizes on the same object.
            synchronized (StopActivityCallable.this) {
                // Because the flag is tested in a loop, an event that arrived between registration
                // and this block needs no wait at all, and a wakeup without the flag set waits
                // again.
                while (!mUpdateReceived) {
                    StopActivityCallable.this.wait();
                }
            }

            // Re-sets the three fields from the strings read before onSuccess; the preferences are
            // not read again, so onUpdate carries the same name, start time and state.
            activityInfo.setActivityName(activityName);
            activityInfo.setStartTimeDevice(Long.valueOf(actimeStr != null ? actimeStr : "0"));
            activityInfo.setActivityState(activityState);

            mIStopActivityCallback.onUpdate(activityInfo);

            logMsg = "onUpdate, " + activityInfo.toString();
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + logMsg);
        } finally {
            unRegisterUpdateDataEvent();
        }

        return null;
    }

    /**
     * Calls super first, then wakes call only for a String equal to this class's fully qualified
     * name; any other object or string leaves the waiter blocked. The flag is never cleared, so
     * the signal is kept even if call has not reached its wait yet.
     */
    @Override
    public void onUpdateData(Object object) {
        super.onUpdateData(object);

        if (object instanceof String) {
            final String eventType = (String) object;
            if (StopActivityCallable.class.getName().equals(eventType) == true) {
                synchronized (StopActivityCallable.this) {
                    mUpdateReceived = true;
                    StopActivityCallable.this.notifyAll();
                }
            }
        }
    }
}
