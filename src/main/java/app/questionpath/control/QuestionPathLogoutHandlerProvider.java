/*
 * Dagger factory for the logout handler. get() resolves the FeedbackHandler and then the
 * BusyQuestionPathRepository from their providers on every call and builds a new
 * QuestionPathLogoutHandlerImpl with them, while createHandler builds one from instances the
 * caller already holds.
 */
package app.questionpath.control;

import feedback.FeedbackHandler;

public final class QuestionPathLogoutHandlerProvider implements dagger.internal.Factory {
    public final javax.inject.Provider notifierProvider;
    public final javax.inject.Provider repositoryProvider;

    public QuestionPathLogoutHandlerProvider(javax.inject.Provider notifierProvider, javax.inject.Provider repositoryProvider) {
        this.notifierProvider = notifierProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static QuestionPathLogoutHandlerProvider create(javax.inject.Provider notifierProvider, javax.inject.Provider repositoryProvider) {
        return new QuestionPathLogoutHandlerProvider(notifierProvider, repositoryProvider);
    }

    public static QuestionPathLogoutHandlerImpl createHandler(FeedbackHandler logoutNotifier, BusyQuestionPathRepository busyPaths) {
        return new QuestionPathLogoutHandlerImpl(logoutNotifier, busyPaths);
    }

    @Override
    public QuestionPathLogoutHandlerImpl get() {
        // The casts expect the first provider to yield a FeedbackHandler and the second a
        // BusyQuestionPathRepository; swapped providers throw ClassCastException here.
        return createHandler((FeedbackHandler) this.notifierProvider.get(), (BusyQuestionPathRepository) this.repositoryProvider.get());
    }
}
