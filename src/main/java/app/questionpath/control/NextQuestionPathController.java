/*
 * Turns an action id into popup information with an attached question path and decides whether
 * that path may start now. Both start methods first call getAction, which rejects non-positive
 * ids, loads the action and attaches a path type. Each then applies its own refusal rules and
 * returns null when it refuses. The drive state and the AtWork setting are read fresh on every
 * call.
 */
package app.questionpath.control;

import android.content.Context;

import app.instructionset.InstructionSetService;
import app.model.PopupInfo;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.settings.AtWorkSettings;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

public final class NextQuestionPathController implements QuestionPathStarter {
    public final InstructionSetService dataAccess;

    public NextQuestionPathController(InstructionSetService dataAccess) {
        this.dataAccess = dataAccess;
    }

    @Override
    public PopupInfo startQuestionPath(int actionId) {
        // getAction has already attached the question path to the returned object, even when this
        // method then refuses it.
        PopupInfo actionInfo = getAction(actionId);
        if (actionInfo == null) {
            return null;
        }

        // ACTIVITY actions are refused while the drive state is DRIVING, unless the AtWork setting
        // is disabled, in which case driving does not block them.
        if ("DRIVING".equals(SharedPrefsUtility.getCurrentDriveState()) &&
                ActivityType.ACTIVITY.equals(actionInfo.getCategory()) &&
                !AtWorkSettings.getInstance().isDisabled()) {
            LogUtility.log("NextQuestionPathController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start next question path for activity " + actionId + ", reason: driving");
            return null;
        } else if (!actionInfo.isSimple()) {
            LogUtility.log("NextQuestionPathController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start next question path, reason: " + actionId + " is not an unplanned activity or registration");
            return null;
        }

        return actionInfo;
    }

    @Override
    public PopupInfo startQuestionPathForAction(Context context, int actionId) {
        PopupInfo actionInfo = getAction(actionId);
        if (actionInfo == null) {
            return null;
        }

        if ("DRIVING".equals(SharedPrefsUtility.getCurrentDriveState()) &&
                ActivityType.ACTIVITY.equals(actionInfo.getCategory()) &&
                !AtWorkSettings.getInstance().isDisabled()) {
            LogUtility.log("NextQuestionPathController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start next question path for activity " + actionId + ", reason: driving");
            return null;
        } else if (SharedPrefsUtility.isSpecialSkyDevice(context, false)) {
            LogUtility.log("NextQuestionPathController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start next question path for action " + actionId + ", reason: paired with TX-Sky.");
            return null;
        }

        return actionInfo;
    }

    public PopupInfo getAction(int actionId) {
        if (actionId <= 0) {
            return null;
        }

        PopupInfo nextAction = this.dataAccess.getActionWithPath(actionId, null);
        if (nextAction == null) {
            LogUtility.log("NextQuestionPathController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start next question path, reason: " + actionId + " not found.");
            return null;
        }

        // Simple actions and REGISTRATION actions get SKY_QP; anything else, such as a non-simple
        // ACTIVITY, gets FLEX_QP.
        QuestionPathType qpType = nextAction.isSimple() || ActivityType.REGISTRATION.equals(nextAction.getCategory()) ? QuestionPathType.SKY_QP : QuestionPathType.FLEX_QP;
        this.dataAccess.attachQuestionPath(nextAction, qpType);
        return nextAction;
    }
}
