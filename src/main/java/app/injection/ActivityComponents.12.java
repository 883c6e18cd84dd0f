/*
 * Connects the app's activities, fragments and dialogs to their dependencies through Dagger
 * Android subcomponents, each bound to one parent ActivityComponentGauntlet. A factory class
 * receives the target object, passes it to Checks.checkNotNull, and builds a subcomponent that
 * keeps only the parent reference. The subcomponent's inject method then asks the parent's static
 * provider accessors for each dependency and hands each value to a per-class members-injector
 * helper for the target. Seven of the eight activity subcomponents shown repeat one shared block
 * of sixteen assignments and then add screen-specific ones. The fragment and dialog subcomponents
 * take far fewer values, and a target's fields are set only once inject runs.
 */
package app.injection;

import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.FunctionSettingActivity;
import com.galdavik.txflexapp.activities.LanguageSettingActivity;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;

import app.activity.BaseOverviewActivity;
import app.base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import app.base.FragmentBaseActivityMembersInjector;
import app.base.HomeBaseActivityMembersInjector;
import app.collections.MapFactory;
import app.controller.AlarmUpdateReceiver;
import app.controller.BackgroundService;
import app.controller.FilterEngine;
import app.controller.JobLandingController;
import app.controller.LanguageStorage;
import app.controller.LocationPermissions;
import app.controller.MessageSink;
import app.controller.PermissionHelper;
import app.controller.TrackingStore;
import app.controller.WorkItemView;
import app.melvinix.BarcodeScanningInjector;
import app.melvinix.JobLandingInjector;
import app.melvinix.JobListScreenInjector;
import app.melvinix.PlanningLandingInjector;
import app.melvinix.PlanningScanBaseInjector;
import app.dialogs.StatusDialog;
import app.dialogs.StatusView;
import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentDetailsInjector;
import app.fragments.DocumentListFragment;
import app.instructionset.InstructionSetService;
import app.internal.Checks;
import app.jobs.JobDataService;
import app.messages.MessageRepository;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningLandingRepository;
import app.planning2.PlanningRepository;
import app.planning2.PlanningStatusRepository;
import app.planning2.PlanningSyncRepository;
import app.questionpath.control.BusyQuestionPathRepository;
import app.records.RecordStore;
import app.screens.ExtraInfoInjector;
import app.screens.LanguageSettingInjector;
import app.screens.MandatoryBlockInjector;
import app.session.UserSession;
import app.support.ActivityMembersInjector;
import app.injection.FragmentMembersInjector;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import inspection.InspectionService;
import registration.RegistrationHistory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

/*
 * Dagger subcomponent implementations and their factories for the app's
 * activities, fragments and dialogs.
 */
public abstract class ActivityComponents {

  /**
   * Subcomponent for DocumentDetailsFragment. It sets the fragment's Android injector plus two
   * repositories, and unlike the activity subcomponents it skips the shared sixteen-assignment
   * block. Build it through its factory so the parent component reference is in place before
   * inject is called.
   */
  public static final class DocumentDetailsFragmentSubcomponentImpl implements DocumentDetailsFragmentSubcomponent {
    public final DocumentDetailsFragmentSubcomponentImpl documentDetailsFragmentSubcomponentImpl = this;
    /**
     * Parent component that supplies every dependency; each injection step reads from it through a
     * static ActivityComponentGauntlet accessor, so this reference must be set before inject runs.
     */
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * Only the parent component is stored. The fragment passed here is not kept; the object to
     * fill arrives again as the argument of inject.
     */
    public DocumentDetailsFragmentSubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, DocumentDetailsFragment documentDetailsFragment) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Entry point called through the DocumentDetailsFragmentSubcomponent interface; it delegates
     * to the typed method below and drops that method's return value.
     */
    @Override
    public void inject(DocumentDetailsFragment instance) {
      injectDocumentDetailsFragment(instance);
    }

