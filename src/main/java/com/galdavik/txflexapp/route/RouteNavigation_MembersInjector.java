/*
 * Supplies the routeController field of a RouteNavigation from a Dagger provider. injectMembers
 * fetches one controller per call, and the static injectRouteController writes it straight into
 * the field.
 */
package com.galdavik.txflexapp.route;

import com.galdavik.txflexapp.route.controllers.IRouteController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteNavigation_MembersInjector implements MembersInjector<RouteNavigation> {
  private final Provider<IRouteController> routeControllerProvider;

  public RouteNavigation_MembersInjector(Provider<IRouteController> routeControllerProvider) {
    this.routeControllerProvider = routeControllerProvider;
  }

  public static MembersInjector<RouteNavigation> create(
      Provider<IRouteController> routeControllerProvider) {
    return new RouteNavigation_MembersInjector(routeControllerProvider);
  }

  @Override
  public void injectMembers(RouteNavigation instance) {
    // Until this runs, the field keeps its previous value, which is null for a new instance.
    injectRouteController(instance, routeControllerProvider.get());
  }

  public static void injectRouteController(RouteNavigation instance,
      IRouteController routeController) {
    instance.routeController = routeController;
  }
}
