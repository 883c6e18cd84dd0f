/*
 * Sets the two controller fields of a GeofencePlanningAlarmReceiver from Dagger providers. The
 * constructor or create only stores the providers. injectMembers then asks each provider for a
 * value at call time and passes it to the static inject methods, which write the receiver's fields
 * directly.
 */
package com.galdavik.txflexapp.receivers;

import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.popups.IPopupController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofencePlanningAlarmReceiver_MembersInjector implements MembersInjector<GeofencePlanningAlarmReceiver> {
  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  private final Provider<IPopupController> popupControllerProvider;

  public GeofencePlanningAlarmReceiver_MembersInjector(
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IPopupController> popupControllerProvider) {
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.popupControllerProvider = popupControllerProvider;
  }

  public static MembersInjector<GeofencePlanningAlarmReceiver> create(
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IPopupController> popupControllerProvider) {
    return new GeofencePlanningAlarmReceiver_MembersInjector(geofencePlanningControllerProvider, popupControllerProvider);
  }

  @Override
  public void injectMembers(GeofencePlanningAlarmReceiver instance) {
    // The geofence planning controller is fetched and assigned before the popup controller. Both
    // providers are queried on every injectMembers call, so the receiver gets whatever each
    // provider yields at that moment.
    injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    injectPopupController(instance, popupControllerProvider.get());
  }

  /**
   * Writes the given value as is, null included, and leaves the popup controller field untouched.
   */
  public static void injectGeofencePlanningController(GeofencePlanningAlarmReceiver instance,
      IGeofencePlanningController geofencePlanningController) {
    instance.geofencePlanningController = geofencePlanningController;
  }

  public static void injectPopupController(GeofencePlanningAlarmReceiver instance,
      IPopupController popupController) {
    instance.popupController = popupController;
  }
}
