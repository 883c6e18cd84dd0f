/*
 * Dagger module that binds the three instruction-set interfaces to their concrete classes. None of
 * these methods has a scope annotation, so each injection builds a fresh instance and no state is
 * shared between injected objects.
 */
package com.galdavik.txflexapp.instructionset.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationTarget;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileControllerImpl;
import com.galdavik.txflexapp.instructionset.controllers.InstructionsetUpdatedNotifier;
import com.galdavik.txflexapp.logic.instructionSet.IInstructionsetUpdatedNotifier;

import dagger.Module;
import dagger.Provides;

@Module
public class InstructionsetModule {


    @Provides
    InstructionSetFileController provideInstructionSetFileController(){
        // Because this binds InstructionSetFileControllerImpl, validateInstructionsetIfRequired
        // always reports true to whoever injects it.
        return new InstructionSetFileControllerImpl();
    }

    @Provides
    InstructionSetCommunicationTarget provideInstructionSetCommunication(){
        return new InstructionSetCommunicationAdapter();
    }

    @Provides
    IInstructionsetUpdatedNotifier provideInstructionsetUpdatedNotifier(){
        return new InstructionsetUpdatedNotifier();
    }
}
