/*
 * Dagger factory for the incomplete alarm controller. Each get() call resolves a
 * BusyQuestionPathRepository from the wrapped provider and builds a new controller on it, and
 * createController does the same from a repository passed in directly.
 */
package app.questionpath.control;

public final class QuestionPathIncompleteAlarmControllerProvider implements dagger.internal.Factory {
    public final javax.inject.Provider provider;

    public QuestionPathIncompleteAlarmControllerProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static QuestionPathIncompleteAlarmControllerProvider create(javax.inject.Provider provider) {
        return new QuestionPathIncompleteAlarmControllerProvider(provider);
    }

    public static QuestionPathIncompleteAlarmController createController(BusyQuestionPathRepository busyPaths) {
        return new QuestionPathIncompleteAlarmController(busyPaths);
    }

    @Override
    public QuestionPathIncompleteAlarmController get() {
        return createController((BusyQuestionPathRepository) this.provider.get());
    }
}
