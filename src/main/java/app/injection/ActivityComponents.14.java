/*
 * Builds the objects that inject dependencies into the app's activities, fragments, dialogs and
 * one service. Each factory class keeps the shared ActivityComponentImpl. Its create method passes
 * the incoming object through Preconditions.checkNotNull, then returns a new subcomponent or
 * injector built around that same component. The subcomponent classes do the injecting: inject
 * forwards to an injectX method, which usually runs a common injector helper first and then sets
 * each field through static setter helpers. Every injected value is read from the static accessors
 * of the one ActivityComponentImpl given at construction, so a factory must be built with the
 * component whose bindings its targets should see.
 */
package app.injection;

import alarm.AlarmSupport;
import base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import di.Preconditions;
import entry.ActivitySheetDialogFragment;
import app.entry.AnomalyFragment;
import app.entry.BarcodeEntryFragment;
import app.entry.ChoiceVarFragment;
import app.entry.HyperlinkEntryFragment;
import entry.ManifestsOverviewFragment;
import app.entry.PalletEntryFragment;
import entry.PalletLabelDialog;
import app.entry.PictureEditEntryFragment;
import app.entry.PlaceEntryFragment;
import app.entry.PlanningLinkFragment;
import app.entry.ProductSpinnerFragment;
import app.entry.ProductSummaryFragment;
import app.entry.QuantityEntryFragment;
import app.entry.QuestionPathNotReadyFragment;
import app.entry.QuestionPathOverviewFragment;
import app.entry.SetDocumentEntryFragment;
import app.entry.SetPictureEntryFragment;
import app.entry.SetScanEntryFragment;
import app.entry.SignatureEntryFragment;
import app.entry.TextInputQuestionFragmentBase;
import app.fragments.TextMessageDetailFragment;
import app.fragments.TextMessagesOverviewFragment;
import app.entry.TrailerQuestionFragment;
import app.entry.UnsupportedEntryFragment;
import app.entry.ExtraInfoEntryFragment;
import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentDetailsInjector;
import app.entry.PictureEntryFragment;
import app.planning.PlanningItemDetailFragment;
import app.entry.ScanNfcEntryFragment;
import app.entry.SpinnerQuestionFragment;
import injectors.ActivityInjectorHelper;
import injectors.InjectorHelper;
import app.service.SessionFieldSetter;
import app.service.TransportFieldSetter;

/**
 * Subcomponent factories and member injectors of the application component.
 */
public abstract class ActivityComponents {
  /**
   * Injects DocumentDetailsFragment: common fragment injection first, then two class-specific
   * fields read from the shared component.
   */
  public static final class DocumentDetailsSubcomponentImpl implements DocumentDetailsSubcomponent {
    /**
     * Points at this same object; it is set once in the constructor and, being final, never
     * changes.
     */
    public final DocumentDetailsSubcomponentImpl self;

    /**
     * The component every binding is read from; all injectX calls go through its static accessors.
     */
    public final ActivityComponentImpl component;

    /**
     * The fragment argument is accepted but not stored, so injection acts on whatever instance is
     * later passed to inject.
     */
    public DocumentDetailsSubcomponentImpl(ActivityComponentImpl component,
        DocumentDetailsFragment arg0) {
      this.self = this;
      this.component = component;
    }

    /**
     * Delegates to injectDocumentDetailsFragment and drops its return value; the work happens on
     * the passed instance.
     */
    @Override
    public void inject(DocumentDetailsFragment arg0) {
      injectDocumentDetailsFragment(arg0);
    }

    /**
     * Sets fields on the given instance in a fixed order and returns that same instance so it can
     * be used directly after injection.
     */
    public final DocumentDetailsFragment injectDocumentDetailsFragment(
        DocumentDetailsFragment instance) {
      // Common injection through InjectorHelper with the component's androidInjector runs before
      // the class-specific setters, the same order used by the other fragment injectors here.
      InjectorHelper.inject(instance, ActivityComponentImpl.androidInjector(component));
      // The repository field gets the value of loggingController(component).get(), fetched at the
      // moment of this call; a second injection fetches again.
      DocumentDetailsInjector.injectRepository(instance,
          ActivityComponentImpl.loggingController(component).get());
      // The message repository field is filled from
      // languageSettingActivityProvider(component).get(); changing which accessor feeds a setter
      // changes what the fragment receives at runtime.
      DocumentDetailsInjector.injectMessageRepository(instance,
          ActivityComponentImpl.languageSettingActivityProvider(component).get());
      return instance;
    }
  }

