/*
 * Reacts to changes in the busy activity and planning place by storing them in preferences and in
 * BusySelectionTimeStore, then starting a registration. A registration goes out over REST through
 * onMessage when server communication is allowed, and otherwise over Bluetooth through onReply.
 * Both record a standstill, save the timestamp and reset the sequence id. onTextSent and onError
 * decide from the stored "ActionId" and "BusyPlaceId" whether anything changed, so their reads
 * must come before the writes that replace those values. Registration lookups run under
 * InstructionSetXmlParser.parseLock.
 */
package app.controller;

import android.text.TextUtils;
import android.util.Log;

import app.bluetooth.CommChannel;
import dagger.Lazy;
import app.comm.callback.Callback;
import app.comm.adapter.RegistrationCommunicator;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.database2.InstructionSetDal;
import app.database2.PictureDal;
import app.dispatch.ActionHistoryFactory;
import app.dispatch.StandstillHistory;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.planning3.PlanningDatabase;
import app.protocol.ActivityType;
import app.questionpath.control.BusyQuestionPathRepository;
import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.Map;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class RegistrationController extends com.galdavik.txflexapp.controllers.ControllerBase implements MessageSink {

    /**
     * Resolved as a PlanningRepository in onTextSent and onError.
     */
    public final Lazy dataServiceProvider;
    /**
     * Resolved as a RegistrationCommunicator each time a registration or metadata is sent.
     */
    public final Lazy workService;
    private static final String TAG = "RegistrationController";
    /**
     * Within this class it is read only by the constructor's log line.
     */
    public final Lazy activityCommunication;
    /**
     * Resolved as a BusyQuestionPathRepository in loadCurrentRegistration, which the constructor
     * calls, so it is fetched at construction.
     */
    public final Lazy activityProvider;
    /**
     * Starts from the busy registration path, if any, and is replaced on every onMessage and
     * onReply.
     */
    public StandstillHistory currentRegistration;

    public RegistrationController(Lazy workService,
                                  Lazy dataServiceProvider,
                                  Lazy activityCommunication,
                                  Lazy activityProvider) {
        this.workService = workService;
        this.dataServiceProvider = dataServiceProvider;
        this.activityCommunication = activityCommunication;
        this.activityProvider = activityProvider;
        this.currentRegistration = loadCurrentRegistration();
        Log.d(TAG, "AccitivityCommunication:-" + activityCommunication
                + ", CurrentRegistration:-" + currentRegistration);
    }

    /**
     * Reports a change when either planning id is 0, the ids differ, or the activity ids are not
     * both non-null and equal ignoring case. For example, ("12", 5, "12", 5) is false, ("12", 5,
     * "12", 0) is true and (null, 5, null, 5) is true.
     */
    public static boolean isRegistrationChanged(String activityId, long previousPlanningId,
                                                String newActivityId, long newPlanningId) {
        boolean changed = newPlanningId == 0L
                || previousPlanningId == 0L
                || newPlanningId != previousPlanningId;
        return changed
                || !(newActivityId != null
                && activityId != null
                && newActivityId.equalsIgnoreCase(activityId));
    }

    /**
     * Stored as the string "0".
     */
    public static void resetLastSequenceId() {
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(
                FlexApplication.getAppContext());
        preferences.putStringValue("LastSequenceId", String.valueOf(0));
    }

    public static void saveRegistrationTimestamp(long planningId, long activityId, long timestamp) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PLAN,
                " saveRegistrationTimestamp - PlanningId: " + planningId
                        + " - actionId: " + activityId + " - timestamp: " + timestamp);
        // The final false flag is passed to the store unchanged.
        BusySelectionTimeStore.getInstance().putTimeStampForRegistrationId(planningId, activityId, timestamp, false);
    }

    /**
     * Sends over REST. planningItem and reply may be null; a null planning item falls back to
     * "BusyPlaceId", or 0 when that is missing.
     */
    @Override
    public void onMessage(long selectionTime, int actionId, PlanningItemBase planningItem, Callback reply) {
        this.currentRegistration = ActionHistoryFactory.createStandstill(actionId, selectionTime);

        // Without a planning item, fall back to the stored busy place id
        long planningId = planningItem != null
                ? planningItem.getPlanningId()
                : SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getLong("BusyPlaceId", 0L);

        saveRegistrationTimestamp(planningId, actionId, selectionTime);
        resetLastSequenceId();

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN,
                " startRegistrationServer: planningId: " + planningId
                        + " - registrationActionId: " + actionId + " - selectionTime: " + selectionTime);

        // This local shadows the field of the same name.
        RegistrationCommunicator workService = (RegistrationCommunicator) this.workService.get();
        workService.startRegistration(CommChannel.REST, selectionTime, actionId, planningItem, reply);
    }

    public final void deleteItinerary(String activityId, String previousActivityId, String selectionTime, PlanningItemBase planningItem) {
        // Does nothing below protocol 5.
        if (ProtocolVersions.from(5)) {
            long selection = 0;
            int actionId = 0;
            try {
                if (!selectionTime.isEmpty()) {
                    selection = Long.valueOf(selectionTime);
                }
                if (!activityId.isEmpty()) {
                    actionId = Integer.valueOf(activityId);
                }
            } catch (NumberFormatException e) {
                com.galdavik.txflexapp.logging.Log.e(TAG, "Exception while deleting itinerary", e);
            }

            // Starts only when the new activity id differs from the previous one, ignoring case; a
            // null previous id counts as different. For example, "7" after "7" does nothing, while
            // "7" after "8" starts activity 7.
            if (activityId != null && !activityId.equalsIgnoreCase(previousActivityId)) {
                startRegistrationForActivity(actionId, selection, planningItem);
            }
        }
    }

    /**
     * Sends over Bluetooth, using jobId as both the standstill time and the saved timestamp.
     * Unlike onMessage, it writes no start log.
     */
    @Override
    public void onReply(long jobId, int actionId, PlanningItemBase planningItem, Callback reply) {

        this.currentRegistration = ActionHistoryFactory.createStandstill(actionId, jobId);

        saveRegistrationTimestamp((planningItem != null
                        ? planningItem.getPlanningId()
                        : SharedPreferencesWrapper
                        .getInstance(FlexApplication.getAppContext())
                        .getLong("BusyPlaceId", 0L)),
                actionId, jobId);
        resetLastSequenceId();

        RegistrationCommunicator workService = (RegistrationCommunicator) this.workService.get();
        workService.startRegistration(CommChannel.BLUETOOTH, jobId, actionId, planningItem, reply);
    }

    public final StandstillHistory loadCurrentRegistration() {
        BusyQuestionPathRepository controller = (BusyQuestionPathRepository) activityProvider.get();
        // Returns null when no registration path is busy.
        BusyQuestionPath registration = controller.findBusy(ActivityType.REGISTRATION);
        if (registration != null) {
            return ActionHistoryFactory.createStandstill(
                    registration.getActionId(),
                    registration.getActionTimestamp());
        }
        return null;
    }

    /**
     * Writes "0" when either the activity id or the selection time is non-empty, and "1"
     * otherwise. The UI event fires only when the stored value changes; for example, a stored "1"
     * with activity "7" writes "0" and posts the event.
     */
    public final void updateQuestionPathClosed(String activityId, String selectionTime, SharedPreferencesWrapper preferences) {
        // "0" is the fallback passed for a missing key.
        String closedStatus = preferences.readString("QuestionPathClosed", "0");
        String updatedStatus = "1";
        if ((activityId != null && !activityId.isEmpty()) || (selectionTime != null && !selectionTime.isEmpty())) {
            updatedStatus = "0";
        }
        preferences.putStringValue("QuestionPathClosed", updatedStatus);
        if (!closedStatus.equals(updatedStatus)) {
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.QUESTIONPATH_CLOSED_CHANGED);
        }
    }

    /**
     * When not suppressed, reset posts event GO_TO_PLANNINGOVERVIEW_IF_DEEPER_CLEARFB and returns false, otherwise event GO_TO_PLANNINGOVERVIEW_IF_DEEPER is
     * posted. So the result is true only for reset while suppressed.
     */
    public final boolean checkDeviceReady(boolean reset) {
        if (!Utility.isSuppressed()) {
            if (reset) {
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER_CLEARFB);
                return false;
            }
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
        }
        return reset;
    }

    /**
     * Action id 0 means there is nothing to start. The lookup runs while holding
     * InstructionSetXmlParser.parseLock.
     */
    public final void startRegistrationSynced(long selectionTime, int activityId, PlanningItemBase planningItem) {
        if (activityId == 0) {
            return; // If current action id is 0, then don't do anything
        }
        synchronized (InstructionSetXmlParser.parseLock) {
            startRegistrationForActivity(activityId, selectionTime, planningItem);
        }
    }

    /**
     * A registration id of 0 means no registration is coupled with the activity. planningItem may
     * be null, in which case both log lines show "none" for it.
     */
    public void startRegistrationForActivity(int activityId, long selectText, PlanningItemBase planningItem) {
        // The looked-up value, not activityId, becomes the registration id passed on.
        int registrationId = InstructionSetDal.getInstance().findInstructionSetCount(activityId);
        if (registrationId != 0) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    " startRegistrationForActivity - PlanningId: "
                            + (planningItem != null ? planningItem.getPlanningId() + "-" + planningItem.getItemType() : "none")
                            + " - ActivityId: " + activityId + " - RegistrationId: " + registrationId + " - selectionTime: " + selectText);
            // Without server communication, the registration goes over Bluetooth via onReply;
            // otherwise it goes over REST via onMessage. No reply callback is given either way.
            if (!ServerCommunicationControl.getInstance().isCommunicationAllowed()) {
                onReply(selectText, registrationId, planningItem, null);
            } else {
                onMessage(selectText, registrationId, planningItem, null);
            }
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    " no startRegistrationForActivity as no registration coupled with activity - PlanningId: "
                            + (planningItem != null ? planningItem.getPlanningId() + "-" + planningItem.getItemType() : "none")
                            + " - ActivityId: " + activityId + " - RegistrationId: " + registrationId + " - selectionTime: " + selectText);
        }
    }

    /**
     * "ActionId" is overwritten only for a non-null activity id. An empty selection time clears
     * the place's timestamp. Otherwise both strings must parse as numbers, or
     * NumberFormatException propagates to the caller.
     */
    public final void updateBusyAction(String activityId, String selectionTime, SharedPreferencesWrapper preferences, long planningId) {

        if (activityId != null) {
            preferences.putStringValue("ActionId", activityId);
        }

        if (TextUtils.isEmpty(selectionTime)) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN,
                    " updateBusyAction : clearing busy selection time (selection time was empty) for place id:  " + planningId);
            BusySelectionTimeStore.getInstance().clearTimeStamp(planningId);
        } else {
            BusySelectionTimeStore.getInstance().putTimeStamp(planningId, Integer.parseInt(activityId), Long.parseLong(selectionTime));
        }
    }

    /**
     * Uses the given id directly as the registration id, with no instruction-set lookup. The
     * planning item is null, so the place id comes from "BusyPlaceId".
     */
    @Override
    public void onAck(int registrationId, long timestamp) {
        if (registrationId == 0) {
            return; // If current action id is 0, then dont do anything
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                " startRegistration "
                        + " - RegistrationId: " + registrationId + " - selectionTime: " + timestamp);
        if (!ServerCommunicationControl.getInstance().isCommunicationAllowed()) {
            onReply(timestamp, registrationId, null, null);
        } else {
            onMessage(timestamp, registrationId, null, null);
        }
    }

    @Override
    public void onBatch(int registrationId, long timestamp, Map params) {
        // Below protocol 10 it only logs and sends nothing.
        if (ProtocolVersions.below(10)) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "Invalid protocol version for startRegistrationWithMetadata ("
                            + ProtocolVersions.getInstance().getProtocolVersion()
                            + ", need: 10)");
            return;
        }

        RegistrationCommunicator workService = (RegistrationCommunicator) this.workService.get();
        workService.sendStartRegistrationWithMetadata(registrationId, timestamp, params);
    }

    /**
     * Acts when the registration changed or no timestamp was stored yet for this place and
     * activity. For example, with stored "5", new "6" and planning 10 unchanged, it clears picture
     * feedback, sets reset and starts activity 6.
     */
    @Override
    public void onTextSent(String activityId, String selectionTime, long planningId) {

        PlanningRepository planningStore = (PlanningRepository) dataServiceProvider.get();
        PlaceItem planningItem = planningStore.findPlace(planningId);
        SharedPreferencesWrapper preferences =
                SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // The previous place comes from the repository's current place, with 0 when there is none.
        PlaceItem currentPlace = planningStore.getCurrentPlace();
        long previousPlanningId = currentPlace != null ? currentPlace.getItemId() : 0;
        // Read before updateBusyAction overwrites "ActionId", so it still holds the old activity.
        String storedActivity = preferences.readString("ActionId", null);
        // Checked before updateBusyAction stores the new timestamp, so it reflects the earlier
        // state. A non-empty, non-numeric activity id throws NumberFormatException here, which is
        // not caught.
        boolean timeStampPresent = !TextUtils.isEmpty(activityId)
                && BusySelectionTimeStore.getInstance().containsTimeStampForId(planningId, Long.parseLong(activityId));

        updateBusyAction(activityId, selectionTime, preferences, planningId);
        updateQuestionPathClosed(activityId, selectionTime, preferences);

        if (isRegistrationChanged(storedActivity, previousPlanningId, activityId, planningId) || !timeStampPresent) {

            // Drops the old place's timestamp only when there was an old place and it differs from
            // the new one.
            if (previousPlanningId != 0L && previousPlanningId != planningId) {
                BusySelectionTimeStore.getInstance().clearTimeStamp(previousPlanningId);
            }

            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "CurrentActivity XML changes one of the values");

            boolean reset = true;

            // Only for the special device type and a non-final status is the place marked STARTED
            // and the scan filter reset.
            if (SharedPrefsUtility.isSpecialSkyDevice(true) && planningItem != null &&
                    !PlanningStatus.isFinalState(planningItem.getExternalStatus())) {
                PlanningDatabase.getInstance().updatePlanningStatus(PlanningLevel.PLACE, planningId, PlanningStatus.STARTED);
                SharedPrefsUtility.setScanStateFilter(FlexApplication.getAppContext(), "0;0;0");
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "CurrentActivity XML, Planning item status is not updated to STARTED as device is not SKY device or it is already in final state");
            }

            // reset stays true only when both ids are non-null and differ ignoring case; only then
            // are all stored pictures cleared.
            if (activityId != null && storedActivity != null && !activityId.equalsIgnoreCase(storedActivity)) {

                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Clearing feedback");
                PictureDal.getInstance().clearAll();
            } else {
                reset = false;
            }

            long actualSelectionTime = 0;
            int numericActivityId = 0;
            try {
                if (!TextUtils.isEmpty(selectionTime)) {
                    actualSelectionTime = Long.valueOf(selectionTime);
                }
                if (!TextUtils.isEmpty(activityId)) {
                    numericActivityId = Integer.valueOf(activityId);
                }
            } catch (NumberFormatException e) {
                com.galdavik.txflexapp.logging.Log.e(TAG, "Exception while deleting itinerary", e);
            }

            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Starting registration for ActionId: " + numericActivityId);

            if (planningItem == null) {
                planningItem = new PlaceItem();
                // Without a stored planning item, build one from the given planning id and action id
                planningItem.setPlanningId(planningId);
                planningItem.setPlannedActionId(numericActivityId);
            }
            // Stored before the registration starts, so "BusyPlaceId" already names the new place.
            preferences.putLongValue("BusyPlaceId", planningId);

            startRegistrationSynced(actualSelectionTime, numericActivityId, planningItem);

            // True only for a reset while suppressed, and only then are the planning entry tables
            // cleared.
            if (checkDeviceReady(reset)) {
                PlanningEntryDAL.getInstance().clearPlanningEntryTables();
            }
        }
    }

    /**
     * The early return compares the activity id case-sensitively, unlike deleteItinerary, which
     * ignores case. Past it, the new ids are stored, and deleteItinerary gets the old "ActionId"
     * as the previous id, so a registration starts only when the activity changed.
     */
    @Override
    public void onError(String activityId, long planningId, String selectionTime) {

        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        String currentActivityId = preferences.readString("ActionId", null);

        PlanningRepository planningStore = (PlanningRepository) dataServiceProvider.get();
        PlaceItem currentPlace = planningStore.getCurrentPlace();
        long planningIdLong = currentPlace != null ? currentPlace.getItemId() : 0L;

        // Nothing to do when the same activity id and planning id are already busy
        if (currentActivityId != null && currentActivityId.equals(activityId) && (planningIdLong == planningId)) {
            return;
        }

        preferences.putStringValue("ActionId", activityId);
        preferences.putLongValue("BusyPlaceId", planningId);

        // The timestamp is stored only for a non-empty selection time; the activity id must then
        // parse as a long.
        if (!TextUtils.isEmpty(selectionTime)) {
            BusySelectionTimeStore.getInstance().putTimeStampForRegistrationId(planningId, Long.parseLong(activityId), Long.parseLong(selectionTime), false);
        }
        PlanningRepository repository = (PlanningRepository) dataServiceProvider.get();
        PlanningItemBase item = repository.findPlace(planningId);
        deleteItinerary(activityId, currentActivityId, selectionTime, item);
    }
}
