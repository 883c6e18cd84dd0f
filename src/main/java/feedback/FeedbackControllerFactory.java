package feedback;

/**
 * Each get() builds a new FeedbackController from the three providers. Nothing is cached here.
 */
public final class FeedbackControllerFactory implements h9.e_2 {

  public final I9.a_2 repositoryProvider;

  public final I9.a_2 sessionProvider;

  public final I9.a_2 enrichedEventBusProvider;

  public FeedbackControllerFactory(
      I9.a_2 productRepositoryProvider,
      I9.a_2 eventBusProvider,
      I9.a_2 enrichedEventBusProvider) {
    this.repositoryProvider = productRepositoryProvider;
    this.sessionProvider = eventBusProvider;
    this.enrichedEventBusProvider = enrichedEventBusProvider;
  }

  public static FeedbackControllerFactory create(
      I9.a_2 productRepositoryProvider,
      I9.a_2 eventBusProvider,
      I9.a_2 enrichedEventBusProvider) {
    return new FeedbackControllerFactory(
        productRepositoryProvider, eventBusProvider, enrichedEventBusProvider);
  }

  public static FeedbackController createController(
      e9.a_2 productRepository, e9.a_2 eventBus, e9.a_2 enrichedEventBus) {
    return new FeedbackController(productRepository, eventBus, enrichedEventBus);
  }

  @Override
  public FeedbackController get() {
    // Argument order must match the FeedbackController constructor: repository, event bus,
    // enriched event bus.
    return createController(
        h9.c_2.a(repositoryProvider),
        h9.c_2.a(sessionProvider),
        h9.c_2.a(enrichedEventBusProvider));
  }
}
