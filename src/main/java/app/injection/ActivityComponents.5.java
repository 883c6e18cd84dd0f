/*
 * Sets dependency values on parsers, receivers, adapters and other objects for a Dagger-style
 * application component, and builds a subcomponent for the login/logout activity.
 * ActivityComponentImpl holds one public InstanceProvider field per binding. Each on... callback
 * required by AppComponent passes its argument to a matching inject... method. That method calls
 * get() on one or more providers, casts each result to the type the target's MembersInjector
 * expects, and sets it on the target through that injector's static method. Several providers feed
 * more than one target, so related parsers receive their value from the same provider.
 * LoginLogoutActivityBuilder pairs this component with an activity for each subcomponent it
 * creates.
 */
package app.injection;
import app.adapters.HomescreenAdapter;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import com.galdavik.txflexapp.logging.AsyncLogger;
import com.galdavik.txflexapp.logging.ILoggingController;
import com.galdavik.txflexapp.logging.LogUtility;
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
import com.galdavik.txflexapp.parsers.JsonParserLogout;
import com.galdavik.txflexapp.parsers.JsonParserLogout_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserPlanningAtHomeRequestResult;
import com.galdavik.txflexapp.parsers.JsonParserPlanningAtHomeRequestResult_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserPlanningBase;
import com.galdavik.txflexapp.parsers.JsonParserPlanningBase_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserProcessPlanningStatusFeedbackReply;
import com.galdavik.txflexapp.parsers.JsonParserProcessPlanningStatusFeedbackReply_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserRemoteServiceOperations;
import com.galdavik.txflexapp.parsers.JsonParserRemoteServiceOperations_MembersInjector;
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
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriverResult;
import com.galdavik.txflexapp.parsers.XmlParserActivityHistory;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActiveTrip;
import com.galdavik.txflexapp.parsers.XmlParserDocumentData;
import com.galdavik.txflexapp.parsers.XmlParserDocumentSession;
import com.galdavik.txflexapp.parsers.XmlParserDocuments;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantDay;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantWeek;
import com.galdavik.txflexapp.parsers.XmlParserGenericSettings;
import com.galdavik.txflexapp.parsers.XmlParserGenericSettings_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserIdentification;
import com.galdavik.txflexapp.parsers.XmlParserIdentification_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserImage;
import com.galdavik.txflexapp.parsers.XmlParserImageAcknowledgementFeedback;
import com.galdavik.txflexapp.parsers.XmlParserImageAcknowledgementFeedback_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserImage_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSetV2;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSetV2_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserLogin;
import com.galdavik.txflexapp.parsers.XmlParserLogin_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserPlanningBase;
import com.galdavik.txflexapp.parsers.XmlParserPlanningBase_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserPopupV2;
import com.galdavik.txflexapp.parsers.XmlParserPopupV2_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserRDD;
import com.galdavik.txflexapp.parsers.XmlParserRDD_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory;
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserRouteDelete;
import com.galdavik.txflexapp.parsers.XmlParserRouteDelete_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserRoutes;
import com.galdavik.txflexapp.parsers.XmlParserRoutes_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSensorData;
import com.galdavik.txflexapp.parsers.XmlParserSensorData_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSettings;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV2;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV2_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV3;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV3_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSettings_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserTrailerList;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver;
import com.galdavik.txflexapp.utility.EventToggle;
import controller.InjectedController;
import app.controller.LanguageStorage;
import app.controller.MessageSink;
import app.controller.NoteStore;
import app.controller.SettingsFlags;
import app.controller.VehicleEvents;
import app.controller.WorkItemView;
import di.Checks;
import di.InstanceProvider;
import registration.RegistrationHistory;
import inspection.InspectionService;
import app.instructionset3.InstructionSetFileController;
import app.instructionset4.InstructionSetListener;
import instructionparser.InstructionSetMembersInjector;
import app.instructionset4.InstructionSetXmlParser;
import app.instructionset.InstructionSetService;
import app.controller.LanguageController;
import app.messages.MessageRepository;
import navigation.BrilabexRouteLauncher;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningRepository;
import app.planning2.PlanningSyncHandler;
import app.popup.control.PopupHandler;
import app.records.RecordStore;
import app.route.RouteService;
import app.session.LoginHandler;
import app.session.UserSession;
import targets.InjectionTarget;
import triggers.TriggerRule;

