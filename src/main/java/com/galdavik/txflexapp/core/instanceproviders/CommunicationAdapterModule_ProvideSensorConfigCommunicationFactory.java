/*
 * Produces SensorConfigCommunicationTarget objects for injection by storing a
 * CommunicationAdapterModule and forwarding each get() to the static
 * provideSensorConfigCommunication, which can also be called directly with any module instance.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.SensorConfigCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationAdapterModule_ProvideSensorConfigCommunicationFactory implements Factory<SensorConfigCommunicationTarget> {
  /**
   * Set once in the constructor and never reassigned; a null module passed to create is not
   * checked there and only fails later, when get() calls into it.
   */
  private final CommunicationAdapterModule module;

  public CommunicationAdapterModule_ProvideSensorConfigCommunicationFactory(
      CommunicationAdapterModule module) {
    this.module = module;
  }

  @Override
  public SensorConfigCommunicationTarget get() {
    return provideSensorConfigCommunication(module);
  }

  public static CommunicationAdapterModule_ProvideSensorConfigCommunicationFactory create(
      CommunicationAdapterModule module) {
    return new CommunicationAdapterModule_ProvideSensorConfigCommunicationFactory(module);
  }

  public static SensorConfigCommunicationTarget provideSensorConfigCommunication(
      CommunicationAdapterModule instance) {
    return Preconditions.checkNotNull(instance.provideSensorConfigCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
