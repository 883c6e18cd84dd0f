/*
 * Dagger factory for the TrailerCommunicationTarget binding; get and the static
 * provideTrailerCommunication both call the module's provider method. A null return is rejected by
 * Preconditions.checkNotNull with the given message.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.core.communication.adapters.TrailerCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProviderModule_ProvideTrailerCommunicationFactory implements Factory<TrailerCommunicationTarget> {
    /**
     * No result is cached here, so each get creates a new trailer sender through the module.
     */
    private final ActivityProviderModule module;

    public ActivityProviderModule_ProvideTrailerCommunicationFactory(ActivityProviderModule module) {
        this.module = module;
    }

    public TrailerCommunicationTarget get() {
        return provideTrailerCommunication(this.module);
    }

    public static ActivityProviderModule_ProvideTrailerCommunicationFactory create(ActivityProviderModule module) {
        return new ActivityProviderModule_ProvideTrailerCommunicationFactory(module);
    }

    public static TrailerCommunicationTarget provideTrailerCommunication(ActivityProviderModule instance) {
        return Preconditions.checkNotNull(instance.provideTrailerCommunication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
