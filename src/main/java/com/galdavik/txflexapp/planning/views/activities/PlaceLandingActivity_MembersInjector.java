/*
 * Fills the dependency fields of a PlaceLandingActivity from 23 Dagger providers, one provider per
 * dependency type. The constructor and the static create factory only store the providers. Nothing
 * is resolved until injectMembers, which calls get() on each provider and passes the result to the
 * static inject method of the class level that owns the field. Those levels run from the
 * DaggerAppCompatActivity layer through BaseBaseActivity, BaseActivity and
 * PlanningLandingActivity, and end with the activity's own two fields. The whatHappensController
 * provider is read twice, once for the BaseBaseActivity field and once for this activity's own
 * field.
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
import com.galdavik.txflexapp.controllers.IScanController;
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
 * Holds only providers, never resolved values, so one injector can inject several activity
 * instances, calling get() anew for each one.
 */
public final class PlaceLandingActivity_MembersInjector implements MembersInjector<PlaceLandingActivity> {
  /**
   * Its value goes to the DaggerAppCompatActivity layer, which dispatches injection to other
   * Android components, unlike the controller providers below.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider and the ones through driveStateControllerProvider feed fields set through
   * BaseBaseActivity_MembersInjector.
   */
  private final Provider<IAuthenticationController> authenticationControllerProvider;

  private final Provider<IPlanningAtHomeController> planningAtHomeControllerProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IAlarmUpdateController> alarmUpdateControllerProvider;

  private final Provider<IDriverController> driverControllerProvider;

  /**
   * Read twice in injectMembers, for the BaseBaseActivity field and for this activity's own
   * whatHappensController field.
   */
  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<PermissionsController> permissionsControllerProvider;

  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  /**
   * This provider and geofencePlanningControllerProvider feed fields set through
   * BaseActivity_MembersInjector.
   */
  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * This provider and the ones through planningChangedEventControllerProvider feed fields set
   * through PlanningLandingActivity_MembersInjector.
   */
  private final Provider<IFeatureController> featureControllerProvider;

  private final Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider;

  private final Provider<IPlanningEntryController> planningEntryControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningChangedEventController> planningChangedEventControllerProvider;

  /**
   * Feeds the second of the two fields this activity declares itself, set by injectScanController.
   */
  private final Provider<IScanController> scanControllerProvider;

  /**
   * Stores each provider with no null check and no get() call. A null provider surfaces only
   * later, as a NullPointerException when injectMembers calls get() on it.
   */
  public PlaceLandingActivity_MembersInjector(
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
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider,
      Provider<IScanController> scanControllerProvider) {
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
    this.scanControllerProvider = scanControllerProvider;
  }

  /**
   * Static factory that does exactly what the constructor does. It takes the same 23 providers in
   * the same order.
   */
  public static MembersInjector<PlaceLandingActivity> create(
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
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider,
      Provider<IScanController> scanControllerProvider) {
    // Arguments must stay in constructor order. Most types differ, but a swapped pair of
    // same-typed providers would compile and inject the wrong values.
    return new PlaceLandingActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, featureControllerProvider, planningScanDocumentControllerProvider, planningEntryControllerProvider, pictureControllerProvider, planningControllerProvider, planningChangedEventControllerProvider, scanControllerProvider);
  }

  /**
   * Injects base-class fields before subclass fields, in this order: DaggerAppCompatActivity,
   * BaseBaseActivity, BaseActivity, PlanningLandingActivity, then PlaceLandingActivity. Each line
   * calls get() once, so the instance a field receives depends on how that provider's binding is
   * scoped.
   */
  @Override
  public void injectMembers(PlaceLandingActivity instance) {
    // Sets the dispatching injector first, at the top-most class level this method reaches.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen BaseBaseActivity fields follow, each filled from its own provider in declaration
    // order of the providers above.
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
    // Two fields that belong to the BaseActivity level.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // Six fields that belong to the PlanningLandingActivity level.
    PlanningLandingActivity_MembersInjector.injectFeatureController(instance, featureControllerProvider.get());
    PlanningLandingActivity_MembersInjector.injectPlanningScanDocumentController(instance, planningScanDocumentControllerProvider.get());
    PlanningLandingActivity_MembersInjector.injectPlanningEntryController(instance, planningEntryControllerProvider.get());
    PlanningLandingActivity_MembersInjector.injectPictureController(instance, pictureControllerProvider.get());
    PlanningLandingActivity_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    PlanningLandingActivity_MembersInjector.injectPlanningChangedEventController(instance, planningChangedEventControllerProvider.get());
    // A second get() on the same provider used for the BaseBaseActivity field above. The two
    // fields hold the same object only if that provider returns the same object on both calls.
    injectWhatHappensController(instance, whatHappensControllerProvider.get());
    injectScanController(instance, scanControllerProvider.get());
  }

  /**
   * Assigns straight to the field, so the field cannot be private and must be visible from this
   * package. The value is stored as given, null included. A null instance throws
   * NullPointerException.
   */
  public static void injectWhatHappensController(PlaceLandingActivity instance,
      IWhatHappensController whatHappensController) {
    instance.whatHappensController = whatHappensController;
  }

  /**
   * Same direct assignment as injectWhatHappensController, for the scanController field declared
   * on PlaceLandingActivity.
   */
  public static void injectScanController(PlaceLandingActivity instance,
      IScanController scanController) {
    instance.scanController = scanController;
  }
}
