/*
 * Dagger factory for TrailerController: each get() takes a sensor controller from its provider,
 * wraps the trailer communication provider in a lazy handle, and constructs the controller through
 * newInstance().
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.core.communication.adapters.TrailerCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrailerController_Factory implements Factory<TrailerController> {
  private final Provider<ISensorController> sensorControllerProvider;

  private final Provider<TrailerCommunicationTarget> trailerCommunicationProvider;

  public TrailerController_Factory(Provider<ISensorController> sensorControllerProvider,
      Provider<TrailerCommunicationTarget> trailerCommunicationProvider) {
    this.sensorControllerProvider = sensorControllerProvider;
    this.trailerCommunicationProvider = trailerCommunicationProvider;
  }

  @Override
  public TrailerController get() {
    // The lazy wrapper is created per call, so each controller resolves its own communication
    // target on first use and keeps it afterwards.
    return newInstance(sensorControllerProvider.get(), DoubleCheck.lazy(trailerCommunicationProvider));
  }

  public static TrailerController_Factory create(
      Provider<ISensorController> sensorControllerProvider,
      Provider<TrailerCommunicationTarget> trailerCommunicationProvider) {
    return new TrailerController_Factory(sensorControllerProvider, trailerCommunicationProvider);
  }

  /**
   * Shared construction path; callers outside Dagger must supply the Lazy themselves.
   */
  public static TrailerController newInstance(ISensorController sensorController,
      Lazy<TrailerCommunicationTarget> trailerCommunicationTarget) {
    return new TrailerController(sensorController, trailerCommunicationTarget);
  }
}
