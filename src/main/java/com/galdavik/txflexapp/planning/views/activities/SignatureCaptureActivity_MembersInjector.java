/*
 * Fills the dependency fields of a SignatureCaptureActivity from twenty-two javax.inject
 * Providers, which are captured once when the injector is built through the constructor or create.
 * injectMembers then calls get() on each provider in a fixed order and passes each result to a
 * static setter. The Android injector goes in first, through
 * DaggerAppCompatActivity_MembersInjector. Thirteen values then go through
 * BaseBaseActivity_MembersInjector and two through BaseActivity_MembersInjector. The last six go
 * through this class's own static methods, which assign straight to the activity's fields.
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
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class SignatureCaptureActivity_MembersInjector implements MembersInjector<SignatureCaptureActivity> {
  /**
   * Each dependency is held as an unresolved Provider rather than as a value. Nothing is looked up
   * when the injector is built; every call to injectMembers asks each provider again. Whether two
   * activities receive the same object or separate ones is therefore decided by the provider
   * passed in, not by this class.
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

  private final Provider<IPlanningChangedEventController> planningChangedEventControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<IPlanningCheckOffController> planningCheckOffControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IScanController> scanControllerProvider;

  private final Provider<FormElementProcessingController> formElementProcessingControllerProvider;

  /**
   * Parameters are positional, and create passes them in the same order. Each Provider has a
   * different type argument, so a reordered argument list fails to compile instead of wiring a
   * controller into the wrong field.
   */
  public SignatureCaptureActivity_MembersInjector(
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
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPlanningCheckOffController> planningCheckOffControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    // The constructor only stores the references. It calls no get() and checks for no nulls, so a
    // null provider shows up only later, as a NullPointerException at its get() call inside
    // injectMembers.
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
    this.planningChangedEventControllerProvider = planningChangedEventControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.planningCheckOffControllerProvider = planningCheckOffControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.scanControllerProvider = scanControllerProvider;
    this.formElementProcessingControllerProvider = formElementProcessingControllerProvider;
  }

  /**
   * Static factory that wraps the constructor and returns the MembersInjector interface type.
   * Callers depend only on injectMembers, not on this concrete class.
   */
  public static MembersInjector<SignatureCaptureActivity> create(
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
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPlanningCheckOffController> planningCheckOffControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IScanController> scanControllerProvider,
      Provider<FormElementProcessingController> formElementProcessingControllerProvider) {
    return new SignatureCaptureActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, planningChangedEventControllerProvider, planningEntryControllerProvider, planningCheckOffControllerProvider, planningControllerProvider, scanControllerProvider, formElementProcessingControllerProvider);
  }

  /**
   * Sets every injectable field of the given activity in one pass, 1 + 13 + 2 + 6 = 22
   * assignments. If any get() throws, the method stops at that line. Fields assigned before it
   * stay set and the rest keep whatever they held before, so a failed injection can leave the
   * activity partly wired.
   */
  @Override
  public void injectMembers(SignatureCaptureActivity instance) {
    // The Android injector is set through the dagger.android support helper for
    // DaggerAppCompatActivity. That helper, not this class, decides how the value is stored.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // These thirteen values are handed to BaseBaseActivity_MembersInjector's static setters. This
    // class only resolves each provider and delegates the assignment, so adding or removing one of
    // these dependencies means changing those setters as well as the fields, constructor, create
    // and this sequence here.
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
    // These two values go through BaseActivity_MembersInjector's static setters, the same way as
    // the block above.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // The remaining six values are assigned by this class's own static setters below. These run
    // after every delegated setter, so the base-level fields are in place before these are
    // written.
    injectPlanningChangedEventController(instance, planningChangedEventControllerProvider.get());
    injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    injectPlanningCheckOffController(instance, planningCheckOffControllerProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
    injectScanController(instance, scanControllerProvider.get());
    injectFormElementProcessingController(instance, formElementProcessingControllerProvider.get());
  }

  /**
   * Writes the value straight into the activity's field with no null check, so whatever the
   * provider returned, null included, is stored as is. The methods are public and static, so
   * another injector can set this field without creating an instance of this class, in the same
   * way this class calls the base-level setters.
   */
  public static void injectPlanningChangedEventController(SignatureCaptureActivity instance,
      IPlanningChangedEventController planningChangedEventController) {
    instance.planningChangedEventController = planningChangedEventController;
  }

  /**
   * Direct field assignment, under the same rules as the setter above.
   */
  public static void injectPlanningEntryController(SignatureCaptureActivity instance,
      IPlanningEntryController planningEntryController) {
    instance.planningEntryController = planningEntryController;
  }

  /**
   * Direct field assignment; the field must be reachable from this package for this line to
   * compile.
   */
  public static void injectPlanningCheckOffController(SignatureCaptureActivity instance,
      IPlanningCheckOffController planningCheckOffController) {
    instance.planningCheckOffController = planningCheckOffController;
  }

  /**
   * Direct field assignment, run fourth among this class's own setters.
   */
  public static void injectPlanningController(SignatureCaptureActivity instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  /**
   * Direct field assignment, with no null check.
   */
  public static void injectScanController(SignatureCaptureActivity instance,
      IScanController scanController) {
    instance.scanController = scanController;
  }

  /**
   * Direct field assignment, and the last step of injectMembers; every other field is already set
   * when this runs.
   */
  public static void injectFormElementProcessingController(SignatureCaptureActivity instance,
      FormElementProcessingController formElementProcessingController) {
    instance.formElementProcessingController = formElementProcessingController;
  }
}
