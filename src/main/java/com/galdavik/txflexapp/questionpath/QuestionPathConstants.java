package com.galdavik.txflexapp.questionpath;

/**
 * Constants that describe the feedback subject of a question path.
 */
public final class QuestionPathConstants {
  /**
   * This class only holds constants, so the private constructor keeps anyone from creating an
   * instance.
   */
  private QuestionPathConstants() {
  }

  /**
   * To be used when the feedback subject is the current question path question.
   */
  public static final int FEEDBACK_ID_CURRENT_QUESTION = -1;
  /**
   * To be used in case there is no feedback subject.
   */
  public static final int FEEDBACK_ID_NONE = -2;
}
