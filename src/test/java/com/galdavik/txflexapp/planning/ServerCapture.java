package com.galdavik.txflexapp.planning;

import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.communicationTypes.ServerCommunicationType;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocolInterface;
import com.galdavik.txflexapp.core.communication.rest.CachedServerSendData;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.core.communication.rest.ServiceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okio.Buffer;

/**
 * Stands in for the connected REST transport behind the app's server link (as in
 * LoginAtHomeRequestTest): the app's own server protocol wraps each message, this keeps what it
 * writes, and requestTo builds the HTTP request the app would post. install() also allows server
 * communication, which the OBC's settings do on a device; close() puts both back.
 */
final class ServerCapture implements ServerCommunicationType, AutoCloseable
{
    private static final String BASE = "https://flexlink.example/flex";

    final List<Long> ids = new ArrayList<>();
    final List<ServerSendData> sent = new ArrayList<>();
    private Object previousProtocol;

    @Override public void write(long id, ServerSendData serverSendData) { ids.add(id); sent.add(serverSendData); }
    @Override public void setConnected(boolean isConnected) { }
    @Override public void connectionChanged() { }
    @Override public void waitOnDisconnect() { }
    @Override public void setupCommunication(String baseUrl, ServerCommunicationProtocolInterface protocol) { }
    @Override public void disconnect() { }
    @Override public boolean isConnected() { return true; }
    @Override public void stop() { }

    static ServerCapture install() throws Exception
    {
        ServerCapture capture = new ServerCapture();
        ServerCommunicationProtocol protocol = new ServerCommunicationProtocol();
        protocol.setCommunicationType(capture);
        capture.previousProtocol = field("protocol").get(null);
        field("protocol").set(null, protocol);
        // The old control asks the live link whether server communication is allowed.
        bluetooth.control.ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        return capture;
    }

    @Override
    public void close() throws Exception
    {
        field("protocol").set(null, previousProtocol);
        bluetooth.control.ServerCommunicationControl.getInstance().requestCommunicationChange(false);
    }

    /** The POST the app builds for the i-th message it sent. */
    Request requestTo(int i)
    {
        CachedServerSendData cached = new CachedServerSendData(ids.get(i), BASE, 0, 0L);
        cached.setServerSendData(sent.get(i));
        return ServiceUtils.okHttpRequestBuilder(cached);
    }

    /** The "message" of the first request posted to {base}/name, or null. */
    JsonObject message(String name) throws Exception
    {
        for (int i = 0; i < sent.size(); i++) {
            Request request = requestTo(i);
            if (request.url().toString().equals(BASE + "/" + name)) {
                Buffer body = new Buffer();
                request.body().writeTo(body);
                return JsonParser.parseString(body.readUtf8()).getAsJsonObject()
                        .getAsJsonObject("FlexMessage").getAsJsonObject("message");
            }
        }
        return null;
    }

    private static Field field(String name) throws Exception
    {
        Field field = ServerCommunicationControl.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
