/*
 * Creates the objects that fill injected fields on several activities and fragments, plus the
 * factories that build them, all backed by one ActivityComponentImpl. A factory's create(Object)
 * casts the incoming instance to its target type and passes it through
 * DaggerHelpers.requireNonNull. It then returns a new injector that holds the same component. Each
 * injector's inject(Object) casts again and forwards to a typed method. That method sets fields
 * one by one through static setter helpers, calling get() on a provider reached through
 * ActivityComponentImpl and casting the result to the field's type. The component reference is the
 * only state these classes share, and none of them caches a resolved value between calls.
 */
package app.injection;

import androidinjection.ActivityMembersHelper;
import androidinjection.FragmentMembersHelper;
import app.base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import app.controller.AlarmUpdateReceiver;
import app.controller.BackgroundService;
import app.controller.FilterEngine;
import app.controller.LocationPermissions;
import app.controller.MessageSink;
import app.controller.PermissionHelper;
import app.controller.PlanningPictureController;
import app.controller.RouteProvider;
import app.controller.TrackingStore;
import app.controller.WorkItemView;
import app.melvinix.BarcodeScanningInjector;
import app.melvinix.PalletsActivityInjector;
import app.melvinix.PlanningActivityInjector;
import app.melvinix.PlanningLandingInjector;
import app.melvinix.PlanningScanDocumentMembers;
import app.documentscan.ScanActivityFieldSetters;
import app.entry.BarcodeEntryFragment;
import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentDetailsInjector;
import app.fragments.DocumentListFragment;
import app.gallery.PicturePreviewMembers;
import app.gallery.PicturesGalleryMembers;
import app.instructionset.InstructionSetService;
import app.messages.MessageRepository;
import app.picture.PictureService;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningActionService;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningNotifier;
import app.planning2.PlanningRepository;
import app.questionpath.control.BusyQuestionPathRepository;
import app.session.UserSession;
import app.settings.PictureSettingsApplier;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.PictureResizeSettingActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.TextmessagesNewActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;
import dagger.android.AndroidInjector;
import di.DaggerHelpers;
import feedback.FeedbackRepository;
import feedback.FeedbackTokenStore;
import form.feedback.FormElementProcessor;
import registration.RegistrationHistory;

/**
 * Subcomponent factories and members injectors of the application component.
 */
public abstract class ActivityComponents {

    /**
     * Members injector for DocumentDetailsFragment, built by
     * QuestionPathSubcomponentFactory.build. It keeps only the parent component. Every injected
     * value is read from that component's providers at the moment injection runs. A fragment
     * injected twice therefore gets whatever those providers return on the second call.
     */
    public static final class BaseActivityInjector implements ServiceInjectorBinding {
        public final BaseActivityInjector self = this;
        /**
         * Parent component passed in by the factory. Every provider lookup below goes through a
         * static accessor on ActivityComponentImpl that takes this reference.
         */
        public final ActivityComponentImpl component;

        /**
         * Called by QuestionPathSubcomponentFactory.build once the fragment has gone through
         * DaggerHelpers.requireNonNull.
         */
        public BaseActivityInjector(ActivityComponentImpl component, DocumentDetailsFragment fragment) {
            this.component = component;
        }

        /**
         * Typed entry point. It ignores the return value of injectService, which is the same
         * fragment instance it was given.
         */
        public void injectMembers(DocumentDetailsFragment fragment) {
            injectService(fragment);
        }

