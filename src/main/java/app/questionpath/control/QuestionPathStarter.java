/*
 * Contract for turning an action id into popup information for starting its question path;
 * NextQuestionPathController returns null when it refuses.
 */
package app.questionpath.control;

import android.content.Context;

import app.model.PopupInfo;

public interface QuestionPathStarter {
    PopupInfo startQuestionPath(int actionId);
    PopupInfo startQuestionPathForAction(Context context, int actionId);
}
