package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.ICommunicationController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IPictureFeedbackController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.authentication.ILoginController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.settings.AtWorkSettingsController;
import com.galdavik.txflexapp.controllers.settings.AtWorkSettingsController_MembersInjector;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl_MembersInjector;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl_MembersInjector;
import com.galdavik.txflexapp.core.communication.adapters.DiagnosticsCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocol_MembersInjector;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingController_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserAddressBook;
import com.galdavik.txflexapp.parsers.JsonParserAddressBook_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserCreateDriverPlanningResult;
import com.galdavik.txflexapp.parsers.JsonParserCreateDriverPlanningResult_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserErrors;
import com.galdavik.txflexapp.parsers.JsonParserErrors_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserFlexForceLogOff;
import com.galdavik.txflexapp.parsers.JsonParserFlexForceLogOff_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserLogin;
import com.galdavik.txflexapp.parsers.JsonParserLoginAtHomeResult;
import com.galdavik.txflexapp.parsers.JsonParserLoginAtHomeResult_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserLogin_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserPlanningBase;
import com.galdavik.txflexapp.parsers.JsonParserPlanningBase_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserProcessPlanningStatusFeedbackReply;
import com.galdavik.txflexapp.parsers.JsonParserProcessPlanningStatusFeedbackReply_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserRoutesDelete;
import com.galdavik.txflexapp.parsers.JsonParserRoutesDelete_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserRoutesInsert;
import com.galdavik.txflexapp.parsers.JsonParserRoutesInsert_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserRoutesUpdateItem;
import com.galdavik.txflexapp.parsers.JsonParserRoutesUpdateItem_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserStatusSynchronization;
import com.galdavik.txflexapp.parsers.JsonParserStatusSynchronization_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDispatcher;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDispatcher_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriver;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriverResult;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriverResult_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriver_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageStatus;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageStatus_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageSync;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageSync_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserActivityHistory;
import com.galdavik.txflexapp.parsers.XmlParserActivityHistory_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActiveTrip;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActiveTrip_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActivity;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActivity_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDeleteDocuments;
import com.galdavik.txflexapp.parsers.XmlParserDeleteDocuments_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDeletePlanning;
import com.galdavik.txflexapp.parsers.XmlParserDeletePlanning_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDisconnect;
import com.galdavik.txflexapp.parsers.XmlParserDisconnect_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDocumentData;
import com.galdavik.txflexapp.parsers.XmlParserDocumentData_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDocumentSession;
import com.galdavik.txflexapp.parsers.XmlParserDocumentSession_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDocuments;
import com.galdavik.txflexapp.parsers.XmlParserDocuments_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDriveState;
import com.galdavik.txflexapp.parsers.XmlParserDriveState_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantDay;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantDay_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantWeek;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantWeek_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserGenericSettings;
import com.galdavik.txflexapp.parsers.XmlParserGenericSettings_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserIdentification;
import com.galdavik.txflexapp.parsers.XmlParserIdentification_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory;
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;
import com.galdavik.txflexapp.route.controllers.IRouteController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule_ProvideMessageCommunicationFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

