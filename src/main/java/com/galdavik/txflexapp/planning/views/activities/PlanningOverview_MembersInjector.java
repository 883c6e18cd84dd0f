/*
 * Fills the injectable fields of a PlanningOverview activity from twenty providers stored when the
 * injector is built. injectMembers sets the Android injector first, then thirteen values through
 * the BaseBaseActivity setters and two through the BaseActivity setters. Finally it sets seven
 * values through the static setters of this class, for twenty-three get() calls in all. The
 * question-path feedback, instruction-set and geofence-planning providers are each read twice:
 * once for a base-layer setter and again for a setter written against PlanningOverview. Nothing is
 * resolved until an activity is passed in.
 */
package com.galdavik.txflexapp.planning.views.activities;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.presenters.BasePlanningOverviewPresenter;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Keeps a single provider per dependency even where the same dependency is set twice, so both
 * reads of such a dependency go through one provider field.
 */
public final class PlanningOverview_MembersInjector implements MembersInjector<PlanningOverview> {
  /**
   * Read first, so the DaggerAppCompatActivity layer receives its Android injector before any
   * controller.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IAuthenticationController> authenticationControllerProvider;

  private final Provider<IPlanningAtHomeController> planningAtHomeControllerProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IAlarmUpdateController> alarmUpdateControllerProvider;

  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<PermissionsController> permissionsControllerProvider;

  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  /**
   * Read twice in injectMembers: for the BaseBaseActivity setter and again for this class's
   * injectInstructionsetController.
   */
  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  /**
   * Also read twice, for the BaseBaseActivity setter and for injectQuestionPathFeedbackController
   * below.
   */
  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  /**
   * Read twice: for the BaseActivity setter and, as the very last step of injectMembers, for
   * injectGeofencePlanningController.
   */
  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * From here on, providers feed only setters written against PlanningOverview.
   */
  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningStatusController> planningStatusControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  /**
   * Supplies the BasePlanningOverviewPresenter; the base presenter comes separately from
   * baseActivityPresenterProvider, so the activity's two presenter fields are filled from two
   * different providers.
   */
  private final Provider<BasePlanningOverviewPresenter> presenterProvider;

  /**
   * Stores the twenty providers without calling or null-checking them; a null provider surfaces as
   * NullPointerException at its first get() in injectMembers, after the earlier fields are set.
   */
  public PlanningOverview_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IAuthenticationController> authenticationControllerProvider,
      Provider<IPlanningAtHomeController> planningAtHomeControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IAlarmUpdateController> alarmUpdateControllerProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<PermissionsController> permissionsControllerProvider,
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IRegistrationHistoryController> registrationHistoryControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningStatusController> planningStatusControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<BasePlanningOverviewPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.authenticationControllerProvider = authenticationControllerProvider;
    this.planningAtHomeControllerProvider = planningAtHomeControllerProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.alarmUpdateControllerProvider = alarmUpdateControllerProvider;
    this.driverControllerProvider = driverControllerProvider;
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.documentControllerProvider = documentControllerProvider;
    this.permissionsControllerProvider = permissionsControllerProvider;
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
    this.registrationControllerProvider = registrationControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.registrationHistoryControllerProvider = registrationHistoryControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningStatusControllerProvider = planningStatusControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same positional arguments as the constructor. All twenty providers have distinct type
   * arguments, so a swapped pair fails to compile rather than wiring a controller into the wrong
   * field.
   */
  public static MembersInjector<PlanningOverview> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IAuthenticationController> authenticationControllerProvider,
      Provider<IPlanningAtHomeController> planningAtHomeControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IAlarmUpdateController> alarmUpdateControllerProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<PermissionsController> permissionsControllerProvider,
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IRegistrationHistoryController> registrationHistoryControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningStatusController> planningStatusControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<BasePlanningOverviewPresenter> presenterProvider) {
    return new PlanningOverview_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, planningControllerProvider, planningStatusControllerProvider, pictureControllerProvider, presenterProvider);
  }

  /**
   * Makes twenty-three get() calls from twenty providers. Whether a doubly read provider returns
   * one object or two depends on the binding's scope, so the base-layer field and the field set
   * through PlanningOverview can hold different objects when a binding is unscoped.
   */
  @Override
  public void injectMembers(PlanningOverview instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen values go through the BaseBaseActivity setters, including the first reads of the
    // instruction-set and question-path feedback providers.
    BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, authenticationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, planningAtHomeControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectActivityController(instance, activityControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, alarmUpdateControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriverController(instance, driverControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, whatHappensControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDocumentController(instance, documentControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPermissionsController(instance, permissionsControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, instructionsetControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectRegistrationController(instance, registrationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriveStateController(instance, driveStateControllerProvider.get());
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    // First of two reads of this provider; the second one closes injectMembers.
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // The remaining seven setters belong to this class and run after every base-layer setter.
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningStatusController(instance, planningStatusControllerProvider.get());
    injectPictureController(instance, pictureControllerProvider.get());
    // Second get() on this provider, made after the base setter above has already received the
    // first value.
    injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    injectInstructionsetController(instance, instructionsetControllerProvider.get());
    // The overview presenter is set after all controllers except the repeated geofence-planning
    // one.
    injectPresenter(instance, presenterProvider.get());
    // Last step, so whatever field this setter targets keeps the value from this second get(),
    // even if a base-layer write touched the same field.
    injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
  }

  /**
   * Writes the field directly, so planningController has to stay visible from this package. There
   * is no null check, so a null argument is stored as is. Public and static, so it can be called
   * without an injector instance.
   */
  public static void injectPlanningController(PlanningOverview instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  /**
   * Only this class sets planningStatusController; no base-layer setter in injectMembers receives
   * it.
   */
  public static void injectPlanningStatusController(PlanningOverview instance,
      IPlanningStatusController planningStatusController) {
    instance.planningStatusController = planningStatusController;
  }

  public static void injectPictureController(PlanningOverview instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  /**
   * Assigns through a PlanningOverview reference, separately from
   * BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController, which got the first
   * value from the same provider.
   */
  public static void injectQuestionPathFeedbackController(PlanningOverview instance,
      IQuestionPathFeedbackController questionPathFeedbackController) {
    instance.questionPathFeedbackController = questionPathFeedbackController;
  }

  /**
   * Same pattern as above for the instruction-set controller: this write happens after the
   * BaseBaseActivity setter has already set its own target.
   */
  public static void injectInstructionsetController(PlanningOverview instance,
      IInstructionsetController instructionsetController) {
    instance.instructionsetController = instructionsetController;
  }

  /**
   * Stores the overview presenter on the activity; calling it again replaces the previous one.
   */
  public static void injectPresenter(PlanningOverview instance,
      BasePlanningOverviewPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Called last in injectMembers, after
   * BaseActivity_MembersInjector.injectGeofencePlanningController received the first value from
   * the same provider.
   */
  public static void injectGeofencePlanningController(PlanningOverview instance,
      IGeofencePlanningController geofencePlanningController) {
    instance.geofencePlanningController = geofencePlanningController;
  }
}