  /**
   * Injects BarcodeEntryFragment with only the common InjectorHelper step and no class-specific
   * fields.
   */
  public static final class BarcodeEntrySubcomponentImpl implements BarcodeEntrySubcomponent {
    public final BarcodeEntrySubcomponentImpl self;

    public final ActivityComponentImpl component;

    /**
     * As in the other subcomponents, the fragment passed here is not kept; only the component is
     * stored.
     */
    public BarcodeEntrySubcomponentImpl(ActivityComponentImpl component,
        BarcodeEntryFragment arg0) {
      this.self = this;
      this.component = component;
    }

    @Override
    public void inject(BarcodeEntryFragment arg0) {
      injectBarcodeEntryFragment(arg0);
    }

    /**
     * Returns the instance it was given after the single InjectorHelper step, so any extra field
     * for this fragment would have to be added as a further setter call here.
     */
    public final BarcodeEntryFragment injectBarcodeEntryFragment(BarcodeEntryFragment instance) {
      InjectorHelper.inject(instance, ActivityComponentImpl.androidInjector(component));
      return instance;
    }
  }

  /**
   * Produces BarcodeEntrySubcomponent objects; each create call returns a new
   * BarcodeEntrySubcomponentImpl sharing this factory's component.
   */
  public static final class ReceiverInjectorFactory implements BarcodeEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ReceiverInjectorFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public BarcodeEntrySubcomponent create(BarcodeEntryFragment screen) {
      // The check is the only use of the screen in this method, since the subcomponent constructor
      // discards it.
      Preconditions.checkNotNull(screen);
      return new BarcodeEntrySubcomponentImpl(component, screen);
    }
  }

  /**
   * Creates a HomeActivityInjector for a HomeActivity; each call yields a new injector bound to
   * this factory's component.
   */
  public static final class HomeActivityInjectorFactory implements
      HomeActivitySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public HomeActivityInjectorFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public HomeActivitySubcomponent create(HomeActivity activity) {
      // The activity is checked before construction so the injector is never built for an activity
      // that fails the check.
      Preconditions.checkNotNull(activity);
      return new HomeActivityInjector(component, activity);
    }
  }

  /**
   * Creates DocScannerGalleryActivityInjector objects for DocScannerGalleryActivity, one per call,
   * all sharing the stored component.
   */
  public static final class DocScannerGallerySubcomponentFactory implements
      DocScannerGalleryActivitySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public DocScannerGallerySubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public DocScannerGalleryActivitySubcomponent create(DocScannerGalleryActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DocScannerGalleryActivityInjector(component, activity);
    }
  }

  /**
   * Creates DedicatedJobScanningInjector objects for DedicatedJobScanning screens after checking
   * the argument.
   */
  public static final class DedicatedJobScanningSubcomponentFactory implements
      DedicatedJobScanningSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public DedicatedJobScanningSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public DedicatedJobScanningSubcomponent create(DedicatedJobScanning scanning) {
      Preconditions.checkNotNull(scanning);
      return new DedicatedJobScanningInjector(component, scanning);
    }
  }

  /**
   * Creates BluetoothOffActivityInjector objects for BluetoothOffActivity after the argument
   * check.
   */
  public static final class BluetoothOffActivitySubcomponentFactory implements
      BluetoothOffActivitySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public BluetoothOffActivitySubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public BluetoothOffActivitySubcomponent create(BluetoothOffActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BluetoothOffActivityInjector(component, activity);
    }
  }

  /**
   * Injects AlarmClockActivity; it sets more fields than any other injector in this class.
   */
  public static final class AlarmClockActivityInjector implements AlarmClockActivitySubcomponent {
    public final AlarmClockActivityInjector self;

    public final ActivityComponentImpl component;

    /**
     * The activity argument is ignored; only the component is stored for later injection.
     */
    public AlarmClockActivityInjector(ActivityComponentImpl component,
        AlarmClockActivity activity) {
      this.self = this;
      this.component = component;
    }

    @Override
    public void inject(AlarmClockActivity activity) {
      injectAlarmClockActivity(activity);
    }

    /**
     * Runs in four stages: ActivityInjectorHelper with the androidInjector, then thirteen
     * ComponentMembersInjector setters, then two BaseActivityMembersInjector setters, and finally
     * AlarmSupport. Each value is fetched from the component at the time of its own setter call.
     */
    public final AlarmClockActivity injectAlarmClockActivity(AlarmClockActivity instance) {
      // This uses ActivityInjectorHelper rather than the InjectorHelper used for fragments,
      // because the target here is an activity.
      ActivityInjectorHelper.inject(instance, ActivityComponentImpl.androidInjector(component));
      // The first of the ComponentMembersInjector setters; each takes the value returned by get()
      // on a component accessor.
      ComponentMembersInjector.injectMessages(instance,
          ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(instance,
          ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(instance,
          ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(instance,
          ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(instance,
          ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(instance,
          ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(instance,
          ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResults(instance,
          ActivityComponentImpl.inspectionResultProvider(component).get());
      // Unlike its neighbours, the pallets setter receives the result of
      // palletsActivityNewProvider(component) itself, without calling get(), so no value is
      // fetched from it here.
      ComponentMembersInjector.injectPallets(instance,
          ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectInstructionSet(instance,
          ActivityComponentImpl.instructionSetProvider(component).get());
      ComponentMembersInjector.injectPermissions(instance,
          ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectProductScanning(instance,
          ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(instance,
          ActivityComponentImpl.tokenProvider(component).get());
      // These two setters come from BaseActivityMembersInjector; keeping them after the component
      // setters keeps the order in which the activity's fields are assigned.
      BaseActivityMembersInjector.injectQuestionPathController(instance,
          ActivityComponentImpl.questionPathControllerProvider(component).get());
      BaseActivityMembersInjector.injectLoader(instance,
          ActivityComponentImpl.loaderProvider(component).get());
      // AlarmSupport.injectAlarm is the last step and receives
      // dataEnricherProvider(component).get().
      AlarmSupport.injectAlarm(instance, ActivityComponentImpl.dataEnricherProvider(component).get());
      // inject(AlarmClockActivity) ignores this return value; it exists so that callers of
      // injectAlarmClockActivity can keep using the instance.
      return instance;
    }
  }

  /**
   * Injects MainService with just two setters and no InjectorHelper or ActivityInjectorHelper
   * call, so the service gets only these fields from this code.
   */
  public static final class MainServiceInjector implements MainServiceSubcomponent {
    public final MainServiceInjector self;

    public final ActivityComponentImpl component;

    /**
     * The service argument is not stored; inject receives the instance to fill.
     */
    public MainServiceInjector(ActivityComponentImpl component, MainService service) {
      this.self = this;
      this.component = component;
    }

    @Override
    public void inject(MainService service) {
      injectMainService(service);
    }

    /**
     * Sets the session helper and then the transport on the given service and returns it.
     */
    public final MainService injectMainService(MainService instance) {
      // setSessionHelper is fed from inspectionResultProvider(component), the same accessor
      // AlarmClockActivityInjector uses for injectInspectionResults.
      SessionFieldSetter.setSessionHelper(instance,
          ActivityComponentImpl.inspectionResultProvider(component).get());
      // setTransport takes the value from jobScanningProvider(component).get() at call time.
      TransportFieldSetter.setTransport(instance,
          ActivityComponentImpl.jobScanningProvider(component).get());
      return instance;
    }
  }

  /**
   * Creates ActivitySheetDialogInjector objects for ActivitySheetDialogFragment, one new instance
   * per call.
   */
  public static final class FragmentBindingFactoryA implements
      ActivitySheetDialogSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public FragmentBindingFactoryA(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ActivitySheetDialogSubcomponent create(ActivitySheetDialogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ActivitySheetDialogInjector(component, arg0);
    }
  }

  /**
   * Creates PalletLabelDialogInjector objects for PalletLabelDialog, each bound to this factory's
   * component.
   */
  public static final class FragmentBindingFactoryB implements PalletLabelDialogSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public FragmentBindingFactoryB(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public PalletLabelDialogSubcomponent create(PalletLabelDialog arg0) {
      Preconditions.checkNotNull(arg0);
      return new PalletLabelDialogInjector(component, arg0);
    }
  }

  /**
   * Creates ChoiceVarSubcomponentImpl objects for ChoiceVarFragment after the argument check.
   */
  public static final class ActivityBindingFactory implements ChoiceVarSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ChoiceVarSubcomponent create(ChoiceVarFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChoiceVarSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates PictureEditEntrySubcomponentImpl objects for PictureEditEntryFragment, sharing the
   * stored component.
   */
  public static final class ServiceBindingFactory implements PictureEditEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ServiceBindingFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public PictureEditEntrySubcomponent create(PictureEditEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PictureEditEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates ScanNfcEntrySubcomponentImpl objects for ScanNfcEntryFragment after the argument
   * check.
   */
  public static final class ScanNfcEntrySubcomponentFactory implements
      ScanNfcEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ScanNfcEntrySubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ScanNfcEntrySubcomponent create(ScanNfcEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ScanNfcEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates SpinnerQuestionSubcomponentImpl objects for SpinnerQuestionFragment, one per call.
   */
  public static final class SpinnerQuestionSubcomponentFactory implements
      SpinnerQuestionSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public SpinnerQuestionSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public SpinnerQuestionSubcomponent create(SpinnerQuestionFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SpinnerQuestionSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates TextMessagesOverviewSubcomponentImpl objects for TextMessagesOverviewFragment.
   */
  public static final class ReceiverBindingFactoryA implements
      TextMessagesOverviewSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ReceiverBindingFactoryA(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public TextMessagesOverviewSubcomponent create(TextMessagesOverviewFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TextMessagesOverviewSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates TextMessageDetailSubcomponentImpl objects for TextMessageDetailFragment, bound to the
   * stored component.
   */
  public static final class ProviderBindingFactoryA implements
      TextMessageDetailSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ProviderBindingFactoryA(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public TextMessageDetailSubcomponent create(TextMessageDetailFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TextMessageDetailSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates SignatureEntrySubcomponentImpl objects for SignatureEntryFragment; the parameter is
   * named dialog but is typed as that fragment.
   */
  public static final class DialogBindingFactory implements SignatureEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public DialogBindingFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public SignatureEntrySubcomponent create(SignatureEntryFragment dialog) {
      Preconditions.checkNotNull(dialog);
      return new SignatureEntrySubcomponentImpl(component, dialog);
    }
  }

  /**
   * Creates PlanningLinkSubcomponentImpl objects for PlanningLinkFragment after the argument
   * check.
   */
  public static final class WorkerBindingFactory implements PlanningLinkSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public WorkerBindingFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public PlanningLinkSubcomponent create(PlanningLinkFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PlanningLinkSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates SetScanEntrySubcomponentImpl objects for SetScanEntryFragment.
   */
  public static final class ViewBindingFactoryA implements SetScanEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ViewBindingFactoryA(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public SetScanEntrySubcomponent create(SetScanEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SetScanEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates ProductSpinnerSubcomponentImpl objects for ProductSpinnerFragment, one new instance
   * per call.
   */
  public static final class ViewBindingFactoryB implements ProductSpinnerSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ViewBindingFactoryB(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ProductSpinnerSubcomponent create(ProductSpinnerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ProductSpinnerSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates AnomalySubcomponentImpl objects for AnomalyFragment, sharing the stored component.
   */
  public static final class ViewBindingFactoryC implements AnomalySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ViewBindingFactoryC(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public AnomalySubcomponent create(AnomalyFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AnomalySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates SetPictureEntrySubcomponentImpl objects for SetPictureEntryFragment after the argument
   * check.
   */
  public static final class MeetingSubcomponentFactory implements
      SetPictureEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public MeetingSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public SetPictureEntrySubcomponent create(SetPictureEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SetPictureEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates PalletEntrySubcomponentImpl objects for PalletEntryFragment.
   */
  public static final class ViewBindingFactoryE implements PalletEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ViewBindingFactoryE(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public PalletEntrySubcomponent create(PalletEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PalletEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates PlaceEntrySubcomponentImpl objects for PlaceEntryFragment, bound to the stored
   * component.
   */
  public static final class ViewBindingFactoryF implements PlaceEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ViewBindingFactoryF(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public PlaceEntrySubcomponent create(PlaceEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PlaceEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates HyperlinkEntrySubcomponentImpl objects for HyperlinkEntryFragment.
   */
  public static final class ViewBindingFactoryG implements HyperlinkEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ViewBindingFactoryG(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public HyperlinkEntrySubcomponent create(HyperlinkEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HyperlinkEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates ExtraInfoEntrySubcomponentImpl objects for ExtraInfoEntryFragment after the argument
   * check.
   */
  public static final class ViewBindingFactoryH implements ExtraInfoEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ViewBindingFactoryH(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ExtraInfoEntrySubcomponent create(ExtraInfoEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ExtraInfoEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates SetDocumentEntrySubcomponentImpl objects for SetDocumentEntryFragment.
   */
  public static final class ViewBindingFactoryI implements SetDocumentEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ViewBindingFactoryI(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public SetDocumentEntrySubcomponent create(SetDocumentEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SetDocumentEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates PlanningItemDetailFragmentSubcomponentImpl objects for PlanningItemDetailFragment, one
   * per call.
   */
  public static final class ActivityBindingFactoryB implements
      PlanningItemDetailFragmentSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryB(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public PlanningItemDetailFragmentSubcomponent create(PlanningItemDetailFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PlanningItemDetailFragmentSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates PictureEntrySubcomponentImpl objects for PictureEntryFragment, sharing the stored
   * component.
   */
  public static final class ActivityBindingFactoryC implements PictureEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryC(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public PictureEntrySubcomponent create(PictureEntryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PictureEntrySubcomponentImpl(component, arg0);
    }
  }

  /**
   * The factory that produces DocumentDetailsSubcomponentImpl, whose injector sets the two
   * document-details fields after the common step.
   */
  public static final class ActivityBindingFactoryD implements
      DocumentDetailsSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryD(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public DocumentDetailsSubcomponent create(DocumentDetailsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new DocumentDetailsSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates ManifestsOverviewSubcomponentImpl objects for ManifestsOverviewFragment.
   */
  public static final class FragmentSubcomponentFactory implements
      ManifestsOverviewSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public FragmentSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ManifestsOverviewSubcomponent create(ManifestsOverviewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ManifestsOverviewSubcomponentImpl(component, fragment);
    }
  }

  /**
   * Creates ProductSummarySubcomponentImpl objects for ProductSummaryFragment after the argument
   * check.
   */
  public static final class ActivityBindingFactoryF implements
      ProductSummarySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryF(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ProductSummarySubcomponent create(ProductSummaryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ProductSummarySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates UnsupportedEntrySubcomponentImpl objects for UnsupportedEntryFragment.
   */
  public static final class ActivityBindingFactoryG implements
      UnsupportedEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryG(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public UnsupportedEntrySubcomponent create(UnsupportedEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UnsupportedEntrySubcomponentImpl(component, fragment);
    }
  }

  /**
   * Creates TrailerQuestionSubcomponentImpl objects for TrailerQuestionFragment, bound to the
   * stored component.
   */
  public static final class ActivityBindingFactoryH implements
      TrailerQuestionSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryH(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public TrailerQuestionSubcomponent create(TrailerQuestionFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TrailerQuestionSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates TextInputQuestionSubcomponentImpl objects; its parameter is the base type
   * TextInputQuestionFragmentBase, so any subclass of it is accepted.
   */
  public static final class ActivityBindingFactoryI implements
      TextInputQuestionSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryI(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public TextInputQuestionSubcomponent create(TextInputQuestionFragmentBase arg0) {
      Preconditions.checkNotNull(arg0);
      return new TextInputQuestionSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates QuestionPathOverviewSubcomponentImpl objects for QuestionPathOverviewFragment.
   */
  public static final class ActivityBindingFactoryJ implements
      QuestionPathOverviewSubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryJ(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public QuestionPathOverviewSubcomponent create(QuestionPathOverviewFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new QuestionPathOverviewSubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates QuestionPathNotReadySubcomponentImpl objects for QuestionPathNotReadyFragment after
   * the argument check.
   */
  public static final class ActivityBindingFactoryK implements
      QuestionPathNotReadySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryK(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public QuestionPathNotReadySubcomponent create(QuestionPathNotReadyFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new QuestionPathNotReadySubcomponentImpl(component, arg0);
    }
  }

  /**
   * Creates QuantityEntrySubcomponentImpl objects for QuantityEntryFragment.
   */
  public static final class ActivityBindingFactoryL implements
      QuantityEntrySubcomponent.Factory {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryL(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public QuantityEntrySubcomponent create(QuantityEntryFragment arg0) {
      // As in every factory here, the argument is checked before a new subcomponent is built with
      // the shared component.
      Preconditions.checkNotNull(arg0);
      return new QuantityEntrySubcomponentImpl(component, arg0);
    }
  }
}