        /**
         * Sets three values in a fixed order: the dispatching Android injector first, then a
         * WorkItemView and a MessageRepository. Each of the last two comes from calling get() on a
         * component provider and casting to the field type. If a get() or a cast throws, the
         * fields after it stay unset and the exception leaves inject.
         */
        public final DocumentDetailsFragment injectService(DocumentDetailsFragment fragment) {
            FragmentMembersHelper.inject(fragment, ActivityComponentImpl.dispatchingAndroidInjector(component));
            // loggingController(component) supplies the WorkItemView here. The same accessor feeds
            // injectWorkItemView in all seven activity injectors below, so changing what that
            // provider returns affects every one of them.
            DocumentDetailsInjector.injectRepository(fragment, (WorkItemView) ActivityComponentImpl.loggingController(component).get());
            // If this cast throws, the fragment keeps its dispatching injector and WorkItemView
            // but gets no MessageRepository.
            DocumentDetailsInjector.injectMessageRepository(fragment, (MessageRepository) ActivityComponentImpl.messageRepositoryProvider(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            // Untyped AndroidInjector entry point. The cast throws ClassCastException for anything
            // that is not a DocumentDetailsFragment. A null instance passes the cast and goes on
            // to injectService.
            injectMembers((DocumentDetailsFragment) instance);
        }
    }

    /**
     * Injector for BarcodeEntryFragment, created by ReceiverSubcomponentFactory. It sets nothing
     * but the dispatching Android injector, so it reads no other provider from the component.
     */
    public static final class AndroidInjectorImpl implements ReceiverInjectorBinding {
        public final AndroidInjectorImpl self = this;
        public final ActivityComponentImpl component;

        public AndroidInjectorImpl(ActivityComponentImpl component, BarcodeEntryFragment fragment) {
            this.component = component;
        }

        /**
         * Overload that takes the concrete type. The Object overload below reaches this one only
         * because its cast gives the argument the static type BarcodeEntryFragment. Without that
         * cast, inject(instance) would call itself.
         */
        public void inject(BarcodeEntryFragment fragment) {
            injectAndReturn(fragment);
        }

        /**
         * Returns the same fragment it received, after the single FragmentMembersHelper call.
         */
        public final BarcodeEntryFragment injectAndReturn(BarcodeEntryFragment fragment) {
            FragmentMembersHelper.inject(fragment, ActivityComponentImpl.dispatchingAndroidInjector(component));
            return fragment;
        }

        /**
         * Any argument that is not a BarcodeEntryFragment fails at the cast, before
         * FragmentMembersHelper is called.
         */
        @Override
        public void inject(Object instance) {
            inject((BarcodeEntryFragment) instance);
        }
    }

    /**
     * Builds a DocumentListFragmentInjector for each DocumentListFragment passed in, handing over
     * the shared component. Its only state is that component, so one factory instance can serve
     * any number of fragments.
     */
    public static final class JobServiceSubcomponentFactory implements JobServiceInjectorBinding.Factory {
        public final ActivityComponentImpl component;

        public JobServiceSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Each call returns a new injector. Two calls with the same fragment give two distinct
         * injector objects that share one component.
         */
        public JobServiceInjectorBinding newSubcomponent(DocumentListFragment fragment) {
            // The fragment goes through DaggerHelpers.requireNonNull before the injector is built,
            // so that check runs before any injector exists.
            DaggerHelpers.requireNonNull(fragment);
            return new DocumentListFragmentInjector(this.component, fragment);
        }

        /**
         * The cast runs first. A wrong type fails here with ClassCastException before
         * requireNonNull is reached, and the typed result is returned as an AndroidInjector.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return newSubcomponent((DocumentListFragment) instance);
        }
    }

    /**
     * Factory for DocumentDetailsFragment injectors. build returns a BaseActivityInjector bound to
     * the shared component.
     */
    public static final class QuestionPathSubcomponentFactory implements ServiceInjectorBinding.Factory {
        public final ActivityComponentImpl component;

        public QuestionPathSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Follows the same sequence as the other factories: check the fragment with
         * DaggerHelpers.requireNonNull, then build a new injector around the shared component.
         */
        public ServiceInjectorBinding build(DocumentDetailsFragment fragment) {
            DaggerHelpers.requireNonNull(fragment);
            return new BaseActivityInjector(this.component, fragment);
        }

        /**
         * The cast selects the typed build method. Any other type fails here before an injector is
         * built.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return build((DocumentDetailsFragment) instance);
        }
    }

    /**
     * Factory for BarcodeEntryFragment injectors. createInjector returns an AndroidInjectorImpl
     * holding the shared component.
     */
    public static final class ReceiverSubcomponentFactory implements ReceiverInjectorBinding.Factory {
        public final ActivityComponentImpl component;

        public ReceiverSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public ReceiverInjectorBinding createInjector(BarcodeEntryFragment fragment) {
            DaggerHelpers.requireNonNull(fragment);
            return new AndroidInjectorImpl(this.component, fragment);
        }

        /**
         * Casting to BarcodeEntryFragment ties this factory to that one fragment type.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return createInjector((BarcodeEntryFragment) instance);
        }
    }

    /**
     * Builder for HomeActivity. Its cast, check and construct sequence is repeated by the three
     * activity factories that follow, each with its own activity type and injector class.
     */
    public static final class HomeActivityInjectorFactory implements HomeActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

        public HomeActivityInjectorFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Returns a HomeActivityInjector built from the shared component and the activity, after
         * DaggerHelpers.requireNonNull has seen the activity.
         */
        public HomeActivitySubcomponent newSubcomponent(HomeActivity activity) {
            DaggerHelpers.requireNonNull(activity);
            return new HomeActivityInjector(this.component, activity);
        }

        @Override
        public AndroidInjector create(Object instance) {
            return newSubcomponent((HomeActivity) instance);
        }
    }

    /**
     * Builder for DocScannerGalleryActivity. Each call hands back a
     * DocScannerGalleryActivityInjector sharing this factory's component.
     */
    public static final class DocScannerGallerySubcomponentFactory implements DocScannerGallerySubcomponent.Builder {
        public final ActivityComponentImpl component;

        public DocScannerGallerySubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * A new injector per call. Nothing from an earlier call is reused.
         */
        public DocScannerGallerySubcomponent newSubcomponent(DocScannerGalleryActivity activity) {
            DaggerHelpers.requireNonNull(activity);
            return new DocScannerGalleryActivityInjector(this.component, activity);
        }

        @Override
        public AndroidInjector create(Object instance) {
            return newSubcomponent((DocScannerGalleryActivity) instance);
        }
    }

    /**
     * Factory for TextmessagesNewActivity injectors, built around the shared component.
     */
    public static final class TextMessagesActivityInjectorFactory implements TextmessagesNewSubcomponent.Factory {
        public final ActivityComponentImpl component;

        public TextMessagesActivityInjectorFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Checks the activity with DaggerHelpers.requireNonNull, then constructs a
         * TextmessagesNewActivityInjector.
         */
        public TextmessagesNewSubcomponent createInjector(TextmessagesNewActivity activity) {
            DaggerHelpers.requireNonNull(activity);
            return new TextmessagesNewActivityInjector(this.component, activity);
        }

        @Override
        public AndroidInjector create(Object instance) {
            return createInjector((TextmessagesNewActivity) instance);
        }
    }

    /**
     * Factory for DedicatedJobScanning injectors, following the same cast, check and construct
     * sequence as the other activity factories.
     */
    public static final class DedicatedJobScanningSubcomponentFactory implements DedicatedJobScanningSubcomponent.Factory {
        public final ActivityComponentImpl component;

        public DedicatedJobScanningSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Returns a DedicatedJobScanningInjector holding the shared component.
         */
        public DedicatedJobScanningSubcomponent createInjector(DedicatedJobScanning scanning) {
            DaggerHelpers.requireNonNull(scanning);
            return new DedicatedJobScanningInjector(this.component, scanning);
        }

        @Override
        public AndroidInjector create(Object instance) {
            return createInjector((DedicatedJobScanning) instance);
        }
    }

    /**
     * Injector for PlanningScanDocumentActivity. injectActivity makes 21 setter calls: the
     * dispatching injector, 13 through ComponentMembersInjector, 2 through
     * BaseActivityMembersInjector, 2 through ScanActivityFieldSetters and 3 through
     * PlanningScanDocumentMembers.
     */
    public static final class PlanningScanDocumentInjector implements PlanningScanDocumentSubcomponent {
        public final PlanningScanDocumentInjector self = this;
        public final ActivityComponentImpl component;

        public PlanningScanDocumentInjector(ActivityComponentImpl component, PlanningScanDocumentActivity activity) {
            this.component = component;
        }

        public void injectMembers(PlanningScanDocumentActivity activity) {
            injectActivity(activity);
        }

        /**
         * Goes from the general helpers to the specific ones: dispatching injector, then the
         * ComponentMembersInjector block, then BaseActivityMembersInjector, then the helpers for
         * this screen. Each value comes from a get() made at this moment. A failure partway leaves
         * every later field unset.
         */
        public final PlanningScanDocumentActivity injectActivity(PlanningScanDocumentActivity activity) {
            // The dispatching Android injector is set before any other field, as in every activity
            // injector here.
            ActivityMembersHelper.inject(activity, ActivityComponentImpl.dispatchingAndroidInjector(component));
            // Starts a 13-call block repeated unchanged in all seven activity injectors. The
            // casts, not the accessor names, show what each provider supplies; for example,
            // messageProvider yields the UserSession.
            ComponentMembersInjector.injectUserSession(activity, (UserSession) ActivityComponentImpl.messageProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(activity, (AtHomePlanningContract) ActivityComponentImpl.atHomePlanningContractProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(activity, (FeedbackRepository) ActivityComponentImpl.alarmReceiverProvider(component).get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(activity, (AlarmUpdateReceiver) ActivityComponentImpl.driverProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(activity, (TrackingStore) ActivityComponentImpl.routeSyncProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(activity, (PermissionHelper) ActivityComponentImpl.pictureSettingsProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(activity, (WorkItemView) ActivityComponentImpl.loggingController(component).get());
            ComponentMembersInjector.injectLocationPermissions(activity, (LocationPermissions) ActivityComponentImpl.inspectionResultProvider(component).get());
            // The only value in the block handed over as the provider itself rather than the
            // result of get(). Nothing is resolved for it during injection; that happens whenever
            // the activity calls the provider.
            ComponentMembersInjector.injectPalletsActivityNewProvider(activity, ActivityComponentImpl.palletsActivityNewProvider(component));
            ComponentMembersInjector.injectInstructionSetService(activity, (InstructionSetService) ActivityComponentImpl.instructionSetProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(activity, (BusyQuestionPathRepository) ActivityComponentImpl.permissionsActivityProvider(component).get());
            ComponentMembersInjector.injectMessageSink(activity, (MessageSink) ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
            ComponentMembersInjector.injectFeedbackTokenStore(activity, (FeedbackTokenStore) ActivityComponentImpl.tokenProvider(component).get());
            // The two BaseActivityMembersInjector calls close the common block.
            // RegistrationHistory comes from documentMasterActivityProvider and BackgroundService
            // from loaderProvider.
            BaseActivityMembersInjector.injectRegistrationHistory(activity, (RegistrationHistory) ActivityComponentImpl.documentMasterActivityProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(activity, (BackgroundService) ActivityComponentImpl.loaderProvider(component).get());
            // picturesGalleryActivityProvider supplies the PictureService. The same accessor also
            // feeds PictureService values in the PlaceLanding, PicturesGalleryPreview and
            // PicturesGallery injectors.
            ScanActivityFieldSetters.setDocumentStore(activity, (PictureService) ActivityComponentImpl.picturesGalleryActivityProvider(component).get());
            // pictureSettingsApplierProvider is shared with PicturesGalleryInjector, which passes
            // the same type to injectPictureSettings.
            ScanActivityFieldSetters.setImageProcessor(activity, (PictureSettingsApplier) ActivityComponentImpl.pictureSettingsApplierProvider(component).get());
            // By their casts, the three PlanningScanDocumentMembers setters get a
            // PlanningActionService, a PlanningNotifier and a PlanningRepository. The setter names
            // do not show these types.
            PlanningScanDocumentMembers.injectListener(activity, (PlanningActionService) ActivityComponentImpl.planningActionServiceProvider(component).get());
            PlanningScanDocumentMembers.injectDocumentView(activity, (PlanningNotifier) ActivityComponentImpl.planningNotifierProvider(component).get());
            PlanningScanDocumentMembers.injectDocumentModel(activity, (PlanningRepository) ActivityComponentImpl.planningRepositoryProvider(component).get());
            return activity;
        }

        /**
         * Cast, then delegate. Any argument that is not a PlanningScanDocumentActivity throws
         * ClassCastException before a single field is set.
         */
        @Override
        public void inject(Object instance) {
            injectMembers((PlanningScanDocumentActivity) instance);
        }
    }

    /**
     * Injector for PlaceLandingActivity, the largest here at 24 setter calls: the 16 common ones
     * (dispatching injector plus the 15-value block), 6 through PlanningLandingInjector and 2
     * through PlanningActivityInjector.
     */
    public static final class PlaceLandingInjector implements PlaceLandingSubcomponent {
        public final PlaceLandingInjector self = this;
        public final ActivityComponentImpl component;

        public PlaceLandingInjector(ActivityComponentImpl component, PlaceLandingActivity activity) {
            this.component = component;
        }

        public void injectMembers(PlaceLandingActivity activity) {
            injectActivity(activity);
        }

        /**
         * After the common 16 calls, the PlanningLandingInjector and PlanningActivityInjector
         * setters run in that order. Each takes a value whose type is set by its cast, not by the
         * setter's name.
         */
        public final PlaceLandingActivity injectActivity(PlaceLandingActivity activity) {
            ActivityMembersHelper.inject(activity, ActivityComponentImpl.dispatchingAndroidInjector(component));
            ComponentMembersInjector.injectUserSession(activity, (UserSession) ActivityComponentImpl.messageProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(activity, (AtHomePlanningContract) ActivityComponentImpl.atHomePlanningContractProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(activity, (FeedbackRepository) ActivityComponentImpl.alarmReceiverProvider(component).get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(activity, (AlarmUpdateReceiver) ActivityComponentImpl.driverProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(activity, (TrackingStore) ActivityComponentImpl.routeSyncProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(activity, (PermissionHelper) ActivityComponentImpl.pictureSettingsProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(activity, (WorkItemView) ActivityComponentImpl.loggingController(component).get());
            ComponentMembersInjector.injectLocationPermissions(activity, (LocationPermissions) ActivityComponentImpl.inspectionResultProvider(component).get());
            ComponentMembersInjector.injectPalletsActivityNewProvider(activity, ActivityComponentImpl.palletsActivityNewProvider(component));
            ComponentMembersInjector.injectInstructionSetService(activity, (InstructionSetService) ActivityComponentImpl.instructionSetProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(activity, (BusyQuestionPathRepository) ActivityComponentImpl.permissionsActivityProvider(component).get());
            ComponentMembersInjector.injectMessageSink(activity, (MessageSink) ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
            ComponentMembersInjector.injectFeedbackTokenStore(activity, (FeedbackTokenStore) ActivityComponentImpl.tokenProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(activity, (RegistrationHistory) ActivityComponentImpl.documentMasterActivityProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(activity, (BackgroundService) ActivityComponentImpl.loaderProvider(component).get());
            // routeProviderProvider is read only by this injector and supplies a RouteProvider.
            PlanningLandingInjector.setJobRepository(activity, (RouteProvider) ActivityComponentImpl.routeProviderProvider(component).get());
            PlanningLandingInjector.setSessionManager(activity, (PlanningNotifier) ActivityComponentImpl.planningNotifierProvider(component).get());
            PlanningLandingInjector.setDocumentRepository(activity, (PlanningActionService) ActivityComponentImpl.planningActionServiceProvider(component).get());
            // By its cast, setPlanningDataStore receives the PictureService from
            // picturesGalleryActivityProvider.
            PlanningLandingInjector.setPlanningDataStore(activity, (PictureService) ActivityComponentImpl.picturesGalleryActivityProvider(component).get());
            PlanningLandingInjector.setPlanningFeatureRepository(activity, (PlanningRepository) ActivityComponentImpl.planningRepositoryProvider(component).get());
            // planningChangeHandlerProvider also feeds the PicturesGallery and PalletsActivityNew
            // injectors.
            PlanningLandingInjector.setPlaceRepository(activity, (PlanningChangeHandler) ActivityComponentImpl.planningChangeHandlerProvider(component).get());
            // pictureSettingsProvider is read a second time here, after already feeding
            // injectPermissionHelper above. Whether both fields end up holding one
            // PermissionHelper or two depends on how that provider is scoped in
            // ActivityComponentImpl.
            PlanningActivityInjector.injectPlanningModel(activity, (PermissionHelper) ActivityComponentImpl.pictureSettingsProvider(component).get());
            // extraInfoActivityProvider appears only here and supplies a FilterEngine.
            PlanningActivityInjector.injectLandingDataStore(activity, (FilterEngine) ActivityComponentImpl.extraInfoActivityProvider(component).get());
            return activity;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((PlaceLandingActivity) instance);
        }
    }

    /**
     * Injector for PicturesGalleryPreview: the 16 common calls plus one PictureService set through
     * PicturePreviewMembers, 17 in total.
     */
    public static final class PicturesGalleryPreviewInjector implements PicturesGalleryPreviewSubcomponent {
        public final PicturesGalleryPreviewInjector self = this;
        public final ActivityComponentImpl component;

        public PicturesGalleryPreviewInjector(ActivityComponentImpl component, PicturesGalleryPreview preview) {
            this.component = component;
        }

        public void injectMembers(PicturesGalleryPreview preview) {
            injectActivity(preview);
        }

        /**
         * Same order as the other activity injectors: common block first, then the single
         * preview-specific setter last.
         */
        public final PicturesGalleryPreview injectActivity(PicturesGalleryPreview preview) {
            ActivityMembersHelper.inject(preview, ActivityComponentImpl.dispatchingAndroidInjector(component));
            ComponentMembersInjector.injectUserSession(preview, (UserSession) ActivityComponentImpl.messageProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(preview, (AtHomePlanningContract) ActivityComponentImpl.atHomePlanningContractProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(preview, (FeedbackRepository) ActivityComponentImpl.alarmReceiverProvider(component).get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(preview, (AlarmUpdateReceiver) ActivityComponentImpl.driverProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(preview, (TrackingStore) ActivityComponentImpl.routeSyncProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(preview, (PermissionHelper) ActivityComponentImpl.pictureSettingsProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(preview, (WorkItemView) ActivityComponentImpl.loggingController(component).get());
            ComponentMembersInjector.injectLocationPermissions(preview, (LocationPermissions) ActivityComponentImpl.inspectionResultProvider(component).get());
            ComponentMembersInjector.injectPalletsActivityNewProvider(preview, ActivityComponentImpl.palletsActivityNewProvider(component));
            ComponentMembersInjector.injectInstructionSetService(preview, (InstructionSetService) ActivityComponentImpl.instructionSetProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(preview, (BusyQuestionPathRepository) ActivityComponentImpl.permissionsActivityProvider(component).get());
            ComponentMembersInjector.injectMessageSink(preview, (MessageSink) ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
            ComponentMembersInjector.injectFeedbackTokenStore(preview, (FeedbackTokenStore) ActivityComponentImpl.tokenProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(preview, (RegistrationHistory) ActivityComponentImpl.documentMasterActivityProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(preview, (BackgroundService) ActivityComponentImpl.loaderProvider(component).get());
            // Uses the same picturesGalleryActivityProvider accessor as the other PictureService
            // values in this class.
            PicturePreviewMembers.injectPictureService(preview, (PictureService) ActivityComponentImpl.picturesGalleryActivityProvider(component).get());
            return preview;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((PicturesGalleryPreview) instance);
        }
    }

    /**
     * Injector for PicturesGalleryActivity: the 16 common calls plus 5 through
     * PicturesGalleryMembers, 21 in total.
     */
    public static final class PicturesGalleryInjector implements PicturesGallerySubcomponent {
        public final PicturesGalleryInjector self = this;
        public final ActivityComponentImpl component;

        public PicturesGalleryInjector(ActivityComponentImpl component, PicturesGalleryActivity activity) {
            this.component = component;
        }

        public void injectMembers(PicturesGalleryActivity activity) {
            injectActivity(activity);
        }

        /**
         * The five gallery-specific values are set only after the common block has succeeded. A
         * failure in that block leaves all five unset.
         */
        public final PicturesGalleryActivity injectActivity(PicturesGalleryActivity activity) {
            ActivityMembersHelper.inject(activity, ActivityComponentImpl.dispatchingAndroidInjector(component));
            ComponentMembersInjector.injectUserSession(activity, (UserSession) ActivityComponentImpl.messageProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(activity, (AtHomePlanningContract) ActivityComponentImpl.atHomePlanningContractProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(activity, (FeedbackRepository) ActivityComponentImpl.alarmReceiverProvider(component).get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(activity, (AlarmUpdateReceiver) ActivityComponentImpl.driverProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(activity, (TrackingStore) ActivityComponentImpl.routeSyncProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(activity, (PermissionHelper) ActivityComponentImpl.pictureSettingsProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(activity, (WorkItemView) ActivityComponentImpl.loggingController(component).get());
            ComponentMembersInjector.injectLocationPermissions(activity, (LocationPermissions) ActivityComponentImpl.inspectionResultProvider(component).get());
            ComponentMembersInjector.injectPalletsActivityNewProvider(activity, ActivityComponentImpl.palletsActivityNewProvider(component));
            ComponentMembersInjector.injectInstructionSetService(activity, (InstructionSetService) ActivityComponentImpl.instructionSetProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(activity, (BusyQuestionPathRepository) ActivityComponentImpl.permissionsActivityProvider(component).get());
            ComponentMembersInjector.injectMessageSink(activity, (MessageSink) ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
            ComponentMembersInjector.injectFeedbackTokenStore(activity, (FeedbackTokenStore) ActivityComponentImpl.tokenProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(activity, (RegistrationHistory) ActivityComponentImpl.documentMasterActivityProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(activity, (BackgroundService) ActivityComponentImpl.loaderProvider(component).get());
            // The planning repository and change handler come from the same accessors the
            // PlaceLanding and PalletsActivityNew injectors use.
            PicturesGalleryMembers.injectPlanningRepository(activity, (PlanningRepository) ActivityComponentImpl.planningRepositoryProvider(component).get());
            PicturesGalleryMembers.injectPlanningChangeHandler(activity, (PlanningChangeHandler) ActivityComponentImpl.planningChangeHandlerProvider(component).get());
            PicturesGalleryMembers.injectPictureService(activity, (PictureService) ActivityComponentImpl.picturesGalleryActivityProvider(component).get());
            // mainServiceProvider is read only by this injector and supplies the
            // PlanningPictureController.
            PicturesGalleryMembers.injectPlanningPictureController(activity, (PlanningPictureController) ActivityComponentImpl.mainServiceProvider(component).get());
            PicturesGalleryMembers.injectPictureSettings(activity, (PictureSettingsApplier) ActivityComponentImpl.pictureSettingsApplierProvider(component).get());
            return activity;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((PicturesGalleryActivity) instance);
        }
    }

    /**
     * Injector for PictureResizeSettingActivity. It sets only the 16 common values and nothing
     * screen-specific. Adding a value to the common block means adding it here as well as in the
     * six other activity injectors.
     */
    public static final class PictureResizeSettingInjector implements PictureResizeSettingSubcomponent {
        public final PictureResizeSettingInjector self = this;
        public final ActivityComponentImpl component;

        public PictureResizeSettingInjector(ActivityComponentImpl component, PictureResizeSettingActivity activity) {
            this.component = component;
        }

        public void injectMembers(PictureResizeSettingActivity activity) {
            injectActivity(activity);
        }

        /**
         * Returns the activity after the dispatching injector and the 15-value block.
         */
        public final PictureResizeSettingActivity injectActivity(PictureResizeSettingActivity activity) {
            ActivityMembersHelper.inject(activity, ActivityComponentImpl.dispatchingAndroidInjector(component));
            ComponentMembersInjector.injectUserSession(activity, (UserSession) ActivityComponentImpl.messageProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(activity, (AtHomePlanningContract) ActivityComponentImpl.atHomePlanningContractProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(activity, (FeedbackRepository) ActivityComponentImpl.alarmReceiverProvider(component).get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(activity, (AlarmUpdateReceiver) ActivityComponentImpl.driverProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(activity, (TrackingStore) ActivityComponentImpl.routeSyncProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(activity, (PermissionHelper) ActivityComponentImpl.pictureSettingsProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(activity, (WorkItemView) ActivityComponentImpl.loggingController(component).get());
            ComponentMembersInjector.injectLocationPermissions(activity, (LocationPermissions) ActivityComponentImpl.inspectionResultProvider(component).get());
            ComponentMembersInjector.injectPalletsActivityNewProvider(activity, ActivityComponentImpl.palletsActivityNewProvider(component));
            ComponentMembersInjector.injectInstructionSetService(activity, (InstructionSetService) ActivityComponentImpl.instructionSetProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(activity, (BusyQuestionPathRepository) ActivityComponentImpl.permissionsActivityProvider(component).get());
            ComponentMembersInjector.injectMessageSink(activity, (MessageSink) ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
            ComponentMembersInjector.injectFeedbackTokenStore(activity, (FeedbackTokenStore) ActivityComponentImpl.tokenProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(activity, (RegistrationHistory) ActivityComponentImpl.documentMasterActivityProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(activity, (BackgroundService) ActivityComponentImpl.loaderProvider(component).get());
            return activity;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((PictureResizeSettingActivity) instance);
        }
    }

    /**
     * Injector for PalletScanning: the 16 common calls plus a PlanningRepository through
     * BarcodeScanningInjector, 17 in total.
     */
    public static final class PalletScanningInjector implements PalletScanningSubcomponent {
        public final PalletScanningInjector self = this;
        public final ActivityComponentImpl component;

        public PalletScanningInjector(ActivityComponentImpl component, PalletScanning scanning) {
            this.component = component;
        }

        public void injectMembers(PalletScanning scanning) {
            injectActivity(scanning);
        }

        /**
         * Same common sequence as the other activity injectors, with one screen-specific setter at
         * the end.
         */
        public final PalletScanning injectActivity(PalletScanning scanning) {
            ActivityMembersHelper.inject(scanning, ActivityComponentImpl.dispatchingAndroidInjector(component));
            ComponentMembersInjector.injectUserSession(scanning, (UserSession) ActivityComponentImpl.messageProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(scanning, (AtHomePlanningContract) ActivityComponentImpl.atHomePlanningContractProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(scanning, (FeedbackRepository) ActivityComponentImpl.alarmReceiverProvider(component).get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(scanning, (AlarmUpdateReceiver) ActivityComponentImpl.driverProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(scanning, (TrackingStore) ActivityComponentImpl.routeSyncProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(scanning, (PermissionHelper) ActivityComponentImpl.pictureSettingsProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(scanning, (WorkItemView) ActivityComponentImpl.loggingController(component).get());
            ComponentMembersInjector.injectLocationPermissions(scanning, (LocationPermissions) ActivityComponentImpl.inspectionResultProvider(component).get());
            ComponentMembersInjector.injectPalletsActivityNewProvider(scanning, ActivityComponentImpl.palletsActivityNewProvider(component));
            ComponentMembersInjector.injectInstructionSetService(scanning, (InstructionSetService) ActivityComponentImpl.instructionSetProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(scanning, (BusyQuestionPathRepository) ActivityComponentImpl.permissionsActivityProvider(component).get());
            ComponentMembersInjector.injectMessageSink(scanning, (MessageSink) ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
            ComponentMembersInjector.injectFeedbackTokenStore(scanning, (FeedbackTokenStore) ActivityComponentImpl.tokenProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(scanning, (RegistrationHistory) ActivityComponentImpl.documentMasterActivityProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(scanning, (BackgroundService) ActivityComponentImpl.loaderProvider(component).get());
            // By its cast, injectPlanningListener receives the PlanningRepository from
            // planningRepositoryProvider.
            BarcodeScanningInjector.injectPlanningListener(scanning, (PlanningRepository) ActivityComponentImpl.planningRepositoryProvider(component).get());
            return scanning;
        }

        @Override
        public void inject(Object instance) {
            injectMembers((PalletScanning) instance);
        }
    }

    /**
     * Injector for PalletsActivityNew: the 16 common calls plus 4 through PalletsActivityInjector,
     * 20 in total.
     */
    public static final class PalletsActivityNewInjector implements PalletsActivityNewSubcomponent {
        public final PalletsActivityNewInjector self = this;
        public final ActivityComponentImpl component;

        public PalletsActivityNewInjector(ActivityComponentImpl component, PalletsActivityNew pan) {
            this.component = component;
        }

        public void injectMembers(PalletsActivityNew pan) {
            injectActivity(pan);
        }

        /**
         * The four PalletsActivityInjector setters run after the common block, in the order shown.
         */
        public final PalletsActivityNew injectActivity(PalletsActivityNew pan) {
            ActivityMembersHelper.inject(pan, ActivityComponentImpl.dispatchingAndroidInjector(component));
            ComponentMembersInjector.injectUserSession(pan, (UserSession) ActivityComponentImpl.messageProvider(component).get());
            ComponentMembersInjector.injectAtHomePlanningContract(pan, (AtHomePlanningContract) ActivityComponentImpl.atHomePlanningContractProvider(component).get());
            ComponentMembersInjector.injectFeedbackRepository(pan, (FeedbackRepository) ActivityComponentImpl.alarmReceiverProvider(component).get());
            ComponentMembersInjector.injectAlarmUpdateReceiver(pan, (AlarmUpdateReceiver) ActivityComponentImpl.driverProvider(component).get());
            ComponentMembersInjector.injectTrackingStore(pan, (TrackingStore) ActivityComponentImpl.routeSyncProvider(component).get());
            ComponentMembersInjector.injectPermissionHelper(pan, (PermissionHelper) ActivityComponentImpl.pictureSettingsProvider(component).get());
            ComponentMembersInjector.injectWorkItemView(pan, (WorkItemView) ActivityComponentImpl.loggingController(component).get());
            ComponentMembersInjector.injectLocationPermissions(pan, (LocationPermissions) ActivityComponentImpl.inspectionResultProvider(component).get());
            ComponentMembersInjector.injectPalletsActivityNewProvider(pan, ActivityComponentImpl.palletsActivityNewProvider(component));
            ComponentMembersInjector.injectInstructionSetService(pan, (InstructionSetService) ActivityComponentImpl.instructionSetProvider(component).get());
            ComponentMembersInjector.injectBusyQuestionPathRepository(pan, (BusyQuestionPathRepository) ActivityComponentImpl.permissionsActivityProvider(component).get());
            ComponentMembersInjector.injectMessageSink(pan, (MessageSink) ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
            ComponentMembersInjector.injectFeedbackTokenStore(pan, (FeedbackTokenStore) ActivityComponentImpl.tokenProvider(component).get());
            BaseActivityMembersInjector.injectRegistrationHistory(pan, (RegistrationHistory) ActivityComponentImpl.documentMasterActivityProvider(component).get());
            BaseActivityMembersInjector.injectBackgroundService(pan, (BackgroundService) ActivityComponentImpl.loaderProvider(component).get());
            // By their casts, the four PalletsActivityInjector setters get a
            // PlanningActionService, a PlanningRepository, a PlanningChangeHandler and a
            // FormElementProcessor. The setter names do not show these types.
            PalletsActivityInjector.injectPlanningModel(pan, (PlanningActionService) ActivityComponentImpl.planningActionServiceProvider(component).get());
            PalletsActivityInjector.injectLandingManager(pan, (PlanningRepository) ActivityComponentImpl.planningRepositoryProvider(component).get());
            PalletsActivityInjector.injectLandingStore(pan, (PlanningChangeHandler) ActivityComponentImpl.planningChangeHandlerProvider(component).get());
            // formElementProcessorProvider is read by no other injector in this class.
            PalletsActivityInjector.injectLandingDataStore(pan, (FormElementProcessor) ActivityComponentImpl.formElementProcessorProvider(component).get());
            return pan;
        }

        /**
         * The cast guards the typed path. Any argument that is not a PalletsActivityNew throws
         * ClassCastException before injection starts.
         */
        @Override
        public void inject(Object instance) {
            injectMembers((PalletsActivityNew) instance);
        }
    }
}
