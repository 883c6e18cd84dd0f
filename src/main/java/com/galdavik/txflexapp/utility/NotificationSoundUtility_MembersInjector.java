/*
 * Fills the tachoStateUnprocessedController field of an existing NotificationSoundUtility from a
 * Provider held by the injector. create builds the injector, and injectMembers writes the
 * provider's value into the instance through the static setter.
 */
package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.controllers.ITachoStateUnprocessedController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSoundUtility_MembersInjector implements MembersInjector<NotificationSoundUtility> {
  private final Provider<ITachoStateUnprocessedController> tachoStateUnprocessedControllerProvider;
  
  public NotificationSoundUtility_MembersInjector(Provider<ITachoStateUnprocessedController> tachoStateUnprocessedControllerProvider) {
    this.tachoStateUnprocessedControllerProvider = tachoStateUnprocessedControllerProvider;
  }

  public static MembersInjector<NotificationSoundUtility> create(Provider<ITachoStateUnprocessedController> tachoStateUnprocessedControllerProvider) {
    return new NotificationSoundUtility_MembersInjector(tachoStateUnprocessedControllerProvider);
  }

  @Override
  public void injectMembers(NotificationSoundUtility instance) {
    // get() is called once per injectMembers call, so each injected instance receives whatever the
    // provider returns at that moment.
    injectTachoStateUnprocessedController(instance, tachoStateUnprocessedControllerProvider.get());
  }

  public static void injectTachoStateUnprocessedController(NotificationSoundUtility instance,
      ITachoStateUnprocessedController tachoStateUnprocessedController) {
    // The field is written directly from this same-package class, so it must not be private.
    instance.tachoStateUnprocessedController = tachoStateUnprocessedController;
  }
}
