package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.FlexApplication;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.adapters.HomeScreenGridAdapter;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.PlanningPictureController;
import com.galdavik.txflexapp.controllers.PlanningPictureControllerImpl;
import com.galdavik.txflexapp.controllers.PlanningPictureControllerImpl_Factory;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockUpdateReceiver;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionTriggerObservable;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.AtWorkSettingsController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationControllerImpl_Factory;
import com.galdavik.txflexapp.core.communication.CommunicationModule;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.xml.NewProductXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.PlanningRequestXmlGeneration;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule;
import com.galdavik.txflexapp.domainModel.inspection.OBLABEXInspection;
import com.galdavik.txflexapp.files.migration.FileMigration;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule;
import com.galdavik.txflexapp.logging.AsyncLogger;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser;
import com.galdavik.txflexapp.parsers.JsonParserAddressBook;
import com.galdavik.txflexapp.parsers.JsonParserCreateDriverPlanningResult;
import com.galdavik.txflexapp.parsers.JsonParserErrors;
import com.galdavik.txflexapp.parsers.JsonParserFlexForceLogOff;
import com.galdavik.txflexapp.parsers.JsonParserLogin;
import com.galdavik.txflexapp.parsers.JsonParserLoginAtHomeResult;
import com.galdavik.txflexapp.parsers.JsonParserLogout;
import com.galdavik.txflexapp.parsers.JsonParserPlanningAtHomeRequestResult;
import com.galdavik.txflexapp.parsers.JsonParserPlanningBase;
import com.galdavik.txflexapp.parsers.JsonParserProcessPlanningStatusFeedbackReply;
import com.galdavik.txflexapp.parsers.JsonParserRoutesDelete;
import com.galdavik.txflexapp.parsers.JsonParserRoutesInsert;
import com.galdavik.txflexapp.parsers.JsonParserRoutesUpdateItem;
import com.galdavik.txflexapp.parsers.JsonParserStatusSynchronization;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDispatcher;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriver;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriverResult;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageStatus;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageSync;
import com.galdavik.txflexapp.parsers.XmlParserActivityHistory;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActiveTrip;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActivity;
import com.galdavik.txflexapp.parsers.XmlParserDeleteDocuments;
import com.galdavik.txflexapp.parsers.XmlParserDeletePlanning;
import com.galdavik.txflexapp.parsers.XmlParserDisconnect;
import com.galdavik.txflexapp.parsers.XmlParserDocumentData;
import com.galdavik.txflexapp.parsers.XmlParserDocumentSession;
import com.galdavik.txflexapp.parsers.XmlParserDocuments;
import com.galdavik.txflexapp.parsers.XmlParserDriveState;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantDay;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantWeek;
import com.galdavik.txflexapp.parsers.XmlParserGenericSettings;
import com.galdavik.txflexapp.parsers.XmlParserIdentification;
import com.galdavik.txflexapp.parsers.XmlParserImage;
import com.galdavik.txflexapp.parsers.XmlParserImageAcknowledgementFeedback;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet_V2;
import com.galdavik.txflexapp.parsers.XmlParserLogin;
import com.galdavik.txflexapp.parsers.XmlParserPlanningBase;
import com.galdavik.txflexapp.parsers.XmlParserPopup_V2;
import com.galdavik.txflexapp.parsers.XmlParserRDD;
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory;
import com.galdavik.txflexapp.parsers.XmlParserRouteDelete;
import com.galdavik.txflexapp.parsers.XmlParserRoutes;
import com.galdavik.txflexapp.parsers.XmlParserSensorData;
import com.galdavik.txflexapp.parsers.XmlParserSettings;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V2;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V3;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V4;
import com.galdavik.txflexapp.parsers.XmlParserTrailerList;
import com.galdavik.txflexapp.planning.PlanningModule;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.controllers.PlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.PlanningChangedEventController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningCheckOffControllerImpl;
import com.galdavik.txflexapp.planning.controllers.PlanningCheckOffControllerImpl_Factory;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.questionpath.controllers.INextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.NextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.NextQuestionPathController_Factory;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathBufferController_Factory;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule;
import com.galdavik.txflexapp.questionpath.logic.AnswerHandler;
import com.galdavik.txflexapp.questionpath.logic.AutomaticAnswerProvider;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver;
import com.galdavik.txflexapp.route.RouteNavigation;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule;
import com.galdavik.txflexapp.tpi.DataShareService;
import com.galdavik.txflexapp.tpi.DataShareService_MembersInjector;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.utility.EventChangeUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.Utility;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent by holding one Provider per binding and filling the fields of
 * objects that the platform or other code has already constructed. Each public inject overload
 * hands off to a private helper, so a new injectable type needs both an interface method and a
 * helper here.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The provider fields are assigned in the initialize methods, and a field stays null until its
   * own method has run. Any factory built from a field that is still null receives that null.
   */
  private Provider<ISensorDataEnricher> provideSensorDataEnricherProvider;

  private Provider<ITextMessageController> provideTextMessageControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IActivityController> provideActivityControllerProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;

  private Provider<IPlanningStatusController> providePlanningStatusControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<DeviceConnectionController> provideDeviceConnectionControllerProvider;

  private Provider<PermissionsController> providePermissionsControllerProvider;

  private Provider<PictureConfigurationController> providePictureConfigurationControllerProvider;

  /**
   * This is the factory without the DoubleCheck wrapper. Code that should share one
   * PlanningChangedEventController must go through the field below, not this one.
   */
  private Provider<PlanningChangedEventController> planningChangedEventControllerProvider;

  /**
   * This is the memoized view of the factory above. Every get() returns the instance created on
   * the first call.
   */
  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;

  private Provider<IScanController> provideScanControllerProvider;

  /**
   * This is the check-off factory without the wrapper. Shared access goes through
   * providePlanningCheckOffControllerProvider.
   */
  private Provider<PlanningCheckOffControllerImpl> planningCheckOffControllerImplProvider;

  private Provider<IPlanningCheckOffController> providePlanningCheckOffControllerProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  /**
   * This is the planning-picture factory without the wrapper. Shared access goes through
   * providePlanningPictureControllerProvider.
   */
  private Provider<PlanningPictureControllerImpl> planningPictureControllerImplProvider;

  private Provider<PlanningPictureController> providePlanningPictureControllerProvider;

  private Provider<IQuestionPathBufferController> provideQuestionPathBufferControllerProvider;

  /**
   * This is the next-question-path factory without the wrapper. Shared access goes through
   * provideNextQuestionPathControllerProvider.
   */
  private Provider<NextQuestionPathController> nextQuestionPathControllerProvider;

  private Provider<INextQuestionPathController> provideNextQuestionPathControllerProvider;

  /**
   * The order of this method matters. Each create(...) call receives the value the field holds at
   * that moment, not a live link to the field. So providePlanningControllerProvider,
   * provideScanControllerProvider, providePlanningEntryControllerProvider,
   * providePictureControllerProvider and provideInstructionsetControllerProvider must already be
   * assigned before this runs. If one of them is assigned later, the factory built here never sees
   * it.
   */
  private void initialize3(final ApplicationModule applicationModuleParam, final CommunicationModule communicationModuleParam, final CommunicationAdapterModule communicationAdapterModuleParam, final LoggingModule loggingModuleParam, final ControllerModuleSky controllerModuleSkyParam, final SharedPreferencesModule sharedPreferencesModuleParam, final QuestionPathModule questionPathModuleParam, final ActivityProviderModule activityProviderModuleParam, final PlanningModule planningModuleParam, final TextMessageProviderModule textMessageProviderModuleParam, final InstructionsetModule instructionsetModuleParam, final PictureProviderModule pictureProviderModuleParam) {
    // The permissions controller comes from a method on controllerModuleSkyParam. Wrapping it in
    // DoubleCheck means that method is called at most once, on the first get(). After that, every
    // caller shares the result.
    this.providePermissionsControllerProvider = DoubleCheck.provider(ControllerModuleSky_ProvidePermissionsControllerFactory.create(controllerModuleSkyParam));
    // This factory has no dependencies. DoubleCheck keeps a single PictureConfigurationController
    // for the whole component.
    this.providePictureConfigurationControllerProvider = DoubleCheck.provider(PictureConfigurationControllerImpl_Factory.create());
    // The factory reads the planning controller through its provider, so nothing is resolved until
    // get() is called. This is why only the field's current value matters here, not whether a
    // controller already exists.
    this.planningChangedEventControllerProvider = PlanningChangedEventController_Factory.create(providePlanningControllerProvider);
    // DoubleCheck calls the inner factory's get() once, under double-checked locking. Two threads
    // asking for the first time still end up with the same instance. Without the wrapper, each
    // get() would go back to the factory.
    this.providePlanningChangedEventControllerProvider = DoubleCheck.provider(planningChangedEventControllerProvider);
    // The check-off controller depends on three other providers: planning, scan and planning
    // entry. All three must be set before this line, or the factory captures null for the missing
    // ones.
    this.planningCheckOffControllerImplProvider = PlanningCheckOffControllerImpl_Factory.create(providePlanningControllerProvider, provideScanControllerProvider, providePlanningEntryControllerProvider);
    // This wraps the check-off factory so that IPlanningCheckOffController resolves to one shared
    // instance.
    this.providePlanningCheckOffControllerProvider = DoubleCheck.provider(planningCheckOffControllerImplProvider);
    // The planning-picture controller combines the picture provider with the planning-entry
    // provider. Both fields must be assigned before this point.
    this.planningPictureControllerImplProvider = PlanningPictureControllerImpl_Factory.create(providePictureControllerProvider, providePlanningEntryControllerProvider);
    // This wraps the planning-picture factory so that PlanningPictureController resolves to one
    // shared instance.
    this.providePlanningPictureControllerProvider = DoubleCheck.provider(planningPictureControllerImplProvider);
    // This binding has no dependencies. A single buffer controller is shared by everyone who asks
    // for IQuestionPathBufferController.
    this.provideQuestionPathBufferControllerProvider = DoubleCheck.provider(QuestionPathBufferController_Factory.create());
    // This depends only on the instruction-set controller provider, which must already be
    // assigned.
    this.nextQuestionPathControllerProvider = NextQuestionPathController_Factory.create(provideInstructionsetControllerProvider);
    // This memoizes the factory so that INextQuestionPathController callers share one instance.
    this.provideNextQuestionPathControllerProvider = DoubleCheck.provider(nextQuestionPathControllerProvider);
  }

  /**
   * Members injection works on an object that has already been constructed. Its injected fields
   * are therefore still null inside its constructor, and they are filled only when this method is
   * called. The overload is picked by the argument's compile-time type. Passing a subclass through
   * a base-typed reference fills only the base type's members.
   */
  @Override
  public void inject(DataShareService dataShareService) {
    // The returned instance is not needed here, because the argument itself is modified.
    injectDataShareService(dataShareService);
  }

  @Override
  public void inject(ObcCommunicationControl obcCommunicationControl) {
    injectObcCommunicationControl(obcCommunicationControl);
  }

  @Override
  public void inject(ServerCommunicationControl serverCommunicationControl) {
    injectServerCommunicationControl(serverCommunicationControl);
  }

  @Override
  public void inject(ObcCommunicationProtocol obcCommunicationProtocol) {
    injectObcCommunicationProtocol(obcCommunicationProtocol);
  }

  @Override
  public void inject(ServerCommunicationProtocol serverCommunicationProtocol) {
    injectServerCommunicationProtocol(serverCommunicationProtocol);
  }

  @Override
  public void inject(LoggingController loggingController) {
    injectLoggingController(loggingController);
  }

  @Override
  public void inject(AtWorkSettingsController atWorkSettingsController) {
    injectAtWorkSettingsController(atWorkSettingsController);
  }

  @Override
  public void inject(JsonParserAddressBook jsonParserAddressBook) {
    injectJsonParserAddressBook(jsonParserAddressBook);
  }

  @Override
  public void inject(JsonParserCreateDriverPlanningResult jsonParserCreateDriverPlanningResult) {
    injectJsonParserCreateDriverPlanningResult(jsonParserCreateDriverPlanningResult);
  }

  @Override
  public void inject(JsonParserErrors jsonParserErrors) {
    injectJsonParserErrors(jsonParserErrors);
  }

  @Override
  public void inject(JsonParserFlexForceLogOff jsonParserFlexForceLogOff) {
    injectJsonParserFlexForceLogOff(jsonParserFlexForceLogOff);
  }

  @Override
  public void inject(JsonParserLogin jsonParserLogin) {
    injectJsonParserLogin(jsonParserLogin);
  }

  @Override
  public void inject(JsonParserLoginAtHomeResult jsonParserLoginAtHomeResult) {
    injectJsonParserLoginAtHomeResult(jsonParserLoginAtHomeResult);
  }

  @Override
  public void inject(JsonParserPlanningBase jsonParserPlanningBase) {
    injectJsonParserPlanningBase(jsonParserPlanningBase);
  }

  @Override
  public void inject(JsonParserProcessPlanningStatusFeedbackReply jsonParserProcessPlanningStatusFeedbackReply) {
    injectJsonParserProcessPlanningStatusFeedbackReply(jsonParserProcessPlanningStatusFeedbackReply);
  }

  @Override
  public void inject(JsonParserRoutesDelete jsonParserRoutesDelete) {
    injectJsonParserRoutesDelete(jsonParserRoutesDelete);
  }

  @Override
  public void inject(JsonParserRoutesInsert jsonParserRoutesInsert) {
    injectJsonParserRoutesInsert(jsonParserRoutesInsert);
  }

  @Override
  public void inject(JsonParserRoutesUpdateItem jsonParserRoutesUpdateItem) {
    injectJsonParserRoutesUpdateItem(jsonParserRoutesUpdateItem);
  }

  @Override
  public void inject(JsonParserStatusSynchronization jsonParserStatusSynchronization) {
    injectJsonParserStatusSynchronization(jsonParserStatusSynchronization);
  }

  @Override
  public void inject(JsonParserTextMessageDispatcher jsonParserTextMessageDispatcher) {
    injectJsonParserTextMessageDispatcher(jsonParserTextMessageDispatcher);
  }

  @Override
  public void inject(JsonParserTextMessageSync jsonParserTextMessageSync) {
    injectJsonParserTextMessageSync(jsonParserTextMessageSync);
  }

  @Override
  public void inject(JsonParserTextMessageDriver jsonParserTextMessageDriver) {
    injectJsonParserTextMessageDriver(jsonParserTextMessageDriver);
  }

  @Override
  public void inject(JsonParserTextMessageDriverResult jsonParserTextMessageDriverResult) {
    injectJsonParserTextMessageDriverResult(jsonParserTextMessageDriverResult);
  }

  @Override
  public void inject(JsonParserTextMessageStatus jsonParserTextMessageStatus) {
    injectJsonParserTextMessageStatus(jsonParserTextMessageStatus);
  }

  @Override
  public void inject(XmlParserActivityHistory xmlParserActivityHistory) {
    injectXmlParserActivityHistory(xmlParserActivityHistory);
  }

  @Override
  public void inject(XmlParserRegistrationHistory xmlParserRegistrationHistory) {
    injectXmlParserRegistrationHistory(xmlParserRegistrationHistory);
  }

  @Override
  public void inject(XmlParserCurrentActiveTrip xmlParserCurrentActiveTrip) {
    injectXmlParserCurrentActiveTrip(xmlParserCurrentActiveTrip);
  }

  @Override
  public void inject(XmlParserCurrentActivity xmlParserCurrentActivity) {
    injectXmlParserCurrentActivity(xmlParserCurrentActivity);
  }

  @Override
  public void inject(XmlParserDeleteDocuments xmlParserDeleteDocuments) {
    injectXmlParserDeleteDocuments(xmlParserDeleteDocuments);
  }

  @Override
  public void inject(XmlParserDeletePlanning xmlParserDeletePlanning) {
    injectXmlParserDeletePlanning(xmlParserDeletePlanning);
  }

  @Override
  public void inject(XmlParserDisconnect xmlParserDisconnect) {
    injectXmlParserDisconnect(xmlParserDisconnect);
  }

  @Override
  public void inject(XmlParserDocumentData xmlParserDocumentData) {
    injectXmlParserDocumentData(xmlParserDocumentData);
  }

  @Override
  public void inject(XmlParserDocuments xmlParserDocuments) {
    injectXmlParserDocuments(xmlParserDocuments);
  }

  @Override
  public void inject(XmlParserDocumentSession xmlParserDocumentSession) {
    injectXmlParserDocumentSession(xmlParserDocumentSession);
  }

  @Override
  public void inject(XmlParserDriveState xmlParserDriveState) {
    injectXmlParserDriveState(xmlParserDriveState);
  }

  @Override
  public void inject(XmlParserEcoAssistantDay xmlParserEcoAssistantDay) {
    injectXmlParserEcoAssistantDay(xmlParserEcoAssistantDay);
  }

  @Override
  public void inject(XmlParserEcoAssistantWeek xmlParserEcoAssistantWeek) {
    injectXmlParserEcoAssistantWeek(xmlParserEcoAssistantWeek);
  }

  @Override
  public void inject(XmlParserGenericSettings xmlParserGenericSettings) {
    injectXmlParserGenericSettings(xmlParserGenericSettings);
  }

  @Override
  public void inject(XmlParserIdentification xmlParserIdentification) {
    injectXmlParserIdentification(xmlParserIdentification);
  }

  @Override
  public void inject(XmlParserInstructionSet xmlParserInstructionSet) {
    injectXmlParserInstructionSet(xmlParserInstructionSet);
  }

  @Override
  public void inject(XmlParserInstructionSet_V2 xmlParserInstructionSet_V2) {
    injectXmlParserInstructionSet_V2(xmlParserInstructionSet_V2);
  }

  @Override
  public void inject(XmlParserImage xmlParserImage) {
    injectXmlParserImage(xmlParserImage);
  }

  @Override
  public void inject(XmlParserLogin xmlParserLogin) {
    injectXmlParserLogin(xmlParserLogin);
  }

  @Override
  public void inject(XmlParserPlanningBase xmlParserPlanningBase) {
    injectXmlParserPlanningBase(xmlParserPlanningBase);
  }

  @Override
  public void inject(XmlParserPopup_V2 xmlParserPopup_V2) {
    injectXmlParserPopup_V2(xmlParserPopup_V2);
  }

  @Override
  public void inject(XmlParserRDD xmlParserRDD) {
    injectXmlParserRDD(xmlParserRDD);
  }

  @Override
  public void inject(XmlParserRouteDelete xmlParserRouteDelete) {
    injectXmlParserRouteDelete(xmlParserRouteDelete);
  }

  @Override
  public void inject(XmlParserRoutes xmlParserRoutes) {
    injectXmlParserRoutes(xmlParserRoutes);
  }

  @Override
  public void inject(XmlParserSensorData xmlParserSensorData) {
    injectXmlParserSensorData(xmlParserSensorData);
  }

  @Override
  public void inject(XmlParserSettings xmlParserSettings) {
    injectXmlParserSettings(xmlParserSettings);
  }

  @Override
  public void inject(XmlParserSettings_V2 xmlParserSettings_V2) {
    injectXmlParserSettings_V2(xmlParserSettings_V2);
  }

  @Override
  public void inject(XmlParserSettings_V3 xmlParserSettings_V3) {
    injectXmlParserSettings_V3(xmlParserSettings_V3);
  }

  @Override
  public void inject(XmlParserSettings_V4 xmlParserSettings_V4) {
    injectXmlParserSettings_V4(xmlParserSettings_V4);
  }

  @Override
  public void inject(XmlParserTrailerList xmlParserTrailerList) {
    injectXmlParserTrailerList(xmlParserTrailerList);
  }

  @Override
  public void inject(InstructionSetXmlParser instructionSetXmlParser) {
    injectInstructionSetXmlParser(instructionSetXmlParser);
  }

  @Override
  public void inject(NewProductXmlGeneration newProductXmlGeneration) {
    injectNewProductXmlGeneration(newProductXmlGeneration);
  }

  @Override
  public void inject(PlanningRequestXmlGeneration planningRequestXmlGeneration) {
    injectPlanningRequestXmlGeneration(planningRequestXmlGeneration);
  }

  @Override
  public void inject(Popup popup) {
    injectPopup(popup);
  }

  @Override
  public void inject(HomeScreenGridAdapter homeScreenGridAdapter) {
    injectHomeScreenGridAdapter(homeScreenGridAdapter);
  }

  @Override
  public void inject(AlarmClockUpdateReceiver alarmClockUpdateReceiver) {
    injectAlarmClockUpdateReceiver(alarmClockUpdateReceiver);
  }

  @Override
  public void inject(WhatIsHappeningAlarmReceiver whatIsHappeningAlarmReceiver) {
    injectWhatIsHappeningAlarmReceiver(whatIsHappeningAlarmReceiver);
  }

  @Override
  public void inject(OBLABEXInspectionResultReceiver oblaBexInspectionResultReceiver) {
    injectOBLABEXInspectionResultReceiver(oblaBexInspectionResultReceiver);
  }

  @Override
  public void inject(QuestionPathIncompleteAlarmReceiver questionPathIncompleteAlarmReceiver) {
    injectQuestionPathIncompleteAlarmReceiver(questionPathIncompleteAlarmReceiver);
  }

  @Override
  public void inject(Utility utility) {
    injectUtility(utility);
  }

  @Override
  public void inject(NotificationSoundUtility notificationSoundUtility) {
    injectNotificationSoundUtility(notificationSoundUtility);
  }

  @Override
  public void inject(EventChangeUtility eventChangeUtility) {
    injectEventChangeUtility(eventChangeUtility);
  }

  @Override
  public void inject(RouteNavigation routeNavigation) {
    injectRouteNavigation(routeNavigation);
  }

  @Override
  public void inject(OBLABEXInspection oblaBexInspection) {
    injectOBLABEXInspection(oblaBexInspection);
  }

  @Override
  public void inject(InspectionTriggerObservable inspectionTriggerObservable) {
    injectInspectionTriggerObservable(inspectionTriggerObservable);
  }

  @Override
  public void inject(AsyncLogger asyncLogger) {
    injectAsyncLogger(asyncLogger);
  }

  @Override
  public void inject(LogUtility logUtility) {
    injectLogUtility(logUtility);
  }

  @Override
  public void inject(JsonParserPlanningAtHomeRequestResult jsonParserPlanningAtHomeRequestResult) {
    injectJsonParserPlanningAtHomeRequestResult(jsonParserPlanningAtHomeRequestResult);
  }

  @Override
  public void inject(FileMigration fileMigration) {
    injectFileMigration(fileMigration);
  }

  @Override
  public void inject(JsonParserLogout jsonParserLogout) {
    injectJsonParserLogout(jsonParserLogout);
  }

  @Override
  public void inject(InstructionSetDatabaseHelper instructionSetDatabaseHelper) {
    injectInstructionSetDatabaseHelper(instructionSetDatabaseHelper);
  }

  @Override
  public void inject(GeofencePlanningAlarmReceiver geofencePlanningAlarmReceiver) {
    injectGeofencePlanningAlarmReceiver(geofencePlanningAlarmReceiver);
  }

  @Override
  public void inject(XmlParserImageAcknowledgementFeedback xmlParserImageAcknowledgementFeedback) {
    injectXmlParserImageAcknowledgementFeedback(xmlParserImageAcknowledgementFeedback);
  }

  @Override
  public void inject(ClearApplicationData clearApplicationData) {
    injectClearApplicationData(clearApplicationData);
  }

  @Override
  public void inject(QuestionPathTraverser questionPathTraverser) {
    injectQuestionPathTraverser(questionPathTraverser);
  }

  @Override
  public void inject(AnswerHandler answerHandler) {
    injectAnswerHandler(answerHandler);
  }

  @Override
  public void inject(AutomaticAnswerProvider automaticAnswerProvider) {
    injectAutomaticAnswerProvider(automaticAnswerProvider);
  }

  /**
   * The application object is injected like the others, after construction. Its injected fields
   * can only be used once this call has returned.
   */
  @Override
  public void inject(FlexApplication flexApplication) {
    injectFlexApplication(flexApplication);
  }

  /**
   * Every get() below runs at injection time, so the first injection can be what creates these
   * controllers. The provider fields must all be assigned before any inject call, or get() is
   * called on null. The assignments happen in sequence: if one get() throws, the members set
   * before it stay set and the rest stay untouched.
   */
  private DataShareService injectDataShareService(DataShareService instance) {
    // This takes the value the provider yields now. A provider that later yields a different
    // instance does not update this member.
    DataShareService_MembersInjector.injectTextMessageController(instance, provideTextMessageControllerProvider.get());
    DataShareService_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
    DataShareService_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
    DataShareService_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
    DataShareService_MembersInjector.injectPlanningStatusController(instance, providePlanningStatusControllerProvider.get());
    // The sensor-data enricher is injected in the same way as the controllers. It must be bound
    // before a DataShareService is injected.
    DataShareService_MembersInjector.injectSensorDataEnricher(instance, provideSensorDataEnricherProvider.get());
    DataShareService_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
    DataShareService_MembersInjector.injectDeviceConnectionController(instance, provideDeviceConnectionControllerProvider.get());
    // The same instance is returned so the helper can be chained. The public inject overload does
    // not use the return value.
    return instance;
  }
}
