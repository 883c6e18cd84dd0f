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
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class PicturesGalleryPreview_MembersInjector
    implements MembersInjector<PicturesGalleryPreview> {
  /**
   * One Provider is kept per injected field; none is queried until injectMembers runs.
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

  private final Provider<IPictureController> pictureControllerProvider;

  /**
   * Parameter order matches the fields and create. Each Provider has a distinct type argument, so
   * a mismatched argument is a compile error rather than a wrong injection.
   */
  public PicturesGalleryPreview_MembersInjector(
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
      Provider<IPictureController> pictureControllerProvider) {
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
    this.pictureControllerProvider = pictureControllerProvider;
  }

  public static MembersInjector<PicturesGalleryPreview> create(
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
      Provider<IPictureController> pictureControllerProvider) {
    return new PicturesGalleryPreview_MembersInjector(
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
        pictureControllerProvider);
  }

  /**
   * This follows the same scheme as the gallery activity. Base-class fields are set first, from
   * DaggerAppCompatActivity through BaseBaseActivity and BaseActivity, then the single field this
   * class declares. Each Provider.get() runs once per call, at injection time, and nothing is
   * cached here between calls.
   */
  @Override
  public void injectMembers(PicturesGalleryPreview instance) {
    // The dispatching injector goes to the DaggerAppCompatActivity base, which uses it to inject
    // fragments and other members hosted by this activity.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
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
    // These two steps use BaseActivity's injector because these fields belong to BaseActivity, not
    // to BaseBaseActivity.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(
        instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(
        instance, geofencePlanningControllerProvider.get());
    // pictureController is the only field declared on PicturesGalleryPreview itself. Unlike the
    // gallery activity, it receives no planning or picture-configuration controllers.
    injectPictureController(instance, pictureControllerProvider.get());
  }

  /**
   * The setter writes the field directly, so it must stay visible within this package or this
   * class stops compiling. The value is stored as given, with no null check.
   */
  public static void injectPictureController(PicturesGalleryPreview instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }
}
