/*
 * Sets PopupController's geofence planning controller field after construction. injectMembers
 * draws the value from the provider held here. The static injectGeofencePlanningController lets
 * the factory pass a value directly. The field is package-private, which allows this class in the
 * same package to assign it without reflection.
 */
package com.galdavik.txflexapp.controllers.popups;

import com.galdavik.txflexapp.controllers.IGeofencePlanningController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopupController_MembersInjector implements MembersInjector<PopupController> {
  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  public PopupController_MembersInjector(
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
  }

  public static MembersInjector<PopupController> create(
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider) {
    return new PopupController_MembersInjector(geofencePlanningControllerProvider);
  }

  @Override
  public void injectMembers(PopupController instance) {
    injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
  }

  public static void injectGeofencePlanningController(PopupController instance,
      IGeofencePlanningController geofencePlanningController) {
    instance.geofencePlanningController = geofencePlanningController;
  }
}
