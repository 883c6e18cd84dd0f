/*
 * Builds the injectors that fill activities, fragments and a service from one shared
 * ActivityComponentImpl. Each factory class receives an instance through the untyped
 * create(Object), casts it to one concrete type, passes it through Checks.checkNotNull and wraps
 * it in a new injector bound to the same component. The four members-injector classes run the
 * injection itself. Each passes the target to MembersInjectionHelper together with a provider from
 * ActivityComponentImpl, and two of them then set repositories read from further providers. The
 * component reference is the only field these classes fill in their constructors, so none keeps
 * the instance it serves.
 */
package app.injection;

import app.checks.Checks;
import app.controller.WorkItemView;
import app.entry.BarcodeEntryFragment;
import app.entry.DocumentEntryFragment;
import app.entry.TextInputQuestionFragmentBase;
import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentDetailsInjector;
import app.fragments.DocumentListFragment;
import app.fragments.MessageDetailInjector;
import app.fragments.TextMessageDetailFragment;
import app.messages.MessageRepository;
import app.support.MembersInjectionHelper;
import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.ColorSettingActivity;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.FunctionSettingActivity;
import com.galdavik.txflexapp.activities.LanguageSettingActivity;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.activities.PermissionsActivity;
import com.galdavik.txflexapp.activities.PictureResizeSettingActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import com.galdavik.txflexapp.planning.views.activities.DedicatedProductScanning;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningItemDetailActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import dagger.android.AndroidInjector;

// Subcomponent factories and member injectors of the injection graph.
public abstract class ActivityComponents {

    /**
     * Injects a TextMessageDetailFragment in two ordered steps: the shared helper step, then the
     * message repository. Callers reach it through the untyped injectMembers(Object), so they need
     * no compile-time knowledge of the fragment type.
     */
    public static final class ImageMembersInjector implements ProviderSubcomponentAlt {
        public final ImageMembersInjector self = this;

        /**
         * Every provider lookup goes through this component. It is the only state set here, so one
         * injector can serve any number of fragments, one call at a time per instance.
         */
        public final ActivityComponentImpl componentImpl;

        public ImageMembersInjector(ActivityComponentImpl componentImpl, TextMessageDetailFragment textMessageDetailFragment, TextMessageDetailModule module) {
            this(componentImpl, textMessageDetailFragment);
        }

        /**
         * The fragment passed here is not stored. Injection happens later, per call, on whatever
         * instance injectFields receives, which may be a different fragment.
         */
        public ImageMembersInjector(ActivityComponentImpl componentImpl, TextMessageDetailFragment textMessageDetailFragment) {
            this.componentImpl = componentImpl;
        }

        /**
         * Typed entry point; it discards the instance that injectFields hands back.
         */
        public void injectImage(TextMessageDetailFragment instance) {
            injectFields(instance);
        }

        /**
         * Returns the same instance it was given, after both steps, so a caller can chain further
         * calls on it.
         */
        public final TextMessageDetailFragment injectFields(TextMessageDetailFragment instance) {
            // Hands the fragment and the provider returned by picturesGalleryActivityProvider to
            // the shared helper. Each of the four members injectors here takes this as its first
            // step.
            MembersInjectionHelper.inject(instance, ActivityComponentImpl.picturesGalleryActivityProvider(componentImpl));
            // The provider is read with get() at injection time, not at construction. Its result
            // is cast to MessageRepository, so an object of any other type throws
            // ClassCastException here, after the helper step has already changed the fragment.
            MessageDetailInjector.setMessageRepository(instance, (MessageRepository)ActivityComponentImpl.languageSettingActivityProvider(componentImpl).get());
            return instance;
        }

        @Override
        public void injectMembers(Object textMessageDetailFragment) {
            // The cast throws ClassCastException for anything that is not a
            // TextMessageDetailFragment, before any field is touched. A null passes the cast and
            // reaches injectFields.
            injectImage((TextMessageDetailFragment)textMessageDetailFragment);
        }
    }

