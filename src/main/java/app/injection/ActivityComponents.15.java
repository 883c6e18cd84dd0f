/*
 * Turns individual activity and fragment instances into injectors that share one
 * ActivityComponentImpl, and fills fields on five kinds of entry fragment. A caller first passes a
 * screen object to a factory's create(Object). The factory casts it to its one accepted type,
 * rejects null and builds the matching injector around the stored component. The caller then hands
 * the same object to the injector's inject(Object), which casts it again and runs injectAndReturn.
 * That method pulls each dependency through static accessors on ActivityComponentImpl. The only
 * shared state is the final component reference that every nested class keeps, so a factory can be
 * reused for any number of screens.
 */
package app.injection;
import app.activity.BaseOverviewActivity;
import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.LanguageSettingActivity;
import com.galdavik.txflexapp.activities.NfcOffActivity;
import com.galdavik.txflexapp.activities.PictureInfoActivity;
import com.galdavik.txflexapp.activities.RDDActivity;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.TextmessagesNewActivity;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.views.activities.ProductLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.planning.views.activities.ProductScanning;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.settings.ShareLogsActivity;
import dagger.android.AndroidInjector;
import app.melvinix.BarcodeScanningActivity;
import app.entry.BarcodeEntryFragment;
import app.entry.BaseFragmentInjector;
import app.entry.ChoiceFragment;
import app.entry.DateTimeFragment;
import app.entry.PictureEntryFragment;
import app.entry.ScanNfcEntryFragment;
import app.picture.PictureService;
import app.questionpath.control.BusyQuestionPathRepository;
import app.settings.PictureSettingsApplier;
import support.InjectHelper;

/**
 * Holds nothing but static nested classes, so it is declared abstract and never instantiated.
 * Because each nested class is static, none of them needs an enclosing instance of this type; they
 * are created directly with a component reference.
 */
public abstract class ActivityComponents {
    /**
     * Fills a ScanNfcEntryFragment with the base members that InjectHelper supplies. Unlike the
     * picture-entry injector below, it sets no repository, settings applier or picture service.
     */
    public static final class FragmentMembersInjector2 implements ScanNfcEntryInjector {
        /**
         * Points at this same object. It is assigned once in the constructor and can't change
         * afterwards because it is final.
         */
        public final FragmentMembersInjector2 self;
        /**
         * Parent component that injectAndReturn uses for every provider lookup, so injected
         * objects come from that component's graph and not from the fragment.
         */
        public final ActivityComponentImpl component;

         /**
          * Three-argument form, matching the shape the factories in this file use for their
          * injectors. It forwards to the two-argument constructor, which stores only the
          * component.
          */
         public FragmentMembersInjector2(
            ActivityComponentImpl activityComponent, ScanNfcEntryFragment instance, ScanNfcModule scanNfcModule) {
          this(activityComponent, instance);
        }

        public FragmentMembersInjector2(
            ActivityComponentImpl activityComponent, ScanNfcEntryFragment instance) {
          this.self = this;
          this.component = activityComponent;
        }
         /**
          * Typed entry point. It runs the full injection and drops the returned reference, because
          * the caller already holds the fragment.
          */
         public void inject(ScanNfcEntryFragment instance) {
          injectAndReturn(instance);
        }
         /**
          * Sets the fragment's fields in place and hands back the very object it was given, so a
          * caller can inject and use the fragment in one expression. The provider is fetched from
          * the component on every call, so injecting the same fragment twice repeats the work.
          */
         public final ScanNfcEntryFragment injectAndReturn(ScanNfcEntryFragment instance) {
          InjectHelper.injectMembers(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
          return instance;
        }

        /**
         * Bridges the untyped injector contract to the typed overload. Anything that is not a
         * ScanNfcEntryFragment fails here with ClassCastException before any field is touched.
         */
        @Override
        public void inject(Object instance) {
          inject((ScanNfcEntryFragment) instance);
        }
    }

    /**
     * Injects a PictureEntryFragment. It is the only injector here that sets fields beyond the
     * InjectHelper members: a question-path repository, a picture settings applier and a picture
     * service.
     */
    public static final class ContentMembersInjector implements PictureEntryInjector {
        public final ContentMembersInjector self;
        public final ActivityComponentImpl component;

