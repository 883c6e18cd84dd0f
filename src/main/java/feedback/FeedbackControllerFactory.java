/*
 * A Dagger factory that keeps three providers. Each get() wraps them in DoubleCheck.lazy and
 * builds a new FeedbackController, so every call yields a fresh controller whose dependencies are
 * resolved on their first use.
 */
package feedback;

public final class FeedbackControllerFactory implements dagger.internal.Factory {

  public final javax.inject.Provider repositoryProvider;

  public final javax.inject.Provider sessionProvider;

  public final javax.inject.Provider enrichedEventBusProvider;

  public FeedbackControllerFactory(
      javax.inject.Provider productRepositoryProvider,
      javax.inject.Provider eventBusProvider,
      javax.inject.Provider enrichedEventBusProvider) {
    this.repositoryProvider = productRepositoryProvider;
    this.sessionProvider = eventBusProvider;
    this.enrichedEventBusProvider = enrichedEventBusProvider;
  }

  public static FeedbackControllerFactory create(
      javax.inject.Provider productRepositoryProvider,
      javax.inject.Provider eventBusProvider,
      javax.inject.Provider enrichedEventBusProvider) {
    return new FeedbackControllerFactory(
        productRepositoryProvider, eventBusProvider, enrichedEventBusProvider);
  }

  public static FeedbackController createController(
      dagger.Lazy productRepository, dagger.Lazy eventBus, dagger.Lazy enrichedEventBus) {
    return new FeedbackController(productRepository, eventBus, enrichedEventBus);
  }

  @Override
  public FeedbackController get() {
    return createController(
        dagger.internal.DoubleCheck.lazy(repositoryProvider),
        dagger.internal.DoubleCheck.lazy(sessionProvider),
        dagger.internal.DoubleCheck.lazy(enrichedEventBusProvider));
  }
}
