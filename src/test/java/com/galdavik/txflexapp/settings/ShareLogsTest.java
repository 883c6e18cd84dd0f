/*
 * Checks log export end to end: Share logs in Settings opens a screen that reads the stored logs
 * in batches, writes them and the databases into a zip and offers that zip through a chooser. The
 * scanner codes exportlogs, sharerawlogs and deleterawlogs are driven through the pairing screen.
 * Each test starts with one flushed marker line, so its presence in an output shows the stored
 * logs were read. The export runs off the main thread, so helpers poll and idle the main looper
 * until the chooser or popup appears. Raw-logging state and queued UI events are restored after
 * each test.
 */
package com.galdavik.txflexapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.dataAccess.logging.LoggingDatabaseHelper;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.ISkyLoggingController;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingInfo;
import com.galdavik.txflexapp.utility.TimeUtility;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Export/share logs: the Settings item zips the stored logs and the databases and offers the
 * zip to share; the exportlogs / sharerawlogs / deleterawlogs codes do the same from the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLogsTest
{
    /**
     * Raw-logging flag captured before the test and put back after it.
     */
    private boolean rawLogging;

    @Before
    public void aLoggedLine() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        // The file provider keeps its roots process-wide; this test's storage folders are new.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection is needed to empty it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The export to Downloads and the share folders need external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        rawLogging = FlexApplication.initialized;
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "share-logs-marker");
        // Flushes so the marker reaches the log store before any export reads it.
        LogUtility.flush();
    }

    @After
    public void restoreRawLogging()
    {
        FlexApplication.initialized = rawLogging;
        UiEventQueue.getInstance().clear();
    }

    private static Intent next(android.app.Activity activity, String action)
    {
        Intent next;
        // Each started activity that is read is consumed, including ones skipped for the wrong
        // action.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        // Null once the queue runs out without a match.
        return null;
    }

    private static String zipEntry(File zip, String name) throws Exception
    {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Matches by name suffix, so an entry inside a folder in the zip is still found.
                if (entry.getName().endsWith(name)) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /**
     * Chooser intent found by offered, read by the tests after it returns.
     */
    private Intent chooser;

    /** Taps Share logs in Settings and waits until the screen offers the zip to share. */
    private ShareLogsActivity shareFromSettings() throws Exception
    {
        return offered(openFromSettings());
    }

    /** Taps Share logs in Settings: the screen starts counting and exporting. */
    private ShareLogsActivity openFromSettings()
    {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.settingsList;
        // Share logs is expected to be the last row; the title assertion below checks it.
        int row = list.getAdapter().getCount() - 1;
        android.view.View view = list.getAdapter().getView(row, null, list);
        assertEquals(settings.getString(R.string.str_share_logs), ((TextView) view.findViewById(R.id.list_item_title)).getText().toString());
        list.performItemClick(view, row, row);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ShareLogsActivity.class.getName(), open.getComponent().getClassName());

        ShareLogsActivity share = Robolectric.buildActivity(ShareLogsActivity.class, open).setup().get();
        // The opened screen shows the same title as the row.
        assertEquals(settings.getString(R.string.str_share_logs), share.titleText.getText().toString());
        return share;
    }

    /** Waits until the screen offers the zip to share. */
    private ShareLogsActivity offered(ShareLogsActivity share) throws Exception
    {
        chooser = null;
        // Polls up to 300 times with a 100 ms sleep, about 30 s in total, idling the main looper
        // each time so results posted by the export are handled.
        for (int i = 0; i < 300 && chooser == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            chooser = next(share, Intent.ACTION_CHOOSER);
        }
        assertNotNull("the zip is offered to share", chooser);
        // One more idle so the counters and percentage reflect the finished export.
        ShadowLooper.idleMainLooper();
        return share;
    }

    @Test
    public void theSettingsItemZipsTheLogsAndOffersThemToShare() throws Exception
    {
        ShareLogsActivity share = shareFromSettings();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.shareButton.isEnabled());
        // The zip holds the text logs, which must contain the marker from setup.
        String logs = zipEntry(share.zipFile, "flexLogs.txt");
        assertTrue(logs, logs.contains("share-logs-marker"));
        assertNotNull(zipEntry(share.zipFile, "txflexlogs-db.txt"));
    }

    @Test
    public void moreLogsThanABatchAreEachSharedOnceAndTheProgressEndsAt100() throws Exception
    {
        // 600 rows, logged so that one export needs more than one batch.
        for (int i = 0; i < 600; i++) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "share-logs-row-" + i);
        }
        LogUtility.flush();

        ShareLogsActivity share = shareFromSettings();
        String logs = zipEntry(share.zipFile, "flexLogs.txt");
        for (int i = 0; i < 600; i++) {
            // The " @@" suffix keeps row-1 from matching inside row-10; split with -1 keeps
            // trailing parts, so a text containing the key twice splits into 3 parts, giving 2.
            assertEquals("share-logs-row-" + i, 1, logs.split("share-logs-row-" + i + " @@", -1).length - 1);
        }
        assertEquals("100%", share.progressPercentText.getText().toString());
    }

    @Test
    public void anEmptyLogStoreIsSharedWithTheProgressAt100() throws Exception
    {
        // The batch that holds the marker (see aLoggedLine) is written before the store is emptied.
        LoggingDatabaseHelper logs = LoggingDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        boolean markerStored = false;
        // Polls up to 100 times at 50 ms until the marker row is stored (column 3 holds the
        // message), so deleteAll runs after it and no late write refills the store.
        for (int i = 0; i < 100 && !markerStored; i++) {
            Thread.sleep(50);
            try (Cursor stored = logs.getAll()) {
                while (stored.moveToNext()) {
                    markerStored |= stored.getString(3).startsWith("share-logs-marker");
                }
            }
        }
        logs.deleteAll();

        ShareLogsActivity share = shareFromSettings();
        // With nothing stored the total reads 0, yet the progress still reaches 100% and the
        // databases are zipped.
        assertEquals("0", share.totalLogsText.getText().toString());
        assertEquals("100%", share.progressPercentText.getText().toString());
        assertNotNull(zipEntry(share.zipFile, "txflexlogs-db.txt"));
    }

    @Test
    public void logsDeletedDuringTheExportLeaveItEndingWithWhatItRead() throws Exception
    {
        List<LoggingInfo> rows = new ArrayList<>();
        for (int i = 0; i < 2400; i++) {
            LoggingInfo row = new LoggingInfo(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "share-logs-old-" + i);
            // Timestamps a minute in the past, 1 ms apart, make these the oldest rows, so
            // deleteOldest removes them first.
            row.setTimestamp(TimeUtility.getMillisSince2000Synced() - 60000 + i);
            rows.add(row);
        }
        LoggingDatabaseHelper logs = LoggingDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        logs.insertLoggings(rows);

        // The export reads each batch from LoggingController.getInstance(): once it has read the
        // first, the oldest quarter goes (as a cleanup short of storage does), more than it read.
        Field instance = LoggingController.class.getDeclaredField("loggingController");
        instance.setAccessible(true);
        Object controller = LoggingController.getInstance();
        AtomicBoolean first = new AtomicBoolean(true);
        ShareLogsActivity share;
        // Proxy puts the real controller behind a field, so each call still reaches it.
        instance.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISkyLoggingController.class}, (proxy, method, args) -> {
            // The real fetch runs first, so the first batch is read before any rows are deleted.
            Object result = method.invoke(controller, args);
            if (method.getName().equals("fetchAllLogs") && first.getAndSet(false)) {
                // Deletes a quarter of all stored rows: with 2400 old rows plus a few others that
                // is about 600, more than one batch.
                logs.deleteOldest(logs.getCount() / 4);
            }
            return result;
        }));
        try {
            share = shareFromSettings();
        } finally {
            // Restored in finally so the proxy does not outlive a failed test.
            instance.set(null, controller);
        }

        String written = zipEntry(share.zipFile, "flexLogs.txt");
        // Lines end with CRLF; splitting with -1 and subtracting one counts them.
        int lines = written.split("\r\n", -1).length - 1;
        // The written count shown on screen matches the lines actually in the zip.
        assertEquals(share.writtenCountText.getText().toString(), String.valueOf(lines));
        // Every log still stored is in the zip once.
        int left = 0;
        try (Cursor stored = logs.getAll()) {
            while (stored.moveToNext()) {
                String log = stored.getString(3);
                if (log.startsWith("share-logs-old-")) {
                    left++;
                    assertEquals(log, 1, written.split(log + " @@", -1).length - 1);
                }
            }
        }
        // More than 1000 old rows must remain, so the check above covered a real share of them.
        assertTrue(left > 1000);
        assertEquals("100%", share.progressPercentText.getText().toString());
    }

    @Test
    public void theExportCodeWritesTheLogsToDownloads() throws Exception
    {
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class).setup().get();
        pairing.processBarcode("exportlogs");

        // Other popups (the alarm permission's) may open first: the export's result is waited for.
        String result = pairing.getString(R.string.string_ExportToDownloadsResultText);
        Intent popup = null;
        // Up to 100 polls at 100 ms; the last popup started is kept until its text is the export
        // result.
        for (int i = 0; i < 100 && (popup == null || !result.equals(popup.getStringExtra("POPUP_TEXT"))); i++) {
            Thread.sleep(100);
            Intent started = shadowOf(pairing).getNextStartedActivity();
            popup = started != null ? started : popup;
        }
        assertTrue(pairing.isFinishing());
        assertEquals(result, popup.getStringExtra("POPUP_TEXT"));
        // The export is checked in the public Downloads folder.
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "txflexlogs.txt");
        assertTrue(new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8).contains("share-logs-marker"));
    }

    @Test
    public void theRawLogIsSwitchedOnInSettingsSharedAndDeletedByCode()
    {
        // Starts with raw logging off, so the long press is what turns it on.
        FlexApplication.initialized = false;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A long press on the version text turns raw logging on and creates RawLog.txt.
        settings.findViewById(R.id.versionTextView).performLongClick();
        assertTrue(FlexApplication.initialized);
        File rawLog = new File(DirectoryProvider.getAppUtilityFilesDir(RuntimeEnvironment.getApplication(), null), "RawLog.txt");
        assertTrue(rawLog.exists());

        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class).setup().get();
        pairing.processBarcode("sharerawlogs");
        // The raw log is shared as plain text with a stream extra.
        Intent send = next(pairing, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        pairing.processBarcode("deleterawlogs");
        // The delete code removes the file and turns raw logging off again.
        assertFalse(rawLog.exists());
        assertFalse(FlexApplication.initialized);
    }
}
