/*
 * Dagger factory for AlarmClockController: the constructor needs nothing, so one shared factory
 * instance serves every request, and both get and newInstance build a fresh controller on each
 * call.
 */
package com.galdavik.txflexapp.controllers.alarm;

import dagger.internal.Factory;

public final class AlarmClockController_Factory implements Factory<AlarmClockController> {
  private static final AlarmClockController_Factory INSTANCE = new AlarmClockController_Factory();

  @Override
  public AlarmClockController get() {
    return new AlarmClockController();
  }

  public static AlarmClockController_Factory create() {
    return INSTANCE;
  }

  public static AlarmClockController newInstance() {
    return new AlarmClockController();
  }
}