    /**
     * Injects a BarcodeEntryFragment with the shared helper step only. Unlike the text-message and
     * document-details injectors, it sets no repository.
     */
    public static final class AndroidInjectorImpl implements ObjectInjector {
        public final AndroidInjectorImpl self = this;

        /**
         * Shared component, the only state kept; the barcode fragment given to the constructors is
         * not stored.
         */
        public final ActivityComponentImpl component;

        public AndroidInjectorImpl(ActivityComponentImpl component, BarcodeEntryFragment barcodeEntryFragment, BarcodeEntryModule module) {
            this(component, barcodeEntryFragment);
        }

        public AndroidInjectorImpl(ActivityComponentImpl component, BarcodeEntryFragment barcodeEntryFragment) {
            this.component = component;
        }

        /**
         * Typed entry point; the returned instance from injectAndReturn is dropped.
         */
        public void inject(BarcodeEntryFragment instance) {
            injectAndReturn(instance);
        }

        /**
         * Single injection step, then the same instance is returned so the call can be chained.
         */
        public final BarcodeEntryFragment injectAndReturn(BarcodeEntryFragment instance) {
            MembersInjectionHelper.inject(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
            return instance;
        }

        @Override
        public void injectMembers(Object barcodeEntryFragment) {
            // The cast picks the typed inject overload and rejects other types with
            // ClassCastException before the helper runs.
            inject((BarcodeEntryFragment)barcodeEntryFragment);
        }
    }

    /**
     * Injects a TextInputQuestionFragmentBase with the shared helper step only. The declared type
     * is the base class, so an instance of any subclass passes the cast and gets the same step.
     */
    public static final class TokenMembersInjector implements DialogSubcomponentAlt {
        public final TokenMembersInjector self = this;

        /**
         * Shared component; like the other injectors, nothing else from the constructor arguments
         * is kept.
         */
        public final ActivityComponentImpl component;

        public TokenMembersInjector(ActivityComponentImpl component, TextInputQuestionFragmentBase textInputQuestionFragmentBase, TextInputQuestionModule module) {
            this(component, textInputQuestionFragmentBase);
        }

        public TokenMembersInjector(ActivityComponentImpl component, TextInputQuestionFragmentBase textInputQuestionFragmentBase) {
            this.component = component;
        }

        public void inject(TextInputQuestionFragmentBase instance) {
            injectInstance(instance);
        }

        /**
         * Runs the helper step and returns the instance unchanged otherwise.
         */
        public final TextInputQuestionFragmentBase injectInstance(TextInputQuestionFragmentBase instance) {
            MembersInjectionHelper.inject(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
            return instance;
        }

        @Override
        public void injectMembers(Object textInputQuestionFragmentBase) {
            // The cast accepts TextInputQuestionFragmentBase or any subclass; any other type fails
            // here with ClassCastException.
            inject((TextInputQuestionFragmentBase)textInputQuestionFragmentBase);
        }
    }

    /**
     * Turns a ColorSettingActivity into a ColorSettingActivityInjector bound to the shared
     * component. The factory holds no per-call state, so one factory serves every activity of that
     * type.
     */
    public static final class ColorSettingSubcomponentFactory implements ColorSettingComponent.Builder {
        public final ActivityComponentImpl component;

        public ColorSettingSubcomponentFactory(ActivityComponentImpl component, PlanningItemDetailSubcomponent planningItemDetailSubcomponent) {
            this(component);
        }

        public ColorSettingSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Calls the typed method directly when the activity type is known at compile time,
         * skipping the cast in create. Each call constructs a new injector, so two calls for the
         * same activity give two distinct objects.
         */
        public ColorSettingComponent build(ColorSettingActivity plus) {
            Checks.checkNotNull(plus);
            return new ColorSettingActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            // The order matters for error reporting. A wrong type fails at the cast with
            // ClassCastException, while a null passes the cast and is first examined by
            // Checks.checkNotNull in build.
            return build((ColorSettingActivity)plus);
        }
    }

    /**
     * Creates a PopupSubcomponent for each Popup, returned through the PopupComponent.Builder
     * interface.
     */
    public static final class PopupSubcomponentFactory implements PopupComponent.Builder {
        public final ActivityComponentImpl component;

