/*
 * Builds the app's dependency graph and hands dependencies to Android objects and parsers.
 * ComponentBuilder collects modules, requires only the ApplicationModule, fills any other unset
 * module with a default instance, and then constructs ActivityComponentImpl. That constructor
 * keeps four of its twelve modules and fills the Provider fields through three setup passes. The
 * inject methods and the on* callbacks then read instances from those providers and write them
 * into the target object through static member-injector helpers. Each nested builder holds the
 * shared ActivityComponentImpl and, given a non-null activity or fragment, returns a new injector
 * bound to that component.
 */
package app.injection;

import alarm.AlarmModule;
import analytics.AnalyticsModule;
import app.dispatch.SenderFactory;
import bluetooth.control.NetworkModule;
import cache.CacheModule;
import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activitymanagement.OnAppUpdateReceived;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabase;
import com.galdavik.txflexapp.logging.ILoggingController;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LogUtility_MembersInjector;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingController_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserFlexForceLogOff;
import com.galdavik.txflexapp.parsers.JsonParserLogout;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageStatus;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActivity;
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV2;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV4;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtilityInjector;
import communication.LoggingCommunication;
import app.storage.RoomDatabaseHolder;
import display.DisplaySettings;
import app.entry.BarcodeEntryFragment;
import managers.ScreenManager;
import managers.StateManager;
import messages.MessageRepository;
import popup.PopupMembersInjector;
import push.PushModule;
import services.ActivityService;
import services.NotificationService;
import services.PopupService;
import services.StatusReceiver;
import services.StatusReceiverInjector;
import services.StatusService;
import session.SessionData;
import settings.SettingsModule;
import sound.SoundPlayer;
import workers.StateWorker;
import workers.StateWorkerInjector;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds no state of its own and only groups the nested types; builder() is its only static method
 * and the usual way to start building the graph.
 */
public abstract class ActivityComponents {

    /**
     * Injector for one BarcodeEntryFragment; the only state it keeps is the parent component,
     * which it reads each time inject runs.
     */
    public static final class AndroidInjectorImpl implements ObjectInjector {

        public final AndroidInjectorImpl self = this;
        /**
         * Parent graph; its dispatching injector is fetched at injection time, not when this
         * injector is built.
         */
        public final ActivityComponentImpl component;

        public AndroidInjectorImpl(ActivityComponentImpl component, BarcodeEntryFragment fragment) {
            this.component = component;
        }

        @Override
        public void inject(BarcodeEntryFragment fragment) {
            injectAndReturn(fragment);
        }

