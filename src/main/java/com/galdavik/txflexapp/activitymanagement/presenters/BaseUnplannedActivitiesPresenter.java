/*
 * Presenter base for the unplanned-activities screen. Subclasses turn each user choice into a call
 * to handleQuestionPath, which takes one timestamp for the choice and starts either an unplanned
 * activity or a registration through the matching controller. It then asks the view to open the
 * question path if canStartQuestionPath allows it. That check combines the feature flag with the
 * instruction-set action found by id. The four controllers are passed in at construction and
 * stored in protected fields that subclasses can reach.
 */
package com.galdavik.txflexapp.activitymanagement.presenters;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesView;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.core.BasePresenter;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.utility.TimeUtility;

public abstract class BaseUnplannedActivitiesPresenter extends BasePresenter<UnplannedActivitiesView> {
  protected static final String LOG_TAG = "BaseUnplannedActivitiesPresenter";

  protected IActivityController activityController;
  protected IFeatureController featureController;
  protected IInstructionsetController instructionsetController;
  protected IRegistrationController registrationController;

  public BaseUnplannedActivitiesPresenter(
      IActivityController activityController,
      IFeatureController featureController,
      IInstructionsetController instructionsetController,
      IRegistrationController registrationController
  ) {
    this.activityController = activityController;
    this.featureController = featureController;
    this.instructionsetController = instructionsetController;
    this.registrationController = registrationController;
  }

  public abstract void onActivitySelected(int activityId);

  public abstract void onRegistrationSelected(int actionId);

  public abstract void onMileageSelected(int actionId, int mileage);

  public abstract void onMileageCanceled(int actionId);

  /**
   * The check runs before the controller call because its negation is the last argument to
   * startUnplannedActivity, so an activity without a question path is started with that flag set
   * to true. Any type other than ACTIVITY goes to registrationController. The same
   * selectionTimestamp is given to the controller and to the view, so both refer to the same
   * moment of selection.
   */
  void handleQuestionPath(int actionId, ActionType actionType) {

    long selectionTimestamp = TimeUtility.getSecondsSince2000();
    boolean canStartQuestionPath = canStartQuestionPath(actionId, actionType);

    if (actionType == ActionType.ACTIVITY) {
      activityController.startUnplannedActivity(actionId, selectionTimestamp, !canStartQuestionPath);
    } else {
      registrationController.startRegistration(actionId, selectionTimestamp);
    }

    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "UnplannedActivitiesActivity onActivityResult is startActivity called with selectedActivityName " + actionId + " and selectedActionId " + actionId + " and selectionTimestamp-" + selectionTimestamp);

    // The view is asked to open the path only when the check passed; otherwise only the controller
    // start above takes effect.
    if (canStartQuestionPath) {
      whenAttached(view -> view.showQuestionPath(actionType, selectionTimestamp));
    }
  }

  // A question path can start when the feature is supported and the action of the given type
  // either asks for confirmation or has entries.
  private boolean canStartQuestionPath(int referenceId, ActionType actionType)
  {
    if (!featureController.isQuestionPathSupported()) {
      LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start question path, reason: not yet supported");
      return false;
    }

    // The action is looked up together with the question-path type constant. A null result, or an
    // action whose type differs from the requested one, falls through to the final log and returns
    // false: for example, id 7 found as REGISTRATION while ACTIVITY was asked gives false.
    Action selectedAction = instructionsetController.getActionById(referenceId, QuestionPathActivity.QUESTION_PATH_TYPE);

    if (selectedAction != null && selectedAction.getActionType().equals(actionType)) {
      if (selectedAction.isConfirmation()) {
        return true;
      }
      // A null entry list and an empty one are treated the same way, as having no question path.
      if (selectedAction.getEntries() != null && !selectedAction.getEntries().isEmpty()) {
        return true;
      }
      LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start question path, reason: no question path for action " + referenceId + " and confirm button disabled.");
      return false;
    }

    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start question path, reason: " + referenceId + " not found or not of the specified type (" + actionType + ")");
    return false;
  }
}
