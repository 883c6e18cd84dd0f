package app.planning2;

/**
 * Builds a new controller on every get call; no instance is kept.
 */
public final class PlanningAtHomeControllerProvider
        implements h9.e_2 {
    public final I9.a_2 serverProvider;
    public final I9.a_2 repositoryProvider;

    public PlanningAtHomeControllerProvider(I9.a_2 serverProvider, I9.a_2 repositoryProvider) {
        this.serverProvider = serverProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static PlanningAtHomeControllerProvider create(I9.a_2 serverProvider, I9.a_2 repositoryProvider) {
        return new PlanningAtHomeControllerProvider(serverProvider, repositoryProvider);
    }

    public static PlanningAtHomeController newInstance(e9.a_2 serverProvider, PlanningRepository repository) {
        return new PlanningAtHomeController(serverProvider, repository);
    }

    /**
     * The server provider is passed through h9.c_2.a, while the repository is fetched right away.
     */
    @Override
    public PlanningAtHomeController get() {
        return newInstance(
                h9.c_2.a(serverProvider),
                (PlanningRepository) repositoryProvider.get());
    }

}
