package com.galdavik.txflexapp.questionpath.instanceproviders;

import com.galdavik.txflexapp.questionpath.logic.AnswerHandler;
import com.galdavik.txflexapp.questionpath.logic.AutomaticAnswerProvider;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser;

/**
 * Injection entry points: calling an inject overload fills the dependencies of the given
 * traverser, automatic answer provider or answer handler.
 */
public interface QuestionPathComponent {
    void inject(final QuestionPathTraverser questionPathTraverser);
    void inject(final AutomaticAnswerProvider automaticAnswerProvider);
    void inject(final AnswerHandler answerHandler);
}
