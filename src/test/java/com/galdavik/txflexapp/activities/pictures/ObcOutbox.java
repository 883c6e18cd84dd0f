package com.galdavik.txflexapp.activities.pictures;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import app.bluetooth.BluetoothCommunicator;
import app.obc.ObcConnection;

import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.factories.SecureDocumentBuilderFactory;
import com.galdavik.txflexapp.parsers.XmlParser;
import com.galdavik.txflexapp.parsers.XmlParserFactory;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import protocol.message.Message2;

/**
 * The on-board computer's side of the link in the tests: a connected link in the app's OBC control that
 * keeps every message the app hands it, and the messages the OBC sends, given to the parser registered for
 * their name as the receiving side does.
 */
public final class ObcOutbox
{
    private final List<Message2> messages = new ArrayList<>();

    /** Puts a connected link that keeps the app's messages in place of the Bluetooth one. */
    public static ObcOutbox connect()
    {
        ObcOutbox outbox = new ObcOutbox();
        BluetoothCommunicator socket = (BluetoothCommunicator) Proxy.newProxyInstance(ObcOutbox.class.getClassLoader(),
                new Class<?>[] {BluetoothCommunicator.class}, (proxy, method, args) -> defaultFor(method.getReturnType()));
        ObcCommunicationControl.getInstance().mConnection = (ObcConnection) Proxy.newProxyInstance(ObcOutbox.class.getClassLoader(),
                new Class<?>[] {ObcConnection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getConnection": return socket;
                        case "isConnected": return true;
                        case "handleMessage": outbox.messages.add((Message2) args[0]); return null;
                        default: return defaultFor(method.getReturnType());
                    }
                });
        ObcCommunicationControl.getInstance().setConnectionState(ConnectionState.CONNECTED);
        return outbox;
    }

    public static void disconnect()
    {
        ObcCommunicationControl.getInstance().setConnectionState(ConnectionState.NONE);
        ObcCommunicationControl.getInstance().mConnection = null;
    }

    private static Object defaultFor(Class<?> type)
    {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        return null;
    }

    /** The payloads (as sent, with their TxFlex wrapper) of the messages of that name, oldest first. */
    public List<String> sent(String name)
    {
        List<String> payloads = new ArrayList<>();
        for (Message2 message : messages) {
            if (name.equals(message.getName())) {
                payloads.add(new String(message.getPayload(), StandardCharsets.UTF_8));
            }
        }
        return payloads;
    }

    /**
     * The OBC's instruction set (an IS element, base64 in an InstructionSet message); the app parses it in the
     * background, so this waits until parsed says it is stored.
     */
    public static void receiveInstructionSet(String instructionSet, BooleanSupplier parsed) throws Exception
    {
        receive("<TxFlex><InstructionSet><IS>" + Base64.encodeToString(instructionSet.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
                + "</IS></InstructionSet></TxFlex>", 2);
        for (int waited = 0; !parsed.getAsBoolean() && waited < 100; waited++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("instruction set stored", parsed.getAsBoolean());
    }

    /** Hands the OBC's message (one element in TxFlex) to the parser registered for its name, with its transfer id; returns the parser's result. */
    public static boolean receive(String xml, int transferId) throws Exception
    {
        Document doc = SecureDocumentBuilderFactory.newDocumentBuilderFactory().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        Node node = doc.getDocumentElement().getFirstChild();
        XmlParser parser = XmlParserFactory.createXmlParser(node.getNodeName());
        return parser.parseXml(node, transferId);
    }
}
