package com.galdavik.txflexapp.core.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;
import com.galdavik.txflexapp.core.communication.bluetooth.ProtocolMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.DataMessage;
import com.galdavik.txflexapp.core.communication.communicationTypes.ObcCommunicationType;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocolInterface;
import com.galdavik.txflexapp.core.communication.protocols.ProtocolMessageQueueManager;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The OBC link: a message the app sends is zipped, sliced and framed (SOH/EOT, escaped header and
 * payload) by ObcCommunicationProtocol, and the app's own receiving side (dataReceived) reassembles,
 * unzips and parses it. The payload is an Identification whose TruckCode the parser stores as is.
 */
@RunWith(RobolectricTestRunner.class)
public class ObcFramingRoundTripTest
{
    /** Stands in for the Bluetooth socket: it is connected and keeps every frame written to it. */
    private static final class CapturingLink implements ObcCommunicationType
    {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        int frames;

        @Override public void setupCommunication(String macAddress, ObcCommunicationProtocolInterface protocol) { }
        @Override public void write(byte[] bytes, String info) { written.write(bytes, 0, bytes.length); frames++; }
        @Override public void write(byte[] bytes) { write(bytes, null); }
        @Override public String getTargetDeviceMacAddress() { return "00:11:22:33:44:55"; }
        @Override public void disconnect() { }
        @Override public boolean isConnected() { return true; }
        @Override public void stop() { }
    }

    /** Sends the payload the way the alive thread does: slices from the protocol's queue, each written framed. */
    private static CapturingLink send(String xml) throws Exception
    {
        CapturingLink link = new CapturingLink();
        ObcCommunicationProtocol sender = new ObcCommunicationProtocol(link);
        sender.handle(new DataMessage(9, xml.getBytes(StandardCharsets.UTF_8), MessagePriority.NORMAL, BigInteger.ZERO, "Identification"));

        Field field = ObcCommunicationProtocol.class.getDeclaredField("queueManager");
        field.setAccessible(true);
        ProtocolMessageQueueManager queue = (ProtocolMessageQueueManager) field.get(sender);
        for (ProtocolMessage slice = queue.getMessage(false); slice != null; slice = queue.getMessage(false))
            sender.resendMessage(slice);
        return link;
    }

    private static String identification(String truckCode)
    {
        return "<TxFlex><TransferId>9</TransferId><Identification><TruckCode>" + truckCode
                + "</TruckCode></Identification></TxFlex>";
    }

    private static String storedTruckCode()
    {
        return SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getString("TruckCode", "");
    }

    @Test
    public void aMessageOfSeveralSlicesComesBackWholeOnTheReceivingSide() throws Exception
    {
        // Base64 of random bytes zips to about 400 kB, more than one 250000-byte slice.
        byte[] random = new byte[400000];
        new Random(7).nextBytes(random);
        String truckCode = Base64.getEncoder().encodeToString(random);

        CapturingLink link = send(identification(truckCode));
        assertEquals(2, link.frames);

        ObcCommunicationProtocol receiver = new ObcCommunicationProtocol(new CapturingLink());
        assertTrue(receiver.dataReceived(link.written.toByteArray()));
        assertTrue("the TruckCode differs after the round trip", truckCode.equals(storedTruckCode()));
    }

    @Test
    public void aFrameWithoutItsEndIsKeptForMoreBytes() throws Exception
    {
        byte[] frame = send(identification("TRUCK-17")).written.toByteArray();
        ObcCommunicationProtocol receiver = new ObcCommunicationProtocol(new CapturingLink());

        assertFalse(receiver.dataReceived(Arrays.copyOf(frame, frame.length - 1)));
        assertNotEquals("TRUCK-17", storedTruckCode());

        assertTrue(receiver.dataReceived(frame));
        assertEquals("TRUCK-17", storedTruckCode());
    }
}
