package app.questionpath.control;

/**
 * Factory. get() builds a new alarm controller on each call around the repository returned by the
 * wrapped provider.
 */
public final class QuestionPathIncompleteAlarmControllerProvider implements h9.e_2 {
    public final I9.a_2 provider;

    public QuestionPathIncompleteAlarmControllerProvider(I9.a_2 provider) {
        this.provider = provider;
    }

    public static QuestionPathIncompleteAlarmControllerProvider create(I9.a_2 provider) {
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
