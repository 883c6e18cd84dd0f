/*
 * Wires dependencies into fragments, activities, receivers, parsers and helper objects with
 * Dagger. Each nested factory null-checks the fragment or activity it is given and returns a fresh
 * subcomponent that keeps only the shared ActivityComponentImpl, and the fragment subcomponents
 * then set each fragment's Android injector from that parent. ActivityComponentImpl keeps its
 * dependencies as untyped provider fields and assigns several of them in initialize. Its inject
 * overloads forward to injectX helpers, which read each provider and pass the value to a static
 * setter class. A provider field is null until assigned, so initialize has to set a field before
 * any factory or inject helper reads it.
 */
package app.injection;

import com.google.gson.Gson;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockUpdateReceiver;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData_MembersInjector;
import com.galdavik.txflexapp.logging.AsyncLogger;
import com.galdavik.txflexapp.logging.AsyncLogger_MembersInjector;
import com.galdavik.txflexapp.logging.ILoggingController;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.parsers.JsonParserCreateDriverPlanningResult;
import com.galdavik.txflexapp.parsers.JsonParserErrors;
import com.galdavik.txflexapp.parsers.JsonParserPlanningAtHomeRequestResult;
import com.galdavik.txflexapp.parsers.JsonParserRoutesUpdateItem;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageSync;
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
import com.galdavik.txflexapp.parsers.XmlParserImage;
import com.galdavik.txflexapp.parsers.XmlParserImageAcknowledgementFeedback;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSetV2;
import com.galdavik.txflexapp.parsers.XmlParserPopupV2;
import com.galdavik.txflexapp.parsers.XmlParserRDD;
import com.galdavik.txflexapp.parsers.XmlParserRouteDelete;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.logic.AnswerHandler;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver;
import com.galdavik.txflexapp.tpi.DataShareService;
import com.galdavik.txflexapp.tpi.DataShareService_MembersInjector;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabase;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseInjector;
import com.galdavik.txflexapp.questionpath.logic.AnswerHandlerAccessors;
import com.galdavik.txflexapp.questionpath.logic.PathLink;
import com.galdavik.txflexapp.questionpath.logic.PathLinkSetters;
import com.galdavik.txflexapp.utility.ComponentInjector;
import com.galdavik.txflexapp.utility.EventToggle;
import com.galdavik.txflexapp.utility.EventToggleInjector;
import com.galdavik.txflexapp.utility.Utility;
import activities.ActivityController;
import activities.DriveStateController;
import alarm.AlarmModule;
import app.alarm.AlarmClockReceiverInjector;
import analytics.AnalyticsModule;
import bluetooth.BluetoothController;
import checklist.ChecklistHandler;
import checklist.ChecklistHandler_MembersInjector;
import app.controller.AlarmUpdateReceiver;
import app.controller.Availability;
import app.controller.AvailabilityCheck;
import controller.DocumentController;
import controller.DriverController;
import controller.GeofenceController;
import controller.PictureFeedbackController;
import app.controller.PlanningPictureControllerImplProvider;
import controller.RegistrationController;
import controller.TripController;
import controller.UserController;
import controller.VehicleController;
import controller.WhatIsHappeningController;
import device.DeviceConnectionController;
import app.dispatch.SenderFactory;
import dispatch.WhatIsHappeningAlarmReceiverInjector;
import app.flex.FlexApplication;
import forms.FormController;
import fragments.DetailFragment;
import fragments.OverviewFragment;
import fragments.StartFragment;
import fragments.SummaryFragment;
import inspection.EventSink;
import inspection.InspectionController;
import instructionset.InstructionSetController;
import messages.TextMessageController;
import notification.NotificationController;
import planning.PlanningActionController;
import planning.PlanningController;
import planning.PlanningHandlerProvider;
import planning.PlanningRepositoryProvider;
import planning.PlanningScanDocumentController;
import planning.PlanningStatusController;
import planning.PlanningSyncController;
import push.PushModule;
import app.questionpath.control.NextQuestionPathControllerProvider;
import questionpath.QuestionPathIncompleteAlarmController;
import app.questionpath.control.QuestionPathStoreProvider;
import receivers.GeofenceReceiverInjector;
import receivers.InspectionReceiverInjector;
import screens.MainScreen;
import app.settings.AtWorkSettings;
import app.settings.AtWorkSettingsBinder;
import app.settings.PictureSettingsFactory;
import app.settings.TechnicalConfigurationControllerFactory;
import status.StatusController;
import statusview.StatusViewModel;
import statusview.StatusViewModel_MembersInjector;
import storage.StorageModule;
import sync.SyncModule;
import synchronization.SyncManager;
import synchronization.SyncManager_MembersInjector;
import triggers.TriggerRule;
import triggers.TriggerRuleInjector;

/**
 * Dagger component implementation together with the subcomponents and factories it hands out.
 */
public abstract class ActivityComponents {

