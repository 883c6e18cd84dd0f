/*
 * Traces the at-home login from AuthenticationController down to the HTTP request the REST layer
 * builds. The test puts a protocol wired to a capturing transport into
 * ServerCommunicationControl's static protocol field and runs the login. It then restores the
 * field and feeds the captured id and data to ServiceUtils.okHttpRequestBuilder. Finally it checks
 * the method, the URL, the JSON content type and the FlexMessage fields in the body.
 */
package com.galdavik.txflexapp.core.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galdavik.txflexapp.controllers.authentication.AuthenticationController;
import com.galdavik.txflexapp.core.communication.adapters.AuthenticationCommunicationAdapter;
import com.galdavik.txflexapp.core.communication.communicationTypes.ServerCommunicationType;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocolInterface;
import com.galdavik.txflexapp.core.communication.rest.CachedServerSendData;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.core.communication.rest.ServiceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import okhttp3.Request;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * At-home login: the driver's request goes from AuthenticationController through the adapter and
 * ServerCommunicationControl to the server protocol, and is built into the HTTP request the app
 * posts: POST {base}/LoginAtHome with FlexMessage{otaHeader, obcHeader, message{customerId, driver,
 * country, type}}.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAtHomeRequestTest
{
    /** Stands in for the REST transport: connected, and keeps what the protocol writes. */
    private static final class CapturingServer implements ServerCommunicationType
    {
        /**
         * Only the last write is kept, so a second write replaces the id and data of the first.
         */
        long id;
        ServerSendData sent;

        @Override public void write(long id, ServerSendData serverSendData) { this.id = id; sent = serverSendData; }
        @Override public void setConnected(boolean isConnected) { }
        @Override public void connectionChanged() { }
        @Override public void waitOnDisconnect() { }
        @Override public void setupCommunication(String baseUrl, ServerCommunicationProtocolInterface protocol) { }
        @Override public void disconnect() { }
        /**
         * Always reports connected.
         */
        @Override public boolean isConnected() { return true; }
        @Override public void stop() { }
    }

    @Test
    public void theLoginAtHomeIsPostedWithTheFieldsTheServerReads() throws Exception
    {
        CapturingServer server = new CapturingServer();
        ServerCommunicationProtocol protocol = new ServerCommunicationProtocol();
        protocol.setCommunicationType(server);

        // Creates the singleton before its static protocol field is swapped, so any setup done
        // while creating it happens first and cannot replace the swapped value afterward.
        ServerCommunicationControl.getInstance();
        Field field = ServerCommunicationControl.class.getDeclaredField("protocol");
        field.setAccessible(true);
        // The field is static, hence get and set on null; the previous value is kept so the
        // finally block can put it back.
        Object previous = field.get(null);
        field.set(null, protocol);
        try
        {
            // The supplier builds the adapter with null arguments. The login values map to body
            // fields as the asserts below check: 4711 to customerId, DriverCard to type, D-42 to
            // driver and BE to country.
            new AuthenticationController(() -> new AuthenticationCommunicationAdapter(null, null, null))
                    .initAtHomeUserAuthenticationRequest(4711L, "DriverCard", "D-42", "BE");
        }
        finally
        {
            // Restores the real protocol even if the login throws, so later tests in the same
            // process see the control as it was.
            field.set(null, previous);
        }
        assertNotNull(server.sent);

        // The base URL given here gets the message name appended by the request builder: the base
        // ending in /flex becomes /flex/LoginAtHome.
        CachedServerSendData cached = new CachedServerSendData(server.id, "https://flexlink.example/flex", 0, 0L);
        cached.setServerSendData(server.sent);
        Request request = ServiceUtils.okHttpRequestBuilder(cached);

        assertEquals("POST", request.method());
        assertEquals("https://flexlink.example/flex/LoginAtHome", request.url().toString());
        // Checked with startsWith because the content type can carry a charset parameter after the
        // media type.
        assertTrue(request.body().contentType().toString().startsWith("application/json"));

        Buffer body = new Buffer();
        // The body is written into an okio Buffer and read back as UTF-8, so what is checked is
        // the exact bytes the request would send.
        request.body().writeTo(body);
        JsonObject flexMessage = JsonParser.parseString(body.readUtf8()).getAsJsonObject().getAsJsonObject("FlexMessage");
        // The header fields are only checked for presence, since their values depend on the device
        // and the clock.
        assertTrue(flexMessage.getAsJsonObject("otaHeader").has("deviceType"));
        assertTrue(flexMessage.getAsJsonObject("otaHeader").has("uniqueId"));
        assertTrue(flexMessage.getAsJsonObject("obcHeader").has("secondsSince"));

        JsonObject message = flexMessage.getAsJsonObject("message");
        assertEquals(4711L, message.get("customerId").getAsLong());
        assertEquals("D-42", message.get("driver").getAsString());
        assertEquals("BE", message.get("country").getAsString());
        assertEquals("DriverCard", message.get("type").getAsString());
    }
}