         /**
          * Called with a module argument by the factory shape used in this file. Like the other
          * fragment injectors, it keeps only the component through the delegated constructor.
          */
         public ContentMembersInjector(
            ActivityComponentImpl activityComponent, PictureEntryFragment instance, PictureEntryModule pictureEntryModule) {
          this(activityComponent, instance);
        }

        public ContentMembersInjector(
            ActivityComponentImpl activityComponent, PictureEntryFragment instance) {
          this.self = this;
          this.component = activityComponent;
        }
         public void inject(PictureEntryFragment instance) {
          injectAndReturn(instance);
        }
         /**
          * Base members go in first through InjectHelper, then the three BaseFragmentInjector
          * setters run in the order written. Each provider's get() is called during this method,
          * so the fragment receives whatever those providers hand out at injection time. Whether
          * that object is shared or new depends on how the component scopes the binding.
          */
         public final PictureEntryFragment injectAndReturn(PictureEntryFragment instance) {
          InjectHelper.injectMembers(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
          // The provider result is cast to BusyQuestionPathRepository. If the binding produced
          // another type, a ClassCastException would stop injection after the base members were
          // already set, leaving the fragment only partly filled.
          BaseFragmentInjector.injectQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentImpl.questionPathPresenterProvider(component).get());
          // The applier is obtained through its own accessor and cast to PictureSettingsApplier.
          // The call happens before the picture service is fetched, so a failure here leaves that
          // field unset too.
          BaseFragmentInjector.injectPictureSettingsApplier(instance, (PictureSettingsApplier) ActivityComponentImpl.pictureSettingsApplierProvider(component).get());
          // The picture service is read from the accessor named permissionsActivityProvider. The
          // cast to PictureService is what ties that accessor's output to this field.
          BaseFragmentInjector.injectPictureService(instance, (PictureService) ActivityComponentImpl.permissionsActivityProvider(component).get());
          return instance;
        }

        /**
         * The cast limits this injector to PictureEntryFragment. Passing a fragment of a sibling
         * entry type fails with ClassCastException instead of being injected with the picture
         * dependencies.
         */
        @Override
        public void inject(Object instance) {
          inject((PictureEntryFragment) instance);
        }
    }

    /**
     * Injector for DateTimeFragment that sets only the InjectHelper members.
     * ViewSubcomponentFactory further down is the factory that constructs it.
     */
    public static final class HandlerMembersInjector implements DateTimeFragmentInjector {
        public final HandlerMembersInjector self;
        public final ActivityComponentImpl component;

         /**
          * Accepts the module slot that ViewSubcomponentFactory fills with null, then keeps only
          * the component.
          */
         public HandlerMembersInjector(
            ActivityComponentImpl activityComponent, DateTimeFragment instance, DateTimeModule dateTimeModule) {
          this(activityComponent, instance);
        }

        public HandlerMembersInjector(
            ActivityComponentImpl activityComponent, DateTimeFragment instance) {
          this.self = this;
          this.component = activityComponent;
        }
         public void inject(DateTimeFragment instance) {
          injectAndReturn(instance);
        }
         /**
          * A single InjectHelper pass using the component's gallery provider; the same fragment
          * object is returned, so the caller's reference stays valid.
          */
         public final DateTimeFragment injectAndReturn(DateTimeFragment instance) {
          InjectHelper.injectMembers(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
          return instance;
        }

        /**
         * Entry from the generic injector interface. The cast rejects any object that is not a
         * DateTimeFragment with ClassCastException.
         */
        @Override
        public void inject(Object instance) {
          inject((DateTimeFragment) instance);
        }
    }

    /**
     * Injector for ChoiceFragment that sets only the InjectHelper members. It is created by
     * ListenerInjectorFactory with a null module argument.
     */
    public static final class ListenerMembersInjector2 implements ChoiceFragmentInjector {
        public final ListenerMembersInjector2 self;
        public final ActivityComponentImpl component;

         public ListenerMembersInjector2(
            ActivityComponentImpl activityComponent, ChoiceFragment instance, ChoiceModule choiceModule) {
          this(activityComponent, instance);
        }

