/*
 * Dagger module that binds two question-path handler interfaces to concrete classes, each built
 * from the picture and planning controllers the graph supplies.
 */
package com.galdavik.txflexapp.questionpath.instanceproviders;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.logic.FeedbackRemovedHandler;
import com.galdavik.txflexapp.questionpath.logic.IFeedbackRemovedHandler;
import com.galdavik.txflexapp.questionpath.logic.IQuestionPathCanceledHandler;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathCanceledHandler;

import dagger.Provides;

@dagger.Module
public final class QuestionPathModule {
    /**
     * The method has no scope annotation, so each request builds a new handler.
     */
    @Provides
    IFeedbackRemovedHandler provideFeedbackRemovedHandler(final IPictureController pictureController,
                                                          final IPlanningController planningController) {
        return new FeedbackRemovedHandler(pictureController, planningController);
    }

    /**
     * Same pattern for the cancel handler: a new instance on every request, built from the
     * injected controllers.
     */
    @Provides
    IQuestionPathCanceledHandler provideQuestionPathCanceledHandler(final IPictureController pictureController,
                                                                    final IPlanningController planningController) {
        return new QuestionPathCanceledHandler(pictureController, planningController);
    }
}
