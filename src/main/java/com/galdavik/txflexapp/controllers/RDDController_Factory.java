/*
 * Builds RDDController instances for dependency injection. get() wraps the communication provider
 * in DoubleCheck.lazy, so each new controller obtains its target only on first use. create()
 * builds the factory from a provider, and newInstance() builds a controller from a given Lazy.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.core.communication.adapters.RDDCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RDDController_Factory implements Factory<RDDController> {
  private final Provider<RDDCommunicationTarget> rddCommunicationProvider;

  public RDDController_Factory(Provider<RDDCommunicationTarget> rddCommunicationProvider) {
    this.rddCommunicationProvider = rddCommunicationProvider;
  }

  @Override
  public RDDController get() {
    return new RDDController(DoubleCheck.lazy(rddCommunicationProvider));
  }

  public static RDDController_Factory create(
      Provider<RDDCommunicationTarget> rddCommunicationProvider) {
    return new RDDController_Factory(rddCommunicationProvider);
  }

  public static RDDController newInstance(Lazy<RDDCommunicationTarget> rddCommunication) {
    return new RDDController(rddCommunication);
  }
}
