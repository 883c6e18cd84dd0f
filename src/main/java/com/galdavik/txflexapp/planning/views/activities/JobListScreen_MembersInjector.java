/*
 * Fills the injectable fields of a JobListScreen from 18 javax.inject Providers, following
 * Dagger's MembersInjector contract. The providers are handed to create or the constructor and
 * kept as they are. Values are fetched only inside injectMembers, with one get() per provider per
 * call. Sixteen of those values go through the static setters of
 * DaggerAppCompatActivity_MembersInjector, BaseBaseActivity_MembersInjector and
 * BaseActivity_MembersInjector. The scan and planning controllers are set by this class's own two
 * setters, and unlike the job landing injector, nothing here goes through
 * PlanningLandingActivity_MembersInjector.
 */
package com.galdavik.txflexapp.planning.views.activities;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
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
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Holds only final provider fields, so one injector can be reused across JobListScreen instances,
 * and each injectMembers call asks the providers again.
 */
public final class JobListScreen_MembersInjector implements MembersInjector<JobListScreen> {
  /**
   * The first sixteen providers match the job landing injector's in type and order. The last two,
   * scan and planning, feed this screen's own setters. Every type argument is distinct, so a
   * swapped argument in the constructor or in create fails to compile.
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

  private final Provider<IScanController> scanControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  /**
   * Keeps the providers without checks. A null provider surfaces only as a NullPointerException at
   * its get() inside injectMembers, after the earlier fields have already been set.
   */
  public JobListScreen_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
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
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningController> planningControllerProvider) {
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
    this.scanControllerProvider = scanControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  /**
   * Static factory that returns the MembersInjector interface. It passes the arguments in the
   * constructor's own order and adds no logic of its own.
   */
  public static MembersInjector<JobListScreen> create(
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
      Provider<IScanController> scanControllerProvider,
      Provider<IPlanningController> planningControllerProvider) {
    return new JobListScreen_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, scanControllerProvider, planningControllerProvider);
  }

  /**
   * Order matters mainly when something fails partway. The android injector is set first, then the
   * thirteen BaseBaseActivity setters, then the two BaseActivity setters, and the scan and
   * planning controllers last. A throwing get() stops the sequence, so every field after it keeps
   * whatever value it held before the call.
   */
  @Override
  public void injectMembers(JobListScreen instance) {
    // dagger.android uses this DispatchingAndroidInjector to dispatch injection to objects hosted
    // by the screen.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Passing a JobListScreen to these setters requires it to be assignable to the parameter type
    // each setter declares.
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
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // The two setters below assign directly to fields reached through JobListScreen, the scan
    // controller first and the planning controller second.
    injectScanController(instance, scanControllerProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
  }

  /**
   * Public and static, so the scan controller field can be set without the full injector. There is
   * no null check, so a null controller is stored as null. The field must be reachable from this
   * package for the assignment to compile.
   */
  public static void injectScanController(JobListScreen instance,
      IScanController scanController) {
    instance.scanController = scanController;
  }

  /**
   * Follows the same pattern as injectScanController: a direct assignment with no null check.
   * During injectMembers it runs after the scan controller is set, but it can also be called on
   * its own.
   */
  public static void injectPlanningController(JobListScreen instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }
}
