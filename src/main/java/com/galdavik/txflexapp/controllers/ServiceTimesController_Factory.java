/*
 * Dagger factory for ServiceTimesController. The controller has no dependencies, so create always
 * returns the one shared INSTANCE, while get and newInstance build a new controller on each call.
 */
package com.galdavik.txflexapp.controllers;

import dagger.internal.Factory;

public final class ServiceTimesController_Factory implements Factory<ServiceTimesController> {
  private static final ServiceTimesController_Factory INSTANCE = new ServiceTimesController_Factory();

  @Override
  public ServiceTimesController get() {
    return new ServiceTimesController();
  }

  public static ServiceTimesController_Factory create() {
    return INSTANCE;
  }

  public static ServiceTimesController newInstance() {
    return new ServiceTimesController();
  }
}