        public PopupSubcomponentFactory(ActivityComponentImpl component, TextmessagesNewActivityInjector textmessagesNewActivityInjector) {
            this(component);
        }

        public PopupSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * The returned object is typed as PopupComponent, so callers see only that interface and
         * not the concrete PopupSubcomponent.
         */
        public PopupComponent build(Popup plus) {
            Checks.checkNotNull(plus);
            return new PopupSubcomponent(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            // Untyped bridge used through AndroidInjector; it casts and delegates, so its checks
            // are the same as build's.
            return build((Popup)plus);
        }
    }

    /**
     * Creates injectors for DocumentDetailsFragment. It is the one factory here whose product,
     * BaseActivityInjector, is defined in this same file, so its full injection path is visible
     * below.
     */
    public static final class ActivityBindingFactoryF implements MembersInjector.Builder {
        public final ActivityComponentImpl component;

        public ActivityBindingFactoryF(ActivityComponentImpl component, ProductListScreenSubcomponent productListScreenSubcomponent) {
            this(component);
        }

        public ActivityBindingFactoryF(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * The null third argument lands in BaseActivityInjector's three-argument constructor. That
         * constructor forwards only the component and the fragment to the two-argument form, which
         * keeps just the component.
         */
        public MembersInjector build(DocumentDetailsFragment plus) {
            Checks.checkNotNull(plus);
            return new BaseActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((DocumentDetailsFragment)plus);
        }
    }

    /**
     * Creates an AlarmClockActivityInjector for each AlarmClockActivity, all sharing the one
     * component passed in at construction.
     */
    public static final class AlarmClockActivitySubcomponentBuilder implements AlarmClockComponent.Builder {
        public final ActivityComponentImpl component;

        public AlarmClockActivitySubcomponentBuilder(ActivityComponentImpl component, PermissionsActivitySubcomponentBuilder permissionsActivitySubcomponentBuilder) {
            this(component);
        }

        public AlarmClockActivitySubcomponentBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * The activity goes through Checks.checkNotNull before any injector exists, so null
         * handling happens before construction.
         */
        public AlarmClockComponent build(AlarmClockActivity plus) {
            Checks.checkNotNull(plus);
            return new AlarmClockActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((AlarmClockActivity)plus);
        }
    }

    /**
     * Injects a DocumentDetailsFragment in three ordered steps. They are the shared helper step, a
     * WorkItemView repository, and a MessageRepository, each read from a provider on the component
     * at call time.
     */
    public static final class BaseActivityInjector implements MembersInjector {
        public final BaseActivityInjector self = this;

        /**
         * Component through which all three providers are reached; the only state this injector
         * sets.
         */
        public final ActivityComponentImpl component;

        public BaseActivityInjector(ActivityComponentImpl component, DocumentDetailsFragment documentDetailsFragment, ProductScanningSubcomponentFactory productScanningSubcomponentFactory) {
            this(component, documentDetailsFragment);
        }

        public BaseActivityInjector(ActivityComponentImpl component, DocumentDetailsFragment documentDetailsFragment) {
            this.component = component;
        }

        /**
         * Typed overload that the Object overload below resolves to after its cast.
         */
        public void injectMembers(DocumentDetailsFragment instance) {
            injectService(instance);
        }

        /**
         * Step order is fixed: the helper runs first, then the two repositories. A failing
         * provider or cast in a later step leaves the fragment partly injected.
         */
        public final DocumentDetailsFragment injectService(DocumentDetailsFragment instance) {
            MembersInjectionHelper.inject(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
            // The loggingController provider's value is cast to WorkItemView and set as the
            // fragment's repository. A value of another type throws ClassCastException here.
            DocumentDetailsInjector.injectRepository(instance, (WorkItemView)ActivityComponentImpl.loggingController(component).get());
            // Same repository source as the text-message injector above, so both fragment kinds
            // get their MessageRepository from languageSettingActivityProvider.
            DocumentDetailsInjector.injectMessageRepository(instance, (MessageRepository)ActivityComponentImpl.languageSettingActivityProvider(component).get());
            return instance;
        }

        @Override
        public void injectMembers(Object documentDetailsFragment) {
            // The cast is what selects the typed overload. Without it this call would resolve to
            // injectMembers(Object) again and recurse until the stack overflows.
            injectMembers((DocumentDetailsFragment)documentDetailsFragment);
        }
    }