/**
 * Dagger wiring for the application component and the login/logout activity subcomponent.
 */
public abstract class ActivityComponents {

    /**
     * Application component: holds the binding providers and injects their values into parsers,
     * receivers and other members.
     */
    public static final class ActivityComponentImpl implements AppComponent {

        /**
         * These fields are public and non-final, so they are assigned from outside this class. The
         * inject methods read them only when they run, through get(). A field that is still null
         * at that moment makes the call throw NullPointerException, and the target is left partly
         * injected or not injected at all. A field's name does not fix its value's type: each use
         * site casts get() to the type its injector expects, and a value of any other type fails
         * with ClassCastException.
         */
        public InstanceProvider startInstructionSetDialogProvider;
        public InstanceProvider pictureLoaderProvider;
        /**
         * In this class it supplies the VehicleEvents set as picture feedback controller on both
         * XmlParserImage and XmlParserImageAcknowledgementFeedback.
         */
        public InstanceProvider proForceLogoffProvider;
        /**
         * In this class it is read twice, cast to AtHomePlanningContract: by injectErrors and by
         * injectPlanningAtHomeRequestResult.
         */
        public InstanceProvider planningAtHomeControllerProvider;
        /**
         * Paired with historyControllerProvider in injectRegistrationHistory, where its value is
         * cast to MessageSink and set as the registration controller.
         */
        public InstanceProvider registrationControllerProvider;
        public InstanceProvider api21LegacyHttpClientProvider;
        public InstanceProvider stopTimeRepositoryProvider;
        public InstanceProvider loggingControllerProvider;
        public InstanceProvider legacyHttpClientProvider;
        /**
         * In this class it is cast to LanguageStorage and set as settings controller on
         * XmlParserSettings, XmlParserSettingsV2 and XmlParserSettingsV3.
         */
        public InstanceProvider languageStorageProvider;
        /**
         * Cast to RegistrationHistory in injectRegistrationHistory; it is the first of that
         * method's two get() calls.
         */
        public InstanceProvider historyControllerProvider;
        /**
         * Cast to ILoggingController and set as the logging controller of
         * XmlParserGenericSettings, as the last of that method's three values.
         */
        public InstanceProvider internalLibraryControllerInstanceProvider;
        /**
         * Cast to RecordStore and set as the sensor controller of XmlParserSensorData.
         */
        public InstanceProvider recordStoreProvider;
        public InstanceProvider fileChecksumProvider;
        /**
         * In this class it is read only by injectIdentification, where its value is cast to
         * NoteStore and set as the trailer controller.
         */
        public InstanceProvider alarmReceiverProvider;
        public InstanceProvider unloadServiceProvider;
        /**
         * Cast to InstructionSetFileController for both XmlParserInstructionSet and
         * XmlParserInstructionSetV2, so both instruction set parser versions get their file
         * controller from this one provider.
         */
        public InstanceProvider occIntervalControllerInstanceProvider;
        public InstanceProvider createDriverPlanningRequestConfigProvider;
        public InstanceProvider navigationTripProvider;
        public InstanceProvider documentScannerWorkItemInfoProvider;
        public InstanceProvider ecoAssistantWeekProvider;
        /**
         * Cast to InspectionService and set as the inspection controller of
         * XmlParserGenericSettings.
         */
        public InstanceProvider scannerProvider;
        /**
         * Cast to SettingsFlags and set as the rdd controller of XmlParserRDD.
         */
        public InstanceProvider autoTermStateListenerProvider;
        /**
         * Cast to InstructionSetListener in injectInstructionSetParser. It is the first value that
         * parser receives.
         */
        public InstanceProvider appStateObjectProvider;
        public InstanceProvider ecoAssistantWeekDatabaseProvider;
        public InstanceProvider asyncLoggerProvider;
        public InstanceProvider inspectionResultSinkProvider;
        public InstanceProvider authenticationStateProvider;
        public InstanceProvider languageBindingIdProvider;
        public InstanceProvider logUtilityProvider;
        public InstanceProvider logUtilityListenerProvider;
        public InstanceProvider decodedPopUpDialogProvider;
        public InstanceProvider autoTermProcessProvider;
        public InstanceProvider aasTimeoutHandlerProvider;
        public InstanceProvider traceInstructionSetDatasourceProvider;
        public InstanceProvider loggingCategoryHeaderProvider;
        public InstanceProvider saveInstructionSetDialogProvider;
        public InstanceProvider occMetadataDataStoreProvider;
        /**
         * Cast to MessageRepository for both JsonParserAddressBook and
         * JsonParserTextMessageDispatcher.
         */
        public InstanceProvider textMessageControllerProvider;
        public InstanceProvider historyItemProvider;
        public InstanceProvider instructionSetFileDecodeProvider;
        public InstanceProvider chaseObjectProvider;
        public InstanceProvider lockedObjectInstanceProvider;
        public InstanceProvider transmissionQueueProvider;
        public InstanceProvider registrationHistoryProvider;
        public InstanceProvider instructionSetTemplatesProvider;
        public InstanceProvider ddInstructionSetProvider;
        public InstanceProvider driverSettings1Provider;
        public InstanceProvider driverSettings3Provider;
        public InstanceProvider driverSettings2Provider;
        /**
         * Cast to PopupHandler and set as popup controller on XmlParserPopupV2.
         */
        public InstanceProvider outlaneProvider;
        public InstanceProvider questionPathParserProvider;
        public InstanceProvider internalLibraryControllerProvider;
        public InstanceProvider currentActiveTripProvider;
        public InstanceProvider activityHistoryProvider;
        public InstanceProvider documentSessionProvider;
        /**
         * In this class five route parsers read it as RouteService: XmlParserRoutes,
         * XmlParserRouteDelete, JsonParserRoutesInsert, JsonParserRoutesDelete and
         * JsonParserRoutesUpdateItem.
         */
        public InstanceProvider routeControllerProvider;
        public InstanceProvider documentDataProvider;
        public InstanceProvider documentsProvider;
        /**
         * Cast to PlanningSyncHandler for both the XML and the JSON planning base parser.
         */
        public InstanceProvider planningSyncHandlerProvider;
        public InstanceProvider ecoAssistantDayProvider;
        public InstanceProvider trailerListProvider;
        public InstanceProvider textMessageDriverResultProvider;
        public InstanceProvider geofenceAlarmProvider;
        public InstanceProvider whatIsHappeningAlarmProvider;
        public InstanceProvider oblabexInspectionProvider;
        public InstanceProvider questionPathProvider;
        public InstanceProvider authenticationCommunicationProvider;
        public InstanceProvider driveStateProvider;
        public InstanceProvider popupActivityProvider;
        /**
         * Cast to InstructionSetService in injectInstructionSetParser, after the listener has
         * already been set.
         */
        public InstanceProvider accessoryProvider;
        public InstanceProvider addressBookProvider;
        public InstanceProvider routesInsertProvider;
        public InstanceProvider routesUpdateProvider;
        public InstanceProvider routesDeleteProvider;
        public InstanceProvider sensorDataProvider;
        public InstanceProvider imageFeedbackProvider;
        public InstanceProvider brilabexRouteLauncherProvider;
        public InstanceProvider identificationProvider;
        public InstanceProvider genericSettingsProvider;
        public InstanceProvider remoteServiceOperationsProvider;
        public InstanceProvider statusSynchronizationProvider;
        public InstanceProvider loginAtHomeProvider;
        /**
         * Cast to LoginHandler and set as login controller on three parsers: JsonParserLogin,
         * XmlParserLogin and JsonParserLogout.
         */
        public InstanceProvider audioManagerProvider;
        public InstanceProvider logoutProvider;
        /**
         * The most widely read provider here. Six inject methods cast it to PlanningRepository:
         * create-driver-planning result, JSON planning base, planning status feedback reply, XML
         * route delete, JSON routes delete and status synchronization.
         */
        public InstanceProvider planningControllerProvider;
        public InstanceProvider flexForceLogOffProvider;
        public InstanceProvider textMessageDispatcherProvider;
        /**
         * Cast to WorkItemView and set as document controller on XmlParserGenericSettings,
         * XmlParserIdentification and XmlParserSettingsV3.
         */
        public InstanceProvider documentControllerProvider;
        public InstanceProvider planningBaseProvider;

