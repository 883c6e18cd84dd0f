/*
 * Shows a pending alarm as a popup when the alarm fires and then clears the stored alarm state.
 * The injected AlarmController supplies the alarm text and the permission check. The TrackingStore
 * supplies the user name that selects which alarm setting to read. After any popup, an
 * UPDATE_ALARM UI event is posted so screens refresh.
 */
package app.controller;

import android.content.Context;

import app.alarm.AlarmController;
import app.events.PopupEventQueue;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.ui.event.PopupMessage;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class AlarmUpdateController implements AlarmUpdateReceiver
{
    /**
     * Gives the alarm text for a user name and reports whether alarms are permitted.
     */
    public final AlarmController alarmClockService;
    /**
     * Only the user name is read from it, as the key for alarmClockService.getSetting.
     */
    public final TrackingStore alarmSettings;

    public AlarmUpdateController(AlarmController alarmClockService,
                                 TrackingStore alarmSettings)
    {
        this.alarmClockService = alarmClockService;
        this.alarmSettings = alarmSettings;
    }

    /**
     * Called when the alarm is triggered.
     *
     * @param context the context.
     */
    @Override
    public void onAlarmTriggered(Context context) {
        // The context is stored first, because every later step reads it back through
        // FlexApplication.getAppContext().
        if (FlexApplication.getAppContext() == null) {
            FlexApplication.setAppContext(context);
        }
        try {
            // The whole handler runs only when config value "atWork" is 1; any other value does
            // nothing and posts no UI event.
            if (Utility.getConfigInt("atWork", 9) == 1) {
                String driverName = alarmSettings.getUserName();

                String alarmPref = alarmClockService.getSetting(driverName);
                // The popup needs both permission and a non-null setting; without them, only the
                // UI event below is posted.
                if (alarmClockService.hasPermission() && (alarmPref != null)) {
                    String alertMsg = FlexApplication.getAppContext().getResources().getString(R.string.home_label_alarm);
                    PopupMessage popupMsg = new PopupMessage(alertMsg, alarmPref, false, false, false, 0, 255);

                    PopupEventQueue.getInstance().postEvent(popupMsg);

                    // After the popup is posted, these three writes reset the message flag, the
                    // definition to an empty JSON object and the pending flag, so the same alarm
                    // is not shown again.
                    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext())
                            .putStringValue("key_alarm_message", "false");
                    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext())
                            .putStringValue("AlarmClockDefinition", "{}");
                    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext())
                            .putStringValue("key_alarm_pending", "false");
                }
                // Posted whenever "atWork" is 1, whether or not a popup was shown.
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_ALARM);
                Log.d("AlarmUpdateController", "ALARM_CLOCK_LOG: AlarmClockUpdateReceiver, Event Trigger UPDATE_ALARM");
            }
        } catch (Exception e) {
            // Any exception in the handler is logged here and not rethrown.
            Log.e("AlarmUpdateController", "Ignore As/if App Not running", e);
        }
    }
}
