/*
 * Dagger members injector that fills the alarmUpdateController field of an
 * AlarmClockUpdateReceiver. injectMembers takes a value from the provider on each call, so the
 * receiver must be injected before it uses that field. The static inject method lets a component
 * assign a controller it already holds.
 */
package com.galdavik.txflexapp.controllers.alarm;

import com.galdavik.txflexapp.controllers.IAlarmUpdateController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmClockUpdateReceiver_MembersInjector implements MembersInjector<AlarmClockUpdateReceiver> {
  private final Provider<IAlarmUpdateController> alarmUpdateControllerProvider;

  public AlarmClockUpdateReceiver_MembersInjector(
      Provider<IAlarmUpdateController> alarmUpdateControllerProvider) {
    this.alarmUpdateControllerProvider = alarmUpdateControllerProvider;
  }

  public static MembersInjector<AlarmClockUpdateReceiver> create(
      Provider<IAlarmUpdateController> alarmUpdateControllerProvider) {
    return new AlarmClockUpdateReceiver_MembersInjector(alarmUpdateControllerProvider);
  }

  @Override
  public void injectMembers(AlarmClockUpdateReceiver instance) {
    injectAlarmUpdateController(instance, alarmUpdateControllerProvider.get());
  }

  public static void injectAlarmUpdateController(AlarmClockUpdateReceiver instance,
      IAlarmUpdateController alarmUpdateController) {
    // Assigned directly, so the receiver's field must be visible within this package.
    instance.alarmUpdateController = alarmUpdateController;
  }
}