        public ListenerMembersInjector2(
            ActivityComponentImpl activityComponent, ChoiceFragment instance) {
          this.self = this;
          this.component = activityComponent;
        }
         public void inject(ChoiceFragment instance) {
          injectAndReturn(instance);
        }
         /**
          * One InjectHelper call with the component's gallery provider. No BaseFragmentInjector
          * setters run for choice fragments.
          */
         public final ChoiceFragment injectAndReturn(ChoiceFragment instance) {
          InjectHelper.injectMembers(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
          return instance;
        }

        /**
         * Narrowing cast from the untyped contract; a wrong type throws ClassCastException before
         * injection starts.
         */
        @Override
        public void inject(Object instance) {
          inject((ChoiceFragment) instance);
        }
    }

    /**
     * Injector for BarcodeEntryFragment, built by ReceiverInjectorFactory. It sets only the
     * InjectHelper members from the component's gallery provider.
     */
    public static final class AndroidInjectorImpl implements BarcodeEntryFragmentInjector {
        public final AndroidInjectorImpl self;
        public final ActivityComponentImpl component;

         public AndroidInjectorImpl(
            ActivityComponentImpl activityComponent, BarcodeEntryFragment instance, BarcodeEntryModule barcodeEntryModule) {
          this(activityComponent, instance);
        }

        public AndroidInjectorImpl(
            ActivityComponentImpl activityComponent, BarcodeEntryFragment instance) {
          this.self = this;
          this.component = activityComponent;
        }
         public void inject(BarcodeEntryFragment instance) {
          injectAndReturn(instance);
        }
         /**
          * Same in-place injection as the other base-only injectors. The returned reference is
          * identical to the argument.
          */
         public final BarcodeEntryFragment injectAndReturn(BarcodeEntryFragment instance) {
          InjectHelper.injectMembers(instance, ActivityComponentImpl.picturesGalleryActivityProvider(component));
          return instance;
        }

        /**
         * Casts to BarcodeEntryFragment so the untyped call lands on the typed overload. Other
         * types throw ClassCastException.
         */
        @Override
        public void inject(Object instance) {
          inject((BarcodeEntryFragment) instance);
        }
    }

    /**
     * Produces a LanguageSettingActivityInjector for a given activity. The factory holds only the
     * component, so one instance can serve many activities.
     */
    public static final class LanguageSettingActivitySubcomponentFactory implements LanguageSettingActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         /**
          * The module passed here is not stored; the call forwards to the one-argument
          * constructor, so the factory's state is the component alone.
          */
         public LanguageSettingActivitySubcomponentFactory(
            ActivityComponentImpl activityComponent, JobModule1 jobModule1) {
          this(activityComponent);
        }

        public LanguageSettingActivitySubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Precondition: the activity must not be null. checkNotNull throws NullPointerException
          * before any injector exists. null fills the injector's module position.
          */
         public LanguageSettingActivitySubcomponent newComponent(LanguageSettingActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new LanguageSettingActivityInjector(component, instance, null);
        }

        /**
         * The cast happens before the null check, so create(null) passes the cast and then fails
         * in checkNotNull with NullPointerException, while create(new Object()) fails at the cast
         * with ClassCastException.
         */
        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((LanguageSettingActivity) instance);
        }
    }

    /**
     * Factory for AlarmClockActivityInjector. Its typed method is named build, while most
     * factories here use newComponent; callers going through create don't need to know which.
     */
    public static final class AlarmClockActivitySubcomponentBuilder implements AlarmClockActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public AlarmClockActivitySubcomponentBuilder(
            ActivityComponentImpl activityComponent, AlarmClockModule alarmClockModule) {
          this(activityComponent);
        }

        public AlarmClockActivitySubcomponentBuilder(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Null-checks the alarm clock activity, then wraps the stored component and the activity
          * in a new injector. A fresh injector is made on every call.
          */
         public AlarmClockActivitySubcomponent build(AlarmClockActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new AlarmClockActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return build((AlarmClockActivity) instance);
        }
    }

    /**
     * Links DateTimeFragment to the HandlerMembersInjector defined above, creating one injector
     * per fragment instance.
     */
    public static final class ViewSubcomponentFactory implements DateTimeFragmentInjector.Builder {
        public final ActivityComponentImpl component;

         public ViewSubcomponentFactory(
            ActivityComponentImpl activityComponent, DateTimeSubcomponentModule dateTimeSubcomponentModule) {
          this(activityComponent);
        }

