/*
 * Builds PopupController instances for Dagger. get() calls the parameterless constructor and then
 * sets the geofence planning controller field. It fetches that dependency from the provider on
 * every call, so it yields a new, fully injected controller each time. newInstance alone leaves
 * the field null.
 */
package com.galdavik.txflexapp.controllers.popups;

import com.galdavik.txflexapp.controllers.IGeofencePlanningController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopupController_Factory implements Factory<PopupController> {
  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  public PopupController_Factory(
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
  }

  @Override
  public PopupController get() {
    PopupController instance = newInstance();
    // The constructor takes no arguments, so the dependency is set only through field injection
    // after construction.
    PopupController_MembersInjector.injectGeofencePlanningController(
        instance, geofencePlanningControllerProvider.get());
    return instance;
  }

  public static PopupController_Factory create(
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    return new PopupController_Factory(geofencePlanningControllerProvider);
  }

  public static PopupController newInstance() {
    return new PopupController();
  }
}