// Private helpers that inject dependencies into controllers, communication objects, protocols and parsers.
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * These providers are assigned outside the inject methods and must be non-null before any inject
   * method runs, because every method calls get() on them or wraps them with no null check of its
   * own.
   */
  private Provider<IActivityController> provideActivityControllerProvider;
  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;
  private Provider<DeviceConnectionController> provideDeviceConnectionControllerProvider;
  private Provider<DiagnosticsCommunicationTarget> provideDiagnosticCommunicationProvider;
  private Provider<IDocumentController> provideDocumentControllerProvider;
  private Provider<IDriveStateController> provideDriveStateControllerProvider;
  private Provider<IDriverController> provideDriverControllerProvider;
  private Provider<IFeedbackController> provideFeedbackControllerProvider;
  private Provider<IInspectionController> provideInspectionControllerProvider;
  private Provider<LoggingCommunicationTarget> provideLoggingCommunicationTargetProvider;
  private Provider<ILoginController> provideLoginControllerProvider;
  private Provider<IPictureController> providePictureControllerProvider;
  private Provider<IPictureFeedbackController> providePictureFeedbackControllerProvider;
  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;
  private Provider<PlanningCommunicationTarget> providePlanningCommunicationTargetProvider;
  private Provider<IPlanningController> providePlanningControllerProvider;
  private Provider<IPlanningScanDocumentController> providePlanningScanDocumentControllerProvider;
  private Provider<IPlanningSyncController> providePlanningSyncControllerProvider;
  private Provider<IQuestionPathIncompleteAlarmController> provideQuestionPathIncompleteAlarmControllerProvider;
  private Provider<IRegistrationController> provideRegistrationControllerProvider;
  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;
  private Provider<IRouteController> provideRouteControllerProvider;
  private Provider<ITextMessageController> provideTextMessageControllerProvider;
  private Provider<ITrailerController> provideTrailerControllerProvider;
  private Provider<ICommunicationController> providesCommunicationControllerProvider;
  private final TextMessageProviderModule textMessageProviderModule;

  /**
   * Unlike the other inject methods, this one hands over DoubleCheck.lazy wrappers instead of
   * calling get(). None of the five dependencies is created while this instance is injected; each
   * is resolved on the first get() of its Lazy.
   */
  private ObcCommunicationControl injectObcCommunicationControl(ObcCommunicationControl instance) {
    // A DoubleCheck.lazy wrapper calls the provider once and caches the result, thread-safely.
    // Repeated get() calls on one wrapper return the same object even if the provider itself is
    // unscoped. Two wrappers built from the same provider cache independently.
    ObcCommunicationControl_MembersInjector.injectPlanningSyncController(
        instance, DoubleCheck.lazy(providePlanningSyncControllerProvider));
    ObcCommunicationControl_MembersInjector.injectActivityController(
        instance, DoubleCheck.lazy(provideActivityControllerProvider));
    ObcCommunicationControl_MembersInjector.injectPlanningController(
        instance, DoubleCheck.lazy(providePlanningControllerProvider));
    ObcCommunicationControl_MembersInjector.injectLoginController(
        instance, DoubleCheck.lazy(provideLoginControllerProvider));
    // Keep this lazy like the other four. Switching to provider.get() here would create the
    // diagnostics target while this instance is being injected, not on first use.
    ObcCommunicationControl_MembersInjector.injectDiagnosticsCommunicationTarget(
        instance, DoubleCheck.lazy(provideDiagnosticCommunicationProvider));
    return instance;
  }

  /**
   * Both controllers are resolved right away through get(), so their providers must be able to
   * build them while this instance is still being injected. Whether they are shared with other
   * consumers depends on how each provider is scoped.
   */
  private ServerCommunicationControl injectServerCommunicationControl(
      ServerCommunicationControl instance) {
    ServerCommunicationControl_MembersInjector.injectAuthenticationController(
        instance, provideAuthenticationControllerProvider.get());
    ServerCommunicationControl_MembersInjector.injectFeedbackController(
        instance, provideFeedbackControllerProvider.get());
    return instance;
  }

  /**
   * Injects four collaborators in order. Each get() call, and the module call, runs in that order,
   * so any side effects of building a controller happen in that sequence.
   */
  private ObcCommunicationProtocol injectObcCommunicationProtocol(
      ObcCommunicationProtocol instance) {
    ObcCommunicationProtocol_MembersInjector.injectPictureController(
        instance, providePictureControllerProvider.get());
    ObcCommunicationProtocol_MembersInjector.injectRouteController(
        instance, provideRouteControllerProvider.get());
    // This target does not come from a stored provider field. It is taken straight from
    // textMessageProviderModule through the factory's static method every time this injector runs,
    // so any caching is the module's concern.
    ObcCommunicationProtocol_MembersInjector.injectMessageCommunicationTarget(
        instance,
        TextMessageProviderModule_ProvideMessageCommunicationFactory
            .provideMessageCommunication(textMessageProviderModule));
    ObcCommunicationProtocol_MembersInjector.injectPlanningCommunication(
        instance, providePlanningCommunicationTargetProvider.get());
    return instance;
  }

  /**
   * The device connection controller is also injected into XmlParserDisconnect from the same
   * provider, so both receive whatever that provider's scoping yields.
   */
  private ServerCommunicationProtocol injectServerCommunicationProtocol(
      ServerCommunicationProtocol instance) {
    ServerCommunicationProtocol_MembersInjector.injectDeviceConnectionController(
        instance, provideDeviceConnectionControllerProvider.get());
    return instance;
  }

  /**
   * The logging controller receives its logging communication target at injection time, not on
   * first log call.
   */
  private LoggingController injectLoggingController(LoggingController instance) {
    LoggingController_MembersInjector.injectLoggingCommunication(
        instance,
        provideLoggingCommunicationTargetProvider.get());
    return instance;
  }

  /**
   * The settings controller depends on the general communication controller. Note the provider
   * field uses the "provides" prefix, unlike the other fields.
   */
  private AtWorkSettingsController injectAtWorkSettingsController(
      AtWorkSettingsController instance) {
    AtWorkSettingsController_MembersInjector.injectCommunicationController(
        instance, providesCommunicationControllerProvider.get());
    return instance;
  }

  /**
   * Five JSON text-message parsers and this address-book parser all draw from
   * provideTextMessageControllerProvider. Changing that provider's scope changes whether they
   * share one controller.
   */
  private JsonParserAddressBook injectJsonParserAddressBook(JsonParserAddressBook instance) {
    JsonParserAddressBook_MembersInjector.injectTextMessageController(
        instance, provideTextMessageControllerProvider.get());
    return instance;
  }

  private JsonParserCreateDriverPlanningResult injectJsonParserCreateDriverPlanningResult(
      JsonParserCreateDriverPlanningResult instance) {
    JsonParserCreateDriverPlanningResult_MembersInjector.injectPlanningController(
        instance, providePlanningControllerProvider.get());
    return instance;
  }

  /**
   * The error parser needs two controllers, authentication and planning-at-home. Both are resolved
   * eagerly, in that order.
   */
  private JsonParserErrors injectJsonParserErrors(JsonParserErrors instance) {
    JsonParserErrors_MembersInjector.injectAuthenticationController(
        instance, provideAuthenticationControllerProvider.get());
    JsonParserErrors_MembersInjector.injectPlanningAtHomeController(
        instance, providePlanningAtHomeControllerProvider.get());
    return instance;
  }

  /**
   * The authentication communication target comes from getAuthenticationCommunicationTarget() and
   * not from a provider field, so it is obtained anew on each injection.
   */
  private JsonParserFlexForceLogOff injectJsonParserFlexForceLogOff(
      JsonParserFlexForceLogOff instance) {
    JsonParserFlexForceLogOff_MembersInjector.injectAuthenticationCommunication(
        instance, getAuthenticationCommunicationTarget());
    return instance;
  }

  /**
   * The login controller here comes from the same provider that ObcCommunicationControl wraps
   * lazily. This parser resolves it immediately, while the control resolves it on first use.
   */
  private JsonParserLogin injectJsonParserLogin(JsonParserLogin instance) {
    JsonParserLogin_MembersInjector.injectLoginController(instance, provideLoginControllerProvider.get());
    return instance;
  }

  private JsonParserLoginAtHomeResult injectJsonParserLoginAtHomeResult(
      JsonParserLoginAtHomeResult instance) {
    JsonParserLoginAtHomeResult_MembersInjector.injectAuthenticationController(
        instance, provideAuthenticationControllerProvider.get());
    return instance;
  }

  /**
   * The planning base parser takes the sync controller before the planning controller. The same
   * pair is used lazily by ObcCommunicationControl.
   */
  private JsonParserPlanningBase injectJsonParserPlanningBase(JsonParserPlanningBase instance) {
    JsonParserPlanningBase_MembersInjector.injectPlanningSyncController(
        instance, providePlanningSyncControllerProvider.get());
    JsonParserPlanningBase_MembersInjector.injectPlanningController(
        instance, providePlanningControllerProvider.get());
    return instance;
  }

  /**
   * Only the planning controller is needed to process status feedback replies.
   */
  private JsonParserProcessPlanningStatusFeedbackReply
      injectJsonParserProcessPlanningStatusFeedbackReply(
          JsonParserProcessPlanningStatusFeedbackReply instance) {
    JsonParserProcessPlanningStatusFeedbackReply_MembersInjector.injectPlanningController(
        instance, providePlanningControllerProvider.get());
    return instance;
  }

  /**
   * The three route parsers (delete, insert, update item) and ObcCommunicationProtocol all resolve
   * provideRouteControllerProvider through get().
   */
  private JsonParserRoutesDelete injectJsonParserRoutesDelete(JsonParserRoutesDelete instance) {
    JsonParserRoutesDelete_MembersInjector.injectRouteController(
        instance, provideRouteControllerProvider.get());
    return instance;
  }

  private JsonParserRoutesInsert injectJsonParserRoutesInsert(JsonParserRoutesInsert instance) {
    JsonParserRoutesInsert_MembersInjector.injectRouteController(
        instance, provideRouteControllerProvider.get());
    return instance;
  }

  private JsonParserRoutesUpdateItem injectJsonParserRoutesUpdateItem(
      JsonParserRoutesUpdateItem instance) {
    JsonParserRoutesUpdateItem_MembersInjector.injectRouteController(
        instance, provideRouteControllerProvider.get());
    return instance;
  }

  /**
   * Status synchronization injects only the planning controller, not the sync controller used by
   * JsonParserPlanningBase.
   */
  private JsonParserStatusSynchronization injectJsonParserStatusSynchronization(
      JsonParserStatusSynchronization instance) {
    JsonParserStatusSynchronization_MembersInjector.injectPlanningController(
        instance, providePlanningControllerProvider.get());
    return instance;
  }

  private JsonParserTextMessageDispatcher injectJsonParserTextMessageDispatcher(
      JsonParserTextMessageDispatcher instance) {
    JsonParserTextMessageDispatcher_MembersInjector.injectTextMessageController(
        instance, provideTextMessageControllerProvider.get());
    return instance;
  }

  private JsonParserTextMessageSync injectJsonParserTextMessageSync(
      JsonParserTextMessageSync instance) {
    JsonParserTextMessageSync_MembersInjector.injectTextMessageController(
        instance, provideTextMessageControllerProvider.get());
    return instance;
  }

  private JsonParserTextMessageDriver injectJsonParserTextMessageDriver(
      JsonParserTextMessageDriver instance) {
    JsonParserTextMessageDriver_MembersInjector.injectTextMessageController(
        instance, provideTextMessageControllerProvider.get());
    return instance;
  }

  private JsonParserTextMessageDriverResult injectJsonParserTextMessageDriverResult(
      JsonParserTextMessageDriverResult instance) {
    JsonParserTextMessageDriverResult_MembersInjector.injectTextMessageController(
        instance, provideTextMessageControllerProvider.get());
    return instance;
  }

  private JsonParserTextMessageStatus injectJsonParserTextMessageStatus(
      JsonParserTextMessageStatus instance) {
    JsonParserTextMessageStatus_MembersInjector.injectTextMessageController(
        instance, provideTextMessageControllerProvider.get());
    return instance;
  }

  /**
   * The activity history parser resolves the activity controller eagerly. ObcCommunicationControl
   * holds the same provider behind a Lazy.
   */
  private XmlParserActivityHistory injectXmlParserActivityHistory(XmlParserActivityHistory instance) {
    XmlParserActivityHistory_MembersInjector.injectActivityController(
        instance, provideActivityControllerProvider.get());
    return instance;
  }

  /**
   * The setter is named injectHistoryController, but it receives the registration history
   * controller.
   */
  private XmlParserRegistrationHistory injectXmlParserRegistrationHistory(
      XmlParserRegistrationHistory instance) {
    XmlParserRegistrationHistory_MembersInjector.injectHistoryController(
        instance, provideRegistrationHistoryControllerProvider.get());
    return instance;
  }

  /**
   * The current active trip and delete planning parsers both take only the planning sync
   * controller.
   */
  private XmlParserCurrentActiveTrip injectXmlParserCurrentActiveTrip(
      XmlParserCurrentActiveTrip instance) {
    XmlParserCurrentActiveTrip_MembersInjector.injectPlanningSyncController(
        instance, providePlanningSyncControllerProvider.get());
    return instance;
  }

  /**
   * Two controllers are resolved in order: registration, then planning scan document.
   */
  private XmlParserCurrentActivity injectXmlParserCurrentActivity(XmlParserCurrentActivity instance) {
    XmlParserCurrentActivity_MembersInjector.injectRegistrationController(
        instance, provideRegistrationControllerProvider.get());
    XmlParserCurrentActivity_MembersInjector.injectPlanningScanDocumentController(
        instance, providePlanningScanDocumentControllerProvider.get());
    return instance;
  }

  /**
   * Four XML parsers take provideDocumentControllerProvider: delete documents, document data,
   * documents and identification. GenericSettings is a fifth.
   */
  private XmlParserDeleteDocuments injectXmlParserDeleteDocuments(XmlParserDeleteDocuments instance) {
    XmlParserDeleteDocuments_MembersInjector.injectDocumentController(
        instance, provideDocumentControllerProvider.get());
    return instance;
  }

  private XmlParserDeletePlanning injectXmlParserDeletePlanning(XmlParserDeletePlanning instance) {
    XmlParserDeletePlanning_MembersInjector.injectPlanningSyncController(
        instance, providePlanningSyncControllerProvider.get());
    return instance;
  }

  private XmlParserDisconnect injectXmlParserDisconnect(XmlParserDisconnect instance) {
    XmlParserDisconnect_MembersInjector.injectDeviceConnectionController(
        instance, provideDeviceConnectionControllerProvider.get());
    return instance;
  }

  private XmlParserDocumentData injectXmlParserDocumentData(XmlParserDocumentData instance) {
    XmlParserDocumentData_MembersInjector.injectDocumentController(
        instance, provideDocumentControllerProvider.get());
    return instance;
  }

  private XmlParserDocuments injectXmlParserDocuments(XmlParserDocuments instance) {
    XmlParserDocuments_MembersInjector.injectDocumentController(
        instance, provideDocumentControllerProvider.get());
    return instance;
  }

  /**
   * The document session parser uses the picture feedback controller, not the picture controller
   * given to ObcCommunicationProtocol.
   */
  private XmlParserDocumentSession injectXmlParserDocumentSession(XmlParserDocumentSession instance) {
    XmlParserDocumentSession_MembersInjector.injectPictureFeedbackController(
        instance, providePictureFeedbackControllerProvider.get());
    return instance;
  }

  /**
   * Three controllers are resolved eagerly in this order: inspection, drive state, question path
   * incomplete alarm. All three providers must be ready when a drive state parser is injected.
   */
  private XmlParserDriveState injectXmlParserDriveState(XmlParserDriveState instance) {
    XmlParserDriveState_MembersInjector.injectInspectionController(
        instance, provideInspectionControllerProvider.get());
    XmlParserDriveState_MembersInjector.injectDriveStateController(
        instance, provideDriveStateControllerProvider.get());
    XmlParserDriveState_MembersInjector.injectQuestionPathIncompleteAlarmController(
        instance, provideQuestionPathIncompleteAlarmControllerProvider.get());
    return instance;
  }

  /**
   * The day and week eco assistant parsers both take the driver controller from the same provider.
   */
  private XmlParserEcoAssistantDay injectXmlParserEcoAssistantDay(XmlParserEcoAssistantDay instance) {
    XmlParserEcoAssistantDay_MembersInjector.injectDriverController(
        instance, provideDriverControllerProvider.get());
    return instance;
  }

  private XmlParserEcoAssistantWeek injectXmlParserEcoAssistantWeek(XmlParserEcoAssistantWeek instance) {
    XmlParserEcoAssistantWeek_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
    return instance;
  }

  /**
   * Generic settings feed both the document and inspection controllers. Inspection is shared with
   * XmlParserDriveState.
   */
  private XmlParserGenericSettings injectXmlParserGenericSettings(XmlParserGenericSettings instance) {
    XmlParserGenericSettings_MembersInjector.injectDocumentController(
        instance, provideDocumentControllerProvider.get());
    XmlParserGenericSettings_MembersInjector.injectInspectionController(
        instance, provideInspectionControllerProvider.get());
    return instance;
  }

  /**
   * Identification injects the document controller first, then the trailer controller. This is the
   * only consumer of provideTrailerControllerProvider among these methods.
   */
  private XmlParserIdentification injectXmlParserIdentification(XmlParserIdentification instance) {
    XmlParserIdentification_MembersInjector.injectDocumentController(
        instance, provideDocumentControllerProvider.get());
    XmlParserIdentification_MembersInjector.injectTrailerController(
        instance, provideTrailerControllerProvider.get());
    return instance;
  }

}
