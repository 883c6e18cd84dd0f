/*
 * Each of the four selection callbacks funnels into handleQuestionPath with an id and an
 * ActivityType. handleQuestionPath takes one selection time, asks canStartQuestionPath whether a
 * question path may follow, and records the selection: an ACTIVITY goes to the FeedbackRepository,
 * a REGISTRATION goes to the MessageSink. Only after that does it hand the view a request to show
 * the path. canStartQuestionPath gates on route support first, then on the FLEX_QP action found
 * for the id.
 */
package app.action;

import app.controller.MessageSink;
import app.controller.RouteProvider;
import app.instructionset.InstructionSetService;
import app.model.PopupInfo;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;

import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesView;
import com.galdavik.txflexapp.core.BasePresenter;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import feedback.FeedbackRepository;

/**
 * Every selection starts the activity (or the registration) and, when the action has a question
 * path, asks the view to show it with the same selection time. The mileage value is not used.
 */
public class ActionProcessorImpl extends BasePresenter<UnplannedActivitiesView> implements ActionProcessor {
    /**
     * Tag for the three refusal messages logged by canStartQuestionPath.
     */
    private static final String LOG_TAG = "ActionProcessor";

    private final FeedbackRepository activities;
    private final RouteProvider features;
    private final InstructionSetService instructionSets;
    private final MessageSink registrations;

    public ActionProcessorImpl(FeedbackRepository activities, RouteProvider features, InstructionSetService instructionSets, MessageSink registrations) {
        this.activities = activities;
        this.features = features;
        this.instructionSets = instructionSets;
        this.registrations = registrations;
    }

    @Override
    public void onActivitySelected(int activityId) {
        handleQuestionPath(activityId, ActivityType.ACTIVITY);
    }

    @Override
    public void onRegistrationSelected(int actionId) {
        // This is the only entry point that records through the MessageSink instead of the
        // FeedbackRepository.
        handleQuestionPath(actionId, ActivityType.REGISTRATION);
    }

    @Override
    public void onMileageSelected(int actionId, int mileage) {
        handleQuestionPath(actionId, ActivityType.ACTIVITY);
    }

    @Override
    public void onMileageCanceled(int actionId) {
        // Canceling the mileage records the activity and may start its question path exactly like
        // selecting it.
        handleQuestionPath(actionId, ActivityType.ACTIVITY);
    }

    private void handleQuestionPath(int actionId, ActivityType type) {
        // Taken once so the recorded entry and the view's question path carry the same selection
        // time.
        long selectionTimestamp = TimeUtility.getSecondsSince2000();
        // Decided before recording because markEntry receives its negation.
        boolean canStartQuestionPath = canStartQuestionPath(actionId, type);

        if (type == ActivityType.ACTIVITY) {
            // The third argument is true exactly when no question path will start, for example
            // whenever hasRoutes() answers false.
            activities.markEntry(actionId, selectionTimestamp, !canStartQuestionPath);
        } else {
            registrations.onAck(actionId, selectionTimestamp);
        }

        if (canStartQuestionPath) {
            // ActionType.valueOf throws IllegalArgumentException unless ActionType has a constant
            // named like this ActivityType constant.
            whenAttached(view -> view.showQuestionPath(ActionType.valueOf(type.name()), selectionTimestamp));
        }
    }

    /** Allowed when question paths are supported and the action of that type asks for confirmation or has entries. */
    private boolean canStartQuestionPath(int actionId, ActivityType type) {
        // Without route support the instruction set is never consulted.
        if (!features.hasRoutes()) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start question path, reason: not yet supported");
            return false;
        }
        PopupInfo action = instructionSets.getActionWithPath(actionId, QuestionPathType.FLEX_QP);
        // A missing action and an action of another category both fall through to the final log;
        // calling equals on type keeps a null category from throwing.
        if (action != null && type.equals(action.getCategory())) {
            // Either flag is enough: an action that is not dismissable but has items still starts
            // the path.
            if (action.isDismissable() || action.hasItems()) {
                return true;
            }
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start question path, reason: no question path for action " + actionId + " and confirm button disabled.");
            return false;
        }
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start question path, reason: " + actionId + " not found or not of the specified type (" + type + ")");
        return false;
    }
}
