/*
 * Fills the injected fields of an AlarmClockActivity from seventeen providers. The constructor and
 * the create factory only store the providers. injectMembers then calls get() on each one and
 * passes the result, with the activity, to a static setter in a fixed order: the android injector
 * through DaggerAppCompatActivity_MembersInjector, then twelve controllers and the presenter
 * through BaseBaseActivity_MembersInjector, then two controllers through
 * BaseActivity_MembersInjector, and last the alarm clock controller through this class's own
 * setter. The class holds no state besides its final providers, so one injector can fill many
 * activity instances.
 */
package com.galdavik.txflexapp.activities;

import app.alarm.AlarmController;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.alarm.IAlarmClockController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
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
 * Dagger calls the method inject (injectMembers) that is implemented in this class to inject members to components.
 */
public final class AlarmClockActivity_MembersInjector implements MembersInjector<AlarmClockActivity> {
  /**
   * Yields the DispatchingAndroidInjector that dagger.android's DaggerAppCompatActivity keeps and
   * returns from androidInjector(), so that fragments attached to this activity can be injected
   * from it.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider and the twelve below it, down to driveStateControllerProvider, feed the fields
   * written through BaseBaseActivity_MembersInjector; their order here matches the order of the
   * calls in injectMembers.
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
   * This provider and geofencePlanningControllerProvider feed the two fields written through
   * BaseActivity_MembersInjector.
   */
  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * This is the only provider whose value this class writes itself. injectAlarmClockController
   * stores that value as an AlarmController, so whatever this provider returns must implement both
   * interfaces.
   */
  private final Provider<IAlarmClockController> alarmClockControllerProvider;

  /**
   * Only stores the providers and calls get() on none of them, so no controller is created or
   * looked up until injectMembers runs. Nulls are not checked here: a null provider is accepted
   * and fails with NullPointerException only when injectMembers reaches it. Every parameter has a
   * different type, so arguments passed in the wrong order do not compile.
   */
  public AlarmClockActivity_MembersInjector(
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
      Provider<IAlarmClockController> alarmClockControllerProvider) {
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
    this.alarmClockControllerProvider = alarmClockControllerProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor and returns the
   * injector as its MembersInjector interface. Nothing is cached, so each call builds a new
   * injector around the same providers.
   */
  public static MembersInjector<AlarmClockActivity> create(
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
      Provider<IAlarmClockController> alarmClockControllerProvider) {
    return new AlarmClockActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, alarmClockControllerProvider);
  }

  /**
   * Runs seventeen setter calls, each fed by its own get(), so whether two activities receive the
   * same controller object depends only on how each provider is scoped. Calling this again on the
   * same activity overwrites every field. If a get() or a setter throws, the fields set before it
   * keep their new values and those after it keep their old ones. For example, a failure at the
   * driver controller leaves five fields set and twelve untouched.
   */
  @Override
  public void injectMembers(AlarmClockActivity instance) {
    // Writes the injector field declared in DaggerAppCompatActivity, using dagger.android's own
    // setter.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen calls, each writing one field through BaseBaseActivity_MembersInjector's static
    // setter for it, with the activity passed as the first argument each time.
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
    // Two fields are written through BaseActivity_MembersInjector.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // This is the last call, so if the cast in injectAlarmClockController throws
    // ClassCastException, all sixteen earlier fields are already set while alarmController keeps
    // its previous value.
    injectAlarmClockController(instance, alarmClockControllerProvider.get());
  }

  /**
   * This method is static so it can set the field without an injector instance, in the same way
   * this class reuses the static BaseBaseActivity and BaseActivity methods. It writes the
   * activity's alarmController directly, so that field must stay visible from this package; if it
   * is made private, this no longer compiles. The alarm clock controller (AlarmClockController)
   * stands for AlarmController too, so it is stored cast to that type; one that does not implement
   * AlarmController throws ClassCastException. A null controller is stored as given, and a null
   * instance throws NullPointerException.
   */
  public static void injectAlarmClockController(AlarmClockActivity instance,
      IAlarmClockController alarmClockController) {
    // The cast changes only the static type. The field holds the very object the provider
    // returned, so calls through this AlarmController field and through any IAlarmClockController
    // reference to it act on one object.
    instance.alarmController = (AlarmController) alarmClockController;
  }
}