        public ViewSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Rejects a null fragment before construction. The new HandlerMembersInjector receives
          * null for its module, which its three-argument constructor does not keep.
          */
         public DateTimeFragmentInjector newComponent(DateTimeFragment instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new HandlerMembersInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((DateTimeFragment) instance);
        }
    }

    /**
     * Links ChoiceFragment to ListenerMembersInjector2. The factory holds only the shared
     * component.
     */
    public static final class ListenerInjectorFactory implements ChoiceFragmentInjector.Builder {
        public final ActivityComponentImpl component;

         public ListenerInjectorFactory(
            ActivityComponentImpl activityComponent, ChoiceSubcomponentModule choiceSubcomponentModule) {
          this(activityComponent);
        }

        public ListenerInjectorFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * A null fragment is refused with NullPointerException. Otherwise a new
          * ListenerMembersInjector2 is built with a null module argument.
          */
         public ChoiceFragmentInjector createInjector(ChoiceFragment instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new ListenerMembersInjector2(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return createInjector((ChoiceFragment) instance);
        }
    }

    /**
     * Links BarcodeEntryFragment to AndroidInjectorImpl, the base-only injector defined above.
     */
    public static final class ReceiverInjectorFactory implements BarcodeEntryFragmentInjector.Builder {
        public final ActivityComponentImpl component;

         public ReceiverInjectorFactory(
            ActivityComponentImpl activityComponent, BarcodeEntrySubcomponentModule barcodeEntrySubcomponentModule) {
          this(activityComponent);
        }

        public ReceiverInjectorFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Null-checks the fragment and returns a new AndroidInjectorImpl over the shared
          * component. The module position is passed as null.
          */
         public BarcodeEntryFragmentInjector createInjector(BarcodeEntryFragment instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new AndroidInjectorImpl(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return createInjector((BarcodeEntryFragment) instance);
        }
    }

    /**
     * Factory for HomeActivityInjector. It reads its component through this.component, which is
     * the same final field the other factories use without the qualifier.
     */
    public static final class HomeActivityInjectorFactory implements HomeActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

        public HomeActivityInjectorFactory(ActivityComponentImpl component, HomeActivityModule homeActivityModule) {
            this(component);
        }

        public HomeActivityInjectorFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Fails fast on a null HomeActivity, then builds a new injector around the stored
         * component with null in the module slot.
         */
        public HomeActivitySubcomponent newSubcomponent(HomeActivity instance) {
            dagger.internal.Preconditions.checkNotNull(instance);

            return new HomeActivityInjector(this.component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
            return newSubcomponent((HomeActivity) instance);
        }
    }

    /**
     * Builds an ApplicationServiceInjector for a BaseOverviewActivity. Because the cast in create
     * accepts subclasses, any activity extending BaseOverviewActivity is routed to this same
     * injector type.
     */
    public static final class NotificationSubcomponentFactory implements BaseOverviewActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public NotificationSubcomponentFactory(
            ActivityComponentImpl activityComponent, BaseOverviewModule baseOverviewModule) {
          this(activityComponent);
        }

        public NotificationSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * After the null check, each call returns a separate ApplicationServiceInjector tied to
          * the given activity and the shared component.
          */
         public BaseOverviewActivitySubcomponent newComponent(BaseOverviewActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new ApplicationServiceInjector(component, instance, null);
        }

        /**
         * The cast limits this factory to BaseOverviewActivity; any other object throws
         * ClassCastException.
         */
        @Override
        public AndroidInjector create(Object instance) {
          // the subcomponent is built for the activity that was passed in
          return newComponent((BaseOverviewActivity) instance);
        }
    }

    /**
     * Factory for ShareLogsActivityInjector, holding only the component shared with the other
     * factories.
     */
    public static final class ShareLogsSubcomponentFactory implements ShareLogsActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public ShareLogsSubcomponentFactory(
            ActivityComponentImpl activityComponent, ShareLogsModule shareLogsModule) {
          this(activityComponent);
        }

        public ShareLogsSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Throws NullPointerException for a null activity; otherwise a new injector is returned
          * with the module position left null.
          */
         public ShareLogsActivitySubcomponent newComponent(ShareLogsActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new ShareLogsActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((ShareLogsActivity) instance);
        }
    }

