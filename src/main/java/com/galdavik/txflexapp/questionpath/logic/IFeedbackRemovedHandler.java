/*
 * Entry data visitor that also takes a QuestionPathFeedback whose answer was removed, and
 * dispatches that feedback's data.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

public interface IFeedbackRemovedHandler extends EntryDataVisitor {
    void handleRemovedData(QuestionPathFeedback feedback);
}
