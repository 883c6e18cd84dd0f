/*
 * Fills the injectable fields of an UnplannedActivitiesActivity from nineteen providers held by
 * this injector. The constructor and the static factory create only store the providers. No object
 * is fetched until injectMembers runs. injectMembers sets fields level by level: first the Android
 * injector through DaggerAppCompatActivity's injector, then the BaseBaseActivity fields, then the
 * BaseActivity fields, and last the activity's own fields through the static inject methods at the
 * bottom. The instruction-set and question-path-feedback providers are queried twice per
 * injection, once for the BaseBaseActivity setter and once for the activity's own setter.
 */
package com.galdavik.txflexapp.activitymanagement.views;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.presenters.BaseUnplannedActivitiesPresenter;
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
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class UnplannedActivitiesActivity_MembersInjector implements MembersInjector<UnplannedActivitiesActivity> {
  /**
   * Each field holds a javax.inject.Provider rather than a value, so get() is called at injection
   * time and the provider's binding decides whether a call returns a new or a shared object. The
   * fields are final and are assigned only in the constructor.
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

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningStatusController> planningStatusControllerProvider;

  /**
   * The provider is typed as the abstract base presenter, so whichever subclass is bound for that
   * type ends up in the activity's presenter field.
   */
  private final Provider<BaseUnplannedActivitiesPresenter> presenterProvider;

  /**
   * Every parameter has a distinct Provider type, so passing arguments in the wrong order fails to
   * compile instead of wiring the wrong controller.
   */
  public UnplannedActivitiesActivity_MembersInjector(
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
      Provider<BaseUnplannedActivitiesPresenter> presenterProvider) {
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
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same parameter list and order as the constructor, which it calls
   * directly.
   */
  public static MembersInjector<UnplannedActivitiesActivity> create(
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
      Provider<BaseUnplannedActivitiesPresenter> presenterProvider) {
    return new UnplannedActivitiesActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, planningControllerProvider, planningStatusControllerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UnplannedActivitiesActivity instance) {
    // The Android injector is set first, before any controller field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // These setters belong to BaseBaseActivity's injector and cover the controllers and the base
    // activity presenter declared at that level. Each provider's get() is called once here.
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
    // BaseActivity's injector adds only the registration-history and geofence-planning
    // controllers.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // The instruction-set and question-path-feedback providers are called a second time here for
    // the activity-level setters, so with an unscoped binding these fields can receive different
    // objects from the ones set at the BaseBaseActivity level.
    injectInstructionsetController(instance, instructionsetControllerProvider.get());
    injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningStatusController(instance, planningStatusControllerProvider.get());
    // The presenter is injected last, after every controller field of the activity has been
    // assigned.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so the activity's field must be visible from this package. The same
   * holds for the other static setters below.
   */
  public static void injectInstructionsetController(UnplannedActivitiesActivity instance,
      IInstructionsetController instructionsetController) {
    instance.instructionsetController = instructionsetController;
  }

  public static void injectQuestionPathFeedbackController(UnplannedActivitiesActivity instance,
      IQuestionPathFeedbackController questionPathFeedbackController) {
    instance.questionPathFeedbackController = questionPathFeedbackController;
  }

  /**
   * The planning controller is set only at the activity level; no base-class injector above
   * receives it.
   */
  public static void injectPlanningController(UnplannedActivitiesActivity instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  /**
   * The planning-status controller is likewise set only here, from its own provider.
   */
  public static void injectPlanningStatusController(UnplannedActivitiesActivity instance,
      IPlanningStatusController planningStatusController) {
    instance.planningStatusController = planningStatusController;
  }

  /**
   * Stores whatever presenter instance the provider returned, typed as the abstract base.
   */
  public static void injectPresenter(UnplannedActivitiesActivity instance,
      BaseUnplannedActivitiesPresenter presenter) {
    instance.presenter = presenter;
  }
}
