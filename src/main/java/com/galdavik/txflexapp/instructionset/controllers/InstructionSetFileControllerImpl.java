/*
 * Concrete file controller that uses the base class's storing and validation.
 */
package com.galdavik.txflexapp.instructionset.controllers;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;

import io.reactivex.Observable;

public class InstructionSetFileControllerImpl extends InstructionSetFileControllerBase {

    @Override
    public Observable<Boolean> validateInstructionsetIfRequired(IInstructionsetController instructionsetFilenameProvider) {
        // The provider is ignored: subscribers get one true and then completion.
        return Observable.just(Boolean.TRUE);
    }
}
