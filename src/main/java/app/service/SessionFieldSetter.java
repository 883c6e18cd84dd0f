/*
 * Writes the injected location-permissions helper into MainServiceBase's sessionHelper field,
 * which pairing uses to check Bluetooth permissions.
 */
package app.service;

import app.controller.LocationPermissions;

import dagger.MembersInjector;

public abstract class SessionFieldSetter implements MembersInjector {
  public static void setSessionHelper(MainServiceBase instance,
      LocationPermissions sessionHelper) {
    instance.sessionHelper = sessionHelper;
  }
}
