package com.galdavik.txflexapp.core.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdavik.txflexapp.core.communication.adapters.IdentificationCommunicationAdapter;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import app.bluetooth.BluetoothCommunicator;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.obc.ObcConnection;
import protocol.message.Message2;

/**
 * What old adapters and controllers send through, or ask of, the old ObcCommunicationControl reaches the live OBC
 * link that MainService starts (bluetooth.control.ObcCommunicationControl).
 */
@RunWith(RobolectricTestRunner.class)
public class OldAdapterObcLinkTest
{
    /** The messages handed to the live link, and the names of the calls it took. */
    private final List<Message2> sent = new CopyOnWriteArrayList<>();
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** A live OBC link that is connected, as MainService's pairing leaves it. */
    @Before
    public void connectLiveLink()
    {
        SharedPreferencesWrapper.instance = null;
        BluetoothCommunicator transport = (BluetoothCommunicator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BluetoothCommunicator.class}, (proxy, method, args) -> null);
        bluetooth.control.ObcCommunicationControl.getInstance().mConnection = (ObcConnection) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ObcConnection.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    switch (method.getName()) {
                        case "getConnection": return transport;
                        case "handleMessage": sent.add((Message2) args[0]); return null;
                        case "isConnected": return true;
                        default: return method.getReturnType() == long.class ? (Object) 0L : method.getReturnType() == int.class ? (Object) 0 : null;
                    }
                });
        bluetooth.control.ObcCommunicationControl.getInstance().mConnectionState = ConnectionState.CONNECTED;
    }

    @After
    public void dropLink()
    {
        bluetooth.control.ObcCommunicationControl.getInstance().mConnection = null;
        bluetooth.control.ObcCommunicationControl.getInstance().mConnectionState = ConnectionState.NONE;
        UiEventQueue.getInstance().clear();
    }

    /** The OBC asks for the Identification while pairing; the reply goes out on the live link. */
    @Test
    public void theIdentificationReplyGoesOutOnTheLiveLink() throws Exception
    {
        new IdentificationCommunicationAdapter().sendIdentificationMessage(7);

        assertEquals(1, sent.size());
        assertEquals("Identification", sent.get(0).getName());
        Element txFlex = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(sent.get(0).getPayload())).getDocumentElement();
        assertEquals("7", txFlex.getElementsByTagName("TransferId").item(0).getTextContent());
        assertEquals(1, txFlex.getElementsByTagName("Identification").getLength());
    }

    /**
     * Pairing again after a rebuilt database: InstructionSetDatabaseHelper.recreateDatabase and
     * DatabaseHelperPlanning.remakePlanningtablesAndDisconnect drop the OBC link through the old control.
     */
    @Test
    public void aDisconnectAskedOfTheOldControlStopsTheLiveLink()
    {
        assertEquals(ConnectionState.CONNECTED, ObcCommunicationControl.getInstance().getConnectionState());

        ObcCommunicationControl.getInstance().stop(true, false);

        assertEquals(ConnectionState.NONE, bluetooth.control.ObcCommunicationControl.getInstance().getConnectionState());
        assertTrue(calls.toString(), calls.contains("stop"));
    }
}
