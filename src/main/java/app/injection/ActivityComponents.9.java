/*
 * Wires dependencies into fragments and activities through Dagger Android members injection, with
 * a single ActivityComponentImpl as the only shared state. Each Builder-style factory takes a
 * screen instance, rejects null with checkNotNull and returns a subcomponent bound to that parent
 * component. The subcomponent's inject delegates to an injectX method, which asks the parent's
 * providers for each dependency at that moment, hands it to static setter helpers, and returns the
 * same instance. Activities follow one of two paths: most get DaggerAppCompatActivity's android
 * injector and a shared block of about fifteen setters, while fragment-host activities build their
 * own DispatchingAndroidInjector and go through FragmentHostActivityMembersInjector instead. A
 * subcomponent must exist, through its factory or constructor, before inject can run, because
 * every value it hands out is reached through the stored parent.
 */
package app.injection;

import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.NfcOffActivity;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.TextmessagesNewActivity;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;

import base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import base.FragmentHostActivityMembersInjector;
import app.base.HomeBaseActivityMembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import app.obtalia.ObtaLiaLauncherContract;
import feedback.FeedbackHandler;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import app.dispatch.FeedbackSenderFactory;
import form.feedback.FormElementProcessor;
import fragments.DetailsFragment;
import fragments.EntryFragment;
import fragments.InfoFragment;
import app.instructionset.InstructionSetService;
import app.messages.MessageRepository;
import panels.MessagePanelFragment;
import panels.MessagePanelFragmentMembersInjector;
import panels.PanelDetailFragment;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningActionService;
import app.planning2.PlanningChangeHandler;
import planning.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.melvinix.BarcodeScanningInjector;
import app.melvinix.PlanningActivityInjector;
import planningviews.SignatureSummaryMembersInjector;
import questionflow.LoginLogoutMembersInjector;
import app.oblabex.questionpath.QuestionPathMembersInjector;
import app.questionpath.control.BusyQuestionPathRepository;
import app.questionpath.control.IncompleteAlarmScheduler;
import app.questionpath.control.QuestionPathStarter;
import app.questionpath.control.QuestionPathStore;
import registration.RegistrationHistory;
import app.controller.BackgroundService;
import app.controller.FilterEngine;
import app.controller.LocationPermissions;
import app.controller.MessageSink;
import app.controller.PermissionHelper;
import app.controller.RouteProvider;
import services.SettingsManager;
import app.controller.TrackingStore;
import app.controller.WorkItemView;
import app.session.UserSession;
import textmessages.TextmessagesMembersInjector;
import textmessages.TextmessagesNewMembersInjector;
import app.inject.UnplannedActivityInjector;

/**
 * Subcomponent factories and members-injection implementations for the app's fragments and activities.
 */
public abstract class ActivityComponents {

    /**
     * Subcomponent for MessagePanelFragment. Of the fragments here, it is the only one that
     * receives app services beyond the android injector: a WorkItemView and a MessageRepository,
     * both read from the parent component.
     */
    public static final class MessagePanelFragmentSubcomponentImpl implements MessagePanelFragmentSubcomponent {
        public final MessagePanelFragmentSubcomponentImpl self = this;
        /**
         * Parent component that owns every provider this subcomponent reads. Nothing is cached in
         * this object, so each inject call goes back to the parent for fresh provider lookups.
         */
        public final ActivityComponentImpl component;

        /**
         * The fragment passed here is not stored. Injection acts only on the instance later given
         * to inject, so constructing the subcomponent has no effect on the fragment by itself.
         */
        public MessagePanelFragmentSubcomponentImpl(ActivityComponentImpl component, MessagePanelFragment instance) {
            this.component = component;
        }

        /**
         * inject discards the returned fragment. All work is done by mutating the instance in
         * place.
         */
        @Override
        public void inject(MessagePanelFragment instance) {
            injectMessagePanelFragment(instance);
        }

