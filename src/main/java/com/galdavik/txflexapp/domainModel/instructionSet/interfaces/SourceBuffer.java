package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;

/**
 * Interface that provides access to source buffer
 */
public interface SourceBuffer {
    BufferReference getSourceBuffer();

    /**
     * The reference may be null, and it is parcelled with a presence flag.
     */
    void setSourceBuffer(BufferReference sourceBuffer);
}
