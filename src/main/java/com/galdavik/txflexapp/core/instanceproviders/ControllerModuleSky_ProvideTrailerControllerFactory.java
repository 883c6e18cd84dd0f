/*
 * Adapts ControllerModuleSky.provideTrailerController to Dagger's Factory interface, holding
 * providers for both dependencies instead of the dependencies themselves. Each get() resolves the
 * sensor controller at once but wraps the communication target provider in a Lazy. It then runs
 * the module method through a static helper that rejects a null result.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.core.communication.adapters.TrailerCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModuleSky_ProvideTrailerControllerFactory implements Factory<ITrailerController> {
  private final ControllerModuleSky module;

  private final Provider<ISensorController> sensorControllerProvider;

  /**
   * Kept as a Provider so that no TrailerCommunicationTarget is created when this factory is built
   * or when get() runs.
   */
  private final Provider<TrailerCommunicationTarget> communicationTargetProvider;

  public ControllerModuleSky_ProvideTrailerControllerFactory(ControllerModuleSky module,
      Provider<ISensorController> sensorControllerProvider,
      Provider<TrailerCommunicationTarget> communicationTargetProvider) {
    this.module = module;
    this.sensorControllerProvider = sensorControllerProvider;
    this.communicationTargetProvider = communicationTargetProvider;
  }

  @Override
  public ITrailerController get() {
    // DoubleCheck.lazy creates a new Lazy on every get(). Within one Lazy, the target is fetched
    // from the provider at most once, on its first get(), and the cached value is returned after
    // that.
    return provideTrailerController(module, sensorControllerProvider.get(), DoubleCheck.lazy(communicationTargetProvider));
  }

  public static ControllerModuleSky_ProvideTrailerControllerFactory create(
      ControllerModuleSky module, Provider<ISensorController> sensorControllerProvider,
      Provider<TrailerCommunicationTarget> communicationTargetProvider) {
    return new ControllerModuleSky_ProvideTrailerControllerFactory(module, sensorControllerProvider, communicationTargetProvider);
  }

  public static ITrailerController provideTrailerController(ControllerModuleSky instance,
      ISensorController sensorController, Lazy<TrailerCommunicationTarget> communicationTarget) {
    return Preconditions.checkNotNull(instance.provideTrailerController(sensorController, communicationTarget), "Cannot return null from a non-@Nullable @Provides method");
  }
}
