/*
 * Drives the app through a package-replaced broadcast and a fresh start under Robolectric,
 * checking what the update clean-up deletes, keeps and flags. packageReplaced installs a
 * SecurityManager that turns System.exit into a recorded status, so a test sees the process end
 * without the JVM stopping. cleanFlagState reads the enabled setting of SessionDataCleanReceiver,
 * which stands as the mark of a wipe still due at the next start. Each test drops the preferences
 * singleton first so it reads this test's store.
 */
package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.receivers.SessionDataCleanReceiver;

import java.io.File;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Background job: OnAppUpdateReceived on MY_PACKAGE_REPLACED, and the wipe the
 * application makes at its next start while SessionDataCleanReceiver is enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class OnAppUpdateReceivedTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its state is COMPONENT_ENABLED_STATE_DEFAULT until the app or a test sets it.
     */
    private final ComponentName cleanFlag = new ComponentName(RuntimeEnvironment.getApplication(), SessionDataCleanReceiver.class);

    /** Stands in for the process end: records the status System.exit is called with and refuses it. */
    private static final class ExitTrap extends SecurityManager
    {
        /**
         * Stays null until checkExit runs; volatile so the polling loop sees a write made on any
         * thread.
         */
        volatile Integer status;

        /**
         * Both permission checks pass, so other checks and the later setSecurityManager(null) are
         * not refused by the trap.
         */
        @Override public void checkPermission(Permission perm) { }
        @Override public void checkPermission(Permission perm, Object context) { }
        @Override public void checkExit(int status)
        {
            this.status = status;
            // Throwing stops the exit, so the JVM running the tests lives on.
            throw new SecurityException("exit " + status);
        }
    }

    @Before
    public void freshProcess()
    {
        // The singleton outlives a test; without this reset getInstance would keep the previous
        // application's store.
        SharedPreferencesWrapper.instance = null;
    }

    @SuppressWarnings("removal")
    private Integer packageReplaced() throws InterruptedException
    {
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
            // The clean-up runs on the io scheduler; its end comes back on the main looper.
            for (int i = 0; i < 500 && trap.status == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // Removed in finally so a failing broadcast does not leave the trap in place for later
            // tests.
            System.setSecurityManager(null);
        }
        return trap.status;
    }

    private int cleanFlagState()
    {
        return app.getPackageManager().getComponentEnabledSetting(cleanFlag);
    }

    @Test
    public void anUpdateFromAnotherVersionClearsTheDataMarksTheCleanAndEndsTheProcess() throws Exception
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(app);
        // These stored values differ from the running build, so the broadcast counts as an update
        // from another version.
        prefs.putString("APP_VERSION_NAME", "4.19.01.2023120100");
        prefs.putInt("APP_VERSION_CODE", 2023120100);
        File stale = new File(app.getFilesDir(), "stale.txt");
        assertTrue(stale.createNewFile());
        File database = app.getDatabasePath("kept.db");
        database.getParentFile().mkdirs();
        assertTrue(database.createNewFile());

        // Status 2 is the exit code the clean-up ends the process with.
        assertEquals(Integer.valueOf(2), packageReplaced());

        assertFalse(stale.exists());
        // The clean-up removes files under the files directory but keeps the databases directory.
        assertTrue(database.exists());
        assertEquals("", prefs.getString("APP_VERSION_NAME", ""));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, cleanFlagState());
    }

    @Test
    public void anUpdateThatKeepsTheVersionLeavesEverything() throws Exception
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(app);
        prefs.putString("APP_VERSION_NAME", "4.20.02.2024070513");
        // These stored values equal the installed build, so no clean-up runs and no exit comes.
        prefs.putInt("APP_VERSION_CODE", 2024070513);

        assertNull(packageReplaced());

        assertEquals("4.20.02.2024070513", prefs.getString("APP_VERSION_NAME", ""));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, cleanFlagState());
    }

    @Test
    public void theNextStartWipesThePendingDataAndResetsTheFlag() throws Exception
    {
        // Sets the mark an earlier update would leave, so the start below does the pending wipe.
        app.getPackageManager().setComponentEnabledSetting(cleanFlag, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        File questionPaths = app.getDatabasePath("question_path");
        questionPaths.getParentFile().mkdirs();
        assertTrue(questionPaths.createNewFile());
        File stale = new File(app.getFilesDir(), "stale.txt");
        assertTrue(stale.createNewFile());

        app.onCreate();

        assertFalse(questionPaths.exists());
        assertFalse(stale.exists());
        // After the wipe the mark is set to DISABLED, not back to DEFAULT.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, cleanFlagState());
    }
}
