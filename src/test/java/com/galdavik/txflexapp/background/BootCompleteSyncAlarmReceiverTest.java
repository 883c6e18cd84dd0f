/*
 * Tests what happens on boot. boot() can write the "general" global setting into FunctionalConfig,
 * sends ACTION_BOOT_COMPLETED and drains the main looper. hourlySync() then checks that the next
 * scheduled alarm repeats hourly and targets AlarmClockSyncService. Each test also checks whether
 * HomeActivity and MainService were started, which depends on that setting.
 */
package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.controllers.alarm.AlarmClockSyncService;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Background job: BootCompleteSyncAlarmReceiver on BOOT_COMPLETED, and the relaunch at home. */
@RunWith(RobolectricTestRunner.class)
public class BootCompleteSyncAlarmReceiverTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess()
    {
        // Clearing the cached wrapper makes the next getInstance build a new one, so preferences
        // from an earlier test are not reused.
        SharedPreferencesWrapper.instance = null;
    }

    private void boot(String generalSetting)
    {
        // With null, FunctionalConfig is not written and the receiver falls back to its default
        // behaviour.
        if (generalSetting != null) {
            SharedPreferencesWrapper.getInstance(app).putStringValue("FunctionalConfig",
                    "{\"globalSettings\":{\"general\":\"" + generalSetting + "\"}}");
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling runs the delivered broadcast and any work it posts to the main thread before the
        // test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ScheduledAlarm hourlySync()
    {
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        // 60 * 60 * 1000 = 3,600,000 ms, one hour between repeats.
        assertEquals(60 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals(AlarmClockSyncService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    @Test
    public void withAutoLaunchSetTheBootReschedulesTheSyncAndRelaunchesTheAppInTheBackground()
    {
        // The general setting is a semicolon-separated string; with this value the boot must also
        // start the home screen and the main service.
        boot("1;18;0;1;0;0;1;1");

        hourlySync();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.getBooleanExtra("launch_in_background", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void byDefaultTheBootOnlyReschedulesTheSync()
    {
        boot(null);

        hourlySync();
        // Both queues are empty, so neither an activity nor a service was started by the boot.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
