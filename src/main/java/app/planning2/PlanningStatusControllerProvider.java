/*
 * Dagger factory that builds a PlanningStatusController from nine injected providers. create
 * stores the providers, and get resolves them and passes the results to createController, which
 * only calls the controller's constructor. Each get call yields a new controller; nothing is
 * cached in this class.
 */
package app.planning2;

import app.controller.MessageSink;
import app.instructionset.InstructionSetService;
import app.picture.PictureService;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import feedback.FeedbackHandler;
import feedback.FeedbackRepository;

/**
 * Implements dagger.internal.Factory so a component can call get(); the fields keep providers
 * rather than resolved objects, so dependencies are looked up again on each get.
 */
public final class PlanningStatusControllerProvider
  implements dagger.internal.Factory<PlanningStatusController>
{
  public final javax.inject.Provider<PlanningRepository> planningProvider;

  public final javax.inject.Provider<FeedbackRepository> activityServiceProvider;

  public final javax.inject.Provider<FeedbackHandler> registrationServiceProvider;

  public final javax.inject.Provider<InstructionSetService> tripSettingsProvider;

  public final javax.inject.Provider<PictureService> locationUpdaterProvider;

  public final javax.inject.Provider<MessageSink> registrationServerProvider;

  public final javax.inject.Provider<PlanningActionService> planningNotifierProvider;

  /**
   * The only provider whose type differs from the matching controller parameter, which expects a
   * Lazy of the same type.
   */
  public final javax.inject.Provider<PlanningCommunicationTarget> eventSenderProvider;

  public final javax.inject.Provider<ActionCounter> statusStoreProvider;

  /**
   * Providers are kept in the order of the controller's constructor parameters, which create and
   * get both follow.
   */
  public PlanningStatusControllerProvider (javax.inject.Provider<PlanningRepository> planningProvider,
                                           javax.inject.Provider<FeedbackRepository> activityServiceProvider,
                                           javax.inject.Provider<FeedbackHandler> registrationServiceProvider,
                                           javax.inject.Provider<InstructionSetService> tripSettingsProvider,
                                           javax.inject.Provider<PictureService> locationUpdaterProvider,
                                           javax.inject.Provider<MessageSink> registrationServerProvider,
                                           javax.inject.Provider<PlanningActionService> planningNotifierProvider,
                                           javax.inject.Provider<PlanningCommunicationTarget> eventSenderProvider,
                                           javax.inject.Provider<ActionCounter> statusStoreProvider)
  {
    this.planningProvider = planningProvider;
    this.activityServiceProvider = activityServiceProvider;
    this.registrationServiceProvider = registrationServiceProvider;
    this.tripSettingsProvider = tripSettingsProvider;
    this.locationUpdaterProvider = locationUpdaterProvider;
    this.registrationServerProvider = registrationServerProvider;
    this.planningNotifierProvider = planningNotifierProvider;
    this.eventSenderProvider = eventSenderProvider;
    this.statusStoreProvider = statusStoreProvider;
  }

  /**
   * Static entry point matching the constructor one to one; no null checks are made here.
   */
  public static PlanningStatusControllerProvider create (
    javax.inject.Provider<PlanningRepository> planningProvider,
    javax.inject.Provider<FeedbackRepository> activityServiceProvider,
    javax.inject.Provider<FeedbackHandler> registrationServiceProvider,
    javax.inject.Provider<InstructionSetService> tripSettingsProvider,
    javax.inject.Provider<PictureService> locationUpdaterProvider,
    javax.inject.Provider<MessageSink> registrationServerProvider,
    javax.inject.Provider<PlanningActionService> planningNotifierProvider,
    javax.inject.Provider<PlanningCommunicationTarget> eventSenderProvider,
    javax.inject.Provider<ActionCounter> statusStoreProvider)
  {
    return new PlanningStatusControllerProvider(
      planningProvider,
      activityServiceProvider,
      registrationServiceProvider,
      tripSettingsProvider,
      locationUpdaterProvider,
      registrationServerProvider,
      planningNotifierProvider,
      eventSenderProvider,
      statusStoreProvider);
  }

  /**
   * Creates a new {@link PlanningStatusController}.
   */
  public static PlanningStatusController createController (
    PlanningRepository planningRepository,
    FeedbackRepository activityService,
    FeedbackHandler registrationService,
    InstructionSetService tripSettings,
    PictureService locationUpdater,
    MessageSink registrationServer,
    PlanningActionService notificationService,
    dagger.Lazy<PlanningCommunicationTarget> actionEventSender,
    ActionCounter statusStore)
  {
    // Lets callers build a controller from already-resolved dependencies without any providers; it
    // adds nothing beyond the constructor call.
    return new PlanningStatusController(
      planningRepository,
      activityService,
      registrationService,
      tripSettings,
      locationUpdater,
      registrationServer,
      notificationService,
      actionEventSender,
      statusStore);
  }

  /**
   * DoubleCheck.lazy keeps the first value it gets, so within one controller every
   * actionEventSender.get() returns the same sender, while another get on this factory creates a
   * new Lazy and so a separate sender lookup.
   */
  @Override
  public PlanningStatusController get ()
  {
    // Every provider is resolved on each call except eventSenderProvider. That one is passed
    // through DoubleCheck.lazy to match the controller's Lazy parameter, and the controller calls get()
    // on it later.
    return createController(
      planningProvider.get(),
      activityServiceProvider.get(),
      registrationServiceProvider.get(),
      tripSettingsProvider.get(),
      locationUpdaterProvider.get(),
      registrationServerProvider.get(),
      planningNotifierProvider.get(),
      dagger.internal.DoubleCheck.lazy(eventSenderProvider),
      statusStoreProvider.get());
  }
}
