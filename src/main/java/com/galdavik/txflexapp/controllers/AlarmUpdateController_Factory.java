/*
 * Dagger factory that builds AlarmUpdateController from providers of its alarm clock and driver
 * controller dependencies.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.controllers.alarm.IAlarmClockController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmUpdateController_Factory implements Factory<AlarmUpdateController> {
  private final Provider<IAlarmClockController> alarmClockControllerProvider;

  private final Provider<IDriverController> driverControllerProvider;

  public AlarmUpdateController_Factory(Provider<IAlarmClockController> alarmClockControllerProvider,
      Provider<IDriverController> driverControllerProvider) {
    this.alarmClockControllerProvider = alarmClockControllerProvider;
    this.driverControllerProvider = driverControllerProvider;
  }

  @Override
  public AlarmUpdateController get() {
    // Each call asks both providers for a dependency and constructs a new controller; whether
    // those dependencies are shared depends on how the providers are bound.
    return newInstance(alarmClockControllerProvider.get(), driverControllerProvider.get());
  }

  public static AlarmUpdateController_Factory create(
      Provider<IAlarmClockController> alarmClockControllerProvider,
      Provider<IDriverController> driverControllerProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new AlarmUpdateController_Factory(alarmClockControllerProvider, driverControllerProvider);
  }

  public static AlarmUpdateController newInstance(IAlarmClockController alarmClockController,
      IDriverController driverController) {
    // Constructs the controller directly from ready dependencies; get() uses this too.
    return new AlarmUpdateController(alarmClockController, driverController);
  }
}
