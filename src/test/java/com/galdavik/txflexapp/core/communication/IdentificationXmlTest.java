/*
 * Checks the Identification XML the app builds as its reply to the OBC. Each test sets the
 * protocol version on the ProtocolVersions singleton, and the first also sets the session id, the
 * secure bluetooth_address setting and the adapter name. The test then generates the message,
 * parses it with the JDK DOM parser and reads fields by tag name. The After hook sets the version
 * back to -1 so one test's value does not carry into the next.
 */
package com.galdavik.txflexapp.core.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.xml.IdentificationXmlGeneration;
import com.galdavik.txflexapp.utility.Utility;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app's Identification reply to the OBC carries the fields the back office reads: SkySessionId,
 * Mac, Name, DeviceSerial (the app's own id), DeviceType 14 and the protocol Version.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentificationXmlTest
{
    private static Element generate() throws Exception
    {
        String xml = IdentificationXmlGeneration.generateIdentificationMessage();
        // Parses the generated string as UTF-8 bytes and returns the root element, so a test can
        // check the root tag as well as the fields.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    private static String field(Element message, String name)
    {
        NodeList nodes = message.getElementsByTagName(name);
        // getElementsByTagName searches every descendant, so a field is found at any depth. A
        // missing tag gives null rather than an empty string, which lets the protocol-one test
        // tell a field left out from one written empty.
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }

    @After
    public void resetProtocolVersion()
    {
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(-1);
    }

    @Test
    public void theIdentificationNamesSessionPhoneAndProtocol() throws Exception
    {
        // The 17 set here is expected back as the text "17" in Version, and the session id 12 as
        // "12".
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(17);
        ObcCommunicationControl.getInstance().setSkySessionId(12);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "bluetooth_address", "A4:B1:C2:D3:E4:F5");
        BluetoothAdapter.getDefaultAdapter().setName("Driver phone");

        Element message = generate();

        assertEquals("Identification", message.getTagName());
        assertEquals("12", field(message, "SkySessionId"));
        assertEquals("A4:B1:C2:D3:E4:F5", field(message, "Mac"));
        assertEquals("Driver phone", field(message, "Name"));
        assertEquals(Utility.getOrCreateUuid(), field(message, "DeviceSerial"));
        assertEquals("14", field(message, "DeviceType"));
        assertEquals("17", field(message, "Version"));
    }

    @Test
    public void anOnBoardComputerOnProtocolOneGetsNoDeviceSerialOrType() throws Exception
    {
        // At version 1 the test expects DeviceSerial and DeviceType to be absent, while Version is
        // still written as "1".
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(1);

        Element message = generate();

        assertNull(field(message, "DeviceSerial"));
        assertNull(field(message, "DeviceType"));
        assertEquals("1", field(message, "Version"));
    }
}
