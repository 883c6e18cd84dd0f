/*
 * Lookup table that maps each InstructionType ordinal to the case number 1, 2 or 3 for the
 * ALPHA_NUMERIC, DOCUMENT_SESSION or CHOICE branch of SignatureFeatureBuilder's switch; every
 * other ordinal keeps 0 and reaches that switch's default branch.
 */
package com.galdavik.txflexapp.logic.instructionSet.featurebuilders;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;

/* synthetic */ class SignatureFeatureBuilder$1 {
    static final /* synthetic */ int[] $SwitchMap$com$galdavik$txflexapp$domainModel$instructionSet$enums$InstructionType = new int[InstructionType.values().length];

    static {
        try {
            // Each slot is filled in its own try, so a constant absent at run time leaves only
            // that slot at 0.
            $SwitchMap$com$galdavik$txflexapp$domainModel$instructionSet$enums$InstructionType[InstructionType.ALPHA_NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$galdavik$txflexapp$domainModel$instructionSet$enums$InstructionType[InstructionType.DOCUMENT_SESSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$galdavik$txflexapp$domainModel$instructionSet$enums$InstructionType[InstructionType.CHOICE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
