package app.questionpath.control;

/**
 * Factory. get() builds a new repository on each call, passing the provider through DoubleCheck.lazy. The
 * repository calls get() on the result at each lookup.
 */
public final class QuestionPathFeedbackRepositoryProvider implements dagger.internal.Factory {
    public final javax.inject.Provider provider;

    public QuestionPathFeedbackRepositoryProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static QuestionPathFeedbackRepositoryProvider create(javax.inject.Provider provider) {
        return new QuestionPathFeedbackRepositoryProvider(provider);
    }

    public static QuestionPathFeedbackRepository createRepository(dagger.Lazy dataAccessProvider) {
        return new QuestionPathFeedbackRepository(dataAccessProvider);
    }

    @Override
    public QuestionPathFeedbackRepository get() {
        return createRepository(dagger.internal.DoubleCheck.lazy(this.provider));
    }
}
