/*
 * Robolectric tests for the Bluetooth rescue, in which a Settings list item starts MainService
 * with the rescue action and MainService.runBluetoothRescue then starts a pairing service with the
 * stored or given device key. Before each test the preferences wrapper is rebuilt, Bluetooth
 * connect permission is granted, the adapter is enabled, and a device key and name are stored.
 * After each test the BleRescueManager mark is cleared and the UI event queue is emptied. started
 * reads service starts from the application shadow's queue, and runService builds a MainService
 * and delivers an intent to it.
 */
package com.galdavik.txflexapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.core.services.MainService;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.messagequeue.BleRescueManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Recover the Bluetooth link: the Settings item starts the rescue in the main service, which restarts Bluetooth and pairs again. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothRescueTest
{
    /**
     * The key stored as DeviceCredentials, which a rescue must pass on as the pairing barcode
     * extra.
     */
    private static final String PAIR_KEY = "AB12CD34EF56";
    private Application app;

    @Before
    public void storedDevice()
    {
        // Clearing the static instance makes getInstance build a new wrapper for this test's
        // application instead of reusing one from an earlier test.
        SharedPreferencesWrapper.instance = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(app);
        prefs.putString("DeviceCredentials", PAIR_KEY);
        prefs.putString("DeviceName", "1-ABC-123");
    }

    @After
    public void noRescueLeftBusy()
    {
        // The connected mark on the BleRescueManager singleton is cleared. A test that sets it
        // would otherwise make the next test look as if a rescue were already running.
        BleRescueManager.getInstance().setConnected(false);
        UiEventQueue.getInstance().clear();
    }

    /** The next service start with this action, or null. */
    private Intent started(String action)
    {
        // Takes starts off the shadow's queue until one has the given action. Every start before
        // it is consumed and lost, and null means the queue ran empty.
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    private static MainService runService(Intent intent)
    {
        // Robolectric's create only runs onCreate, so onStartCommand is called by hand with start
        // id 1 to deliver the intent.
        MainService service = Robolectric.buildService(MainService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    @Test
    public void theSettingsItemRestartsBluetoothAndPairsWithTheStoredKey() throws Exception
    {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.settingsList;
        String rescueTitle = settings.getString(R.string.str_Settings_Bluetooth_Rescue);
        // Every row view is built, and the row whose title is the rescue string is clicked, so the
        // test does not depend on the item's position in the list.
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            android.view.View view = list.getAdapter().getView(row, null, list);
            if (((TextView) view.findViewById(R.id.list_item_title)).getText().toString().equals(rescueTitle)) {
                list.performItemClick(view, row, row);
            }
        }
        Intent rescue = started("com.galdavik.txflexapp.mainservice.action.bluetoothRescue");
        assertEquals(settings.getString(R.string.str_bluetooth_rescue_start), ShadowToast.getTextOfLatestToast());

        runService(rescue);
        Intent pairing = null;
        // The pairing start does not appear at once. The loop waits up to about ten seconds, 100
        // rounds of 100 ms, idling the main looper each round until a pairing start is found.
        for (int i = 0; i < 100 && pairing == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            pairing = started("com.galdavik.txflexapp.mainservice.action.pairing");
        }

        assertEquals(PAIR_KEY, pairing.getStringExtra("com.galdavik.txflexapp.mainservice.extra.barcode"));
        String end = settings.getString(R.string.str_bluetooth_rescue_end);
        // Then waits up to about one more second, 100 rounds of 10 ms, for the end-of-rescue
        // toast.
        for (int i = 0; i < 100 && !end.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("shown when the rescue has run", end, ShadowToast.getTextOfLatestToast());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(BleRescueManager.getInstance().isConnected());
    }

    @Test
    public void aRescueWhileAnotherRunsOrWithBluetoothOffDoesNotPair()
    {
        MainService service = runService(new Intent(app, MainService.class));
        // Drains any pairing start this service start queued, so the final assertNull only sees
        // starts caused by the two rescue calls below.
        started("com.galdavik.txflexapp.mainservice.action.pairing");

        // With a rescue already marked as running, this call must leave the mark set and start no
        // pairing.
        BleRescueManager.getInstance().setConnected(true);
        service.runBluetoothRescue(PAIR_KEY, "1-ABC-123", "", true);
        assertTrue("the running rescue keeps its mark", BleRescueManager.getInstance().isConnected());
        BleRescueManager.getInstance().setConnected(false);

        // With the adapter off, the rescue must neither turn Bluetooth back on nor pair.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        service.runBluetoothRescue(PAIR_KEY, "1-ABC-123", "", true);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

        assertNull(started("com.galdavik.txflexapp.mainservice.action.pairing"));
        assertFalse(BleRescueManager.getInstance().isConnected());
    }

    @Test
    public void withoutAStoredKeyTheRescuedDeviceIsStoredAndPaired()
    {
        // An empty stored key. The rescue is given a new key and name with false as its last
        // argument, and must both store the new key and pair with it.
        SharedPreferencesWrapper.getInstance(app).putString("DeviceCredentials", "");
        MainService service = runService(new Intent(app, MainService.class));
        // Drains the service start's own pairing start, so the start read below comes from the
        // rescue call.
        started("com.galdavik.txflexapp.mainservice.action.pairing");

        service.runBluetoothRescue("ZZ98YY76XX54", "2-XYZ-987", "", false);

        assertEquals("ZZ98YY76XX54", SharedPreferencesWrapper.getInstance(app).getString("DeviceCredentials", ""));
        assertEquals("ZZ98YY76XX54", started("com.galdavik.txflexapp.mainservice.action.pairing")
                .getStringExtra("com.galdavik.txflexapp.mainservice.extra.barcode"));
    }
}
