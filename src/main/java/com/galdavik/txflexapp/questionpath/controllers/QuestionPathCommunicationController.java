package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;

/**
 * Sends question path feedback; the call returns nothing, even when nothing is sent.
 */
public interface QuestionPathCommunicationController {
    /**
     *
     * @param feedback The question path feedback to send
     */
    void sendQuestionPathFeedback(QuestionPathFeedback feedback);
}
