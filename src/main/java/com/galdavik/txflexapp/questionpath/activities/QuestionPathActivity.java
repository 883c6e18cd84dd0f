package com.galdavik.txflexapp.questionpath.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.base.HomeBaseActivity;
import app.codes.ActionType;
import app.comm.adapter.PlanningFeedbackSender;
import app.controller.MessageSink;
import app.entry.QuestionFragmentBase;
import app.entry.QuestionPathNotReadyFragment;
import app.entry.QuestionPathOverviewFragment;
import app.entry.UnsupportedEntryFragment;
import app.entry.codes.ClosureReason;
import app.helper.CodeLabelProvider;
import app.instructionset.InstructionSetService;
import app.dispatch.DrivingHistory;
import app.message.LtcItem;
import app.message2.Element2;
import app.model.Event;
import app.model.PopupInfo;
import app.model.Reference2;
import app.obtalia.ObtaLiaLauncherContract;
import app.pallet.PlanningEntry;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.questionpath.QuestionPathBuffer;
import app.questionpath.ResultRecord;
import app.questionpath.control.BusyQuestionPathRepository;
import app.questionpath.control.IncompleteAlarmScheduler;
import app.questionpath.control.QuestionPathStarter;
import app.questionpath.control.QuestionPathStore;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import app.session.UserSession;
import app.ui.event.StatusEvent;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.activitymanagement.events.ActivityHistoryCurrentActivity;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.questionpath.interfaces.ActionTimestampProvider;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser;
import com.galdavik.txflexapp.questionpath.logic.SetNextViewLaunchHelper;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import feedback.FeedbackHandler;

import fragment.QuestionFragmentFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import planning.operations.PlanningOperation;

/**
 * Hosts one question path: it walks the action's entries with a QuestionPathTraverser, shows the
 * fragment for the current entry, keeps the path as a busy question path so it can be resumed,
 * and reports the completion. Started with the extras "actionId", "actionType" and
 * "actionTimestamp" for a new path, or "busyQuestionPathId" (and "showOverview") to resume one.
 */