        /**
         * Each on... override below forwards its argument to the inject method for that target
         * type and ignores the returned reference. Injection changes the object in place, so the
         * caller keeps using the instance it passed.
         */
        @Override
        public void onHomescreenAdapter(HomescreenAdapter instance) {
            injectHomescreenAdapter(instance);
        }

        @Override
        public void onLoginAtHomeResult(JsonParserLoginAtHomeResult instance) {
            injectLoginAtHomeResult(instance);
        }

        @Override
        public void onTriggerRule(TriggerRule value) {
            injectTriggerRule(value);
        }

        @Override
        public void onDocuments(XmlParserDocuments instance) {
            injectDocuments(instance);
        }

        @Override
        public void onPlanningStatusFeedback(JsonParserProcessPlanningStatusFeedbackReply instance) {
            injectPlanningStatusFeedback(instance);
        }

        @Override
        public void onDocumentData(XmlParserDocumentData instance) {
            injectDocumentData(instance);
        }

        @Override
        public void onLogin(JsonParserLogin instance) {
            injectLogin(instance);
        }

        @Override
        public void onBrilabexRouteLauncher(BrilabexRouteLauncher instance) {
            injectBrilabexRouteLauncher(instance);
        }

        @Override
        public void onSettingsV3(XmlParserSettingsV3 instance) {
            injectSettingsV3(instance);
        }

