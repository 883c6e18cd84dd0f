/*
 * Wires dependencies into screens. Each nested factory checks its argument and builds an injector
 * around one ActivityComponentImpl. Each injector's inject method passes the target activity or
 * fragment through static helper calls, fed by that component's provider accessors. Control runs
 * from inject into a named inject method, which calls the helpers in a fixed order and returns the
 * same instance it received. Every activity injector repeats one sixteen-step base sequence and
 * then adds screen-specific fields. The component is the only state kept; each factory hands its
 * own component to every injector it creates.
 */
package app.injection;

import base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.RDDActivity;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import app.melvinix.BarcodeScanningActivity;
import app.melvinix.BarcodeScanningInjector;
import melvinix.SignatureCaptureMembersInjector;
import melvinix.SignaturePopUpMembersInjector;
import app.entry.BarcodeEntryFragment;
import app.entry.ProductSummaryFragment;
import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentDetailsInjector;
import app.fragments.DocumentListFragment;
import internal.Checks;
import screens.AvailabilityMembersInjector;
import screens.RddMembersInjector;
import screens.ScanDetailMembersInjector;
import screens.ScanOverviewMembersInjector;
import support.ActivityInjection;
import support.FragmentInjection;

/**
 * Declares no fields or methods of its own and is abstract, so it only groups the nested factories
 * and injectors under one name.
 */
public abstract class ActivityComponents {

  /**
   * Injector for BarcodeEntryFragment, created by ReceiverInjectorFactory. Unlike the activity
   * injectors below, it sets only the Android injector and none of the shared activity fields.
   */
  public static final class AndroidInjectorImpl
      implements ReceiverInjectorBinding {
    /**
     * The only value kept from the constructor. Every dependency handed to the fragment is looked
     * up through this component when inject runs, not when the injector is built.
     */
    public final ActivityComponentImpl component;

    public final AndroidInjectorImpl self = this;

    /**
     * The fragment passed here is not stored. All work acts on the instance later given to inject,
     * so one injector could be applied to whichever fragment is passed in.
     */
    public AndroidInjectorImpl(ActivityComponentImpl component,
          BarcodeEntryFragment barcodeEntryFragment) {
      this.component = component;
    }

    @Override
    public void inject(BarcodeEntryFragment barcodeEntryFragment) {
      // Discards the returned instance. injectAndReturn does the same work and hands the fragment
      // back, for callers that want to chain.
      injectAndReturn(barcodeEntryFragment);
    }

    public final BarcodeEntryFragment injectAndReturn(BarcodeEntryFragment instance) {
      // The result of picturesGalleryActivityProvider is passed without calling get, so the
      // fragment receives that object itself rather than a value taken from it now.
      FragmentInjection.injectAndroidInjector(instance,
          ActivityComponentImpl.picturesGalleryActivityProvider(component));
      return instance;
    }
  }

  /**
   * Implements ReceiverInjectorBinding.Builder. Each create call yields a new AndroidInjectorImpl
   * bound to this factory's component, so injectors from one factory all read from the same
   * component.
   */
  public static final class ReceiverInjectorFactory
      implements ReceiverInjectorBinding.Builder {
    public final ActivityComponentImpl component;

    public ReceiverInjectorFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public ReceiverInjectorBinding create(BarcodeEntryFragment barcodeEntryFragment) {
      // The null check runs before the injector is constructed, so a null fragment is stopped here
      // and no AndroidInjectorImpl is ever built around it.
      Checks.checkNotNull(barcodeEntryFragment);
      return new AndroidInjectorImpl(component, barcodeEntryFragment);
    }
  }

  /**
   * Implements ServiceInjectorBinding for DocumentDetailsFragment. It fills the fragment's Android
   * injector and then two repository fields, all taken from the shared component.
   */
  public static final class BaseActivityInjector implements ServiceInjectorBinding {
    public final ActivityComponentImpl component;

    public final BaseActivityInjector self = this;

    public BaseActivityInjector(ActivityComponentImpl component,
          DocumentDetailsFragment documentDetailsFragment) {
      // As in the other injectors, the fragment argument is not kept; only the component is
      // stored.
      this.component = component;
    }

