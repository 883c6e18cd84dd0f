package com.galdavik.txflexapp.obcscreens;

import app.bluetooth.RestCommunicator;
import app.obc.ServerCommunicationProtocol;
import app.obc.ServerProtocol;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's side of the link in the screen tests: the app's own server protocol builds each
 * request as it does for the REST transport, which this stands in for and keeps the requests.
 */
final class ServerLink implements RestCommunicator
{
    final List<ServerSendData> requests = new ArrayList<>();

    /** Puts a protocol with this transport into the app's server control, with sending allowed. */
    static ServerLink connect() throws Exception
    {
        ServerLink link = new ServerLink();
        ServerCommunicationProtocol protocol = new ServerCommunicationProtocol();
        protocol.setListener(link);
        set("protocol", protocol);
        set("communicationAllowed", true);
        return link;
    }

    /** The control is process-wide: later tests start without a server link. */
    static void release() throws Exception
    {
        set("protocol", null);
        set("communicationAllowed", false);
    }

    private static void set(String name, Object value) throws Exception
    {
        Field field = ServerCommunicationControl.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(ServerCommunicationControl.getInstance(), value);
    }

    /** The {@code message} of each request posted to {base}/name, as RequestFactory serializes it. */
    List<JsonObject> posted(String name)
    {
        List<JsonObject> messages = new ArrayList<>();
        for (ServerSendData request : requests) {
            if (name.equals(request.getName())) {
                String json = new GsonBuilder().serializeNulls().create().toJson(request.getMessage());
                messages.add(JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("FlexMessage")
                        .getAsJsonObject("message"));
            }
        }
        return messages;
    }

    @Override public void scheduleSend(long delay, ServerSendData data) { requests.add(data); }
    @Override public void flush() { }
    @Override public void resetSession() { }
    @Override public void setSending(boolean b) { }
    @Override public void sendRequest(String requestStr, ServerProtocol protocol) { }
    @Override public boolean isConnected() { return true; }
    @Override public void disconnect() { }
    @Override public void stop() { }
}