        @Override
        public void onLanguageController(LanguageController instance) {
            injectLanguageController(instance);
        }

        @Override
        public void onLogUtility(LogUtility instance) {
            injectLogUtility(instance);
        }

        @Override
        public void onPopup(Popup instance) {
            injectPopup(instance);
        }

        @Override
        public void onCurrentActiveTrip(XmlParserCurrentActiveTrip instance) {
            injectCurrentActiveTrip(instance);
        }

        /**
         * The callback name and the inject method name differ here: the driver result parser goes
         * to injectTextMessageDriverResult.
         */
        @Override
        public void onTextMessageResult(JsonParserTextMessageDriverResult instance) {
            injectTextMessageDriverResult(instance);
        }

        @Override
        public void onEcoAssistantWeek(XmlParserEcoAssistantWeek instance) {
            injectEcoAssistantWeek(instance);
        }

        @Override
        public void onEcoAssistantDay(XmlParserEcoAssistantDay instance) {
            injectEcoAssistantDay(instance);
        }

        @Override
        public void onDocumentSession(XmlParserDocumentSession instance) {
            injectDocumentSession(instance);
        }

        /**
         * Forwards the receiver to injectInspectionReceiver, whose name differs from this
         * callback's.
         */
        @Override
        public void onOblabexReceiver(OBLABEXInspectionResultReceiver instance) {
            injectInspectionReceiver(instance);
        }

        @Override
        public void onInstructionSetParser(InstructionSetXmlParser instance) {
            injectInstructionSetParser(instance);
        }

        @Override
        public void onQuestionPathTraverser(QuestionPathTraverser instance) {
            injectQuestionPathTraverser(instance);
        }

        @Override
        public void onRoutesInsert(JsonParserRoutesInsert instance) {
            injectRoutesInsert(instance);
        }

        @Override
        public void onInjectionTarget(InjectionTarget instance) {
            injectInjectionTarget(instance);
        }

        @Override
        public void onInjectedController(InjectedController instance) {
            injectInjectedController(instance);
        }

        /**
         * Takes an AsyncLogger and hands it to injectAsyncLogger.
         */
        @Override
        public void onLogger(AsyncLogger value) {
            injectAsyncLogger(value);
        }

        /**
         * Leads to injectRoutes, which sets only the RouteService from routeControllerProvider.
         */
        @Override
        public void onRoutes(XmlParserRoutes instance) {
            injectRoutes(instance);
        }

        /**
         * This callback handles the JSON planning base parser. It receives both a sync handler and
         * a planning repository.
         */
        @Override
        public void onPlanningBase(JsonParserPlanningBase instance) {
            injectPlanningBase(instance);
        }

        /**
         * Takes a WhatIsHappeningAlarmReceiver and forwards it to injectAlarmReceiver.
         */
        @Override
        public void onAlarmReceiver(WhatIsHappeningAlarmReceiver instance) {
            injectAlarmReceiver(instance);
        }

