package app.questionpath.control;

/**
 * Factory. get() creates a new updater on each call around the repository returned by the wrapped
 * provider.
 */
public final class BusyQuestionPathTimestampUpdaterProvider implements h9.e_2 {
    public final I9.a_2 provider;

    public BusyQuestionPathTimestampUpdaterProvider(I9.a_2 provider) {
        this.provider = provider;
    }

    public static BusyQuestionPathTimestampUpdaterProvider create(I9.a_2 provider) {
        return new BusyQuestionPathTimestampUpdaterProvider(provider);
    }

    public static BusyQuestionPathTimestampUpdater createUpdater(BusyQuestionPathRepository repository) {
        return new BusyQuestionPathTimestampUpdater(repository);
    }

    @Override
    public BusyQuestionPathTimestampUpdater get() {
        return createUpdater((BusyQuestionPathRepository) this.provider.get());
    }
}
