/*
 * Sets the injected dependencies of a DocScannerGalleryActivity, drawing each value from its own
 * javax.inject.Provider only when injectMembers runs. The constructor, reached directly or through
 * create, just keeps the 22 providers, so building the injector resolves nothing. injectMembers
 * then calls get() on every provider exactly once, in a fixed sequence. It hands each result to a
 * public static setter: first the setters of other injectors, and last this class's six. Because
 * these setters are static, they can be called with no injector instance, the same way this class
 * calls the other injectors' setters.
 */
package com.galdavik.txflexapp.activities;

import app.base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import app.controller.AlarmUpdateReceiver;
import app.controller.BackgroundService;
import app.controller.LocationPermissions;
import app.controller.MessageSink;
import app.controller.PermissionHelper;
import app.controller.TrackingStore;
import app.controller.WorkItemView;
import app.instructionset.InstructionSetService;
import app.planning2.AtHomePlanningContract;
import app.questionpath.control.BusyQuestionPathRepository;
import app.session.UserSession;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.PlanningPictureController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import registration.RegistrationHistory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected members of a DocScannerGalleryActivity: the dispatching injector, the 13 fields of
 * app.base.BaseActivity2 and the 2 of BaseActivity through their static setters, then the
 * activity's own fields through the setters below. Each value is stored as given, null included.
 */