    /**
     * Builds a JobScanningActivityInjector for each JobScanning instance, exposed through the
     * ServiceSubcomponent.Builder interface it implements.
     */
    public static final class JobScanningBuilder implements ServiceSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public JobScanningBuilder(ActivityComponentImpl component, ProviderModule1 providerModule1) {
            this(component);
        }

        public JobScanningBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * The return type is ServiceSubcomponent. Callers of this typed method get that interface,
         * not the concrete injector class.
         */
        public ServiceSubcomponent build(JobScanning plus) {
            Checks.checkNotNull(plus);
            return new JobScanningActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((JobScanning)plus);
        }
    }

    /**
     * Creates an ExtraInfoActivityInjector per ExtraInfoActivity, sharing one component.
     */
    public static final class ExtraInfoSubcomponentFactory implements ExtraInfoComponent.Builder {
        public final ActivityComponentImpl component;

        public ExtraInfoSubcomponentFactory(ActivityComponentImpl component, RDDInjector rDDInjector) {
            this(component);
        }

        public ExtraInfoSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public ExtraInfoComponent build(ExtraInfoActivity plus) {
            Checks.checkNotNull(plus);
            return new ExtraInfoActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            // Untyped entry point; a non-ExtraInfoActivity argument fails at the cast before any
            // injector is built.
            return build((ExtraInfoActivity)plus);
        }
    }

    /**
     * Creates a BluetoothOffActivityInjector per BluetoothOffActivity. Here the typed method is
     * named createSubcomponent rather than build, but it follows the same steps.
     */
    public static final class BluetoothOffActivitySubcomponentFactory implements BluetoothOffComponent.Builder {
        public final ActivityComponentImpl component;

        public BluetoothOffActivitySubcomponentFactory(ActivityComponentImpl component, PicturesGallerySubcomponentFactory picturesGallerySubcomponentFactory) {
            this(component);
        }

        public BluetoothOffActivitySubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Null-checks, then constructs; no state is read or written on the factory besides the
         * component.
         */
        public BluetoothOffComponent createSubcomponent(BluetoothOffActivity plus) {
            Checks.checkNotNull(plus);
            return new BluetoothOffActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return createSubcomponent((BluetoothOffActivity)plus);
        }
    }

    /**
     * Creates an EcoAssistantActivityInjector per EcoAssistantActivity; the typed method is
     * newEcoAssistantInjector.
     */
    public static final class EcoAssistantSubcomponentFactory implements EcoAssistantComponent.Builder {
        public final ActivityComponentImpl component;

        public EcoAssistantSubcomponentFactory(ActivityComponentImpl component, FragmentMembersInjector fragmentMembersInjector) {
            this(component);
        }

        public EcoAssistantSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public EcoAssistantComponent newEcoAssistantInjector(EcoAssistantActivity plus) {
            Checks.checkNotNull(plus);
            return new EcoAssistantActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            // Casts and delegates, so a wrong type fails with ClassCastException before any
            // injector exists.
            return newEcoAssistantInjector((EcoAssistantActivity)plus);
        }
    }

    /**
     * Creates a FunctionSettingActivityInjector per FunctionSettingActivity, bound to the shared
     * component.
     */
    public static final class FunctionSettingSubcomponentFactory implements FunctionSettingComponent.Builder {
        public final ActivityComponentImpl component;

        public FunctionSettingSubcomponentFactory(ActivityComponentImpl component, ScanDocumentOverviewInjector scanDocumentOverviewInjector) {
            this(component);
        }

        public FunctionSettingSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public FunctionSettingComponent build(FunctionSettingActivity plus) {
            Checks.checkNotNull(plus);
            return new FunctionSettingActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((FunctionSettingActivity)plus);
        }
    }

