/*
 * Fills the dependency fields of a HomeActivity from a fixed set of 25 javax.inject Providers,
 * through Dagger's MembersInjector contract. The constructor and the static create factory only
 * store the providers, so no dependency is produced until injectMembers is called on an activity.
 * That call walks the class chain from the top down. The Dagger AppCompat base gets its Android
 * injector first, then BaseBaseActivity and BaseActivity get theirs through their own injectors,
 * and only then does HomeActivity get its own fields through the static inject methods below.
 * Because later writes win, two dependencies that a base injector sets are written again at the
 * end.
 */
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
import com.galdavik.txflexapp.controllers.alarm.IAlarmClockController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.controllers.settings.ITechnicalConfigurationController;
import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one instance can inject any number of HomeActivity
 * objects. Each injectMembers call asks the providers again, so whether two activities share a
 * controller depends on how the binding behind each provider is scoped, not on this class.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Every field from here down holds a provider rather than the dependency itself, so building
   * this injector resolves nothing; get() is called on each one only inside injectMembers. This
   * one feeds the Android injector of the Dagger AppCompat base class.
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

  /**
   * Read twice in each injectMembers call: once for the BaseBaseActivity injector and once for
   * HomeActivity's own setter. A binding that is not scoped therefore hands out two separate
   * objects for one activity.
   */
  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  /**
   * Like instructionsetControllerProvider, this is read twice per injectMembers call: first for
   * BaseBaseActivity, and then as the very last step for HomeActivity.
   */
  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  private final Provider<LoggingCommunicationTarget> loggingCommunicationProvider;

  private final Provider<ITextMessageController> textMessageControllerProvider;

  private final Provider<IAlarmClockController> alarmClockControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IInspectionController> inspectionControllerProvider;

  private final Provider<ISensorController> sensorControllerProvider;

  private final Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider;

  private final Provider<ITechnicalConfigurationController> technicalConfigurationControllerProvider;

  private final Provider<InstructionSetFileController> instructionSetFileControllerProvider;

  /**
   * Takes the providers in the same order that create passes them. All 25 parameter types differ,
   * so swapping two arguments fails to compile instead of wiring the wrong controller. No provider
   * is called here; a null provider only surfaces later, as an exception when injectMembers calls
   * get() on it.
   */
  public HomeActivity_MembersInjector(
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
      Provider<LoggingCommunicationTarget> loggingCommunicationProvider,
      Provider<ITextMessageController> textMessageControllerProvider,
      Provider<IAlarmClockController> alarmClockControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<ISensorController> sensorControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<ITechnicalConfigurationController> technicalConfigurationControllerProvider,
      Provider<InstructionSetFileController> instructionSetFileControllerProvider) {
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
    this.loggingCommunicationProvider = loggingCommunicationProvider;
    this.textMessageControllerProvider = textMessageControllerProvider;
    this.alarmClockControllerProvider = alarmClockControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.inspectionControllerProvider = inspectionControllerProvider;
    this.sensorControllerProvider = sensorControllerProvider;
    this.atWorkScanDocumentControllerProvider = atWorkScanDocumentControllerProvider;
    this.technicalConfigurationControllerProvider = technicalConfigurationControllerProvider;
    this.instructionSetFileControllerProvider = instructionSetFileControllerProvider;
  }

  /**
   * Static factory that does nothing beyond calling the constructor, handing the injector back as
   * the MembersInjector interface type.
   */
  public static MembersInjector<HomeActivity> create(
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
      Provider<LoggingCommunicationTarget> loggingCommunicationProvider,
      Provider<ITextMessageController> textMessageControllerProvider,
      Provider<IAlarmClockController> alarmClockControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IInspectionController> inspectionControllerProvider,
      Provider<ISensorController> sensorControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<ITechnicalConfigurationController> technicalConfigurationControllerProvider,
      Provider<InstructionSetFileController> instructionSetFileControllerProvider) {
    return new HomeActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, loggingCommunicationProvider, textMessageControllerProvider, alarmClockControllerProvider, pictureControllerProvider, inspectionControllerProvider, sensorControllerProvider, atWorkScanDocumentControllerProvider, technicalConfigurationControllerProvider, instructionSetFileControllerProvider);
  }

  /**
   * Makes 27 get() calls on 25 providers in a fixed order: base classes first, from
   * DaggerAppCompatActivity down through BaseBaseActivity to BaseActivity, then HomeActivity's own
   * fields. The order matters where a name is set twice, as with instructionsetController and
   * driveStateController, because the later write decides what the activity keeps. An exception
   * from any get() stops the sequence, leaving the earlier fields set and the later ones unset.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    // The Android injector goes in first, on the topmost Dagger base class, before any controller
    // that the app defines.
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
    // The BaseActivity injector runs only after every BaseBaseActivity field has been set,
    // following the class chain downward.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // From here on, the fields are set through this class's own static methods and are looked up
    // from the static type HomeActivity.
    injectLoggingCommunication(instance, loggingCommunicationProvider.get());
    injectTextMessageController(instance, textMessageControllerProvider.get());
    injectAlarmClockController(instance, alarmClockControllerProvider.get());
    // This is the second request for this dependency. If the name resolves to the same field that
    // the BaseBaseActivity write above used, the value from this fresh get() call replaces the
    // earlier one. With an unscoped binding, the two objects differ.
    injectInstructionsetController(instance, instructionsetControllerProvider.get());
    injectPictureController(instance, pictureControllerProvider.get());
    injectInspectionController(instance, inspectionControllerProvider.get());
    injectSensorController(instance, sensorControllerProvider.get());
    injectAtWorkScanDocumentController(instance, atWorkScanDocumentControllerProvider.get());
    injectTechnicalConfigurationController(instance, technicalConfigurationControllerProvider.get());
    injectInstructionSetFileController(instance, instructionSetFileControllerProvider.get());
    // Runs last of all. If this name reaches the same field as the BaseBaseActivity drive-state
    // write, this value is the one the activity keeps.
    injectDriveStateController(instance, driveStateControllerProvider.get());
  }

  /**
   * Each static inject method assigns straight to a field of the activity, so that field must not
   * be private; it is reachable because HomeActivity shares this package. The methods are public
   * and static so that other injectors can set these fields without building this one, the same
   * way this class calls BaseBaseActivity_MembersInjector.
   */
  public static void injectLoggingCommunication(HomeActivity instance,
      LoggingCommunicationTarget loggingCommunication) {
    instance.loggingCommunication = loggingCommunication;
  }

  public static void injectTextMessageController(HomeActivity instance,
      ITextMessageController textMessageController) {
    instance.textMessageController = textMessageController;
  }

  public static void injectAlarmClockController(HomeActivity instance,
      IAlarmClockController alarmClockController) {
    instance.alarmClockController = alarmClockController;
  }

  /**
   * Writes the field through the static type HomeActivity. Java picks a field declared in
   * HomeActivity if one exists, otherwise the inherited one. That choice decides whether the
   * earlier BaseBaseActivity write is overwritten or kept in a separate field.
   */
  public static void injectInstructionsetController(HomeActivity instance,
      IInstructionsetController instructionsetController) {
    instance.instructionsetController = instructionsetController;
  }

  public static void injectPictureController(HomeActivity instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  public static void injectInspectionController(HomeActivity instance,
      IInspectionController inspectionController) {
    instance.inspectionController = inspectionController;
  }

  public static void injectSensorController(HomeActivity instance,
      ISensorController sensorController) {
    instance.sensorController = sensorController;
  }

  public static void injectAtWorkScanDocumentController(HomeActivity instance,
      IAtWorkScanDocumentController atWorkScanDocumentController) {
    instance.atWorkScanDocumentController = atWorkScanDocumentController;
  }

  public static void injectTechnicalConfigurationController(HomeActivity instance,
      ITechnicalConfigurationController technicalConfigurationController) {
    instance.technicalConfigurationController = technicalConfigurationController;
  }

  /**
   * Unlike its neighbours, this takes the class InstructionSetFileController rather than an
   * interface type, so the binding must supply that class or a subclass of it.
   */
  public static void injectInstructionSetFileController(HomeActivity instance,
      InstructionSetFileController instructionSetFileController) {
    instance.instructionSetFileController = instructionSetFileController;
  }

  /**
   * Follows the same field-lookup rule as injectInstructionsetController: the name is resolved
   * from HomeActivity, so it either shares or hides the field that the BaseBaseActivity injector
   * wrote.
   */
  public static void injectDriveStateController(HomeActivity instance,
      IDriveStateController driveStateController) {
    instance.driveStateController = driveStateController;
  }
}
