/*
 * Fills the dependency fields of a ScanningActivity through Dagger's MembersInjector contract. The
 * static create factory builds the injector, and the constructor only stores seventeen
 * javax.inject.Provider objects without resolving any of them. Nothing is fetched until
 * injectMembers runs. Each injectMembers call asks every provider for one value and passes it to
 * the field-setting helpers declared for DaggerAppCompatActivity, BaseBaseActivity and
 * BaseActivity, in that order. It then sets the planning controller that ScanningActivity declares
 * itself. The providers are final and assigned once, so one injector can be applied to any number
 * of activity instances.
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
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Of the seventeen values it injects, sixteen are written by helper methods of other classes, and
 * only the planning controller is written by this class's own injectPlanningController.
 */
public final class ScanningActivity_MembersInjector implements MembersInjector<ScanningActivity> {
  /**
   * Supplies the DispatchingAndroidInjector that injectMembers hands to the
   * DaggerAppCompatActivity helper first, before any controller is set.
   */
  private final Provider<DispatchingAndroidInjector<Object>>
      supertype2AndroidInjectorProvider;

  private final Provider<IAuthenticationController> authenticationControllerProvider;

  private final Provider<IPlanningAtHomeController> planningAtHomeControllerProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IAlarmUpdateController> alarmUpdateControllerProvider;

  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<PermissionsController> permissionsControllerProvider;

  /**
   * Like every provider here, this one is held rather than resolved, so the presenter is only
   * obtained when injectMembers calls get(), not when the injector is built.
   */
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IQuestionPathFeedbackController>
      questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IRegistrationHistoryController>
      registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController>
      geofencePlanningControllerProvider;

  /**
   * The only provider in this file whose value is written by this class instead of by a base-class
   * helper; injectPlanningController does the assignment.
   */
  private final Provider<IPlanningController> planningControllerProvider;

  /**
   * Stores the providers in the order given, with no null check. A null provider is accepted here
   * and fails with a NullPointerException only when injectMembers calls get() on it.
   */
  public ScanningActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> supertype2AndroidInjectorProvider,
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
    this.supertype2AndroidInjectorProvider =
        supertype2AndroidInjectorProvider;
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
    this.questionPathFeedbackControllerProvider =
        questionPathFeedbackControllerProvider;
    this.registrationControllerProvider = registrationControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.registrationHistoryControllerProvider =
        registrationHistoryControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  /**
   * Static factory that passes its seventeen arguments unchanged to the constructor. Every
   * parameter has a different Provider type argument, so passing two of them in swapped positions
   * is rejected at compile time instead of injecting the wrong controller.
   */
  public static MembersInjector<ScanningActivity> create(
      Provider<DispatchingAndroidInjector<Object>> supertype2AndroidInjectorProvider,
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
    return new ScanningActivity_MembersInjector(
        supertype2AndroidInjectorProvider,
        authenticationControllerProvider,
        planningAtHomeControllerProvider,
        activityControllerProvider,
        alarmUpdateControllerProvider,
        driverControllerProvider,
        whatHappensControllerProvider,
        documentControllerProvider,
        permissionsControllerProvider,
        baseActivityPresenterProvider,
        instructionsetControllerProvider,
        questionPathFeedbackControllerProvider,
        registrationControllerProvider,
        driveStateControllerProvider,
        registrationHistoryControllerProvider,
        geofencePlanningControllerProvider,
        planningControllerProvider);
  }

  /**
   * Resolves each provider once per call. Injecting two activities with the same injector
   * therefore calls get() twice on every provider. Whether that yields the same controller object
   * depends on how each provider is bound.
   */
  @Override
  public void injectMembers(ScanningActivity instance) {
    // The Android injector is set first, ahead of every controller field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, supertype2AndroidInjectorProvider.get());
    // These thirteen calls fill the fields handled by BaseBaseActivity's helpers. If any get()
    // throws, injection stops at that point and the later fields stay unset, planningController
    // included.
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
    // The next two values go through BaseActivity's helpers and are set only after all the
    // BaseBaseActivity fields.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // The last step sets the one dependency ScanningActivity declares itself, once every inherited
    // field is already filled.
    injectPlanningController(instance, planningControllerProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance. It writes the value
   * exactly as given, null included.
   */
  public static void injectPlanningController(ScanningActivity instance,
      IPlanningController planningController) {
    // This direct assignment needs planningController to be visible from this package, so the
    // field cannot be private. A null instance throws a NullPointerException here.
    instance.planningController = planningController;
  }
}
