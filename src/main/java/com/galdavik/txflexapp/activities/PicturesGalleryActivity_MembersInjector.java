/*
 * Builds a PicturesGalleryActivity's dependencies on demand and writes them into the activity. The
 * create factory and the constructor only store 21 providers, and no provider is asked for a value
 * until injectMembers runs. injectMembers then pulls one value from each provider in a fixed order
 * and hands it to a static setter. The last five setters are declared here and write the
 * activity's own fields directly. The setters are public and static, so a single field can be
 * filled without building the whole injector.
 */
package com.galdavik.txflexapp.activities;

import app.base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import app.controller.AlarmUpdateReceiver;
import app.controller.BackgroundService;
import app.controller.LocationPermissions;
import app.controller.MessageSink;
import app.controller.PermissionHelper;
import app.controller.PlanningPictureController;
import app.controller.TrackingStore;
import app.controller.WorkItemView;
import app.instructionset.InstructionSetService;
import app.picture.PictureService;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;
import app.questionpath.control.BusyQuestionPathRepository;
import app.session.UserSession;
import app.settings.PictureSettingsApplier;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import registration.RegistrationHistory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected members of a PicturesGalleryActivity: the dispatching injector, the 13 fields of
 * app.base.BaseActivity2 and the 2 of BaseActivity through their static setters, then the
 * activity's own fields through the setters below. Each value is stored as given, null included.
 */
public final class PicturesGalleryActivity_MembersInjector implements MembersInjector<PicturesGalleryActivity> {
  /**
   * Each provider is held unopened. get is called once per provider on every injectMembers call,
   * so whether a fresh or a shared object arrives depends on the provider's binding, not on this
   * class.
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
  private final Provider<PlanningRepository> planningRepositoryProvider;
  /**
   * Field, setter and type names differ here: this provider of PlanningChangeHandler feeds
   * injectPlanningChangedEventController, which writes the field attachmentNavigator.
   */
  private final Provider<PlanningChangeHandler> attachmentNavigatorProvider;
  /**
   * This PictureService provider feeds injectPictureController, which writes the field
   * pictureRepository.
   */
  private final Provider<PictureService> pictureRepositoryProvider;
  /**
   * This provider feeds injectPlanningPictureController, which writes planningPictureHandler.
   */
  private final Provider<PlanningPictureController> planningPictureHandlerProvider;
  /**
   * This PictureSettingsApplier provider feeds injectPictureConfigurationController, which writes
   * cameraSettings.
   */
  private final Provider<PictureSettingsApplier> cameraSettingsProvider;

  /**
   * Takes the providers in the same order as create and as the fields. Every parameter has a
   * distinct Provider type, and Java generics are invariant, so a swapped argument fails to
   * compile instead of wiring the wrong object.
   */
  public PicturesGalleryActivity_MembersInjector(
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
      Provider<PlanningRepository> planningRepositoryProvider,
      Provider<PlanningChangeHandler> attachmentNavigatorProvider,
      Provider<PictureService> pictureRepositoryProvider,
      Provider<PlanningPictureController> planningPictureHandlerProvider,
      Provider<PictureSettingsApplier> cameraSettingsProvider) {
    // No null check is made. A null provider is stored and only fails, with a
    // NullPointerException, when injectMembers calls its get.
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
    this.planningRepositoryProvider = planningRepositoryProvider;
    this.attachmentNavigatorProvider = attachmentNavigatorProvider;
    this.pictureRepositoryProvider = pictureRepositoryProvider;
    this.planningPictureHandlerProvider = planningPictureHandlerProvider;
    this.cameraSettingsProvider = cameraSettingsProvider;
  }

  /**
   * Static factory that only forwards to the constructor. It returns the MembersInjector interface
   * type, so callers never depend on this concrete class.
   */
  public static MembersInjector<PicturesGalleryActivity> create(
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
      Provider<PlanningRepository> planningRepositoryProvider,
      Provider<PlanningChangeHandler> attachmentNavigatorProvider,
      Provider<PictureService> pictureRepositoryProvider,
      Provider<PlanningPictureController> planningPictureHandlerProvider,
      Provider<PictureSettingsApplier> cameraSettingsProvider) {
    // Arguments are passed positionally in exactly the constructor's order, and a new injector is
    // built on every call.
    return new PicturesGalleryActivity_MembersInjector(androidInjectorProvider, userSessionProvider, atHomePlanningContractProvider, feedbackRepositoryProvider, alarmUpdateReceiverProvider, trackingStoreProvider, permissionHelperProvider, workItemViewProvider, locationPermissionsProvider, baseActivityPresenterProvider, instructionSetServiceProvider, busyQuestionPathRepositoryProvider, messageSinkProvider, syncListenerProvider, registrationHistoryProvider, backgroundServiceProvider, planningRepositoryProvider, attachmentNavigatorProvider, pictureRepositoryProvider, planningPictureHandlerProvider, cameraSettingsProvider);
  }

