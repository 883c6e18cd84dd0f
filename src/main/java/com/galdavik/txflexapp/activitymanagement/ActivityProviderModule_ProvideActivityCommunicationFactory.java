/*
 * Dagger factory for the ActivityCommunicationTarget binding; get and the static
 * provideActivityCommunication both delegate to the module's provider method.
 * Preconditions.checkNotNull throws with the given message if that method returns null.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.core.communication.adapters.ActivityCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProviderModule_ProvideActivityCommunicationFactory implements Factory<ActivityCommunicationTarget> {
    /**
     * Nothing is cached, so each get calls the module again and yields a new sender.
     */
    private final ActivityProviderModule module;

    public ActivityProviderModule_ProvideActivityCommunicationFactory(ActivityProviderModule module) {
        this.module = module;
    }

    public ActivityCommunicationTarget get() {
        return provideActivityCommunication(this.module);
    }

    public static ActivityProviderModule_ProvideActivityCommunicationFactory create(ActivityProviderModule module) {
        return new ActivityProviderModule_ProvideActivityCommunicationFactory(module);
    }

    public static ActivityCommunicationTarget provideActivityCommunication(ActivityProviderModule instance) {
        return Preconditions.checkNotNull(instance.provideActivityCommunication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
