package com.galdavik.txflexapp.instructionset.controllers;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;

import io.reactivex.Observable;

/**
 * store writes the XML to a file and returns its path. Validation works on that path, not on the
 * XML text itself.
 */
public interface InstructionSetFileController {

    /**
     * Check if the instruction set needs to be validated.
     */
    void doesInstructionSetNeedToBeValidated();

    /**
     * Stores the instruction-set xml in a file.
     *
     * @param isXml the instruction set xml.
     * @return the path to the file which was written.
     */
    String store(String isXml);

    /**
     * Validates instructionset if required (up to implementation).
     * @param instructionsetFilenameProvider a callback to validate the instructionset, if required to do so.
     * @return true if the validation has proceeded, false otherwise.
     */
    Observable<Boolean> validateInstructionsetIfRequired(IInstructionsetController instructionsetFilenameProvider);

    /**
     * Starts validation of the instruction set.
     *
     * @param isXml the instruction set file to validate.
     * @return whether the validation was started.
     */
    boolean validate(String isXml);
}