  /**
   * Must run on a constructed activity before any injected field is read. Calling it again
   * re-reads every provider and overwrites all 21 fields.
   */
  @Override
  public void injectMembers(PicturesGalleryActivity instance) {
    // dagger-android's dispatching injector is set first, ahead of every app-level field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The setter names do not match the values passed. For example, injectTransactionService
    // receives the UserSession, injectPlanningService the AtHomePlanningContract, and so on down
    // to injectSyncListener. Keep each provider paired with the setter it has here.
    ComponentMembersInjector.injectTransactionService(instance, userSessionProvider.get());
    ComponentMembersInjector.injectPlanningService(instance, atHomePlanningContractProvider.get());
    ComponentMembersInjector.injectDataService(instance, feedbackRepositoryProvider.get());
    ComponentMembersInjector.injectSettingsManager(instance, alarmUpdateReceiverProvider.get());
    ComponentMembersInjector.injectMandatoryBlockTimer(instance, trackingStoreProvider.get());
    ComponentMembersInjector.injectPermissionHandler(instance, permissionHelperProvider.get());
    ComponentMembersInjector.injectFeatureSettings(instance, workItemViewProvider.get());
    ComponentMembersInjector.injectPermissionChecker(instance, locationPermissionsProvider.get());
    // The IBaseActivityPresenter value goes through injectLocationTracker.
    ComponentMembersInjector.injectLocationTracker(instance, baseActivityPresenterProvider.get());
    ComponentMembersInjector.injectQuestionPathProvider(instance, instructionSetServiceProvider.get());
    ComponentMembersInjector.injectServiceBinder(instance, busyQuestionPathRepositoryProvider.get());
    ComponentMembersInjector.injectInspectionRecorder(instance, messageSinkProvider.get());
    ComponentMembersInjector.injectSyncListener(instance, syncListenerProvider.get());
    // Calls run one after another with no recovery. If any earlier get throws, this field and all
    // later ones stay unset.
    BaseActivityMembersInjector.injectRegistrationHistory(instance, registrationHistoryProvider.get());
    BaseActivityMembersInjector.injectSessionHelper(instance, backgroundServiceProvider.get());
    // The activity's own five fields come last, through the setters declared below.
    injectPlanningController(instance, planningRepositoryProvider.get());
    injectPlanningChangedEventController(instance, attachmentNavigatorProvider.get());
    injectPictureController(instance, pictureRepositoryProvider.get());
    injectPlanningPictureController(instance, planningPictureHandlerProvider.get());
    // After this line all 21 fields are assigned. The injector itself neither reads nor checks any
    // of them.
    injectPictureConfigurationController(instance, cameraSettingsProvider.get());
  }

  /**
   * Writes planningRepository directly, so that field, like the four written below, cannot be
   * private and must be visible from this package.
   */
  public static void injectPlanningController(PicturesGalleryActivity instance, PlanningRepository planningRepository) {
    instance.planningRepository = planningRepository;
  }

  /**
   * Stores the PlanningChangeHandler under the field name attachmentNavigator.
   */
  public static void injectPlanningChangedEventController(PicturesGalleryActivity instance, PlanningChangeHandler attachmentNavigator) {
    instance.attachmentNavigator = attachmentNavigator;
  }

  public static void injectPictureController(PicturesGalleryActivity instance, PictureService pictureRepository) {
    instance.pictureRepository = pictureRepository;
  }

  /**
   * The PlanningPictureController goes into planningPictureHandler. This field is separate from
   * the PictureService held in pictureRepository.
   */
  public static void injectPlanningPictureController(PicturesGalleryActivity instance, PlanningPictureController planningPictureHandler) {
    instance.planningPictureHandler = planningPictureHandler;
  }

  /**
   * This is the last setter injectMembers calls, and the value is assigned unchanged.
   */
  public static void injectPictureConfigurationController(PicturesGalleryActivity instance, PictureSettingsApplier cameraSettings) {
    instance.cameraSettings = cameraSettings;
  }
}