    /**
     * Creates a LanguageSettingActivityInjector for each LanguageSettingActivity and returns it as
     * a ReceiverSubcomponent.
     */
    public static final class LanguageSettingActivitySubcomponentFactory implements ReceiverSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public LanguageSettingActivitySubcomponentFactory(ActivityComponentImpl component, StatusMembersInjector statusMembersInjector) {
            this(component);
        }

        public LanguageSettingActivitySubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Typed entry point named newComponent; a direct caller skips the cast but not the null
         * check.
         */
        public ReceiverSubcomponent newComponent(LanguageSettingActivity plus) {
            Checks.checkNotNull(plus);
            return new LanguageSettingActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return newComponent((LanguageSettingActivity)plus);
        }
    }

    /**
     * Creates a JobLandingActivityInjector per JobLandingActivity.
     */
    public static final class JobLandingSubcomponentFactory implements JobLandingComponent.Builder {
        public final ActivityComponentImpl component;

        public JobLandingSubcomponentFactory(ActivityComponentImpl component, ServiceTimesInjector serviceTimesInjector) {
            this(component);
        }

        public JobLandingSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Each call yields a new injector; nothing is cached between calls.
         */
        public JobLandingComponent build(JobLandingActivity plus) {
            Checks.checkNotNull(plus);
            return new JobLandingActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((JobLandingActivity)plus);
        }
    }

    /**
     * Serves DocumentEntryFragment, a fragment rather than an activity, and wraps it in a
     * HomeFragmentInjector returned as DocumentEntryFragmentComponent.
     */
    public static final class ActivityBindingFactoryN implements DocumentEntryFragmentComponent.Builder {
        public final ActivityComponentImpl component;

        public ActivityBindingFactoryN(ActivityComponentImpl component, ProductScanningSubcomponent productScanningSubcomponent) {
            this(component);
        }

        public ActivityBindingFactoryN(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * The fragment is checked for null, then passed with the component into a new
         * HomeFragmentInjector.
         */
        public DocumentEntryFragmentComponent newSubcomponent(DocumentEntryFragment plus) {
            Checks.checkNotNull(plus);
            return new HomeFragmentInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return newSubcomponent((DocumentEntryFragment)plus);
        }
    }

    /**
     * Creates a PicturesGalleryInjector for each PicturesGalleryActivity, returned as a
     * DeviceSubcomponent.
     */
    public static final class PicturesGallerySubcomponentFactory implements DeviceSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public PicturesGallerySubcomponentFactory(ActivityComponentImpl component, ExtendedActivityMembersInjector extendedActivityMembersInjector) {
            this(component);
        }

        public PicturesGallerySubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public DeviceSubcomponent build(PicturesGalleryActivity plus) {
            Checks.checkNotNull(plus);
            return new PicturesGalleryInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            // A PicturesGalleryPreview or any other type fails at this cast unless it is a
            // PicturesGalleryActivity.
            return build((PicturesGalleryActivity)plus);
        }
    }

    /**
     * Creates a PictureResizeSettingInjector per PictureResizeSettingActivity, returned as a
     * WidgetSubcomponent.
     */
    public static final class PictureResizeSettingSubcomponentFactory implements WidgetSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public PictureResizeSettingSubcomponentFactory(ActivityComponentImpl component, ShareLogsActivityInjector shareLogsActivityInjector) {
            this(component);
        }

        public PictureResizeSettingSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public WidgetSubcomponent build(PictureResizeSettingActivity plus) {
            Checks.checkNotNull(plus);
            return new PictureResizeSettingInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((PictureResizeSettingActivity)plus);
        }
    }

    /**
     * Creates a DedicatedJobScanningInjector for each DedicatedJobScanning activity; the typed
     * method is createInjector.
     */
    public static final class DedicatedJobScanningSubcomponentFactory implements DedicatedJobScanningComponent.Builder {
        public final ActivityComponentImpl component;

        public DedicatedJobScanningSubcomponentFactory(ActivityComponentImpl component, PlanningScanDocumentInjector planningScanDocumentInjector) {
            this(component);
        }

