/*
 * Entry data visitor that also takes the feedback of a canceled question path, and dispatches that
 * feedback's data.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

public interface IQuestionPathCanceledHandler extends EntryDataVisitor {
    void handleCanceledData(QuestionPathFeedback feedback);
}
