/*
 * Sets the injected deviceConnectionController field of a ServerCommunicationProtocol through
 * Dagger's MembersInjector contract. create wraps a Provider, and injectMembers takes one
 * controller from it for each instance and assigns it through the static helper. That helper
 * writes the package-private field directly, so this class has to stay in the same package as
 * ServerCommunicationProtocol.
 */
package com.galdavik.txflexapp.core.communication.protocols;

import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerCommunicationProtocol_MembersInjector implements MembersInjector<ServerCommunicationProtocol> {
  private final Provider<DeviceConnectionController> deviceConnectionControllerProvider;

  public ServerCommunicationProtocol_MembersInjector(
      Provider<DeviceConnectionController> deviceConnectionControllerProvider) {
    this.deviceConnectionControllerProvider = deviceConnectionControllerProvider;
  }

  public static MembersInjector<ServerCommunicationProtocol> create(
      Provider<DeviceConnectionController> deviceConnectionControllerProvider) {
    return new ServerCommunicationProtocol_MembersInjector(deviceConnectionControllerProvider);
  }

  @Override
  public void injectMembers(ServerCommunicationProtocol instance) {
    // Provider.get is called once for each injected instance, so whether several protocols share
    // one controller depends on the provider's scope.
    injectDeviceConnectionController(instance, deviceConnectionControllerProvider.get());
  }

  public static void injectDeviceConnectionController(ServerCommunicationProtocol instance,
      DeviceConnectionController deviceConnectionController) {
    instance.deviceConnectionController = deviceConnectionController;
  }
}