        public DedicatedJobScanningSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public DedicatedJobScanningComponent createInjector(DedicatedJobScanning plus) {
            Checks.checkNotNull(plus);
            return new DedicatedJobScanningInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            // Untyped bridge; the cast limits accepted instances to DedicatedJobScanning.
            return createInjector((DedicatedJobScanning)plus);
        }
    }

    /**
     * Creates an AtWorkScanDocumentActivityInjector per AtWorkScanDocumentActivity.
     */
    public static final class AtWorkScanDocumentSubcomponentFactory implements AtWorkScanDocumentComponent.Builder {
        public final ActivityComponentImpl component;

        public AtWorkScanDocumentSubcomponentFactory(ActivityComponentImpl component, PictureResizeSettingSubcomponentFactory pictureResizeSettingSubcomponentFactory) {
            this(component);
        }

        public AtWorkScanDocumentSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Checks.checkNotNull runs before construction, so the injector is never built for an
         * instance that check rejects.
         */
        public AtWorkScanDocumentComponent build(AtWorkScanDocumentActivity plus) {
            Checks.checkNotNull(plus);
            return new AtWorkScanDocumentActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((AtWorkScanDocumentActivity)plus);
        }
    }

    /**
     * Creates a DedicatedProductScanningInjector per DedicatedProductScanning activity.
     */
    public static final class DedicatedProductScanningSubcomponentFactory implements DedicatedProductScanningComponent.Builder {
        public final ActivityComponentImpl component;

        public DedicatedProductScanningSubcomponentFactory(ActivityComponentImpl component, PopupSubcomponent popupSubcomponent) {
            this(component);
        }

        public DedicatedProductScanningSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public DedicatedProductScanningComponent build(DedicatedProductScanning plus) {
            Checks.checkNotNull(plus);
            return new DedicatedProductScanningInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((DedicatedProductScanning)plus);
        }
    }

    /**
     * Creates a DocumentMasterActivityInjector per DocumentMasterActivity, bound to the shared
     * component.
     */
    public static final class DocumentMasterSubcomponentFactory implements DocumentMasterComponent.Builder {
        public final ActivityComponentImpl component;

        public DocumentMasterSubcomponentFactory(ActivityComponentImpl component, CallbackMembersInjector callbackMembersInjector) {
            this(component);
        }

        public DocumentMasterSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public DocumentMasterComponent build(DocumentMasterActivity plus) {
            Checks.checkNotNull(plus);
            return new DocumentMasterActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((DocumentMasterActivity)plus);
        }
    }

    /**
     * Creates a PlanningQuestionPathSubcomponent for each PlanningQuestionPathActivity, returned
     * as PlanningQuestionPathComponent.
     */
    public static final class PlanningQuestionPathSubcomponentFactory implements PlanningQuestionPathComponent.Builder {
        public final ActivityComponentImpl component;

        public PlanningQuestionPathSubcomponentFactory(ActivityComponentImpl component, TextmessagesActivityInjector textmessagesActivityInjector) {
            this(component);
        }

        public PlanningQuestionPathSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public PlanningQuestionPathComponent build(PlanningQuestionPathActivity plus) {
            Checks.checkNotNull(plus);
            return new PlanningQuestionPathSubcomponent(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((PlanningQuestionPathActivity)plus);
        }
    }

    /**
     * Serves DocumentListFragment and returns a DataMembersInjector through the ServiceInjector
     * interface.
     */
    public static final class FragmentSubcomponentFactory implements ServiceInjector.Builder {
        public final ActivityComponentImpl component;

        public FragmentSubcomponentFactory(ActivityComponentImpl component, QuestionPathActivitySubcomponent questionPathActivitySubcomponent) {
            this(component);
        }

        public FragmentSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * The fragment is null-checked before the DataMembersInjector is built; the factory keeps
         * no reference to it afterwards.
         */
        public ServiceInjector newSubcomponent(DocumentListFragment plus) {
            Checks.checkNotNull(plus);
            return new DataMembersInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return newSubcomponent((DocumentListFragment)plus);
        }
    }

