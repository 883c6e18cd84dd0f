/*
 * Dagger members injector that sets the tacho-state controller field of EventChangeUtility. Each
 * injectMembers call asks the provider for a controller and assigns it directly to the field. The
 * field is package-visible, which lets this class in the same package write it without reflection.
 */
package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.controllers.ITachoStateUnprocessedController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventChangeUtility_MembersInjector implements MembersInjector<EventChangeUtility> {
  private final Provider<ITachoStateUnprocessedController> tachoStateUnprocessedControllerProvider;

  public EventChangeUtility_MembersInjector(
      Provider<ITachoStateUnprocessedController> tachoStateUnprocessedControllerProvider) {
    this.tachoStateUnprocessedControllerProvider = tachoStateUnprocessedControllerProvider;
  }

  public static MembersInjector<EventChangeUtility> create(
      Provider<ITachoStateUnprocessedController> tachoStateUnprocessedControllerProvider) {
    return new EventChangeUtility_MembersInjector(tachoStateUnprocessedControllerProvider);
  }

  @Override
  public void injectMembers(EventChangeUtility instance) {
    // The provider is queried on every injection, so whether instances are shared depends on the
    // provider's own scoping.
    injectTachoStateUnprocessedController(instance, tachoStateUnprocessedControllerProvider.get());
  }

  public static void injectTachoStateUnprocessedController(EventChangeUtility instance,
      ITachoStateUnprocessedController tachoStateUnprocessedController) {
    instance.tachoStateUnprocessedController = tachoStateUnprocessedController;
  }
}
