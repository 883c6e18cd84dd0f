package app.questionpath.control;

/**
 * Factory. get() builds a new repository on each call, passing the provider through h9.c_2.a. The
 * repository calls get() on the result at each lookup.
 */
public final class QuestionPathFeedbackRepositoryProvider implements h9.e_2 {
    public final I9.a_2 provider;

    public QuestionPathFeedbackRepositoryProvider(I9.a_2 provider) {
        this.provider = provider;
    }

    public static QuestionPathFeedbackRepositoryProvider create(I9.a_2 provider) {
        return new QuestionPathFeedbackRepositoryProvider(provider);
    }

    public static QuestionPathFeedbackRepository createRepository(e9.a_2 dataAccessProvider) {
        return new QuestionPathFeedbackRepository(dataAccessProvider);
    }

    @Override
    public QuestionPathFeedbackRepository get() {
        return createRepository(h9.c_2.a(this.provider));
    }
}
