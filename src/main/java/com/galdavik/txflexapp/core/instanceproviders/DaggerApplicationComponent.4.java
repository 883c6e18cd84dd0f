package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideActivityCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideActivityControllerFactory;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideFeedbackCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideRegistrationCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideTrailerCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.controllers.DriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.DriveStateController_Factory;
import com.galdavik.txflexapp.activitymanagement.controllers.FeedbackController;
import com.galdavik.txflexapp.activitymanagement.controllers.FeedbackController_Factory;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.AlarmUpdateController;
import com.galdavik.txflexapp.controllers.AlarmUpdateController_Factory;
import com.galdavik.txflexapp.controllers.AtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.AtWorkScanDocumentController_Factory;
import com.galdavik.txflexapp.controllers.DocumentController;
import com.galdavik.txflexapp.controllers.DocumentController_Factory;
import com.galdavik.txflexapp.controllers.DriverControllerImpl;
import com.galdavik.txflexapp.controllers.DriverControllerImpl_Factory;
import com.galdavik.txflexapp.controllers.EcoAssistantController_Factory;
import com.galdavik.txflexapp.controllers.FeatureController;
import com.galdavik.txflexapp.controllers.FeatureController_Factory;
import com.galdavik.txflexapp.controllers.GeofencePlanningController;
import com.galdavik.txflexapp.controllers.GeofencePlanningController_Factory;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IPictureFeedbackController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.PictureFeedbackController;
import com.galdavik.txflexapp.controllers.PictureFeedbackController_Factory;
import com.galdavik.txflexapp.controllers.RDDController_Factory;
import com.galdavik.txflexapp.controllers.RegistrationController_Factory;
import com.galdavik.txflexapp.controllers.ScanController_Factory;
import com.galdavik.txflexapp.controllers.ServiceTimesController_Factory;
import com.galdavik.txflexapp.controllers.SettingsController_Factory;
import com.galdavik.txflexapp.controllers.TachoStateUnprocessedController_Factory;
import com.galdavik.txflexapp.controllers.WhatHappensController_Factory;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockController_Factory;
import com.galdavik.txflexapp.controllers.alarm.IAlarmClockController;
import com.galdavik.txflexapp.controllers.authentication.AuthenticationController;
import com.galdavik.txflexapp.controllers.authentication.AuthenticationController_Factory;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.authentication.ILoginController;
import com.galdavik.txflexapp.controllers.authentication.LoginController;
import com.galdavik.txflexapp.controllers.authentication.LoginController_Factory;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionControllerImpl;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionControllerImpl_Factory;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.inspection.InspectionController;
import com.galdavik.txflexapp.controllers.inspection.InspectionController_Factory;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.instructionSet.InstructionsetController;
import com.galdavik.txflexapp.controllers.instructionSet.InstructionsetController_Factory;
import com.galdavik.txflexapp.controllers.popups.IPopupController;
import com.galdavik.txflexapp.controllers.popups.PopupController;
import com.galdavik.txflexapp.controllers.popups.PopupController_Factory;
import com.galdavik.txflexapp.controllers.registrationhistory.RegistrationHistoryController_Factory;
import com.galdavik.txflexapp.controllers.sensors.SensorController_Factory;
import com.galdavik.txflexapp.core.communication.CommunicationModule;
import com.galdavik.txflexapp.core.communication.CommunicationModule_ProvidesCommunicationControllerFactory;
import com.galdavik.txflexapp.core.communication.adapters.ActivityCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.AuthenticationCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.DiagnosticsCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.PictureCommunicationTarget;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule_ProvideDocumentCommunicationFactory;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule_ProvidePictureControllerFactory;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule_ProvideInstructionSetCommunicationFactory;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule_ProvideInstructionSetFileControllerFactory;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule_ProvideInstructionsetUpdatedNotifierFactory;
import com.galdavik.txflexapp.logic.instructionSet.IInstructionsetUpdatedNotifier;
import com.galdavik.txflexapp.planning.PlanningModule;
import com.galdavik.txflexapp.planning.PlanningModule_ProvidePlanningChangeStatusControllerFactory;
import com.galdavik.txflexapp.planning.PlanningModule_ProvidePlanningCommunicationTargetFactory;
import com.galdavik.txflexapp.planning.PlanningModule_ProvidePlanningSyncControllerFactory;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangeStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCleanupController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;
import com.galdavik.txflexapp.planning.controllers.PlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.PlanningAtHomeController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningCleanupController;
import com.galdavik.txflexapp.planning.controllers.PlanningCleanupController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningController;
import com.galdavik.txflexapp.planning.controllers.PlanningController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.PlanningEntryController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.PlanningScanDocumentController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningStatusControllerImpl;
import com.galdavik.txflexapp.planning.controllers.PlanningStatusControllerImpl_Factory;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathActivityHistoryUpdateController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathActivityHistoryUpdateControllerImpl_Factory;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutControllerImpl_Factory;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathFeedbackController_Factory;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathIncompleteAlarmController_Factory;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule;
import com.galdavik.txflexapp.route.controllers.RouteController_Factory;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule_ProvideMessageCommunicationFactory;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule_ProvideTextMessageControllerFactory;
import com.galdavik.txflexapp.tpi.enrichment.SensorDataEnricher_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * This class holds one provider per binding used by ApplicationComponent. Instances are created
 * lazily on the first get() of a provider. A DoubleCheck-wrapped provider returns the same
 * instance for the life of this component object, and two component objects give two separate
 * sets.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Fields named after a concrete class hold factories that build a fresh instance on each get().
   * The matching provide... fields wrap those factories in DoubleCheck, and they are what other
   * bindings and callers receive.
   */
  private Provider<AlarmUpdateController> alarmUpdateControllerProvider;

  private Provider<AtWorkScanDocumentController> atWorkScanDocumentControllerProvider;

  private Provider<AuthenticationController> authenticationControllerProvider;

  private Provider<DeviceConnectionControllerImpl> deviceConnectionControllerImplProvider;

  private Provider<DocumentController> documentControllerProvider;

  private Provider<DriveStateController> driveStateControllerProvider;

  private Provider<DriverControllerImpl> driverControllerImplProvider;

  private Provider<FeatureController> featureControllerProvider;

  private Provider<FeedbackController> feedbackControllerProvider;

  private Provider<GeofencePlanningController> geofencePlanningControllerProvider;

  private Provider<InspectionController> inspectionControllerProvider;

  private Provider<InstructionsetController> instructionsetControllerProvider;

  private Provider<LoginController> loginControllerProvider;

  private Provider<PictureFeedbackController> pictureFeedbackControllerProvider;

  private Provider<PlanningAtHomeController> planningAtHomeControllerProvider;

  private Provider<PlanningCleanupController> planningCleanupControllerProvider;

  private Provider<PlanningController> planningControllerProvider;

  private Provider<PlanningEntryController> planningEntryControllerProvider;

  private Provider<PlanningScanDocumentController> planningScanDocumentControllerProvider;

  private Provider<PlanningStatusControllerImpl> planningStatusControllerImplProvider;

  private Provider<PopupController> popupControllerProvider;

  private Provider<ActivityCommunicationTarget> provideActivityCommunicationProvider;

  /**
   * At runtime this field holds the DelegateFactory from 283, not the scoped provider itself. The
   * scoped provider becomes its delegate on 300.
   */
  private Provider<IActivityController> provideActivityControllerProvider;

  private Provider<IAlarmClockController> provideAlarmClockControllerProvider;

  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  private Provider<IAtWorkScanDocumentController> provideAtWorkScanDocumentControllerProvider;

  private Provider<AuthenticationCommunicationTarget> provideAuthenticationCommunicationProvider;

  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private Provider<DeviceConnectionController> provideDeviceConnectionControllerProvider;

  private Provider<DiagnosticsCommunicationTarget> provideDiagnosticCommunicationProvider;

  private Provider<DocumentCommunicationTarget> provideDocumentCommunicationProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<IDriveStateController> provideDriveStateControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IEcoAssistantController> provideEcoAssistantControllerProvider;

  private Provider<IFeatureController> provideFeatureControllerProvider;

  private Provider<FeedbackCommunicationTarget> provideFeedbackCommunicationProvider;

  private Provider<IFeedbackController> provideFeedbackControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  private Provider<IInspectionController> provideInspectionControllerProvider;

  private Provider<InstructionSetCommunicationTarget> provideInstructionSetCommunicationProvider;

  private Provider<InstructionSetFileController> provideInstructionSetFileControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<IInstructionsetUpdatedNotifier> provideInstructionsetUpdatedNotifierProvider;

  private Provider<LoggingCommunicationTarget> provideLoggingCommunicationTargetProvider;

  private Provider<ILoginController> provideLoginControllerProvider;

  private Provider<MessageCommunicationTarget> provideMessageCommunicationProvider;

  private Provider<PictureCommunicationTarget> providePictureCommunicationProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<IPictureFeedbackController> providePictureFeedbackControllerProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<IPlanningChangeStatusController> providePlanningChangeStatusControllerProvider;

  private Provider<IPlanningCleanupController> providePlanningCleanupControllerProvider;

  private Provider<PlanningCommunicationTarget> providePlanningCommunicationTargetProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;

  private Provider<IPlanningScanDocumentController> providePlanningScanDocumentControllerProvider;

  private Provider<IPlanningStatusController> providePlanningStatusControllerProvider;

  private Provider<IPlanningSyncController> providePlanningSyncControllerProvider;

  private Provider<IPopupController> providePopupControllerProvider;

  private Provider<IQuestionPathActivityHistoryUpdateController> provideQuestionPathActivityHistoryUpdateControllerProvider;

  private Provider<QuestionPathDriverLogoutController> provideQuestionPathDriverLogoutControllerProvider;

  private Provider<IScanController> provideScanControllerProvider;

  // Builds the provider graph; DelegateFactory instances break the cycles around the activity and sensor controllers.
  private void initialize(final ApplicationModule applicationModuleParam, final CommunicationModule communicationModuleParam, final CommunicationAdapterModule communicationAdapterModuleParam, final LoggingModule loggingModuleParam, final ControllerModuleSky controllerModuleSkyParam, final SharedPreferencesModule sharedPreferencesModuleParam, final QuestionPathModule questionPathModuleParam, final ActivityProviderModule activityProviderModuleParam, final PlanningModule planningModuleParam, final TextMessageProviderModule textMessageProviderModuleParam, final InstructionsetModule instructionsetModuleParam, final PictureProviderModule pictureProviderModuleParam) {
    // A module provider without a DoubleCheck wrapper, like this one, calls the module method on
    // every get(). Whether that yields the same object is up to the module. Here the only reader
    // is the scoped text message controller on 263, which asks once when it is built.
    this.provideMessageCommunicationProvider = TextMessageProviderModule_ProvideMessageCommunicationFactory.create(textMessageProviderModuleParam);
    // Scoped, so the text message controller is created once per component object and keeps the
    // communication object it received at that time.
    this.provideTextMessageControllerProvider = DoubleCheck.provider(TextMessageProviderModule_ProvideTextMessageControllerFactory.create(textMessageProviderModuleParam, provideMessageCommunicationProvider));
    // The shared preferences accessor is unscoped. The driver, planning sync, login and settings
    // controllers each ask for it at construction, so each may receive a separate accessor object.
    this.provideSharedPreferencesAccessorProvider = SharedPreferencesModule_ProvideSharedPreferencesAccessorFactory.create(sharedPreferencesModuleParam);
    this.driverControllerImplProvider = DriverControllerImpl_Factory.create(provideSharedPreferencesAccessorProvider);
    // DoubleCheck keeps one driver controller per component object. The raw cast is needed because
    // Java generics are invariant: a Provider<DriverControllerImpl> is not a
    // Provider<IDriverController>. The unwrapped driverControllerImplProvider builds a new
    // instance on every get(), so every consumer below is given the wrapped field.
    this.provideDriverControllerProvider = DoubleCheck.provider((Provider) driverControllerImplProvider);
    this.questionPathFeedbackControllerProvider = QuestionPathFeedbackController_Factory.create(provideDriverControllerProvider);
    this.provideQuestionPathFeedbackControllerProvider = DoubleCheck.provider((Provider) questionPathFeedbackControllerProvider);
    this.questionPathActivityHistoryUpdateControllerImplProvider = QuestionPathActivityHistoryUpdateControllerImpl_Factory.create(provideQuestionPathFeedbackControllerProvider);
    this.provideQuestionPathActivityHistoryUpdateControllerProvider = DoubleCheck.provider((Provider) questionPathActivityHistoryUpdateControllerImplProvider);
    // Wrapping a module provider in DoubleCheck means the module method runs at most once per
    // component object. Every controller given this provider then shares that one instruction set
    // communication target.
    this.provideInstructionSetCommunicationProvider = DoubleCheck.provider(InstructionsetModule_ProvideInstructionSetCommunicationFactory.create(instructionsetModuleParam));
    this.instructionsetControllerProvider = InstructionsetController_Factory.create(provideInstructionSetCommunicationProvider);
    this.provideInstructionsetControllerProvider = DoubleCheck.provider((Provider) instructionsetControllerProvider);
    this.questionPathIncompleteAlarmControllerProvider = QuestionPathIncompleteAlarmController_Factory.create(provideQuestionPathFeedbackControllerProvider);
    this.provideQuestionPathIncompleteAlarmControllerProvider = DoubleCheck.provider((Provider) questionPathIncompleteAlarmControllerProvider);
    // The planning communication target is scoped, so the planning, feedback, entry, status,
    // cleanup and at-home controllers all share one target.
    this.providePlanningCommunicationTargetProvider = DoubleCheck.provider(PlanningModule_ProvidePlanningCommunicationTargetFactory.create(planningModuleParam));
    this.planningControllerProvider = PlanningController_Factory.create(provideDriverControllerProvider, providePlanningCommunicationTargetProvider);
    this.providePlanningControllerProvider = DoubleCheck.provider((Provider) planningControllerProvider);
    this.provideFeedbackCommunicationProvider = ActivityProviderModule_ProvideFeedbackCommunicationFactory.create(activityProviderModuleParam);
    this.feedbackControllerProvider = FeedbackController_Factory.create(providePlanningControllerProvider, providePlanningCommunicationTargetProvider, provideFeedbackCommunicationProvider);
    this.provideFeedbackControllerProvider = DoubleCheck.provider((Provider) feedbackControllerProvider);
    // The change status controller depends only on the scoped planning controller. That lets it be
    // built before the activity cycle and shared by the status, drive state and sync controllers.
    this.providePlanningChangeStatusControllerProvider = DoubleCheck.provider(PlanningModule_ProvidePlanningChangeStatusControllerFactory.create(planningModuleParam, providePlanningControllerProvider));
    this.provideActivityControllerProvider = new DelegateFactory<>();
    this.provideDocumentCommunicationProvider = PictureProviderModule_ProvideDocumentCommunicationFactory.create(pictureProviderModuleParam);
    // The picture controller is scoped, and it is passed to the planning status, cleanup, scan
    // document, device connection, picture feedback, at-work scan and feature controllers. All of
    // them reach one instance. The document communication on 284 that it receives is unscoped.
    this.providePictureControllerProvider = DoubleCheck.provider(PictureProviderModule_ProvidePictureControllerFactory.create(pictureProviderModuleParam, providePlanningControllerProvider, provideDocumentCommunicationProvider));
    this.provideRegistrationCommunicationProvider = ActivityProviderModule_ProvideRegistrationCommunicationFactory.create(activityProviderModuleParam);
    // This unscoped provider is passed to both the registration controller (288) and the activity
    // controller (300), so the two may receive separate communication objects.
    this.provideActivityCommunicationProvider = ActivityProviderModule_ProvideActivityCommunicationFactory.create(activityProviderModuleParam);
    this.registrationControllerProvider = RegistrationController_Factory.create(provideRegistrationCommunicationProvider, providePlanningControllerProvider, provideActivityCommunicationProvider, provideQuestionPathFeedbackControllerProvider);
    this.provideRegistrationControllerProvider = DoubleCheck.provider((Provider) registrationControllerProvider);
    this.planningEntryControllerProvider = PlanningEntryController_Factory.create(provideInstructionsetControllerProvider, provideFeedbackControllerProvider, providePlanningControllerProvider, providePlanningCommunicationTargetProvider);
    this.providePlanningEntryControllerProvider = DoubleCheck.provider((Provider) planningEntryControllerProvider);
    // All nine providers passed here must already be assigned, because a field still null at this
    // point would be captured as null. provideActivityControllerProvider is only the placeholder
    // at this stage, and this is the edge that forces the cycle break on 283.
    this.planningStatusControllerImplProvider = PlanningStatusControllerImpl_Factory.create(providePlanningControllerProvider, provideActivityControllerProvider, provideFeedbackControllerProvider, provideInstructionsetControllerProvider, providePictureControllerProvider, provideRegistrationControllerProvider, providePlanningEntryControllerProvider, providePlanningCommunicationTargetProvider, providePlanningChangeStatusControllerProvider);
    this.providePlanningStatusControllerProvider = DoubleCheck.provider((Provider) planningStatusControllerImplProvider);
    this.geofencePlanningControllerProvider = GeofencePlanningController_Factory.create(providePlanningControllerProvider, provideDriverControllerProvider);
    this.provideGeofencePlanningControllerProvider = DoubleCheck.provider((Provider) geofencePlanningControllerProvider);
    this.whatHappensControllerProvider = WhatHappensController_Factory.create(provideDriverControllerProvider, provideGeofencePlanningControllerProvider);
    this.providerWhatHappensControllerProvider = DoubleCheck.provider((Provider) whatHappensControllerProvider);
    // The drive state controller depends on providePlanningStatusControllerProvider. That
    // dependency is what leads back to the activity controller and requires the placeholder.
    this.driveStateControllerProvider = DriveStateController_Factory.create(provideInstructionsetControllerProvider, provideQuestionPathFeedbackControllerProvider, provideQuestionPathIncompleteAlarmControllerProvider, provideFeedbackControllerProvider, providePlanningControllerProvider, providePlanningChangeStatusControllerProvider, providePlanningStatusControllerProvider, providerWhatHappensControllerProvider);
    this.provideDriveStateControllerProvider = DoubleCheck.provider((Provider) driveStateControllerProvider);
    // This closes the activity controller cycle opened on 283, so it must come after
    // provideDriveStateControllerProvider is assigned on 299. DelegateFactory takes a delegate
    // only once, and a second setDelegate throws. The delegate is a DoubleCheck, so the planning
    // status controller, the login controller and every other holder of the placeholder reach the
    // same single activity controller.
    DelegateFactory.setDelegate(provideActivityControllerProvider, DoubleCheck.provider(ActivityProviderModule_ProvideActivityControllerFactory.create(activityProviderModuleParam, provideQuestionPathActivityHistoryUpdateControllerProvider, provideInstructionsetControllerProvider, provideDriveStateControllerProvider, provideActivityCommunicationProvider)));
    // The assignment inside the argument creates the sensor controller placeholder and hands it to
    // the tacho-state factory in one step. This breaks a second cycle: the sensor controller needs
    // the inspection controller (305), which needs the tacho-state controller (303), which needs
    // the sensor controller. The delegate is set on 306, and get() before then throws
    // IllegalStateException.
    this.tachoStateUnprocessedControllerProvider = TachoStateUnprocessedController_Factory.create(this.provideSensorControllerProvider = new DelegateFactory<>());
    this.provideTachoStateUnprocessedControllerProvider = DoubleCheck.provider((Provider) tachoStateUnprocessedControllerProvider);
    this.inspectionControllerProvider = InspectionController_Factory.create(provideDriverControllerProvider, provideTachoStateUnprocessedControllerProvider);
    this.provideInspectionControllerProvider = DoubleCheck.provider((Provider) inspectionControllerProvider);
    this.sensorControllerProvider = SensorController_Factory.create(provideInspectionControllerProvider);
    DelegateFactory.setDelegate(provideSensorControllerProvider, DoubleCheck.provider((Provider) sensorControllerProvider));
    this.sensorDataEnricherProvider = SensorDataEnricher_Factory.create(provideSensorControllerProvider);
    this.provideSensorDataEnricherProvider = DoubleCheck.provider((Provider) sensorDataEnricherProvider);
    // A factory with no arguments is wrapped directly. The service times and eco assistant
    // controllers from 309 and 310 are shared by the device connection controller (324) and the
    // authentication communication (327), and both see the same instances.
    this.provideServiceTimesControllerProvider = DoubleCheck.provider((Provider) ServiceTimesController_Factory.create());
    this.provideEcoAssistantControllerProvider = DoubleCheck.provider((Provider) EcoAssistantController_Factory.create());
    this.planningCleanupControllerProvider = PlanningCleanupController_Factory.create(providePlanningControllerProvider, providePictureControllerProvider, providePlanningCommunicationTargetProvider);
    this.providePlanningCleanupControllerProvider = DoubleCheck.provider((Provider) planningCleanupControllerProvider);
    this.planningScanDocumentControllerProvider = PlanningScanDocumentController_Factory.create(providePictureControllerProvider, providePlanningEntryControllerProvider);
    this.providePlanningScanDocumentControllerProvider = DoubleCheck.provider((Provider) planningScanDocumentControllerProvider);
    this.scanControllerProvider = ScanController_Factory.create(providePlanningEntryControllerProvider);
    this.provideScanControllerProvider = DoubleCheck.provider((Provider) scanControllerProvider);
    // The planning sync controller takes ten providers assigned between 264 and 316. The scan
    // controller on 316 is the last of them, so this line must stay after it.
    this.providePlanningSyncControllerProvider = DoubleCheck.provider(PlanningModule_ProvidePlanningSyncControllerFactory.create(planningModuleParam, provideDriverControllerProvider, providePlanningControllerProvider, providePlanningCleanupControllerProvider, providePlanningChangeStatusControllerProvider, providePlanningScanDocumentControllerProvider, provideRegistrationControllerProvider, provideScanControllerProvider, provideQuestionPathFeedbackControllerProvider, provideSharedPreferencesAccessorProvider));
    this.questionPathDriverLogoutControllerImplProvider = QuestionPathDriverLogoutControllerImpl_Factory.create(provideFeedbackControllerProvider, provideQuestionPathFeedbackControllerProvider);
    this.provideQuestionPathDriverLogoutControllerProvider = DoubleCheck.provider((Provider) questionPathDriverLogoutControllerImplProvider);
    this.loginControllerProvider = LoginController_Factory.create(providePlanningControllerProvider, provideActivityControllerProvider, provideDriverControllerProvider, provideDriveStateControllerProvider, provideQuestionPathDriverLogoutControllerProvider, provideInspectionControllerProvider, providePlanningStatusControllerProvider, provideSharedPreferencesAccessorProvider);
    this.provideLoginControllerProvider = DoubleCheck.provider((Provider) loginControllerProvider);
    this.documentControllerProvider = DocumentController_Factory.create(provideDocumentCommunicationProvider);
    this.provideDocumentControllerProvider = DoubleCheck.provider((Provider) documentControllerProvider);
    // The device connection controller needs the planning sync (317), login (321) and document
    // (323) controllers. It must stay below all three so that none of those fields is still null
    // here.
    this.deviceConnectionControllerImplProvider = DeviceConnectionControllerImpl_Factory.create(provideServiceTimesControllerProvider, provideEcoAssistantControllerProvider, providePlanningSyncControllerProvider, providePlanningControllerProvider, provideLoginControllerProvider, providePictureControllerProvider, provideDocumentControllerProvider);
    this.provideDeviceConnectionControllerProvider = DoubleCheck.provider((Provider) deviceConnectionControllerImplProvider);
    this.provideDiagnosticCommunicationProvider = CommunicationAdapterModule_ProvideDiagnosticCommunicationFactory.create(communicationAdapterModuleParam);
    // This must follow 325, because the authentication communication takes the scoped device
    // connection controller. It is unscoped, so each get() calls the module again with the same
    // three providers. The scoped authentication controller on 329 asks only once.
    this.provideAuthenticationCommunicationProvider = CommunicationAdapterModule_ProvideAuthenticationCommunicationFactory.create(communicationAdapterModuleParam, provideServiceTimesControllerProvider, provideEcoAssistantControllerProvider, provideDeviceConnectionControllerProvider);
    this.authenticationControllerProvider = AuthenticationController_Factory.create(provideAuthenticationCommunicationProvider);
    this.provideAuthenticationControllerProvider = DoubleCheck.provider((Provider) authenticationControllerProvider);
    this.provideRouteCommunicationProvider = CommunicationAdapterModule_ProvideRouteCommunicationFactory.create(communicationAdapterModuleParam);
    this.routeControllerProvider = RouteController_Factory.create(provideRouteCommunicationProvider);
    this.provideRouteControllerProvider = DoubleCheck.provider((Provider) routeControllerProvider);
    this.provideLoggingCommunicationTargetProvider = DoubleCheck.provider(LoggingModule_ProvideLoggingCommunicationTargetFactory.create(loggingModuleParam));
    this.providesCommunicationControllerProvider = DoubleCheck.provider(CommunicationModule_ProvidesCommunicationControllerFactory.create(communicationModuleParam));
    this.planningAtHomeControllerProvider = PlanningAtHomeController_Factory.create(providePlanningCommunicationTargetProvider, providePlanningControllerProvider);
    this.providePlanningAtHomeControllerProvider = DoubleCheck.provider((Provider) planningAtHomeControllerProvider);
    this.registrationHistoryControllerProvider = RegistrationHistoryController_Factory.create(provideInstructionsetControllerProvider);
    this.provideRegistrationHistoryControllerProvider = DoubleCheck.provider((Provider) registrationHistoryControllerProvider);
    this.providePictureCommunicationProvider = CommunicationAdapterModule_ProvidePictureCommunicationFactory.create(communicationAdapterModuleParam);
    this.pictureFeedbackControllerProvider = PictureFeedbackController_Factory.create(providePictureControllerProvider, providePictureCommunicationProvider);
    this.providePictureFeedbackControllerProvider = DoubleCheck.provider((Provider) pictureFeedbackControllerProvider);
    this.provideTrailerCommunicationProvider = ActivityProviderModule_ProvideTrailerCommunicationFactory.create(activityProviderModuleParam);
    // The trailer controller takes the sensor placeholder, which already has its delegate from
    // 306. Its trailer communication from 342 is unscoped, so it is requested once when the
    // trailer controller is first built.
    this.provideTrailerControllerProvider = DoubleCheck.provider(ControllerModuleSky_ProvideTrailerControllerFactory.create(controllerModuleSkyParam, provideSensorControllerProvider, provideTrailerCommunicationProvider));
    this.provideInstructionSetFileControllerProvider = DoubleCheck.provider(InstructionsetModule_ProvideInstructionSetFileControllerFactory.create(instructionsetModuleParam));
    this.popupControllerProvider = PopupController_Factory.create(provideGeofencePlanningControllerProvider);
    this.providePopupControllerProvider = DoubleCheck.provider((Provider) popupControllerProvider);
    this.provideRDDCommunicationProvider = CommunicationAdapterModule_ProvideRDDCommunicationFactory.create(communicationAdapterModuleParam);
    this.rDDControllerProvider = RDDController_Factory.create(provideRDDCommunicationProvider);
    this.provideRDDControllerProvider = DoubleCheck.provider((Provider) rDDControllerProvider);
    this.provideSettingsCommunicationProvider = CommunicationAdapterModule_ProvideSettingsCommunicationFactory.create(communicationAdapterModuleParam);
    this.settingsControllerProvider = SettingsController_Factory.create(provideSettingsCommunicationProvider, provideSharedPreferencesAccessorProvider);
    this.provideSettingsControllerProvider = DoubleCheck.provider((Provider) settingsControllerProvider);
    this.provideInstructionsetUpdatedNotifierProvider = DoubleCheck.provider(InstructionsetModule_ProvideInstructionsetUpdatedNotifierFactory.create(instructionsetModuleParam));
    this.atWorkScanDocumentControllerProvider = AtWorkScanDocumentController_Factory.create(provideInstructionsetControllerProvider, providePictureControllerProvider);
    this.provideAtWorkScanDocumentControllerProvider = DoubleCheck.provider((Provider) atWorkScanDocumentControllerProvider);
    this.featureControllerProvider = FeatureController_Factory.create(provideInstructionsetControllerProvider, providePlanningEntryControllerProvider, providePictureControllerProvider, provideAtWorkScanDocumentControllerProvider);
    this.provideFeatureControllerProvider = DoubleCheck.provider((Provider) featureControllerProvider);
    // The alarm clock controller has no dependencies and is scoped, so the alarm update controller
    // on 359 always receives the same instance.
    this.provideAlarmClockControllerProvider = DoubleCheck.provider((Provider) AlarmClockController_Factory.create());
    this.alarmUpdateControllerProvider = AlarmUpdateController_Factory.create(provideAlarmClockControllerProvider, provideDriverControllerProvider);
    this.provideAlarmUpdateControllerProvider = DoubleCheck.provider((Provider) alarmUpdateControllerProvider);
  }

}
