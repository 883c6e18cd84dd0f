/*
 * Wires the app's objects together for dependency injection. ApplicationComponentImpl keeps one
 * Provider field per dependency, and initialize fills those fields in dependency order. Most
 * providers are wrapped in DoubleCheck, so each object is built on its first get and then reused.
 * The inject and injectX methods read those providers to fill objects that are created elsewhere,
 * such as parsers, handlers, presenters and receivers. Accessors such as workflow() and
 * routeCalculator() build new objects from the shared ones, and initialize must have run first
 * because every one of these methods reads fields it assigns. Three dependency cycles are broken
 * by DelegateFactory placeholders, which are filled in after the objects that depend on them are
 * created.
 */
package app.injection;

import app.clock.Clock;
import app.configuration.Configuration;
import app.configuration.Configuration_Factory;
import app.connectivity.ConnectionMonitor_Factory;
import app.context.ApplicationContextModule;
import app.context.ApplicationContextModule_ProvideApplicationFactory;
import app.context.ApplicationContextModule_ProvideFeedbackSenderFactory;
import app.controllers.ActivityController;
import app.controllers.ActivityController_Factory;
import app.controllers.CommunicationController;
import app.controllers.HistoryController_Factory;
import app.controllers.PlanningController;
import app.controllers.PlanningController_Factory;
import app.controllers.ReportController_Factory;
import app.controllers.SessionController_Factory;
import app.controllers.StateController;
import app.controllers.StateController_Factory;
import app.database.Database;
import app.display.DisplayHelper;
import app.display.DisplayHelper_MembersInjector;
import app.display.ScreenConfiguration;
import app.driver.DriverActivityTracker_Factory;
import app.driver.DriverSession;
import app.driver.DriverState;
import app.driver.DriverState_Factory;
import app.environment.EnvironmentModule;
import app.environment.EnvironmentModule_ProvideBuildInfoFactory;
import app.environment.EnvironmentModule_ProvideFlavorFactory;
import app.environment.EnvironmentModule_ProvideSettingsSourceFactory;
import app.events.EventLogger_Factory;
import app.feedback.FeedbackSender;
import app.managers.DeviceManager;
import app.managers.DeviceManager_Factory;
import app.managers.FileManager_Factory;
import app.managers.LocaleManager_Factory;
import app.managers.LocationManager;
import app.managers.LocationManager_Factory;
import app.managers.MapManager;
import app.managers.MapManager_Factory;
import app.managers.MessageManager;
import app.managers.MessageManager_Factory;
import app.managers.MigrationManager_Factory;
import app.managers.PreferenceManager;
import app.managers.PreferenceManager_Factory;
import app.managers.ReportManager_Factory;
import app.managers.ScheduleManager_Factory;
import app.managers.SensorManager_Factory;
import app.managers.TachographManager_Factory;
import app.managers.TaskManager_Factory;
import app.managers.TranslationManager_Factory;
import app.messaging.MessageDispatcher;
import app.messaging.MessageDispatcher_MembersInjector;
import app.notification.NotificationHandler;
import app.notification.NotificationHandler_Factory;
import app.overview.OverviewPresenter;
import app.overview.OverviewPresenter_MembersInjector;
import app.persistence.PersistenceModule;
import app.persistence.PersistenceModule_ProvideDatabaseFactory;
import app.persistence.PersistenceModule_ProvideDatabaseNameFactory;
import app.planning.PlanningRepository;
import app.planning.PlanningRepository_Factory;
import app.receivers.QuestionPathIncompleteAlarmReceiver_MembersInjector;
import app.repository.StorageRepository;
import app.rest.RestModule;
import app.rest.RestModule_ProvideRestClientFactory;
import app.rest.RestModule_ProvideRestServiceFactory;
import app.rest.RestRequestHandler;
import app.rest.RestRequestHandler_MembersInjector;
import app.rest.RestResponseHandler;
import app.rest.RestResponseHandler_MembersInjector;
import app.routing.RouteCalculator;
import app.scheduling.AlarmScheduler;
import app.scheduling.AlarmScheduler_Factory;
import app.sensors.SensorDataSource_Factory;
import app.services.NavigationService;
import app.services.NavigationService_Factory;
import app.services.RouteCalculationService;
import app.services.SynchronizationService_Factory;
import app.session.SessionModule;
import app.session.SessionModule_ProvideDriverSessionFactory;
import app.session.SessionModule_ProvidePreferencesFactory;
import app.session.SessionModule_ProvideSensorConfigFactory;
import app.session.SessionModule_ProvideSessionIdFactory;
import app.session.SessionModule_ProvideSessionStoreFactory;
import app.session.SessionModule_ProvideWorkflowFactory;
import app.settings.SettingsModule;
import app.settings.SettingsModule_ProvideClockFactory;
import app.settings.SettingsModule_ProvideCommunicationControllerFactory;
import app.settings.SettingsModule_ProvideScreenConfigurationFactory;
import app.settings.SettingsModule_ProvideUserSettingsFactory;
import app.storage.DataStorage;
import app.storage.DataStorage_Factory;
import app.storage.StorageCleaner_Factory;
import app.storage.StorageExporter_Factory;
import app.storage.StorageReader;
import app.storage.StorageReader_Factory;
import app.tasks.TaskSynchronizer;
import app.tasks.TaskSynchronizer_MembersInjector;
import app.tracking.TrackingModule;
import app.workflow.Workflow;
import com.google.common.collect.ImmutableMap;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.parsers.JsonParserRoutesDelete;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDispatcher;
import com.galdavik.txflexapp.parsers.XmlParserDeletePlanning;
import com.galdavik.txflexapp.parsers.XmlParserDisconnect;
import com.galdavik.txflexapp.parsers.XmlParserIdentification;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet;
import com.galdavik.txflexapp.parsers.XmlParserLogin;
import com.galdavik.txflexapp.parsers.XmlParserPlanningBase;
import com.galdavik.txflexapp.parsers.XmlParserSettings;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathRepository;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser_MembersInjector;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathValidator;
import com.galdavik.txflexapp.tpi.enrichment.SensorDataEnricher_Factory;
import com.galdavik.txflexapp.utility.ComponentUtility;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Serves only as an outer holder for the nested component classes; it has no state or behaviour of
 * its own.
 */
