/*
 * Runs a registration question path tied to a fixed action id (20 to 24). It either resumes a
 * stored busy path or creates a new one from the launching intent. initializeState restores from
 * saved state or the intent, checks the action in startActionQuestionPath, builds a traverser,
 * marks the login-logout path active in shared preferences and delays all UI events. While it
 * runs, refresh and update callbacks only record the latest UI event id, which onDestroy posts
 * before lifting the delay. Completed operations are persisted to the busy store. On completion it
 * sends feedback and removes the busy path, then either restarts with a pending action or clears
 * the active flag, launches a pending module and finishes.
 */
package com.galdavik.txflexapp.questionpath.activities;

import app.comm.adapter.PlanningFeedbackSender;

import app.protocol.ActivityType;

import app.ui.event.StatusEvent;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import app.events.MainThreadEventBus;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.logic.SetNextViewLaunchHelper;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser.QuestionPathTraverserFactory;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import registration.RegistrationHistory;

import app.instructionset.InstructionSetService;

import app.model.PopupInfo;

import app.entry.codes.ClosureReason;

import java.util.ArrayList;
import java.util.List;

import app.planning2.BusySelectionTimeStore;

import planning.operations.NextQuestionPathOperation;
import planning.operations.PlanningOperation;
import planning.operations.SetNextViewEndOperation;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class LoginLogoutQuestionPathActivity extends QuestionPathActivity {

    /**
     * Gives the category of the current action's vehicle id. Category 23 blocks the pending-action
     * restart, operation storage and screen launches.
     */
    public InstructionSetService actionRules;
    /**
     * Read by refreshRegistrationHistory; any non-empty history forces a reserved completion.
     */
    public RegistrationHistory feedbackStore;

    public CountDownTimer logoutTimer;
    /**
     * Latest UI event id recorded while UI events are delayed; -1 means none. Each callback
     * overwrites it, so only the last survives: updatePlanning followed by updateMessages posts
     * only MESSAGEUPDATE in onDestroy.
     */
    public int pendingNotificationId = -1;

    public long logoutQpTimer;
    public int logoutScreenOrientation;
    /**
     * Captured in showNextQuestion and saved under the logout orientation key, which restores into
     * logoutScreenOrientation.
     */
    public int screenOrientation;
    public PlanningFeedbackSender loginState;
    /**
     * Taken from saved state, the intent extra, or the action repository's category for the
     * action. It selects the title and start popup text; -1 means unset.
     */
    public int fixedActionId;

    /**
     * Stays -1 unless registration history was found, in which case it becomes 779 and is handed
     * to setResult on completion.
     */
    public int resultCode = -1;

    /**
     * These callbacks do not refresh anything while the path is open; they only record which event
     * onDestroy should post.
     */
    @Override
    public void refreshPlanningOverview() {
        pendingNotificationId = UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH;
    }

    @Override
    public void updatePlanning() {
        pendingNotificationId = UpdateUIEvent.Event.UPDATE_PLANNING;
    }

    @Override
    public void deletePlanning() {
        pendingNotificationId = UpdateUIEvent.Event.DELETE_PLANNING;
    }

    @Override
    public void goToPlanningOverview() {
        pendingNotificationId = UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW;
    }

    @Override
    public void updateMessages() {
        pendingNotificationId = UpdateUIEvent.Event.MESSAGEUPDATE;
    }

    @Override
    public void onNewMessagesArrived(StatusEvent event){
        pendingNotificationId = UpdateUIEvent.Event.NEW_MESSAGES_ARRIVED;
    }

    @Override
    public void onNewMessageArrived(StatusEvent event) {
        // Unlike the sibling callbacks, the stored id is the event's own type, not a fixed
        // constant.
        pendingNotificationId = event.getEventType();
    }

    @Override
    public void showNextQuestion() {
        super.showNextQuestion();
        // Read after super so the orientation matches the question just shown.
        screenOrientation = getResources().getConfiguration().orientation;
        feedbackStore.isStartAction(fixedActionId);
    }

    /**
     * Completes the path with the reserved reason as soon as stored history exists. A null or
     * empty list leaves the path running.
     */
    @Override
    public void refreshRegistrationHistory() {
        List<?> feedbackEntry = feedbackStore.getAll();
        if (feedbackEntry != null && !feedbackEntry.isEmpty()){
            resultCode = 779;
            completeWithReservedReason();
        }
    }

    @Override
    public void onPathCompleted(int action, ActivityType actionType, long timestamp, ClosureReason reason) {
        LogUtility.log("LoginLogoutQuestionPathActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                "notifyQuestionPathCompleted(): " + action + ", " + timestamp + ", " + reason);

        // Feedback is sent before the busy path is removed, so the stored record stays available
        // until the completion is reported.
        completionRecorder.sendFeedback(action, actionType, timestamp, reason, defaultSource);

        feedbackStore.isNewDriverAction(fixedActionId);

        setResult(resultCode);

        boolean deleted = busyQuestionPathStore.removeIfValid(busyQuestionPath);
        LogUtility.log("LoginLogoutQuestionPathActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                "notifyQuestionPathCompleted: deleted feedback from database for completed question path = " + deleted);

        // pendingActionId is reset before the lookup, so it is consumed once. If the lookup yields
        // null, control falls through to the normal finish below.
        if (pendingActionId != -1 && actionRules.getActionCategory(currentAction.getVehicleId()) != 23) {
            PopupInfo nextAction = actionLookup.startQuestionPath(pendingActionId);
            pendingActionId = -1;
            if (nextAction != null) {
                // Returns without clearing the active flag or allowing UI events, because the
                // restarted path keeps running in this activity.
                restartWithAction(nextAction);
                return;
            }
        }

        // Clears the active flag (-1) and lifts the UI event delay set in initializeState before
        // anything else is launched.
        SharedPrefsUtility.setLoginLogoutQpActive(getApplicationContext(), -1);
        setMonitoring(false);
        SharedPrefsUtility.setInspectionQpCompleted(true);

        // A screen recorded by launchScreen takes precedence over the next view stored for a busy
        // path; with neither set, nothing is launched.
        if (pendingAction != -1){
            launchModuleById(pendingAction);
        }else{
            int pendingActivityModule = SharedPrefsUtility.getNextViewForBusyQp(this);
            if (pendingActivityModule != -1){
                launchModuleById(SharedPrefsUtility.getNextViewForBusyQp(this));
            }
        }
        BusySelectionTimeStore.getInstance().clearTimeStamp(action);
        finish();
    }

    /**
     * true queues all UI events until a later false call or onDestroy releases them.
     */
    public final void setMonitoring(boolean enable) {
        UiEventQueue queue = UiEventQueue.getInstance();

        if (enable)
            queue.delayAllUiEvents();
        else
            queue.allowAllUiEvents();
    }

    @Override
    public void onOperationAdded(PlanningOperation operation) {
        if(actionRules.getActionCategory(currentAction.getVehicleId()) != 23
                && (!operation.getClass().isInstance(SetNextViewEndOperation.class)
                || !operation.getClass().isInstance(NextQuestionPathOperation.class))) {
            // The class is matched by canonical name, ignoring case. The view index is saved so
            // that onPathCompleted and a later busy-path resume can read it.
            if (operation.getClass().getCanonicalName().equalsIgnoreCase(SetNextViewEndOperation.class.getCanonicalName())){
                    SharedPrefsUtility.setNextViewForBusyQp(this, ((SetNextViewEndOperation) operation).getViewIndex());
            }
            // Each accepted operation is persisted against the busy path so a resumed path can
            // replay it.
            busyQuestionPathStore.storeCompleteOperation(busyQuestionPath, operation);
        }
    }

    @Override
    public String getScreenTitle() {
        return "";
    }

    /**
     * 20 and 21 use the driver subtitle, 22 the co-driver subtitle, 23 and 24 the logout title
     * with the driver or co-driver name. Other ids get a title only for inspection actions,
     * falling back to the customer name when the driver name is empty.
     */
    @Override
    public String getActionTitle() {
        String displayName;
        switch (fixedActionId){
            case 20:
            case 21:
                displayName = buildSubtitleForId();
                break;
            case 22:
                displayName = buildSubtitleForTimestamp();
                break;
            case 23:
                displayName = getString(R.string.REGISTRATION_LOGOUT_TITLE) + " " + loginSession.getDriverName();
                break;
            case 24:
                displayName = getString(R.string.REGISTRATION_LOGOUT_TITLE) + " " + loginSession.getCoDriverName();
                break;
            default:
                if(isInspectionAction(currentAction.getVehicleId())){
                    String driverName = loginSession.getDriverName().isEmpty() ? sessionTracker.getCustomerName(this) : loginSession.getDriverName();
                    displayName = getString(R.string.INSPECTION_FRAGMENT_TITLE).toUpperCase() + " " + driverName;
                }else{
                    displayName = "";
                }
                break;
        }
        return displayName;
    }

    /**
     * Returns false and finishes when no action is found or it has no items. A dismissable action
     * is accepted before the item check, so it passes even with no items. With actionId -1 the
     * existing currentAction is kept, so a fresh start with -1 and no current action ends here.
     */
    @Override
    public boolean startActionQuestionPath(int actionId, ActivityType actionType) {
        if (actionId != -1)
            currentAction = actionRepository.getActionWithPath(actionId, QuestionPathActivity.defaultSource);

        if (currentAction == null) {

            LogLevel level = LogLevel.LOGLEVEL_ALWAYS;

            LogUtility.log("LoginLogoutQuestionPathActivity", level, LogType.QP, "Could not find action '" + actionId + "'.");

            if (busyQuestionPath != null) {
                LogUtility.log("LoginLogoutQuestionPathActivity", level, LogType.QP,
                        "Confirming and removing busy question path '" + busyQuestionPath.getId() + "' for action '" + actionId + "'");

                // Reserved-closure feedback is sent only when a positive action timestamp exists;
                // the busy path is removed either way.
                if (actionTimestamp > 0) {
                    completionRecorder.sendFeedback(actionId, actionType, actionTimestamp, ClosureReason.RESERVED, app.protocol.QuestionPathType.fromValue(busyQuestionPath.getQuestionPathType().getValue()));
                }

                busyQuestionPathStore.removeIfValid(busyQuestionPath);
            }

            finish();
            return false;
        }
        else if (currentAction.isDismissable()) {
            return true;
        } else if (currentAction.getItems() == null || currentAction.getItems().isEmpty()) {
            LogUtility.log("LoginLogoutQuestionPathActivity", LogLevel.LOGLEVEL_ALWAYS, LogType.QP,
                    "Action '" + actionId + "' has no question path. Terminating Registration.");
            if (busyQuestionPath != null) {
                busyQuestionPathStore.removeIfValid(busyQuestionPath);
            }
            finish();
            return false;
        }

        return true;
    }

    /**
     * Saved state wins over the intent, so a recreated activity resumes its own path instead of
     * re-reading launch extras.
     */
    @Override
    public void initializeState(Bundle state) {
        actionType = ActivityType.REGISTRATION;

        int actionId = -1;

        List feedback = null;

        ArrayList proposals = null;

        List operations = null;

        // Any existing bus subscriber is unregistered before state is rebuilt.
        if (busSubscriber != null)
            MainThreadEventBus.getInstance().unregister(busSubscriber);

        if (state != null) {
            actionId = state.getInt("actionId", -1);
            fixedActionId = state.getInt("qp_fixed_action_id", -1);
            actionType = ActivityType.fromValue(state.getInt("actionType", actionType.getValue()));
            setActionTimestamp(state.getLong("actionTimestamp", -1L));
            overviewClicked = state.getBoolean("show_overview_clicked");
            editAnswerFeedbackId = state.getInt("edit_answer_feedback_id", -2);
            feedback = state.getParcelableArrayList("qp_feedbacks");
            proposals = state.getParcelableArrayList("qp_proposals");
            operations = state.getParcelableArrayList("qp_complete_operations");
            // The saved busy path id is looked up in the store through findByTimestamp.
            long timestamp = state.getLong("busyQuestionPathId", -1L);
            busyQuestionPath = busyQuestionPathStore.findByTimestamp(timestamp);
            currentInputState = state.getParcelable("current_input_state");
            showOverview = state.getBoolean("showOverview");
            logoutQpTimer = state.getLong("logout_qp_timer");
            logoutScreenOrientation = state.getInt("logout_qp_screen_orientation");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                //Check if the QP has to be started as a busy QP.
                busyQuestionPathId =  getIntent().getLongExtra("busyQuestionPathId", -1L);
                showOverview = getIntent().getBooleanExtra("showOverview", false);
                fixedActionId = getIntent().getIntExtra("fixed_action_id", -1);
                // A positive busy id means resume: the action id, timestamp, feedback and
                // operation history all come from the stored path.
                if(busyQuestionPathId > 0L) {
                    busyQuestionPath = busyQuestionPathStore.findByTimestamp(busyQuestionPathId);
                    actionId = busyQuestionPath.getActionId();

                    LogUtility.log("LoginLogoutQuestionPathActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "initialize() with intent has busyQP with actionId: "
                            + actionId + " with actionTimeStamp: " + busyQuestionPath.getActionTimestamp());
                    setActionTimestamp(busyQuestionPath.getActionTimestamp());
                    feedback = busyQuestionPathStore.findHistory(busyQuestionPathId);
                    operations = busyQuestionPathStore.findActivityHistory(busyQuestionPathId);

                    // For ACTIVITY-typed busy paths, the stored next view index is stored again as
                    // a SetNextViewEndOperation.
                    if(busyQuestionPath.getActionType().getValue() == ActivityType.ACTIVITY.getValue()) {
                        int viewIndex = SharedPrefsUtility.getNextViewForBusyQp(this);
                        busyQuestionPathStore.storeCompleteOperation(busyQuestionPath, new SetNextViewEndOperation(viewIndex));
                    }
                } else {
                    //Else start the QP as a normal QP.
                    actionId = getIntent().getIntExtra("actionId", -1);
                    // The fixed id is derived from the action's category. The start popup is shown
                    // only on this fresh-start branch, so recreating the activity from saved state
                    // does not repeat it.
                    fixedActionId = actionRepository.getActionCategory(actionId);
                    LogUtility.log("LoginLogoutQuestionPathActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                            "initialize() with intent has NO busyQP with actionId: " + actionId + " with actionTimeStamp: " + getIntent().getLongExtra("actionTimestamp", -1L));
                    setActionTimestamp(getIntent().getLongExtra("actionTimestamp", -1L));
                    actionType = ActivityType.fromValue(getIntent().getIntExtra("actionType", ActivityType.REGISTRATION.getValue()));
                    // The new busy path is always created with the REGISTRATION type, whatever
                    // actionType the intent carried.
                    busyQuestionPath = busyQuestionPathStore.createBusy(actionId, ActivityType.REGISTRATION, actionTimestamp, 0L, defaultSource);
                    showFixedActionPopup(fixedActionId);


                }
            }
        }

        // A false result means startActionQuestionPath has already called finish.
        if (!startActionQuestionPath(actionId, ActivityType.REGISTRATION))
            return;

        // The question path to be shown was selected in startActionQuestionPath().
        questionPathController = QuestionPathTraverserFactory.createTraverser(currentAction, defaultSource, this);
        if (questionPathController == null){
            finish();
            return;
        }
        // The active flag and the UI event delay are set only after a traverser exists; without
        // one the activity finishes with neither applied.
        SharedPrefsUtility.setLoginLogoutQpActive(getApplicationContext(), fixedActionId);

        //This is to pause all UI events while the login-logout qp is open.
        setMonitoring(true);

        // On a fresh start the proposals list is null; feedback and operations are null unless a
        // busy path was resumed.
        restoreQuestionPath(feedback, proposals, operations);
    }

    /**
     * Unknown ids are logged and return before any popup activity is started.
     */
    public void showFixedActionPopup(int fixedActionId) {
        String title;
        String message;
        Intent popup = new Intent(this, Popup.class);
        switch (fixedActionId){
            case 20:
            case 21:
                title = getString(R.string.REGISTRATION_LOGIN_TITLE);
                message = getString(R.string.REGISTRATION_LOGIN_MESSAGE);
                break;
            case 22:
                title = getString(R.string.REGISTRATION_LOGIN_TITLE);
                message = getString(R.string.REGISTRATION_LOGIN_TIME_STAMP_MESSAGE);
                break;
            case 23:
                title = getString(R.string.REGISTRATION_LOGOUT_TITLE);
                message = getString(R.string.REGISTRATION_LOGOUT_MESSAGE);
                break;
            case 24:
                title = getString(R.string.REGISTRATION_LOGOUT_TITLE);
                message = getString(R.string.REGISTRATION_LOGOUT_CO_DRIVER_MESSAGE);
                break;
            default:
                LogUtility.log("LoginLogoutQuestionPathActivity", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Invalid fixedActionId !! Not showing pop up");
                return;
        }
        popup.putExtra("EXTRA_BEEP",true);
        popup.putExtra("EXTRA_SOUND_PRIORITY", 1);
        popup.putExtra("POPUP_TITLE",title);
        popup.putExtra("POPUP_TEXT",message);
        popup.putExtra("NO_EMPTY_COMMENT",1);
        popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
        startActivity(popup);
    }

    /**
     * Uses the driver name when present. Otherwise it appends the driver id, or a blank when the
     * id is 0: id 512 gives title + " 512", and id 0 gives title + "  ".
     */
    public final String buildSubtitleForId() {
        String subTitle = "";
        String driverWithIdString =  "";
        if(!loginSession.getDriverName().isEmpty()){
            subTitle = getString(R.string.REGISTRATION_LOGIN_TITLE) + " " + loginSession.getDriverName();
        } else {
            driverWithIdString = " " + (loginSession.getDriverId() != 0 ? loginSession.getDriverId() : " ");
            subTitle = getString(R.string.REGISTRATION_LOGIN_TITLE) + driverWithIdString;
        }
        return subTitle;
    }

    /**
     * Same rule as buildSubtitleForId, applied to the co-driver name and id.
     */
    public final String buildSubtitleForTimestamp() {
        String subTitle = "";
        String withIdString = "";
        if(!loginSession.getCoDriverName().isEmpty()){
            subTitle = getString(R.string.REGISTRATION_LOGIN_TITLE) + " " + loginSession.getCoDriverName();
        } else {
            withIdString = " " + (loginSession.getCoDriverId() != 0 ? loginSession.getCoDriverId() : " ");
            subTitle = getString(R.string.REGISTRATION_LOGIN_TITLE) + withIdString;
        }
        return subTitle;
    }

    /**
     * Only records the module; onPathCompleted launches it after the path ends. Rejected requests
     * are only logged.
     */
    @Override
    public void launchScreen(int moduleId) {

        if (SetNextViewLaunchHelper.isRequestedScreenAvailableAndAllowedToLaunch(moduleId) && actionRules.getActionCategory(currentAction.getVehicleId()) != 23){
            pendingAction = moduleId;
        }else{
            LogUtility.log("LoginLogoutQuestionPathActivity", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Required SetNextModule either is not available OR given QP is for LogoutDriver");
        }
    }

    public final void restartWithAction(PopupInfo action){
        // The new timestamp is in seconds since 2000, synced, and is used for both the busy path
        // and the action start.
        long actionTimestamp = TimeUtility.getSecondsSince2000Synced();
        // An action without items is started directly, with no question path, and the activity
        // shuts down as in a normal completion.
        if(!action.hasItems()) {
            processActionStart(-1L, action, actionTimestamp);
            SharedPrefsUtility.setLoginLogoutQpActive(getApplicationContext(), -1);
            setMonitoring(false);
            finish();
            return;
        }

        questionPathController = null;
        currentAction = action;

        actionType = action.getCategory();

        // Only REGISTRATION actions keep the timestamp on the field; other categories store -1.
        setActionTimestamp(actionType == ActivityType.REGISTRATION ? actionTimestamp : -1L);

        // The local actionTimestamp shadows the field. The busy path takes the field value
        // (possibly -1), while processActionStart below gets the local value.
        busyQuestionPath = busyQuestionPathStore.createBusy(currentAction.getVehicleId(), actionType, this.actionTimestamp, 0L, defaultSource);
        // Input state, entry id and overview flag are reset so nothing from the previous path
        // carries over.
        currentInputState = null;
        currentEntryId = -1L;
        showOverview = false;

        final QuestionPathTraverser newController = QuestionPathTraverserFactory.createTraverser(currentAction, defaultSource, this);

        if (newController != null) {
            questionPathController = newController;
        } else {
            SharedPrefsUtility.setLoginLogoutQpActive(getApplicationContext(), -1);
            setMonitoring(false);
            finish();
            return;
        }

        // Passing nulls starts the new path with no restored feedback, proposals or operations.
        restoreQuestionPath(null, null, null);
        processActionStart(-1L, action, actionTimestamp);
        resetFragments();
    }

    /**
     * Deletes the stored busy path first, then closes the traverser with the reserved reason.
     * Without a traverser the activity just finishes.
     */
    public void completeWithReservedReason(){

        LogUtility.log("LoginLogoutQuestionPathActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                "Logout received. Completing question path with reason: reserved");

        busyQuestionPathStore.delete(this.busyQuestionPath);

        final QuestionPathTraverser controller = this.questionPathController;
        if( controller == null ) {
            finish();
            return;
        }
        controller.completeQuestionPath(ClosureReason.RESERVED);
    }

    @Override
    public void onInfoClicked() {
        // Info clicks behave exactly like a back press.
        onBackPressed();
    }

    @Override
    public void onLoginReceived(){
        // The session is refreshed before the base handling runs.
        refreshSession();
        super.onLoginReceived();
    }

    @Override
    public boolean hasInfo() {
        return true;
    }

    /**
     * Back is swallowed unless handleBackPressed consumes it; otherwise a toast explains why
     * leaving is blocked.
     */
    @Override
    public void onBackPressed() {
        //Supress back press.
        if(handleBackPressed()){
            return;
        }
        ToastUtil.show(this, R.string.REGISTRATION_BACK_BUTTON_POPUP);
    }


    @Override
    public void onLogoutCoDriverReceived(){
        // Only a path whose active flag was stored as 24 is completed on a co-driver logout.
        if(SharedPrefsUtility.getLoginLogoutQpActive(this) == 24){
            LogUtility.log("LoginLogoutQuestionPathActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                    "Logout received. Completing question path with reason: reserved");
            completeWithReservedReason();
        }
    }

    @Override
    public int getButtonMode() {
        // Dismissable actions get button mode 4, all others mode 2.
        if (currentAction.isDismissable())
            return 4;
        else
            return 2;
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so it cannot fire after the activity is gone.
        if (logoutTimer != null) {
            logoutTimer.cancel();
            logoutTimer = null;
        }

        if (pendingNotificationId != -1) {
            UiEventQueue.getInstance().postUiEvent(pendingNotificationId);
        }

        // Called unconditionally, so the UI event delay is lifted even when the activity ends
        // without reaching onPathCompleted.
        UiEventQueue.getInstance().allowAllUiEvents();

        super.onDestroy();
    }

    /**
     * The keys mirror those read in initializeState. The busy path id is written only when a path
     * exists, so a restore without one reads -1.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveCurrentInputState(outState);
        outState.putInt("actionId", currentAction.getVehicleId());
        outState.putInt("qp_fixed_action_id", fixedActionId);
        outState.putInt("actionType", currentAction.getCategory().getValue());
        outState.putLong("actionTimestamp", actionTimestamp);
        outState.putBoolean("show_overview_clicked", overviewClicked);
        outState.putInt("edit_answer_feedback_id", editAnswerFeedbackId);
        outState.putBoolean("showOverview", showOverview);
        outState.putParcelable("current_input_state", currentInputState);
        outState.putLong("logout_qp_timer", logoutQpTimer);
        outState.putInt("logout_qp_screen_orientation", screenOrientation);

        saveQuestionLists(outState);

        if(busyQuestionPath != null) {
            outState.putLong("busyQuestionPathId", busyQuestionPath.getId());
        }
    }

    @Override
    public void discardBusyQuestionPath() {
        // Removes the stored busy path record.
        busyQuestionPathStore.delete(busyQuestionPath);
    }

}