    @Override
    public void inject(DocumentDetailsFragment documentDetailsFragment) {
      // Delegates to injectService, which also returns the instance; this override drops that
      // result to satisfy the void interface method.
      injectService(documentDetailsFragment);
    }

    /**
     * Order is Android injector first, then the repository, then the message repository. Each get
     * call happens at this moment, so the fragment holds whatever the component's providers yield
     * when inject runs.
     */
    public final DocumentDetailsFragment injectService(DocumentDetailsFragment instance) {
     FragmentInjection.injectAndroidInjector(instance,
       ActivityComponentImpl.picturesGalleryActivityProvider(component));
     // The repository field is fed by the value from loggingController, not by a provider named
     // for repositories. When changing the source of this field, change this pairing rather than
     // the helper.
     DocumentDetailsInjector.injectRepository(instance,
          ActivityComponentImpl.loggingController(component).get());
      // The message repository comes from languageSettingActivityProvider. This is the only place
      // in this class where that provider is used.
      DocumentDetailsInjector.injectMessageRepository(instance,
          ActivityComponentImpl.languageSettingActivityProvider(component).get());
     return instance;
    }
  }

  /**
   * Implements FragmentInjectorBinding.Builder for ProductSummaryFragment. Each call returns a new
   * ListenerMembersInjector built from this factory's component and the given fragment.
   */
  public static final class ActivityBindingFactoryM implements FragmentInjectorBinding.Builder {
    public final ActivityComponentImpl component;

    public ActivityBindingFactoryM(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public FragmentInjectorBinding create(ProductSummaryFragment productSummaryFragment) {
      // Rejects the fragment through Checks before anything is constructed, the same guard every
      // factory here applies to its argument.
      Checks.checkNotNull(productSummaryFragment);
      return new ListenerMembersInjector(component, productSummaryFragment);
    }
  }

  /**
   * Implements JobServiceInjectorBinding.Builder for DocumentListFragment. Each call returns a new
   * DataMembersInjector sharing this factory's component.
   */
  public static final class FragmentSubcomponentFactory implements JobServiceInjectorBinding.Builder {
    public final ActivityComponentImpl component;

    public FragmentSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public JobServiceInjectorBinding create(DocumentListFragment documentListFragment) {
      // Same null guard as the other factories, applied before the DataMembersInjector is created.
      Checks.checkNotNull(documentListFragment);
      return new DataMembersInjector(component, documentListFragment);
    }
  }

  /**
   * Injector for SignaturePopUpActivity. It runs the shared activity sequence and then adds one
   * planning manager field.
   */
  public static final class SignaturePopUpInjector implements SignaturePopUpSubcomponent {
    public final ActivityComponentImpl component;

    public final SignaturePopUpInjector self = this;

    public SignaturePopUpInjector(ActivityComponentImpl component,
          SignaturePopUpActivity signaturePopUpActivity) {
      this.component = component;
    }

    @Override
    public void inject(SignaturePopUpActivity signaturePopUpActivity) {
      injectSignaturePopUpActivity(signaturePopUpActivity);
    }

