/*
 * Checks which tiles the home grid shows, as listed in menuAdapter.tags. The tiles follow the
 * FunctionalConfig globalSettings in the settings store and the extras of the launch intent.
 * start() builds HomeActivity with the given intent, or with none, and runs the main looper until
 * idle, so posted work such as starting other screens has happened before the checks. Each test
 * begins on empty settings by dropping the settings wrapper's static instance.
 */
package com.galdavik.txflexapp.home.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.galdavik.txflexapp.activities.PairingActivity;

import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starting and reaching the home grid, and the at-work home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest
{
    @Before
    public void freshProcess()
    {
        // A new process: the app's settings store opens on this test's (empty) application settings.
        SharedPreferencesWrapper.instance = null;
    }

    private static HomeActivity start(Intent intent)
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Runs posted work, so activities the home screen starts after opening are already in the
        // started queue.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void aFreshInstallOffersAtWorkSettingsAndTheDefaultExit()
    {
        HomeActivity home = start(null);

        // The "general" default (slot 0 = 1) switches the Exit tile on; "atHome" defaults to 0 (no At home).
        assertEquals(Arrays.asList("homescreen_atwork", "homescreen_settings", "homescreen_exit"), home.menuAdapter.tags);
        // The grid shows exactly one tile per tag.
        assertEquals(3, home.gridView.getAdapter().getCount());
    }

    @Test
    public void theStoredConfigurationAddsAtHomeAndRemovesExit()
    {
        // atHome's first slot is 1, so the At home tile appears; general is "0", so the Exit tile
        // that the default "1" brings is dropped.
        SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).putStringValue("FunctionalConfig",
                "{\"globalSettings\":{\"atHome\":\"1;0\",\"general\":\"0\"}}");

        HomeActivity home = start(null);

        assertEquals(Arrays.asList("homescreen_atwork", "homescreen_athome", "homescreen_settings"), home.menuAdapter.tags);
    }

    @Test
    public void atWorkWithoutAUnitNumberOpensPairing()
    {
        // The default Bluetooth adapter is switched on before the at-work launch.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // On a fresh store no unit number is saved, so launching the at-work screen puts the
        // pairing tile in place of the at-work tile.
        HomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK")
                .putExtra("HOME_SCREEN_LAUNCH", true));

        assertTrue(home.menuAdapter.tags.contains("homescreen_pairing"));
        assertFalse(home.menuAdapter.tags.contains("homescreen_atwork"));

        List<String> started = new ArrayList<>();
        Intent next;
        // Collects every started component as text; String.valueOf turns an intent without a
        // component into "null" instead of failing.
        while ((next = shadowOf(home).getNextStartedActivity()) != null) {
            started.add(String.valueOf(next.getComponent()));
        }
        // PairingActivity only needs to be among the started screens, in any position.
        assertTrue(started.toString(), started.toString().contains(PairingActivity.class.getName()));
    }
}