    /**
     * Fills the given fragment and returns that same object, so callers can chain on it. Each call
     * asks the providers again rather than caching values in this subcomponent.
     */
    public final DocumentDetailsFragment injectDocumentDetailsFragment(DocumentDetailsFragment instance) {
      // Gives the fragment the parent's dispatching injector, which it can use in turn to inject
      // objects it hosts, such as child fragments, by looking up their factories.
      FragmentMembersInjector.injectAndroidInjector(instance, ActivityComponentGauntlet.dispatchingInjector(app_injection_ActivityComponent));
      // The provider's value is cast to WorkItemView. If the provider yields another type, the
      // cast throws ClassCastException during inject, before the fragment is ever used.
      DocumentDetailsInjector.injectRepository(instance, (WorkItemView) ActivityComponentGauntlet.workItemViewProvider(app_injection_ActivityComponent).get());
      DocumentDetailsInjector.injectMessageRepository(instance, (MessageRepository) ActivityComponentGauntlet.messageRepositoryProvider(app_injection_ActivityComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for StatusDialog. It does the least work of any subcomponent shown, setting only
   * the Android injector and no repositories or services.
   */
  public static final class StatusDialogSubcomponentImpl implements StatusDialogSubcomponent {
    public final StatusDialogSubcomponentImpl statusDialogSubcomponentImpl = this;
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * As with the other subcomponents, the dialog passed at construction is not stored; only the
     * parent component is kept.
     */
    public StatusDialogSubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, StatusDialog statusDialog) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Delegates to injectStatusDialog; called once per dialog instance through the
     * StatusDialogSubcomponent interface.
     */
    @Override
    public void inject(StatusDialog instance) {
      injectStatusDialog(instance);
    }

    /**
     * Hands the parent's dispatching injector to the fragment-level helper, the same path
     * DocumentDetailsFragment takes, and returns the dialog unchanged apart from that field.
     */
    public final StatusDialog injectStatusDialog(StatusDialog instance) {
      FragmentMembersInjector.injectAndroidInjector(instance, ActivityComponentGauntlet.dispatchingInjector(app_injection_ActivityComponent));
      return instance;
    }
  }

  /**
   * Factory that turns a StatusView into a subcomponent bound to the parent. Every factory in this
   * class follows the same pattern: null-check the target, then build a new subcomponent, so each
   * create call yields a distinct object.
   */
  public static final class StatusViewSubcomponentFactory implements StatusViewSubcomponent.Factory {
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * The parent component is fixed at construction and shared by every subcomponent this factory
     * creates.
     */
    public StatusViewSubcomponentFactory(ActivityComponentGauntlet app_injection_ActivityComponent) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Builds the StatusView subcomponent. The target goes through Checks.checkNotNull first, so a
     * null view is stopped here rather than being stored.
     */
    @Override
    public StatusViewSubcomponent create(StatusView statusView) {
      Checks.checkNotNull(statusView);
      return new StatusViewSubcomponentImpl(app_injection_ActivityComponent, statusView);
    }
  }

  /**
   * Factory for the DocumentListFragment subcomponent. It follows the same check-then-build
   * pattern, passing its stored parent to every subcomponent it creates.
   */
  public static final class DocumentListFragmentSubcomponentFactory implements DocumentListFragmentSubcomponent.Factory {
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    public DocumentListFragmentSubcomponentFactory(ActivityComponentGauntlet app_injection_ActivityComponent) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    @Override
    public DocumentListFragmentSubcomponent create(DocumentListFragment documentListFragment) {
      // The null check comes before construction, so no subcomponent is built for a missing
      // fragment.
      Checks.checkNotNull(documentListFragment);
      return new DocumentListFragmentSubcomponentImpl(app_injection_ActivityComponent, documentListFragment);
    }
  }

  /**
   * Factory for StatusDialogSubcomponentImpl. It ties each new subcomponent to this factory's
   * parent component, so dialogs get the same dispatching injector as the other targets of that
   * parent.
   */
  public static final class StatusDialogSubcomponentFactory implements StatusDialogSubcomponent.Factory {
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    public StatusDialogSubcomponentFactory(ActivityComponentGauntlet app_injection_ActivityComponent) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    @Override
    public StatusDialogSubcomponent create(StatusDialog statusDialog) {
      // The dialog is checked and then passed to the constructor, which keeps only the parent
      // reference.
      Checks.checkNotNull(statusDialog);
      return new StatusDialogSubcomponentImpl(app_injection_ActivityComponent, statusDialog);
    }
  }

  /**
   * Factory for the HomeActivity subcomponent. The resulting object comes from
   * HomeActivitySubcomponentImpl, which is built with this factory's parent.
   */
  public static final class HomeActivitySubcomponentFactory implements HomeActivitySubcomponent.Factory {
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    public HomeActivitySubcomponentFactory(ActivityComponentGauntlet app_injection_ActivityComponent) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    @Override
    public HomeActivitySubcomponent create(HomeActivity homeActivity) {
      // A null HomeActivity goes to Checks.checkNotNull before any subcomponent object is created.
      Checks.checkNotNull(homeActivity);
      return new HomeActivitySubcomponentImpl(app_injection_ActivityComponent, homeActivity);
    }
  }

  /**
   * Factory for the BaseOverviewActivity subcomponent. The creation flow is identical to the other
   * factories; only the target type and the subcomponent class differ.
   */
  public static final class BaseOverviewSubcomponentFactory implements BaseOverviewSubcomponent.Factory {
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    public BaseOverviewSubcomponentFactory(ActivityComponentGauntlet app_injection_ActivityComponent) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    @Override
    public BaseOverviewSubcomponent create(BaseOverviewActivity baseOverviewActivity) {
      // The activity argument is null-checked, then handed, together with the shared parent, to a
      // new BaseOverviewSubcomponentImpl.
      Checks.checkNotNull(baseOverviewActivity);
      return new BaseOverviewSubcomponentImpl(app_injection_ActivityComponent, baseOverviewActivity);
    }
  }

  /**
   * Factory for the DocScannerGalleryActivity subcomponent; each create call returns a fresh
   * subcomponent bound to the same parent.
   */
  public static final class DocScannerGalleryActivitySubcomponentFactory implements DocScannerGalleryActivitySubcomponent.Factory {
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    public DocScannerGalleryActivitySubcomponentFactory(ActivityComponentGauntlet app_injection_ActivityComponent) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    @Override
    public DocScannerGalleryActivitySubcomponent create(DocScannerGalleryActivity docScannerGalleryActivity) {
      // The gallery activity is checked before construction, matching every other factory here.
      Checks.checkNotNull(docScannerGalleryActivity);
      return new DocScannerGalleryActivitySubcomponentImpl(app_injection_ActivityComponent, docScannerGalleryActivity);
    }
  }

  /**
   * Factory for the DedicatedJobScanning subcomponent. It is kept apart from
   * JobScanningSubcomponentImpl's factory because Dagger Android looks up factories by the exact
   * target class.
   */
  public static final class DedicatedJobScanningSubcomponentFactory implements DedicatedJobScanningSubcomponent.Factory {
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    public DedicatedJobScanningSubcomponentFactory(ActivityComponentGauntlet app_injection_ActivityComponent) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    @Override
    public DedicatedJobScanningSubcomponent create(DedicatedJobScanning dedicatedJobScanning) {
      // The target is null-checked and then wrapped, with the parent, in a new
      // DedicatedJobScanningSubcomponentImpl.
      Checks.checkNotNull(dedicatedJobScanning);
      return new DedicatedJobScanningSubcomponentImpl(app_injection_ActivityComponent, dedicatedJobScanning);
    }
  }

  /**
   * Subcomponent for PairingActivity. It runs the shared sixteen-step activity block and then adds
   * one PlanningRepository through BarcodeScanningInjector, the same extra step JobScanning takes.
   */
  public static final class PairingActivitySubcomponentImpl implements PairingActivitySubcomponent {
    public final PairingActivitySubcomponentImpl pairingActivitySubcomponentImpl = this;
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * Keeps the parent only; the activity passed in is supplied again when inject is called.
     */
    public PairingActivitySubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, PairingActivity pairingActivity) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Delegates to injectPairingActivity; the activity's fields stay unset until this runs.
     */
    @Override
    public void inject(PairingActivity instance) {
      injectPairingActivity(instance);
    }

    /**
     * Fills the activity and returns it. The steps run in the order written, and each provider is
     * queried at that moment, so changing the order changes when each dependency is obtained.
     */
    public final PairingActivity injectPairingActivity(PairingActivity instance) {
      // First step of the shared activity block: the dispatching Android injector goes in through
      // ActivityMembersInjector, before the thirteen ComponentMembersInjector steps that follow.
      ActivityMembersInjector.injectAndroidInjector(instance, ActivityComponentGauntlet.dispatchingInjector(app_injection_ActivityComponent));
      // Each of the thirteen ComponentMembersInjector steps starting here calls get on a parent
      // provider and casts the result to the parameter type; a mismatched provider fails with
      // ClassCastException at this point.
      ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentGauntlet.userSessionProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentGauntlet.atHomePlanningContractProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentGauntlet.feedbackRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAlarmUpdateReceiver(instance, (AlarmUpdateReceiver) ActivityComponentGauntlet.alarmUpdateReceiverProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentGauntlet.trackingStoreProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentGauntlet.permissionHelperProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentGauntlet.workItemViewProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentGauntlet.locationPermissionsProvider(app_injection_ActivityComponent).get());
      // This step differs from its neighbours: it passes the provider object itself without
      // calling get, so the activity obtains the value later, on demand, rather than at injection
      // time.
      ComponentMembersInjector.injectPalletsSyncListenerProvider(instance, ActivityComponentGauntlet.palletsSyncListenerActivitiesNewProvider(app_injection_ActivityComponent));
      ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentGauntlet.instructionSetServiceProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentGauntlet.busyQuestionPathRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentGauntlet.messageSinkProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentGauntlet.syncListenerProvider(app_injection_ActivityComponent).get());
      // The two BaseActivityMembersInjector steps close the shared block; any screen-specific step
      // comes after them.
      BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentGauntlet.registrationHistoryProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentGauntlet.backgroundServiceProvider(app_injection_ActivityComponent).get());
      // Screen-specific step: the parent's PlanningRepository is handed to BarcodeScanningInjector
      // as the planning listener.
      BarcodeScanningInjector.injectPlanningListener(instance, (PlanningRepository) ActivityComponentGauntlet.planningRepositoryProvider(app_injection_ActivityComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for MandatoryBlockActivity. It runs the shared activity block and then adds an
   * inspection service and a record store through MandatoryBlockInjector.
   */
  public static final class MandatoryBlockActivitySubcomponentImpl implements MandatoryBlockActivitySubcomponent {
    public final MandatoryBlockActivitySubcomponentImpl mandatoryBlockActivitySubcomponentImpl = this;
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * Only the parent component is kept from the constructor arguments.
     */
    public MandatoryBlockActivitySubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, MandatoryBlockActivity mandatoryBlockActivity) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Delegates to injectMandatoryBlockActivity, the only path by which this activity's fields are
     * set here.
     */
    @Override
    public void inject(MandatoryBlockActivity instance) {
      injectMandatoryBlockActivity(instance);
    }

    /**
     * Sets the sixteen shared dependencies in the same order as every other activity subcomponent
     * shown, then the two block-specific ones, and returns the activity.
     */
    public final MandatoryBlockActivity injectMandatoryBlockActivity(MandatoryBlockActivity instance) {
      ActivityMembersInjector.injectAndroidInjector(instance, ActivityComponentGauntlet.dispatchingInjector(app_injection_ActivityComponent));
      ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentGauntlet.userSessionProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentGauntlet.atHomePlanningContractProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentGauntlet.feedbackRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAlarmUpdateReceiver(instance, (AlarmUpdateReceiver) ActivityComponentGauntlet.alarmUpdateReceiverProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentGauntlet.trackingStoreProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentGauntlet.permissionHelperProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentGauntlet.workItemViewProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentGauntlet.locationPermissionsProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPalletsSyncListenerProvider(instance, ActivityComponentGauntlet.palletsSyncListenerActivitiesNewProvider(app_injection_ActivityComponent));
      ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentGauntlet.instructionSetServiceProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentGauntlet.busyQuestionPathRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentGauntlet.messageSinkProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentGauntlet.syncListenerProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentGauntlet.registrationHistoryProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentGauntlet.backgroundServiceProvider(app_injection_ActivityComponent).get());
      // Screen-specific steps: InspectionService and RecordStore come from their own parent
      // providers and go through MandatoryBlockInjector, after the base block is complete.
      MandatoryBlockInjector.injectInspectionService(instance, (InspectionService) ActivityComponentGauntlet.inspectionServiceProvider(app_injection_ActivityComponent).get());
      MandatoryBlockInjector.injectRecordStore(instance, (RecordStore) ActivityComponentGauntlet.recordStoreProvider(app_injection_ActivityComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for LanguageSettingActivity. It runs the shared activity block and adds one
   * LanguageStorage value.
   */
  public static final class LanguageSettingActivitySubcomponentImpl implements LanguageSettingActivitySubcomponent {
    public final LanguageSettingActivitySubcomponentImpl languageSettingActivitySubcomponentImpl = this;
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * Keeps the parent; the activity instance is not retained.
     */
    public LanguageSettingActivitySubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, LanguageSettingActivity languageSettingActivity) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Delegates to the typed injection method below.
     */
    @Override
    public void inject(LanguageSettingActivity instance) {
      injectLanguageSettingActivity(instance);
    }

    /**
     * Applies the shared sixteen-step block, then one language-specific step, and returns the
     * activity it was given.
     */
    public final LanguageSettingActivity injectLanguageSettingActivity(LanguageSettingActivity instance) {
      ActivityMembersInjector.injectAndroidInjector(instance, ActivityComponentGauntlet.dispatchingInjector(app_injection_ActivityComponent));
      ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentGauntlet.userSessionProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentGauntlet.atHomePlanningContractProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentGauntlet.feedbackRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAlarmUpdateReceiver(instance, (AlarmUpdateReceiver) ActivityComponentGauntlet.alarmUpdateReceiverProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentGauntlet.trackingStoreProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentGauntlet.permissionHelperProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentGauntlet.workItemViewProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentGauntlet.locationPermissionsProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPalletsSyncListenerProvider(instance, ActivityComponentGauntlet.palletsSyncListenerActivitiesNewProvider(app_injection_ActivityComponent));
      ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentGauntlet.instructionSetServiceProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentGauntlet.busyQuestionPathRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentGauntlet.messageSinkProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentGauntlet.syncListenerProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentGauntlet.registrationHistoryProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentGauntlet.backgroundServiceProvider(app_injection_ActivityComponent).get());
      // The only value that differs from FunctionSettingActivitySubcomponentImpl's list:
      // LanguageStorage from the parent, passed through LanguageSettingInjector.
      LanguageSettingInjector.injectLanguageStorage(instance, (LanguageStorage) ActivityComponentGauntlet.languageStorageProvider(app_injection_ActivityComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for JobScanning. It runs the shared block and then three planning-related steps
   * drawn from two different helper classes.
   */
  public static final class JobScanningSubcomponentImpl implements JobScanningSubcomponent {
    public final JobScanningSubcomponentImpl jobScanningSubcomponentImpl = this;
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * Stores the parent only.
     */
    public JobScanningSubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, JobScanning jobScanning) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Delegates to injectJobScanning.
     */
    @Override
    public void inject(JobScanning instance) {
      injectJobScanning(instance);
    }

    /**
     * Fills the scanning activity in four groups (Android injector, component members,
     * base-activity members, then planning helpers) and returns the same instance.
     */
    public final JobScanning injectJobScanning(JobScanning instance) {
      ActivityMembersInjector.injectAndroidInjector(instance, ActivityComponentGauntlet.dispatchingInjector(app_injection_ActivityComponent));
      ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentGauntlet.userSessionProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentGauntlet.atHomePlanningContractProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentGauntlet.feedbackRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAlarmUpdateReceiver(instance, (AlarmUpdateReceiver) ActivityComponentGauntlet.alarmUpdateReceiverProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentGauntlet.trackingStoreProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentGauntlet.permissionHelperProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentGauntlet.workItemViewProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentGauntlet.locationPermissionsProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPalletsSyncListenerProvider(instance, ActivityComponentGauntlet.palletsSyncListenerActivitiesNewProvider(app_injection_ActivityComponent));
      ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentGauntlet.instructionSetServiceProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentGauntlet.busyQuestionPathRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentGauntlet.messageSinkProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentGauntlet.syncListenerProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentGauntlet.registrationHistoryProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentGauntlet.backgroundServiceProvider(app_injection_ActivityComponent).get());
      // The same BarcodeScanningInjector step as in PairingActivitySubcomponentImpl, so both
      // screens receive the parent's PlanningRepository under the planning-listener slot.
      BarcodeScanningInjector.injectPlanningListener(instance, (PlanningRepository) ActivityComponentGauntlet.planningRepositoryProvider(app_injection_ActivityComponent).get());
      // The helper method's name and the value's type differ: injectPlanningHelper receives the
      // parent's FilterEngine. The cast to FilterEngine is what decides which object arrives.
      PlanningScanBaseInjector.injectPlanningHelper(instance, (FilterEngine) ActivityComponentGauntlet.filterEngineProvider(app_injection_ActivityComponent).get());
      // injectPlanningModel receives a PlanningChangeHandler, and PlanningScanBaseInjector's two
      // calls run after BarcodeScanningInjector's.
      PlanningScanBaseInjector.injectPlanningModel(instance, (PlanningChangeHandler) ActivityComponentGauntlet.planningChangeHandlerProvider(app_injection_ActivityComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for JobListScreen. It runs the shared block and then two JobListScreenInjector
   * steps that reuse providers also used by the scanning screens.
   */
  public static final class JobListScreenSubcomponentImpl implements JobListScreenSubcomponent {
    public final JobListScreenSubcomponentImpl jobListScreenSubcomponentImpl = this;
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * Keeps only the parent component.
     */
    public JobListScreenSubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, JobListScreen jobListScreen) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Delegates to injectJobListScreen.
     */
    @Override
    public void inject(JobListScreen instance) {
      injectJobListScreen(instance);
    }

    /**
     * Sets the sixteen shared dependencies, then the two list-specific ones, and returns the
     * screen.
     */
    public final JobListScreen injectJobListScreen(JobListScreen instance) {
      ActivityMembersInjector.injectAndroidInjector(instance, ActivityComponentGauntlet.dispatchingInjector(app_injection_ActivityComponent));
      ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentGauntlet.userSessionProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentGauntlet.atHomePlanningContractProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentGauntlet.feedbackRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAlarmUpdateReceiver(instance, (AlarmUpdateReceiver) ActivityComponentGauntlet.alarmUpdateReceiverProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentGauntlet.trackingStoreProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentGauntlet.permissionHelperProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentGauntlet.workItemViewProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentGauntlet.locationPermissionsProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPalletsSyncListenerProvider(instance, ActivityComponentGauntlet.palletsSyncListenerActivitiesNewProvider(app_injection_ActivityComponent));
      ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentGauntlet.instructionSetServiceProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentGauntlet.busyQuestionPathRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentGauntlet.messageSinkProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentGauntlet.syncListenerProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentGauntlet.registrationHistoryProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentGauntlet.backgroundServiceProvider(app_injection_ActivityComponent).get());
      // injectJobListRepository is given the parent's FilterEngine, the same provider JobScanning
      // uses for its planning helper.
      JobListScreenInjector.injectJobListRepository(instance, (FilterEngine) ActivityComponentGauntlet.filterEngineProvider(app_injection_ActivityComponent).get());
      // injectJobListManager is given the parent's PlanningRepository; the method name and the
      // value's type differ, so go by the cast when tracing what the screen holds.
      JobListScreenInjector.injectJobListManager(instance, (PlanningRepository) ActivityComponentGauntlet.planningRepositoryProvider(app_injection_ActivityComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for JobLandingActivity, which takes the most dependencies shown: the shared block
   * plus seven more from two helpers.
   */
  public static final class JobLandingActivitySubcomponentImpl implements JobLandingActivitySubcomponent {
    public final JobLandingActivitySubcomponentImpl jobLandingActivitySubcomponentImpl = this;
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * Stores the parent only; the landing activity arrives again through inject.
     */
    public JobLandingActivitySubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, JobLandingActivity jobLandingActivity) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Delegates to injectJobLandingActivity.
     */
    @Override
    public void inject(JobLandingActivity instance) {
      injectJobLandingActivity(instance);
    }

    /**
     * Runs the shared block, then six JobLandingInjector steps, then one PlanningLandingInjector
     * step, and returns the activity. That makes twenty-three assignments in total, each drawing
     * on its own provider call.
     */
    public final JobLandingActivity injectJobLandingActivity(JobLandingActivity instance) {
      ActivityMembersInjector.injectAndroidInjector(instance, ActivityComponentGauntlet.dispatchingInjector(app_injection_ActivityComponent));
      ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentGauntlet.userSessionProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentGauntlet.atHomePlanningContractProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentGauntlet.feedbackRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAlarmUpdateReceiver(instance, (AlarmUpdateReceiver) ActivityComponentGauntlet.alarmUpdateReceiverProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentGauntlet.trackingStoreProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentGauntlet.permissionHelperProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentGauntlet.workItemViewProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentGauntlet.locationPermissionsProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPalletsSyncListenerProvider(instance, ActivityComponentGauntlet.palletsSyncListenerActivitiesNewProvider(app_injection_ActivityComponent));
      ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentGauntlet.instructionSetServiceProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentGauntlet.busyQuestionPathRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentGauntlet.messageSinkProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentGauntlet.syncListenerProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentGauntlet.registrationHistoryProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentGauntlet.backgroundServiceProvider(app_injection_ActivityComponent).get());
      // Screen-specific group: controller, status, sync and job-data sources, plus the planning
      // repository and change handler also used by JobScanning and ExtraInfoActivity.
      JobLandingInjector.injectJobLandingController(instance, (JobLandingController) ActivityComponentGauntlet.jobLandingControllerProvider(app_injection_ActivityComponent).get());
      JobLandingInjector.injectPlanningStatusRepository(instance, (PlanningStatusRepository) ActivityComponentGauntlet.planningStatusRepositoryProvider(app_injection_ActivityComponent).get());
      JobLandingInjector.injectPlanningSyncRepository(instance, (PlanningSyncRepository) ActivityComponentGauntlet.planningSyncRepositoryProvider(app_injection_ActivityComponent).get());
      JobLandingInjector.injectJobDataService(instance, (JobDataService) ActivityComponentGauntlet.jobDataServiceProvider(app_injection_ActivityComponent).get());
      JobLandingInjector.injectPlanningRepository(instance, (PlanningRepository) ActivityComponentGauntlet.planningRepositoryProvider(app_injection_ActivityComponent).get());
      JobLandingInjector.injectPlanningChangeHandler(instance, (PlanningChangeHandler) ActivityComponentGauntlet.planningChangeHandlerProvider(app_injection_ActivityComponent).get());
      // Last step: PlanningLandingRepository goes through PlanningLandingInjector, after every
      // JobLandingInjector step.
      PlanningLandingInjector.injectPlanningLandingRepository(instance, (PlanningLandingRepository) ActivityComponentGauntlet.planningLandingRepositoryProvider(app_injection_ActivityComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for FunctionSettingActivity. It sets exactly the shared sixteen-step activity
   * block and nothing screen-specific, so it is the baseline the other activity subcomponents
   * extend.
   */
  public static final class FunctionSettingActivitySubcomponentImpl implements FunctionSettingActivitySubcomponent {
    public final FunctionSettingActivitySubcomponentImpl functionSettingActivitySubcomponentImpl = this;
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * Keeps the parent component only.
     */
    public FunctionSettingActivitySubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, FunctionSettingActivity functionSettingActivity) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    /**
     * Delegates to injectFunctionSettingActivity.
     */
    @Override
    public void inject(FunctionSettingActivity instance) {
      injectFunctionSettingActivity(instance);
    }

    /**
     * Sets the Android injector, the thirteen component members and the two base-activity members,
     * then returns the activity.
     */
    public final FunctionSettingActivity injectFunctionSettingActivity(FunctionSettingActivity instance) {
      ActivityMembersInjector.injectAndroidInjector(instance, ActivityComponentGauntlet.dispatchingInjector(app_injection_ActivityComponent));
      ComponentMembersInjector.injectUserSession(instance, (UserSession) ActivityComponentGauntlet.userSessionProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAtHomePlanningContract(instance, (AtHomePlanningContract) ActivityComponentGauntlet.atHomePlanningContractProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentGauntlet.feedbackRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectAlarmUpdateReceiver(instance, (AlarmUpdateReceiver) ActivityComponentGauntlet.alarmUpdateReceiverProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectTrackingStore(instance, (TrackingStore) ActivityComponentGauntlet.trackingStoreProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentGauntlet.permissionHelperProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectWorkItemView(instance, (WorkItemView) ActivityComponentGauntlet.workItemViewProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectLocationPermissions(instance, (LocationPermissions) ActivityComponentGauntlet.locationPermissionsProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectPalletsSyncListenerProvider(instance, ActivityComponentGauntlet.palletsSyncListenerActivitiesNewProvider(app_injection_ActivityComponent));
      ComponentMembersInjector.injectInstructionSetService(instance, (InstructionSetService) ActivityComponentGauntlet.instructionSetServiceProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectBusyQuestionPathRepository(instance, (BusyQuestionPathRepository) ActivityComponentGauntlet.busyQuestionPathRepositoryProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectMessageSink(instance, (MessageSink) ActivityComponentGauntlet.messageSinkProvider(app_injection_ActivityComponent).get());
      ComponentMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentGauntlet.syncListenerProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectRegistrationHistory(instance, (RegistrationHistory) ActivityComponentGauntlet.registrationHistoryProvider(app_injection_ActivityComponent).get());
      BaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentGauntlet.backgroundServiceProvider(app_injection_ActivityComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for ExtraInfoActivity. Unlike the other activity subcomponents, it uses
   * FragmentBaseActivityMembersInjector and HomeBaseActivityMembersInjector and builds its own
   * dispatching injector instead of reading the parent's.
   */
  public static final class ExtraInfoActivitySubcomponentImpl implements ExtraInfoActivitySubcomponent {
    public final ExtraInfoActivitySubcomponentImpl extraInfoActivitySubcomponentImpl = this;
    public final ActivityComponentGauntlet app_injection_ActivityComponent;

    /**
     * Only the parent is stored; the activity argument is not kept.
     */
    public ExtraInfoActivitySubcomponentImpl(ActivityComponentGauntlet app_injection_ActivityComponent, ExtraInfoActivity extraInfoActivity) {
      this.app_injection_ActivityComponent = app_injection_ActivityComponent;
    }

    // Injector over the component's injector factories, with no string-keyed factories.
    private DispatchingAndroidInjector dispatchingAndroidInjector() {
      // Each call constructs a new injector from the parent's class-keyed injector map. Two calls
      // therefore return separate objects, though both read the same map.
      return DispatchingAndroidInjector_Factory.newInstance(ActivityComponentGauntlet.injectorMap(app_injection_ActivityComponent), MapFactory.empty());
    }

    /**
     * Delegates to injectExtraInfoActivity.
     */
    @Override
    public void inject(ExtraInfoActivity instance) {
      injectExtraInfoActivity(instance);
    }

    /**
     * Fills the activity with six dependencies from the parent and one locally built injector,
     * then returns it. The base part has five steps and differs from the sixteen-step block used
     * by the other activities.
     */
    public final ExtraInfoActivity injectExtraInfoActivity(ExtraInfoActivity instance) {
      // The sync-listener provider is passed itself, without get, so the activity fetches the
      // listener when it needs it; this step runs before the Android injector is set.
      FragmentBaseActivityMembersInjector.injectPalletsSyncListenerProvider(instance, ActivityComponentGauntlet.palletsSyncListenerActivitiesNewProvider(app_injection_ActivityComponent));
      // Uses the local dispatchingAndroidInjector method rather than the parent's
      // dispatchingInjector accessor, so this activity receives a freshly built injector object.
      FragmentBaseActivityMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      FragmentBaseActivityMembersInjector.injectFeedbackRepository(instance, (FeedbackRepository) ActivityComponentGauntlet.feedbackRepositoryProvider(app_injection_ActivityComponent).get());
      FragmentBaseActivityMembersInjector.injectPermissionHelper(instance, (PermissionHelper) ActivityComponentGauntlet.permissionHelperProvider(app_injection_ActivityComponent).get());
      FragmentBaseActivityMembersInjector.injectSyncListener(instance, (SyncListener) ActivityComponentGauntlet.syncListenerProvider(app_injection_ActivityComponent).get());
      // BackgroundService goes through the home-base helper rather than
      // BaseActivityMembersInjector, unlike in the shared activity block.
      HomeBaseActivityMembersInjector.injectBackgroundService(instance, (BackgroundService) ActivityComponentGauntlet.backgroundServiceProvider(app_injection_ActivityComponent).get());
      // The two ExtraInfoInjector steps take the same PlanningRepository and PlanningChangeHandler
      // providers that JobLandingActivitySubcomponentImpl uses.
      ExtraInfoInjector.injectPlanningRepository(instance, (PlanningRepository) ActivityComponentGauntlet.planningRepositoryProvider(app_injection_ActivityComponent).get());
      ExtraInfoInjector.injectPlanningChangeHandler(instance, (PlanningChangeHandler) ActivityComponentGauntlet.planningChangeHandlerProvider(app_injection_ActivityComponent).get());
      return instance;
    }
  }
}
