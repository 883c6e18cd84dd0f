/*
 * Sets the inherited dependency fields of a SetPictureEditDocumentActivity through Dagger's
 * MembersInjector contract. The static create factory builds the injector from sixteen
 * javax.inject.Provider objects, which the constructor only stores. The dependencies themselves
 * are fetched later, with one get() per provider each time injectMembers runs. injectMembers
 * passes each fetched value to the setter helpers declared for DaggerAppCompatActivity,
 * BaseBaseActivity and BaseActivity, in that order. Unlike the ScanningActivity injector, this one
 * sets no field of the activity's own class, so it has no static inject method of its own.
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
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * All sixteen dependencies handled here are written by helper methods of other classes. Adding a
 * field on SetPictureEditDocumentActivity itself would require a new provider field, constructor
 * and create parameters, and a setter call at the end of injectMembers.
 */
public final class SetPictureEditDocumentActivity_MembersInjector implements MembersInjector<SetPictureEditDocumentActivity> {
  /**
   * Provides the DispatchingAndroidInjector that goes to the DaggerAppCompatActivity helper at the
   * start of injectMembers.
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
   * Held as a provider, so no presenter is obtained until injectMembers asks for one.
   */
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IQuestionPathFeedbackController>
      questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  /**
   * Its value is the last one filled through the BaseBaseActivity helpers, just before the two
   * BaseActivity fields.
   */
  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IRegistrationHistoryController>
      registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController>
      geofencePlanningControllerProvider;

  /**
   * Keeps each provider as passed, without null checks. A null argument is stored, and the
   * NullPointerException only appears when injectMembers reaches that provider.
   */
  public SetPictureEditDocumentActivity_MembersInjector(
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
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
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
  }

  /**
   * Builds the injector and adds nothing over the constructor, passing the sixteen providers
   * through in the same order. Each Provider parameter has its own type argument, so mixing two of
   * them up fails to compile.
   */
  public static MembersInjector<SetPictureEditDocumentActivity> create(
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
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    return new SetPictureEditDocumentActivity_MembersInjector(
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
        geofencePlanningControllerProvider);
  }

  /**
   * Each call takes one get() result from all sixteen providers, so reusing the injector across
   * activity instances repeats every lookup. Whether controller objects are shared depends on the
   * bindings behind the providers.
   */
  @Override
  public void injectMembers(SetPictureEditDocumentActivity instance) {
    // Fills the Android injector first, before any of the controller fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, supertype2AndroidInjectorProvider.get());
    // Thirteen values go to BaseBaseActivity fields in this run. If a provider throws partway
    // through, the remaining fields stay unset and the exception reaches the caller.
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
    // The final two values are the BaseActivity fields. Once they are set, injection of this
    // activity is complete, because no field of its own class follows.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
  }
}
