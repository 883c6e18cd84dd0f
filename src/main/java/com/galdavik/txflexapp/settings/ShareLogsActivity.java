/*
 * Exports stored log entries to a text file, adds a dump of database tables, zips the export
 * directory and offers the zip through a share chooser. onCreate creates an empty log file,
 * submits a counting task to a single-thread executor, and starts an export thread. That thread
 * waits for the count, then reads logs in batches positioned after the last timestamp and key
 * read, appending each batch to the file. Progress reaches the screen by posting progressUpdater
 * to uiHandler, which reads counters the export thread updates. Cancel and onDestroy interrupt the
 * export thread, and onDestroy also deletes the produced files and directory.
 */
package com.galdavik.txflexapp.settings;

import app.files.ArchiveUtility;
import app.files.FilesUtility;
import com.galdavik.txflexapp.files.DirectoryProvider;
import app.database2.DatabaseHelper;
import app.flex.FlexApplication;
import bluetooth.BluetoothMessageDatabaseHelper;
import databinding.ActivityShareLogsBinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.dataAccess.logging.LoggingDatabaseHelper;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingInfo;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

public class ShareLogsActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ShareLogsActivity.class.getSimpleName();

    public TextView titleText, totalLogsText, statusText, writtenCountText, progressPercentText;
    public ProgressBar progressBar;
    public Button cancelButton, shareButton;
    public View rootView;
    public Handler uiHandler;
    /**
     * logFile is set in onCreate; dbExportFile and zipFile stay null until the export reaches its
     * end, which the null checks in cleanupFiles and shareLogsIfReady account for.
     */
    public File logFile, exportDirectory, dbExportFile, zipFile;
    public Thread exportThread;
    /**
     * Upper bound per fetch. exportLogs lowers it to the remaining count near the end and never
     * raises it again.
     */
    public long batchSize = 500L;
    public LoggingDatabaseHelper database = null;
    /**
     * fetchedCount drives the progress percentage, and writtenCount drives the shown count and the
     * finish check. Both are written by the export thread and reset by cleanupFiles.
     */
    public int fetchedCount = 0, writtenCount = 0;

    /**
     * Set by the counting executor (lowered by the export thread when logs are deleted during it)
     * and read by the export thread and the UI thread.
     */
    public AtomicLong totalCount = new AtomicLong();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityShareLogsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_share_logs);
        titleText = binding.titleText;
        totalLogsText = binding.totalLogsText;
        statusText = binding.statusText;
        writtenCountText = binding.writtenCountText;
        progressBar = binding.progressBar;
        progressPercentText = binding.progressPercentText;
        cancelButton = binding.cancelButton;
        cancelButton.setOnClickListener(this);
        shareButton = binding.shareButton;
        shareButton.setOnClickListener(this);
        shareButton.setEnabled(false);
        rootView = binding.rootView;

        // Created on the UI thread in onCreate, so runnables the export thread posts to it run on
        // the UI thread.
        uiHandler = new Handler();
        exportDirectory = DirectoryProvider.getAppUtilityFilesDir("Logs");

        database = LoggingDatabaseHelper.getInstance(FlexApplication.getAppContext());

        // Order matters: the file must exist before the export appends to it, and counting must be
        // submitted before startExport because exportLogs waits on the counting future.
        createLogFile();

        startCounting();

        startExport();

    }

    @Override
    public void onDestroy() {
        if (exportThread != null) {
            // The interrupt only sets a flag; exportLogs stops at its next isInterrupted check.
            exportThread.interrupt();
        }
        // Drops pending progress posts so none touch the views after destruction.
        uiHandler.removeCallbacks(progressUpdater);
        cleanupFiles();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onClick disables the button before sharing, so coming back to the activity enables it
        // again when the log file has content.
        if (logFile.exists() && logFile.length() > 0) {
            shareButton.setEnabled(true);
        }
    }

    // ================= File Handling =================//

    public final void createLogFile() {
        try {
            exportDirectory.mkdirs();
            logFile = new File(exportDirectory, "flexLogs.txt");
            // Any earlier file is removed, so each export starts empty; exportLogs only appends.
            if (logFile.exists()) Files.delete(logFile.toPath());
            boolean isCreated = logFile.createNewFile();
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Is LogFile created : " + isCreated);
        } catch (Exception e) {
            // Errors are only logged, and onCreate goes on to start the counting and the export
            // regardless.
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception while creating sharing log directory" + e.getMessage());
        }
    }

    public final void deleteExportDirectory() {
        try {
            if (exportDirectory.exists()) {
                // Looks for an archive with this name in the parent of the export directory and
                // deletes it before deleting the directory itself.
                File txFlexFile = FilesUtility.findFileByName(exportDirectory.getParentFile(), "ShareFiles.tar.gz", 0);
                if ((txFlexFile != null) && txFlexFile.exists()) Files.delete(txFlexFile.toPath());
                FilesUtility.deleteFile(exportDirectory);
            }
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception occurred during deleting directory - " + e.getMessage());
        }
    }

    public final void cleanupFiles() {
        try {
            // The first failed delete jumps to the catch, which skips the remaining deletes, the
            // directory removal and the counter reset.
            if (logFile.exists()) Files.delete(logFile.toPath());
            if (dbExportFile != null && dbExportFile.exists()) Files.delete(dbExportFile.toPath());
            if (zipFile != null && zipFile.exists()) Files.delete(zipFile.toPath());
            deleteExportDirectory();
            // The counters are reset so a later progress update shows zero.
            writtenCount = 0;
            fetchedCount = 0;
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception occurred while deleting directory - " + e.getMessage());
        }
    }

    public final void exportDatabase() {
        try {
            boolean isFileCreated = false;
            exportDirectory.mkdirs();
            dbExportFile = new File(exportDirectory, "txflexlogs-db.txt");
            if (dbExportFile.exists()) Files.delete(dbExportFile.toPath());
            try {
                // The dump is written only when the file was freshly created; if creation fails,
                // no dump file exists and the zip is made without it.
                isFileCreated = dbExportFile.createNewFile();
                if (!isFileCreated) {
                    Log.e(TAG, "Could not create file: " + dbExportFile.getName());
                }
            } catch (IOException e) {
                Log.e(LoggingController.class.getSimpleName(), "Exception while creating new file", e);
            }

            if (isFileCreated) {
                // Opened in append mode on a just-created empty file, so the file ends up holding
                // the Bluetooth table info followed by the main database's tables.
                try (FileOutputStream outStream = new FileOutputStream(dbExportFile.toString(), true)) {
                    StringBuilder sb = new StringBuilder();
                    BluetoothMessageDatabaseHelper.getInstance(FlexApplication.getAppContext()).appendTableInfo(sb);
                    if (sb.length() > 0) {
                        outStream.write(sb.toString().getBytes());
                        outStream.flush();
                        // The builder is cleared after the first write, so the second write holds
                        // only the main database export.
                        sb.setLength(0);
                    }
                    DatabaseHelper.getInstance(FlexApplication.getAppContext()).exportAllTables(sb);
                    outStream.write(sb.toString().getBytes());
                    outStream.flush();
                } catch (IOException e) {
                    Log.e("Exception", "File write failed: " + e.toString());
                }
            }
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, "Unhandled exception DB export: ", e);
        }
    }

    // ================= Export Flow =================
    public Future<?> counting;

    public final void startCounting() {
        // A new single-thread executor is made on each call; the returned Future is what
        // exportLogs blocks on before its first batch.
        counting = Executors.newSingleThreadExecutor().submit(this::countLogs);
    }

    public final void startExport() {
        // The thread is kept in exportThread so that cancelExport and onDestroy can interrupt it
        // and exportLogs can poll the same thread's flag.
        exportThread = new Thread(this::exportLogs);
        exportThread.start();
    }

    public final void cancelExport() {
        if (exportThread != null) {
            exportThread.interrupt();
        }
        uiHandler.removeCallbacks(progressUpdater);
        // finish leads to onDestroy, which interrupts the thread again and deletes the produced
        // files.
        finish();
    }

    public final void shareLogsIfReady() {
        // Needs both a zip from a finished export and a non-empty log file. Otherwise the click
        // does nothing, and the button stays disabled until onResume.
        if (zipFile != null && zipFile.exists() && logFile.exists() && logFile.length() > 0) {
            launchShareIntent();
        }
    }

    // =================== UI Updates & Counters ===================

    public final void updateProgress() {
        long total = totalCount.get();
        // Fetched logs as a share of the count, shown as 100 when the total is 0. Example: 1,200
        // counted and 500 fetched gives 50000/1200 = 41%.
        int percent = total > 0 ? (int) ((fetchedCount * 100) / total) : 100;
        progressBar.setProgress(percent);
        progressPercentText.setText(percent + "%");
        writtenCountText.setText(String.valueOf(writtenCount));
    }

    public final void showExportResult(boolean success) {
        ToastUtil.show(FlexApplication.getAppContext(), success ? getString(R.string.log_sent) : getString(R.string.error_log_sent));
        // Share is enabled only after success and only when the log file has content.
        if (success && logFile.exists() && logFile.length() > 0) shareButton.setEnabled(true);
    }

    /**
     * A single Runnable instance, so removeCallbacks removes every pending post of it.
     */
    public Runnable progressUpdater = this::updateProgress;

    // ================= Counting Logs =================//

    public final void countLogs() {
        // The database count runs on the executor thread. The value is copied into a local so the
        // UI lambda shows a fixed number.
        totalCount.set(database.getCount());
        long count = totalCount.get();
        if (totalLogsText != null) {
            runOnUiThread(() -> totalLogsText.setText(String.valueOf(count)));
        }
    }

    // ================= Batch Export =================//

    public final void exportLogs() {
        try {
            // Short delay before the first batch, which needs the count (progress divides by it).
            Thread.sleep(15);
            // Blocks until countLogs has stored totalCount; before that, the first fetch size
            // min(batchSize, 0 - 0) would be 0.
            counting.get();
        } catch (Exception ex) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception occurred while adding delay " + ex.getMessage());
            // This runs on the export thread, so restoring its flag makes the check below end the
            // export after any exception here.
            Thread.currentThread().interrupt();
        }

        if (exportThread.isInterrupted()) {
            return;
        }

        int offset = 0;
        // Long.MIN_VALUE with key 0 is the starting position before any log has been read.
        long lastTimestamp = Long.MIN_VALUE, lastKey = 0;

        do {
            if (exportThread.isInterrupted()) {
                break;
            }
            try {
                // Requests the next logs after the last one read (so deleting read logs skips
                // none), at most batchSize and no more than were counted; offset counts the logs read.
                List<LoggingInfo> loggingInfoList = LoggingController.getInstance().fetchAllLogs(Math.min(batchSize, totalCount.get() - offset), lastTimestamp, lastKey);
                offset += loggingInfoList.size();
                // An empty batch means logs were deleted during the export: what was read is the whole.
                if (loggingInfoList.isEmpty()) {
                    // With the total set to offset, remaining below is 0, so the finish step can
                    // run and the loop breaks.
                    totalCount.set(offset);
                } else {
                    lastTimestamp = loggingInfoList.get(loggingInfoList.size() - 1).getTimestamp();
                    lastKey = loggingInfoList.get(loggingInfoList.size() - 1).getKey();
                }

                // The file is reopened in append mode for each batch and closed by
                // try-with-resources, so each batch is on disk before the next fetch.
                try (OutputStream outputStream = new FileOutputStream(logFile.toString(), true);
                     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream)) {

                    writeLogs(loggingInfoList, outputStreamWriter);

                    outputStreamWriter.flush();
                    outputStream.flush();
                }

                // Example with 1,200 counted: batches of 500, 500 and 200 are fetched. After the
                // second batch, remaining is 200, which lowers batchSize. After the third,
                // remaining is 0, so the finish step runs and the loop breaks.
                long remaining = totalCount.get() - offset;

                if (remaining < batchSize) {
                    batchSize = remaining;
                }

                if (!exportThread.isInterrupted()) {
                    uiHandler.post(progressUpdater);
                    // Progress is posted before the finish step. The finish step runs once every
                    // counted log has been written.
                    if (writtenCount >= totalCount.get()) {

                        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "All Logs has been written. Total logs written - " + writtenCount);
                        // The database dump is written inside exportDirectory before zipping, so
                        // the archive holds it along with the log file. The zip is written to the
                        // parent directory, outside the one being archived.
                        exportDatabase();
                        zipFile = new File(exportDirectory.getParent() + "/ShareLogs.zip");

                        try {
                            ArchiveUtility.createZip(exportDirectory.getAbsolutePath(), zipFile.getAbsolutePath());

                        } catch (IOException e) {
                            // A zip failure becomes an unchecked exception, which the outer catch
                            // turns into a failure notice and a file cleanup.
                            throw new RuntimeException(e);
                        }

                        if (zipFile != null) {
                            notifyExportFinished(true);
                            launchShareIntent();
                        } else {
                            notifyExportFinished(false);
                        }
                    }
                }

                if (remaining == 0) {
                    break;
                }

            } catch (Exception e) {
                // Any failure in a batch, including the exception writeLogs rethrows, reports
                // failure, deletes the produced files and ends the loop.
                notifyExportFinished(false);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception while writing log file - " + e.getMessage());
                cleanupFiles();
                break;
            }

        } while (offset <= totalCount.get());
    }

    public final void writeLogs(List<LoggingInfo> loggingInfoList, OutputStreamWriter outputStreamWriter) {
        try {
            StringBuilder builder = new StringBuilder();
            for (LoggingInfo loggingInfo : loggingInfoList) {
                // Each stored timestamp has TimeUtility.Y2K_EPOCH_MILLIS added before formatting,
                // so the date shown is the timestamp plus that constant.
                Date date = new Date(loggingInfo.getTimestamp() + TimeUtility.Y2K_EPOCH_MILLIS);
                // A new SimpleDateFormat is made for each entry, using the default locale and time
                // zone. Each line holds date, type name, level value and text, each followed by "
                // @@", and ends with CRLF.
                builder.append(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date));
                builder.append(" @@ ");
                builder.append(loggingInfo.getLogType().getName());
                builder.append(" @@ ");
                builder.append(loggingInfo.getLogLevel().getValue());
                builder.append(" @@ ");
                builder.append(loggingInfo.getLogging());
                builder.append(" @@\r\n");

                outputStreamWriter.write(builder.toString());
                builder.setLength(0);
                // writtenCount grows per line, while fetchedCount grows only after the whole
                // batch, so an exception mid-batch counts the lines written but not the batch.
                writtenCount++;
            }
            fetchedCount += loggingInfoList.size();

        } catch (Exception e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception while writing log file" + e.getMessage());
            // Rethrown so that the catch in exportLogs stops the export instead of carrying on
            // after a partial batch.
            throw new RuntimeException(e);
        }
    }

    public final void notifyExportFinished(boolean isSuccess) {
        // Called from the export thread, so the toast and the button change are moved to the UI
        // thread.
        runOnUiThread(() -> showExportResult(isSuccess));
    }

    public final void launchShareIntent() {
        // The zip is shared as a Uri from FilesUtility, with read permission granted to the
        // receiving app, through a chooser without a title.
        Uri uri = FilesUtility.getUriForFile(zipFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("application/zip");
        startActivity(Intent.createChooser(shareIntent, null));
    }

    @Override
    public void onSettingsApplied() {
        // Backgrounds are cleared first, so the style calls below start from no background.
        clearBackgrounds();
        styleView(rootView);
        setDefaultTextColor(titleText);
        setDefaultTextColor(statusText);
        styleButton(cancelButton);
        styleButton(shareButton);
        styleProgressBar(progressBar);
    }

    @Override
    public void goToTechnicalConfigurationPopup() { // nothing to do here
    }

    public void clearBackgrounds() {
        if (rootView != null)
            rootView.setBackground(null);
        if (titleText != null)
            titleText.setBackground(null);
        if (statusText != null)
            statusText.setBackground(null);
        if (progressBar != null)
            progressBar.setBackground(null);
        if (cancelButton != null)
            cancelButton.setBackground(null);
        if (shareButton != null)
            shareButton.setBackground(null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancelButton:
                cancelExport();
                break;
            case R.id.shareButton:
                // Disabled before sharing; onResume enables it again when the log file still has
                // content.
                shareButton.setEnabled(false);
                shareLogsIfReady();
                break;
        }
    }
}
