package com.galdavik.txflexapp.core.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.database2.InstructionSetDal;
import app.events.SharedPreferencesWrapper;
import app.obc.ObcConnection;

import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standins.obc.ObcStandIn;

/**
 * Pairing with the on-board computer: the driver types the OBC's pair key in the Pairing screen's
 * manual QR entry, the main service pairs, and the OBC (its stand-in with the sample data folder)
 * sends its data over the app's pass-through link, which holds while the screens come and go.
 */
@RunWith(RobolectricTestRunner.class)
public class ObcPairingTest
{
    /**
     * The action the Pairing screen starts MainService with; started() finds it among the queued
     * service starts.
     */
    private static final String PAIRING = "com.galdavik.txflexapp.mainservice.action.pairing";
    private Application app;
    private ObcStandIn obc;
    private String serverUrl;

    @Before
    public void obcRunning() throws Exception
    {
        // Drops the cached preferences wrapper so each test builds a fresh one against this test's
        // application.
        SharedPreferencesWrapper.instance = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Bluetooth is granted and switched on so the pairing path does not stop at a permission
        // or adapter check.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        serverUrl = "http://127.0.0.1:" + closedPort() + "/flex";
        obc = new ObcStandIn(0, new File("stubs/standins/obc/data"), serverUrl);
        obc.start();
    }

    @After
    public void unpaired()
    {
        // Stops the live connection and resets mConnection and mConnectionState so the next test
        // starts unpaired.
        ObcConnection link = ObcCommunicationControl.getInstance().mConnection;
        if (link != null) {
            link.getConnection().stop();
        }
        ObcCommunicationControl.getInstance().mConnection = null;
        ObcCommunicationControl.getInstance().mConnectionState = ConnectionState.NONE;
        obc.stop();
    }

    /** A port nobody listens on. */
    private static int closedPort() throws Exception
    {
        // Binding port 0 gets a free port from the system; closing the socket on leaving the try
        // leaves that port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The next service start with this action, or null. */
    private Intent started(String action)
    {
        // Drains the started-service queue up to the first match, so starts with other actions
        // before it are consumed and lost.
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    private static void run(Intent intent)
    {
        // Builds and creates the service, then calls onStartCommand directly so the command runs
        // on the test thread before the asserts.
        Robolectric.buildService(MainService.class, intent).create().get().onStartCommand(intent, 0, 1);
    }

    /** Types the key in the Pairing screen's manual QR entry (as home opens it) and runs the pairing the screen starts. */
    private PairingActivity typeKey(String key)
    {
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class,
                new Intent(app, PairingActivity.class).putExtra("task_id", 1001)).setup().get();
        // The popup is started for a result; the test answers it with RESULT_OK and the key under
        // PopupValue.
        pairing.startManualBarcodePopup();
        Intent popup = shadowOf(pairing).getNextStartedActivityForResult().intent;
        shadowOf(pairing).receiveResult(popup, Activity.RESULT_OK, new Intent().putExtra("PopupValue", key));
        run(started(PAIRING));
        return pairing;
    }

    @Test
    public void theTypedKeyPairsWithTheObcWhoseDataArrivesAndTheLinkHolds() throws Exception
    {
        PairingActivity pairing = typeKey("127.0.0.1:" + obc.getPort());

        assertEquals(Activity.RESULT_OK, shadowOf(pairing).getResultCode());
        // PAIRINGACT_ACTION is 0 here and 1 in the failing test.
        assertEquals(0, shadowOf(pairing).getResultIntent().getIntExtra("PAIRINGACT_ACTION", -1));
        ObcCommunicationControl control = ObcCommunicationControl.getInstance();
        PairedObc.await(() -> control.getConnectionState() == ConnectionState.CONNECTED
                && InstructionSetDal.getInstance().logCurrentVersion().getId() == 4711);
        assertEquals("1-ABC-123", control.getDeviceName());
        assertEquals(serverUrl, new JSONObject(SharedPreferencesWrapper.getInstance(app).getString("TechnicalConfig", "")).getString("WebserviceURL"));

        // Home comes back and every screen start asks the main service to go foreground: the live link stays.
        ObcConnection link = control.mConnection;
        // Home is set up again and a foreground start is run; the queued starts must include
        // neither a new pairing nor a bluetoothRescue, and mConnection must be the same object.
        Robolectric.buildActivity(HomeActivity.class).setup();
        run(new Intent(app, MainService.class).setAction("com.galdavik.txflexapp.mainservice.action.startforeground"));
        List<String> actions = new ArrayList<>();
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            actions.add(next.getAction());
        }
        assertFalse(actions.toString(), actions.contains(PAIRING) || actions.contains("com.galdavik.txflexapp.mainservice.action.bluetoothRescue"));
        assertSame(link, control.mConnection);

        obc.send("<Identification><Name>1-XYZ-999</Name></Identification>");
        PairedObc.await(() -> "1-XYZ-999".equals(control.getDeviceName()));
        PairedObc.await(() -> PairedObc.sent(obc.received(), "Identification").size() == 2);
        assertEquals(ConnectionState.CONNECTED, control.getConnectionState());
    }

    @Test
    public void aKeyNobodyAnswersIsAFalseBarcode() throws Exception
    {
        // Nothing listens on this port, so the pairing cannot reach an OBC.
        PairingActivity pairing = typeKey("127.0.0.1:" + closedPort());

        assertEquals(1, shadowOf(pairing).getResultIntent().getIntExtra("PAIRINGACT_ACTION", -1));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Hands the screen's result to home with request code 1001, the task_id the Pairing screen
        // was opened with.
        home.onActivityResult(1001, shadowOf(pairing).getResultCode(), shadowOf(pairing).getResultIntent());
        // Home reports the failure with a toast whose text comes from the string resource with
        // this id.
        assertEquals(app.getString(2131624287), ShadowToast.getTextOfLatestToast());
        // A failed pairing leaves no connection on the control.
        assertNull(ObcCommunicationControl.getInstance().mConnection);
    }
}
