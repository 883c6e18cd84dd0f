/*
 * Listener for the stages of a question path: start and finish, naming, index changes, actions on
 * elements at a level, messages, progress per deadline, and the final planning result.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.message2.Element2;
import app.model.Event;
import planning.operations.FinishPlanningOperation;

public interface QuestionPathCallback {
    void onFinish();
    void onStart();

    void onNamed(long queryId, String name);

    void onIndex(int index);

    void onAction(Event session, Element2 element2, int level);

    void onMessage(String message);

    void onResult(FinishPlanningOperation returnValue);

    void onProgress(long deadline, int message);
}
