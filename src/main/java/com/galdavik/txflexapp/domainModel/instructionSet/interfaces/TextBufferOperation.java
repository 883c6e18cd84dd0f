package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.interfaces.TextProvider;

/**
 * Interface providing access to operate with string buffers
 */
public interface TextBufferOperation {
    /**
     * Like BufferOperation, but it also receives a TextProvider for each call.
     */
    void performOperation(BufferProvider bufferProvider, TextProvider textProvider);
}
