/*
 * Dagger factory for the CommunicationModule binding: get delegates to the static
 * providesCommunicationController, which calls the module's provider method and throws with the
 * shown message if it returns null. Nothing here caches the result, so each get call builds a
 * fresh controller.
 */
package com.galdavik.txflexapp.core.communication;

import com.galdavik.txflexapp.controllers.ICommunicationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProvidesCommunicationControllerFactory implements Factory<ICommunicationController> {
    private final CommunicationModule module;

    public CommunicationModule_ProvidesCommunicationControllerFactory(CommunicationModule module) {
        this.module = module;
    }

    @Override
    public ICommunicationController get() {
        return providesCommunicationController(this.module);
    }

    public static CommunicationModule_ProvidesCommunicationControllerFactory create(CommunicationModule module) {
        return new CommunicationModule_ProvidesCommunicationControllerFactory(module);
    }

    public static ICommunicationController providesCommunicationController(CommunicationModule instance) {
        return Preconditions.checkNotNull(instance.providesCommunicationController(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
