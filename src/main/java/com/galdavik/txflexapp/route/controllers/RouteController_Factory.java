/*
 * Builds RouteController instances for dependency injection. Each get() creates a new controller
 * whose communication target comes from the stored provider through a lazy wrapper.
 */
package com.galdavik.txflexapp.route.controllers;

import com.galdavik.txflexapp.core.communication.adapters.RouteCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteController_Factory implements Factory<RouteController> {
  private final Provider<RouteCommunicationTarget> routeCommunicationTargetProvider;

  public RouteController_Factory(
      Provider<RouteCommunicationTarget> routeCommunicationTargetProvider) {
    this.routeCommunicationTargetProvider = routeCommunicationTargetProvider;
  }

  @Override
  public RouteController get() {
    // DoubleCheck.lazy makes the provider be called on the first Lazy.get() and reuses that result
    // for this controller from then on.
    return newInstance(DoubleCheck.lazy(routeCommunicationTargetProvider));
  }

  public static RouteController_Factory create(
      Provider<RouteCommunicationTarget> routeCommunicationTargetProvider) {
    return new RouteController_Factory(routeCommunicationTargetProvider);
  }

  /**
   * Takes an already-wrapped Lazy, so callers that build one themselves can skip the provider.
   */
  public static RouteController newInstance(Lazy<RouteCommunicationTarget> routeCommunicationTarget) {
    return new RouteController(routeCommunicationTarget);
  }
}
