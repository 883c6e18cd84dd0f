/*
 * Applies QR codes scanned from the home screen's Settings tile and checks what each one changes.
 * Before each test, a fresh home screen's Settings tile is long-pressed, which must start the
 * scanner. scan() then builds PairingActivity from that scanner intent, feeds it a decoded QR
 * result and runs the main looper. If the scanner finishes, scan() hands its result back to the
 * home screen. The tests check stored preferences, the server-link switch and process kills, which
 * all live in process-wide singletons, so setup and teardown reset them.
 */
package com.galdavik.txflexapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.GridView;

import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import bluetooth.control.ServerCommunicationControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * Apply a service/settings QR code: a long press on the Settings tile opens the scanner; a
 * GenericSettings code is applied by the home screen, an SP- code runs its service operation.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceQrCodeTest
{
    private HomeActivity home;
    private Intent scanner;

    @Before
    public void longPressSettings()
    {
        // Nulling the static instance makes the next getInstance open on this test's application
        // preferences rather than the previous test's.
        SharedPreferencesWrapper.instance = null;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.gridView;
        // The tile's position depends on the configured menu, so it is looked up by its tag.
        int tile = home.menuAdapter.tags.indexOf("homescreen_settings");
        View view = grid.getAdapter().getView(tile, null, grid);
        // The listener is called directly, and true means it consumed the long press.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, view, tile, tile));
        // Started intents without a component are skipped, so scanner holds the first started
        // intent that names a component.
        while ((scanner = shadowOf(home).getNextStartedActivity()).getComponent() == null) { }
    }

    @After
    public void cleanUp()
    {
        // The communication switch is a singleton, so it is turned off here; otherwise the switch
        // test's state would carry into later tests.
        ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        ShadowProcess.clearKilledProcesses();
        UiEventQueue.getInstance().clear();
    }

    /** The camera decodes a code; the scanner's answer goes back to the home screen. */
    private PairingActivity scan(String code)
    {
        // Building the scanner from the home screen's own intent gives it the extras the home
        // screen set, such as task_id.
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class, scanner).setup().get();
        // This is the same entry point a camera decode reaches; the Result carries only the text
        // and the QR format, with no raw bytes or points.
        pairing.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        // Runs the work the decode posted before the test checks whether the scanner is finishing.
        ShadowLooper.idleMainLooper();
        if (pairing.isFinishing()) {
            // Robolectric does not pass a result between separately built activities, so the
            // scanner's result code and intent go to the home screen's onActivityResult here; this
            // only happens when the scanner finished.
            shadowOf(home).receiveResult(scanner, shadowOf(pairing).getResultCode(), shadowOf(pairing).getResultIntent());
        }
        return pairing;
    }

    @Test
    public void aSettingsCodeIsAppliedByTheHomeScreen()
    {
        assertEquals(PairingActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals(1719, scanner.getIntExtra("task_id", 0));

        // Started services are cleared so that the search below only sees services that applying
        // the code starts.
        shadowOf(home.getApplication()).clearStartedServices();
        PairingActivity pairing = scan("<GenericSettings>\n<FunctionalConfig>{\"globalSettings\":{\"atHome\":\"1\"}}</FunctionalConfig>"
                + "<TechnicalConfig>{\"WebserviceURL\": \"http://flexlink.example/flex\", \"interfacePermissions\": \"1;1;1\"}</TechnicalConfig></GenericSettings>");

        assertEquals(Activity.RESULT_OK, shadowOf(pairing).getResultCode());
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(home);
        // The spaces after the colons in the scanned TechnicalConfig are gone, so the JSON was
        // parsed and written back compactly, not stored as the scanned text.
        assertEquals("{\"WebserviceURL\":\"http://flexlink.example/flex\",\"interfacePermissions\":\"1;1;1\"}", prefs.getString("TechnicalConfig", ""));
        assertEquals("{\"globalSettings\":{\"atHome\":\"1\"}}", prefs.getString("FunctionalConfig", ""));
        // Applied on the main thread as well as from the OBC: the server link starts and the permissions are read
        assertEquals("1;1;1", prefs.getString("interfacePermissions", ""));
        Intent started = shadowOf(home.getApplication()).getNextStartedService();
        // Drains the started-service queue up to the server-communication action; started ends up
        // null if no service had it.
        while (started != null && !"com.galdavik.txflexapp.mainservice.action.startservercommunication".equals(started.getAction())) {
            started = shadowOf(home.getApplication()).getNextStartedService();
        }
        assertNotNull(started);
    }

    @Test
    public void switchCommunicationCodesTurnTheServerLinkOnAndOff()
    {
        // Prefix and operation match regardless of case: the lowercase code below switches the
        // link just as the uppercase one does.
        scan("SP-SWITCH_COMMUNICATION_DIRECT");
        assertTrue(ServerCommunicationControl.getInstance().isCommunicationAllowed());

        scan("sp-switch_communication_indirect");
        assertFalse(ServerCommunicationControl.getInstance().isCommunicationAllowed());
    }

    @Test
    public void theUnpairCodeDropsTheConnectionData()
    {
        // A non-zero timestamp is seeded so that its reset to "0" can be seen.
        SharedPreferencesWrapper.getInstance(home).putStringValue("ConnectionTimestamp", "850000000");

        scan("SP-UNPAIR");

        assertEquals("0", SharedPreferencesWrapper.getInstance(home).getString("ConnectionTimestamp", ""));
        // Unpairing resets the data but keeps the process alive, unlike the codes in the next
        // test.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theClearCacheAndHardKillCodesEndTheApp()
    {
        scan("SP-CLEAR_CACHE");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The recorded kill would otherwise still be there, so HARD_KILL's own kill must be proven
        // afresh; the timestamp is re-seeded to show it also drops the connection data.
        ShadowProcess.clearKilledProcesses();
        SharedPreferencesWrapper.getInstance(home).putStringValue("ConnectionTimestamp", "850000000");
        scan("SP-HARD_KILL");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("0", SharedPreferencesWrapper.getInstance(home).getString("ConnectionTimestamp", ""));
    }
}
