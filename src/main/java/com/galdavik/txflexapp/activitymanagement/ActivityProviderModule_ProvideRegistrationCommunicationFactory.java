/*
 * Dagger factory for the RegistrationCommunicationTarget binding; get and the static
 * provideRegistrationCommunication both call the module's provider method. A null return is
 * rejected by Preconditions.checkNotNull with the given message.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.core.communication.adapters.RegistrationCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProviderModule_ProvideRegistrationCommunicationFactory implements Factory<RegistrationCommunicationTarget> {
    /**
     * No result is cached here, so each get makes the module create a new registration sender.
     */
    private final ActivityProviderModule module;

    public ActivityProviderModule_ProvideRegistrationCommunicationFactory(ActivityProviderModule module) {
        this.module = module;
    }

    public RegistrationCommunicationTarget get() {
        return provideRegistrationCommunication(this.module);
    }

    public static ActivityProviderModule_ProvideRegistrationCommunicationFactory create(ActivityProviderModule module) {
        return new ActivityProviderModule_ProvideRegistrationCommunicationFactory(module);
    }

    public static RegistrationCommunicationTarget provideRegistrationCommunication(ActivityProviderModule instance) {
        return Preconditions.checkNotNull(instance.provideRegistrationCommunication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
