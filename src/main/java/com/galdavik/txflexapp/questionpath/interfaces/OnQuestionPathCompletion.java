/*
 * Lets callers hand the implementer one OnQuestionPathCompleteOperation per call to register.
 */
package com.galdavik.txflexapp.questionpath.interfaces;

import com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations.OnQuestionPathCompleteOperation;

public interface OnQuestionPathCompletion
{
	void addOnQuestionPathCompleteOperation(OnQuestionPathCompleteOperation operation);
}
