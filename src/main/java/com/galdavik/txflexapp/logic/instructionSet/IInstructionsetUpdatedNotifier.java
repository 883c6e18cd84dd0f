/*
 * Callback raised after an instruction set update, passing the wrongFileNameForTruck flag.
 */
package com.galdavik.txflexapp.logic.instructionSet;

public interface IInstructionsetUpdatedNotifier {
    void instructionsetUpdated(boolean wrongFileNameForTruck);
}
