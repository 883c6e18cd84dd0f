/*
 * Fills the injectable fields of a PlanningLandingActivity from twenty-two providers that are
 * stored when the injector is built. injectMembers works from the activity's outer layers inward.
 * It sets the Android injector through the DaggerAppCompatActivity setter, thirteen values through
 * the BaseBaseActivity setters and two through the BaseActivity setters. Last come the six fields
 * this activity declares, set through the static setters at the bottom of the class. Each value is
 * fetched with get() at injection time, so nothing is resolved until an activity is handed in. The
 * static setters only assign a field and can be called on their own.
 */
package com.galdavik.txflexapp.planning.views.activities;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IFeatureController;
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
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Each of the twenty-two providers maps to exactly one field and is read exactly once per
 * injectMembers call; the constructor only stores references, so building the injector never calls
 * get().
 */
public final class PlanningLandingActivity_MembersInjector implements MembersInjector<PlanningLandingActivity> {
  /**
   * Read first in injectMembers, so the DaggerAppCompatActivity layer has its Android injector
   * before any controller is set.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider and the next twelve, down to driveStateControllerProvider, feed the
   * BaseBaseActivity setters in the same order they are declared here.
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
   * This provider and geofencePlanningControllerProvider feed the two BaseActivity setters.
   */
  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * The six providers from here to the end feed fields declared on PlanningLandingActivity and set
   * through this class's own setters.
   */
  private final Provider<IFeatureController> featureControllerProvider;

  private final Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningChangedEventController> planningChangedEventControllerProvider;

  /**
   * Stores each provider as given, with no null check; a null provider only shows up when
   * injectMembers calls get() on it, throwing NullPointerException after every earlier field has
   * already been set.
   */
  public PlanningLandingActivity_MembersInjector(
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
      Provider<IFeatureController> featureControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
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
    this.featureControllerProvider = featureControllerProvider;
    this.planningScanDocumentControllerProvider = planningScanDocumentControllerProvider;
    this.planningEntryControllerProvider = planningEntryControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningChangedEventControllerProvider = planningChangedEventControllerProvider;
  }

  /**
   * Builds the injector from the same positional arguments as the constructor. Every provider has
   * a different type argument, so passing two of them in swapped order fails to compile instead of
   * wiring one controller into another's field.
   */
  public static MembersInjector<PlanningLandingActivity> create(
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
      Provider<IFeatureController> featureControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider,
      Provider<IPlanningEntryController> planningEntryControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider) {
    // Passes the arguments straight through in the same order; no provider is called or wrapped
    // here.
    return new PlanningLandingActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, featureControllerProvider, planningScanDocumentControllerProvider, planningEntryControllerProvider, pictureControllerProvider, planningControllerProvider, planningChangedEventControllerProvider);
  }

  /**
   * Calls get() once per field, every time an activity is injected. Whether repeated injections
   * receive the same controller object or a new one depends on how each binding is scoped, not on
   * this method. An exception thrown by any get() stops injection at that point, leaving the later
   * fields unset.
   */
  @Override
  public void injectMembers(PlanningLandingActivity instance) {
    // The Android injector goes in ahead of every app controller.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen values in a row go through the BaseBaseActivity setters, which take this
    // PlanningLandingActivity as their target.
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
    // The BaseActivity layer comes after the BaseBaseActivity one and before this activity's own
    // fields.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // Only these last six fields belong to PlanningLandingActivity itself; adding or removing one
    // means the matching provider field, constructor and create parameters, and setter have to
    // change together.
    injectFeatureController(instance, featureControllerProvider.get());
    injectPlanningScanDocumentController(instance, planningScanDocumentControllerProvider.get());
    injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    injectPictureController(instance, pictureControllerProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningChangedEventController(instance, planningChangedEventControllerProvider.get());
  }

  /**
   * Assigns the field directly, so featureController has to stay visible from this package and
   * cannot be made private without breaking this setter. There is no null check, so a null
   * argument is stored as is. Being public and static, it can be called without an injector
   * instance, the same way injectMembers calls the BaseBaseActivity and BaseActivity setters.
   */
  public static void injectFeatureController(PlanningLandingActivity instance,
      IFeatureController featureController) {
    instance.featureController = featureController;
  }

  /**
   * Like the setters that follow, a plain assignment with no other effect; calling it again simply
   * replaces the controller held by the activity.
   */
  public static void injectPlanningScanDocumentController(PlanningLandingActivity instance,
      IPlanningScanDocumentController planningScanDocumentController) {
    instance.planningScanDocumentController = planningScanDocumentController;
  }

  /**
   * The instance must not be null, since the field write dereferences it and would throw
   * NullPointerException.
   */
  public static void injectPlanningEntryController(PlanningLandingActivity instance,
      IPlanningEntryController planningEntryController) {
    instance.planningEntryController = planningEntryController;
  }

  /**
   * The activity's pictureController field has to be reachable from this package for this write to
   * compile.
   */
  public static void injectPictureController(PlanningLandingActivity instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  /**
   * Writes planningController on the activity itself; injectMembers passes no planning controller
   * to the base-layer setters, only the separate at-home planning one.
   */
  public static void injectPlanningController(PlanningLandingActivity instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  /**
   * Runs last in injectMembers, so planningChangedEventController is the final field to receive
   * its value.
   */
  public static void injectPlanningChangedEventController(PlanningLandingActivity instance,
      IPlanningChangedEventController planningChangedEventController) {
    instance.planningChangedEventController = planningChangedEventController;
  }
}
