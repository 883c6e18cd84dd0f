/*
 * Fills the injectable fields of an AtWorkScanDocumentActivity instance from nineteen providers
 * kept in final fields and supplied through the constructor or create. Nothing is resolved until
 * injectMembers runs. That method calls get on each provider in turn and routes the value to a
 * static setter, grouped by owner in the order DaggerAppCompatActivity, BaseBaseActivity,
 * BaseActivity and BaseScanDocumentActivity. Its last call is this class's own
 * injectDocumentScanController. That setter is public and static, so the one field it writes can
 * also be set without building the whole injector.
 */
package com.galdavik.txflexapp.activities.documentscanning;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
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

/**
 * Implements dagger.MembersInjector for an activity that already exists, writing its dependencies
 * into fields rather than passing them to a constructor.
 */
public final class AtWorkScanDocumentActivity_MembersInjector 
    implements MembersInjector<AtWorkScanDocumentActivity> {
  /**
   * The first sixteen provider fields mirror those of TrailerScanningActivity_MembersInjector one
   * for one. Only the last three, for the picture controller, the picture configuration controller
   * and the at-work document scan controller, are specific to this activity.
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

  /**
   * Read only by injectMembers, which passes its value to BaseScanDocumentActivity_MembersInjector
   * rather than to a setter in this class.
   */
  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<PictureConfigurationController> pictureConfigurationControllerProvider;

  /**
   * Named documentScanControllerProvider, but it supplies an IAtWorkScanDocumentController. It
   * feeds the only field that this class's own setter writes.
   */
  private final Provider<IAtWorkScanDocumentController> documentScanControllerProvider;

  /**
   * Stores the nineteen providers as given, without null checks and without calling get. A null
   * provider therefore only shows up as a NullPointerException when injectMembers reaches it.
   */
  public AtWorkScanDocumentActivity_MembersInjector(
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
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider,
      Provider<IAtWorkScanDocumentController> documentScanControllerProvider) {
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
    this.pictureControllerProvider = pictureControllerProvider;
    this.pictureConfigurationControllerProvider = pictureConfigurationControllerProvider;
    this.documentScanControllerProvider = documentScanControllerProvider;
  }

  /**
   * Static factory equal in effect to the constructor, taking the same nineteen providers in the
   * same order.
   */
  public static MembersInjector<AtWorkScanDocumentActivity> create(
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
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider,
      Provider<IAtWorkScanDocumentController> documentScanControllerProvider) {
    // Arguments are passed by position, so the parameter lists of create and the constructor must
    // stay in the same order.
    return new AtWorkScanDocumentActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, pictureControllerProvider, pictureConfigurationControllerProvider, documentScanControllerProvider);
  }

  /**
   * Each call asks every provider for a fresh value, so re-injecting an instance replaces all
   * nineteen fields with what the providers give at that moment; whether those are shared objects
   * is decided by each binding's scope. A throwing get or setter stops the sequence partway:
   * earlier fields keep their new values and later ones keep their old ones.
   */
  @Override
  public void injectMembers(AtWorkScanDocumentActivity instance) {
    // Sets the DispatchingAndroidInjector that the DaggerAppCompatActivity layer uses to inject
    // fragments and other components hosted by this activity.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // This setter and the next twelve, ending with the drive-state controller, belong to
    // BaseBaseActivity_MembersInjector. They are called in the same order as in
    // TrailerScanningActivity_MembersInjector, so a change at that level has to be made in both
    // injectors.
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
    // The two fields owned by BaseActivity_MembersInjector: the registration history controller
    // and the geofence planning controller.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // BaseScanDocumentActivity_MembersInjector is referenced without an import, so it must sit in
    // this same package. It fills the picture controller and the picture configuration controller.
    BaseScanDocumentActivity_MembersInjector.injectPictureController(instance, pictureControllerProvider.get());
    BaseScanDocumentActivity_MembersInjector.injectPictureConfigurationController(instance, pictureConfigurationControllerProvider.get());
    // The last step calls this class's own static setter, so the at-work scan controller is set
    // only after every other field has been filled.
    injectDocumentScanController(instance, documentScanControllerProvider.get());
  }

  /**
   * Writes straight to the activity's documentScanController field, so that field must be visible
   * from this package. The value is stored as given, null included, and replaces whatever was
   * there before. Being static, it needs no injector instance and can be called with any
   * IAtWorkScanDocumentController.
   */
  public static void injectDocumentScanController(AtWorkScanDocumentActivity instance,
      IAtWorkScanDocumentController documentScanController) {
    instance.documentScanController = documentScanController;
  }
}
