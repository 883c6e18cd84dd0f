package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;

/**
 * Interface defining a flag to handle keyboard settings for the current input
 */
public interface Keyboard {
    /**
     * The setter takes a raw int, while the getter exposes it as KeyboardType.
     */
    void setTypeKeyboard(int mask);

    KeyboardType typeKeyboard();
}
