package app.controller;

import android.content.Context;

/**
 * Told when the alarm clock changes or an alarm expires, so it can show the pending alarm popup
 * and refresh the alarm icon.
 */
public interface AlarmUpdateReceiver {

    void onAlarmTriggered(Context context);
}
