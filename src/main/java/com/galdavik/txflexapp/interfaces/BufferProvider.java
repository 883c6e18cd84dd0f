package com.galdavik.txflexapp.interfaces;

import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;

/**
 * Interface for providing question path buffer access.
 */
public interface BufferProvider {
    /**
     * Provides the question path buffer associated with this provider.
     * @return The question path buffer instance
     */
    QuestionPathBuffer getBuffer();
}