    /**
     * Injects a SummaryFragment with nothing but its Android injector. The fragment handed to the
     * constructors is not stored; the subcomponent keeps only the parent component that supplies
     * the injector.
     */
    public static final class SummaryFragmentSubcomponentImpl implements SummaryFragmentSubcomponent {
        public final SummaryFragmentSubcomponentImpl summaryFragmentSubcomponentImpl = this;
        /**
         * Parent component. Its dispatching injector is looked up again on every
         * injectSummaryFragment call rather than cached in this object.
         */
        public final ActivityComponentImpl activityComponentImpl;

        /**
         * The marker argument only selects this overload and is then dropped. Factories pass null
         * for it, so nothing in this class may read the marker.
         */
        public SummaryFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, SummaryFragment fragment, SummaryFragmentInjectorMarker marker) {
            this(activityComponentImpl, fragment);
        }

        /**
         * Only the parent reference is kept and the fragment argument goes unused, so one instance
         * can inject any SummaryFragment later passed to inject.
         */
        public SummaryFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, SummaryFragment fragment) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(SummaryFragment fragment) {
            // The helper returns the fragment for chaining, but this override returns nothing, so
            // its result is discarded and the fragment is changed in place.
            injectSummaryFragment(fragment);
        }

        /**
         * Sets the fragment's androidInjector field through DaggerFragment_MembersInjector, using
         * the injector that the static dispatchingAndroidInjectorOf obtains from the parent.
         * DaggerFragment later uses that field to inject its own child fragments. The same
         * fragment object is returned unchanged.
         */
        public final SummaryFragment injectSummaryFragment(SummaryFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, ActivityComponentImpl.dispatchingAndroidInjectorOf(activityComponentImpl));
            return fragment;
        }
    }

    /**
     * Built the same way as the summary subcomponent: it keeps the parent, discards the
     * OverviewFragment and the marker, and injects only the Android injector.
     */
    public static final class OverviewFragmentSubcomponentImpl implements OverviewFragmentSubcomponent {
        public final OverviewFragmentSubcomponentImpl overviewFragmentSubcomponentImpl = this;
        public final ActivityComponentImpl activityComponentImpl;

        public OverviewFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, OverviewFragment fragment, OverviewFragmentInjectorMarker marker) {
            this(activityComponentImpl, fragment);
        }

        /**
         * The fragment is not stored. OverviewFragmentSubcomponentFactory.create reaches this
         * constructor through the three-argument overload, passing a null marker.
         */
        public OverviewFragmentSubcomponentImpl(ActivityComponentImpl activityComponentImpl, OverviewFragment fragment) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(OverviewFragment fragment) {
            injectOverviewFragment(fragment);
        }

        /**
         * Returns the same fragment after setting its androidInjector. No other field of an
         * OverviewFragment is set by this method.
         */
        public final OverviewFragment injectOverviewFragment(OverviewFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, ActivityComponentImpl.dispatchingAndroidInjectorOf(activityComponentImpl));
            return fragment;
        }
    }

    /**
     * Builds a new DetailFragmentSubcomponentImpl on every create call. The factory itself keeps
     * only the parent, so the anonymous provider in initialize can hand out a new factory each
     * time without losing any state.
     */
    public static final class DetailFragmentSubcomponentFactory implements DetailFragmentSubcomponent.Factory {
        public final ActivityComponentImpl activityComponentImpl;

        public DetailFragmentSubcomponentFactory(ActivityComponentImpl activityComponentImpl, DetailFragmentFactoryMarker marker) {
            this(activityComponentImpl);
        }

        public DetailFragmentSubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public DetailFragmentSubcomponent create(DetailFragment fragment) {
            // The fragment is handed to Preconditions.checkNotNull before any subcomponent is built for it.
            dagger.internal.Preconditions.checkNotNull(fragment);
            // The trailing null fills the marker parameter. Nothing is reused between calls, so
            // two create calls for the same fragment yield two distinct subcomponents.
            return new DetailFragmentSubcomponentImpl(activityComponentImpl, fragment, null);
        }
    }

    /**
     * Creates an OverviewFragmentSubcomponentImpl per call and caches nothing between calls.
     */
    public static final class OverviewFragmentSubcomponentFactory implements OverviewFragmentSubcomponent.Factory {
        public final ActivityComponentImpl activityComponentImpl;

        public OverviewFragmentSubcomponentFactory(ActivityComponentImpl activityComponentImpl, OverviewFragmentFactoryMarker marker) {
            this(activityComponentImpl);
        }

        public OverviewFragmentSubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public OverviewFragmentSubcomponent create(OverviewFragment fragment) {
            // A null fragment makes checkNotNull throw NullPointerException, so create never
            // returns a subcomponent built around null.
            dagger.internal.Preconditions.checkNotNull(fragment);
            return new OverviewFragmentSubcomponentImpl(activityComponentImpl, fragment, null);
        }
    }

    /**
     * Factory for StartFragment subcomponents, following the same steps as the overview factory: a
     * null check, then a new instance bound to the parent with a null marker.
     */
    public static final class StartFragmentSubcomponentFactory implements StartFragmentSubcomponent.Factory {
        public final ActivityComponentImpl activityComponentImpl;

        public StartFragmentSubcomponentFactory(ActivityComponentImpl activityComponentImpl, StartFragmentFactoryMarker marker) {
            this(activityComponentImpl);
        }

        public StartFragmentSubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public StartFragmentSubcomponent create(StartFragment fragment) {
            dagger.internal.Preconditions.checkNotNull(fragment);
            // Each call returns a new subcomponent. This factory keeps nothing but the parent.
            return new StartFragmentSubcomponentImpl(activityComponentImpl, fragment, null);
        }
    }

    /**
     * Factory for LoginLogoutQuestionPathActivity subcomponents. The activity passes through the
     * same null check before anything is built for it.
     */
    public static final class LoginLogoutQuestionPathActivitySubcomponentFactory implements LoginLogoutQuestionPathActivitySubcomponent.Factory {
        public final ActivityComponentImpl activityComponentImpl;

        public LoginLogoutQuestionPathActivitySubcomponentFactory(ActivityComponentImpl activityComponentImpl, LoginLogoutFactoryMarker marker) {
            this(activityComponentImpl);
        }

        public LoginLogoutQuestionPathActivitySubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public LoginLogoutQuestionPathActivitySubcomponent create(LoginLogoutQuestionPathActivity activity) {
            dagger.internal.Preconditions.checkNotNull(activity);
            return new LoginLogoutQuestionPathActivitySubcomponentImpl(activityComponentImpl, activity, null);
        }
    }

    /**
     * Factory for PalletScanning subcomponents. A null PalletScanning makes checkNotNull throw
     * before any subcomponent exists.
     */
    public static final class PalletScanningSubcomponentFactory implements PalletScanningSubcomponent.Factory {
        public final ActivityComponentImpl activityComponentImpl;

        public PalletScanningSubcomponentFactory(ActivityComponentImpl activityComponentImpl, PalletScanningFactoryMarker marker) {
            this(activityComponentImpl);
        }

        public PalletScanningSubcomponentFactory(ActivityComponentImpl activityComponentImpl) {
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public PalletScanningSubcomponent create(PalletScanning scanning) {
            dagger.internal.Preconditions.checkNotNull(scanning);
            return new PalletScanningSubcomponentImpl(activityComponentImpl, scanning, null);
        }
    }

    /**
     * Root component. Every provider and inject helper below belongs to one instance, which the
     * nested factories and subcomponents keep as their parent. The inject overloads return nothing
     * and call an injectX helper. Each helper reads its providers in the order written and passes
     * each value to a static setter. Members passed through DoubleCheck.lazy are resolved only
     * when the target first calls get() on them.
     */
    public static final class ActivityComponentImpl implements AppComponent {
        /**
         * These fields are declared as Provider without a type argument, so each get() result below
         * is cast to the expected type. A provider bound to the wrong type fails with
         * ClassCastException when the inject method runs, not at compile time.
         */
        public dagger.internal.Provider statusControllerProvider;
        /**
         * injectUtility is the one helper that reads this provider.
         */
        public dagger.internal.Provider planningActionControllerProvider;
        /**
         * Passed into the planning handler and picture controller factories in initialize, and
         * given lazily to PathLink.
         */
        public dagger.internal.Provider contextProvider;
        /**
         * SyncManager is the one target that reads the vehicle controller.
         */
        public dagger.internal.Provider vehicleControllerProvider;
        public dagger.internal.Provider locationControllerProvider;
        public dagger.internal.Provider planningNotifierProvider;
        /**
         * Read by injectXmlParserDriveState alongside the inspection and incomplete-question-path
         * alarm controllers.
         */
        public dagger.internal.Provider driveStateControllerProvider;
        public dagger.internal.Provider permissionHelperProvider;
        public dagger.internal.Provider mapControllerProvider;
        /**
         * Read eagerly by ChecklistHandler and TriggerRule, and handed lazily to AnswerHandler.
         */
        public dagger.internal.Provider formControllerProvider;
        public dagger.internal.Provider vehicleEventsProvider;
        public dagger.internal.Provider workItemViewProvider;
        /**
         * Not wrapped in DoubleCheck. Its anonymous get() builds a new
         * DetailFragmentSubcomponentFactory on every call.
         */
        public dagger.internal.Provider detailFragmentSubcomponentFactoryProvider;
        /**
         * Assigned in initialize from PermissionsProvider.create(appModule) behind DoubleCheck, so
         * after the first get() the same permissions object is returned.
         */
        public dagger.internal.Provider permissionsProvider;
        /**
         * Fields ending in Factory hold the unwrapped factory, while the matching Provider field
         * holds what DoubleCheck.provider returned for that same factory. Both are assigned together in
         * initialize.
         */
        public dagger.internal.Provider technicalConfigurationControllerFactory;
        /**
         * The cached counterpart of technicalConfigurationControllerFactory. Calls through this
         * field get one shared controller per component.
         */
        public dagger.internal.Provider technicalConfigurationControllerProvider;
        public dagger.internal.Provider pictureSettingsProvider;
        /**
         * Holds the PlanningRepositoryProvider.create result. planningRepositoryProvider wraps
         * this same object, so calling get() on this field goes around the DoubleCheck cache.
         */
        public dagger.internal.Provider planningRepositoryFactory;
        public dagger.internal.Provider alarmUpdateReceiverProvider;
        public dagger.internal.Provider popupHandlerProvider;
        public dagger.internal.Provider planningRepositoryProvider;
        /**
         * Built from planningControllerProvider, recordStoreProvider and contextProvider, taking
         * the values those fields hold when initialize runs.
         */
        public dagger.internal.Provider planningHandlerFactory;
        public dagger.internal.Provider eventSinkProvider;
        public dagger.internal.Provider planningHandlerProvider;
        public dagger.internal.Provider planningPictureControllerFactory;
        public dagger.internal.Provider planningScanDocumentControllerProvider;
        public dagger.internal.Provider planningPictureControllerProvider;
        /**
         * Caches the store produced by the QuestionPathStoreProvider.getInstance factory.
         */
        public dagger.internal.Provider questionPathStoreProvider;
        public dagger.internal.Provider recordStoreProvider;
        public dagger.internal.Provider nextQuestionPathControllerFactory;
        public dagger.internal.Provider nextQuestionPathControllerProvider;
        /**
         * Passed to TechnicalConfigurationControllerFactory.create in initialize. It is read
         * eagerly by ChecklistHandler, DataShareService and the two eco assistant parsers, and
         * lazily by AnswerHandler and ClearApplicationData.
         */
        public dagger.internal.Provider driverControllerProvider;
        /**
         * Feeds the next question path factory in initialize. Utility,
         * WhatIsHappeningAlarmReceiver and DataShareService read it eagerly; AnswerHandler and
         * PathLink take it lazily.
         */
        public dagger.internal.Provider instructionSetControllerProvider;
        /**
         * Given to the repository and handler factories in initialize, read eagerly by
         * DataShareService, and handed lazily to AnswerHandler and PathLink.
         */
        public dagger.internal.Provider planningControllerProvider;
        /**
         * Read through get() by injectUtility, injectSyncManager and the three document parsers.
         * Whether they end up sharing one DocumentController depends on how this field is built.
         */
        public dagger.internal.Provider documentControllerProvider;
        public AlarmModule alarmModule;
        public SenderFactory eventModule;

        /**
         * Fills provider fields when the component starts up. Each create or createFor call
         * receives the value a provider field holds at that moment, not the field itself. A
         * dependency field assigned after the line that uses it therefore stays null inside the
         * factory built on that line.
         */
        public final void initialize(FlexApplicationModule flexApplicationModule, BluetoothController bluetoothController, NetworkModule networkModule,
                PlanningApplicationHelper planningApplicationHelper, AppModule appModule, MapViewModule mapViewModule, StorageModule storageModule,
                SenderFactory senderFactory, AnalyticsModule analyticsModule, AlarmModule alarmModule, PushModule pushModule, SyncModule syncModule) {
            // An anonymous provider is used here rather than DoubleCheck. The factory it returns
            // holds only this component, so building a new one per get() changes no shared state.
            detailFragmentSubcomponentFactoryProvider = new dagger.internal.Provider() {
                @Override
                public DetailFragmentSubcomponent.Factory get() {
                    return new DetailFragmentSubcomponentFactory(ActivityComponentImpl.this, null);
                }
            };
            // DoubleCheck.provider caches the first get() result under a lock, so concurrent first
            // calls still yield a single permissions object.
            permissionsProvider = dagger.internal.DoubleCheck.provider(PermissionsProvider.create(appModule));
            // Java evaluates the inner assignment before DoubleCheck wraps it, so both fields hold
            // the same factory. That factory is given whatever driverControllerProvider holds at
            // this point.
            technicalConfigurationControllerProvider = dagger.internal.DoubleCheck.provider(technicalConfigurationControllerFactory = TechnicalConfigurationControllerFactory.create(driverControllerProvider));
            // Takes no dependencies, so create() receives no providers. The cached settings object
            // is built on the first get().
            pictureSettingsProvider = dagger.internal.DoubleCheck.provider(PictureSettingsFactory.create());
            // The repository factory takes only planningControllerProvider, the same provider the
            // handler factory on the next line receives first.
            planningRepositoryProvider = dagger.internal.DoubleCheck.provider(planningRepositoryFactory = PlanningRepositoryProvider.create(planningControllerProvider));
            // The record store and context fields are read on this line. They must already hold
            // providers for the handler to receive usable dependencies.
            planningHandlerProvider = dagger.internal.DoubleCheck.provider(planningHandlerFactory = PlanningHandlerProvider.create(planningControllerProvider, recordStoreProvider, contextProvider));
            // The picture controller factory receives the status controller and context providers
            // as they stand now, and is then cached behind DoubleCheck.
            planningPictureControllerProvider = dagger.internal.DoubleCheck.provider(planningPictureControllerFactory = PlanningPictureControllerImplProvider.create(statusControllerProvider, contextProvider));
            // The store factory comes from getInstance rather than create and takes no arguments.
            // DoubleCheck still caches one store for each component.
            questionPathStoreProvider = dagger.internal.DoubleCheck.provider(QuestionPathStoreProvider.getInstance());
            // createFor receives instructionSetControllerProvider as it stands now. The wrapped
            // provider then hands out one next question path controller per component.
            nextQuestionPathControllerProvider = dagger.internal.DoubleCheck.provider(nextQuestionPathControllerFactory = NextQuestionPathControllerProvider.createFor(instructionSetControllerProvider));
        }

        /**
         * Sets four controllers on Utility through ComponentInjector. Each get() runs now, in the
         * order written, so the document controller is obtained before the instruction set
         * controller. A provider that throws leaves the later setters unrun.
         */
        public final Utility injectUtility(Utility utility) {
            ComponentInjector.injectDocumentController(utility, (DocumentController) documentControllerProvider.get());
            ComponentInjector.injectPlanningScanDocumentController(utility, (PlanningScanDocumentController) planningScanDocumentControllerProvider.get());
            ComponentInjector.injectPlanningActionController(utility, (PlanningActionController) planningActionControllerProvider.get());
            ComponentInjector.injectInstructionSetController(utility, (InstructionSetController) instructionSetControllerProvider.get());
            return utility;
        }

        @Override
        public void inject(ChecklistHandler handler) {
            injectChecklistHandler(handler);
        }

        public void inject(FlexApplication application) {
            injectFlexApplication(application);
        }

        /**
         * The driver controller is set before the form controller. Both come from get() at this
         * moment, unlike the lazy driver controller handed to AnswerHandler.
         */
        public final ChecklistHandler injectChecklistHandler(ChecklistHandler handler) {
            ChecklistHandler_MembersInjector.injectDriverController(handler, (DriverController) driverControllerProvider.get());
            ChecklistHandler_MembersInjector.injectFormController(handler, (FormController) formControllerProvider.get());
            return handler;
        }

        @Override
        public void inject(XmlParserRDD rdd) {
            injectXmlParserRDD(rdd);
        }

        /**
         * The receiver's update data is an AlarmUpdateReceiver instance taken from
         * alarmUpdateReceiverProvider at injection time.
         */
        public final AlarmClockUpdateReceiver injectAlarmClockUpdateReceiver(AlarmClockUpdateReceiver receiver) {
            AlarmClockReceiverInjector.injectUpdateData(receiver, (AlarmUpdateReceiver) alarmUpdateReceiverProvider.get());
            return receiver;
        }

        /**
         * The inspection result receiver gets one member, an EventSink, through
         * InspectionReceiverInjector.injectSink.
         */
        public final OBLABEXInspectionResultReceiver injectOBLABEXInspectionResultReceiver(OBLABEXInspectionResultReceiver receiver) {
            InspectionReceiverInjector.injectSink(receiver, (EventSink) eventSinkProvider.get());
            return receiver;
        }

        @Override
        public void inject(XmlParserDeleteDocuments documents) {
            injectXmlParserDeleteDocuments(documents);
        }

        public final AnswerHandler injectAnswerHandler(AnswerHandler handler) {
            // These members receive DoubleCheck.lazy(provider) rather than a cast get() result. PathLink,
            // ClearApplicationData, StatusViewModel and the instruction-set DAO are injected the
            // same way. Keep that form when adding a member to this handler.
            AnswerHandlerAccessors.injectQuestionPathController(handler, dagger.internal.DoubleCheck.lazy(questionPathControllerProvider));
            AnswerHandlerAccessors.injectTextMessageController(handler, dagger.internal.DoubleCheck.lazy(textMessageControllerProvider));
            AnswerHandlerAccessors.injectPlanningController(handler, dagger.internal.DoubleCheck.lazy(planningControllerProvider));
            AnswerHandlerAccessors.injectPlanningStatusController(handler, dagger.internal.DoubleCheck.lazy(planningStatusControllerProvider));
            AnswerHandlerAccessors.injectDriverController(handler, dagger.internal.DoubleCheck.lazy(driverControllerProvider));
            AnswerHandlerAccessors.injectSignatureController(handler, dagger.internal.DoubleCheck.lazy(signatureControllerProvider));
            AnswerHandlerAccessors.injectUserController(handler, dagger.internal.DoubleCheck.lazy(userControllerProvider));
            AnswerHandlerAccessors.injectStatusController(handler, dagger.internal.DoubleCheck.lazy(statusControllerProvider));
            AnswerHandlerAccessors.injectFormController(handler, dagger.internal.DoubleCheck.lazy(formControllerProvider));
            AnswerHandlerAccessors.injectInstructionSetController(handler, dagger.internal.DoubleCheck.lazy(instructionSetControllerProvider));
            AnswerHandlerAccessors.injectAnswerStore(handler, dagger.internal.DoubleCheck.lazy(answerStoreProvider));
            // None of the eleven members is created while this method runs. Each Lazy resolves its
            // provider on its first get() and returns that same value afterwards.
            return handler;
        }

        /**
         * All four controllers are resolved eagerly. The notification and instruction set
         * controllers come from the same providers that the geofence receiver and DataShareService
         * read.
         */
        public final WhatIsHappeningAlarmReceiver injectWhatIsHappeningAlarmReceiver(WhatIsHappeningAlarmReceiver receiver) {
            WhatIsHappeningAlarmReceiverInjector.injectWhatIsHappeningController(receiver, (WhatIsHappeningController) whatIsHappeningControllerProvider.get());
            WhatIsHappeningAlarmReceiverInjector.injectNotificationController(receiver, (NotificationController) notificationControllerProvider.get());
            WhatIsHappeningAlarmReceiverInjector.injectInstructionSetController(receiver, (InstructionSetController) instructionSetControllerProvider.get());
            WhatIsHappeningAlarmReceiverInjector.injectActivityController(receiver, (ActivityController) activityControllerProvider.get());
            return receiver;
        }

        @Override
        public void inject(XmlParserRouteDelete delete) {
            injectXmlParserRouteDelete(delete);
        }

        /**
         * The value is cast to the interface ILoggingController, so any object the provider yields
         * works as long as it implements that interface.
         */
        public final AsyncLogger injectAsyncLogger(AsyncLogger logger) {
            AsyncLogger_MembersInjector.injectLoggingController(logger, (ILoggingController) loggingControllerProvider.get());
            return logger;
        }

        /**
         * The history parser needs only the activity controller, which is read from the same
         * provider as for DataShareService and WhatIsHappeningAlarmReceiver.
         */
        public final XmlParserActivityHistory injectXmlParserActivityHistory(XmlParserActivityHistory history) {
            XmlParserActivityHistory_MembersInjector.injectActivityController(history, (ActivityController) activityControllerProvider.get());
            return history;
        }

        @Override
        public void inject(AnswerHandler handler) {
            injectAnswerHandler(handler);
        }

        /**
         * bindProvider receives the AvailabilityCheck object returned by get(), not the provider,
         * so the settings hold one resolved instance.
         */
        public final AtWorkSettings injectAtWorkSettings(AtWorkSettings settings) {
            AtWorkSettingsBinder.bindProvider(settings, (AvailabilityCheck) availabilityCheckProvider.get());
            return settings;
        }

        /**
         * XmlParserDeletePlanning reads its controller from the same
         * planningSyncControllerProvider.
         */
        public final XmlParserCurrentActiveTrip injectXmlParserCurrentActiveTrip(XmlParserCurrentActiveTrip trip) {
            XmlParserCurrentActiveTrip_MembersInjector.injectPlanningSyncController(trip, (PlanningSyncController) planningSyncControllerProvider.get());
            return trip;
        }

        @Override
        public void inject(XmlParserImage image) {
            injectXmlParserImage(image);
        }

        public final PathLink injectPathLink(PathLink link) {
            // PathLink takes six members, each passed as DoubleCheck.lazy of its provider, including
            // contextProvider and settingsProvider.
            PathLinkSetters.injectPlanningController(link, dagger.internal.DoubleCheck.lazy(planningControllerProvider));
            PathLinkSetters.injectContext(link, dagger.internal.DoubleCheck.lazy(contextProvider));
            PathLinkSetters.injectQuestionPathRepository(link, dagger.internal.DoubleCheck.lazy(questionPathRepositoryProvider));
            PathLinkSetters.injectInstructionSetController(link, dagger.internal.DoubleCheck.lazy(instructionSetControllerProvider));
            PathLinkSetters.injectQuestionPathController(link, dagger.internal.DoubleCheck.lazy(questionPathControllerProvider));
            PathLinkSetters.injectSettings(link, dagger.internal.DoubleCheck.lazy(settingsProvider));
            return link;
        }

        /**
         * The registration controller is set first, then the scan document controller.
         * injectUtility reads the scan document controller from the same provider.
         */
        public final XmlParserCurrentActivity injectXmlParserCurrentActivity(XmlParserCurrentActivity activity) {
            XmlParserCurrentActivity_MembersInjector.injectRegistrationController(activity, (RegistrationController) registrationControllerProvider.get());
            XmlParserCurrentActivity_MembersInjector.injectPlanningScanDocumentController(activity, (PlanningScanDocumentController) planningScanDocumentControllerProvider.get());
            return activity;
        }

        @Override
        public void inject(JsonParserPlanningAtHomeRequestResult result) {
            injectJsonParserPlanningAtHomeRequestResult(result);
        }

        public final ClearApplicationData injectClearApplicationData(ClearApplicationData data) {
            // ClearApplicationData receives the driver controller through DoubleCheck.lazy and not through
            // a direct get().
            ClearApplicationData_MembersInjector.injectDriverController(data, dagger.internal.DoubleCheck.lazy(driverControllerProvider));
            return data;
        }

        /**
         * A single DocumentController is set eagerly. The DocumentData and Documents parsers below
         * are injected in the same way.
         */
        public final XmlParserDeleteDocuments injectXmlParserDeleteDocuments(XmlParserDeleteDocuments documents) {
            XmlParserDeleteDocuments_MembersInjector.injectDocumentController(documents, (DocumentController) documentControllerProvider.get());
            return documents;
        }

        @Override
        public void inject(XmlParserPopupV2 popup) {
            injectXmlParserPopupV2(popup);
        }

        /**
         * Eight members are set eagerly in this order. If a get() throws, the earlier setters have
         * already run and the service is left partly injected.
         */
        public final DataShareService injectDataShareService(DataShareService service) {
            DataShareService_MembersInjector.injectTextMessageController(service, (TextMessageController) textMessageControllerProvider.get());
            DataShareService_MembersInjector.injectDriverController(service, (DriverController) driverControllerProvider.get());
            DataShareService_MembersInjector.injectActivityController(service, (ActivityController) activityControllerProvider.get());
            DataShareService_MembersInjector.injectPlanningController(service, (PlanningController) planningControllerProvider.get());
            DataShareService_MembersInjector.injectPlanningStatusController(service, (PlanningStatusController) planningStatusControllerProvider.get());
            DataShareService_MembersInjector.injectSensorDataEnricher(service, (ISensorDataEnricher) sensorDataEnricherProvider.get());
            DataShareService_MembersInjector.injectInstructionsetController(service, (InstructionSetController) instructionSetControllerProvider.get());
            DataShareService_MembersInjector.injectDeviceConnectionController(service, (DeviceConnectionController) deviceConnectionControllerProvider.get());
            return service;
        }

        /**
         * Uses the same planning sync provider as the current active trip parser.
         */
        public final XmlParserDeletePlanning injectXmlParserDeletePlanning(XmlParserDeletePlanning planning) {
            XmlParserDeletePlanning_MembersInjector.injectPlanningSyncController(planning, (PlanningSyncController) planningSyncControllerProvider.get());
            return planning;
        }

        @Override
        public void inject(JsonParserRoutesUpdateItem item) {
            injectJsonParserRoutesUpdateItem(item);
        }

        /**
         * injectConnectionState receives the Availability object from availabilityProvider.
         * AtWorkSettings reads the separate availabilityCheckProvider.
         */
        public final EventToggle injectEventToggle(EventToggle toggle) {
            EventToggleInjector.injectConnectionState(toggle, (Availability) availabilityProvider.get());
            return toggle;
        }

        /**
         * The disconnect parser gets the device connection controller from the provider that
         * DataShareService also reads.
         */
        public final XmlParserDisconnect injectXmlParserDisconnect(XmlParserDisconnect disconnect) {
            XmlParserDisconnect_MembersInjector.injectDeviceConnectionController(disconnect, (DeviceConnectionController) deviceConnectionControllerProvider.get());
            return disconnect;
        }

        @Override
        public void inject(JsonParserTextMessageSync sync) {
            injectJsonParserTextMessageSync(sync);
        }

        public final StatusViewModel injectStatusViewModel(StatusViewModel viewModel) {
            // The view model receives the status controller through DoubleCheck.lazy, like the other
            // members that are not cast.
            StatusViewModel_MembersInjector.injectStatusController(viewModel, dagger.internal.DoubleCheck.lazy(statusControllerProvider));
            return viewModel;
        }

        /**
         * The document data parser receives one DocumentController from get() at injection time.
         */
        public final XmlParserDocumentData injectXmlParserDocumentData(XmlParserDocumentData data) {
            XmlParserDocumentData_MembersInjector.injectDocumentController(data, (DocumentController) documentControllerProvider.get());
            return data;
        }

        @Override
        public void inject(XmlParserInstructionSetV2 instructionSet) {
            injectXmlParserInstructionSetV2(instructionSet);
        }

        @Override
        public void inject(DataShareService service) {
            injectDataShareService(service);
        }

        /**
         * Sets the application's androidInjector through DaggerApplication_MembersInjector, using
         * the result of createDispatchingInjector. DaggerApplication hands that injector to the
         * activities, services and receivers that ask to be injected.
         */
        public final FlexApplication injectFlexApplication(FlexApplication application) {
            dagger.android.DaggerApplication_MembersInjector.injectAndroidInjector(application, createDispatchingInjector());
            return application;
        }

        /**
         * The document session parser receives the PictureFeedbackController from get() at
         * injection time.
         */
        public final XmlParserDocumentSession injectXmlParserDocumentSession(XmlParserDocumentSession session) {
            XmlParserDocumentSession_MembersInjector.injectPictureFeedbackController(session, (PictureFeedbackController) pictureFeedbackControllerProvider.get());
            return session;
        }

        @Override
        public void inject(XmlParserDriveState state) {
            injectXmlParserDriveState(state);
        }

        @Override
        public void inject(JsonParserErrors errors) {
            injectJsonParserErrors(errors);
        }

        /**
         * The geofence controller is set before the notification controller, and both are resolved
         * when this method runs.
         */
        public final GeofencePlanningAlarmReceiver injectGeofencePlanningAlarmReceiver(GeofencePlanningAlarmReceiver receiver) {
            GeofenceReceiverInjector.injectGeofenceController(receiver, (GeofenceController) geofenceControllerProvider.get());
            GeofenceReceiverInjector.injectNotificationController(receiver, (NotificationController) notificationControllerProvider.get());
            return receiver;
        }

        /**
         * The documents parser receives the same kind of DocumentController as the other document
         * parsers.
         */
        public final XmlParserDocuments injectXmlParserDocuments(XmlParserDocuments documents) {
            XmlParserDocuments_MembersInjector.injectDocumentController(documents, (DocumentController) documentControllerProvider.get());
            return documents;
        }

        @Override
        public void inject(LoggingController controller) {
            injectLoggingController(controller);
        }

        @Override
        public void inject(AlarmClockUpdateReceiver receiver) {
            injectAlarmClockUpdateReceiver(receiver);
        }

        /**
         * Six controllers are set from get() in the order written. The status controller is eager
         * here, whereas StatusViewModel and AnswerHandler take it lazily.
         */
        public final SyncManager injectSyncManager(SyncManager manager) {
            SyncManager_MembersInjector.injectDocumentController(manager, (DocumentController) documentControllerProvider.get());
            SyncManager_MembersInjector.injectTextMessageController(manager, (TextMessageController) textMessageControllerProvider.get());
            SyncManager_MembersInjector.injectVehicleController(manager, (VehicleController) vehicleControllerProvider.get());
            SyncManager_MembersInjector.injectTripController(manager, (TripController) tripControllerProvider.get());
            SyncManager_MembersInjector.injectStatusController(manager, (StatusController) statusControllerProvider.get());
            SyncManager_MembersInjector.injectUserController(manager, (UserController) userControllerProvider.get());
            return manager;
        }

        /**
         * Three controllers are resolved in order. The inspection controller comes from the
         * provider that TriggerRule also reads.
         */
        public final XmlParserDriveState injectXmlParserDriveState(XmlParserDriveState state) {
            XmlParserDriveState_MembersInjector.injectInspectionController(state, (InspectionController) inspectionControllerProvider.get());
            XmlParserDriveState_MembersInjector.injectDriveStateController(state, (DriveStateController) driveStateControllerProvider.get());
            XmlParserDriveState_MembersInjector.injectQuestionPathIncompleteAlarmController(state, (QuestionPathIncompleteAlarmController) questionPathIncompleteAlarmControllerProvider.get());
            return state;
        }

        @Override
        public void inject(MainScreen screen) {
            injectMainScreen(screen);
        }

        @Override
        public void inject(JsonParserCreateDriverPlanningResult result) {
            injectJsonParserCreateDriverPlanningResult(result);
        }

        /**
         * The inspection controller is set before the form controller. ChecklistHandler also reads
         * formControllerProvider eagerly.
         */
        public final TriggerRule injectTriggerRule(TriggerRule rule) {
            TriggerRuleInjector.injectInspectionController(rule, (InspectionController) inspectionControllerProvider.get());
            TriggerRuleInjector.injectFormController(rule, (FormController) formControllerProvider.get());
            return rule;
        }

        /**
         * The eco assistant day parser needs only the driver controller. The week parser below is
         * injected the same way.
         */
        public final XmlParserEcoAssistantDay injectXmlParserEcoAssistantDay(XmlParserEcoAssistantDay day) {
            XmlParserEcoAssistantDay_MembersInjector.injectDriverController(day, (DriverController) driverControllerProvider.get());
            return day;
        }

        @Override
        public void inject(QuestionPathIncompleteAlarmReceiver receiver) {
            injectQuestionPathIncompleteAlarmReceiver(receiver);
        }

        @Override
        public void inject(XmlParserImageAcknowledgementFeedback feedback) {
            injectXmlParserImageAcknowledgementFeedback(feedback);
        }

        public final InstructionSetDatabase injectInstructionSetDatabase(InstructionSetDatabase database) {
            // The DAO comes through DoubleCheck.lazy and the Gson instance through a cast get(), so the
            // two setters take their values in different forms.
            InstructionSetDatabaseInjector.injectDao(database, dagger.internal.DoubleCheck.lazy(instructionSetDaoProvider));
            InstructionSetDatabaseInjector.injectGson(database, (Gson) gsonProvider.get());
            return database;
        }

        /**
         * Same driver controller provider as the day parser, read eagerly at injection time.
         */
        public final XmlParserEcoAssistantWeek injectXmlParserEcoAssistantWeek(XmlParserEcoAssistantWeek week) {
            XmlParserEcoAssistantWeek_MembersInjector.injectDriverController(week, (DriverController) driverControllerProvider.get());
            return week;
        }
    }
}