        @Override
        public void onTrailerList(XmlParserTrailerList value) {
            injectTrailerList(value);
        }

        /**
         * Leads to injectRemoteOperations, which takes its value from createCommandHandler instead
         * of from a provider field.
         */
        @Override
        public void onRemoteOperations(JsonParserRemoteServiceOperations instance) {
            injectRemoteOperations(instance);
        }

        /**
         * Leads to injectGenericSettings, the only inject method shown that sets three values on
         * one target.
         */
        @Override
        public void onGenericSettings(XmlParserGenericSettings instance) {
            injectGenericSettings(instance);
        }

        @Override
        public void onGeofenceReceiver(GeofencePlanningAlarmReceiver instance) {
            injectGeofenceReceiver(instance);
        }

        @Override
        public void onActivityHistory(XmlParserActivityHistory instance) {
            injectActivityHistory(instance);
        }

        @Override
        public void onAddressBook(JsonParserAddressBook instance) {
            injectAddressBook(instance);
        }

        /**
         * Takes an EventToggle and forwards it to injectUtility.
         */
        @Override
        public void onUtility(EventToggle value) {
            injectUtility(value);
        }

        /**
         * Sets the listener and then the service, each from one get() call. If the second get() or
         * cast throws, the listener is already set on the instance and the service is not. The
         * same instance is returned so callers can chain on it.
         */
        public final InstructionSetXmlParser injectInstructionSetParser(InstructionSetXmlParser instance) {
            InstructionSetMembersInjector.injectListener(instance, ((InstructionSetListener) (appStateObjectProvider.get())));
            InstructionSetMembersInjector.injectService(instance, ((InstructionSetService) (accessoryProvider.get())));
            return instance;
        }

        /**
         * Reads three providers in order: document controller, inspection controller, logging
         * controller. A failure at any step leaves the earlier values set and the later ones
         * unset. For example, if scannerProvider is null, only the document controller has been
         * set when the NullPointerException is thrown.
         */
        public final XmlParserGenericSettings injectGenericSettings(XmlParserGenericSettings instance) {
            XmlParserGenericSettings_MembersInjector.injectDocumentController(instance, ((WorkItemView) (documentControllerProvider.get())));
            XmlParserGenericSettings_MembersInjector.injectInspectionController(instance, ((InspectionService) (scannerProvider.get())));
            XmlParserGenericSettings_MembersInjector.injectLoggingController(instance, ((ILoggingController) (internalLibraryControllerInstanceProvider.get())));
            return instance;
        }

        /**
         * Receives the same MessageRepository binding as injectTextMessageDispatcher, because both
         * read textMessageControllerProvider.
         */
        public final JsonParserAddressBook injectAddressBook(JsonParserAddressBook instance) {
            JsonParserAddressBook_MembersInjector.injectTextMessageController(instance, ((MessageRepository) (textMessageControllerProvider.get())));
            return instance;
        }

        /**
         * The WorkItemView here comes from the same provider as the generic settings and settings
         * V3 parsers. The trailer controller is whatever alarmReceiverProvider returns, cast to
         * NoteStore.
         */
        public final XmlParserIdentification injectIdentification(XmlParserIdentification instance) {
            XmlParserIdentification_MembersInjector.injectDocumentController(instance, ((WorkItemView) (documentControllerProvider.get())));
            XmlParserIdentification_MembersInjector.injectTrailerController(instance, ((NoteStore) (alarmReceiverProvider.get())));
            return instance;
        }

        /**
         * One of six methods that set a PlanningRepository from planningControllerProvider.
         */
        public final JsonParserCreateDriverPlanningResult injectCreateDriverPlanningResult(JsonParserCreateDriverPlanningResult instance) {
            JsonParserCreateDriverPlanningResult_MembersInjector.injectPlanningController(instance, ((PlanningRepository) (planningControllerProvider.get())));
            return instance;
        }

        /**
         * Shares proForceLogoffProvider with injectImageAcknowledgementFeedback. Both image
         * parsers get their VehicleEvents from one binding.
         */
        public final XmlParserImage injectImage(XmlParserImage instance) {
            XmlParserImage_MembersInjector.injectPictureFeedbackController(instance, ((VehicleEvents) (proForceLogoffProvider.get())));
            return instance;
        }

