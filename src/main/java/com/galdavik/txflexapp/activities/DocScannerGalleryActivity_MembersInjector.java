package com.galdavik.txflexapp.activities;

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

/**
 * Injects a DocScannerGalleryActivity by filling the fields of its supertypes first and then six
 * fields declared on the activity itself. It keeps only providers and no state tied to one
 * activity, so one injector can serve any number of activities.
 */
public final class DocScannerGalleryActivity_MembersInjector implements MembersInjector<DocScannerGalleryActivity> {
  /**
   * Providers stay unresolved here; get() is only called inside injectMembers, so creating this
   * injector builds none of the controllers.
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

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningChangedEventController> planningChangedEventControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<PlanningPictureController> planningPictureControllerProvider;

  private final Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider;

  private final Provider<PictureConfigurationController> pictureConfigurationControllerProvider;

  /**
   * The parameter order must match create and the call in it. Every provider has a distinct type,
   * so passing two of them out of order fails to compile rather than wiring the wrong controller.
   */
  public DocScannerGalleryActivity_MembersInjector(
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
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PlanningPictureController> planningPictureControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider) {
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
    this.planningChangedEventControllerProvider = planningChangedEventControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningPictureControllerProvider = planningPictureControllerProvider;
    this.atWorkScanDocumentControllerProvider = atWorkScanDocumentControllerProvider;
    this.pictureConfigurationControllerProvider = pictureConfigurationControllerProvider;
  }

  /**
   * Forwards its arguments unchanged, in the same order, to the constructor. Nothing checks for
   * null, so a null provider only shows up as a NullPointerException when injectMembers calls
   * get() on it.
   */
  public static MembersInjector<DocScannerGalleryActivity> create(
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
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PlanningPictureController> planningPictureControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider) {
    return new DocScannerGalleryActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, planningControllerProvider, planningChangedEventControllerProvider, pictureControllerProvider, planningPictureControllerProvider, atWorkScanDocumentControllerProvider, pictureConfigurationControllerProvider);
  }

  /**
   * Sets 22 fields: the DaggerAppCompatActivity injector, then thirteen BaseBaseActivity fields,
   * two BaseActivity fields and six of this activity's own (1 + 13 + 2 + 6 = 22). Each provider is
   * asked once per call, in the order of these lines, which is also the order in which the
   * providers produce their objects.
   */
  @Override
  public void injectMembers(DocScannerGalleryActivity instance) {
    // Calling injectMembers again overwrites every field with whatever the providers return at
    // that moment. Nothing here checks whether a field was already set or whether a returned value
    // is null.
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
    // Only these two go through BaseActivity_MembersInjector. They run after every
    // BaseBaseActivity field, keeping supertype fields ahead of subtype ones.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // From here on the fields belong to DocScannerGalleryActivity itself and are written by the
    // static setters below.
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningChangedEventController(instance, planningChangedEventControllerProvider.get());
    injectPictureController(instance, pictureControllerProvider.get());
    injectPlanningPictureController(instance, planningPictureControllerProvider.get());
    injectAtWorkScanDocumentController(instance, atWorkScanDocumentControllerProvider.get());
    injectPictureConfigurationController(instance, pictureConfigurationControllerProvider.get());
  }

  /**
   * This setter and the five after it assign the activity's fields directly, so those fields must
   * stay visible within this package; making one private breaks the matching setter. Each value is
   * stored exactly as given, including null.
   */
  public static void injectPlanningController(DocScannerGalleryActivity instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  public static void injectPlanningChangedEventController(
      DocScannerGalleryActivity instance,
      IPlanningChangedEventController planningChangedEventController) {
    instance.planningChangedEventController = planningChangedEventController;
  }

  public static void injectPictureController(DocScannerGalleryActivity instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  public static void injectPlanningPictureController(DocScannerGalleryActivity instance,
      PlanningPictureController planningPictureController) {
    instance.planningPictureController = planningPictureController;
  }

  public static void injectAtWorkScanDocumentController(DocScannerGalleryActivity instance,
      IAtWorkScanDocumentController atWorkScanDocumentController) {
    instance.atWorkScanDocumentController = atWorkScanDocumentController;
  }

  public static void injectPictureConfigurationController(
      DocScannerGalleryActivity instance,
      PictureConfigurationController pictureConfigurationController) {
    instance.pictureConfigurationController = pictureConfigurationController;
  }
}
