/*
 * Runs a question path for one planning item and keeps that item's status and the stored busy path
 * in step with it. initializeState picks the path's action, planning id, level and timestamp from
 * one of three places: saved instance state, a busy path being resumed, or a fresh intent. It then
 * builds the traverser and replays any restored answers. New answers are stored in the busy path
 * store before they are sent. On completion, a driver cancel rolls the item's status back and
 * returns RESULT_CANCELED, while a normal close marks the item as the current selection.
 * Afterwards a pending action, a module or the planning overview takes over.
 */
package com.galdavik.txflexapp.questionpath.activities;

import app.entry.QuestionFragmentBase;

import app.protocol.QuestionPathType;

import app.model.PopupInfo;

import app.model.Event;

import app.entry.codes.ClosureReason;

import app.settings.GeneralSettings;

import app.questionpath.ResultRecord;

import app.planning2.BusySelectionTimeStore;

import app.planning2.PlanningRepository;

import app.planning2.PlanningRequestFactory;

import app.pallet.PlanningEntry;

import app.pallet.PlanningItemBase;

import app.protocol.ActivityType;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

import com.galdavik.txflexapp.constants.ProtocolVersions;

import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public final class PlanningQuestionPathActivity extends QuestionPathActivity
{
    private static final String LOG_CLASS_NAME = "PlanningQuestionPathActivity";

    /**
     * Display text of the planning item, used as the header title; it is only set once
     * initializeState has built a traverser.
     */
    public String planningLabel;
    /**
     * Repository that looks items up by id and level, reports the current place and records the
     * current selection after a normal completion.
     */
    public PlanningRepository planningController;
    /**
     * Used only to push status changes when a cancel rolls the planning item back.
     */
    public PlanningRequestFactory planningStatusController;
    /**
     * Comes from saved state, from a resumed busy path, or from the "PLANNING_ID" extra (default
     * 0); it is written back in onSaveInstanceState.
     */
    public long planningId;
    /**
     * Is NONE when a resumed busy path points to an item that no longer exists; TRIP makes next
     * actions restart inside this activity.
     */
    public PlanningLevel planningLevel;

    @Override
    public PlanningEntry getQuestionPathKey()
    {
        // Delegates to the traverser, so it only has meaning after initializeState has created
        // questionPathController.
        return questionPathController.getCurrentContext();
    }

    @Override
    public boolean isAnswerValid()
    {
        // On a special SKY device every answer is accepted without the base validation.
        if (SharedPrefsUtility.isSpecialSkyDevice(getApplicationContext(), false))
        {
            return true;
        }

        return super.isAnswerValid();
    }

    @Override
    public void showFeedback(ResultRecord feedback, boolean isNewFeedback)
    {
        LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_INCREASED, LogType.QP, "notifyQuestionPathFeedbackEntered() - feedback id: " + feedback.getOrder()
                + " (is new feedback: " + isNewFeedback + ")");

        // Only new feedback is stored and sent; an edited answer goes straight to handleFeedback.
        if (isNewFeedback)
        {
            // The form query is sent only when the store reports success, so feedback that was not
            // persisted is never sent.
            if (busyQuestionPathStore.storeFeedback(busyQuestionPath, feedback))
            {
                feedbackSubmitter.sendFormQuery(feedback, planningController);
            }

            // -2 is the "not editing an answer" marker that onBackPressed checks.
            editAnswerFeedbackId = -2;
        }

        handleFeedback(feedback);
    }

    @Override
    public void showNextQuestion()
    {
        int buttonMode = getButtonMode();
        Event associatedEvent = questionPathController.getSession();

        // Trip -> mogelijk event overslaan
        if (planningLevel == PlanningLevel.TRIP && (questionPathController.getAction() == null || !questionPathController.getAction().hasItems()))
        {
            // For a trip whose action has no items, with no session event and button mode 1 or 4,
            // the path closes as CLOSED_BY_DRIVER and the activity finishes. Mode 3, returned on a
            // special SKY device without Bluetooth, falls through to the base and shows the next
            // question.
            if (associatedEvent == null && (buttonMode == 1 || buttonMode == 4))
            {
                questionPathController.completeQuestionPath(ClosureReason.CLOSED_BY_DRIVER);
                finish();
            }
            else
            {
                super.showNextQuestion();
            }
        }
        else
        {
            super.showNextQuestion();
        }
    }

    @Override
    public void onPathCompleted(int actionId, ActivityType actionType, long timestamp, ClosureReason reason)
    {
        LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "notifyQuestionPathCompleted(): " + actionId + ", " + timestamp + ", " + reason);

        // Cancel branch: roll the planning status back and drop the busy path, so a later start
        // begins fresh.
        if (reason.equals(ClosureReason.CANCELED_BY_DRIVER))//Question Path is canceled
        {
            // When standalone mode is on, the running activity is left going and only the question
            // path ends.
            boolean isCloseQpWhenDriving = GeneralSettings.getInstance().isStandaloneEnabled();

            LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "notifyQuestionPathCompleted: question path canceled, " +
                    (isCloseQpWhenDriving ? "not " : "") + "stopping current activity, setting status of planning item " + planningId +
                    " back to not started, deleting feedback for completed question path");

            if (!isCloseQpWhenDriving)
            {
                stopCurrentActivity();
            }

            //As QP is canceled, revert back current planning to notstarted state.(if temporary or started state)
            PlanningItemBase planningItem = planningController.findItem(planningId, planningLevel, false);

            Log.d(LOG_CLASS_NAME, "notifyQuestionPathCompleted: PlanningLevel - " + planningLevel + " isCloseQpWhenDriving - " + isCloseQpWhenDriving);
            // The lookup does not throw on a missing item; a null item is only logged and skips
            // the status rollback below.
            if (planningItem != null)
            {
                Log.d(LOG_CLASS_NAME, "notifyQuestionPathCompleted PlanningItem ExternalStatus - " + planningItem.getExternalStatus()
                        + " PreviousStatus - " + planningItem.getPreviousExternalStatus());
            }

            // Any exception from getCurrentPlace or the rollback is logged and swallowed, so the
            // busy path is still removed and RESULT_CANCELED is still set.
            try
            {
                LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.TEXT,
                        "notifyQuestionPathCompleted  planningController.getBusyPlace().isQuestionPathCompleted(); - "
                                + planningController.getCurrentPlace().isQuestionPathCompleted());
                if (planningItem != null)
                {
                    restorePlanningStatus(planningItem);
                }
            }
            catch (Exception e)
            {
                Log.e(LOG_CLASS_NAME, Log.getStackTraceString(e));
            }

            busyQuestionPathStore.removeIfValid(busyQuestionPath);
            setResult(RESULT_CANCELED);
        }
        else
        {
            // Completion branch for any reason other than a driver cancel.
            LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "notifyQuestionPathCompleted: completing question path for planning item " +
                    planningId + ", deleting feedback for completed question path");

            // This also sets RESULT_OK, even when the selection update below is skipped.
            recordCompletionFeedback(actionId, timestamp, reason);

            // Will go to this condition for a normal device,
            // or for a special SKY device when hasCurrentLocationAndBtConnected is true
            boolean hasCurrentLocationAndBtConnected = Utility.canStartWithoutBluetooth();

            // A special SKY device without Bluetooth and location keeps its busy path and does not
            // move the current selection, but the result stays RESULT_OK.
            if (!SharedPrefsUtility.isSpecialSkyDevice(getApplicationContext(), false) || hasCurrentLocationAndBtConnected)
            {
                // Marks this item at this level as the current selection after the path finished
                // normally.
                planningController.setCurrentSelection(planningId, planningLevel, true);
                busyQuestionPathStore.removeIfValid(busyQuestionPath);
                setResult(RESULT_OK);
            }
        }

        //Start pending action if any
        if (startPendingAction())
        {
            // A started pending action now owns this activity, either by restarting the path in
            // place or by launching a new one, so the normal finish must not run.
            return;
        }

        // Reached after both the cancel and the completion branch when there is no pending action.
        finishAfterCompletion();
    }

    @Override
    public QuestionPathType getQuestionPathSource()
    {
        // REGISTRATION maps to SKY_QP; any other type, including a null actionType, maps to
        // FLEX_QP because equals is called on the constant.
        return ActivityType.REGISTRATION.equals(actionType) ? QuestionPathType.SKY_QP : QuestionPathType.FLEX_QP;
    }

    @Override
    public void stopCurrentActivity()
    {
        // On a supported SKY device the stop is sent directly with the current action's vehicle id
        // and a synced seconds-since-2000 time; other devices use the base behaviour.
        if (SharedPrefsUtility.isSupportedSkyDevice(getApplicationContext(), false))
        {
            actionSender.stopPlannedActivity(currentAction.getVehicleId(), TimeUtility.getSecondsSince2000Synced());
        }
        else
        {
            super.stopCurrentActivity();
        }
    }

    /**
     * Uses pendingActionId (-1 means none) and clears it whether or not the lookup finds an
     * action, so a failed pending action is not tried again. It returns true only when
     * startNextAction was called.
     */
    public final boolean startPendingAction()
    {
        boolean actionWasStarted = false;
        PopupInfo action;

        if (pendingActionId != -1)
        {
            if ((action = actionLookup.startQuestionPathForAction(getApplicationContext(), pendingActionId)) == null)
            {
                pendingActionId = -1;
            }
            else
            {
                pendingActionId = -1;
                startNextAction(action);
                actionWasStarted = true;
            }
        }

        return actionWasStarted;
    }

    /**
     * Rolls the item's status back in two stages. Example: external STARTED, previous NOT_STARTED
     * and the current place's path not completed gives NOT_STARTED and returns. Example: external
     * FLEX_TEMPORARY_STARTED_PAUSED with previous STARTED sends STARTED again. External STARTED
     * with previous UNKNOWN and a completed place path sends nothing.
     */
    public final void restorePlanningStatus(PlanningItemBase planningItem)
    {
        // Restore status to NotStarted
        if (planningItem.getExternalStatus() == PlanningStatus.STARTED || planningItem.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED)
        {
            // getCurrentPlace is only consulted once both status checks pass, because &&
            // short-circuits.
            if ((planningItem.getPreviousExternalStatus() == PlanningStatus.NOT_STARTED || planningItem.getPreviousExternalStatus() == PlanningStatus.UNKNOWN)
                    && !planningController.getCurrentPlace().isQuestionPathCompleted())
            {
                Log.d(LOG_CLASS_NAME, "notifyQuestionPathCompleted: CANCELED_BY_DRIVER - going to update PlanningStatus to - " + PlanningStatus.NOT_STARTED);
                planningStatusController.sendStatusUpdate(planningLevel, planningId, PlanningStatus.NOT_STARTED, PlanningChangeOrigin.QuestionPath);
                return;
            }
        }
        // Otherwise restore the previous status
        if (planningItem.getExternalStatus() == PlanningStatus.STARTED || planningItem.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED
                || planningItem.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED)
        {
            // NOT_STARTED and UNKNOWN are handled by the first stage or not at all, so only a real
            // earlier status is restored here.
            if (planningItem.getPreviousExternalStatus() != PlanningStatus.NOT_STARTED && planningItem.getPreviousExternalStatus() != PlanningStatus.UNKNOWN)
            {
                Log.d(LOG_CLASS_NAME, "notifyQuestionPathCompleted: CANCELED_BY_DRIVER - going to update PlanningStatus to PreviousStatus - " + planningItem.getPreviousExternalStatus());
                planningStatusController.sendStatusUpdate(planningLevel, planningId,
                        planningItem.getPreviousExternalStatus(), PlanningChangeOrigin.QuestionPath);
            }
        }
    }

    /**
     * Fills planningId, planningLevel, the action and busyQuestionPath from one of three sources.
     * It then stops early when the base refuses the action, when the item is missing or when no
     * traverser can be built. Restored answers are replayed only after the traverser exists.
     */
    @Override
    public void initializeState(Bundle savedInstanceState)
    {
        // Initialize the members to their default value
        int actionId = -1;
        // These stay null for a brand-new path, so restoreQuestionPath then starts from the first
        // question.
        PlanningItemBase planningItem = null;
        List feedbacksToRestore = null;
        ArrayList proposalsToRestore = null;
        List operationsToRestore = null;

        // Get the basic information for creating path
        actionType = ActivityType.ACTIVITY;

        // Restore public data
        if (savedInstanceState != null)
        {
            // Recreated activity: the whole state comes from the bundle that onSaveInstanceState
            // filled.
            actionId = savedInstanceState.getInt("actionId", -1);
            actionType = ActivityType.fromValue(savedInstanceState.getInt("actionType", actionType.getValue()));
            setActionTimestamp(savedInstanceState.getLong("actionTimestamp", -1L));

            overviewClicked = savedInstanceState.getBoolean("show_overview_clicked");
            // Falls back to -2, the "not editing an answer" marker.
            editAnswerFeedbackId = savedInstanceState.getInt("edit_answer_feedback_id", -2);

            feedbacksToRestore = savedInstanceState.getParcelableArrayList("qp_feedbacks");
            proposalsToRestore = savedInstanceState.getParcelableArrayList("qp_proposals");
            operationsToRestore = savedInstanceState.getParcelableArrayList("qp_complete_operations");

            // Retrieve the busyQuestionPath object and the input state
            long busyQuestionPathId = savedInstanceState.getLong("busyQuestionPathId", -1L);
            // Busy paths are looked up by the timestamp-style key saved under
            // "busyQuestionPathId".
            busyQuestionPath = busyQuestionPathStore.findByTimestamp(busyQuestionPathId);
            currentInputState = savedInstanceState.getParcelable("current_input_state");
            showOverview = savedInstanceState.getBoolean("showOverview");

            // Retrieve restored info
            planningId = savedInstanceState.getLong("PLANNING_ID");
            planningLevel = PlanningLevel.fromValue(savedInstanceState.getInt("PLANNING_LEVEL"));
            // Uses the strict lookup by id and level; a null here finishes the activity further
            // down.
            planningItem = planningController.findItem(planningId, planningLevel, false);
        }
        else if (getIntent() != null)
        {
            busyQuestionPathId = getIntent().getLongExtra("busyQuestionPathId", -1L);
            showOverview = getIntent().getBooleanExtra("showOverview", false);

            // A positive id means an interrupted path is resumed instead of a new one being
            // created.
            if (busyQuestionPathId > 0L)
            {
                // Resume this busy question path instead of creating a new question path
                busyQuestionPath = busyQuestionPathStore.findByTimestamp(busyQuestionPathId);

                LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "initialize() - Busy question path found  " + busyQuestionPath.toString() + ". Resuming busy question path.");

                actionId = busyQuestionPath.getActionId();
                actionType = ActivityType.fromValue(busyQuestionPath.getActionType().getValue());
                planningId = busyQuestionPath.getPlanningId();
                // Looked up by id alone, so the level is taken from the item itself; a missing
                // item gives NONE and later finishes the activity.
                planningItem = planningController.getItemById(planningId, false);
                planningLevel = (planningItem != null) ? planningItem.getItemType() : PlanningLevel.NONE;

                LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "initialize() with intent has busyQP with actionId: " + actionId +
                        " with actionTimeStamp: " + busyQuestionPath.getActionTimestamp());

                setActionTimestamp(busyQuestionPath.getActionTimestamp());

                // Runs with the busy path's own timestamp before its history is loaded.
                checkRecentActivityHistory(actionId, busyQuestionPath.getActionTimestamp());

                // Restore the feedback of the previous visited questions
                feedbacksToRestore = busyQuestionPathStore.findHistory(busyQuestionPathId);
                // Proposals are not restored from the store on resume and stay null.
                operationsToRestore = busyQuestionPathStore.findActivityHistory(busyQuestionPathId);

                LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "feedbacksToRestore size: " + feedbacksToRestore.size() +
                        " , proposalsToRestore: " + proposalsToRestore + " , operationsToRestore size: " + operationsToRestore.size());
            }
            else
            {
                // Starting a new question path
                actionId = getIntent().getIntExtra("actionId", -1);
                actionType = ActivityType.fromValue(getIntent().getIntExtra("actionType", actionType.getValue()));

                // A missing extra gives id 0 and level value 0.
                planningId = getIntent().getLongExtra("PLANNING_ID", 0L);
                planningLevel = PlanningLevel.fromValue(getIntent().getIntExtra("PLANNING_LEVEL", 0));

                long tempActionTimestamp = getIntent().getLongExtra("actionTimestamp", -1L);

                // A negative timestamp means the caller passed none, so a cached time for this
                // planning item and action is tried. Any exception during that lookup falls back
                // to -1.
                if (tempActionTimestamp < 0)
                {
                    try
                    {
                        // Look up a cached timestamp for this planning item and action
                        LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "ActionTimestamp is -1"
                                + ", check timestamp map for planningId - " + planningId + ", actionId - " + actionId);
                        tempActionTimestamp = BusySelectionTimeStore.getInstance().getTimeStampForId(planningId, actionId);
                    }
                    catch (Exception e)
                    {
                        //It is not there... so go ahead and use -1.
                        LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "ActionTimestamp is -1"
                                + ", check timestamp map for planningId - " + planningId + ", actionId - " + actionId + ". Not found!!!");
                        tempActionTimestamp = -1L;
                    }
                }

                // Kept both in the field, which createBusy reads below, and through the setter.
                actionTimestamp = tempActionTimestamp;
                setActionTimestamp(actionTimestamp);

                planningItem = planningController.findItem(planningId, planningLevel, false);

                LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "initialize() with intent has NO busyQP with actionId: " + actionId + " with actionTimeStamp: " + tempActionTimestamp);

                // Create and store a reference to this busy QP
                busyQuestionPath = busyQuestionPathStore.createBusy(actionId, actionType, actionTimestamp, planningId, getQuestionPathSource());

                LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "initialize() - Busy question path Created " + busyQuestionPath.toString());
            }
        }

        // Setup stops here when the base does not start a path for this action and type.
        if (!startActionQuestionPath(actionId, actionType))
        {
            return;
        }

        // A planning path cannot run without its item, so the activity closes before any traverser
        // is built.
        if (planningItem == null)
        {
            LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning item " + planningId + " (" + planningLevel + ") not found.");

            finish();
            return;
        }

        PlanningEntry entry = new PlanningEntry(planningId, planningLevel);

        // Unlike the trip restart in startNextAction, the traverser here is bound to the planning
        // item through the entry.
        questionPathController = QuestionPathTraverser
                .QuestionPathTraverserFactory
                .createTraverserWithPlace(currentAction, getQuestionPathSource(), entry, this);

        if (questionPathController == null)
        {
            finish();
            return;
        }

        // The label is only set after a traverser exists, so early exits leave the header title
        // null.
        planningLabel = planningItem.getDisplayText();

        // Replays the restored answers, proposals and operations; all three are null for a new
        // path.
        restoreQuestionPath(feedbacksToRestore, proposalsToRestore, operationsToRestore);
    }

    /**
     * The fragment is refreshed before finishing. CLEAR_TOP brings an existing overview in the
     * task back to the front and closes the activities above it.
     */
    public final void finishToOverview()
    {
        refreshQuestionFragment();
        finish();

        // Show the planning overview

        Intent intent = new Intent(this, PlanningOverview.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * RESULT_OK is always set first. Device info is sent only for CLOSED_BY_DRIVER and when
     * ProtocolVersions.from(14) holds.
     */
    public final void recordCompletionFeedback(int actionId, long endTimestamp, ClosureReason reason)
    {
        setResult(RESULT_OK);

        if (!reason.equals(ClosureReason.CLOSED_BY_DRIVER))
        {
            return;
        }

        if (!ProtocolVersions.from(14))
        {
            return;
        }

        feedbackSubmitter.sendDeviceInfo(actionId, endTimestamp, reason, getQuestionPathSource());
    }

    /**
     * The eCMR entry flag is cleared on every path end. A pending module is launched if there is
     * one, and otherwise the overview is shown.
     */
    public void finishAfterCompletion()
    {
        SharedPrefsUtility.setEcmrEntry(PlanningQuestionPathActivity.this, false);

        // Immediately launch this action
        if (pendingAction != -1)
        {
            // For module id 9 the path stays open behind the launched module; for every other
            // module it finishes.
            launchModuleById(pendingAction);

            // Although modules are launched as activities, for some of them we do not want the planning QP to finish
            if (pendingAction != 9)
            {
                finish();
            }
        }
        else
        {
            // Show planning overview
            try
            {
                // Exceptions while opening the overview are logged only, so the activity may stay
                // open if one occurs.
                finishToOverview();
            }
            catch (Exception e)
            {
                Log.e(LOG_CLASS_NAME, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * A non-simple action, or one whose category is not ACTIVITY, gets another planning path with
     * the end time as its timestamp. A simple ACTIVITY goes to the plain question path activity
     * without a timestamp. The caller adds the id, type and planning extras.
     */
    public final Intent createNextActionIntent(PopupInfo nextAction, long endTimestamp)
    {
        Intent intent;

        if (!nextAction.isSimple() || !ActivityType.ACTIVITY.equals(nextAction.getCategory()))
        {
            intent = new Intent(this, PlanningQuestionPathActivity.class);

            intent.putExtra("actionTimestamp", endTimestamp);
        }
        else
        {
            intent = new Intent(this, QuestionPathActivity.class);
        }

        return intent;
    }

    /**
     * One synced end time is shared by processActionStart, the new timestamp and the intent.
     * Actions without items just end the current path. Trips restart in this activity, and other
     * levels hand over to a new activity.
     */
    public final void startNextAction(PopupInfo nextAction)
    {
        long endTimestamp = TimeUtility.getSecondsSince2000Synced();

        // startNextAction() gets called by startPendingAction at the
        // end of a Questionpath.
        // Then the next questionpath is started below and the current activity is finished().
        processActionStart(planningId, nextAction, endTimestamp);

        if (nextAction.hasItems())
        {
            // Levels are compared by their int values.
            if ((planningLevel.getValue() == PlanningLevel.TRIP.getValue()))
            {
                LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "startNextAction() called for Trip for ActionId: " + nextAction.getVehicleId());

                // Restart the same question path and not returning to the overview.
                questionPathController = null;
                // The next action becomes the current one, and its category decides the new action
                // type.
                currentAction = nextAction;
                actionType = currentAction.getCategory();

                // Set the timestamp depending on the action type
                setActionTimestamp(actionType == ActivityType.REGISTRATION ? endTimestamp : -1L);

                // Create a busy question path for the next action
                busyQuestionPath = busyQuestionPathStore.createBusy(currentAction.getVehicleId(), actionType, actionTimestamp, 0L, QuestionPathActivity.defaultSource);

                // The busy path for a restarted trip action is stored with planning id 0 and the
                // default source, unlike the one made in initializeState.
                LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "startNextAction() - Busy question path Created " + busyQuestionPath.toString());

                // The input state, entry id and overview flag are reset so the next path does not
                // open on the previous path's question or overview.
                currentInputState = null;
                currentEntryId = -1L;
                showOverview = false;

                // This traverser is built without a planning entry, so getQuestionPathKey reflects
                // whatever context it sets.
                questionPathController = QuestionPathTraverser.QuestionPathTraverserFactory
                        .createTraverser(currentAction, QuestionPathActivity.defaultSource, this);

                if (questionPathController == null)
                {
                    finish();

                    return;
                }

                // All three arguments are null, so the new path starts empty, and resetFragments
                // rebuilds the question views.
                restoreQuestionPath(null, null, null);
                resetFragments();
            }
            else //else other levels
            {
                LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "strtNextAct PlngId:" + planningId + ", ActionId:" + nextAction.getVehicleId() + ",Planglvl:" + planningLevel.getValue());

                Intent intent = createNextActionIntent(nextAction, endTimestamp);

                intent.putExtra("actionId", nextAction.getVehicleId());
                intent.putExtra("actionType", nextAction.getCategory().getValue());

                intent.putExtra("PLANNING_ID", planningId);
                intent.putExtra("PLANNING_LEVEL", planningLevel.getValue());

                // This activity finishes right after the start, so the result for code 1259 only
                // reaches onActivityResult if the activity is still alive then.
                startActivityForResult(intent, 1259);

                finish();
            }
        }
        else
        {
            finishAfterCompletion();
        }
    }

    @Override
    public boolean validateActionType(int actionId, ActivityType actionType)
    {
        // The action must match the current action's category, and for ACTIVITY it must also be
        // non-simple. Example: a simple ACTIVITY returns false; a matching REGISTRATION returns
        // true.
        boolean isActivity = currentAction.getCategory().equals(actionType) && (!ActivityType.ACTIVITY.equals(actionType) || !currentAction.isSimple());
        if (!isActivity)
        {
            LogUtility.log(LOG_CLASS_NAME, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Action '" + actionId + "' is not a planning activity. Terminating activity.");

            // A rejected action's busy path is dropped before finishing, so it is never offered
            // for resume.
            busyQuestionPathStore.removeIfValid(busyQuestionPath);
            finish();
        }

        return isActivity;
    }

    @Override
    public String getHeaderTitle()
    {
        return planningLabel;
    }

    @Override
    public void goToPlanningOverview()
    {
        // Show the loading indicator, then refresh the question fragment
        if (PlanningNotificationUtility.planningPopup(this, true, true))
        {
            // The fragment is refreshed only when the popup call returns true.
            QuestionFragmentBase questionFragmentBase = getQuestionFragment();
            if (questionFragmentBase != null)
            {
                questionFragmentBase.onDataRefresh();
            }

            refreshQuestionFragment();
        }
    }

    @Override
    public void deletePlanning()
    {
        // The popup is shown without forcing, and the fragment is refreshed whatever it returns.
        PlanningNotificationUtility.planningPopupUnforced(this);
        refreshQuestionFragment();
    }

    @Override
    public int getButtonMode()
    {
        boolean hasCurrentLocationAndBtConnected = Utility.canStartWithoutBluetooth();

        // Mode 3 on a special SKY device without Bluetooth and location also stops the automatic
        // trip close in showNextQuestion, which only reacts to modes 1 and 4.
        if (SharedPrefsUtility.isSpecialSkyDevice(getApplicationContext(), false) && !hasCurrentLocationAndBtConnected)
        {
            return 3;
        }

        return super.getButtonMode();
    }

    @Override
    public void onBackPressed()
    {
        // The base gets first chance; if it consumed the back press nothing else runs.
        if (handleBackPressed())
        {
            return;
        }

        // Any value other than -2 means an answer is being edited from the overview.
        boolean showOverviewClickedAnswered = editAnswerFeedbackId != -2;

        setQuestionEditMode(showOverviewClickedAnswered);

        // When the overview was opened by a click, back closes it and returns to the current
        // question.
        if (overviewClicked)
        {
            overviewClicked = false;
            showNextQuestion();
            return;
        }

        if (showOverviewClickedAnswered)
        {
            editAnswerFeedbackId = -2;

            if (questionPathController != null)
            {
                long timestamp = TimeUtility.getSecondsSince2000Synced();
                // All stored answers are replayed with the current synced time after leaving edit
                // mode.
                questionPathController.restoreAllFeedbacks(timestamp);
            }

            // The overview is opened in both cases, and the next question is shown on top when one
            // remains.
            if (hasNextQuestion())
            {
                openOverview();
                showNextQuestion();
            }
            else
            {
                openOverview();
            }
        }
        else
        {
            // With no overview or edit in progress, back leaves the path for the planning overview
            // without completing it.
            finishToOverview();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.DOCUMENT, "PlanningQuestionPathActivity onActivityResult called... requestCode " +
                requestCode + " resultCode " + resultCode);
        // Let QuestionPathActivity handle the result first
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // For requests 793 and 800 the suppressed state is cleared whatever the result, and a
            // refresh runs only on RESULT_OK.
            case 793:
            case 800:
                Utility.clearSuppressed();
                if (resultCode == RESULT_OK)
                {
                    refreshOnResult(false);
                }
                break;

            default:
                // Other codes, including 1259 from startNextAction, are logged as errors here
                // even after the base class has seen them.
                Log.e(LOG_CLASS_NAME, "Activity request code we don't handle: " + requestCode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The base keys are written first; the two planning keys added here are read back in
        // initializeState's saved-state branch.
        super.onSaveInstanceState(outState);

        // Save the UI state
        outState.putLong("PLANNING_ID", planningId);
        outState.putInt("PLANNING_LEVEL", planningLevel.getValue());
    }
}