public class QuestionPathActivity extends HomeBaseActivity implements QuestionPathTraverser.QuestionPathCallback,
        QuestionFragmentBase.QuestionHost, QuestionPathOverviewFragment.QuestionPathHost,
        QuestionPathNotReadyFragment.PathNotReadyHost, QuestionPathNotReadyFragment.ActivityHistoryListener, ActionTimestampProvider {

    /** Source of the question paths this screen runs, unless a subclass says otherwise. */
    public static final QuestionPathType defaultSource = QuestionPathType.FLEX_QP;
    public static final QuestionPathType INITIAL_PATH = defaultSource;
    public static final com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType QUESTION_PATH_TYPE =
            com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType.FLEX_QP;

    private static final String QUESTION_TAG = "question_path_question";
    private static final String OVERVIEW_TAG = "question_path_overview";

    public UserSession sessionTracker;
    public ObtaLiaLauncherContract obtaLiaLauncher;
    public IDriverController loginSession;
    public PlanningFeedbackSender feedbackSubmitter;
    public FeedbackHandler completionRecorder;
    public InstructionSetService actionRepository;
    public QuestionPathStarter actionLookup;
    public PlanningRepository planningManager;
    public QuestionPathStore viewCallbacks;
    public BusyQuestionPathRepository busyQuestionPathStore;
    public IncompleteAlarmScheduler driveStateTracker;
    public MessageSink serverRequester;
    public IActivityController actionSender;

    public QuestionPathTraverser questionPathController;
    public PopupInfo currentAction;
    public ActivityType actionType = ActivityType.ACTIVITY;
    public long actionTimestamp = -1L;
    public BusyQuestionPath busyQuestionPath;
    public long busyQuestionPathId = -1L;
    public long currentEntryId = -1L;
    public Bundle currentInputState;
    public boolean showOverview;
    public boolean overviewClicked;
    /** Feedback id of the answer being edited from the overview; -2 while none is. */
    public int editAnswerFeedbackId = -2;
    public boolean questionEditMode;
    /** Module to open when the path is completed; -1 for none. */
    public int pendingAction = -1;
    /** Action to start when the path is completed; -1 for none. */
    public int pendingActionId = -1;

    private final QuestionFragmentFactory fragmentFactory = new QuestionFragmentFactory();
    private QuestionPathBuffer buffer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.activity_content;
        super.onCreate(savedInstanceState);
        initializeState(savedInstanceState);
        if (questionPathController == null || isFinishing()) {
            return;
        }
        if (showOverview) {
            openOverview();
        } else {
            showNextQuestion();
        }
    }

    /**
     * Reads the action, its type and timestamp and the busy question path from the saved state or
     * the intent, then builds the traverser and replays the answers given so far.
     */
    public void initializeState(Bundle state) {
        int actionId = -1;
        List feedback = null;
        ArrayList proposals = null;
        List operations = null;
        if (state != null) {
            actionId = state.getInt("actionId", -1);
            actionType = ActivityType.fromValue(state.getInt("actionType", actionType.getValue()));
            setActionTimestamp(state.getLong("actionTimestamp", -1L));
            overviewClicked = state.getBoolean("show_overview_clicked");
            editAnswerFeedbackId = state.getInt("edit_answer_feedback_id", -2);
            feedback = state.getParcelableArrayList("qp_feedbacks");
            proposals = state.getParcelableArrayList("qp_proposals");
            operations = state.getParcelableArrayList("qp_complete_operations");
            busyQuestionPath = busyQuestionPathStore.findByTimestamp(state.getLong("busyQuestionPathId", -1L));
            currentInputState = state.getParcelable("current_input_state");
            showOverview = state.getBoolean("showOverview");
        } else if (getIntent() != null) {
            busyQuestionPathId = getIntent().getLongExtra("busyQuestionPathId", -1L);
            showOverview = getIntent().getBooleanExtra("showOverview", false);
            if (busyQuestionPathId > 0L) {
                // Resumes the busy path: action, timestamp, answers and operations come from the
                // store.
                busyQuestionPath = busyQuestionPathStore.findByTimestamp(busyQuestionPathId);
                actionId = busyQuestionPath.getActionId();
                actionType = ActivityType.fromValue(busyQuestionPath.getActionType().getValue());
                setActionTimestamp(busyQuestionPath.getActionTimestamp());
                feedback = busyQuestionPathStore.findHistory(busyQuestionPathId);
                operations = busyQuestionPathStore.findActivityHistory(busyQuestionPathId);
            } else {
                actionId = getIntent().getIntExtra("actionId", -1);
                actionType = ActivityType.fromValue(getIntent().getIntExtra("actionType", actionType.getValue()));
                setActionTimestamp(getIntent().getLongExtra("actionTimestamp", -1L));
                busyQuestionPath = busyQuestionPathStore.createBusy(actionId, actionType, actionTimestamp, 0L, getQuestionPathSource());
            }
        }
        if (!startActionQuestionPath(actionId, actionType)) {
            return;
        }
        questionPathController = QuestionPathTraverser.QuestionPathTraverserFactory.createTraverser(currentAction, getQuestionPathSource(), this);
        if (questionPathController == null) {
            finish();
            return;
        }
        restoreQuestionPath(feedback, proposals, operations);
    }

    /**
     * Loads the action with its question path. An unknown action or one of another type finishes
     * the activity and returns false.
     */
    public boolean startActionQuestionPath(int actionId, ActivityType type) {
        if (actionId != -1) {
            currentAction = actionRepository.getActionWithPath(actionId, getQuestionPathSource());
        }
        if (currentAction == null) {
            LogUtility.log("QuestionPathActivity", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Could not find action '" + actionId + "'.");
            busyQuestionPathStore.removeIfValid(busyQuestionPath);
            finish();
            return false;
        }
        return validateActionType(actionId, type);
    }

    public boolean validateActionType(int actionId, ActivityType type) {
        if (!currentAction.getCategory().equals(type)) {
            LogUtility.log("QuestionPathActivity", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Action '" + actionId + "' is not of type " + type + ". Terminating activity.");
            busyQuestionPathStore.removeIfValid(busyQuestionPath);
            finish();
            return false;
        }
        return true;
    }

    public QuestionPathType getQuestionPathSource() {
        return defaultSource;
    }

    public void setActionTimestamp(long timestamp) {
        actionTimestamp = timestamp;
    }

    @Override
    public long getActionTimestamp() {
        return actionTimestamp;
    }

    /**
     * Replays the stored answers (none for a new path), the queued answers and the pending
     * completion operations.
     */
    public void restoreQuestionPath(List feedback, ArrayList proposals, List operations) {
        // The traverser's "planning id" is the action timestamp its answers carry (SelectionTime).
        questionPathController.setPlanningId(actionTimestamp);
        questionPathController.restoreQuestionPath(feedback != null ? feedback : new ArrayList<ResultRecord>(), proposals,
                operations, feedbackTime());
    }

    /**
     * The time an answer is given, which the traverser stores as the answer's feedback time.
     */
    private long feedbackTime() {
        return getCurrentTime();
    }

    /**
     * Shows the fragment for the current entry, or the overview once every entry is answered.
     */
    public void showNextQuestion() {
        // An activity waits for its start time from the OBC; the OBC's ActivityHistory releases it.
        if (actionType == ActivityType.ACTIVITY && actionTimestamp < 0) {
            showFragmentInLeftPane(QuestionPathNotReadyFragment.class, null, false, QUESTION_TAG);
            return;
        }
        Event entry = questionPathController == null ? null : questionPathController.getSession();
        if (entry == null) {
            openOverview();
            return;
        }
        currentEntryId = entry.getId();
        Class fragmentClass = fragmentFactory.getFragmentClass(entry);
        Bundle args = new Bundle();
        args.putParcelable("entry", entry);
        args.putParcelable("entry_data", questionPathController.getCurrentFeedback());
        args.putInt("action_type_id", currentAction.getVehicleId());
        args.putParcelable("current_input_state", currentInputState);
        args.putLong("action_timestamp", actionTimestamp);
        showFragmentInLeftPane(fragmentClass != null ? fragmentClass : UnsupportedEntryFragment.class, args, false, QUESTION_TAG);
    }

    public boolean hasNextQuestion() {
        return questionPathController != null && questionPathController.getSession() != null;
    }

    public void openOverview() {
        showFragmentInLeftPane(QuestionPathOverviewFragment.class, null, false, OVERVIEW_TAG);
    }

    public QuestionFragmentBase getQuestionFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(QUESTION_TAG);
        return fragment instanceof QuestionFragmentBase ? (QuestionFragmentBase) fragment : null;
    }

    public void refreshQuestionFragment() {
        QuestionFragmentBase fragment = getQuestionFragment();
        if (fragment != null) {
            fragment.refreshUI();
        }
    }

    /**
     * Drops the fragments of the previous path and shows the current entry of the new one.
     */
    public void resetFragments() {
        getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showNextQuestion();
    }

    public void refreshOnResult(boolean showNext) {
        if (showNext) {
            showNextQuestion();
        } else {
            refreshQuestionFragment();
        }
    }

    public void setQuestionEditMode(boolean editMode) {
        questionEditMode = editMode;
    }

    /**
     * Back goes to the previous answer of the path; false when there is none or an answer from
     * the overview is being edited.
     */
    public boolean handleBackPressed() {
        if (questionPathController == null || editAnswerFeedbackId != -2 || overviewClicked) {
            return false;
        }
        List<ResultRecord> answers = questionPathController.getFeedbackList();
        if (answers.isEmpty()) {
            return false;
        }
        questionPathController.rewindToFeedback(answers.get(answers.size() - 1).getOrder(), feedbackTime(), true);
        showNextQuestion();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (handleBackPressed()) {
            return;
        }
        if (overviewClicked && hasNextQuestion()) {
            overviewClicked = false;
            showNextQuestion();
            return;
        }
        // The busy path stays stored, so the path can be resumed later.
        finish();
    }

    public void saveCurrentInputState(Bundle outState) {
        QuestionFragmentBase fragment = getQuestionFragment();
        if (fragment != null) {
            currentInputState = fragment.getInputState();
        }
    }

    public void saveQuestionLists(Bundle outState) {
        if (questionPathController != null) {
            outState.putParcelableArrayList("qp_feedbacks", questionPathController.getFeedbackList());
            outState.putParcelableArrayList("qp_proposals", questionPathController.getSortedFeedbacks());
            outState.putParcelableArrayList("qp_complete_operations", questionPathController.getPendingOperationsCopy());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveCurrentInputState(outState);
        if (currentAction != null) {
            outState.putInt("actionId", currentAction.getVehicleId());
        }
        outState.putInt("actionType", actionType.getValue());
        outState.putLong("actionTimestamp", actionTimestamp);
        outState.putBoolean("show_overview_clicked", overviewClicked);
        outState.putInt("edit_answer_feedback_id", editAnswerFeedbackId);
        outState.putBoolean("showOverview", showOverview);
        outState.putParcelable("current_input_state", currentInputState);
        saveQuestionLists(outState);
        if (busyQuestionPath != null) {
            outState.putLong("busyQuestionPathId", busyQuestionPath.getId());
        }
    }

    /**
     * Results of screens a question fragment started go to that fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QuestionFragmentBase fragment = getQuestionFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reports the start of an action: an activity without a planning is started as unplanned, and
     * the timestamp is kept for the completion of its path.
     */
    public void processActionStart(long planningId, PopupInfo action, long timestamp) {
        if (action.getCategory() == ActivityType.ACTIVITY && planningId <= 0L) {
            actionSender.startUnplannedActivity(action.getVehicleId(), timestamp, false);
        }
        BusySelectionTimeStore.getInstance().putTimeStamp(planningId, action.getVehicleId(), timestamp);
    }

    /**
     * Stops the activity that is running now.
     */
    public void stopCurrentActivity() {
        GaldavikAction current = actionSender.getCurrentActivity();
        if (current != null) {
            actionSender.stopUnplannedActivity(current.getId(), TimeUtility.getSecondsSince2000Synced());
        }
    }

    /**
     * A resumed path whose activity had no start time yet takes it from the activity history, when
     * the latest activity there is this path's action.
     */
    public void checkRecentActivityHistory(int actionId, long timestamp) {
        if (timestamp >= 0) {
            return;
        }
        List<GaldavikAction> history = actionSender.getActivityReport();
        if (history != null && !history.isEmpty() && history.get(0).getId() == actionId) {
            setActionTimestamp(history.get(0).getStartTime());
            busyQuestionPath.setActionTimestamp(actionTimestamp);
            busyQuestionPathStore.save(busyQuestionPath);
        }
    }

    public boolean isInspectionAction(int actionId) {
        return "Inspection".equalsIgnoreCase(actionRepository.getDisplayText(ActionType.ACTION, actionId, true));
    }

    public void discardBusyQuestionPath() {
        busyQuestionPathStore.removeIfValid(busyQuestionPath);
    }

    /**
     * Remembers a module to open once the path is completed.
     */
    @Override
    public void launchScreen(int moduleId) {
        if (SetNextViewLaunchHelper.isRequestedScreenAvailableAndAllowedToLaunch(moduleId)) {
            pendingAction = moduleId;
        }
    }

    /**
     * Opens the screen of a module id (SetNextViewLaunchHelper's launch codes).
     */
    public void launchModuleById(int moduleId) {
        Class<?> screen;
        switch (moduleId) {
            case SetNextViewLaunchHelper.launchInstructionSetScreen:
                screen = UnplannedActivitiesActivity.class;
                break;
            case SetNextViewLaunchHelper.launchMessageOverViewScreen:
                screen = TextmessagesActivity.class;
                break;
            case SetNextViewLaunchHelper.launchPlanningOverviewScreen:
                screen = PlanningOverview.class;
                break;
            case SetNextViewLaunchHelper.launchServiceTimeScreen:
                screen = ServiceTimesActivity.class;
                break;
            case SetNextViewLaunchHelper.launchEcoCoachScreen:
                screen = EcoAssistantActivity.class;
                break;
            case SetNextViewLaunchHelper.launchObtaLiaApplication:
                launchObtaLiaApp();
                return;
            default:
                LogUtility.log("QuestionPathActivity", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "No screen for module " + moduleId);
                return;
        }
        startActivity(new Intent(this, screen));
    }

    // QuestionPathTraverser.QuestionPathCallback

    @Override
    public void onOperationAdded(PlanningOperation op) {
        busyQuestionPathStore.storeCompleteOperation(busyQuestionPath, op);
    }

    /**
     * A new answer is stored with the busy path and sent; an answer from the overview ends the edit mode.
     */
    @Override
    public void showFeedback(ResultRecord item, boolean isNew) {
        if (isNew) {
            if (busyQuestionPathStore.storeFeedback(busyQuestionPath, item)) {
                feedbackSubmitter.sendFormQuery(item, planningManager);
            }
            editAnswerFeedbackId = -2;
        }
        handleFeedback(item);
    }

    @Override
    public void showUpdatedFeedback(ResultRecord item, boolean isNew) {
        busyQuestionPathStore.storeFeedback(busyQuestionPath, item);
        refreshQuestionFragment();
    }

    /**
     * The answer is taken, so the next question starts without the saved input.
     */
    public void handleFeedback(ResultRecord feedback) {
        currentInputState = null;
    }

    /**
     * Records the completion, removes the busy path, then starts a pending action or module.
     */
    @Override
    public void onPathCompleted(int actionId, ActivityType action, long timestamp, ClosureReason reason) {
        LogUtility.log("QuestionPathActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "notifyQuestionPathCompleted(): " + actionId + ", " + timestamp + ", " + reason);
        completionRecorder.sendFeedback(actionId, action, timestamp, reason, getQuestionPathSource());
        driveStateTracker.cancel(this);
        if (reason == ClosureReason.CANCELED_BY_DRIVER) {
            discardBusyQuestionPath();
            setResult(RESULT_CANCELED);
        } else {
            busyQuestionPathStore.removeIfValid(busyQuestionPath);
            setResult(RESULT_OK);
        }
        if (pendingActionId != -1) {
            PopupInfo next = actionLookup.startQuestionPath(pendingActionId);
            pendingActionId = -1;
            if (next != null) {
                processActionStart(-1L, next, TimeUtility.getSecondsSince2000Synced());
            }
        }
        if (pendingAction != -1) {
            launchModuleById(pendingAction);
        }
        finish();
    }

    /**
     * Runs after the completion operations.
     */
    @Override
    public void onPathFinished() {
        showOverview = false;
        currentInputState = null;
    }

    /**
     * A NextQuestionPath operation names the action to start at the end of the path.
     */
    @Override
    public void onEntryChanged(int entryPosition) {
        pendingActionId = entryPosition;
    }

    /**
     * The automatic answers stopped at an entry the driver has to answer, or at the end.
     */
    @Override
    public void rollbackPath() {
        showNextQuestion();
    }

    /**
     * Keeps the planning items a LoadTableContents entry found, for the busy path.
     */
    @Override
    public void showActions(LtcItem place, List jobs) {
        busyQuestionPathStore.storeActivityHistory(place, busyQuestionPath != null ? busyQuestionPath.getId() : -1L, jobs);
    }

    @Override
    public List<Event> loadPathFromAction(Reference2 reference) {
        return actionRepository.loadQuestionPath(reference, getQuestionPathSource());
    }

    /**
     * The question path buffer, loaded once from the store.
     */
    @Override
    public QuestionPathBuffer getBuffer() {
        if (buffer == null) {
            buffer = viewCallbacks.loadSnapshot();
        }
        return buffer;
    }

    /**
     * The instruction set's text with this id.
     */
    @Override
    public String formatTime(long textId) {
        return CodeLabelProvider.getInstance().getPrimaryLabel(textId);
    }

    // Question fragment host

    @Override
    public void submitEntry(Element2 answer) {
        questionPathController.answerCurrentQuestion(answer, feedbackTime());
    }

    /**
     * Records the answer again for the current entry without moving on.
     */
    @Override
    public void setEntry(Element2 answer) {
        questionPathController.updateAnswerCurrentQuestion(answer, feedbackTime());
    }

    @Override
    public Set getTouchedEntries() {
        return questionPathController.getAnsweredIds();
    }

    @Override
    public String getQuestionText() {
        Event entry = questionPathController == null ? null : questionPathController.getSession();
        return entry == null ? "" : formatTime(entry.getStartTime());
    }

    @Override
    public String getActionTitle() {
        // The action's name by its id; PopupInfo's text holds the action's planning module.
        return currentAction != null ? actionRepository.getDisplayText(ActionType.ACTION, currentAction.getVehicleId(), false) : "";
    }

    @Override
    public String getHeaderTitle() {
        return getActionTitle();
    }

    @Override
    public String getScreenTitle() {
        return getHeaderTitle();
    }

    @Override
    public boolean isActionsAvailable() {
        return !TextUtils.isEmpty(getActionTitle());
    }

    /**
     * There is something to show in the overview once an answer is given.
     */
    @Override
    public boolean hasInfo() {
        return questionPathController != null && !questionPathController.getFeedbackList().isEmpty();
    }

    /**
     * The OBC's current activity is this path's action: its start time releases the path.
     */
    @Override
    public DrivingHistory getActivityStatus(ActivityHistoryCurrentActivity event) {
        return event.getId() == currentAction.getVehicleId() ? new DrivingHistory(event.getId(), event.getStartTime()) : null;
    }

    @Override
    public void refreshActivityUI(long activityTimestamp, boolean notify) {
        setActionTimestamp(activityTimestamp);
        questionPathController.setPlanningId(activityTimestamp);
        busyQuestionPath.setActionTimestamp(activityTimestamp);
        busyQuestionPathStore.save(busyQuestionPath);
        showNextQuestion();
    }

    @Override
    public void onInfoClicked() {
        overviewClicked = true;
        openOverview();
    }

    @Override
    public void onSecondaryAction() {
        onSkipRequested();
    }

    @Override
    public long getCurrentTime() {
        return TimeUtility.getSecondsSince2000Synced();
    }

    /**
     * The planning item the question path is answered for.
     */
    @Override
    public PlanningEntry getQuestionPathKey() {
        return questionPathController.getCurrentContext();
    }

    // Overview host

    /**
     * 1: next and skip buttons.
     */
    @Override
    public int getButtonMode() {
        return 1;
    }

    @Override
    public List getItems() {
        return questionPathController.getFeedbackList();
    }

    /**
     * The path may be closed once every entry is answered.
     */
    @Override
    public boolean isAnswerValid() {
        return questionPathController != null && questionPathController.getSession() == null;
    }

    @Override
    public void onNextRequested() {
        overviewClicked = false;
        if (hasNextQuestion()) {
            showNextQuestion();
        } else {
            questionPathController.completeQuestionPath(ClosureReason.CLOSED_BY_DRIVER);
        }
    }

    @Override
    public void onSkipRequested() {
        questionPathController.completeQuestionPath(ClosureReason.CANCELED_BY_DRIVER);
    }

    /** Answers cannot be changed while driving. */
    @Override
    public boolean isReadOnly() {
        return "DRIVING".equals(SharedPrefsUtility.getCurrentDriveState());
    }

    @Override
    public boolean canEdit() {
        return !isReadOnly() && editAnswerFeedbackId == -2;
    }

    @Override
    public boolean hasActiveTrip() {
        return hasNextQuestion();
    }

    @Override
    public Event getCurrentRecord() {
        return questionPathController.getSession();
    }

    @Override
    public boolean isPlanningMode() {
        return overviewClicked;
    }

    /**
     * Goes back to the answer with this feedback id so it can be changed; the later answers are
     * replayed where they still fit.
     */
    @Override
    public void onEditRequested(int feedbackId) {
        editAnswerFeedbackId = feedbackId;
        overviewClicked = false;
        questionPathController.rewindToFeedback(feedbackId, feedbackTime(), true);
        showNextQuestion();
    }

    // UI events that concern the question shown

    @Override
    public void onLoginReceived() {
        refreshQuestionFragment();
    }

    @Override
    public void refreshPlanningOverview() {
        refreshQuestionFragment();
    }

    @Override
    public void updateMessages() {
        refreshQuestionFragment();
    }

    @Override
    public void refreshActivities() {
        refreshQuestionFragment();
    }

    @Override
    public void onInstructionSetUpdated() {
        refreshQuestionFragment();
    }

    @Override
    public void onQuestionPathClosedChanged() {
        refreshQuestionFragment();
    }

    @Override
    public void updateSensors() {
        refreshQuestionFragment();
    }
}
