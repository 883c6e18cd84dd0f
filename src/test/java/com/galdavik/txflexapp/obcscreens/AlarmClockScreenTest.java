/*
 * Checks the alarm path from OBC message to phone: each test feeds a flex command through
 * ObcLink.receive, or fires the receiver's expiry action, and then reads what Robolectric
 * recorded. That means activities started on the application or screen shadow, alarms scheduled on
 * the AlarmManager shadow and values in SharedPreferencesWrapper. Setup pins the default time zone
 * so local time is around noon and writes a functional config with the alarm module on; teardown
 * puts the zone back and clears the config and both event queues. The helpers flexCommand, utc and
 * definition build the message text the tests send.
 */
package com.galdavik.txflexapp.obcscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;

import app.events.SharedPreferencesWrapper;
import app.events.PopupEventQueue;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockSyncService;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockUpdateReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** An alarm the back office sets through the OBC goes to the phone's clock app and shows on the alarm screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockScreenTest
{
    /**
     * Default zone from before the test, kept so restore can put it back after setup replaces it.
     */
    private TimeZone deviceZone;

    /** The device's zone is set so that it is about noon there: an alarm an hour ahead falls on the same day. */
    @Before
    public void aroundNoonWithTheAlarmModuleOn()
    {
        deviceZone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset that moves the current UTC hour to 12: at 15:xx UTC the offset
        // is -3 and the zone becomes "GMT-03:00", while at 00:xx UTC it is +12, so offsets run
        // from -11 to +12. Minutes are untouched, so local time lies between 12:00 and 12:59 and
        // one hour later stays on the same date.
        int offset = 12 - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:00", offset < 0 ? "-" : "+", Math.abs(offset))));

        // Drops the wrapper instance kept from an earlier test before the config is written
        // through a fresh getInstance call.
        SharedPreferencesWrapper.instance = null;
        // atWork setting 9 = 1 switches the alarm clock module on
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig",
                "{\"globalSettings\":{\"atWork\":\"0;0;0;0;0;0;0;0;0;1\"}}");
    }

    @After
    public void restore()
    {
        TimeZone.setDefault(deviceZone);
        // The wrapper, UiEventQueue and PopupEventQueue are all reached through getInstance, so
        // what this test left in them would otherwise remain for the next test.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig", "");
        UiEventQueue.getInstance().clear();
        PopupEventQueue.getInstance().clear();
    }

    /**
     * Wraps the definition in a one-command FlexCommands envelope with CommandType 1; the
     * definition goes in unescaped, so flexCommand(5, "{}") yields
     * ...<ReferenceId>5</ReferenceId><FlexCommandData>{}</FlexCommandData>... with any JSON quotes
     * left raw.
     */
    static String flexCommand(int referenceId, String definition)
    {
        return "<FlexCommands><FlexCommand><CommandType>1</CommandType><ReferenceId>" + referenceId + "</ReferenceId>"
                + "<FlexCommandData>" + definition + "</FlexCommandData></FlexCommand></FlexCommands>";
    }

    static String utc(Date time)
    {
        // Formats in UTC with a literal Z whatever the default zone, so a Date at 13:30 in
        // GMT+02:00 becomes ...T11:30:00Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    /** The OBC's alarm definition sets the clock app's alarm and updates the open alarm screen. */
    @Test
    public void anAlarmFromTheObcIsSetInTheClockAppAndShown() throws Exception
    {
        // The screen is opened before the command so the test can see it update in place.
        AlarmClockActivity screen = Robolectric.buildActivity(AlarmClockActivity.class).setup().get();
        // Drains activities started while the screen was set up, so the next read returns only
        // what the command started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }

        Calendar alarm = Calendar.getInstance();
        // With local time pinned near noon, this lands between 13:00 and 13:59 on the same day.
        alarm.add(Calendar.HOUR_OF_DAY, 1);
        ObcLink.receive(flexCommand(5, "{\"AlarmClockDefinition\":{\"Active\":1,\"DateTime\":\""
                + utc(alarm.getTime()) + "\",\"MessageToShow\":\"Start loading\"}}"));

        Intent clock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing sent to the clock app", clock);
        assertEquals(AlarmClock.ACTION_SET_ALARM, clock.getAction());
        // Hour and minute are compared in the device zone, so the UTC time in the message must be
        // turned back into local time before it reaches the clock app.
        assertEquals(alarm.get(Calendar.HOUR_OF_DAY), clock.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(alarm.get(Calendar.MINUTE), clock.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertEquals("TX-Flex-Alarm", clock.getStringExtra(AlarmClock.EXTRA_MESSAGE));

        assertEquals("Start loading", screen.alarmNameText.getText().toString());
        assertEquals(View.VISIBLE, screen.alarmTimeText.getVisibility());
        // The expected date is formatted with the default zone and locale, as the screen shows it.
        assertEquals(new SimpleDateFormat("EEE, dd/MM").format(alarm.getTime()), screen.alarmDateText.getText().toString());
    }

    private static Intent nextToClockApp()
    {
        // Returns and removes the next activity started on the application, or null when none was.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String definition(int active, Calendar time, String message)
    {
        // A null time leaves out the DateTime key, so definition(0, null, "") gives
        // {"AlarmClockDefinition":{"Active":0,"MessageToShow":""}}.
        return "{\"AlarmClockDefinition\":{\"Active\":" + active + (time == null ? "" : ",\"DateTime\":\"" + utc(time.getTime()) + "\"")
                + ",\"MessageToShow\":\"" + message + "\"}}";
    }

    /** An alarm for a later day waits: the hourly sync service is scheduled and the clock app is not told yet. */
    @Test
    public void anAlarmOnALaterDayWaitsForTheSyncService() throws Exception
    {
        Calendar tomorrow = Calendar.getInstance();
        // Same local time one day later, beyond the same-day case of the first test.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        ObcLink.receive(flexCommand(7, definition(1, tomorrow, "Early start")));

        assertNull(nextToClockApp());
        // The pending flag is stored as the string "true".
        assertEquals("true", SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).readString("key_alarm_pending", ""));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm carries a PendingIntent whose saved intent names the component
        // it starts.
        ShadowAlarmManager.ScheduledAlarm sync = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull("no sync scheduled", sync);
        assertEquals(AlarmClockSyncService.class.getName(), shadowOf(sync.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Active 0 without a time removes the alarm from the clock app; with the module off nothing reaches it. */
    @Test
    public void aRemovedAlarmIsDismissedOnlyWithTheModuleOn() throws Exception
    {
        // Last atWork field 0 switches the module off for the first command.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig",
                "{\"globalSettings\":{\"atWork\":\"0;0;0;0;0;0;0;0;0;0\"}}");
        ObcLink.receive(flexCommand(8, definition(0, null, "")));
        assertNull(nextToClockApp());

        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putString("FunctionalConfig",
                "{\"globalSettings\":{\"atWork\":\"0;0;0;0;0;0;0;0;0;1\"}}");
        ObcLink.receive(flexCommand(9, definition(0, null, "")));
        Intent clock = nextToClockApp();
        assertNotNull(clock);
        // Dismissal is addressed by the same fixed message label the set-alarm intent carries.
        assertEquals(AlarmClock.ACTION_DISMISS_ALARM, clock.getAction());
        assertEquals("TX-Flex-Alarm", clock.getStringExtra(AlarmClock.EXTRA_MESSAGE));
    }

    /** The expiry check after a set alarm's time shows the alarm's message to the driver. */
    @Test
    public void theExpiryCheckShowsTheAlarmMessage() throws Exception
    {
        AlarmClockActivity screen = Robolectric.buildActivity(AlarmClockActivity.class).setup().get();
        Calendar past = Calendar.getInstance();
        // Five minutes in the past, so the stored alarm is already due when the check runs.
        past.add(Calendar.MINUTE, -5);
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        // As the sync with the clock app leaves them once the alarm is set
        prefs.putString("AlarmClockDefinition", definition(1, past, "Start loading"));
        // Marks the alarm message as still to be shown.
        prefs.putString("key_alarm_message", "true");
        // Drains whatever the screen started during setup.
        while (shadowOf(screen).getNextStartedActivity() != null) { }

        // Explicit intent to the receiver class, carrying the expiry action string.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), AlarmClockUpdateReceiver.class)
                .setAction("ACTION_FLEX_ALARM_EXPIRED_CHECK_EVENT"));
        // Runs the main looper so the broadcast is delivered and handled before the asserts.
        ShadowLooper.idleMainLooper();

        Intent popup = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no alarm popup", popup);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("Start loading", popup.getStringExtra("POPUP_TEXT"));
        // Once the message is shown the stored definition is reset to an empty JSON object.
        assertEquals("{}", prefs.readString("AlarmClockDefinition", ""));
    }

    /** Without the exact-alarm right, a screen asks for it; OK opens the phone's "Alarms & reminders" screen. */
    @Test
    public void okOnTheExactAlarmRequestOpensItsSettings()
    {
        // Makes the AlarmManager shadow report that exact alarms may not be scheduled, before the
        // screen opens.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        AlarmClockActivity screen = Robolectric.buildActivity(AlarmClockActivity.class).setup().get();
        ShadowActivity.IntentForResult request;
        // Skips any other for-result starts until the one with request code 1269; a null ends the
        // loop and fails the assert below.
        do {
            request = shadowOf(screen).getNextStartedActivityForResult();
        } while (request != null && request.requestCode != 1269);
        assertNotNull("no exact-alarm request", request);

        // Delivers RESULT_OK for that request to the screen, which then starts the settings intent
        // on the application.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no settings screen", settings);
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.getAction());
    }
}
