package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;

/**
 * Interface for entries that know to jump in a questions path.
 */
public interface QuestionPathJump {
    /**
     * Either jump target may be null. ParcelableHelper writes the true target before the false
     * target.
     */
    InstructionReference getTrueInstruction();

    InstructionReference getFalseInstruction();

    void setTrueInstruction(InstructionReference trueInstruction);

    void setFalseInstruction(InstructionReference falseInstruction);
}
