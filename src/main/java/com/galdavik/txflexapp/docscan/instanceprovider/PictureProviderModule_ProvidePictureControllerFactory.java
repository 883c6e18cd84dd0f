/*
 * Builds IPictureController instances from the module, a planning-controller provider and a
 * communication-target provider. Each get() pulls a planning controller at once, wraps the target
 * provider as a Lazy, and passes both to the module method through the static
 * providePictureController, which null-checks the result.
 */
package com.galdavik.txflexapp.docscan.instanceprovider;

import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationTarget;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PictureProviderModule_ProvidePictureControllerFactory implements Factory<IPictureController> {
  private final PictureProviderModule module;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<DocumentCommunicationTarget> documentCommunicationTargetProvider;

  public PictureProviderModule_ProvidePictureControllerFactory(PictureProviderModule module,
      Provider<IPlanningController> planningControllerProvider,
      Provider<DocumentCommunicationTarget> documentCommunicationTargetProvider) {
    this.module = module;
    this.planningControllerProvider = planningControllerProvider;
    this.documentCommunicationTargetProvider = documentCommunicationTargetProvider;
  }

  @Override
  public IPictureController get() {
    // The planning controller is resolved now, but DoubleCheck.lazy defers creating the
    // communication target until the controller first calls get() on the Lazy, then caches that
    // instance inside it; a fresh Lazy is made on every call here, so each controller gets its own
    // wrapper.
    return providePictureController(module, planningControllerProvider.get(), DoubleCheck.lazy(documentCommunicationTargetProvider));
  }

  public static PictureProviderModule_ProvidePictureControllerFactory create(
      PictureProviderModule module, Provider<IPlanningController> planningControllerProvider,
      Provider<DocumentCommunicationTarget> documentCommunicationTargetProvider) {
    return new PictureProviderModule_ProvidePictureControllerFactory(module, planningControllerProvider, documentCommunicationTargetProvider);
  }

  public static IPictureController providePictureController(PictureProviderModule instance,
      IPlanningController planningController,
      Lazy<DocumentCommunicationTarget> documentCommunicationTarget) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.providePictureController(planningController, documentCommunicationTarget), "Cannot return null from a non-@Nullable @Provides method");
  }
}
