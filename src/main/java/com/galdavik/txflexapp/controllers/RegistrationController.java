/*
 * Starts registrations and keeps the busy action, selection time and question-path flag in shared
 * preferences in step with activity changes reported to the app. onCurrentActivity and
 * generateStartRegistrationForStartedPlace read the stored ActionId before overwriting it and
 * compare it with the incoming values. When the activity changed, they resolve the action id to a
 * registration id and start that registration. Every start ends in startRegistrationBluetooth or
 * startRegistrationServer, chosen by whether server communication is allowed; both replace
 * currentRegistration, store the selection time and reset the stored sequence id before sending.
 * Dependencies are Dagger Lazy values, each created on its first get().
 */
package com.galdavik.txflexapp.controllers;

import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.GaldavikActionFactory;
import com.galdavik.txflexapp.activitymanagement.GaldavikRegistration;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.ActivityCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.RegistrationCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.database.InstructionsetDAL;
import com.galdavik.txflexapp.database.PictureDAL;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.Lazy;

import java.util.Map;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Controller for the Registration operations
 */
public class RegistrationController extends ControllerBase implements IRegistrationController {

    private static final String TAG = RegistrationController.class.getSimpleName();

    /**
     * Dagger Lazy wrappers: each dependency is created on the first get() call, and later calls
     * return that same instance.
     */
    private final Lazy<RegistrationCommunicationTarget> registrationCommunication;
    private final Lazy<ActivityCommunicationTarget> activityCommunication;
    private final Lazy<IQuestionPathFeedbackController> questionPathFeedbackController;
    private final Lazy<IPlanningController> planningController;

    /**
     * The registration in progress. The constructor sets it from a busy registration question
     * path; otherwise it is null until one of the start methods replaces it.
     */
    private GaldavikRegistration currentRegistration;

    @Inject
    public RegistrationController(final Lazy<RegistrationCommunicationTarget> registrationCommunication,
                                  final Lazy<IPlanningController> planningController,
                                  final Lazy<ActivityCommunicationTarget> activityCommunication,
                                  final Lazy<IQuestionPathFeedbackController> questionPathFeedbackController){

        this.registrationCommunication = registrationCommunication;
        this.planningController = planningController;
        this.activityCommunication = activityCommunication;
        this.questionPathFeedbackController = questionPathFeedbackController;
        // This calls questionPathFeedbackController.get(), so that one dependency is resolved
        // during construction rather than lazily.
        currentRegistration = getRegistrationWithBusyQuestionPath();
    }

    /**
     * Rebuilds the registration from a still-busy question path of type REGISTRATION, reusing its
     * action id and timestamp; returns null when there is no such path.
     */
    private GaldavikRegistration getRegistrationWithBusyQuestionPath() {
        final BusyQuestionPath busyQuestionPath = questionPathFeedbackController.get().getBusyQuestionPath(ActionType.REGISTRATION);
        if(busyQuestionPath != null) return GaldavikActionFactory.getNewRegistration(busyQuestionPath.getActionId(), busyQuestionPath.getActionTimestamp());
        return null;
    }

    @Override
    public void startRegistrationBluetooth(long selectionTime, int registrationId, PlanningItemBase busyPlanningItem, ICommunicationCallback callback) {
        currentRegistration = GaldavikActionFactory.getNewRegistration(registrationId, selectionTime);

        // Both steps run before the start message is sent, so the selection time and the zeroed
        // sequence id are already stored by the time any reply or callback for it can run.
        saveRegistrationTimestamp(selectionTime);
        resetFeedbackId(); //feedback ID starts at zero at the beginning of a registration

        registrationCommunication.get().sendStartRegistration(Communication.BLUETOOTH, selectionTime, registrationId, busyPlanningItem, callback);
    }

    /**
     * Mirrors startRegistrationBluetooth step for step; only the Communication channel passed to
     * sendStartRegistration differs.
     */
    @Override
    public void startRegistrationServer(long selectionTime, int registrationId, PlanningItemBase busyPlanningItem, ICommunicationCallback callback) {
        currentRegistration = GaldavikActionFactory.getNewRegistration(registrationId, selectionTime);

        saveRegistrationTimestamp(selectionTime);
        resetFeedbackId();

        registrationCommunication.get().sendStartRegistration(Communication.REST, selectionTime, registrationId, busyPlanningItem, callback);
    }

