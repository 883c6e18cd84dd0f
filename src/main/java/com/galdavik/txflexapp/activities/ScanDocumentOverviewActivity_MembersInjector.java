/*
 * Injects the dependencies of a ScanDocumentOverviewActivity by writing its fields. The class
 * keeps one javax.inject Provider per dependency. injectMembers asks each provider for a value and
 * passes it to a static setter. The setters run in this order: dagger.android's setter for the
 * dispatching injector, then ComponentMembersInjector's, then BaseActivityMembersInjector's, then
 * the four declared here. The constructor and create take the same twenty providers in the same
 * order. Nothing here caches a returned value, so whether activities share an instance depends on
 * each provider's binding.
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
import app.picture.PictureService;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningActionService;
import app.planning2.PlanningRepository;
import app.questionpath.control.BusyQuestionPathRepository;
import app.session.UserSession;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import registration.RegistrationHistory;
import app.planning2.PlanningNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected members of a ScanDocumentOverviewActivity: the dispatching injector, the 13 fields of
 * app.base.BaseActivity2 and the 2 of BaseActivity through their static setters, then the
 * activity's own fields through the setters below. Each value is stored as given, null included.
 */
public final class ScanDocumentOverviewActivity_MembersInjector implements MembersInjector<ScanDocumentOverviewActivity> {
  /**
   * The providers are stored, not the values they return. get() therefore runs again on every
   * injectMembers call, and each new activity instance receives whatever the provider hands out at
   * that moment.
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
  /**
   * These four providers feed the activity's own fields. documentListProviderProvider goes to
   * documentListProvider through injectDocumentScanController, and documentSourceProvider goes to
   * documentSource through injectPlanningEntryController. documentStoreProvider goes to
   * documentStore through injectPictureController, and placeRepositoryProvider goes to
   * placeRepository through injectPlanningController. The setter names differ from the field
   * names, so trace by the field.
   */
  private final Provider<PlanningNotifier> documentListProviderProvider;
  private final Provider<PlanningActionService> documentSourceProvider;
  private final Provider<PictureService> documentStoreProvider;
  private final Provider<PlanningRepository> placeRepositoryProvider;

  /**
   * The constructor only stores the providers and never calls get(), so no dependency is built
   * here. A null provider is accepted at this point and only fails with a NullPointerException
   * once injectMembers calls get() on it.
   */
  public ScanDocumentOverviewActivity_MembersInjector(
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
      Provider<PlanningNotifier> documentListProviderProvider,
      Provider<PlanningActionService> documentSourceProvider,
      Provider<PictureService> documentStoreProvider,
      Provider<PlanningRepository> placeRepositoryProvider) {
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
    this.documentListProviderProvider = documentListProviderProvider;
    this.documentSourceProvider = documentSourceProvider;
    this.documentStoreProvider = documentStoreProvider;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  /**
   * This static factory takes the parameters in the constructor's order and adds no checks, so it
   * is equivalent to calling the constructor directly.
   */
  public static MembersInjector<ScanDocumentOverviewActivity> create(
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
      Provider<PlanningNotifier> documentListProviderProvider,
      Provider<PlanningActionService> documentSourceProvider,
      Provider<PictureService> documentStoreProvider,
      Provider<PlanningRepository> placeRepositoryProvider) {
    return new ScanDocumentOverviewActivity_MembersInjector(androidInjectorProvider, userSessionProvider, atHomePlanningContractProvider, feedbackRepositoryProvider, alarmUpdateReceiverProvider, trackingStoreProvider, permissionHelperProvider, workItemViewProvider, locationPermissionsProvider, baseActivityPresenterProvider, instructionSetServiceProvider, busyQuestionPathRepositoryProvider, messageSinkProvider, syncListenerProvider, registrationHistoryProvider, backgroundServiceProvider, documentListProviderProvider, documentSourceProvider, documentStoreProvider, placeRepositoryProvider);
  }

  /**
   * Each get() runs just before its own assignment. If a provider throws partway through, the
   * fields set earlier keep their new values and the later fields keep whatever they held before.
   * Values are stored as returned, so a provider that yields null leaves that member null.
   */
  @Override
  public void injectMembers(ScanDocumentOverviewActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // These setters take values whose types do not match their names, for example
    // injectTransactionService receives a UserSession and injectPlanningService an
    // AtHomePlanningContract. Each call compiles only because the setter's parameter type accepts
    // the value passed, so a changed field type shows up here as a compile error.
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
    // The two setters from BaseActivityMembersInjector run after the thirteen from
    // ComponentMembersInjector. injectSessionHelper receives the BackgroundService value.
    BaseActivityMembersInjector.injectRegistrationHistory(instance, registrationHistoryProvider.get());
    BaseActivityMembersInjector.injectSessionHelper(instance, backgroundServiceProvider.get());
    // The activity's own fields are filled through the public static setters below rather than by
    // direct assignment. Other code can call the same setters to replace a single field on an
    // existing instance.
    injectDocumentScanController(instance, documentListProviderProvider.get());
    injectPlanningEntryController(instance, documentSourceProvider.get());
    injectPictureController(instance, documentStoreProvider.get());
    injectPlanningController(instance, placeRepositoryProvider.get());
  }

  /**
   * This is a plain field write with no null check. Because this class writes the field directly,
   * documentListProvider cannot be private; this class sits in the activity's package, so package
   * visibility is enough.
   */
  public static void injectDocumentScanController(ScanDocumentOverviewActivity instance, PlanningNotifier documentListProvider) {
    instance.documentListProvider = documentListProvider;
  }

  /**
   * Stores the PlanningActionService in the activity's documentSource field; the setter name
   * refers to a planning entry controller, but the field it writes is documentSource.
   */
  public static void injectPlanningEntryController(ScanDocumentOverviewActivity instance, PlanningActionService documentSource) {
    instance.documentSource = documentSource;
  }

  /**
   * Stores the PictureService in documentStore; a later call replaces the earlier value.
   */
  public static void injectPictureController(ScanDocumentOverviewActivity instance, PictureService documentStore) {
    instance.documentStore = documentStore;
  }

  /**
   * Stores the PlanningRepository in placeRepository; this is the last write injectMembers makes.
   */
  public static void injectPlanningController(ScanDocumentOverviewActivity instance, PlanningRepository placeRepository) {
    instance.placeRepository = placeRepository;
  }
}