        public final MessagePanelFragment injectMessagePanelFragment(MessagePanelFragment instance) {
            // The android injector goes in first, built from the parent through
            // ActivityComponentImpl.androidInjector. This lets the fragment dispatch injection to
            // anything it hosts in the same way.
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(component));
            // Each get() asks the parent's provider for a value at call time. Whether two panels
            // share one WorkItemView depends on how that provider is scoped in the parent, which
            // is not decided here. The cast is needed because the accessor's provider is not
            // statically typed as WorkItemView; a binding of another type would fail here with
            // ClassCastException.
            MessagePanelFragmentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentImpl.provideWorkItemViewProvider(component).get());
            // The MessageRepository comes from the same provider that the two text-message
            // activities below use. Any scoping on that provider therefore decides whether the
            // panel and those screens see one repository.
            MessagePanelFragmentMembersInjector.injectMessageRepository(instance, (MessageRepository) ActivityComponentImpl.bindMessageRepositoryProvider(component).get());
            return instance;
        }
    }

    /**
     * InfoFragment needs only the android injector, so its whole injection is a single call.
     */
    public static final class InfoFragmentSubcomponentImpl implements InfoFragmentSubcomponent {
        public final InfoFragmentSubcomponentImpl self = this;
        public final ActivityComponentImpl component;

        public InfoFragmentSubcomponentImpl(ActivityComponentImpl component, InfoFragment instance) {
            this.component = component;
        }

        @Override
        public void inject(InfoFragment instance) {
            injectInfoFragment(instance);
        }

        /**
         * Returns the instance it was given so the call can be chained. The inject override
         * ignores this result.
         */
        public final InfoFragment injectInfoFragment(InfoFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(component));
            return instance;
        }
    }

    /**
     * Same structure as the InfoFragment subcomponent: DetailsFragment receives nothing but the
     * android injector from the parent.
     */
    public static final class DetailsFragmentSubcomponentImpl implements DetailsFragmentSubcomponent {
        public final DetailsFragmentSubcomponentImpl self = this;
        public final ActivityComponentImpl component;

        public DetailsFragmentSubcomponentImpl(ActivityComponentImpl component, DetailsFragment instance) {
            this.component = component;
        }

        @Override
        public void inject(DetailsFragment instance) {
            injectDetailsFragment(instance);
        }

        public final DetailsFragment injectDetailsFragment(DetailsFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(component));
            return instance;
        }
    }

    /**
     * Builder for EntryFragment's subcomponent. It holds the parent component, so every
     * subcomponent it creates reads the same providers.
     */
    public static final class EntryFragmentSubcomponentFactory implements EntryFragmentSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public EntryFragmentSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        @Override
        public EntryFragmentSubcomponent create(EntryFragment instance) {
            // checkNotNull throws NullPointerException for a null fragment. This stops a
            // subcomponent from being built around missing input.
            dagger.internal.Preconditions.checkNotNull(instance);
            // A new subcomponent object is returned on each create call; the factory keeps no
            // reference to earlier ones.
            return new EntryFragmentSubcomponentImpl(component, instance);
        }
    }

    /**
     * Builder for PanelDetailFragment's subcomponent. It differs from the EntryFragment factory
     * only in the fragment type it accepts and the subcomponent it returns.
     */
    public static final class PanelDetailFragmentSubcomponentFactory implements PanelDetailFragmentSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public PanelDetailFragmentSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        @Override
        public PanelDetailFragmentSubcomponent create(PanelDetailFragment instance) {
            // Null is rejected before construction, the same rule every factory in this class
            // follows.
            dagger.internal.Preconditions.checkNotNull(instance);
            return new PanelDetailFragmentSubcomponentImpl(component, instance);
        }
    }

    /**
     * Creates the DetailsFragment subcomponent defined above, which injects only the android
     * injector.
     */
    public static final class DetailsFragmentSubcomponentFactory implements DetailsFragmentSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public DetailsFragmentSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        @Override
        public DetailsFragmentSubcomponent create(DetailsFragment instance) {
            // A null fragment throws here rather than producing a subcomponent that would later
            // inject nothing.
            dagger.internal.Preconditions.checkNotNull(instance);
            return new DetailsFragmentSubcomponentImpl(component, instance);
        }
    }

    /**
     * Builder for HomeActivity's subcomponent. The HomeActivity it receives is null-checked and
     * passed on together with the shared parent.
     */
    public static final class HomeActivitySubcomponentFactory implements HomeActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

        public HomeActivitySubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        @Override
        public HomeActivitySubcomponent create(HomeActivity instance) {
            dagger.internal.Preconditions.checkNotNull(instance);
            return new HomeActivitySubcomponentImpl(component, instance);
        }
    }

    /**
     * The builder interface is the gallery subcomponent's, while the object returned is
     * DocScannerGalleryModuleSubcomponentImpl. That concrete class is what runs injection for
     * DocScannerGalleryActivity.
     */
    public static final class DocScannerGallerySubcomponentFactory implements DocScannerGallerySubcomponent.Builder {
        public final ActivityComponentImpl component;

        public DocScannerGallerySubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        @Override
        public DocScannerGallerySubcomponent create(DocScannerGalleryActivity instance) {
            // A null DocScannerGalleryActivity throws NullPointerException before any subcomponent
            // is built.
            dagger.internal.Preconditions.checkNotNull(instance);
            return new DocScannerGalleryModuleSubcomponentImpl(component, instance);
        }
    }

    /**
     * Subcomponent for NfcOffActivity. Its injection is the shared activity block alone, with no
     * screen-specific setters, so it is the reference shape for the other DaggerAppCompatActivity
     * screens below.
     */
    public static final class NfcOffActivityInjector implements NfcOffActivitySubcomponent {
        public final NfcOffActivityInjector self = this;
        public final ActivityComponentImpl component;

        public NfcOffActivityInjector(ActivityComponentImpl component, NfcOffActivity instance) {
            this.component = component;
        }

        @Override
        public void inject(NfcOffActivity instance) {
            injectNfcOffActivity(instance);
        }

        public final NfcOffActivity injectNfcOffActivity(NfcOffActivity instance) {
            // The shared block starts with the android injector through DaggerAppCompatActivity's
            // members injector. It then runs thirteen ComponentMembersInjector setters and ends
            // with two BaseActivityMembersInjector setters. The same sequence repeats in the
            // trailer scanning, unplanned activities, new text message, special pallet and
            // signature summary injectors, so a change to this block usually has to be mirrored in
            // each of them.
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(component));
            ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentImpl.bindUserSessionProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentImpl.bindAtHomePlanningControllerProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentImpl.bindFeedbackRepositoryProvider(component).get());
            // SettingsManager is read from provideAppSettingsProvider. The provider's name and the
            // setter's type differ, so look up a binding by the provider, not by the type name.
            ComponentMembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.provideAppSettingsProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentImpl.provideTrackingDataStoreProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentImpl.providePermissionHelperProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentImpl.provideWorkItemViewProvider(component).get());
            // The LocationPermissions value comes from provideTrailerScannerProvider. A change to
            // that provider's binding reaches this field in every activity that uses the shared
            // block.
            ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentImpl.provideTrailerScannerProvider(component).get());
            // The application context is taken straight from the parent through getContext, with
            // no provider or get() call.
            ComponentMembersInjector.injectAppContext(instance, ActivityComponentImpl.getContext(component));
            ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentImpl.bindInstructionSetServiceProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentImpl.bindQuestionPathServiceProvider(component).get());
            // MessageSink is supplied by bindBarcodeRepositoryProvider. The cast fails with
            // ClassCastException if that binding stops producing a MessageSink.
            ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentImpl.bindBarcodeRepositoryProvider(component).get());
            // SyncListener is supplied by provideCheckFileExistsProvider and cast in the same way.
            ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentImpl.provideCheckFileExistsProvider(component).get());
            // The BaseActivityMembersInjector setters run last in the shared block. The instance
            // must be assignable to that helper's parameter type as well as to
            // ComponentMembersInjector's.
            BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentImpl.bindRegistrationHistoryProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentImpl.provideTripReportServiceProvider(component).get());
            return instance;
        }
    }

    /**
     * Subcomponent for LoginLogoutQuestionPathActivity. It follows the fragment-host path rather
     * than the DaggerAppCompatActivity one and carries the widest set of question-path
     * dependencies in the class.
     */
    public static final class LoginLogoutQuestionPathActivityInjector implements LoginLogoutQuestionPathActivitySubcomponent {
        public final LoginLogoutQuestionPathActivityInjector self = this;
        public final ActivityComponentImpl component;

        public LoginLogoutQuestionPathActivityInjector(ActivityComponentImpl component, LoginLogoutQuestionPathActivity instance) {
            this.component = component;
        }

        /**
         * Builds a new DispatchingAndroidInjector on every call. It pairs the parent's class-keyed
         * injector map with an empty Guava ImmutableMap for string keys, so injection requests
         * from hosted fragments resolve only by class.
         */
        private DispatchingAndroidInjector androidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(ActivityComponentImpl.injectorMap(component), com.google.common.collect.ImmutableMap.of());
        }

        @Override
        public void inject(LoginLogoutQuestionPathActivity instance) {
            injectLoginLogoutQuestionPathActivity(instance);
        }

        public final LoginLogoutQuestionPathActivity injectLoginLogoutQuestionPathActivity(LoginLogoutQuestionPathActivity instance) {
            // This path never calls DaggerAppCompatActivity's members injector. The context is set
            // first, then the locally built android injector replaces the parent's.
            FragmentHostActivityMembersInjector.injectAppContext(instance, ActivityComponentImpl.getContext(component));
            FragmentHostActivityMembersInjector.injectAndroidInjector(instance, androidInjector());
            FragmentHostActivityMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentImpl.bindFeedbackRepositoryProvider(component).get());
            FragmentHostActivityMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentImpl.providePermissionHelperProvider(component).get());
            FragmentHostActivityMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentImpl.provideCheckFileExistsProvider(component).get());
            // BackgroundService is set through HomeBaseActivityMembersInjector here, not
            // BaseActivityMembersInjector. Both read provideTripReportServiceProvider.
            HomeBaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentImpl.provideTripReportServiceProvider(component).get());
            // The QuestionPathMembersInjector setters take the types named in each cast, whatever
            // the setter name says. Here the repository-named field receives an
            // InstructionSetService.
            QuestionPathMembersInjector.injectQuestionPathRepositoryAlt(instance, (InstructionSetService) ActivityComponentImpl.bindInstructionSetServiceProvider(component).get());
            QuestionPathMembersInjector.injectQuestionPathNavigator(instance, (IncompleteAlarmScheduler) ActivityComponentImpl.provideIncompleteAlarmSchedulerProvider(component).get());
            QuestionPathMembersInjector.injectQuestionPathFeature(instance, (FeedbackHandler) ActivityComponentImpl.provideFeedbackFeatureProvider(component).get());
            QuestionPathMembersInjector.injectQuestionPathViewModel(instance, (BusyQuestionPathRepository) ActivityComponentImpl.bindQuestionPathServiceProvider(component).get());
            // The feedback sender is obtained by calling
            // FeedbackSenderFactory.provideFeedbackSender on the parent's module directly, without
            // a provider. Each call site runs that method again.
            QuestionPathMembersInjector.injectQuestionPathDataService(instance, FeedbackSenderFactory.provideFeedbackSender(ActivityComponentImpl.feedbackSenderModule(component)));
            QuestionPathMembersInjector.injectQuestionPathListener(instance, (TrackingStore) ActivityComponentImpl.provideTrackingDataStoreProvider(component).get());
            QuestionPathMembersInjector.injectQuestionPathService(instance, (UserSession) ActivityComponentImpl.bindUserSessionProvider(component).get());
            QuestionPathMembersInjector.injectQuestionPathCoordinator(instance, (QuestionPathStore) ActivityComponentImpl.provideQuestionPathCoordinatorProvider(component).get());
            QuestionPathMembersInjector.injectQuestionPathFlow(instance, (MessageSink) ActivityComponentImpl.bindBarcodeRepositoryProvider(component).get());
            QuestionPathMembersInjector.injectQuestionPathPresenter(instance, (QuestionPathStarter) ActivityComponentImpl.bindQuestionPathStarterProvider(component).get());
            // The PlanningRepository comes from providePlanningControllerProvider. That is the
            // same provider the trailer scanning, unplanned activities, special pallet and
            // signature summary screens use for their planning fields.
            QuestionPathMembersInjector.injectQuestionPathController(instance, (PlanningRepository) ActivityComponentImpl.providePlanningControllerProvider(component).get());
            QuestionPathMembersInjector.injectObtaLiaLauncher(instance, (ObtaLiaLauncherContract) ActivityComponentImpl.provideObtaLiaLauncherProvider(component).get());
            // provideFeedbackSender is called a second time for the login service. The two fields
            // receive separate results unless the module method itself returns a shared object.
            LoginLogoutMembersInjector.injectLoginService(instance, FeedbackSenderFactory.provideFeedbackSender(ActivityComponentImpl.feedbackSenderModule(component)));
            LoginLogoutMembersInjector.injectLoginRepository(instance, (RegistrationHistory) ActivityComponentImpl.bindRegistrationHistoryProvider(component).get());
            // InstructionSetService is requested again for the login data source, through the same
            // provider as the question-path field above.
            LoginLogoutMembersInjector.injectLoginDataSource(instance, (InstructionSetService) ActivityComponentImpl.bindInstructionSetServiceProvider(component).get());
            return instance;
        }
    }

    /**
     * Subcomponent for TrailerScanningActivity: the shared activity block plus one planning
     * dependency.
     */
    public static final class TrailerScanningActivityInjector implements TrailerScanningSubcomponent {
        public final TrailerScanningActivityInjector self = this;
        public final ActivityComponentImpl component;

        public TrailerScanningActivityInjector(ActivityComponentImpl component, TrailerScanningActivity instance) {
            this.component = component;
        }

        @Override
        public void inject(TrailerScanningActivity instance) {
            injectTrailerScanningActivity(instance);
        }

        public final TrailerScanningActivity injectTrailerScanningActivity(TrailerScanningActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(component));
            ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentImpl.bindUserSessionProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentImpl.bindAtHomePlanningControllerProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentImpl.bindFeedbackRepositoryProvider(component).get());
            ComponentMembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.provideAppSettingsProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentImpl.provideTrackingDataStoreProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentImpl.providePermissionHelperProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentImpl.provideWorkItemViewProvider(component).get());
            ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentImpl.provideTrailerScannerProvider(component).get());
            ComponentMembersInjector.injectAppContext(instance, ActivityComponentImpl.getContext(component));
            ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentImpl.bindInstructionSetServiceProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentImpl.bindQuestionPathServiceProvider(component).get());
            ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentImpl.bindBarcodeRepositoryProvider(component).get());
            ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentImpl.provideCheckFileExistsProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentImpl.bindRegistrationHistoryProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentImpl.provideTripReportServiceProvider(component).get());
            // BarcodeScanningInjector's setter runs after the shared block and receives the
            // PlanningRepository from providePlanningControllerProvider.
            BarcodeScanningInjector.injectPlanningListener(instance, (PlanningRepository) ActivityComponentImpl.providePlanningControllerProvider(component).get());
            return instance;
        }
    }

    /**
     * Subcomponent for UnplannedActivitiesActivity: the shared block followed by five
     * UnplannedActivityInjector setters for instruction sets, question paths and planning.
     */
    public static final class UnplannedActivitiesActivityInjector implements UnplannedActivitiesSubcomponent {
        public final UnplannedActivitiesActivityInjector self = this;
        public final ActivityComponentImpl component;

        public UnplannedActivitiesActivityInjector(ActivityComponentImpl component, UnplannedActivitiesActivity instance) {
            this.component = component;
        }

        @Override
        public void inject(UnplannedActivitiesActivity instance) {
            injectUnplannedActivitiesActivity(instance);
        }

        public final UnplannedActivitiesActivity injectUnplannedActivitiesActivity(UnplannedActivitiesActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(component));
            ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentImpl.bindUserSessionProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentImpl.bindAtHomePlanningControllerProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentImpl.bindFeedbackRepositoryProvider(component).get());
            ComponentMembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.provideAppSettingsProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentImpl.provideTrackingDataStoreProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentImpl.providePermissionHelperProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentImpl.provideWorkItemViewProvider(component).get());
            ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentImpl.provideTrailerScannerProvider(component).get());
            ComponentMembersInjector.injectAppContext(instance, ActivityComponentImpl.getContext(component));
            ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentImpl.bindInstructionSetServiceProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentImpl.bindQuestionPathServiceProvider(component).get());
            ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentImpl.bindBarcodeRepositoryProvider(component).get());
            ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentImpl.provideCheckFileExistsProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentImpl.bindRegistrationHistoryProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentImpl.provideTripReportServiceProvider(component).get());
            // InstructionSetService and BusyQuestionPathRepository were already fetched for the
            // shared block. They are fetched again here with a second get() on the same providers,
            // so these fields match the earlier ones only if those providers return a shared
            // instance.
            UnplannedActivityInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentImpl.bindInstructionSetServiceProvider(component).get());
            UnplannedActivityInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentImpl.bindQuestionPathServiceProvider(component).get());
            UnplannedActivityInjector.injectPlanningRepository(instance, (PlanningRepository) ActivityComponentImpl.providePlanningControllerProvider(component).get());
            // PlanningRequestFactory has its own provider in the parent and is used by no other
            // screen in this class.
            UnplannedActivityInjector.injectPlanningRequestFactory(instance, (PlanningRequestFactory) ActivityComponentImpl.providePlanningRequestFactoryProvider(component).get());
            // The helper is built by the static accessor unplannedActivityHelper rather than
            // through a provider's get(), so no cast is needed.
            UnplannedActivityInjector.injectUnplannedActivityHelper(instance, ActivityComponentImpl.unplannedActivityHelper(component));
            return instance;
        }
    }

    /**
     * Subcomponent for TextmessagesNewActivity: the shared block plus a MessageRepository.
     */
    public static final class TextmessagesNewActivityInjector implements TextmessagesNewSubcomponent {
        public final TextmessagesNewActivityInjector self = this;
        public final ActivityComponentImpl component;

        public TextmessagesNewActivityInjector(ActivityComponentImpl component, TextmessagesNewActivity instance) {
            this.component = component;
        }

        @Override
        public void inject(TextmessagesNewActivity instance) {
            injectTextmessagesNewActivity(instance);
        }

        public final TextmessagesNewActivity injectTextmessagesNewActivity(TextmessagesNewActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(component));
            ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentImpl.bindUserSessionProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentImpl.bindAtHomePlanningControllerProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentImpl.bindFeedbackRepositoryProvider(component).get());
            ComponentMembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.provideAppSettingsProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentImpl.provideTrackingDataStoreProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentImpl.providePermissionHelperProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentImpl.provideWorkItemViewProvider(component).get());
            ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentImpl.provideTrailerScannerProvider(component).get());
            ComponentMembersInjector.injectAppContext(instance, ActivityComponentImpl.getContext(component));
            ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentImpl.bindInstructionSetServiceProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentImpl.bindQuestionPathServiceProvider(component).get());
            ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentImpl.bindBarcodeRepositoryProvider(component).get());
            ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentImpl.provideCheckFileExistsProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentImpl.bindRegistrationHistoryProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentImpl.provideTripReportServiceProvider(component).get());
            // The repository is set through TextmessagesNewMembersInjector after the shared block,
            // from the same provider the message panel fragment uses.
            TextmessagesNewMembersInjector.injectMessageRepository(instance, (MessageRepository) ActivityComponentImpl.bindMessageRepositoryProvider(component).get());
            return instance;
        }
    }

    /**
     * Subcomponent for TextmessagesActivity. It is a fragment host, so it follows the same path as
     * the login/logout activity, without the question-path setters.
     */
    public static final class TextmessagesActivityInjector implements TextmessagesSubcomponent {
        public final TextmessagesActivityInjector self = this;
        public final ActivityComponentImpl component;

        public TextmessagesActivityInjector(ActivityComponentImpl component, TextmessagesActivity instance) {
            this.component = component;
        }

        /**
         * Same construction as the login/logout injector: a fresh DispatchingAndroidInjector on
         * each call, with class-keyed entries from the parent and an empty string-keyed map.
         */
        private DispatchingAndroidInjector androidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(ActivityComponentImpl.injectorMap(component), com.google.common.collect.ImmutableMap.of());
        }

        @Override
        public void inject(TextmessagesActivity instance) {
            injectTextmessagesActivity(instance);
        }

        /**
         * Only six dependencies are injected here. The fragment-host path skips the session,
         * planning, settings and tracking fields of the shared activity block.
         */
        public final TextmessagesActivity injectTextmessagesActivity(TextmessagesActivity instance) {
            FragmentHostActivityMembersInjector.injectAppContext(instance, ActivityComponentImpl.getContext(component));
            FragmentHostActivityMembersInjector.injectAndroidInjector(instance, androidInjector());
            FragmentHostActivityMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentImpl.bindFeedbackRepositoryProvider(component).get());
            FragmentHostActivityMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentImpl.providePermissionHelperProvider(component).get());
            FragmentHostActivityMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentImpl.provideCheckFileExistsProvider(component).get());
            HomeBaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentImpl.provideTripReportServiceProvider(component).get());
            // MessageRepository is set last through TextmessagesMembersInjector, from
            // bindMessageRepositoryProvider.
            TextmessagesMembersInjector.injectMessageRepository(instance, (MessageRepository) ActivityComponentImpl.bindMessageRepositoryProvider(component).get());
            return instance;
        }
    }

    /**
     * Subcomponent for SpecialPalletActivity: the shared block plus four planning-related setters
     * from PlanningActivityInjector.
     */
    public static final class SpecialPalletActivityInjector implements SpecialPalletSubcomponent {
        public final SpecialPalletActivityInjector self = this;
        public final ActivityComponentImpl component;

        public SpecialPalletActivityInjector(ActivityComponentImpl component, SpecialPalletActivity instance) {
            this.component = component;
        }

        @Override
        public void inject(SpecialPalletActivity instance) {
            injectSpecialPalletActivity(instance);
        }

        public final SpecialPalletActivity injectSpecialPalletActivity(SpecialPalletActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(component));
            ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentImpl.bindUserSessionProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentImpl.bindAtHomePlanningControllerProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentImpl.bindFeedbackRepositoryProvider(component).get());
            ComponentMembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.provideAppSettingsProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentImpl.provideTrackingDataStoreProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentImpl.providePermissionHelperProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentImpl.provideWorkItemViewProvider(component).get());
            ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentImpl.provideTrailerScannerProvider(component).get());
            ComponentMembersInjector.injectAppContext(instance, ActivityComponentImpl.getContext(component));
            ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentImpl.bindInstructionSetServiceProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentImpl.bindQuestionPathServiceProvider(component).get());
            ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentImpl.bindBarcodeRepositoryProvider(component).get());
            ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentImpl.provideCheckFileExistsProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentImpl.bindRegistrationHistoryProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentImpl.provideTripReportServiceProvider(component).get());
            // Each PlanningActivityInjector setter receives the type in its cast, whatever its
            // name says. This one takes the PlanningActionService from
            // providePlanningActionServiceProvider.
            PlanningActivityInjector.injectLandingStore(instance, (PlanningActionService) ActivityComponentImpl.providePlanningActionServiceProvider(component).get());
            PlanningActivityInjector.injectLandingManager(instance, (PlanningRepository) ActivityComponentImpl.providePlanningControllerProvider(component).get());
            PlanningActivityInjector.injectLandingDataStore(instance, (PlanningChangeHandler) ActivityComponentImpl.providePlanningChangeHandlerProvider(component).get());
            // The planning-model field receives a FormElementProcessor from
            // bindFormElementProcessorProvider. A ClassCastException here points at that binding.
            PlanningActivityInjector.injectPlanningModel(instance, (FormElementProcessor) ActivityComponentImpl.bindFormElementProcessorProvider(component).get());
            return instance;
        }
    }

    /**
     * Subcomponent for the SignatureSummary activity: the shared block plus three summary setters.
     */
    public static final class SignatureSummaryInjector implements SignatureSummarySubcomponent {
        public final SignatureSummaryInjector self = this;
        public final ActivityComponentImpl component;

        public SignatureSummaryInjector(ActivityComponentImpl component, SignatureSummary instance) {
            this.component = component;
        }

        @Override
        public void inject(SignatureSummary instance) {
            injectSignatureSummary(instance);
        }

        public final SignatureSummary injectSignatureSummary(SignatureSummary instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, ActivityComponentImpl.androidInjector(component));
            ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentImpl.bindUserSessionProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentImpl.bindAtHomePlanningControllerProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentImpl.bindFeedbackRepositoryProvider(component).get());
            ComponentMembersInjector.injectSettingsManager(instance, (SettingsManager) ActivityComponentImpl.provideAppSettingsProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentImpl.provideTrackingDataStoreProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentImpl.providePermissionHelperProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentImpl.provideWorkItemViewProvider(component).get());
            ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentImpl.provideTrailerScannerProvider(component).get());
            ComponentMembersInjector.injectAppContext(instance, ActivityComponentImpl.getContext(component));
            ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentImpl.bindInstructionSetServiceProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentImpl.bindQuestionPathServiceProvider(component).get());
            ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentImpl.bindBarcodeRepositoryProvider(component).get());
            ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentImpl.provideCheckFileExistsProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentImpl.bindRegistrationHistoryProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentImpl.provideTripReportServiceProvider(component).get());
            // The summary details field takes a RouteProvider and the summary repository field a
            // FilterEngine, each from its own signature-summary provider in the parent.
            SignatureSummaryMembersInjector.injectSummaryDetails(instance, (RouteProvider) ActivityComponentImpl.provideSignatureSummaryDetailsProvider(component).get());
            SignatureSummaryMembersInjector.injectSummaryRepository(instance, (FilterEngine) ActivityComponentImpl.provideSignatureSummaryRepositoryProvider(component).get());
            // The summary manager shares providePlanningControllerProvider with the other planning
            // screens, so any scoping of that provider applies here too.
            SignatureSummaryMembersInjector.injectSummaryManager(instance, (PlanningRepository) ActivityComponentImpl.providePlanningControllerProvider(component).get());
            return instance;
        }
    }
}