    /**
     * Creates a PlanningOverviewSubcomponent for each PlanningOverview activity.
     */
    public static final class PlanningOverviewSubcomponentFactory implements PlanningOverviewComponent.Builder {
        public final ActivityComponentImpl component;

        public PlanningOverviewSubcomponentFactory(ActivityComponentImpl component, TokenMembersInjector tokenMembersInjector) {
            this(component);
        }

        public PlanningOverviewSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public PlanningOverviewComponent build(PlanningOverview plus) {
            Checks.checkNotNull(plus);
            return new PlanningOverviewSubcomponent(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((PlanningOverview)plus);
        }
    }

    /**
     * Creates a PlaceLandingInjector for each PlaceLandingActivity.
     */
    public static final class PlaceLandingSubcomponentFactory implements PlaceLandingComponent.Builder {
        public final ActivityComponentImpl component;

        public PlaceLandingSubcomponentFactory(ActivityComponentImpl component, SignaturePopUpInjector signaturePopUpInjector) {
            this(component);
        }

        public PlaceLandingSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public PlaceLandingComponent build(PlaceLandingActivity plus) {
            Checks.checkNotNull(plus);
            return new PlaceLandingInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((PlaceLandingActivity)plus);
        }
    }

    /**
     * Creates a PermissionsActivityInjector for each PermissionsActivity, returned as a
     * JobSubcomponent.
     */
    public static final class PermissionsActivitySubcomponentBuilder implements JobSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public PermissionsActivitySubcomponentBuilder(ActivityComponentImpl component, ViewModelMembersInjector viewModelMembersInjector) {
            this(component);
        }

        public PermissionsActivitySubcomponentBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        public JobSubcomponent build(PermissionsActivity plus) {
            Checks.checkNotNull(plus);
            return new PermissionsActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            // Untyped entry point; any argument that is not a PermissionsActivity fails here with
            // ClassCastException.
            return build((PermissionsActivity)plus);
        }
    }

    /**
     * Creates a PlanningScanDocumentInjector for each PlanningScanDocumentActivity.
     */
    public static final class PlanningScanDocumentSubcomponentFactory implements PlanningScanDocumentComponent.Builder {
        public final ActivityComponentImpl component;

        public PlanningScanDocumentSubcomponentFactory(ActivityComponentImpl component, ImageMembersInjector imageMembersInjector) {
            this(component);
        }

        public PlanningScanDocumentSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public PlanningScanDocumentComponent build(PlanningScanDocumentActivity plus) {
            Checks.checkNotNull(plus);
            return new PlanningScanDocumentInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((PlanningScanDocumentActivity)plus);
        }
    }

    /**
     * Creates a PalletScanningInjector for each PalletScanning activity and exposes it as a
     * ProviderSubcomponent.
     */
    public static final class PalletScanningBuilder implements ProviderSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public PalletScanningBuilder(ActivityComponentImpl component, BasicMembersInjector basicMembersInjector) {
            this(component);
        }

        public PalletScanningBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        public ProviderSubcomponent build(PalletScanning plus) {
            Checks.checkNotNull(plus);
            return new PalletScanningInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((PalletScanning)plus);
        }
    }

    /**
     * Creates a PicturesGalleryPreviewInjector per PicturesGalleryPreview; the typed method is
     * createInjector.
     */
    public static final class PicturesGalleryPreviewBuilder implements PicturesGalleryPreviewComponent.Builder {
        public final ActivityComponentImpl component;

        public PicturesGalleryPreviewBuilder(ActivityComponentImpl component, SignatureCaptureInjector signatureCaptureInjector) {
            this(component);
        }

        public PicturesGalleryPreviewBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        public PicturesGalleryPreviewComponent createInjector(PicturesGalleryPreview plus) {
            Checks.checkNotNull(plus);
            return new PicturesGalleryPreviewInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return createInjector((PicturesGalleryPreview)plus);
        }
    }

    /**
     * Creates a JobListScreenInjector for each JobListScreen, returned as an ActivitySubcomponent.
     */
    public static final class JobListScreenSubcomponentFactory implements ActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

