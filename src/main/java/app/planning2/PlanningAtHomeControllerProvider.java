/*
 * Dagger factory that builds a new PlanningAtHomeController from its two providers on each get()
 * call.
 */
package app.planning2;

public final class PlanningAtHomeControllerProvider
        implements dagger.internal.Factory {
    /**
     * Wrapped lazily in get(), so its value is not obtained until the controller first asks for
     * the server.
     */
    public final javax.inject.Provider serverProvider;
    public final javax.inject.Provider repositoryProvider;

    public PlanningAtHomeControllerProvider(javax.inject.Provider serverProvider, javax.inject.Provider repositoryProvider) {
        this.serverProvider = serverProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Static helpers: create wraps the two providers, and newInstance calls the controller
     * constructor directly.
     */
    public static PlanningAtHomeControllerProvider create(javax.inject.Provider serverProvider, javax.inject.Provider repositoryProvider) {
        return new PlanningAtHomeControllerProvider(serverProvider, repositoryProvider);
    }

    public static PlanningAtHomeController newInstance(dagger.Lazy serverProvider, PlanningRepository repository) {
        return new PlanningAtHomeController(serverProvider, repository);
    }

    /**
     * The server provider is passed through DoubleCheck.lazy, while the repository is fetched right away.
     */
    @Override
    public PlanningAtHomeController get() {
        return newInstance(
                dagger.internal.DoubleCheck.lazy(serverProvider),
                (PlanningRepository) repositoryProvider.get());
    }

}
