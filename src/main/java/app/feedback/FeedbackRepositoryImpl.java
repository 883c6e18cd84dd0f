package app.feedback;

import android.content.Context;
import android.text.TextUtils;

import app.activity.cache.ActivityCacheProxy;
import app.bluetooth.CommChannel;
import app.comm.adapter.MessageSender;
import app.comm.callback.Callback;
import app.dispatch.DrivingHistory;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.instructionset.InstructionSetService;
import app.model.PopupInfo;
import app.pallet.PlanningItemBase;
import app.protocol.QuestionPathType;
import app.questionpath.control.ActivityHistoryListener;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import feedback.FeedbackRepository;
import feedback.SyncListener;

import java.math.BigInteger;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Starts and stops planned and unplanned activities through the activity sender and keeps the
 * activity history (ActivityCacheProxy). The unplanned activity in progress is tracked in the
 * UnplannedAction* preferences (UA_STARTING, UA_OK, UA_STOPPING).
 */
public final class FeedbackRepositoryImpl implements FeedbackRepository {

    private final ActivityHistoryListener historyListener;
    private final InstructionSetService instructionSets;
    private final SyncListener syncListener;
    private final MessageSender sender;

    public FeedbackRepositoryImpl(ActivityHistoryListener historyListener, InstructionSetService instructionSets,
                                  SyncListener syncListener, MessageSender sender) {
        this.historyListener = historyListener;
        this.instructionSets = instructionSets;
        this.syncListener = syncListener;
        this.sender = sender;
    }

    /** Starts a planned activity; nothing is sent when the action is not in the instruction set. */
    @Override
    public void addEntry(int id, long timestamp, PlanningItemBase planningItem, Callback callback) {
        final PopupInfo action = instructionSets.getActionWithPath(id, QuestionPathType.FLEX_QP);
        if (action != null) {
            // The registration screen is shown only when the action has no entries.
            sender.sendMessage(timestamp, id, planningItem, null, !action.hasItems(), callback);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start Planned activity with activityId: " + id + " because action is null");
        }
    }

    /** Starts an unplanned activity. */
    @Override
    public void markEntry(int id, long timestamp, boolean showRegistration) {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        prefs.putStringValue("UnplannedActionId", String.valueOf(id));
        prefs.putStringValue("UnplannedActionSelectionTime", String.valueOf(timestamp));
        prefs.putStringValue("UnplannedActionState", "UA_STARTING");

        sender.sendMessage(timestamp, id, null, null, showRegistration, createStartedCallback(FlexApplication.getAppContext(), id, timestamp));
        syncListener.checkWhatHappens();
    }

    /** Stops an unplanned activity; the preferences change when the stop is confirmed. */
    @Override
    public void saveTimestamp(int id, long timestamp) {
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("UnplannedActionState", "UA_STOPPING");
        sender.cancelMessage(timestamp, id, createStoppedCallback(FlexApplication.getAppContext()));
    }

    /** Stops a planned activity; without a running activity of that id, "Unknown" (2) is started as unplanned. */
    @Override
    public void updateTimestamp(int id, long timestamp) {
        for (Object item : loadAllEntries()) {
            DrivingHistory activity = (DrivingHistory) item;
            if (activity.getActionId() == id) {
                sender.cancelMessage(activity.getStartTime(), id, null);
                return;
            }
        }
        markEntry(2, timestamp, true);
    }

    /** Clears the unplanned activity in progress and the activity history. */
    @Override
    public void clearEntries() {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        prefs.putStringValue("UnplannedActionId", null);
        prefs.putStringValue("UnplannedActionSelectionTime", null);
        prefs.putStringValue("UnplannedActionState", null);
        ActivityCacheProxy.getInstance().clearActivities();
    }

    @Override
    public void replaceEntries(boolean clearFirst, List list) {
        if (clearFirst) {
            ActivityCacheProxy.getInstance().clearActivities();
        }
        ActivityCacheProxy.getInstance().saveActivities(list);
        historyListener.onActivityHistoryChanged(loadAllEntries());
    }

    /** The activity history, newest first, with the names from the instruction set's text ids. */
    @Override
    public List loadAllEntries() {
        List<DrivingHistory> report = ActivityCacheProxy.getInstance().getAllActivities();
        List<PopupInfo> actions = instructionSets.getAllInstructions();
        for (DrivingHistory activity : report) {
            long textId = 0;
            for (PopupInfo action : actions) {
                if (action.getVehicleId() == activity.getActionId()) {
                    textId = action.getStartTime();
                }
            }
            activity.updateState(textId);
        }
        return report;
    }

    @Override
    public DrivingHistory getCurrentEntry() {
        List report = loadAllEntries();
        return report != null && !report.isEmpty() ? (DrivingHistory) report.get(0) : null;
    }

    /** The newest history entry of that action, or null. */
    @Override
    public DrivingHistory getLastEntry(int id) {
        List<DrivingHistory> entries = ActivityCacheProxy.getInstance().getActivities(id);
        return entries != null && !entries.isEmpty() ? entries.get(0) : null;
    }

    @Override
    public List loadEntries(int id) {
        return ActivityCacheProxy.getInstance().getActivities(id);
    }

    /** The other actions registered at that start time. */
    @Override
    public List loadEntriesSince(int id, long timestamp) {
        return ActivityCacheProxy.getInstance().getOtherActivities(id, timestamp);
    }

    private static Callback createStartedCallback(final Context context, final int actionId, final long selectionTime) {
        return new ActivityCallback() {
            @Override
            public void onSuccess(CommChannel channel, BigInteger id) {
                SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(context);
                // Only this start, still waiting for confirmation, becomes UA_OK.
                if (!TextUtils.isEmpty(prefs.readString("UnplannedActionId", null)) && !TextUtils.isEmpty(prefs.readString("UnplannedActionSelectionTime", null))
                        && "UA_STARTING".equals(prefs.readString("UnplannedActionState", null))
                        && String.valueOf(actionId).equals(prefs.readString("UnplannedActionId", null))
                        && String.valueOf(selectionTime).equals(prefs.readString("UnplannedActionSelectionTime", null))) {
                    prefs.putStringValue("UnplannedActionState", "UA_OK");
                    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UNPLANNED_ACTIVITY_STATUS_CHANGE);
                }
            }
        };
    }

    private static Callback createStoppedCallback(final Context context) {
        return new ActivityCallback() {
            @Override
            public void onSuccess(CommChannel channel, BigInteger id) {
                // After a confirmed stop the unplanned activity is "Unknown" (2) from now on.
                SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(context);
                prefs.putStringValue("UnplannedActionId", String.valueOf(2));
                prefs.putStringValue("UnplannedActionSelectionTime", String.valueOf(TimeUtility.getSecondsSince2000Synced()));
                prefs.putStringValue("UnplannedActionState", null);
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UNPLANNED_ACTIVITY_STATUS_CHANGE);
            }
        };
    }

    /** Not rebuilt after a restart (function code 0); a failure leaves the preferences as they are. */
    private abstract static class ActivityCallback implements Callback {
        @Override
        public boolean onFailure(CommChannel channel, BigInteger id) {
            return false;
        }

        @Override
        public int uniqueFunctionCode() {
            return 0;
        }

        @Override
        public Object[] callbackArguments() {
            return new Object[0];
        }
    }
}
