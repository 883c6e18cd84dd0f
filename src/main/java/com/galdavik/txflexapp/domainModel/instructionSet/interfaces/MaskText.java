package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

import com.galdavik.txflexapp.domainModel.instructionSet.Mask;

/**
 * Interface that provides access to mask text
 */
public interface MaskText {
    Mask getMask();

    /**
     * The mask may be null, since unparcelling can restore it as null.
     */
    void setMask(Mask mask);
}
