/*
 * Injects an IInstructionsetUpdatedNotifier into an InstructionSetXmlParser by writing its field
 * directly, so that field must be visible within this package. injectMembers asks the provider for
 * a notifier on every call; whether that is a new or a shared instance depends on how the provider
 * is bound.
 */
package com.galdavik.txflexapp.logic.instructionSet;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstructionSetXmlParser_MembersInjector implements MembersInjector<InstructionSetXmlParser> {
    private final Provider<IInstructionsetUpdatedNotifier> instructionsetUpdatedNotifierProvider;

    public InstructionSetXmlParser_MembersInjector(
            Provider<IInstructionsetUpdatedNotifier> instructionsetUpdatedNotifierProvider) {
        this.instructionsetUpdatedNotifierProvider = instructionsetUpdatedNotifierProvider;
    }

    public static MembersInjector<InstructionSetXmlParser> create(
            Provider<IInstructionsetUpdatedNotifier> instructionsetUpdatedNotifierProvider) {
        return new InstructionSetXmlParser_MembersInjector(instructionsetUpdatedNotifierProvider);
    }

    @Override
    public void injectMembers(InstructionSetXmlParser instance) {
        injectInstructionsetUpdatedNotifier(instance, instructionsetUpdatedNotifierProvider.get());
    }

    /**
     * This static form lets a caller assign a notifier without going through a provider.
     */
    public static void injectInstructionsetUpdatedNotifier(InstructionSetXmlParser instance,
            IInstructionsetUpdatedNotifier instructionsetUpdatedNotifier) {
        instance.instructionsetUpdatedNotifier = instructionsetUpdatedNotifier;
    }
}
