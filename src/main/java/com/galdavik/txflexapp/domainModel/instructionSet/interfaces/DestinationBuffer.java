package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;

/**
 * Interface that provides access to the destination buffer reference
 */
public interface DestinationBuffer {
    BufferReference getDestinationBuffer();

    /**
     * Replaces the reference the getter returns. The value may be null.
     */
    void setDestinationBuffer(BufferReference uberBuffer);
}