    /**
     * Stores the reported action id and selection time and updates the question-path flag. When
     * the action or place differs from the stored state, it also marks the place Started, clears
     * product pictures on an action change and starts the registration for that action.
     */
    @Override
    public void onCurrentActivity(String targetActionId, String selectionTime, long placeId) {
        boolean needUiUpdate = true;
        final SharedPreferencesWrapper updaterOfSharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        final PlaceItem busyPlace = planningController.get().getBusyPlace();
        // With no busy place this is 0, which isDifferentValues always treats as a change.
        final long busyPlaceId = busyPlace != null ? busyPlace.getPlaceId() : 0;
        // This is read before updateBusyAction overwrites ActionId; reading it afterwards would
        // make the previous and target ids equal and hide every action change.
        final String previousActionId = updaterOfSharedPreferences.getValue("ActionId", null);
        updateBusyAction(targetActionId, selectionTime, updaterOfSharedPreferences);

        // Always need to indicate that no question path is running anymore!!
        notifyQuestionPathClosed(targetActionId, selectionTime, updaterOfSharedPreferences);

        // Example: stored ActionId "12" on busy place 5, with incoming "12" on place 5, gives
        // false and nothing below runs; incoming "13", or place 6, gives true.
        if (isDifferentValues(previousActionId, busyPlaceId, targetActionId, placeId)) {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "CurrentActivity XML changes one of the values");
            final PlaceItem place = planningController.get().getPlace(placeId);
            // The status is set only when isTxSkyDevice(true) holds, the place is found and its
            // external status is not final.
            if (SharedPreferencesUtility.isTxSkyDevice(true) && place != null && !PlanningStatus.isFinalState(place.getExternalStatus())) {
                PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.PLACE, placeId, PlanningStatus.Started);
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "CurrentActivity XML, Planning item status is not updated to STARTED as device is not SKY device or it is already in final state");
            }
            int actionIdInt = 0;
            long selectionTimeLong = 0;
            boolean shouldUpdateFeedback = false;

            // A change counts only when both ids are present and differ ignoring case; a null
            // stored id clears neither pictures nor feedback.
            if (targetActionId != null && previousActionId != null && !targetActionId.equalsIgnoreCase(previousActionId)) {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Clearing feedback");
                shouldUpdateFeedback = true;
                PictureDAL.getInstance().clearProductPictures();
            }

            // A value that fails to parse leaves its variable at 0; if only the action id fails,
            // the parsed selection time is kept. An action id of 0 makes startRegistration return
            // without starting anything.
            try {
                if (!TextUtils.isEmpty(selectionTime)) {
                    selectionTimeLong = Long.valueOf(selectionTime);
                }

                if (!TextUtils.isEmpty(targetActionId)) {
                    actionIdInt = Integer.valueOf(targetActionId);
                }
            } catch (NumberFormatException e) {}

            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Starting registration for ActionId: " + actionIdInt);
            // Passes the action id from the activity; startRegistration forwards it to
            // startRegistrationForActivity, which maps it to a registration id.
            startRegistration(selectionTimeLong, actionIdInt);
            // needUiUpdate comes back true only when UI events are suppressed and the action
            // changed. Only in that case are the planning entry tables cleared; otherwise the
            // posted planning event is the only UI effect.
            needUiUpdate = postPlanningEvent(shouldUpdateFeedback);

            // only clear tables if we are sure UI will be sent back to UI!
            if (needUiUpdate)
                PlanningEntryDAL.getInstance().clearPlanningEntryTables();
        }

    }

    /**
     * Stores "1" under QuestionPathClosed when the action id and the selection time are both null
     * or empty, and "0" otherwise. QUESTIONPATH_CLOSED_CHANGED is posted only when the stored
     * value changes, for example from "0" to "1".
     */
    private void notifyQuestionPathClosed(String targetActionId, String selectionTime, SharedPreferencesWrapper updaterOfSharedPreferences) {
        final String oneStr = "1";
        String prevQuestionPathOpen = "0";
        String questionPathOpen = prevQuestionPathOpen;
        // A missing key reads as "0", so a first call that carries values posts nothing.
        prevQuestionPathOpen = updaterOfSharedPreferences.getValue("QuestionPathClosed", "0");
        boolean questionPathClosed = (targetActionId != null && !targetActionId.isEmpty()) || (selectionTime != null && !selectionTime.isEmpty()) ? false : true;
        if (questionPathClosed)
            questionPathOpen = oneStr;
        updaterOfSharedPreferences.putToSharedPreferences("QuestionPathClosed", questionPathOpen);

        if (!prevQuestionPathOpen.equals(questionPathOpen))
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.QUESTIONPATH_CLOSED_CHANGED);

    }

    /**
     * Posts a planning-overview event unless UI events are suppressed: the CLEARFB variant when
     * feedback must be cleared, the plain one otherwise. Returns true only when feedback must be
     * cleared but no event was posted.
     */
    private boolean postPlanningEvent(boolean shouldUpdateFeedback){
        boolean needUiUpdate = shouldUpdateFeedback;
        if (!Utility.isSuppressed()) {
            if (needUiUpdate) {
                UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER_CLEARFB);
                needUiUpdate = false;
            } else {
                UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
            }
        }

        return needUiUpdate;
    }

    /**
     * Overload of the public startRegistration with the parameters in reverse order (long, int);
     * registrationId here carries an action id. Zero means there is no action, so nothing starts.
     */
    private void startRegistration(long selectionTime, int registrationId) {
        if (registrationId == 0)
            return;

        synchronized (InstructionSetXmlParser.parseLock) {
            //we should ensure that no activity parsing occurs while we are starting a new one
            startRegistrationForActivity(registrationId, selectionTime);
        }
    }

    /**
     * A null value leaves its stored entry unchanged, while an empty string is written.
     */
    private void updateBusyAction(String targetActionId, String selectionTime, SharedPreferencesWrapper updaterOfSharedPreferences) {
        if (targetActionId != null){
            updaterOfSharedPreferences.putToSharedPreferences("ActionId", targetActionId);
        }
        if (selectionTime != null){
            updaterOfSharedPreferences.putToSharedPreferences("SelectionTime", selectionTime);
        }
    }

    /**
     * Starts the registration for an action on a place reported as started, unless it is already
     * the stored action on the busy place. Unlike updateBusyAction, this writes both values even
     * when they are null.
     */
    @Override
    public void generateStartRegistrationForStartedPlace(String targetActionId, long placeId, String selectionTime) {
        String previousActionId;

        final SharedPreferencesWrapper updaterOfSharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        // This is read before the puts below so that generateStartRegistration can compare against
        // the previous action.
        previousActionId = updaterOfSharedPreferences.getValue("ActionId", null);

        //check whether the place that we receive is even started!
        final PlaceItem busyPlace = planningController.get().getBusyPlace();
        final long busyPlaceId = busyPlace != null ? busyPlace.getPlaceId() : 0;

        // The method returns early only when both match; the same action on a different place, or
        // a new action on the same place, still goes on.
        if(previousActionId != null && previousActionId.equals(targetActionId)
                && busyPlaceId == placeId)
            return;

        updaterOfSharedPreferences.putToSharedPreferences("ActionId", targetActionId);
        updaterOfSharedPreferences.putToSharedPreferences("SelectionTime", selectionTime);

        generateStartRegistration( targetActionId, previousActionId, selectionTime);
    }

    @Override
    public void startRegistrationWithMetadata(int registrationId, long selectionTime, Map<Short, String> actionMap) {
        // Metadata starts need protocol version 10 or higher; older versions only log the current
        // version. This path neither replaces currentRegistration nor writes shared preferences.
        if(ProtocolVersions.below(10)){
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Invalid protocol version for startRegistrationWithMetadata (" + ProtocolVersions.getInstance().getProtocolVersion() + ", need: 10)");
            return;
        }

        registrationCommunication.get().sendStartRegistrationWithMetadata(registrationId, selectionTime, actionMap);
    }

    //region Static helper functions

    private static void saveRegistrationTimestamp(final long selectionTime) {
        // The value is stored as text under BUSY_REGISTRATION_SELECTIONTIME; for example, 42 is
        // stored as "42".
        final SharedPreferencesWrapper updaterOfSharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        updaterOfSharedPreferences.putToSharedPreferences("BUSY_REGISTRATION_SELECTIONTIME", String.valueOf(selectionTime));
    }

    /**
     * Returns false only when both place ids are non-zero and equal and both action ids are
     * present and equal ignoring case. For example, places 5 and 5 with "ab" and "AB" give false,
     * and places 5 and 5 with a null previous id give true.
     */
    private static boolean isDifferentValues(String previousActionId, long previousPlaceId,
                                             String targetActionId, long placeId) {
        boolean activityChanged = true;

        //the one from the sharepreferences could be null in case the app was killed
        if (placeId == 0 || previousPlaceId == 0 || placeId != previousPlaceId) {
            activityChanged = true;
        } else if (targetActionId != null && previousActionId != null && targetActionId.equalsIgnoreCase(previousActionId))
            activityChanged = false;
        return activityChanged;
    }

    //endregion

    private void generateStartRegistration(String targetActionId, String previousActionId,
                                           String selectionTime) {
        // Needs protocol version 5 or higher. On older versions the caller has already stored the
        // new values, but no registration starts.
        if(!ProtocolVersions.from(5)){
            return;
        }

        long selectionTimeLong = 0;
        int actionIdInt = 0;

        // Precondition: selectionTime and targetActionId are non-null, since isEmpty is called on
        // them directly. A value that fails to parse stays 0.
        try {
            if(!selectionTime.isEmpty()) {
                selectionTimeLong = Long.valueOf(selectionTime);
            }

            if(!targetActionId.isEmpty()) {
                actionIdInt = Integer.valueOf(targetActionId);
            }
        } catch (NumberFormatException e) {}

        // A null previous id counts as different, because equalsIgnoreCase(null) returns false, so
        // the first action after the stored id is lost still starts.
        if (targetActionId != null && !targetActionId.equalsIgnoreCase(previousActionId)) {
            startRegistrationForActivity(actionIdInt, selectionTimeLong);
        }
    }

    /**
     * Maps the action to its registration id through InstructionsetDAL; 0 means the action has no
     * registration, and nothing is sent. Bluetooth is used whenever server communication is not
     * allowed and REST otherwise, with no busy planning item and no callback.
     */
    @Override
    public void startRegistrationForActivity(int actionId, long selectionTime){
        final int registrationId = InstructionsetDAL.getInstance().getRegistrationIdFromActionId(actionId);
        if (registrationId != 0) {
            if(!ServerCommunicationControl.getInstance().communicationAllowed()){
                startRegistrationBluetooth(selectionTime, registrationId, null, null);
            } else {
                startRegistrationServer(selectionTime, registrationId, null, null);
            }
        }
    }

    /**
     * Uses the same channel choice as startRegistrationForActivity, but takes a registration id
     * directly with no lookup.
     */
    @Override
    public void startRegistration(int registrationId, long selectionTime){
        if(registrationId == 0){
            //no registration is started for an ID of 0
            return;
        }

        if(!ServerCommunicationControl.getInstance().communicationAllowed()){
            startRegistrationBluetooth(selectionTime, registrationId, null, null);
        } else {
            startRegistrationServer(selectionTime, registrationId, null, null);
        }
    }

    /**
     * The feedback id is kept in shared preferences under LastSequenceId, stored as the string
     * "0".
     */
    private static void resetFeedbackId() {
        final SharedPreferencesWrapper updaterOfSharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        updaterOfSharedPreferences.putToSharedPreferences("LastSequenceId", String.valueOf(0));
    }
}
