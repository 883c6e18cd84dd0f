/*
 * Dagger factory for the timestamp updater. Each get() call asks the wrapped provider for a
 * repository at that moment and builds a new updater around it, and createUpdater builds one
 * directly from a repository.
 */
package app.questionpath.control;

public final class BusyQuestionPathTimestampUpdaterProvider implements dagger.internal.Factory {
    public final javax.inject.Provider provider;

    public BusyQuestionPathTimestampUpdaterProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static BusyQuestionPathTimestampUpdaterProvider create(javax.inject.Provider provider) {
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
