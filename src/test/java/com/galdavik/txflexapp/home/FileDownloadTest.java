/*
 * Robolectric tests of FileDownloadHelper.openOrDownload against a com.sun HttpServer on a free
 * local port. The server answers paths ending in /note.pdf with "delivery note", others with 404,
 * and paths containing /cut/ with only the first 5 bytes until cutOff is released. fetch starts a
 * download and polls the listener's done flag while idling the main looper; the listener stores
 * the file and error it is given. Setup clears the preferences wrapper and the FileProvider root
 * cache. Teardown releases cutOff, drains the handler pool and only then stops the server.
 */
package com.galdavik.txflexapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.helper.FileDownloadHelper;
import app.request.DownloadTask;
import app.request.RequestError;

import com.galdavik.txflexapp.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloads (FileDownloadHelper): a linked file is fetched over HTTP (a tiny in-test
 * server) into the app's downloads folder, then opened from there; a failed fetch leaves no file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest
{
    private HttpServer server;
    private String base;
    private File file;
    private RequestError error;
    private boolean done;
    /**
     * One count, released in stopServer; the held-back /cut/ response waits on it.
     */
    private final CountDownLatch cutOff = new CountDownLatch(1);
    /**
     * A cached pool gives each request its own thread, so a /cut/ response held open does not
     * block the later full request in the same test.
     */
    private final ExecutorService handlers = Executors.newCachedThreadPool();

    /**
     * Records the last result; tests read file and error only after fetch has seen done set.
     */
    private final DownloadTask.DownloadListener listener = new DownloadTask.DownloadListener()
    {
        @Override
        public void onDownloaded(String url, File downloaded, Object tag, RequestError exception)
        {
            file = downloaded;
            error = exception;
            done = true;
        }

        @Override
        public void onProgress(String url, int progress) { }
    };

    @Before
    public void startServer() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        // The file provider keeps its roots process-wide; this test's storage folders are new.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Port 0 lets the system choose a free port; the real one is read back when base is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "delivery note".getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().close();
            if (exchange.getRequestURI().getPath().contains("/cut/")) {
                // Sends the start of the file, and the rest only when the test ends.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body, 0, 5);
                    out.flush();
                    // Waits at most 10 s; after that the rest is sent even if the test has not
                    // ended.
                    cutOff.await(10, TimeUnit.SECONDS);
                    out.write(body, 5, body.length - 5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else if (exchange.getRequestURI().getPath().endsWith("/note.pdf")) {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.setExecutor(handlers);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void stopServer() throws InterruptedException
    {
        // A held-back response is finished before the server stops.
        cutOff.countDown();
        // Runs after countDown, so the held handler can finish its write before the pool is waited
        // on for up to 5 s.
        handlers.shutdown();
        handlers.awaitTermination(5, TimeUnit.SECONDS);
        server.stop(0);
        UiEventQueue.getInstance().clear();
    }

    private void fetch(Activity activity, String url) throws InterruptedException
    {
        // Reset first, so a result from an earlier fetch does not end the wait at once.
        done = false;
        FileDownloadHelper.openOrDownload(activity, url, listener);
        // Up to 100 × 50 ms, about 5 s, idling the main looper each round so callbacks posted to
        // it run.
        for (int i = 0; i < 100 && !done; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aLinkedFileIsDownloadedOnceAndThenOpened() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        fetch(activity, base + "note.pdf");
        assertNull(error);
        assertEquals("delivery note", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The result toast is shown on the main thread (from the download's worker it threw).
        assertEquals(activity.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());

        // The same URL again: the file is now on disk, so it is opened with ACTION_VIEW and a pdf
        // type instead of being downloaded.
        FileDownloadHelper.openOrDownload(activity, base + "note.pdf", listener);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void aFailedDownloadLeavesNoFile() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // "missing.pdf" does not end in /note.pdf, so the server answers 404.
        fetch(activity, base + "missing.pdf");

        assertNotNull(error);
        // The listener still receives a File on failure; it must point at nothing on disk.
        assertFalse(file.exists());
    }

    /** A download the app was killed in leaves part of the file; it is fetched again, not opened. */
    @Test
    public void aFileLeftByAKilledDownloadIsFetchedAgainNotOpened() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File part = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "note.pdf");

        FileDownloadHelper.openOrDownload(activity, base + "cut/note.pdf", listener);
        // The first 5 bytes are written by the download's worker, so only the file length is
        // polled here, without idling the looper.
        for (int i = 0; i < 100 && part.length() < 5; i++) {
            Thread.sleep(50);
        }
        assertEquals(5, part.length());
        // The app is killed: the new process knows of no running download.
        io.reactivex.disposables.Disposable killed = FileDownloadHelper.getSubscription();
        FileDownloadHelper.setSubscription(null);
        Field running = FileDownloadHelper.class.getDeclaredField("subscriptionPath");
        running.setAccessible(true);
        running.set(null, null);

        // A plain note.pdf URL maps to the same file name as the cut download, so the 5-byte file
        // is already there.
        fetch(activity, base + "note.pdf");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(error);
        assertEquals("delivery note", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Disposes the cut download, which the helper no longer tracks.
        killed.dispose();
    }
}
