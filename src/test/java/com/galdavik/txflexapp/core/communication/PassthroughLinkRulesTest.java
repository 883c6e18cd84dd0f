/*
 * Each test pairs the app with a fresh OBC through PairedObc.connect, which also sends the OBC's
 * Connect, and unpairs afterwards. The tests check three things: that an incoming message gets
 * exactly one reply; that a 6000-character field crossing several reads is stored whole; and that
 * a failed pairing on a dead port leaves the current link connected and reading.
 */
package com.galdavik.txflexapp.core.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.bluetooth.BluetoothAdapter;

import app.events.SharedPreferencesWrapper;
import app.obc.ObcConnection;

import bluetooth.control.ObcCommunicationControl;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The pass-through link's rules: each message the OBC sends is handled once, a message longer than
 * one read arrives whole, and a key nobody answers leaves the working link alone.
 */
@RunWith(RobolectricTestRunner.class)
public class PassthroughLinkRulesTest
{
    private PairedObc obc;

    @Before
    public void paired()
    {
        // The preferences wrapper singleton is cleared so that each test reads the preferences of
        // its own application.
        SharedPreferencesWrapper.instance = null;
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        obc = PairedObc.connect();
    }

    @After
    public void unpaired()
    {
        PairedObc.release();
    }

    @Test
    public void aMessageWhoseParserAnswersFalseIsHandledOnce() throws Exception
    {
        obc.send("<Identification><Name>1-ABC-123</Name></Identification>");
        // The second message makes sure the link has moved past the Identification before
        // counting, so handling it twice would show up as a second Identification reply.
        obc.send("<Connect><Timestamp>1</Timestamp></Connect>");

        assertEquals(1, obc.sent("Identification").size());
    }

    @Test
    public void aMessageLongerThanOneReadArrivesWhole() throws Exception
    {
        // At 6000 characters the message cannot fit in a single 4096-byte read, so it has to be
        // put back together from at least two reads.
        String truckCode = "T".repeat(6000);  // the link reads 4096 bytes at a time

        obc.send("<Identification><Name>1-ABC-123</Name><TruckCode>" + truckCode + "</TruckCode></Identification>");

        String stored = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication()).getString("TruckCode", "");
        // Comparing lengths is enough, because every character of the code is 'T'.
        assertEquals(truckCode.length(), stored.length());
    }

    @Test
    public void aKeyNobodyAnswersIsRefusedAndTheLinkStays() throws Exception
    {
        ObcConnection link = ObcCommunicationControl.getInstance().mConnection;
        int port;
        // Opening and then closing a server socket on port 0 leaves a port that was just free and
        // now has no listener, so connecting to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }

        // A failed attempt returns 1, where a successful pairing returns 0.
        assertEquals(1, ObcCommunicationControl.getInstance().initiateConnection("127.0.0.1:" + port));

        assertSame(link, ObcCommunicationControl.getInstance().mConnection);
        assertEquals(ConnectionState.CONNECTED, ObcCommunicationControl.getInstance().getConnectionState());
        // A message sent after the failed attempt still changes the device name, which shows that
        // the old link is still reading.
        obc.send("<Identification><Name>1-XYZ-999</Name></Identification>");
        assertEquals("1-XYZ-999", ObcCommunicationControl.getInstance().getDeviceName());
    }
}
