package app.callbacks;

import app.questionpath.QuestionPathBuffer;

/**
 * Told by the input watchers of a question fragment whether the text typed so far is acceptable:
 * onReset clears the message, onMessage shows why it is not.
 */
public interface InputListener {

    QuestionPathBuffer getResourceProvider();

    void onReset();

    void onMessage(String message);
}