        /**
         * Stores the component's dispatching injector in the fragment's DaggerFragment injector
         * field, so later injector requests that go through this fragment are answered by that
         * dispatcher; it returns the same fragment it was given.
         */
        public final BarcodeEntryFragment injectAndReturn(BarcodeEntryFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.dispatchingInjectorOf());
            return fragment;
        }
    }

    /**
     * Root component: owns every Provider in the graph, serves the AppComponent on* callbacks, and
     * exposes inject methods that fill fields on objects created outside the graph.
     */
    public static final class ActivityComponentImpl implements AppComponent {

        /**
         * Raw Provider fields stay null until the constructor's setup passes assign them; get()
         * returns Object, so each reader casts to the type it expects, and a wrong binding shows
         * up as a ClassCastException at injection time.
         */
        public Provider provider1;
        public Provider provider2;
        public Provider provider3;
        public Provider provider4;
        public Provider provider5;
        public Provider provider6;
        public Provider provider7;
        public Provider provider8;
        public Provider provider9;
        public Provider provider10;
        public Provider provider11;
        public Provider provider12;
        public Provider provider13;
        public Provider provider14;
        public Provider provider15;
        public Provider provider16;
        public Provider provider17;
        public Provider provider18;
        public Provider provider19;
        public Provider provider20;
        public Provider provider21;
        public Provider provider22;
        public Provider provider23;
        public Provider provider24;
        public Provider provider25;
        /**
         * Read by injectPopup as the last of the six values that method writes into a Popup.
         */
        public Provider popupServiceProvider;
        public Provider provider26;
        public Provider provider27;
        public Provider provider28;
        public Provider provider29;
        public Provider provider30;
        public Provider provider31;
        public Provider provider32;
        public Provider provider33;
        public Provider provider34;
        public Provider provider35;
        public Provider provider36;
        /**
         * Read twice for each LoggingController injection, once for the communication field and
         * once for the sender field.
         */
        public Provider loggingCommunicationProvider;
        public Provider provider37;
        public Provider provider38;
        public Provider provider39;
        public Provider provider40;
        public Provider provider41;
        public Provider provider42;
        public Provider provider43;
        public Provider provider44;
        public Provider provider45;
        public Provider provider46;
        public Provider activityServiceProvider;
        public Provider provider47;
        public Provider provider48;
        public Provider provider49;
        public Provider provider50;
        public Provider statusServiceProvider;
        public Provider provider51;
        public Provider provider52;
        public Provider provider53;
        public Provider provider54;
        public Provider provider55;
        public Provider provider56;
        public Provider provider57;
        public Provider provider58;
        public Provider provider59;
        public Provider provider60;
        public Provider provider61;
        /**
         * Its value is cast to the ILoggingController interface before LogUtility receives it, so
         * any implementation bound here fits.
         */
        public Provider loggingControllerProvider;
        public Provider provider62;
        public Provider provider63;
        public Provider soundPlayerProvider;
        public Provider provider64;
        public Provider provider65;
        public Provider provider66;
        public Provider provider67;
        public Provider provider68;
        public Provider provider69;
        public Provider provider70;
        public Provider notificationServiceProvider;
        public Provider provider71;
        public Provider provider72;
        public Provider provider73;
        public Provider provider74;
        public Provider provider75;
        public Provider provider76;
        public Provider provider77;
        public Provider displaySettingsProvider;
        public Provider provider78;
        public Provider provider79;
        public Provider provider80;
        public Provider provider81;
        public Provider provider82;
        public Provider provider83;
        public Provider provider84;
        public Provider provider85;
        public Provider provider86;
        public Provider provider87;
        public Provider provider88;
        public Provider provider89;
        public Provider provider90;
        public Provider provider91;
        public Provider provider92;
        public Provider provider93;
        public Provider provider94;
        public Provider provider95;
        public Provider provider96;
        public Provider provider97;
        public Provider provider98;
        public Provider provider99;
        public Provider provider100;
        public Provider provider101;
        public Provider provider102;
        public Provider provider103;
        public Provider provider104;
        public Provider provider105;
        public Provider provider106;
        public Provider provider107;
        public Provider provider108;
        public Provider provider109;
        public Provider provider110;
        public Provider provider111;
        public Provider provider112;
        public Provider provider113;
        public Provider provider114;
        public Provider provider115;
        public Provider provider116;
        public Provider provider117;
        public Provider provider118;
        public Provider provider119;
        public Provider provider120;
        public Provider provider121;
        public Provider provider122;
        public Provider provider123;
        public Provider provider124;
        public Provider provider125;
        public Provider provider126;
        public Provider provider127;
        public Provider provider128;
        public Provider provider129;
        public Provider provider130;
        public Provider provider131;
        public Provider provider132;
        public Provider provider133;
        public Provider provider134;
        public Provider provider135;
        public Provider provider136;
        public Provider provider137;
        public Provider provider138;
        public Provider provider139;
        public Provider provider140;
        public Provider provider141;
        public Provider provider142;
        public Provider provider143;
        public Provider provider144;
        public Provider provider145;
        public Provider provider146;
        public Provider provider147;
        public Provider provider148;
        /**
         * Supplies the StateManager that injectStateWorker writes into each StateWorker.
         */
        public Provider stateManagerProvider;
        public Provider provider149;
        public Provider provider150;
        public Provider provider151;
        public Provider provider152;
        public Provider provider153;
        public Provider provider154;
        public Provider provider155;
        public Provider provider156;
        public Provider provider157;
        public Provider provider158;
        public Provider provider159;
        public Provider messageRepositoryProvider;
        public Provider provider160;
        public Provider provider161;
        public Provider provider162;
        public Provider provider163;
        public Provider provider164;
        public Provider provider165;
        public Provider provider166;
        public Provider provider167;
        public Provider provider168;
        public Provider provider169;
        public Provider provider170;
        public Provider provider171;
        public Provider provider172;
        public Provider provider173;
        public Provider provider174;
        public Provider provider175;
        public Provider provider176;
        public Provider provider177;
        public Provider provider178;
        public Provider provider179;
        public Provider provider180;
        public Provider provider181;
        public Provider screenManagerProvider;
        public Provider provider182;
        public Provider provider183;
        public Provider provider184;
        public Provider provider185;
        public Provider provider186;
        public Provider provider187;
        public Provider provider188;
        public Provider provider189;
        public Provider provider190;
        public Provider provider191;
        public Provider provider192;
        public Provider provider193;
        public Provider provider194;
        public Provider provider195;
        public Provider provider196;
        public Provider provider197;
        public Provider provider198;
        public Provider provider199;
        public Provider provider200;
        public final ActivityComponentImpl self = this;
        /**
         * Only these four modules are kept after construction; the other eight constructor
         * arguments are used only by the setup passes.
         */
        public final AlarmModule alarmModule;
        public final ViewModelModule viewModelModule;
        public final PushModule pushModule;
        public final SenderFactory syncModule;

        /**
         * Takes all twelve modules in a fixed order, and ComponentBuilder.build passes them in
         * that same order.
         */
        public ActivityComponentImpl(ApplicationModule applicationModule, NetworkModule networkModule,
                ViewModelModule viewModelModule, StorageModule storageModule, AppModule navigationModule,
                DialogModule dialogModule, AnalyticsModule analyticsModule, SenderFactory syncModule,
                PushModule pushModule, AlarmModule alarmModule, CacheModule cacheModule,
                SettingsModule settingsModule) {
            // The modules are stored before the setup passes run, so the fields already hold their
            // values while the passes execute.
            this.alarmModule = alarmModule;
            this.viewModelModule = viewModelModule;
            this.pushModule = pushModule;
            this.syncModule = syncModule;
            // The provider set-up is split over three methods.
            initializeProviders(applicationModule, networkModule, viewModelModule, storageModule, navigationModule, dialogModule, analyticsModule, syncModule, pushModule, alarmModule, cacheModule, settingsModule);
            // The three passes run one after another, and all of them finish before the
            // constructor returns, so the providers they assign are in place before any inject or
            // on* method can read them.
            initializeProviders2(applicationModule, networkModule, viewModelModule, storageModule, navigationModule, dialogModule, analyticsModule, syncModule, pushModule, alarmModule, cacheModule, settingsModule);
            initializeProviders3(applicationModule, networkModule, viewModelModule, storageModule, navigationModule, dialogModule, analyticsModule, syncModule, pushModule, alarmModule, cacheModule, settingsModule);
        }

        /**
         * Fills six Popup fields in a fixed order: screen manager, display settings, sound player,
         * message repository, activity service and popup service. Each get() may build its value
         * on demand, so a failure while building one value stops the remaining fields from being
         * set.
         */
        private Popup injectPopup(Popup popup) {
            PopupMembersInjector.injectScreenManager(popup, (ScreenManager) screenManagerProvider.get());
            PopupMembersInjector.injectDisplaySettings(popup, (DisplaySettings) displaySettingsProvider.get());
            PopupMembersInjector.injectSoundPlayer(popup, (SoundPlayer) soundPlayerProvider.get());
            PopupMembersInjector.injectMessageRepository(popup, (MessageRepository) messageRepositoryProvider.get());
            PopupMembersInjector.injectActivityService(popup, (ActivityService) activityServiceProvider.get());
            PopupMembersInjector.injectPopupService(popup, (PopupService) popupServiceProvider.get());
            return popup;
        }

        /**
         * Writes a StatusService into the receiver and returns the same receiver, so a caller can
         * inject and use it in one expression.
         */
        public final StatusReceiver injectStatusReceiver(StatusReceiver receiver) {
            StatusReceiverInjector.injectStatusService(receiver, (StatusService) statusServiceProvider.get());
            return receiver;
        }

        /**
         * Takes the controller from loggingControllerProvider, typed as ILoggingController, and
         * returns the utility unchanged apart from that field.
         */
        public final LogUtility injectLogUtility(LogUtility utility) {
            LogUtility_MembersInjector.injectLoggingController(utility, (ILoggingController) loggingControllerProvider.get());
            return utility;
        }

        /**
         * Both fields come from the same provider; whether they end up holding one shared
         * LoggingCommunication or two separate instances depends on how that provider is scoped.
         */
        public final LoggingController injectLoggingController(LoggingController controller) {
            LoggingController_MembersInjector.injectLoggingCommunication(controller, (LoggingCommunication) loggingCommunicationProvider.get());
            LoggingController_MembersInjector.injectLoggingCommunicationSender(controller, (LoggingCommunication) loggingCommunicationProvider.get());
            return controller;
        }

        /**
         * Gives the worker the StateManager from stateManagerProvider; the worker must pass
         * through here before it can use that field.
         */
        public final StateWorker injectStateWorker(StateWorker worker) {
            StateWorkerInjector.injectStateManager(worker, (StateManager) stateManagerProvider.get());
            return worker;
        }

        /**
         * Injects the NotificationService and returns the utility; onUtility calls this method and
         * drops the return value.
         */
        public final NotificationSoundUtility injectNotificationSoundUtility(NotificationSoundUtility utility) {
            NotificationSoundUtilityInjector.injectNotificationService(utility, (NotificationService) notificationServiceProvider.get());
            return utility;
        }

        /**
         * Like the other on* callbacks, this hands its argument to a matching inject method and
         * ignores whatever that method returns, so the caller's own reference is the injected
         * object.
         */
        @Override
        public void onCurrentActivity(XmlParserCurrentActivity activity) {
            injectCurrentActivityParser(activity);
        }

        /**
         * Session data goes through injectSession when the AppComponent callback is invoked.
         */
        @Override
        public void onSessionData(SessionData sessionData) {
            injectSession(sessionData);
        }

        @Override
        public void onUtility(NotificationSoundUtility utility) {
            injectNotificationSoundUtility(utility);
        }

        /**
         * The instruction set database is handed to injectInstructionSetService; the callback adds
         * no logic of its own.
         */
        @Override
        public void onInstructionSet(InstructionSetDatabase database) {
            injectInstructionSetService(database);
        }

        @Override
        public void onLogout(JsonParserLogout logout) {
            injectLogout(logout);
        }

        @Override
        public void onTextMessageStatus(JsonParserTextMessageStatus status) {
            injectTextMessageStatus(status);
        }

        @Override
        public void onAppUpdateReceived(OnAppUpdateReceived received) {
            // Nothing to inject.
        }

        /**
         * Clear-data requests are routed to injectClearApplicationData in the same way as the
         * parser callbacks.
         */
        @Override
        public void onClearData(ClearApplicationData data) {
            injectClearApplicationData(data);
        }

        @Override
        public void onFlexForceLogOff(JsonParserFlexForceLogOff off) {
            injectFlexForceLogOff(off);
        }

        @Override
        public void onRegistrationHistory(XmlParserRegistrationHistory history) {
            injectRegistrationHistory(history);
        }

        @Override
        public void onSettingsV2(XmlParserSettingsV2 settings) {
            injectSettingsV2(settings);
        }

        /**
         * The V4 settings parser is handed to injectXmlParserSettings, while the V2 parser above
         * uses injectSettingsV2; the two versions go through separate inject methods.
         */
        @Override
        public void onSettingsV4(XmlParserSettingsV4 settings) {
          injectXmlParserSettings(settings);
        }
    }

    /**
     * Factory for AlarmClockActivity injectors; it keeps only the parent component and passes it
     * to each injector it creates.
     */
    public static final class AlarmClockActivitySubcomponentBuilder
            implements AlarmClockActivitySubcomponent.Builder {

        public final ActivityComponentImpl component;

        public AlarmClockActivitySubcomponentBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Rejects a null activity with a NullPointerException before any injector is made; each
         * call returns a new AlarmClockActivityInjector and nothing is cached.
         */
        public AlarmClockActivitySubcomponent build(AlarmClockActivity activity) {
            Preconditions.checkNotNull(activity);
            return new AlarmClockActivityInjector(this.component, activity);
        }

        @Override
        public AndroidInjector create(AlarmClockActivity activity) {
            return this.build(activity);
        }
    }

    /**
     * Each call returns a separate builder with every module field null, so builders never share
     * configuration.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Collects modules before the graph exists. Its fields are public, so a module can also be
     * assigned directly, and build keeps any value already present.
     */
    public static final class ComponentBuilder {
        /**
         * Holds the ApplicationModule, the one module build refuses to default.
         */
        public ApplicationModule activityModule;
        public NetworkModule networkModule;
        public ViewModelModule viewModelModule;
        public StorageModule storageModule;
        public AppModule navigationModule;
        public DialogModule dialogModule;
        public AnalyticsModule analyticsModule;
        public SenderFactory syncModule;
        public PushModule pushModule;
        public AlarmModule alarmModule;
        public CacheModule cacheModule;
        public SettingsModule settingsModule;

        public ComponentBuilder() {
        }

        /**
         * Null is rejected at once rather than at build time; the method returns this for
         * chaining, and a second call replaces the first value.
         */
        public ComponentBuilder setActivityModule(ApplicationModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Example: when only setActivityModule was called, all eleven other fields are null here,
         * each gets a new default instance, and the component is built with one supplied module
         * and eleven defaults. Calling build twice creates two separate components.
         */
        public AppComponent build() {
            // Throws IllegalStateException when activityModule is still null, so no component can
            // be created without it.
            Preconditions.checkBuilderRequirement(this.activityModule, ApplicationModule.class);
            // Only a null field is replaced, so a module placed in the field beforehand is kept
            // instead of the default.
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }

            if (this.viewModelModule == null) {
                this.viewModelModule = new ViewModelModule();
            }

            if (this.storageModule == null) {
                this.storageModule = new StorageModule();
            }

            if (this.navigationModule == null) {
                this.navigationModule = new AppModule();
            }

            if (this.dialogModule == null) {
                this.dialogModule = new DialogModule();
            }

            if (this.analyticsModule == null) {
                this.analyticsModule = new AnalyticsModule();
            }

            if (this.syncModule == null) {
                this.syncModule = new SenderFactory();
            }

            if (this.pushModule == null) {
                this.pushModule = new PushModule();
            }

            if (this.alarmModule == null) {
                this.alarmModule = new AlarmModule();
            }

            if (this.cacheModule == null) {
                this.cacheModule = new CacheModule();
            }

            if (this.settingsModule == null) {
                this.settingsModule = new SettingsModule();
            }

            // Argument order must match the ActivityComponentImpl constructor, which takes the
            // ApplicationModule first and the SettingsModule last.
            return new ActivityComponentImpl(activityModule, networkModule, viewModelModule, storageModule, navigationModule, dialogModule, analyticsModule, syncModule, pushModule, alarmModule, cacheModule, settingsModule);
        }

        /** The module is only checked for null; it is not kept. */
        public ComponentBuilder setHelperModule(RoomDatabaseHolder prefsModule) {
            Preconditions.checkNotNull(prefsModule);
            return this;
        }
    }

    /**
     * Factory for PicturesGalleryPreview injectors, tied to one parent component for its whole
     * life.
     */
    public static final class PicturesGalleryPreviewBuilder
            implements PicturesGalleryPreviewSubcomponent.Builder {

        public final ActivityComponentImpl component;

        public PicturesGalleryPreviewBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * A null preview throws NullPointerException; otherwise the method returns a new injector
         * holding the component and the preview.
         */
        public PicturesGalleryPreviewSubcomponent createInjector(PicturesGalleryPreview preview) {
            Preconditions.checkNotNull(preview);
            return new PicturesGalleryPreviewInjector(this.component, preview);
        }

        @Override
        public AndroidInjector create(PicturesGalleryPreview preview) {
            return this.createInjector(preview);
        }
    }

    /**
     * Creates injectors for LoginLogoutQuestionPathActivity and returns them through the
     * FragmentSubcomponent type.
     */
    public static final class LoginLogoutQuestionPathBuilder implements FragmentSubcomponent.Builder {

        public final ActivityComponentImpl component;

        public LoginLogoutQuestionPathBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Checks the activity for null, then pairs it with the shared component in a new
         * LoginLogoutQuestionPathActivityInjector.
         */
        public FragmentSubcomponent bindLoginLogoutActivity(LoginLogoutQuestionPathActivity activity) {
            Preconditions.checkNotNull(activity);
            return new LoginLogoutQuestionPathActivityInjector(this.component, activity);
        }

        @Override
        public AndroidInjector create(LoginLogoutQuestionPathActivity activity) {
            return this.bindLoginLogoutActivity(activity);
        }
    }

    /**
     * Factory for PalletScanning injectors, exposed through the ProviderSubcomponent builder type.
     */
    public static final class PalletScanningBuilder
            implements ProviderSubcomponent.Builder {

        public final ActivityComponentImpl component;

        public PalletScanningBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * A null argument fails here before an injector exists; any other value gets its own
         * PalletScanningInjector.
         */
        public ProviderSubcomponent build(PalletScanning scanning) {
            Preconditions.checkNotNull(scanning);
            return new PalletScanningInjector(this.component, scanning);
        }

        @Override
        public AndroidInjector create(PalletScanning scanning) {
            return this.build(scanning);
        }
    }

    /**
     * Factory for MandatoryBlockActivity injectors, returned as ViewModelSubcomponent instances.
     */
    public static final class MandatoryBlockBuilder
            implements ViewModelSubcomponent.Builder {

        public final ActivityComponentImpl component;

        public MandatoryBlockBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Each call builds a new MandatoryBlockActivityInjector after the null check; two calls
         * for the same activity give two injectors.
         */
        public ViewModelSubcomponent createInjector(MandatoryBlockActivity activity) {
            Preconditions.checkNotNull(activity);
            return new MandatoryBlockActivityInjector(this.component, activity);
        }

        @Override
        public AndroidInjector create(MandatoryBlockActivity activity) {
            return this.createInjector(activity);
        }
    }

    /**
     * Creates AndroidInjectorImpl instances for BarcodeEntryFragment through the ObjectInjector
     * builder type.
     */
    public static final class ReceiverInjectorFactory
        implements ObjectInjector.Builder {

        public final ActivityComponentImpl component;

        public ReceiverInjectorFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * The fragment is checked for null and then handed to the AndroidInjectorImpl constructor
         * together with the shared component.
         */
        public ObjectInjector createInjector(BarcodeEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AndroidInjectorImpl(component, fragment);
        }

        @Override
        public AndroidInjector create(BarcodeEntryFragment fragment) {
            return createInjector(fragment);
        }
    }
}
