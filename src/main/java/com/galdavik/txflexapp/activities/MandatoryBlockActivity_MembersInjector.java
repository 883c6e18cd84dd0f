/*
 * Fills the injected fields of a MandatoryBlockActivity from eighteen javax.inject.Provider
 * objects passed in at construction. The constructor and the static create factory only store the
 * providers, so nothing is resolved until injectMembers runs. injectMembers then calls get() once
 * on each provider and hands the value to a static setter. The setters are grouped by the injector
 * class that owns them: DaggerAppCompatActivity's first, then BaseBaseActivity's, then
 * BaseActivity's, and last the two setters defined here for the inspection and sensor controllers.
 */
package com.galdavik.txflexapp.activities;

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
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Keeps no state besides one final provider per injected field, so a single instance can inject
 * any number of activities. Each injectMembers call asks the providers again rather than reusing
 * earlier values.
 */
public final class MandatoryBlockActivity_MembersInjector implements MembersInjector<MandatoryBlockActivity> {
  /**
   * Feeds the androidInjector field set through DaggerAppCompatActivity_MembersInjector, the first
   * setter called in injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This and the next twelve providers feed setters on BaseBaseActivity_MembersInjector. They are
   * declared in the same order as those setter calls in injectMembers.
   */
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

  /**
   * This and the next provider feed setters on BaseActivity_MembersInjector.
   */
  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * The last two providers feed the setters defined at the bottom of this class, which write
   * straight into the activity.
   */
  private final Provider<IInspectionController> inspectionControllerProvider;

  private final Provider<ISensorController> sensorControllerProvider;

  /**
   * Stores each provider without calling get(), so building the injector resolves no dependency
   * and cannot fail because of one. Arguments are not checked for null, so a null provider only
   * shows up as a NullPointerException when injectMembers reaches it. Every parameter has a
   * different Provider type argument, so swapping two arguments at a call site fails to compile
   * instead of wiring the wrong controller.
   */
  public MandatoryBlockActivity_MembersInjector(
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
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<ISensorController> sensorControllerProvider) {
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
    this.inspectionControllerProvider = inspectionControllerProvider;
    this.sensorControllerProvider = sensorControllerProvider;
  }

  /**
   * Forwards its eighteen arguments in the same order to the constructor and returns the result as
   * the MembersInjector interface, so callers depend only on that interface and not on this class.
   */
  public static MembersInjector<MandatoryBlockActivity> create(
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
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<ISensorController> sensorControllerProvider) {
    return new MandatoryBlockActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, inspectionControllerProvider, sensorControllerProvider);
  }

  /**
   * Sets every injected field of instance, one provider at a time. Whether two activities end up
   * sharing a controller object is decided by each provider's get(), not by this method. If a
   * get() throws, the fields set before it keep their new values and the later ones stay unset,
   * because nothing is rolled back.
   */
  @Override
  public void injectMembers(MandatoryBlockActivity instance) {
    // The dagger-android injector field is set before any of the app's own controllers.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen consecutive setters for fields handled by BaseBaseActivity_MembersInjector, from
    // the authentication controller through the drive state controller, including the base
    // activity presenter.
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
    // Two setters handled by BaseActivity_MembersInjector follow the BaseBaseActivity group.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // The last two fields are written by the static setters of this class, with no other injector
    // involved.
    injectInspectionController(instance, inspectionControllerProvider.get());
    injectSensorController(instance, sensorControllerProvider.get());
  }

  /**
   * A plain field assignment on the instance, so inspectionController must be visible from this
   * package. No null check is made, so a null argument simply leaves the field null.
   */
  public static void injectInspectionController(MandatoryBlockActivity instance,
      IInspectionController inspectionController) {
    instance.inspectionController = inspectionController;
  }

  /**
   * Works like injectInspectionController. Because it is public and static, a caller can replace
   * the sensor controller of an existing activity without touching the other seventeen fields.
   */
  public static void injectSensorController(MandatoryBlockActivity instance,
      ISensorController sensorController) {
    instance.sensorController = sensorController;
  }
}