public final class DocScannerGalleryActivity_MembersInjector implements MembersInjector<DocScannerGalleryActivity> {
  /**
   * There is one provider per injected value, 22 in all. Nothing reads them outside injectMembers,
   * where get() is called once per provider per call. Whether the activity receives a shared
   * object or a new one is decided by each provider's binding, not here, so two activities filled
   * by the same injector may or may not share values.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<AtHomePlanningContract> atHomePlanningContractProvider;
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;
  private final Provider<AlarmUpdateReceiver> alarmUpdateReceiverProvider;
  private final Provider<TrackingStore> trackingStoreProvider;
  private final Provider<PermissionHelper> permissionHelperProvider;
  private final Provider<WorkItemView> workItemViewProvider;
  private final Provider<LocationPermissions> locationPermissionsProvider;
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;
  private final Provider<InstructionSetService> instructionSetServiceProvider;
  private final Provider<BusyQuestionPathRepository> busyQuestionPathRepositoryProvider;
  private final Provider<MessageSink> messageSinkProvider;
  private final Provider<SyncListener> syncListenerProvider;
  private final Provider<RegistrationHistory> registrationHistoryProvider;
  private final Provider<BackgroundService> backgroundServiceProvider;
  private final Provider<IPlanningController> planningControllerProvider;
  private final Provider<IPlanningChangedEventController> planningChangedEventControllerProvider;
  private final Provider<IPictureController> pictureControllerProvider;
  private final Provider<PlanningPictureController> planningPictureControllerProvider;
  private final Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider;
  private final Provider<PictureConfigurationController> pictureConfigurationControllerProvider;

  /**
   * Keeps the providers as given, with no null check. A null provider is only noticed when
   * injectMembers calls get() on it and a NullPointerException is thrown, and by then every value
   * earlier in the sequence has already been written to the activity.
   */
  public DocScannerGalleryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AtHomePlanningContract> atHomePlanningContractProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<AlarmUpdateReceiver> alarmUpdateReceiverProvider,
      Provider<TrackingStore> trackingStoreProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<WorkItemView> workItemViewProvider,
      Provider<LocationPermissions> locationPermissionsProvider,
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<InstructionSetService> instructionSetServiceProvider,
      Provider<BusyQuestionPathRepository> busyQuestionPathRepositoryProvider,
      Provider<MessageSink> messageSinkProvider,
      Provider<SyncListener> syncListenerProvider,
      Provider<RegistrationHistory> registrationHistoryProvider,
      Provider<BackgroundService> backgroundServiceProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PlanningPictureController> planningPictureControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.userSessionProvider = userSessionProvider;
    this.atHomePlanningContractProvider = atHomePlanningContractProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.alarmUpdateReceiverProvider = alarmUpdateReceiverProvider;
    this.trackingStoreProvider = trackingStoreProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.workItemViewProvider = workItemViewProvider;
    this.locationPermissionsProvider = locationPermissionsProvider;
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.instructionSetServiceProvider = instructionSetServiceProvider;
    this.busyQuestionPathRepositoryProvider = busyQuestionPathRepositoryProvider;
    this.messageSinkProvider = messageSinkProvider;
    this.syncListenerProvider = syncListenerProvider;
    this.registrationHistoryProvider = registrationHistoryProvider;
    this.backgroundServiceProvider = backgroundServiceProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningChangedEventControllerProvider = planningChangedEventControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.planningPictureControllerProvider = planningPictureControllerProvider;
    this.atWorkScanDocumentControllerProvider = atWorkScanDocumentControllerProvider;
    this.pictureConfigurationControllerProvider = pictureConfigurationControllerProvider;
  }

  /**
   * Returns a new injector on each call, passing the arguments to the constructor in the same
   * positions. Every parameter has a different provider type, so swapping two arguments is a
   * compile error rather than a silent miswiring.
   */
  public static MembersInjector<DocScannerGalleryActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AtHomePlanningContract> atHomePlanningContractProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<AlarmUpdateReceiver> alarmUpdateReceiverProvider,
      Provider<TrackingStore> trackingStoreProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<WorkItemView> workItemViewProvider,
      Provider<LocationPermissions> locationPermissionsProvider,
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<InstructionSetService> instructionSetServiceProvider,
      Provider<BusyQuestionPathRepository> busyQuestionPathRepositoryProvider,
      Provider<MessageSink> messageSinkProvider,
      Provider<SyncListener> syncListenerProvider,
      Provider<RegistrationHistory> registrationHistoryProvider,
      Provider<BackgroundService> backgroundServiceProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningChangedEventController> planningChangedEventControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<PlanningPictureController> planningPictureControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider,
      Provider<PictureConfigurationController> pictureConfigurationControllerProvider) {
    return new DocScannerGalleryActivity_MembersInjector(androidInjectorProvider, userSessionProvider, atHomePlanningContractProvider, feedbackRepositoryProvider, alarmUpdateReceiverProvider, trackingStoreProvider, permissionHelperProvider, workItemViewProvider, locationPermissionsProvider, baseActivityPresenterProvider, instructionSetServiceProvider, busyQuestionPathRepositoryProvider, messageSinkProvider, syncListenerProvider, registrationHistoryProvider, backgroundServiceProvider, planningControllerProvider, planningChangedEventControllerProvider, pictureControllerProvider, planningPictureControllerProvider, atWorkScanDocumentControllerProvider, pictureConfigurationControllerProvider);
  }

  /**
   * Fills an activity that already exists; nothing here creates or starts it. Running it twice on
   * the same instance asks every provider again and overwrites all 22 fields, so an earlier value
   * survives only if the provider returns the same object.
   */
  @Override
  public void injectMembers(DocScannerGalleryActivity instance) {
    // The setter's parameter type requires the activity to be a DaggerAppCompatActivity. That
    // class returns this injector from androidInjector(), so objects it hosts, such as fragments,
    // can be injected through it afterwards.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen values in a row go through ComponentMembersInjector setters. The setter, not the
    // provider, decides which field receives a value; for example, the UserSession result goes to
    // injectTransactionService. When editing, keep each provider on the same line as its setter.
    ComponentMembersInjector.injectTransactionService(instance, userSessionProvider.get());
    ComponentMembersInjector.injectPlanningService(instance, atHomePlanningContractProvider.get());
    ComponentMembersInjector.injectDataService(instance, feedbackRepositoryProvider.get());
    ComponentMembersInjector.injectSettingsManager(instance, alarmUpdateReceiverProvider.get());
    ComponentMembersInjector.injectMandatoryBlockTimer(instance, trackingStoreProvider.get());
    ComponentMembersInjector.injectPermissionHandler(instance, permissionHelperProvider.get());
    ComponentMembersInjector.injectFeatureSettings(instance, workItemViewProvider.get());
    ComponentMembersInjector.injectPermissionChecker(instance, locationPermissionsProvider.get());
    ComponentMembersInjector.injectLocationTracker(instance, baseActivityPresenterProvider.get());
    ComponentMembersInjector.injectQuestionPathProvider(instance, instructionSetServiceProvider.get());
    ComponentMembersInjector.injectServiceBinder(instance, busyQuestionPathRepositoryProvider.get());
    ComponentMembersInjector.injectInspectionRecorder(instance, messageSinkProvider.get());
    ComponentMembersInjector.injectSyncListener(instance, syncListenerProvider.get());
    // These two run only after all thirteen above. No setter here reads another field, so the
    // order shows only when a get() throws: values above it are already set and values below it
    // are not.
    BaseActivityMembersInjector.injectRegistrationHistory(instance, registrationHistoryProvider.get());
    BaseActivityMembersInjector.injectSessionHelper(instance, backgroundServiceProvider.get());
    // The activity's own six fields come last, so they are the ones left unwritten if any earlier
    // get() throws. On a reused activity they then keep whatever they held before.
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningChangedEventController(instance, planningChangedEventControllerProvider.get());
    injectPictureController(instance, pictureControllerProvider.get());
    injectPlanningPictureController(instance, planningPictureControllerProvider.get());
    injectAtWorkScanDocumentController(instance, atWorkScanDocumentControllerProvider.get());
    injectPictureConfigurationController(instance, pictureConfigurationControllerProvider.get());
  }

  /**
   * Assigns the field directly, so the field must not be private and must be reachable from this
   * package. The reference is stored as passed, so the activity and the caller share the same
   * controller object.
   */
  public static void injectPlanningController(DocScannerGalleryActivity instance, IPlanningController planningController) {
    instance.planningController = planningController;
  }

  /**
   * Same direct write as above. Calling it alone, for example from a test, replaces this one field
   * and leaves the others as they are.
   */
  public static void injectPlanningChangedEventController(DocScannerGalleryActivity instance, IPlanningChangedEventController planningChangedEventController) {
    instance.planningChangedEventController = planningChangedEventController;
  }

  /**
   * Direct write with no check; a later call simply replaces the earlier picture controller.
   */
  public static void injectPictureController(DocScannerGalleryActivity instance, IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  /**
   * Takes the concrete PlanningPictureController type, so only that class or a subclass of it can
   * be passed.
   */
  public static void injectPlanningPictureController(DocScannerGalleryActivity instance, PlanningPictureController planningPictureController) {
    instance.planningPictureController = planningPictureController;
  }

  /**
   * Direct write; whichever call runs last before the activity reads the field decides the
   * controller it uses.
   */
  public static void injectAtWorkScanDocumentController(DocScannerGalleryActivity instance, IAtWorkScanDocumentController atWorkScanDocumentController) {
    instance.atWorkScanDocumentController = atWorkScanDocumentController;
  }

  /**
   * Last field in the injectMembers sequence, written directly like the five setters above it.
   */
  public static void injectPictureConfigurationController(DocScannerGalleryActivity instance, PictureConfigurationController pictureConfigurationController) {
    instance.pictureConfigurationController = pictureConfigurationController;
  }
}
