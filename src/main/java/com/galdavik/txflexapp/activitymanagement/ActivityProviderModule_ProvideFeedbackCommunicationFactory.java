/*
 * Dagger factory for the FeedbackCommunicationTarget binding; get and the static
 * provideFeedbackCommunication both call the module's provider method. A null return is rejected
 * by Preconditions.checkNotNull with the given message.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProviderModule_ProvideFeedbackCommunicationFactory implements Factory<FeedbackCommunicationTarget> {
    /**
     * No instance is cached here, so each get creates a fresh feedback sender through the module.
     */
    private final ActivityProviderModule module;

    public ActivityProviderModule_ProvideFeedbackCommunicationFactory(ActivityProviderModule module) {
        this.module = module;
    }

    public FeedbackCommunicationTarget get() {
        return provideFeedbackCommunication(this.module);
    }

    public static ActivityProviderModule_ProvideFeedbackCommunicationFactory create(ActivityProviderModule module) {
        return new ActivityProviderModule_ProvideFeedbackCommunicationFactory(module);
    }

    public static FeedbackCommunicationTarget provideFeedbackCommunication(ActivityProviderModule instance) {
        return Preconditions.checkNotNull(instance.provideFeedbackCommunication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
