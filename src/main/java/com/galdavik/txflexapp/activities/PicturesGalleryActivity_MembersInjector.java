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
import com.galdavik.txflexapp.controllers.PlanningPictureController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class PicturesGalleryActivity_MembersInjector
    implements MembersInjector<PicturesGalleryActivity> {
  /**
   * One Provider is kept per injected field. Nothing is fetched from it until injectMembers runs,
   * so building this injector creates no controllers.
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

  private final Provider<IQuestionPathFeedbackController>
      questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IRegistrationHistoryController>
      registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController>
      geofencePlanningControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningChangedEventController>
      planningChangedEventControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<PlanningPictureController>
      planningPictureControllerProvider;

  private final Provider<PictureConfigurationController>
      pictureConfigurationControllerProvider;

  /**
   * Parameter order matches the field order and the order used in create. Every Provider has a
   * different type argument, so a swapped argument fails to compile rather than injecting the
   * wrong controller.
   */
  public PicturesGalleryActivity_MembersInjector(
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
      Provider<IQuestionPathFeedbackController>
          questionPathFeedbackControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IRegistrationHistoryController>
          registrationHistoryControllerProvider,
      Provider<IGeofencePlanningController>
          geofencePlanningControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController>
          planningChangedEventControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PlanningPictureController> planningPictureControllerProvider,
      Provider<PictureConfigurationController>
          pictureConfigurationControllerProvider) {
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
    this.questionPathFeedbackControllerProvider =
        questionPathFeedbackControllerProvider;
    this.registrationControllerProvider = registrationControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.registrationHistoryControllerProvider =
        registrationHistoryControllerProvider;
    this.geofencePlanningControllerProvider =
        geofencePlanningControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningChangedEventControllerProvider =
        planningChangedEventControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningPictureControllerProvider = planningPictureControllerProvider;
    this.pictureConfigurationControllerProvider =
        pictureConfigurationControllerProvider;
  }

  /**
   * Static factory that only forwards to the constructor; it keeps no state of its own, and each
   * call returns a new injector.
   */
  public static MembersInjector<PicturesGalleryActivity> create(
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
      Provider<IQuestionPathFeedbackController>
          questionPathFeedbackControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IRegistrationHistoryController>
          registrationHistoryControllerProvider,
      Provider<IGeofencePlanningController>
          geofencePlanningControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController>
          planningChangedEventControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PlanningPictureController> planningPictureControllerProvider,
      Provider<PictureConfigurationController>
          pictureConfigurationControllerProvider) {
    return new PicturesGalleryActivity_MembersInjector(
        androidInjectorProvider,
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
        planningControllerProvider,
        planningChangedEventControllerProvider,
        pictureControllerProvider,
        planningPictureControllerProvider,
        pictureConfigurationControllerProvider);
  }

  /**
   * Sets fields on an activity that already exists; it never constructs one. Steps run from the
   * outermost base class down to this class, so base-class fields are set before this class's own.
   * Every Provider.get() is called once per call of this method, at that moment. Whether repeated
   * calls hand back the same controller depends on how each binding is scoped, not on this class.
   */
  @Override
  public void injectMembers(PicturesGalleryActivity instance) {
    // The dispatching injector goes to the DaggerAppCompatActivity base, which uses it to inject
    // fragments and other members hosted by this activity.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // Adding a field to BaseBaseActivity means adding a matching provider field, a constructor and
    // create parameter, and a call in this block. The same holds for every other injector of an
    // activity on that base.
    BaseBaseActivity_MembersInjector.injectAuthenticationController(
        instance, authenticationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
        instance, planningAtHomeControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectActivityController(
        instance, activityControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
        instance, alarmUpdateControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriverController(
        instance, driverControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectWhatHappensController(
        instance, whatHappensControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDocumentController(
        instance, documentControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPermissionsController(
        instance, permissionsControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, baseActivityPresenterProvider.get());
    BaseBaseActivity_MembersInjector.injectInstructionsetController(
        instance, instructionsetControllerProvider.get());
    BaseBaseActivity_MembersInjector
        .injectQuestionPathFeedbackController(
            instance, questionPathFeedbackControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectRegistrationController(
        instance, registrationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriveStateController(
        instance, driveStateControllerProvider.get());
    // These two steps go through BaseActivity's injector rather than BaseBaseActivity's, because
    // these fields belong to BaseActivity.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(
        instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(
        instance, geofencePlanningControllerProvider.get());
    // From here on only fields declared on PicturesGalleryActivity itself are set, through the
    // static setters below.
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningChangedEventController(instance,
        planningChangedEventControllerProvider.get());
    injectPictureController(instance, pictureControllerProvider.get());
    injectPlanningPictureController(instance, planningPictureControllerProvider.get());
    injectPictureConfigurationController(instance,
        pictureConfigurationControllerProvider.get());
  }

  /**
   * Each static setter writes straight to the activity's field, so that field must stay visible
   * within this package; making it private stops this class from compiling. The value is stored as
   * given, with no null check, so a null from a provider leaves the field null.
   */
  public static void injectPlanningController(PicturesGalleryActivity instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  public static void injectPlanningChangedEventController(
      PicturesGalleryActivity instance,
      IPlanningChangedEventController planningChangedEventController) {
    instance.planningChangedEventController = planningChangedEventController;
  }

  public static void injectPictureController(PicturesGalleryActivity instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  public static void injectPlanningPictureController(
      PicturesGalleryActivity instance,
      PlanningPictureController planningPictureController) {
    instance.planningPictureController = planningPictureController;
  }

  public static void injectPictureConfigurationController(
      PicturesGalleryActivity instance,
      PictureConfigurationController pictureConfigurationController) {
    instance.pictureConfigurationController = pictureConfigurationController;
  }
}