    /**
     * The base sequence used by every activity injector in this class starts here. First the
     * Android injector, then thirteen ComponentMembersInjector fields, then two
     * BaseActivityMembersInjector fields, then the screen's own extras. Each step reads from the
     * component at call time.
     */
    public final SignaturePopUpActivity injectSignaturePopUpActivity(SignaturePopUpActivity instance) {
      ActivityInjection.injectAndroidInjector(instance,
          ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessages(instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      // Pallets is the one base field whose provider result is passed without get. The activity
      // therefore receives the palletsActivityNewProvider object itself, while the other twelve
      // ComponentMembersInjector fields receive values fetched now.
      ComponentMembersInjector.injectPallets(instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectInstructionSet(instance, ActivityComponentImpl.instructionSetProvider(component).get());
      ComponentMembersInjector.injectPermissions(instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(instance, ActivityComponentImpl.tokenProvider(component).get());
      // The BaseActivityMembersInjector steps come after all ComponentMembersInjector steps in
      // every activity injector here. Keep new base fields in the same block so all screens stay
      // in step.
      BaseActivityMembersInjector.injectDocumentMaster(instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(instance, ActivityComponentImpl.loaderProvider(component).get());
      // The planning manager is taken from planningRepositoryProvider. The same provider also
      // feeds BarcodeScanningActivity, ScanDocumentOverviewActivity and SignatureCaptureActivity.
      SignaturePopUpMembersInjector.injectPlanningManager(instance,
          ActivityComponentImpl.planningRepositoryProvider(component).get());
      return instance;
    }
  }

  /**
   * Injector for SettingActivity. It runs the shared sequence plus one availability field.
   */
  public static final class SettingInjector implements SettingSubcomponent {
    public final ActivityComponentImpl component;

    public final SettingInjector self = this;

    public SettingInjector(ActivityComponentImpl component,
          SettingActivity settingActivity) {
      this.component = component;
    }

    @Override
    public void inject(SettingActivity settingActivity) {
      injectSettingActivity(settingActivity);
    }

    /**
     * Identical to the base sequence in injectSignaturePopUpActivity up to the final step. Only
     * the last call differs between these two screens.
     */
    public final SettingActivity injectSettingActivity(SettingActivity instance) {
      ActivityInjection.injectAndroidInjector(instance,
          ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessages(instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectInstructionSet(instance, ActivityComponentImpl.instructionSetProvider(component).get());
      ComponentMembersInjector.injectPermissions(instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(instance, ActivityComponentImpl.loaderProvider(component).get());
      // Availability is fed from jobListScreenProvider. No other injector in this class reads that
      // provider.
      AvailabilityMembersInjector.injectAvailability(instance, ActivityComponentImpl.jobListScreenProvider(component).get());
      return instance;
    }
  }

  /**
   * Injector for ServiceTimesActivity. It is the only activity injector here that adds nothing
   * beyond the shared sequence.
   */
  public static final class ServiceTimesInjector implements ServiceTimesSubcomponent {
    public final ActivityComponentImpl component;

    public final ServiceTimesInjector self = this;

    public ServiceTimesInjector(ActivityComponentImpl component,
          ServiceTimesActivity serviceTimesActivity) {
      this.component = component;
    }

    @Override
    public void inject(ServiceTimesActivity serviceTimesActivity) {
      injectServiceTimesActivity(serviceTimesActivity);
    }

    /**
     * Exactly the sixteen base steps with no screen-specific call. A field needed only by this
     * screen would go after the loader step.
     */
    public final ServiceTimesActivity injectServiceTimesActivity(ServiceTimesActivity instance) {
      ActivityInjection.injectAndroidInjector(instance,
          ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessages(instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectInstructionSet(instance, ActivityComponentImpl.instructionSetProvider(component).get());
      ComponentMembersInjector.injectPermissions(instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(instance, ActivityComponentImpl.loaderProvider(component).get());
      return instance;
    }
  }

  /**
   * Injector for BarcodeScanningActivity. The shared sequence is followed by one planning
   * listener.
   */
  public static final class PlanningInjector implements BarcodeScanningSubcomponent {
    public final ActivityComponentImpl component;

    public final PlanningInjector self = this;

    public PlanningInjector(ActivityComponentImpl component,
          BarcodeScanningActivity barcodeScanningActivity) {
      this.component = component;
    }

    @Override
    public void inject(BarcodeScanningActivity barcodeScanningActivity) {
      injectBarcodeScanningActivity(barcodeScanningActivity);
    }

    /**
     * Runs the base sequence unchanged, then the BarcodeScanningInjector step. That step is the
     * only one that reaches into a helper specific to this activity.
     */
    public final BarcodeScanningActivity injectBarcodeScanningActivity(BarcodeScanningActivity instance) {
      ActivityInjection.injectAndroidInjector(instance,
          ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessages(instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectInstructionSet(instance, ActivityComponentImpl.instructionSetProvider(component).get());
      ComponentMembersInjector.injectPermissions(instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(instance, ActivityComponentImpl.loaderProvider(component).get());
      // The planning listener is the value from planningRepositoryProvider, the same source
      // SignaturePopUpActivity uses for its planning manager.
      BarcodeScanningInjector.injectPlanningListener(instance,
          ActivityComponentImpl.planningRepositoryProvider(component).get());
      return instance;
    }
  }

  /**
   * Injector for ScanDocumentOverviewActivity. After the shared sequence it sets four fields, the
   * most extras of any injector here except SignatureCaptureInjector, which sets six.
   */
  public static final class ScanDocumentOverviewInjector implements ScanDocumentOverviewSubcomponent {
    public final ActivityComponentImpl component;

    public final ScanDocumentOverviewInjector self = this;

    public ScanDocumentOverviewInjector(ActivityComponentImpl component,
          ScanDocumentOverviewActivity scanDocumentOverviewActivity) {
      this.component = component;
    }

    @Override
    public void inject(ScanDocumentOverviewActivity scanDocumentOverviewActivity) {
      injectScanDocumentOverviewActivity(scanDocumentOverviewActivity);
    }

    /**
     * After the base steps, the four ScanOverviewMembersInjector calls set the planning notifier,
     * action service, picture service and repository, in that order.
     */
    public final ScanDocumentOverviewActivity injectScanDocumentOverviewActivity(ScanDocumentOverviewActivity instance) {
      ActivityInjection.injectAndroidInjector(instance,
          ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessages(instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectInstructionSet(instance, ActivityComponentImpl.instructionSetProvider(component).get());
      ComponentMembersInjector.injectPermissions(instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(instance, ActivityComponentImpl.loaderProvider(component).get());
      // The notifier comes from planningChangeProvider. This is the only screen in this class that
      // receives that provider's value.
      ScanOverviewMembersInjector.injectPlanningNotifier(instance,
          ActivityComponentImpl.planningChangeProvider(component).get());
      // planningActionProvider also feeds SignatureCaptureActivity's planning model, so both
      // screens draw on one provider for this role.
      ScanOverviewMembersInjector.injectPlanningActionService(instance,
          ActivityComponentImpl.planningActionProvider(component).get());
      // The picture service is taken from questionPathPresenterProvider, the same source
      // ScanDocumentDetailActivity uses for its picture service.
      ScanOverviewMembersInjector.injectPictureService(instance,
          ActivityComponentImpl.questionPathPresenterProvider(component).get());
      ScanOverviewMembersInjector.injectPlanningRepository(instance,
          ActivityComponentImpl.planningRepositoryProvider(component).get());
      return instance;
    }
  }

  /**
   * Injector for ScanDocumentDetailActivity. The shared sequence is followed by one picture
   * service field.
   */
  public static final class ScanDocumentDetailInjector implements ScanDocumentDetailSubcomponent {
    public final ActivityComponentImpl component;

    public final ScanDocumentDetailInjector self = this;

    public ScanDocumentDetailInjector(ActivityComponentImpl component,
          ScanDocumentDetailActivity scanDocumentDetailActivity) {
      this.component = component;
    }

    @Override
    public void inject(ScanDocumentDetailActivity scanDocumentDetailActivity) {
      injectScanDocumentDetailActivity(scanDocumentDetailActivity);
    }

    /**
     * Same base steps as every other activity injector, then a single ScanDetailMembersInjector
     * call.
     */
    public final ScanDocumentDetailActivity injectScanDocumentDetailActivity(ScanDocumentDetailActivity instance) {
      ActivityInjection.injectAndroidInjector(instance,
          ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessages(instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectInstructionSet(instance, ActivityComponentImpl.instructionSetProvider(component).get());
      ComponentMembersInjector.injectPermissions(instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(instance, ActivityComponentImpl.loaderProvider(component).get());
      // Shares questionPathPresenterProvider with the overview screen, so both document screens
      // obtain their picture service from one provider.
      ScanDetailMembersInjector.injectPictureService(instance,
          ActivityComponentImpl.questionPathPresenterProvider(component).get());
      return instance;
    }
  }

  /**
   * Injector for SignatureCaptureActivity. It adds six screen-specific fields after the shared
   * sequence, more than any other injector here.
   */
  public static final class SignatureCaptureInjector implements SignatureCaptureSubcomponent {
    public final ActivityComponentImpl component;

    public final SignatureCaptureInjector self = this;

    public SignatureCaptureInjector(ActivityComponentImpl component,
          SignatureCaptureActivity signatureCaptureActivity) {
      this.component = component;
    }

    @Override
    public void inject(SignatureCaptureActivity signatureCaptureActivity) {
      injectSignatureCaptureActivity(signatureCaptureActivity);
    }

    /**
     * After the base steps, six SignatureCaptureMembersInjector calls run in a fixed order:
     * listener, model, signature data, second listener, filter, signature model. Each reads its
     * own provider when inject runs.
     */
    public final SignatureCaptureActivity injectSignatureCaptureActivity(SignatureCaptureActivity instance) {
      ActivityInjection.injectAndroidInjector(instance,
          ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessages(instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectInstructionSet(instance, ActivityComponentImpl.instructionSetProvider(component).get());
      ComponentMembersInjector.injectPermissions(instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(instance, ActivityComponentImpl.loaderProvider(component).get());
      // This screen has two listener fields. planningListenerProvider feeds this one, and
      // planningRepositoryProvider feeds the one set further down.
      SignatureCaptureMembersInjector.injectPlanningListener(instance,
          ActivityComponentImpl.planningListenerProvider(component).get());
      SignatureCaptureMembersInjector.injectPlanningModel(instance,
          ActivityComponentImpl.planningActionProvider(component).get());
      // Signature data is the value from itemMatcherProvider. No other screen here reads that
      // provider.
      SignatureCaptureMembersInjector.injectSignatureData(instance,
          ActivityComponentImpl.itemMatcherProvider(component).get());
      SignatureCaptureMembersInjector.injectListener(instance,
          ActivityComponentImpl.planningRepositoryProvider(component).get());
      // The filter is fed by extraInfoActivityProvider, and the signature model that follows by
      // formElementProvider. Both providers are read only by this injector in this class.
      SignatureCaptureMembersInjector.injectSignatureFilter(instance,
          ActivityComponentImpl.extraInfoActivityProvider(component).get());
      SignatureCaptureMembersInjector.injectSignatureModel(instance,
          ActivityComponentImpl.formElementProvider(component).get());
      return instance;
    }
  }

  /**
   * Injector for RDDActivity. It runs the shared sequence and then sets one settings-flags field.
   */
  public static final class RDDInjector implements RDDSubcomponent {
    public final ActivityComponentImpl component;

    public final RDDInjector self = this;

    /**
     * Only the component is kept. The activity argument exists to match the factory signature.
     */
    public RDDInjector(ActivityComponentImpl component, RDDActivity rDDActivity) {
      this.component = component;
    }

    @Override
    public void inject(RDDActivity rDDActivity) {
      injectRDDActivity(rDDActivity);
    }

    /**
     * Base steps first, then the RddMembersInjector call, matching the order every activity
     * injector here follows.
     */
    public final RDDActivity injectRDDActivity(RDDActivity instance) {
      ActivityInjection.injectAndroidInjector(instance,
          ActivityComponentImpl.picturesGalleryActivityProvider(component));
      ComponentMembersInjector.injectMessages(instance, ActivityComponentImpl.messageProvider(component).get());
      ComponentMembersInjector.injectQuestionPathLoader(instance, ActivityComponentImpl.questionPathLoaderProvider(component).get());
      ComponentMembersInjector.injectAlarmReceiver(instance, ActivityComponentImpl.alarmReceiverProvider(component).get());
      ComponentMembersInjector.injectDriver(instance, ActivityComponentImpl.driverProvider(component).get());
      ComponentMembersInjector.injectRouteSync(instance, ActivityComponentImpl.routeSyncProvider(component).get());
      ComponentMembersInjector.injectPairing(instance, ActivityComponentImpl.pairingActivityProvider(component).get());
      ComponentMembersInjector.injectLoggingController(instance, ActivityComponentImpl.loggingController(component).get());
      ComponentMembersInjector.injectInspectionResult(instance, ActivityComponentImpl.inspectionResultProvider(component).get());
      ComponentMembersInjector.injectPallets(instance, ActivityComponentImpl.palletsActivityNewProvider(component));
      ComponentMembersInjector.injectInstructionSet(instance, ActivityComponentImpl.instructionSetProvider(component).get());
      ComponentMembersInjector.injectPermissions(instance, ActivityComponentImpl.permissionsActivityProvider(component).get());
      ComponentMembersInjector.injectDedicatedProductScanning(instance, ActivityComponentImpl.dedicatedProductScanningProvider(component).get());
      ComponentMembersInjector.injectToken(instance, ActivityComponentImpl.tokenProvider(component).get());
      BaseActivityMembersInjector.injectDocumentMaster(instance, ActivityComponentImpl.documentMasterActivityProvider(component).get());
      BaseActivityMembersInjector.injectLoader(instance, ActivityComponentImpl.loaderProvider(component).get());
      // Settings flags are taken from questionPathIncompleteProvider, a provider no other injector
      // in this class reads.
      RddMembersInjector.injectSettingsFlags(
          instance, ActivityComponentImpl.questionPathIncompleteProvider(component).get());
      return instance;
    }
  }

  /**
   * Implements DocScannerGallerySubcomponent.Builder. Each create call yields a new
   * DocScannerGalleryActivityInjector bound to this factory's component.
   */
  public static final class DocScannerGallerySubcomponentFactory
      implements DocScannerGallerySubcomponent.Builder {
    public final ActivityComponentImpl component;

    public DocScannerGallerySubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public DocScannerGallerySubcomponent create(DocScannerGalleryActivity activity) {
      // A null activity is stopped at this check before the injector is created.
      Checks.checkNotNull(activity);
      return new DocScannerGalleryActivityInjector(component, activity);
    }
  }

  /**
   * Implements HomeActivitySubcomponent.Builder. Each call returns a new HomeActivityInjector
   * holding this factory's component and the given HomeActivity.
   */
  public static final class HomeActivityInjectorFactory
      implements HomeActivitySubcomponent.Builder {
    public final ActivityComponentImpl component;

    public HomeActivityInjectorFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public HomeActivitySubcomponent create(HomeActivity homeActivity) {
      // Same null guard as every factory in this class, run before construction.
      Checks.checkNotNull(homeActivity);
      return new HomeActivityInjector(component, homeActivity);
    }
  }

  /**
   * Implements DedicatedJobScanningSubcomponent.Builder. It wraps each DedicatedJobScanning
   * activity in a new DedicatedJobScanningInjector that shares this component.
   */
  public static final class DedicatedJobScanningSubcomponentFactory
      implements DedicatedJobScanningSubcomponent.Builder {
    public final ActivityComponentImpl component;

    public DedicatedJobScanningSubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public DedicatedJobScanningSubcomponent create(DedicatedJobScanning activity) {
      // Checks the activity before building, so no injector is made for a null argument.
      Checks.checkNotNull(activity);
      return new DedicatedJobScanningInjector(component, activity);
    }
  }

  /**
   * Implements BluetoothOffActivitySubcomponent.Builder. Each call returns a new
   * BluetoothOffActivityInjector bound to this factory's component.
   */
  public static final class BluetoothOffActivitySubcomponentFactory
      implements BluetoothOffActivitySubcomponent.Builder {
    public final ActivityComponentImpl component;

    public BluetoothOffActivitySubcomponentFactory(ActivityComponentImpl component) {
      this.component = component;
    }

    @Override
    public BluetoothOffActivitySubcomponent create(BluetoothOffActivity activity) {
      // The last of the factory null guards. It runs before the BluetoothOffActivityInjector is
      // constructed.
      Checks.checkNotNull(activity);
      return new BluetoothOffActivityInjector(component, activity);
    }
  }
}
