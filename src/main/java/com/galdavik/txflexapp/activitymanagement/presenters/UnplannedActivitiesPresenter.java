/*
 * Concrete presenter that sends every selection to handleQuestionPath, choosing REGISTRATION only
 * for registration choices and ACTIVITY for all others.
 */
package com.galdavik.txflexapp.activitymanagement.presenters;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;

public class UnplannedActivitiesPresenter extends BaseUnplannedActivitiesPresenter {

  public UnplannedActivitiesPresenter(
      IActivityController activityController,
      IFeatureController featureController,
      IInstructionsetController instructionsetController,
      IRegistrationController registrationController
  ) {
    super(activityController, featureController, instructionsetController, registrationController);
  }

  @Override
  public void onActivitySelected(int selectedActivityId) {
    handleQuestionPath(selectedActivityId, ActionType.ACTIVITY);
  }

  @Override
  public void onRegistrationSelected(int selectedActionId) {
    handleQuestionPath(selectedActionId, ActionType.REGISTRATION);
  }

  /**
   * The mileage value is not passed on, so a chosen mileage leads to the same activity start as
   * onActivitySelected with this id.
   */
  @Override
  public void onMileageSelected(int actionId, int mileage) {
    handleQuestionPath(actionId, ActionType.ACTIVITY);
  }

  /**
   * A canceled mileage prompt still starts the activity, the same way a confirmed one does.
   */
  @Override
  public void onMileageCanceled(int actionId) {
    handleQuestionPath(actionId, ActionType.ACTIVITY);
  }
}
