/*
 * Factory for the authentication communication target. It holds the module and one Provider for
 * each controller; each get() resolves all three, in the order service times, eco assistant,
 * device connection, and passes the instances to the module method. The static helper wraps that
 * call and throws NullPointerException if the module returns null.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.controllers.IServiceTimesController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.core.communication.adapters.AuthenticationCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommunicationAdapterModule_ProvideAuthenticationCommunicationFactory implements Factory<AuthenticationCommunicationTarget> {
  // Used only to call provideAuthenticationCommunication on it; the factory creates no adapter
  // itself.
  private final CommunicationAdapterModule module;

  private final Provider<IServiceTimesController> serviceTimesControllerProvider;

  private final Provider<IEcoAssistantController> ecoAssistantControllerProvider;

  private final Provider<DeviceConnectionController> deviceControllerControllerProvider;

  public CommunicationAdapterModule_ProvideAuthenticationCommunicationFactory(
      CommunicationAdapterModule module,
      Provider<IServiceTimesController> serviceTimesControllerProvider,
      Provider<IEcoAssistantController> ecoAssistantControllerProvider,
      Provider<DeviceConnectionController> deviceControllerControllerProvider) {
    this.module = module;
    this.serviceTimesControllerProvider = serviceTimesControllerProvider;
    this.ecoAssistantControllerProvider = ecoAssistantControllerProvider;
    this.deviceControllerControllerProvider = deviceControllerControllerProvider;
  }

  @Override
  public AuthenticationCommunicationTarget get() {
    // Providers are asked on every call, so an unscoped controller gives each adapter a new
    // instance, while a scoped one returns its shared instance.
    return provideAuthenticationCommunication(module, serviceTimesControllerProvider.get(), ecoAssistantControllerProvider.get(), deviceControllerControllerProvider.get());
  }

  // Takes the same four arguments in the same order as the constructor; the three controller
  // providers have distinct types, so swapping two of them does not compile.
  public static CommunicationAdapterModule_ProvideAuthenticationCommunicationFactory create(
      CommunicationAdapterModule module,
      Provider<IServiceTimesController> serviceTimesControllerProvider,
      Provider<IEcoAssistantController> ecoAssistantControllerProvider,
      Provider<DeviceConnectionController> deviceControllerControllerProvider) {
    return new CommunicationAdapterModule_ProvideAuthenticationCommunicationFactory(module, serviceTimesControllerProvider, ecoAssistantControllerProvider, deviceControllerControllerProvider);
  }

  public static AuthenticationCommunicationTarget provideAuthenticationCommunication(
      CommunicationAdapterModule instance, IServiceTimesController serviceTimesController,
      IEcoAssistantController ecoAssistantController,
      DeviceConnectionController deviceControllerController) {
    // Example: if the module method returned null, this throws NullPointerException with the
    // message below instead of injecting null into the consumer.
    return Preconditions.checkNotNull(instance.provideAuthenticationCommunication(serviceTimesController, ecoAssistantController, deviceControllerController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
