package app.callbacks;

/**
 * What every question-path fragment asks of its host: the text of the question being shown.
 */
public interface QuestionCallbacks {

    String getQuestionText();
}