        public final JsonParserErrors injectErrors(JsonParserErrors instance) {
            // The UserSession here is taken from brilabexRouteLauncherProvider.
            // injectLoginAtHomeResult reads the same provider, so both parsers see the same
            // binding.
            JsonParserErrors_MembersInjector.injectAuthenticationController(instance, ((UserSession) (brilabexRouteLauncherProvider.get())));
            // The at-home planning contract comes from the same provider that
            // injectPlanningAtHomeRequestResult reads. It is set after the user session, so a
            // failure here leaves the session already injected.
            JsonParserErrors_MembersInjector.injectPlanningAtHomeController(instance, ((AtHomePlanningContract) (planningAtHomeControllerProvider.get())));
            return instance;
        }

        /**
         * Same provider and cast as injectImage; only the injector class differs.
         */
        public final XmlParserImageAcknowledgementFeedback injectImageAcknowledgementFeedback(XmlParserImageAcknowledgementFeedback instance) {
            XmlParserImageAcknowledgementFeedback_MembersInjector.injectPictureFeedbackController(instance, ((VehicleEvents) (proForceLogoffProvider.get())));
            return instance;
        }

        /**
         * The authentication communication value comes from a createCommandHandler() call made at
         * injection time, not from a provider field. injectRemoteOperations does the same.
         */
        public final JsonParserFlexForceLogOff injectFlexForceLogOff(JsonParserFlexForceLogOff instance) {
            JsonParserFlexForceLogOff_MembersInjector.injectAuthenticationCommunication(instance, createCommandHandler());
            return instance;
        }

        /**
         * Version one of the instruction set parser. injectInstructionSetV2 reads the same
         * provider with the same cast.
         */
        public final XmlParserInstructionSet injectInstructionSet(XmlParserInstructionSet instance) {
            XmlParserInstructionSet_MembersInjector.injectInstructionSetFileController(instance, ((InstructionSetFileController) (occIntervalControllerInstanceProvider.get())));
            return instance;
        }

        /**
         * JSON login, XML login and JSON logout all read audioManagerProvider as LoginHandler, so
         * all three report to the same binding.
         */
        public final JsonParserLogin injectLogin(JsonParserLogin instance) {
            JsonParserLogin_MembersInjector.injectLoginController(instance, ((LoginHandler) (audioManagerProvider.get())));
            return instance;
        }

        /**
         * Identical wiring to injectInstructionSet apart from the injector class.
         */
        public final XmlParserInstructionSetV2 injectInstructionSetV2(XmlParserInstructionSetV2 instance) {
            XmlParserInstructionSetV2_MembersInjector.injectInstructionSetFileController(instance, ((InstructionSetFileController) (occIntervalControllerInstanceProvider.get())));
            return instance;
        }

        /**
         * Sets only the user session. Unlike injectErrors, it takes no at-home planning contract,
         * even though both read the same UserSession provider.
         */
        public final JsonParserLoginAtHomeResult injectLoginAtHomeResult(JsonParserLoginAtHomeResult instance) {
            JsonParserLoginAtHomeResult_MembersInjector.injectAuthenticationController(instance, ((UserSession) (brilabexRouteLauncherProvider.get())));
            return instance;
        }

        /**
         * Named injectXmlLogin because injectLogin already takes the JSON login parser. Java
         * overloading would permit the same name here, since the parameter types differ.
         */
        public final XmlParserLogin injectXmlLogin(XmlParserLogin instance) {
            XmlParserLogin_MembersInjector.injectLoginController(instance, ((LoginHandler) (audioManagerProvider.get())));
            return instance;
        }

        /**
         * Logout receives the same LoginHandler binding as both login parsers.
         */
        public final JsonParserLogout injectLogout(JsonParserLogout instance) {
            JsonParserLogout_MembersInjector.injectLoginController(instance, ((LoginHandler) (audioManagerProvider.get())));
            return instance;
        }

        /**
         * The XML planning base gets only the sync handler. Its JSON counterpart,
         * injectPlanningBase, also gets a PlanningRepository.
         */
        public final XmlParserPlanningBase injectXmlPlanningBase(XmlParserPlanningBase instance) {
            XmlParserPlanningBase_MembersInjector.injectPlanningSyncController(instance, ((PlanningSyncHandler) (planningSyncHandlerProvider.get())));
            return instance;
        }

