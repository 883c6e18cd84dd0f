package app.service;

import app.controller.LocationPermissions;

import e9.b_2;

public abstract class SessionFieldSetter implements b_2 {
  /**
   * Assigns sessionHelper on the service instance; pairing on S and later reads it.
   */
  public static void setSessionHelper(MainServiceBase instance,
      LocationPermissions sessionHelper) {
    instance.sessionHelper = sessionHelper;
  }
}
