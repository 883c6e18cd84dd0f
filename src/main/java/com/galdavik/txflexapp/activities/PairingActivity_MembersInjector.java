/*
 * Fills the injected fields of a PairingActivity from seventeen javax.inject providers, one per
 * field. Construction, through create or the constructor, only stores the providers. Each
 * injectMembers call then asks every provider for a value and passes it to the static setter of
 * the class level that declares that field. The sequence starts with the Dagger Android injector
 * and ends with the planning controller. Nothing is cached between calls, so whether two
 * activities get the same controller object depends only on what each provider returns from get.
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
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.views.activities.ScanningActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract, which injects into an instance that already exists
 * rather than constructing one. All fields are final and set once, so a single injector can be
 * applied to any number of PairingActivity instances.
 */
public final class PairingActivity_MembersInjector implements MembersInjector<PairingActivity> {
  /**
   * Supplies the DispatchingAndroidInjector for the DaggerAppCompatActivity level. It is read
   * first in injectMembers, so that field is set before any app controller.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider and the twelve after it, through driveStateControllerProvider, feed setters on
   * BaseBaseActivity_MembersInjector, which write fields declared at that base level.
   */
  private final Provider<IAuthenticationController> authenticationControllerProvider;

  private final Provider<IPlanningAtHomeController> planningAtHomeControllerProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IAlarmUpdateController> alarmUpdateControllerProvider;

  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDocumentController> documentControllerProvider;

  /**
   * PermissionsController is requested as a concrete class rather than an interface, so its
   * provider must yield that class or a subclass of it.
   */
  private final Provider<PermissionsController> permissionsControllerProvider;

  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  /**
   * This provider and geofencePlanningControllerProvider feed BaseActivity-level setters, which
   * run after every BaseBaseActivity setter in injectMembers.
   */
  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * This is the one provider here that targets the ScanningActivity level. PermissionsActivity's
   * injector has no counterpart, and that is the only difference between the two field sets.
   */
  private final Provider<IPlanningController> planningControllerProvider;

  /**
   * Only stores each provider and never calls it, so no dependency is built until injectMembers
   * runs. Every parameter has a distinct Provider type argument, so passing two of them in swapped
   * positions fails to compile instead of injecting the wrong object.
   */
  public PairingActivity_MembersInjector(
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
    this.planningControllerProvider = planningControllerProvider;
  }

  /**
   * Static factory that forwards its seventeen arguments unchanged and in the same order to the
   * constructor.
   */
  public static MembersInjector<PairingActivity> create(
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
      Provider<IPlanningController> planningControllerProvider) {
    // Returns a new injector on every call; create itself keeps no state.
    return new PairingActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, planningControllerProvider);
  }

  /**
   * Sets every injectable field of the given activity, from the DaggerAppCompatActivity level
   * through BaseBaseActivity and BaseActivity to ScanningActivity. Each provider is queried
   * exactly once per call. If a get call throws, the fields assigned before it keep their values
   * and the ones after it stay unset, so the activity is left partly injected. Calling this twice
   * on the same activity overwrites every field with fresh provider results.
   */
  @Override
  public void injectMembers(PairingActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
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
    // Here the setters switch from BaseBaseActivity to BaseActivity, and the next two fields
    // belong to that level.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // Last step. The planning controller is stored through ScanningActivity's setter, which
    // accepts this PairingActivity. Without this line that field would stay unset while every
    // base-level field was still filled.
    ScanningActivity_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
  }
}
