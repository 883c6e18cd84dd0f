package com.galdavik.txflexapp.planning;

import app.events.SharedPreferencesWrapper;
import app.request.AuthRestService;

import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.rest.CachedServerSendData;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.core.communication.rest.ServiceUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standins.server.BackOfficeServer;

/**
 * The connected REST transport behind the app's (old) server link, against the back-office server
 * stand-in on 127.0.0.1, which the TechnicalConfig WebserviceURL setting points at: the app's own
 * server protocol wraps each message and its REST service posts it; this also keeps what it wrote.
 * install() also allows server communication, which the OBC's settings do on a device; close() puts
 * both back and stops the stand-in.
 */
final class ServerCapture extends AuthRestService implements AutoCloseable
{
    final List<Long> ids = new CopyOnWriteArrayList<>();
    final List<ServerSendData> sent = new CopyOnWriteArrayList<>();
    final BackOfficeServer server;
    private Object previousProtocol;

    private ServerCapture() throws Exception
    {
        server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
    }

    @Override
    public void write(long id, ServerSendData serverSendData)
    {
        ids.add(id);
        sent.add(serverSendData);
        super.write(id, serverSendData);
    }

    static ServerCapture install() throws Exception
    {
        ServerCapture capture = new ServerCapture();
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putStringValue("TechnicalConfig", capture.server.technicalConfig());
        prefs.putStringValue("ServerCommunicationAllowed", "true");
        ServerCommunicationProtocol protocol = new ServerCommunicationProtocol();
        protocol.setCommunicationType(capture);
        capture.setupCommunication(capture.server.url(), protocol);
        capture.setSending(true);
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
        disconnect();
        server.stop();
    }

    /** The POST the app builds for the i-th message it sent. */
    Request requestTo(int i)
    {
        CachedServerSendData cached = new CachedServerSendData(ids.get(i), server.url(), 0, 0L);
        cached.setServerSendData(sent.get(i));
        return ServiceUtils.okHttpRequestBuilder(cached);
    }

    /** The "message" of the first request the stand-in took at {base}/name, or null when the app sent none. */
    JsonObject message(String name) throws Exception
    {
        if (sent.stream().noneMatch(data -> name.equals(data.getName()))) {
            return null;
        }
        for (int i = 0; i < 1500 && server.messages(name).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        List<JsonObject> messages = server.messages(name);
        return messages.isEmpty() ? null : messages.get(0);
    }

    private static Field field(String name) throws Exception
    {
        Field field = ServerCommunicationControl.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