        public JobListScreenSubcomponentFactory(ActivityComponentImpl component, WorkerModule1 workerModule1) {
            this(component);
        }

        public JobListScreenSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public ActivitySubcomponent build(JobListScreen plus) {
            Checks.checkNotNull(plus);
            return new JobListScreenInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((JobListScreen)plus);
        }
    }

    /**
     * Applies the same factory steps to MainService, a service rather than an activity, returning
     * a MainServiceInjector.
     */
    public static final class MainServiceSubcomponentFactory implements MainServiceComponent.Builder {
        public final ActivityComponentImpl component;

        public MainServiceSubcomponentFactory(ActivityComponentImpl component, SimpleMembersInjector simpleMembersInjector) {
            this(component);
        }

        public MainServiceSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public MainServiceComponent build(MainService plus) {
            Checks.checkNotNull(plus);
            return new MainServiceInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            // The cast admits only MainService instances; other types fail before
            // Checks.checkNotNull is reached.
            return build((MainService)plus);
        }
    }

    /**
     * Creates a PalletsActivityNewInjector for each PalletsActivityNew, returned as a
     * BroadcastSubcomponent.
     */
    public static final class PalletsActivityNewSubcomponentFactory implements BroadcastSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public PalletsActivityNewSubcomponentFactory(ActivityComponentImpl component, ExtendedMembersInjector extendedMembersInjector) {
            this(component);
        }

        public PalletsActivityNewSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public BroadcastSubcomponent build(PalletsActivityNew plus) {
            Checks.checkNotNull(plus);
            return new PalletsActivityNewInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((PalletsActivityNew)plus);
        }
    }

    /**
     * Creates a PlanningItemDetailSubcomponent for each PlanningItemDetailActivity; the typed
     * method is bindPlanningItemDetailActivity.
     */
    public static final class PlanningItemDetailSubcomponentFactory implements PlanningItemDetailComponent.Builder {
        public final ActivityComponentImpl component;

        public PlanningItemDetailSubcomponentFactory(ActivityComponentImpl component, SignatureSummaryInjector signatureSummaryInjector) {
            this(component);
        }

        public PlanningItemDetailSubcomponentFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        public PlanningItemDetailComponent bindPlanningItemDetailActivity(PlanningItemDetailActivity plus) {
            Checks.checkNotNull(plus);
            return new PlanningItemDetailSubcomponent(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return bindPlanningItemDetailActivity((PlanningItemDetailActivity)plus);
        }
    }

    /**
     * Creates a PairingActivityInjector for each PairingActivity, returned as a
     * DialogSubcomponent.
     */
    public static final class PairingActivitySubcomponentBuilder implements DialogSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public PairingActivitySubcomponentBuilder(ActivityComponentImpl component, ReportMembersInjector reportMembersInjector) {
            this(component);
        }

        public PairingActivitySubcomponentBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        public DialogSubcomponent build(PairingActivity plus) {
            Checks.checkNotNull(plus);
            return new PairingActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            return build((PairingActivity)plus);
        }
    }

    /**
     * Creates a MandatoryBlockActivityInjector for each MandatoryBlockActivity, returned as a
     * ViewModelSubcomponent.
     */
    public static final class MandatoryBlockBuilder implements ViewModelSubcomponent.Builder {
        public final ActivityComponentImpl component;

        public MandatoryBlockBuilder(ActivityComponentImpl component, SetPictureEditDocumentActivityInjector setPictureEditDocumentActivityInjector) {
            this(component);
        }

        public MandatoryBlockBuilder(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Null-checks the activity, then builds a fresh injector bound to the shared component;
         * repeated calls never reuse an earlier injector.
         */
        public ViewModelSubcomponent createInjector(MandatoryBlockActivity plus) {
            Checks.checkNotNull(plus);
            return new MandatoryBlockActivityInjector(component, plus, null);
        }

        @Override
        public AndroidInjector create(Object plus) {
            // Casts and delegates to createInjector. A null passes the cast and reaches the null
            // check, while a wrong type fails here.
            return createInjector((MandatoryBlockActivity)plus);
        }
    }
}