public abstract class ActivityComponents {

    /**
     * Creates one LoginLogoutQuestionPathActivity subcomponent per activity instance, binding it
     * to the shared application component so that its dependencies come from the application-wide
     * providers.
     */
    public static final class LoginLogoutQuestionPathActivitySubcomponentFactory
            implements LoginLogoutQuestionPathActivitySubcomponent.Factory {
        /**
         * Shared by every subcomponent this factory creates, so the activity-level graph reuses
         * the application's scoped instances and does not build its own.
         */
        public final ApplicationComponentImpl applicationComponent;

        public LoginLogoutQuestionPathActivitySubcomponentFactory(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public LoginLogoutQuestionPathActivitySubcomponent create(LoginLogoutQuestionPathActivity activity) {
            // Preconditions.checkNotNull throws a NullPointerException for a null activity, so a
            // null can never reach the subcomponent.
            Preconditions.checkNotNull(activity);
            // Builds a new subcomponent on each call, so two create calls for the same activity
            // give two separate subcomponents.
            return new LoginLogoutQuestionPathActivitySubcomponentImpl(applicationComponent, activity);
        }
    }

    /**
     * Application-wide component: fields hold providers, initialize builds them, and the remaining
     * methods hand out instances or fill fields on objects passed in.
     */
    public static final class ApplicationComponentImpl implements ApplicationComponent {
        /**
         * Fields ending in Factory hold the raw factory, and the matching field ending in Provider
         * holds the DoubleCheck wrapper around it. For example, dataStorageFactory is the bare
         * DataStorage_Factory, while dataStorageProvider memoises its first result. Callers should
         * always read the Provider field, or they will get a new instance on every get.
         */
        public Provider driverSessionProvider;
        public Provider deviceInfoProvider;
        public Provider databaseNameProvider;
        public Provider deviceManagerFactory;
        public Provider databaseProvider;
        public Provider deviceManagerProvider;
        public Provider sessionPreferencesProvider;
        public Provider activityControllerFactory;
        public Provider sessionStoreProvider;
        public Provider activityControllerProvider;
        public Provider preferenceManagerFactory;
        public Provider translationManagerFactory;
        public Provider alphaProvider;
        public Provider preferenceManagerProvider;
        public Provider translationManagerProvider;
        public Provider betaProvider;
        public Provider sessionControllerFactory;
        public Provider messageManagerFactory;
        public Provider gammaProvider;
        public Provider deltaProvider;
        public Provider sessionControllerProvider;
        public Provider messageManagerProvider;
        public Provider epsilonProvider;
        public Provider zetaProvider;
        public Provider planningControllerFactory;
        public Provider platformInfoProvider;
        public Provider etaProvider;
        public Provider planningControllerProvider;
        public Provider restClientProvider;
        public Provider thetaProvider;
        public Provider iotaProvider;
        public Provider scheduleManagerFactory;
        public Provider localeProvider;
        public Provider kappaProvider;
        public Provider lambdaProvider;
        public Provider scheduleManagerProvider;
        public Provider localeManagerFactory;
        public Provider muProvider;
        public Provider nuProvider;
        public Provider taskManagerFactory;
        public Provider localeManagerProvider;
        public Provider xiProvider;
        public Provider omicronProvider;
        public Provider taskManagerProvider;
        public Provider eventLoggerFactory;
        public Provider driverActivityTrackerFactory;
        public Provider eventLoggerProvider;
        public Provider piProvider;
        public Provider driverActivityTrackerProvider;
        public Provider obcConnectionProvider;
        public Provider sensorDataSourceProvider;
        public Provider sensorConfigProvider;
        public Provider sensorManagerFactory;
        public Provider obcSensorManagerProvider;
        public Provider sensorManagerProvider;
        public Provider buildInfoProvider;
        public Provider connectionMonitorFactory;
        public Provider tachographProvider;
        public Provider connectionMonitorProvider;
        public Provider tachographManagerFactory;
        public Provider sensorDataSourceFactory;
        public Provider tachographManagerProvider;
        public Provider sensorDataEnricherFactory;
        public Provider flavorProvider;
        public Provider rhoProvider;
        public Provider sensorDataEnricherProvider;
        public Provider sigmaProvider;
        public Provider mapManagerProvider;
        public Provider locationManagerProvider;
        public Provider historyControllerFactory;
        public Provider historyControllerProvider;
        public Provider reportControllerFactory;
        public Provider reportControllerProvider;
        public Provider questionPathRepositoryProvider;
        public Provider applicationProvider;
        public Provider reportManagerFactory;
        public Provider questionPathValidatorProvider;
        public Provider feedbackSenderProvider;
        public Provider reportManagerProvider;
        public Provider tauProvider;
        public Provider contextProvider;
        public Provider notificationSettingsProvider;
        public Provider fileManagerFactory;
        public Provider alarmSchedulerFactory;
        public Provider fileManagerProvider;
        public Provider alarmSchedulerProvider;
        public Provider dataStorageFactory;
        public Provider notificationHandlerFactory;
        public Provider dataStorageProvider;
        public Provider notificationHandlerProvider;
        public Provider storageCleanerFactory;
        public Provider communicationControllerProvider;
        public Provider storageCleanerProvider;
        public Provider storageExporterFactory;
        public Provider settingsSourceProvider;
        public Provider storageExporterProvider;
        public Provider configurationFactory;
        public Provider planningRepositoryProvider;
        public Provider configurationProvider;
        public Provider routeCalculatorProvider;
        public Provider storageReaderFactory;
        public Provider navigationServiceFactory;
        public Provider upsilonProvider;
        public Provider storageReaderProvider;
        public Provider navigationServiceProvider;
        public Provider clockProvider;
        public Provider synchronizationServiceFactory;
        public Provider stateControllerFactory;
        public Provider synchronizationServiceProvider;
        public Provider stateControllerProvider;
        public Provider migrationManagerFactory;
        public Provider phiProvider;
        public Provider sessionIdProvider;
        public Provider migrationManagerProvider;
        public Provider driverStateFactory;
        public Provider planningRepositoryFactory;
        public Provider driverStateProvider;
        public Provider networkStateProvider;
        public Provider userSettingsProvider;
        public Provider restServiceProvider;
        /**
         * Module instances used directly by accessors such as routeCalculator(),
         * screenConfiguration(), workflow() and injectOverviewPresenter, outside the provider
         * graph that initialize builds.
         */
        public final ApplicationContextModule applicationContextModule;
        public final ManagerModule managerModule;
        public final SettingsModule settingsModule;
        public final SessionModule sessionModule;

        /**
         * Only the configuration is fetched at once. The other five dependencies are wrapped in
         * DoubleCheck.lazy, so none is built until the handler first calls get on it, and after
         * that the same instance is returned. Because each wrapped provider is itself scoped,
         * every handler ends up sharing the same controller, session and service objects.
         */
        public final RestRequestHandler injectRestRequestHandler(RestRequestHandler restRequestHandler) {
            RestRequestHandler_MembersInjector.injectConfiguration(restRequestHandler,
                    (Configuration) configurationProvider.get());
            // Delaying the communication controller through a lazy wrapper means injecting a
            // handler does not force the construction of the controller's twelve dependencies.
            RestRequestHandler_MembersInjector.injectCommunicationController(restRequestHandler,
                    DoubleCheck.lazy(communicationControllerProvider));
            RestRequestHandler_MembersInjector.injectDriverSession(restRequestHandler,
                    DoubleCheck.lazy(driverSessionProvider));
            RestRequestHandler_MembersInjector.injectStateController(restRequestHandler,
                    DoubleCheck.lazy(stateControllerProvider));
            RestRequestHandler_MembersInjector.injectSynchronizationService(restRequestHandler,
                    DoubleCheck.lazy(synchronizationServiceProvider));
            RestRequestHandler_MembersInjector.injectNetworkState(restRequestHandler,
                    DoubleCheck.lazy(networkStateProvider));
            return restRequestHandler;
        }

        /**
         * Interface entry point: each inject override just forwards to the injectX routine for the
         * same type, which keeps the parameter's concrete type for overload resolution.
         */
        @Override
        public void inject(XmlParserIdentification identification) {
            injectXmlParserIdentification(identification);
        }

        @Override
        public void inject(JsonParserRoutesDelete delete) {
            injectJsonParserRoutesDelete(delete);
        }

        /**
         * Each dependency is read with an immediate get, so the first presenter injection creates
         * every scoped singleton listed here, including database and planning controller, if none
         * exists yet. Later injections receive the same instances.
         */
        public final OverviewPresenter injectOverviewPresenter(OverviewPresenter presenter) {
            OverviewPresenter_MembersInjector.injectDatabase(presenter, (Database) databaseProvider.get());
            OverviewPresenter_MembersInjector.injectNotificationHandler(presenter,
                    (NotificationHandler) notificationHandlerProvider.get());
            // Calls the module method directly instead of going through applicationProvider; the
            // result is whatever the module returns on this call, with no caching added here.
            OverviewPresenter_MembersInjector.injectApplication(presenter,
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
            OverviewPresenter_MembersInjector.injectClock(presenter, (Clock) clockProvider.get());
            OverviewPresenter_MembersInjector.injectPlanningController(presenter,
                    (PlanningController) planningControllerProvider.get());
            OverviewPresenter_MembersInjector.injectDeviceManager(presenter,
                    (DeviceManager) deviceManagerProvider.get());
            OverviewPresenter_MembersInjector.injectActivityController(presenter,
                    (ActivityController) activityControllerProvider.get());
            // displayHelper() is called per injection, so each presenter receives its own helper
            // object built at this point.
            OverviewPresenter_MembersInjector.injectDisplayHelper(presenter, displayHelper());
            OverviewPresenter_MembersInjector.injectStateController(presenter,
                    (StateController) stateControllerProvider.get());
            OverviewPresenter_MembersInjector.injectPreferenceManager(presenter,
                    (PreferenceManager) preferenceManagerProvider.get());
            OverviewPresenter_MembersInjector.injectConfiguration(presenter,
                    (Configuration) configurationProvider.get());
            // Each presenter gets a new RouteCalculationService with its own lazy route
            // calculator.
            OverviewPresenter_MembersInjector.injectRouteCalculationService(presenter, routeCalculationService());
            return presenter;
        }

        @Override
        public void inject(XmlParserPlanningBase base) {
            injectXmlParserPlanningBase(base);
        }

        /**
         * Calls the module's provide method directly, so each call yields the module's result for
         * this call and not a cached one. Reading planningRepositoryProvider goes through a
         * DelegateFactory, which fails if initialize has not yet set its delegate.
         */
        public final RouteCalculator routeCalculator() {
            return ManagerModule_ProvideRouteCalculatorFactory.provideRouteCalculator(managerModule,
                    (MapManager) mapManagerProvider.get(), (LocationManager) locationManagerProvider.get(),
                    (PlanningRepository) planningRepositoryProvider.get());
        }

        /**
         * Fills only the preference manager; the helper passed in is returned so callers can chain
         * construction and injection.
         */
        public final DisplayHelper injectDisplayHelper(DisplayHelper displayHelper) {
            DisplayHelper_MembersInjector.injectPreferenceManager(displayHelper,
                    (PreferenceManager) preferenceManagerProvider.get());
            return displayHelper;
        }

        @Override
        public void inject(XmlParserDisconnect disconnect) {
            injectXmlParserDisconnect(disconnect);
        }

        public final RouteCalculationService routeCalculationService() {
            // routeCalculatorProvider is not wrapped in DoubleCheck, so the only caching is this
            // per-service lazy: each service builds its calculator at most once, on first use, and
            // two services build two calculators.
            return new RouteCalculationService(DoubleCheck.lazy(routeCalculatorProvider));
        }

        /**
         * The immediate get means the first TaskSynchronizer injection builds the communication
         * controller and, through its providers, everything it depends on.
         */
        public final TaskSynchronizer injectTaskSynchronizer(TaskSynchronizer taskSynchronizer) {
            TaskSynchronizer_MembersInjector.injectCommunicationController(taskSynchronizer,
                    (CommunicationController) communicationControllerProvider.get());
            return taskSynchronizer;
        }

        @Override
        public void inject(XmlParserInstructionSet set) {
            injectXmlParserInstructionSet(set);
        }

        /**
         * A new repository is built per call, but the storage reader was built over the same
         * dataStorageProvider, so the reader and the storage argument refer to one shared
         * DataStorage instance.
         */
        public final StorageRepository storageRepository() {
            return new StorageRepository((StorageReader) storageReaderProvider.get(),
                    (DataStorage) dataStorageProvider.get());
        }

        @Override
        public void inject(JsonParserTextMessageDispatcher dispatcher) {
            injectJsonParserTextMessageDispatcher(dispatcher);
        }

        public final ScreenConfiguration screenConfiguration() {
            // All six dependencies are passed as lazy wrappers, so building a ScreenConfiguration
            // instantiates none of them. The module decides if and when each is resolved, which
            // also avoids ordering trouble with the delegate-backed driver session.
            return SettingsModule_ProvideScreenConfigurationFactory.provideScreenConfiguration(settingsModule,
                    DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(configurationProvider),
                    DoubleCheck.lazy(stateControllerProvider), DoubleCheck.lazy(planningControllerProvider),
                    DoubleCheck.lazy(dataStorageProvider), DoubleCheck.lazy(driverSessionProvider));
        }

        /**
         * Gives the receiver the shared scoped AlarmScheduler; the receiver is returned so the
         * caller can keep using the same object.
         */
        public final QuestionPathIncompleteAlarmReceiver injectQuestionPathIncompleteAlarmReceiver(
                QuestionPathIncompleteAlarmReceiver receiver) {
            QuestionPathIncompleteAlarmReceiver_MembersInjector.injectAlarmScheduler(receiver,
                    (AlarmScheduler) alarmSchedulerProvider.get());
            return receiver;
        }

        @Override
        public void inject(XmlParserLogin login) {
            injectXmlParserLogin(login);
        }

        /**
         * Builds a new Workflow on every call from four shared instances. Getting the driver
         * session resolves the DelegateFactory, so this only works after initialize has set that
         * delegate.
         */
        public final Workflow workflow() {
            return SessionModule_ProvideWorkflowFactory.provideWorkflow(sessionModule,
                    (DriverSession) driverSessionProvider.get(), (MessageManager) messageManagerProvider.get(),
                    (Configuration) configurationProvider.get(),
                    (PreferenceManager) preferenceManagerProvider.get());
        }

        /**
         * The repository, validator and state controller are fetched at once. The navigation
         * service and file manager stay lazy, so injecting a traverser does not build the
         * navigation service and, through it, the route calculator and planning repository.
         */
        public final QuestionPathTraverser injectQuestionPathTraverser(QuestionPathTraverser traverser) {
            QuestionPathTraverser_MembersInjector.injectQuestionPathRepository(traverser,
                    (QuestionPathRepository) questionPathRepositoryProvider.get());
            QuestionPathTraverser_MembersInjector.injectQuestionPathValidator(traverser,
                    (QuestionPathValidator) questionPathValidatorProvider.get());
            QuestionPathTraverser_MembersInjector.injectStateController(traverser,
                    (StateController) stateControllerProvider.get());
            QuestionPathTraverser_MembersInjector.injectNavigationService(traverser,
                    DoubleCheck.lazy(navigationServiceProvider));
            QuestionPathTraverser_MembersInjector.injectFileManager(traverser,
                    DoubleCheck.lazy(fileManagerProvider));
            return traverser;
        }

        @Override
        public void inject(XmlParserSettings settings) {
            injectXmlParserSettings(settings);
        }

        public final DispatchingAndroidInjector dispatchingAndroidInjector() {
            // The second map, keyed by class name, is an empty ImmutableMap, so the injector can
            // only find factories through the first map, keyed by class.
            return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories(), ImmutableMap.of());
        }

        /**
         * Both dependencies are fetched at once, so the dispatcher shares the single scoped
         * notification handler and feedback sender with all other users.
         */
        public final MessageDispatcher injectMessageDispatcher(MessageDispatcher dispatcher) {
            MessageDispatcher_MembersInjector.injectNotificationHandler(dispatcher,
                    (NotificationHandler) notificationHandlerProvider.get());
            MessageDispatcher_MembersInjector.injectFeedbackSender(dispatcher,
                    (FeedbackSender) feedbackSenderProvider.get());
            return dispatcher;
        }

        @Override
        public void inject(XmlParserDeletePlanning planning) {
            injectXmlParserDeletePlanning(planning);
        }

        // Builds the scoped providers; cyclic dependencies are resolved through DelegateFactory.
        public final void initialize(ApplicationModule applicationModule, RestModule restModule,
                ManagerModule managerModule, PlatformModule platformModule, ObcModule obcModule,
                ContextModule contextModule, TrackingModule trackingModule, SessionModule sessionModule,
                SettingsModule settingsModule, ApplicationContextModule applicationContextModule,
                EnvironmentModule environmentModule, PersistenceModule persistenceModule) {
            // applicationProvider is assigned inside the argument list and is not scoped, so each
            // get calls the module again. Only the feedback sender built on it is memoised.
            feedbackSenderProvider = DoubleCheck.provider(ApplicationContextModule_ProvideFeedbackSenderFactory.create(
                    applicationContextModule,
                    applicationProvider = ApplicationContextModule_ProvideApplicationFactory.create(applicationContextModule)));
            // Java evaluates the nested arguments innermost first: contextProvider, then
            // fileManager, then dataStorage, then storageCleaner. Each field is therefore assigned
            // before the wrapper that receives it is built, and the Factory fields keep the raw
            // factories at the same time.
            storageCleanerProvider = DoubleCheck.provider(storageCleanerFactory = StorageCleaner_Factory.create(
                    dataStorageProvider = DoubleCheck.provider(dataStorageFactory = DataStorage_Factory.create(
                            fileManagerProvider = DoubleCheck.provider(fileManagerFactory = FileManager_Factory.create(
                                    contextProvider = ContextModule_ProvideContextFactory.create(contextModule)))))));
            // Configuration depends only on the settings source, and many later providers take
            // configurationProvider, so it has to be set this early.
            configurationProvider = DoubleCheck.provider(configurationFactory = Configuration_Factory.create(
                    settingsSourceProvider = DoubleCheck.provider(
                            EnvironmentModule_ProvideSettingsSourceFactory.create(environmentModule))));
            // Reuses dataStorageProvider from the chain above, so it must come after that chain.
            // Moving it earlier would read a null field and build the reader factory with null.
            storageReaderProvider = DoubleCheck.provider(storageReaderFactory = StorageReader_Factory.create(
                    dataStorageProvider));
            // The local alias holds the same scoped clock provider as clockProvider; both names
            // are used below interchangeably.
            Provider clock = clockProvider = DoubleCheck.provider(SettingsModule_ProvideClockFactory.create(settingsModule));
            stateControllerProvider = DoubleCheck.provider(stateControllerFactory = StateController_Factory.create(
                    fileManagerProvider, clock, configurationProvider));
            // The assignment expression stores the unscoped factory in sessionIdProvider and hands
            // the same object, cast back to its concrete type, to DriverState_Factory.
            SessionModule_ProvideSessionIdFactory sessionIdFactory = (SessionModule_ProvideSessionIdFactory) (
                    sessionIdProvider = SessionModule_ProvideSessionIdFactory.create(sessionModule));
            driverStateProvider = DoubleCheck.provider(driverStateFactory = DriverState_Factory.create(
                    stateControllerProvider, clockProvider, sessionIdFactory));
            userSettingsProvider = DoubleCheck.provider(SettingsModule_ProvideUserSettingsFactory.create(settingsModule,
                    stateControllerProvider));
            // Placeholder that breaks a cycle. The planning controller needs the driver session,
            // the activity tracker needs the planning controller, and the driver session needs the
            // tracker. The placeholder is handed out now and filled in further down.
            driverSessionProvider = new DelegateFactory();
            PersistenceModule_ProvideDatabaseNameFactory databaseNameFactory = (PersistenceModule_ProvideDatabaseNameFactory) (
                    databaseNameProvider = PersistenceModule_ProvideDatabaseNameFactory.create(persistenceModule));
            // The database is keyed by a name from the unscoped databaseNameFactory and depends on
            // the state controller, which must already be assigned.
            databaseProvider = DoubleCheck.provider(PersistenceModule_ProvideDatabaseFactory.create(persistenceModule,
                    stateControllerProvider, databaseNameFactory));
            // Not scoped, so each get of session preferences calls the module method again.
            sessionPreferencesProvider = SessionModule_ProvidePreferencesFactory.create(sessionModule);
            SessionModule_ProvideSessionStoreFactory sessionStoreFactory = (SessionModule_ProvideSessionStoreFactory) (
                    sessionStoreProvider = SessionModule_ProvideSessionStoreFactory.create(sessionModule));
            // The session store factory is passed in its raw, unscoped form, so PreferenceManager
            // calls the module each time it reads it.
            preferenceManagerProvider = DoubleCheck.provider(preferenceManagerFactory = PreferenceManager_Factory.create(
                    sessionPreferencesProvider, stateControllerProvider, sessionStoreFactory, dataStorageProvider));
            Provider sessionController = sessionControllerProvider = DoubleCheck.provider(
                    sessionControllerFactory = SessionController_Factory.create(configurationProvider,
                            driverStateProvider, stateControllerProvider, clockProvider));
            // Receives driverSessionProvider while it is still an empty DelegateFactory. This
            // works because creating a factory only stores providers; get is called on them later,
            // after the delegate is set.
            planningControllerProvider = DoubleCheck.provider(planningControllerFactory = PlanningController_Factory.create(
                    stateControllerProvider, driverSessionProvider, driverStateProvider, configurationProvider,
                    databaseProvider, preferenceManagerProvider, sessionController, clockProvider,
                    userSettingsProvider));
            // The schedule manager is kept in a local alias because TaskManager and, later,
            // AlarmScheduler both need it.
            Provider scheduleManager = scheduleManagerProvider = DoubleCheck.provider(
                    scheduleManagerFactory = ScheduleManager_Factory.create(stateControllerProvider, fileManagerProvider));
            Provider taskManager = taskManagerProvider = DoubleCheck.provider(
                    taskManagerFactory = TaskManager_Factory.create(fileManagerProvider, scheduleManager));
            // The activity tracker depends on the planning controller and through it on the
            // driver-session placeholder, which is why that placeholder had to exist before this
            // point.
            Provider driverActivityTracker = driverActivityTrackerProvider = DoubleCheck.provider(
                    driverActivityTrackerFactory = DriverActivityTracker_Factory.create(configurationProvider,
                            dataStorageProvider, storageReaderProvider, driverStateProvider, stateControllerProvider,
                            userSettingsProvider, planningControllerProvider, taskManager));
            // Closes the first cycle. From here on, a get on driverSessionProvider forwards to
            // this scoped provider, which builds the session once from the storage cleaner,
            // configuration, tracker and session store.
            DelegateFactory.setDelegate(driverSessionProvider, DoubleCheck.provider(
                    SessionModule_ProvideDriverSessionFactory.create(sessionModule, storageCleanerProvider,
                            configurationProvider, driverActivityTracker, sessionStoreProvider)));
            // Second cycle: the sensor manager needs the sensor data source, whose connection
            // monitor needs the sensor manager. The placeholder is created inline and assigned to
            // sensorDataSourceProvider in the same expression.
            Provider sensorManager = sensorManagerProvider = DoubleCheck.provider(
                    sensorManagerFactory = SensorManager_Factory.create(sensorDataSourceProvider = new DelegateFactory()));
            // The connection monitor is scoped and kept in a field because the synchronization
            // service uses it later too.
            SensorDataSource_Factory sensorDataSource = (SensorDataSource_Factory) (
                    sensorDataSourceFactory = SensorDataSource_Factory.create(
                            connectionMonitorProvider = DoubleCheck.provider(
                                    connectionMonitorFactory = ConnectionMonitor_Factory.create(fileManagerProvider,
                                            sensorManager))));
            // Fills the sensor placeholder with a scoped wrapper, so the manager, enricher and OBC
            // sensor manager all get one shared data source.
            DelegateFactory.setDelegate(sensorDataSourceProvider, DoubleCheck.provider(sensorDataSource));
            // Passes the DelegateFactory and not the inner scoped provider; both resolve to the
            // same instance once the delegate is set.
            sensorDataEnricherProvider = DoubleCheck.provider(
                    sensorDataEnricherFactory = SensorDataEnricher_Factory.create(sensorDataSourceProvider));
            // The map and location managers take no dependencies, so they can be built anywhere
            // before the route calculator and planning repository that use them.
            mapManagerProvider = DoubleCheck.provider(MapManager_Factory.create());
            locationManagerProvider = DoubleCheck.provider(LocationManager_Factory.create());
            historyControllerProvider = DoubleCheck.provider(historyControllerFactory = HistoryController_Factory.create(
                    stateControllerProvider, databaseProvider, clockProvider));
            reportControllerProvider = DoubleCheck.provider(reportControllerFactory = ReportController_Factory.create(
                    databaseProvider, sessionControllerProvider));
            reportManagerProvider = DoubleCheck.provider(reportManagerFactory = ReportManager_Factory.create(
                    sessionControllerProvider));
            // The notification settings are not scoped, so each get asks the module again; only
            // the NotificationHandler built from them is memoised.
            notificationSettingsProvider = ManagerModule_ProvideNotificationSettingsFactory.create(managerModule);
            // The alarm scheduler is kept in a local alias because the notification handler below
            // takes it directly, and injectQuestionPathIncompleteAlarmReceiver reads the field.
            Provider alarmScheduler = alarmSchedulerProvider = DoubleCheck.provider(
                    alarmSchedulerFactory = AlarmScheduler_Factory.create(scheduleManagerProvider));
            Provider notificationHandler = notificationHandlerProvider = DoubleCheck.provider(
                    notificationHandlerFactory = NotificationHandler_Factory.create(notificationSettingsProvider,
                            alarmScheduler));
            // Takes twelve providers besides the module. Every one of them must already be
            // assigned here, which is why the history, report, reportManager and notification
            // providers are all built just above.
            communicationControllerProvider = DoubleCheck.provider(
                    SettingsModule_ProvideCommunicationControllerFactory.create(settingsModule, fileManagerProvider,
                            stateControllerProvider, historyControllerProvider, userSettingsProvider,
                            reportControllerProvider, preferenceManagerProvider, reportManagerProvider,
                            dataStorageProvider, contextProvider, configurationProvider, clockProvider,
                            notificationHandler));
            storageExporterProvider = DoubleCheck.provider(storageExporterFactory = StorageExporter_Factory.create(
                    driverStateProvider, dataStorageProvider));
            // Third cycle: the route calculator needs the planning repository, the navigation
            // service needs the route calculator, the synchronization service needs the navigation
            // service, and the planning repository needs the synchronization service.
            DelegateFactory planningRepository = (DelegateFactory) (planningRepositoryProvider = new DelegateFactory());
            // routeCalculatorProvider is assigned here without DoubleCheck, so callers that want
            // one shared calculator must wrap it, as routeCalculationService() does with a lazy.
            Provider navigationService = navigationServiceProvider = DoubleCheck.provider(
                    navigationServiceFactory = NavigationService_Factory.create(
                            routeCalculatorProvider = ManagerModule_ProvideRouteCalculatorFactory.create(managerModule,
                                    mapManagerProvider, locationManagerProvider, planningRepository)));
            // Receives the scoped navigation service through its local alias, which links the
            // synchronization service into the planning-repository cycle.
            synchronizationServiceProvider = DoubleCheck.provider(
                    synchronizationServiceFactory = SynchronizationService_Factory.create(stateControllerProvider,
                            driverSessionProvider, fileManagerProvider, driverActivityTrackerProvider,
                            storageExporterProvider, connectionMonitorProvider, planningControllerProvider,
                            navigationService, contextProvider));
            // The migration manager needs only the unscoped database-name provider and must exist
            // before the planning repository that takes it.
            Provider migrationManager = migrationManagerProvider = DoubleCheck.provider(
                    migrationManagerFactory = MigrationManager_Factory.create(databaseNameProvider));
            // Building this factory closes the cycle, since it takes
            // synchronizationServiceProvider, which already depends on the planning-repository
            // placeholder.
            PlanningRepository_Factory planningRepositoryFactoryInstance = (PlanningRepository_Factory) (
                    planningRepositoryFactory = PlanningRepository_Factory.create(mapManagerProvider,
                            locationManagerProvider, communicationControllerProvider, stateControllerProvider,
                            synchronizationServiceProvider, databaseProvider, migrationManager));
            // From here on, the placeholder given to the route calculator resolves to one shared
            // PlanningRepository, the same one planningRepositoryProvider returns.
            DelegateFactory.setDelegate(planningRepositoryProvider, DoubleCheck.provider(planningRepositoryFactoryInstance));
            // Not scoped, so each get of the network state calls the module again;
            // RestRequestHandler receives it through a lazy that caches the first result.
            networkStateProvider = ManagerModule_ProvideNetworkStateFactory.create(managerModule);
            restServiceProvider = DoubleCheck.provider(RestModule_ProvideRestServiceFactory.create(restModule));
            // The device-info factory is stored and also passed in its concrete type to the device
            // manager, which calls it without caching.
            ManagerModule_ProvideDeviceInfoFactory deviceInfoFactory = (ManagerModule_ProvideDeviceInfoFactory) (
                    deviceInfoProvider = ManagerModule_ProvideDeviceInfoFactory.create(managerModule));
            deviceManagerProvider = DoubleCheck.provider(deviceManagerFactory = DeviceManager_Factory.create(
                    databaseProvider, deviceInfoFactory));
            activityControllerProvider = DoubleCheck.provider(activityControllerFactory = ActivityController_Factory.create(
                    clockProvider, stateControllerProvider));
            Provider translationManager = translationManagerProvider = DoubleCheck.provider(
                    translationManagerFactory = TranslationManager_Factory.create(configurationProvider,
                            databaseProvider));
            messageManagerProvider = DoubleCheck.provider(messageManagerFactory = MessageManager_Factory.create(
                    configurationProvider, sessionControllerProvider, databaseProvider, translationManager));
            // The remaining providers depend only on modules or on providers assigned above, so
            // their order among themselves matters only where one reads another's field.
            platformInfoProvider = DoubleCheck.provider(PlatformModule_ProvidePlatformInfoFactory.create(platformModule));
            restClientProvider = DoubleCheck.provider(RestModule_ProvideRestClientFactory.create(restModule));
            // The locale provider is assigned inline and stays unscoped, while the LocaleManager
            // built over it is memoised.
            localeManagerProvider = DoubleCheck.provider(localeManagerFactory = LocaleManager_Factory.create(
                    localeProvider = ManagerModule_ProvideLocaleFactory.create(managerModule), contextProvider));
            eventLoggerProvider = DoubleCheck.provider(eventLoggerFactory = EventLogger_Factory.create(
                    configurationProvider));
            obcConnectionProvider = DoubleCheck.provider(ObcModule_ProvideObcConnectionFactory.create(obcModule));
            SessionModule_ProvideSensorConfigFactory sensorConfigFactory = (SessionModule_ProvideSensorConfigFactory) (
                    sensorConfigProvider = SessionModule_ProvideSensorConfigFactory.create(sessionModule));
            // Uses sensorDataSourceProvider, whose delegate was already set, so the OBC sensor
            // manager shares the same scoped data source as SensorManager.
            obcSensorManagerProvider = DoubleCheck.provider(ObcModule_ProvideObcSensorManagerFactory.create(obcModule,
                    sensorDataSourceProvider, sensorConfigFactory));
            buildInfoProvider = DoubleCheck.provider(EnvironmentModule_ProvideBuildInfoFactory.create(environmentModule));
            tachographManagerProvider = DoubleCheck.provider(tachographManagerFactory = TachographManager_Factory.create(
                    tachographProvider = ManagerModule_ProvideTachographFactory.create(managerModule)));
            flavorProvider = DoubleCheck.provider(EnvironmentModule_ProvideFlavorFactory.create(environmentModule));
        }

        /**
         * All three dependencies are fetched at once, so the first injection builds the navigation
         * service and, through it, starts the route calculator and planning-repository chain
         * whenever those are used.
         */
        public final RestResponseHandler injectRestResponseHandler(RestResponseHandler restResponseHandler) {
            RestResponseHandler_MembersInjector.injectNavigationService(restResponseHandler,
                    (NavigationService) navigationServiceProvider.get());
            RestResponseHandler_MembersInjector.injectDriverState(restResponseHandler,
                    (DriverState) driverStateProvider.get());
            RestResponseHandler_MembersInjector.injectRestService(restResponseHandler,
                    (RestService) restServiceProvider.get());
            return restResponseHandler;
        }

        /**
         * Same forwarding pattern as the other inject overrides; the work is done in
         * injectComponentUtility.
         */
        @Override
        public void inject(ComponentUtility utility) {
            injectComponentUtility(utility);
        }
    }
}
