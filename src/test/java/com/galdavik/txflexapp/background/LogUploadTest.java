package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import app.codes.UploadStatus;
import app.events.SharedPreferencesWrapper;
import app.obc.ServerCommunicationProtocol;
import app.request.AuthRestService;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingInfo;
import com.galdavik.txflexapp.parsers.JsonParserFactory;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Background job (jobs.md section 6): log upload. The back office asks for a feature's log (push
 * LogfileRequest); LoggingController sends the stored lines as a LogFile to the log proxy and marks them
 * sent. At start the application puts lines left uploading back to not sent. Job 35 (logs).
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private boolean linkEnabled;
    private ConnectionState linkState;
    private String serverUrl;

    @Before
    public void startServer() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        // The server link is a process-wide singleton; what these tests change in it is put back after.
        linkEnabled = ServerCommunicationControl.getInstance().isEnabled();
        linkState = ServerCommunicationControl.getInstance().getRestState();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.add(exchange.getRequestURI().getPath() + " " + body.toString(StandardCharsets.UTF_8));
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServerAndLogs()
    {
        server.stop(0);
        if (!linkEnabled) {
            ServerCommunicationControl.getInstance().disableConnection();
        }
        ServerCommunicationControl.getInstance().setRestState(linkState);
        LoggingController.getInstance().clearLogRecords(true);
        EncryptedPrefsHolder.Companion.getEncryptedPrefs().edit().remove("AuthToken").commit();
    }

    private static LoggingInfo storedLine(String text)
    {
        LoggingInfo line = new LoggingInfo(LogLevel.LOGLEVEL_ALWAYS, LogType.TEXT, text);
        LoggingController.getInstance().log(line);
        return line;
    }

    private static boolean hasLine(UploadStatus status, String text)
    {
        return ((LoggingController) LoggingController.getInstance()).getServerSyncLoggings("TEXT", Long.MAX_VALUE, status, 0).stream()
                .anyMatch(info -> info.getLogging().contains(text));
    }

    private static void setField(String name, Object value) throws ReflectiveOperationException
    {
        Field field = ServerCommunicationControl.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(ServerCommunicationControl.getInstance(), value);
    }

    private static String gunzipBase64(String text) throws Exception
    {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aLogRequestSendsTheStoredLinesToTheLogProxyAndMarksThemSent() throws Exception
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(app);
        prefs.putStringValue("FlexApiKey", "key");
        prefs.putStringValue("FlexSecretKey", "secret");
        prefs.putStringValue("LogProxyEndpoint", serverUrl + "/logs");
        prefs.putStringValue("ImeiTxsky", "358240051111110");
        EncryptedPrefsHolder.Companion.getEncryptedPrefs().edit().putString("AuthToken", "token-1").commit();
        storedLine("Reply sent to dispatcher 4711");

        // The server link as ServerCommunicationControl holds it once paired: its protocol over the REST service.
        AuthRestService rest = new AuthRestService();
        ServerCommunicationProtocol protocol = new ServerCommunicationProtocol();
        protocol.setListener(rest);
        rest.sendRequest("http://127.0.0.1:1/flex", protocol);
        rest.setSending(true);
        LoggingController.getInstance();
        setField("protocol", protocol);
        setField("communicationAllowed", true);
        try {
            new JsonParserFactory().ParseJson("{\"Type\":\"LogfileRequest\",\"Message\":{\"FileNames\":[\"Text\"]}}");

            for (int i = 0; i < 1000 && !hasLine(UploadStatus.SENT, "Reply sent to dispatcher 4711"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            setField("protocol", null);
            setField("communicationAllowed", false);
            rest.disconnect();
        }

        String logFile = received.stream().filter(r -> r.startsWith("/logs/v1/device/LogFile ")).findFirst().orElse(null);
        assertTrue(String.valueOf(received), logFile != null);
        JsonObject body = JsonParser.parseString(logFile.substring(logFile.indexOf(' ') + 1)).getAsJsonObject();
        assertEquals("TEXT", body.get("feature").getAsString());
        assertEquals("358240051111110", body.get("vehicleId").getAsString());
        assertEquals("token-1", body.get("token").getAsString());
        assertTrue(gunzipBase64(body.get("file").getAsString()).contains("Reply sent to dispatcher 4711"));
        assertTrue(hasLine(UploadStatus.SENT, "Reply sent to dispatcher 4711"));
    }

    @Test
    public void atStartLinesLeftUploadingAreSetBackToNotSent() throws Exception
    {
        LoggingInfo line = storedLine("Upload cut off by a reboot");
        LoggingController.getInstance().updateLogServerSync(Collections.singletonList(line), UploadStatus.UPLOADING);
        assertTrue(hasLine(UploadStatus.UPLOADING, "Upload cut off by a reboot"));

        app.onCreate();

        for (int i = 0; i < 500 && !hasLine(UploadStatus.NOT_SENT, "Upload cut off by a reboot"); i++) {
            Thread.sleep(10);
        }
        assertTrue(hasLine(UploadStatus.NOT_SENT, "Upload cut off by a reboot"));
    }
}
