package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import app.codes.UploadStatus;
import app.events.SharedPreferencesWrapper;

import app.obc.ServerProtocol;
import app.xml.messages.LoggingMessage;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingInfo;
import com.galdavik.txflexapp.parsers.JsonParserFactory;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standins.server.BackOfficeServer;

/**
 * Background job: log upload. The app pairs with the back-office server stand-in, whose
 * pairing reply names the log proxy and its keys; the app fetches its token (signed with the key). When the
 * back office asks for a feature's log (LogfileRequest) or for all logs (the keep-alive's IsLogRequested),
 * LoggingController sends the app's own stored log lines as a LogFile to the log proxy and marks them sent.
 * At start the application puts lines left uploading back to not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private BackOfficeServer server;

    @Before
    public void startServer() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        server = new BackOfficeServer(0, new File("stubs/standins/server/data"));
        server.start();
    }

    @After
    public void stopServerAndLogs() throws ReflectiveOperationException, InterruptedException
    {
        // The server link is process-wide: the uploads still queued go to this server before it stops.
        ServerProtocol protocol = ServerCommunicationControl.getInstance().getProtocolInstance();
        if (protocol != null && protocol.getListener() instanceof RestService) {
            await(() -> !((RestService) protocol.getListener()).hasPendingMessages(true));
        }
        ServerCommunicationControl.getInstance().stopCommunication(true, false, false);
        ServerCommunicationControl.getInstance().requestCommunicationChange(false);
        server.stop();
        LoggingController.getInstance().clearLogRecords(true);
        // The controller is process-wide and sends a feature's log at most once in 5 seconds: the next test asks anew.
        Field lastLogRequests = LoggingController.class.getDeclaredField("lastLogRequests");
        lastLogRequests.setAccessible(true);
        ((Map<?, ?>) lastLogRequests.get(LoggingController.getInstance())).clear();
        EncryptedPrefsHolder.Companion.getEncryptedPrefs().edit().remove("AuthToken").commit();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The server link as the OBC's settings and the main service set it up: paired, with the log proxy's token. */
    private void pairWithTheServer() throws InterruptedException
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(app);
        prefs.putStringValue("TechnicalConfig", server.technicalConfig());
        prefs.putStringValue("ImeiTxsky", "358240051111110");
        // As the main service starts it (the keep-alive timer with it).
        ServerCommunicationControl.getInstance().ensureInitialized();
        ServerCommunicationControl.getInstance().requestCommunicationChange(true);
        ServerCommunicationControl.getInstance().setupCommunication(server.url(), 35);
        await(() -> !EncryptedPrefsHolder.Companion.getEncryptedPrefs().getString("AuthToken", "").isEmpty());
        // Each screen start reads the stored log levels, as a user's run does before the log is asked for.
        LoggingController.getInstance().initializeLogLevels();
    }

    /** The app logs a line as it does at work; the logger writes its batch to the log store. */
    private static void appLogs(LogType type, String text) throws InterruptedException
    {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, type, text);
        LogUtility.flush();
        await(() -> ((LoggingController) LoggingController.getInstance()).getServerSyncLoggings(type.getName(), Long.MAX_VALUE,
                UploadStatus.NOT_SENT, 0).stream().anyMatch(info -> info.getLogging().contains(text)));
    }

    private static boolean hasLine(UploadStatus status, String text)
    {
        return ((LoggingController) LoggingController.getInstance()).getServerSyncLoggings("TEXT", Long.MAX_VALUE, status, 0).stream()
                .anyMatch(info -> info.getLogging().contains(text));
    }

    private static String gunzipBase64(String text)
    {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text of the first LogFile the log proxy took for the feature, or "". */
    private String logFile(String feature)
    {
        for (JsonObject body : server.messages("LogFile")) {
            if (body.get("feature").getAsString().equals(feature)) {
                assertEquals("358240051111110", body.get("vehicleId").getAsString());
                return gunzipBase64(body.get("file").getAsString());
            }
        }
        return "";
    }

    @Test
    public void aLogRequestSendsTheAppsOwnLinesToTheLogProxyAndMarksThemSent() throws Exception
    {
        pairWithTheServer();
        appLogs(LogType.TEXT, "Reply sent to dispatcher 4711");

        new JsonParserFactory().ParseJson("{\"Type\":\"LogfileRequest\",\"Message\":{\"FileNames\":[\"Text\"]}}");
        await(() -> hasLine(UploadStatus.SENT, "Reply sent to dispatcher 4711"));

        String file = logFile("TEXT");
        assertTrue(server.received.toString(), file.contains("Reply sent to dispatcher 4711"));
        assertEquals(file, file.indexOf("Reply sent to dispatcher 4711"), file.lastIndexOf("Reply sent to dispatcher 4711"));
        assertTrue(hasLine(UploadStatus.SENT, "Reply sent to dispatcher 4711"));
        assertEquals(1, server.messages("ResetLogRequest").size());
    }

    @Test
    public void theKeepAlivesLogRequestSendsEveryFeaturesLines() throws Exception
    {
        pairWithTheServer();
        appLogs(LogType.TEXT, "Message 990001 read");
        appLogs(LogType.PLAN, "Place 8102 started");
        server.requestLogs();

        // The keep-alive runs every 15 minutes.
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.MINUTES);
        await(() -> logFile("TEXT").contains("Message 990001 read") && logFile("PLAN").contains("Place 8102 started"));

        assertTrue(server.received.toString(), logFile("TEXT").contains("Message 990001 read"));
        assertTrue(logFile("PLAN").contains("Place 8102 started"));
    }

    @Test
    public void atStartLinesLeftUploadingAreSetBackToNotSent() throws Exception
    {
        LoggingInfo line = new LoggingInfo(LogLevel.LOGLEVEL_ALWAYS, LogType.TEXT, "Upload cut off by a reboot");
        LoggingController.getInstance().log(line);
        LoggingController.getInstance().updateLogServerSync(Collections.singletonList(line), UploadStatus.UPLOADING);
        assertTrue(hasLine(UploadStatus.UPLOADING, "Upload cut off by a reboot"));

        app.onCreate();

        for (int i = 0; i < 500 && !hasLine(UploadStatus.NOT_SENT, "Upload cut off by a reboot"); i++) {
            Thread.sleep(10);
        }
        assertTrue(hasLine(UploadStatus.NOT_SENT, "Upload cut off by a reboot"));
    }

    /** Under protocol 1 a log line for the OBC carries its date in seconds since 1970. */
    @Test
    public void aLogLineUnderProtocol1IsDatedInSecondsSince1970()
    {
        ProtocolVersions.getInstance().setSkyAppProtocolVersion(1);
        try {
            String xml = LoggingMessage.generateLogMessage(new LoggingInfo(LogLevel.LOGLEVEL_ALWAYS, LogType.TEXT, "Trip 12 started"));
            long logDate = Long.parseLong(xml.replaceAll("(?s).*<LogDate>(\\d+)</LogDate>.*", "$1"));
            assertTrue(xml, Math.abs(System.currentTimeMillis() / 1000 - logDate) < 60);
        } finally {
            ProtocolVersions.getInstance().setSkyAppProtocolVersion(-1);
        }
    }
}
