package com.galdavik.txflexapp.obcscreens;

import app.events.SharedPreferencesWrapper;
import app.obc.ServerCommunicationProtocol;
import app.request.AuthRestService;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standins.server.BackOfficeServer;

/**
 * The server's side of the link in the screen tests: the app's own server protocol and REST service
 * post each request to the back-office server stand-in on 127.0.0.1, which the TechnicalConfig
 * WebserviceURL setting points at; this keeps the requests the app scheduled.
 */
final class ServerLink extends AuthRestService
{
    final List<ServerSendData> requests = new CopyOnWriteArrayList<>();
    final BackOfficeServer server;

    private static ServerLink current;

    private ServerLink() throws Exception
    {
        server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
    }

    /** Puts a protocol with this transport into the app's server control, with sending allowed. */
    static ServerLink connect() throws Exception
    {
        ServerLink link = new ServerLink();
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putStringValue("TechnicalConfig", link.server.technicalConfig());
        prefs.putStringValue("ServerCommunicationAllowed", "true");
        ServerCommunicationProtocol protocol = new ServerCommunicationProtocol();
        protocol.setListener(link);
        link.sendRequest(link.server.url(), protocol);
        link.setSending(true);
        set("protocol", protocol);
        set("communicationAllowed", true);
        current = link;
        return link;
    }

    /** The control is process-wide: later tests start without a server link. */
    static void release() throws Exception
    {
        set("protocol", null);
        set("communicationAllowed", false);
        if (current != null) {
            current.disconnect();
            current.server.stop();
            current = null;
        }
    }

    private static void set(String name, Object value) throws Exception
    {
        Field field = ServerCommunicationControl.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(ServerCommunicationControl.getInstance(), value);
    }

    /** The {@code message} of each request the stand-in took at {base}/name, once all the app scheduled have arrived. */
    List<JsonObject> posted(String name) throws InterruptedException
    {
        int scheduled = (int) requests.stream().filter(request -> name.equals(request.getName())).count();
        for (int i = 0; i < 1500 && server.messages(name).size() < scheduled; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return server.messages(name);
    }

    @Override
    public synchronized void scheduleSend(long delay, ServerSendData data)
    {
        requests.add(data);
        super.scheduleSend(delay, data);
    }
}