        /**
         * Second reader of planningAtHomeControllerProvider, alongside injectErrors.
         */
        public final JsonParserPlanningAtHomeRequestResult injectPlanningAtHomeRequestResult(JsonParserPlanningAtHomeRequestResult instance) {
            JsonParserPlanningAtHomeRequestResult_MembersInjector.injectPlanningAtHomeController(instance, ((AtHomePlanningContract) (planningAtHomeControllerProvider.get())));
            return instance;
        }

        /**
         * The only target in this class that receives a PopupHandler.
         */
        public final XmlParserPopupV2 injectPopupV2(XmlParserPopupV2 instance) {
            XmlParserPopupV2_MembersInjector.injectPopupController(instance, ((PopupHandler) (outlaneProvider.get())));
            return instance;
        }

        /**
         * Sync handler first, then planning repository. If the second get() throws, the instance
         * keeps the sync handler and has no planning controller.
         */
        public final JsonParserPlanningBase injectPlanningBase(JsonParserPlanningBase instance) {
            JsonParserPlanningBase_MembersInjector.injectPlanningSyncController(instance, ((PlanningSyncHandler) (planningSyncHandlerProvider.get())));
            JsonParserPlanningBase_MembersInjector.injectPlanningController(instance, ((PlanningRepository) (planningControllerProvider.get())));
            return instance;
        }

        /**
         * The rdd controller is whatever autoTermStateListenerProvider supplies, cast to
         * SettingsFlags.
         */
        public final XmlParserRDD injectRdd(XmlParserRDD instance) {
            XmlParserRDD_MembersInjector.injectRddController(instance, ((SettingsFlags) (autoTermStateListenerProvider.get())));
            return instance;
        }

        /**
         * Sets only the planning repository, from the same provider as the other planning parsers.
         */
        public final JsonParserProcessPlanningStatusFeedbackReply injectPlanningStatusFeedback(JsonParserProcessPlanningStatusFeedbackReply instance) {
            JsonParserProcessPlanningStatusFeedbackReply_MembersInjector.injectPlanningController(instance, ((PlanningRepository) (planningControllerProvider.get())));
            return instance;
        }

        /**
         * Two separate providers feed this parser: RegistrationHistory as the history controller
         * and MessageSink as the registration controller, set in that order.
         */
        public final XmlParserRegistrationHistory injectRegistrationHistory(XmlParserRegistrationHistory instance) {
            XmlParserRegistrationHistory_MembersInjector.injectHistoryController(instance, ((RegistrationHistory) (historyControllerProvider.get())));
            XmlParserRegistrationHistory_MembersInjector.injectRegistrationController(instance, ((MessageSink) (registrationControllerProvider.get())));
            return instance;
        }

        /**
         * Same value source as injectFlexForceLogOff, a createCommandHandler() call made at
         * injection time.
         */
        public final JsonParserRemoteServiceOperations injectRemoteOperations(JsonParserRemoteServiceOperations instance) {
            JsonParserRemoteServiceOperations_MembersInjector.injectAuthenticationCommunication(instance, createCommandHandler());
            return instance;
        }

        /**
         * Sets the route controller first, then the planning controller. injectRoutesDelete
         * requests the same two values in the opposite order, so a partial failure leaves a
         * different member set on each parser.
         */
        public final XmlParserRouteDelete injectRouteDelete(XmlParserRouteDelete instance) {
            XmlParserRouteDelete_MembersInjector.injectRouteController(instance, ((RouteService) (routeControllerProvider.get())));
            XmlParserRouteDelete_MembersInjector.injectPlanningController(instance, ((PlanningRepository) (planningControllerProvider.get())));
            return instance;
        }

        /**
         * Planning controller before route controller: the reverse of injectRouteDelete.
         */
        public final JsonParserRoutesDelete injectRoutesDelete(JsonParserRoutesDelete instance) {
            JsonParserRoutesDelete_MembersInjector.injectPlanningController(instance, ((PlanningRepository) (planningControllerProvider.get())));
            JsonParserRoutesDelete_MembersInjector.injectRouteController(instance, ((RouteService) (routeControllerProvider.get())));
            return instance;
        }

