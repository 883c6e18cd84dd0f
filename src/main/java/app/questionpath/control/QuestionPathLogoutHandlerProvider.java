package app.questionpath.control;

import feedback.FeedbackHandler;

/**
 * Factory. get() builds a new handler on each call, taking the feedback handler from the first
 * provider and the repository from the second.
 */
public final class QuestionPathLogoutHandlerProvider implements h9.e_2 {
    public final I9.a_2 notifierProvider;
    public final I9.a_2 repositoryProvider;

    public QuestionPathLogoutHandlerProvider(I9.a_2 notifierProvider, I9.a_2 repositoryProvider) {
        this.notifierProvider = notifierProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static QuestionPathLogoutHandlerProvider create(I9.a_2 notifierProvider, I9.a_2 repositoryProvider) {
        return new QuestionPathLogoutHandlerProvider(notifierProvider, repositoryProvider);
    }

    public static QuestionPathLogoutHandlerImpl createHandler(FeedbackHandler logoutNotifier, BusyQuestionPathRepository busyPaths) {
        return new QuestionPathLogoutHandlerImpl(logoutNotifier, busyPaths);
    }

    @Override
    public QuestionPathLogoutHandlerImpl get() {
        return createHandler((FeedbackHandler) this.notifierProvider.get(), (BusyQuestionPathRepository) this.repositoryProvider.get());
    }
}
