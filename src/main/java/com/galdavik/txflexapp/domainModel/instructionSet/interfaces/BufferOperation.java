package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

import com.galdavik.txflexapp.interfaces.BufferProvider;

/**
 * Interface that executes an action on entries that know to handle buffers
 */
public interface BufferOperation {
    /**
     * The provider is passed on each call rather than held by the entry.
     */
    void performOperation(BufferProvider bufferProvider);
}