        /**
         * The XML routes parser needs only the RouteService.
         */
        public final XmlParserRoutes injectRoutes(XmlParserRoutes instance) {
            XmlParserRoutes_MembersInjector.injectRouteController(instance, ((RouteService) (routeControllerProvider.get())));
            return instance;
        }

        /**
         * Insert, update and both delete parsers all read routeControllerProvider, so route
         * changes from every parser go to one binding.
         */
        public final JsonParserRoutesInsert injectRoutesInsert(JsonParserRoutesInsert instance) {
            JsonParserRoutesInsert_MembersInjector.injectRouteController(instance, ((RouteService) (routeControllerProvider.get())));
            return instance;
        }

        /**
         * The sensor controller is the RecordStore from recordStoreProvider.
         */
        public final XmlParserSensorData injectSensorData(XmlParserSensorData instance) {
            XmlParserSensorData_MembersInjector.injectSensorController(instance, ((RecordStore) (recordStoreProvider.get())));
            return instance;
        }

        /**
         * Same provider and cast as injectRoutesInsert.
         */
        public final JsonParserRoutesUpdateItem injectRoutesUpdateItem(JsonParserRoutesUpdateItem instance) {
            JsonParserRoutesUpdateItem_MembersInjector.injectRouteController(instance, ((RouteService) (routeControllerProvider.get())));
            return instance;
        }

        /**
         * Status synchronization reports to the same PlanningRepository binding as the planning
         * parsers.
         */
        public final JsonParserStatusSynchronization injectStatusSynchronization(JsonParserStatusSynchronization instance) {
            JsonParserStatusSynchronization_MembersInjector.injectPlanningController(instance, ((PlanningRepository) (planningControllerProvider.get())));
            return instance;
        }

        /**
         * The first of three settings parser versions that all read languageStorageProvider.
         */
        public final XmlParserSettings injectSettings(XmlParserSettings instance) {
            XmlParserSettings_MembersInjector.injectSettingsController(instance, ((LanguageStorage) (languageStorageProvider.get())));
            return instance;
        }

        /**
         * Wiring is identical to injectSettings apart from the injector class.
         */
        public final XmlParserSettingsV2 injectSettingsV2(XmlParserSettingsV2 instance) {
            XmlParserSettingsV2_MembersInjector.injectSettingsController(instance, ((LanguageStorage) (languageStorageProvider.get())));
            return instance;
        }

        /**
         * Shares textMessageControllerProvider with injectAddressBook.
         */
        public final JsonParserTextMessageDispatcher injectTextMessageDispatcher(JsonParserTextMessageDispatcher instance) {
            JsonParserTextMessageDispatcher_MembersInjector.injectTextMessageController(instance, ((MessageRepository) (textMessageControllerProvider.get())));
            return instance;
        }

        /**
         * The newest settings parser also takes a WorkItemView, set before the LanguageStorage. A
         * failure on the language storage leaves the document controller set.
         */
        public final XmlParserSettingsV3 injectSettingsV3(XmlParserSettingsV3 instance) {
            XmlParserSettingsV3_MembersInjector.injectDocumentController(instance, ((WorkItemView) (documentControllerProvider.get())));
            XmlParserSettingsV3_MembersInjector.injectSettingsController(instance, ((LanguageStorage) (languageStorageProvider.get())));
            return instance;
        }
    }

    /**
     * Creates the subcomponent that injects a {@link LoginLogoutQuestionPathActivity}.
     */
    public static final class LoginLogoutActivityBuilder implements LoginLogoutActivityComponent.Builder {

        /**
         * The component handed to every subcomponent this builder creates. It is final, so one
         * builder always pairs activities with the same component.
         */
        public final ActivityComponentImpl component;

        /**
         * Stores the component without checking it for null. A null component is only passed on to
         * each subcomponent created later.
         */
        public LoginLogoutActivityBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Each call constructs a new LoginLogoutActivityComponentImpl. Calling create twice with
         * the same activity yields two distinct subcomponents.
         */
        @Override
        public LoginLogoutActivityComponent create(LoginLogoutQuestionPathActivity activity) {
            // The activity goes through Checks.checkNotNull before any subcomponent is built
            // around it, so the check runs before construction.
            Checks.checkNotNull(activity);
            return new LoginLogoutActivityComponentImpl(component, activity);
        }
    }
}
