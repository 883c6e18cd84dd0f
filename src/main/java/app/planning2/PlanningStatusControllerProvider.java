package app.planning2;

import app.controller.MessageSink;
import app.instructionset.InstructionSetService;
import app.picture.PictureService;
import app.submission.FeedbackSaver;
import feedback.FeedbackHandler;
import feedback.FeedbackRepository;

/**
 * Builds a PlanningStatusController from its dependency providers. Every get() creates a new
 * controller.
 */
public final class PlanningStatusControllerProvider
  implements h9.e_2<PlanningStatusController>
{
  public final I9.a_2<PlanningRepository> planningProvider;

  public final I9.a_2<FeedbackRepository> activityServiceProvider;

  public final I9.a_2<FeedbackHandler> registrationServiceProvider;

  public final I9.a_2<InstructionSetService> tripSettingsProvider;

  public final I9.a_2<PictureService> locationUpdaterProvider;

  public final I9.a_2<MessageSink> registrationServerProvider;

  public final I9.a_2<PlanningActionService> planningNotifierProvider;

  public final I9.a_2<FeedbackSaver> eventSenderProvider;

  public final I9.a_2<ActionCounter> statusStoreProvider;

  public PlanningStatusControllerProvider (I9.a_2<PlanningRepository> planningProvider,
                                           I9.a_2<FeedbackRepository> activityServiceProvider,
                                           I9.a_2<FeedbackHandler> registrationServiceProvider,
                                           I9.a_2<InstructionSetService> tripSettingsProvider,
                                           I9.a_2<PictureService> locationUpdaterProvider,
                                           I9.a_2<MessageSink> registrationServerProvider,
                                           I9.a_2<PlanningActionService> planningNotifierProvider,
                                           I9.a_2<FeedbackSaver> eventSenderProvider,
                                           I9.a_2<ActionCounter> statusStoreProvider)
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
   * Static factory with the same parameter order as the constructor.
   */
  public static PlanningStatusControllerProvider create (
    I9.a_2<PlanningRepository> planningProvider,
    I9.a_2<FeedbackRepository> activityServiceProvider,
    I9.a_2<FeedbackHandler> registrationServiceProvider,
    I9.a_2<InstructionSetService> tripSettingsProvider,
    I9.a_2<PictureService> locationUpdaterProvider,
    I9.a_2<MessageSink> registrationServerProvider,
    I9.a_2<PlanningActionService> planningNotifierProvider,
    I9.a_2<FeedbackSaver> eventSenderProvider,
    I9.a_2<ActionCounter> statusStoreProvider)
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
    e9.a_2<FeedbackSaver> actionEventSender,
    ActionCounter statusStore)
  {
    // Arguments are passed straight through in constructor order. Nothing is resolved or checked
    // here.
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

  @Override
  public PlanningStatusController get ()
  {
    // Every provider is resolved on each call except eventSenderProvider. That one is passed
    // through h9.c_2.a to match the controller's e9.a_2 parameter, and the controller calls get()
    // on it later.
    return createController(
      planningProvider.get(),
      activityServiceProvider.get(),
      registrationServiceProvider.get(),
      tripSettingsProvider.get(),
      locationUpdaterProvider.get(),
      registrationServerProvider.get(),
      planningNotifierProvider.get(),
      h9.c_2.a(eventSenderProvider),
      statusStoreProvider.get());
  }
}
