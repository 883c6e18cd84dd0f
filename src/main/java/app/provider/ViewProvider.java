package app.provider;

import app.questionpath.QuestionPathBuffer;

/**
 * Gives the entries of a question path the buffer their values are read from and written to.
 */
public interface ViewProvider {

    QuestionPathBuffer getBuffer();
}
