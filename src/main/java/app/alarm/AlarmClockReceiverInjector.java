/*
 * Static member-injection helper that assigns the given AlarmUpdateReceiver to an
 * AlarmClockUpdateReceiver's alarmSyncController field.
 */
package app.alarm;

import com.galdavik.txflexapp.controllers.alarm.AlarmClockUpdateReceiver;

import app.controller.AlarmUpdateReceiver;

public abstract class AlarmClockReceiverInjector implements dagger.MembersInjector {
    public static void injectUpdateData(AlarmClockUpdateReceiver updateReceiver, AlarmUpdateReceiver alarmUpdateReceiver) {
        updateReceiver.alarmSyncController = alarmUpdateReceiver;
    }
}