    /**
     * Factory for PictureInfoActivityInjector. Its typed method is called build.
     */
    public static final class PictureInfoSubcomponentFactory implements PictureInfoActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

        public PictureInfoSubcomponentFactory(
                ActivityComponentImpl activityComponent,
                PictureInfoModule pictureInfoModule
        ) {
            this(activityComponent);
        }
         public PictureInfoSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Null-checks the picture info activity, then wraps it with the stored component. The
          * third constructor argument is always null here.
          */
         public PictureInfoActivitySubcomponent build(PictureInfoActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new PictureInfoActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return build((PictureInfoActivity) instance);
        }

    }

    /**
     * Factory for DocScannerGalleryActivityInjector; its typed method is named newSubcomponent.
     */
    public static final class DocScannerGallerySubcomponentFactory implements DocScannerGalleryActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public DocScannerGallerySubcomponentFactory(
            ActivityComponentImpl activityComponent, DocScannerGalleryModule docScannerGalleryModule) {
          this(activityComponent);
        }

        public DocScannerGallerySubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * A null gallery activity is refused before construction. Each call yields a distinct
          * injector sharing the same component.
          */
         public DocScannerGalleryActivitySubcomponent newSubcomponent(DocScannerGalleryActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new DocScannerGalleryActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newSubcomponent((DocScannerGalleryActivity) instance);
        }
    }

    /**
     * Factory for CustomCameraActivityInjector over the shared component.
     */
    public static final class CustomCameraSubcomponentFactory implements CustomCameraActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public CustomCameraSubcomponentFactory(
            ActivityComponentImpl activityComponent, CustomCameraModule customCameraModule) {
          this(activityComponent);
        }

        public CustomCameraSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Enforces a non-null camera activity, then builds the injector with null in its module
          * argument.
          */
         public CustomCameraActivitySubcomponent newComponent(CustomCameraActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new CustomCameraActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((CustomCameraActivity) instance);
        }
    }

    /**
     * Factory for SetPictureEditDocumentActivityInjector.
     */
    public static final class SetPictureEditDocumentSubcomponentFactory implements SetPictureEditDocumentActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public SetPictureEditDocumentSubcomponentFactory(
            ActivityComponentImpl activityComponent, SetPictureEditDocumentModule setPictureEditDocumentModule) {
          this(activityComponent);
        }

        public SetPictureEditDocumentSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Refuses null with NullPointerException; otherwise returns a fresh injector for this
          * edit-document activity.
          */
         public SetPictureEditDocumentActivitySubcomponent newComponent(SetPictureEditDocumentActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new SetPictureEditDocumentActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((SetPictureEditDocumentActivity) instance);
        }
    }

    /**
     * Factory for NfcOffActivityInjector. Its parameters are named activity rather than instance,
     * with the same behaviour as the other factories.
     */
    public static final class NfcOffSubcomponentFactory implements NfcOffActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public NfcOffSubcomponentFactory(
            ActivityComponentImpl activityComponent, NfcOffModule nfcOffModule) {
          this(activityComponent);
        }

        public NfcOffSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Null-checks the NFC-off activity and builds its injector with the shared component and
          * a null module argument.
          */
         public NfcOffActivitySubcomponent newComponent(NfcOffActivity activity) {
          dagger.internal.Preconditions.checkNotNull(activity);
          return new NfcOffActivityInjector(component, activity, null);
        }

        @Override
        public AndroidInjector create(Object activity) {
          return newComponent((NfcOffActivity) activity);
        }
    }

    /**
     * Factory for LoginLogoutQuestionPathActivityInjector. Its typed method is
     * bindLoginLogoutActivity, and its module type is DeviceModule1.
     */
    public static final class LoginLogoutActivityBuilder implements LoginLogoutQuestionPathActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public LoginLogoutActivityBuilder(
            ActivityComponentImpl activityComponent, DeviceModule1 deviceModule1) {
          this(activityComponent);
        }

        public LoginLogoutActivityBuilder(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Rejects null, then returns a new injector bound to the login/logout question path
          * activity.
          */
         public LoginLogoutQuestionPathActivitySubcomponent bindLoginLogoutActivity(LoginLogoutQuestionPathActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new LoginLogoutQuestionPathActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return bindLoginLogoutActivity((LoginLogoutQuestionPathActivity) instance);
        }
    }

    /**
     * Factory for TrailerScanningActivityInjector.
     */
    public static final class TrailerScanningSubcomponentFactory implements TrailerScanningActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public TrailerScanningSubcomponentFactory(
            ActivityComponentImpl activityComponent, TrailerScanningModule trailerScanningModule) {
          this(activityComponent);
        }

        public TrailerScanningSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * A null trailer-scanning activity throws before construction; otherwise one new injector
          * is made per call.
          */
         public TrailerScanningActivitySubcomponent newComponent(TrailerScanningActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new TrailerScanningActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((TrailerScanningActivity) instance);
        }
    }

    /**
     * Factory for UnplannedActivitiesActivityInjector over the shared component.
     */
    public static final class UnplannedActivitiesSubcomponentFactory implements UnplannedActivitiesActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public UnplannedActivitiesSubcomponentFactory(
            ActivityComponentImpl activityComponent, UnplannedActivitiesModule unplannedActivitiesModule) {
          this(activityComponent);
        }

        public UnplannedActivitiesSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Requires a non-null activity, then constructs the injector with null in the module
          * slot.
          */
         public UnplannedActivitiesActivitySubcomponent newComponent(UnplannedActivitiesActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new UnplannedActivitiesActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((UnplannedActivitiesActivity) instance);
        }
    }

    /**
     * Serves TextmessagesNewActivity and builds TextmessagesNewActivityInjector. It is separate
     * from TextmessagesSubcomponentFactory below, which handles TextmessagesActivity with its own
     * injector type.
     */
    public static final class TextMessagesActivityInjectorFactory implements TextmessagesNewActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

        public TextMessagesActivityInjectorFactory(ActivityComponentImpl component, TextmessagesNewModule module) {
            this(component);
        }

        public TextMessagesActivityInjectorFactory(ActivityComponentImpl component) {
            this.component = component;
        }

        /**
         * Null-checks the new-message activity and creates its injector from this.component.
         */
        public TextmessagesNewActivitySubcomponent createInjector(TextmessagesNewActivity instance) {
            dagger.internal.Preconditions.checkNotNull(instance);

            return new TextmessagesNewActivityInjector(this.component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
            return createInjector((TextmessagesNewActivity) instance);
        }
    }

    /**
     * Handles TextmessagesActivity. An object of the new-message activity type is served by the
     * factory above, not by this one.
     */
    public static final class TextmessagesSubcomponentFactory implements TextmessagesActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public TextmessagesSubcomponentFactory(
            ActivityComponentImpl activityComponent, TextmessagesModule textmessagesModule) {
          this(activityComponent);
        }

        public TextmessagesSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Fails on null, otherwise returns a new TextmessagesActivityInjector with a null module
          * argument.
          */
         public TextmessagesActivitySubcomponent newComponent(TextmessagesActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new TextmessagesActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((TextmessagesActivity) instance);
        }
    }

    /**
     * Factory for SpecialPalletActivityInjector.
     */
    public static final class SpecialPalletSubcomponentFactory implements SpecialPalletActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public SpecialPalletSubcomponentFactory(
            ActivityComponentImpl activityComponent, SpecialPalletModule specialPalletModule) {
          this(activityComponent);
        }

        public SpecialPalletSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Null-checks the pallet activity before building its injector around the shared
          * component.
          */
         public SpecialPalletActivitySubcomponent newComponent(SpecialPalletActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new SpecialPalletActivityInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((SpecialPalletActivity) instance);
        }
    }

    /**
     * Factory for SignatureSummaryInjector. The accepted type is the SignatureSummary class
     * itself.
     */
    public static final class SignatureSummarySubcomponentFactory implements SignatureSummarySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public SignatureSummarySubcomponentFactory(
            ActivityComponentImpl activityComponent, SignatureSummaryModule signatureSummaryModule) {
          this(activityComponent);
        }

        public SignatureSummarySubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Refuses a null SignatureSummary; otherwise a new injector is built with null as its
          * module.
          */
         public SignatureSummarySubcomponent newComponent(SignatureSummary instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new SignatureSummaryInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((SignatureSummary) instance);
        }
    }

    /**
     * Factory that builds SignaturePopUpInjector for SignaturePopUpActivity.
     */
    public static final class SignaturePopUpSubcomponentFactory implements SignaturePopUpActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public SignaturePopUpSubcomponentFactory(
            ActivityComponentImpl activityComponent, SignaturePopUpModule signaturePopUpModule) {
          this(activityComponent);
        }

        public SignaturePopUpSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * A null pop-up activity throws NullPointerException; otherwise each call returns a new
          * SignaturePopUpInjector.
          */
         public SignaturePopUpActivitySubcomponent newComponent(SignaturePopUpActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new SignaturePopUpInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((SignaturePopUpActivity) instance);
        }
    }

    /**
     * Factory that builds SignatureCaptureInjector for SignatureCaptureActivity.
     */
    public static final class SignatureCaptureSubcomponentFactory implements SignatureCaptureActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public SignatureCaptureSubcomponentFactory(
            ActivityComponentImpl activityComponent, SignatureCaptureModule signatureCaptureModule) {
          this(activityComponent);
        }

        public SignatureCaptureSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Enforces a non-null capture activity, then constructs its injector with null in the
          * module position.
          */
         public SignatureCaptureActivitySubcomponent newComponent(SignatureCaptureActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new SignatureCaptureInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((SignatureCaptureActivity) instance);
        }
    }

    /**
     * Factory that builds SettingInjector for SettingActivity.
     */
    public static final class SettingSubcomponentFactory implements SettingActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public SettingSubcomponentFactory(
            ActivityComponentImpl activityComponent, SettingModule settingModule) {
          this(activityComponent);
        }

        public SettingSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Null-checks the settings activity and wraps it with the stored component.
          */
         public SettingActivitySubcomponent newComponent(SettingActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new SettingInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((SettingActivity) instance);
        }
    }

    /**
     * Factory that builds ServiceTimesInjector for ServiceTimesActivity.
     */
    public static final class ServiceTimesSubcomponentFactory implements ServiceTimesActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public ServiceTimesSubcomponentFactory(
            ActivityComponentImpl activityComponent, ServiceTimesModule serviceTimesModule) {
          this(activityComponent);
        }

        public ServiceTimesSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Rejects a null activity before construction and passes null for the module argument.
          */
         public ServiceTimesActivitySubcomponent newComponent(ServiceTimesActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new ServiceTimesInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((ServiceTimesActivity) instance);
        }
    }

    /**
     * Accepts BarcodeScanningActivity and produces a PlanningInjector. The injector type to look
     * at when changing barcode scanning injection is therefore PlanningInjector.
     */
    public static final class RecyclerItemSubcomponentFactory implements BarcodeScanningActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public RecyclerItemSubcomponentFactory(
            ActivityComponentImpl activityComponent, BarcodeScanningModule barcodeScanningModule) {
          this(activityComponent);
        }

        public RecyclerItemSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * After the null check, each call returns a new PlanningInjector tied to the given
          * barcode scanning activity.
          */
         public BarcodeScanningActivitySubcomponent newComponent(BarcodeScanningActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new PlanningInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((BarcodeScanningActivity) instance);
        }
    }

    /**
     * Factory that builds ScanDocumentOverviewInjector for the document overview activity.
     */
    public static final class ScanDocumentOverviewSubcomponentFactory implements ScanDocumentOverviewActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public ScanDocumentOverviewSubcomponentFactory(
            ActivityComponentImpl activityComponent, ScanDocumentOverviewModule scanDocumentOverviewModule) {
          this(activityComponent);
        }

        public ScanDocumentOverviewSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Throws on a null overview activity; otherwise returns a fresh injector over the shared
          * component.
          */
         public ScanDocumentOverviewActivitySubcomponent newComponent(ScanDocumentOverviewActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new ScanDocumentOverviewInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((ScanDocumentOverviewActivity) instance);
        }
    }

    /**
     * Factory that builds ScanDocumentDetailInjector for the document detail activity.
     */
    public static final class ScanDocumentDetailSubcomponentFactory implements ScanDocumentDetailActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public ScanDocumentDetailSubcomponentFactory(
            ActivityComponentImpl activityComponent, ScanDocumentDetailModule scanDocumentDetailModule) {
          this(activityComponent);
        }

        public ScanDocumentDetailSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Null-checks the detail activity and constructs its injector with a null module
          * argument.
          */
         public ScanDocumentDetailActivitySubcomponent newComponent(ScanDocumentDetailActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new ScanDocumentDetailInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((ScanDocumentDetailActivity) instance);
        }
    }

    /**
     * Factory that builds RDDInjector for RDDActivity; its typed method is named createInjector.
     */
    public static final class RDDSubcomponentFactory implements RDDActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public RDDSubcomponentFactory(
            ActivityComponentImpl activityComponent, RDDModule rDDModule) {
          this(activityComponent);
        }

        public RDDSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * A null RDDActivity is refused; otherwise a new RDDInjector is made over the stored
          * component.
          */
         public RDDActivitySubcomponent createInjector(RDDActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new RDDInjector(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return createInjector((RDDActivity) instance);
        }
    }

    /**
     * Implements QuestionPathActivityComponent.Builder but instantiates the class named
     * QuestionPathActivitySubcomponent, so the interface and the concrete class carry
     * swapped-looking names.
     */
    public static final class QuestionPathSubcomponentFactory implements QuestionPathActivityComponent.Builder {
        public final ActivityComponentImpl component;

         public QuestionPathSubcomponentFactory(
            ActivityComponentImpl activityComponent, ProviderModule2 providerModule2) {
          this(activityComponent);
        }

        public QuestionPathSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Null-checks the question path activity, then builds a QuestionPathActivitySubcomponent
          * with null as its module.
          */
         public QuestionPathActivityComponent build(QuestionPathActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new QuestionPathActivitySubcomponent(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return build((QuestionPathActivity) instance);
        }
    }

    /**
     * Implements ProductScanningComponent.Builder and instantiates ProductScanningSubcomponent for
     * a ProductScanning screen.
     */
    public static final class ProductScanningSubcomponentFactory implements ProductScanningComponent.Builder {
        public final ActivityComponentImpl component;

         public ProductScanningSubcomponentFactory(
            ActivityComponentImpl activityComponent, ProductScanningModule productScanningModule) {
          this(activityComponent);
        }

        public ProductScanningSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Rejects a null ProductScanning, then returns a new subcomponent over the shared
          * component.
          */
         public ProductScanningComponent newComponent(ProductScanning instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new ProductScanningSubcomponent(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((ProductScanning) instance);
        }
    }

    /**
     * Implements ProductListScreenComponent.Builder and instantiates
     * ProductListScreenSubcomponent.
     */
    public static final class ProductListScreenSubcomponentFactory implements ProductListScreenComponent.Builder {
        public final ActivityComponentImpl component;

         public ProductListScreenSubcomponentFactory(
            ActivityComponentImpl activityComponent, ProductListScreenModule productListScreenModule) {
          this(activityComponent);
        }

        public ProductListScreenSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Throws on null; otherwise builds the product list subcomponent with null in its module
          * slot.
          */
         public ProductListScreenComponent newComponent(ProductListScreen instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new ProductListScreenSubcomponent(component, instance, null);
        }

        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((ProductListScreen) instance);
        }
    }

    /**
     * Factory for ProductLandingActivity that builds ProductLandingSubcomponent.
     */
    public static final class ProductLandingSubcomponentFactory implements ProductLandingActivitySubcomponent.Builder {
        public final ActivityComponentImpl component;

         public ProductLandingSubcomponentFactory(
            ActivityComponentImpl activityComponent, ProductLandingModule productLandingModule) {
          this(activityComponent);
        }

        public ProductLandingSubcomponentFactory(
            ActivityComponentImpl activityComponent) {
          this.component = activityComponent;
        }
         /**
          * Null-checks the landing activity and returns a new ProductLandingSubcomponent bound to
          * the stored component.
          */
         public ProductLandingActivitySubcomponent newComponent(ProductLandingActivity instance) {
          dagger.internal.Preconditions.checkNotNull(instance);
          return new ProductLandingSubcomponent(component, instance, null);
        }

        /**
         * Casts to ProductLandingActivity, so any other object fails with ClassCastException
         * before the null check runs.
         */
        @Override
        public AndroidInjector create(Object instance) {
          return newComponent((ProductLandingActivity) instance);
        }
    }

}
