package com.galdavik.txflexapp.obcscreens;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import app.bluetooth.BluetoothCommunicator;
import app.bluetooth.CommChannel;
import app.dispatch.DefaultMessageDispatcher;
import app.obc.ObcConnection;

import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.factories.SecureDocumentBuilderFactory;
import com.galdavik.txflexapp.parsers.XmlParser;
import com.galdavik.txflexapp.parsers.XmlParserFactory;

import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import protocol.message.Message2;

/**
 * The on-board computer's side of the link in the screen tests. Incoming messages go through the
 * app's own parsers as ObcCommunicationDataParser hands them on; outgoing messages are what the
 * app's ObcCommunicationControl hands to its link (the connection stands in for the Bluetooth
 * protocol and socket and keeps each message's XML).
 */
final class ObcLink implements ObcConnection, BluetoothCommunicator
{
    final List<String> sent = new ArrayList<>();
    final List<Message2> messages = new ArrayList<>();

    /**
     * Hands each element of {@code <TxFlex>xml</TxFlex>} to the parser registered for its name, on a
     * thread of its own as the Bluetooth link's reader does, then lets the main thread run what the
     * parsers posted to it.
     */
    static void receive(String xml) throws Exception
    {
        Document doc = SecureDocumentBuilderFactory.newDocumentBuilderFactory().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<TxFlex>" + xml + "</TxFlex>")));
        Throwable[] failure = new Throwable[1];
        Thread reader = new Thread(() -> {
            try {
                for (Node node = doc.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        XmlParser parser = XmlParserFactory.createXmlParser(node.getNodeName());
                        assertNotNull("no parser for " + node.getNodeName(), parser);
                        parser.parseXml(node, 0);
                    }
                }
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        reader.start();
        reader.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The data store's helper and the eco store (which keeps the first database it is given) are
     * process-wide and would keep the first test's database: a fresh one opens on this test's
     * application, and the stores are wired to it again.
     */
    static void freshDatabase()
    {
        app.database2.DatabaseHelper.instance = null;
        app.database2.EcoAssistantStore.instance = null;
        app.database2.DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Connects the app to this link: Bluetooth on, the OBC connected. */
    static ObcLink connect()
    {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ObcLink link = new ObcLink();
        ObcCommunicationControl.getInstance().mConnection = link;
        ObcCommunicationControl.getInstance().mConnectionState = ConnectionState.CONNECTED;
        return link;
    }

    /** The control is process-wide: later tests start unpaired. */
    static void release()
    {
        ObcCommunicationControl.getInstance().mConnection = null;
        ObcCommunicationControl.getInstance().mConnectionState = ConnectionState.NONE;
    }

    /** The messages sent whose XML starts with the given element. */
    List<String> sent(String root)
    {
        List<String> found = new ArrayList<>();
        for (String xml : sent) {
            if (xml.startsWith("<" + root + ">") || xml.startsWith("<" + root + "/>")) {
                found.add(xml);
            }
        }
        return found;
    }

    /** The OBC confirms the message sent with this root, as the protocol reports an acknowledged message. */
    void acknowledge(String root)
    {
        for (Message2 message : new ArrayList<>(messages)) {
            if (message.getSeparator().startsWith("<" + root + ">")) {
                DefaultMessageDispatcher.onSent(CommChannel.BLUETOOTH, message.getValue());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override public void handleMessage(Message2 message) { sent.add(message.getSeparator()); messages.add(message); }
    @Override public BluetoothCommunicator getConnection() { return this; }
    @Override public boolean isConnected() { return true; }
    @Override public int getChannelCount() { return sent.size() + 1; }
    @Override public void sendText(String address) { }
    @Override public void sendData2(BigInteger messageId, int uniqueFunctionCode, Object[] callbackArguments) { }
    @Override public String getAddress() { return "00:11:22:33:44:55"; }
    @Override public void start2() { }
    @Override public boolean sendBytes(byte[] data) { return true; }
    @Override public void onPairingChanged(boolean isPaired, ConnectionState connectionState) { }
    @Override public void setCooldown(boolean cooldown) { }
    @Override public void setEnabled(boolean removeVersion1Messages) { }
    @Override public void onStop() { }
    @Override public void reset() { }
    @Override public void stop() { }
    @Override public long getTimeout() { return 0; }
    @Override public long getLastActivity() { return 0; }
    @Override public String getAddress2() { return getAddress(); }
    @Override public boolean isDataReady() { return false; }
    @Override public void setupCommunication(String address, ObcConnection callback) { }
    @Override public void sendData(byte[] data, String bkpId) { }
    @Override public void disconnect() { }
}
