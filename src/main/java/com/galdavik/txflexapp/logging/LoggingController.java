/*
 * Stores app log entries in a local logging database, keeps a level threshold for each of nineteen
 * log types in shared preferences, and moves entries out by three routes: a text and database-dump
 * export to storage, single or batched messages whose progress is kept in the SkySync status, and,
 * on a pushed request, text files of about 2 MB uploaded through the sender with progress kept in
 * the server sync status. Status moves through the numbers 0, 1 and 2, written for NOT_SENT,
 * UPLOADING and SENT. Rows are marked uploading before a send, and the communication callbacks
 * built here then mark them sent or put them back. One instance is created lazily under a lock,
 * and its constructor registers it on the default EventBus and schedules two table watchers.
 * Shared mutable state is lastLogRequests for throttling file requests, busyExporting against
 * overlapping exports, and isLogUpdateDone gating batch fetches.
 */
package com.galdavik.txflexapp.logging;

import app.settings.GeneralSettings;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import com.galdavik.txflexapp.logging.adapters.LoggingCommunicationSender;

import app.obc.ServerProtocol;

import app.codes.UploadStatus;

import watcher.RecordWatcher;
import watcher.Scheduler;
import watcher.SchedulerDefaults;
import watcher.TableRecordWatcher;

import app.observer.RecordLogObserver;

import com.galdavik.txflexapp.files.CompressUtility;
import app.files.FilesUtility;
import com.galdavik.txflexapp.files.DirectoryProvider;

import app.flex.FlexApplication;

import app.helper.ElementTypeMapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.os.StatFs;

import bluetooth.BluetoothMessageDatabaseHelper;

import app.database2.DatabaseHelper;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.dataAccess.logging.LoggingDatabaseHelper;
import com.galdavik.txflexapp.utility.CompressionUtility;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;
import com.galdavik.txflexapp.utility.TimeUtility;

import app.comm.callback.Callback;

import app.bluetooth.CommChannel;

import app.request.RequestError;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Singleton implementation of ISkyLoggingController: the private constructor means instances come
 * only from getInstance, which builds one on the first call and returns that same object
 * afterwards.
 */
public class LoggingController implements ISkyLoggingController {

    private static final String TAG = "LoggingController";
    /**
     * Name of the plain-text export of all entries; the clear-cache variant below takes its place
     * when exportLoggings is asked for the clear-cache export, so the two exports use different
     * files.
     */
    private static final String TXFLEXLOGS = "txflexlogs.txt";
    private static final String TXFLEXLOGS_CLEAR_CACHE = "txflexlogs-clear-cache.txt";
    private static final int CLEAR_CACHE_MAX_FILE_VERSIONS = 3;
    /**
     * Name of the database dump written after the text export, built from the Bluetooth message
     * table info and all tables of the main database.
     */
    public static final String TXFLEXLOGS_DB = "txflexlogs-db.txt";
    private static final String TXFLEXLOGS_DB_CLEAR_CACHE = "txflexlogs-db-clear-cache.txt";
    /**
     * Placed between the date, type name, level value and text of each exported line;
     * LINE_SEPARATOR closes the line with the same marker followed by CRLF.
     */
    public static final String SEPARATOR = " @@ ";
    public static final String LINE_SEPARATOR = " @@\r\n";
    // 2MB
    private static final int FILE_SIZE_2_MB = 2 * 1024 * 1024;

    /**
     * One month taken as 30 days, in seconds: 2,592,000. cleanUpLoggings multiplies it by 1000 to
     * get 2,592,000,000 milliseconds, and the long type keeps that product from overflowing an
     * int.
     */
    private static final long ONE_MONTH = 30L * 24 * 60 * 60;

    /**
     * The single instance handed out by getInstance; null until the first call.
     */
    private static ISkyLoggingController loggingController;

    /**
     * Monitor held while getInstance checks and creates the instance, so two threads racing on the
     * first call still end up with one controller.
     */
    private static final Object lock = new Object();

    /**
     * Channel for SkySync messages: syncBatchLogging sends single entries through it and
     * syncLoggings sends a whole list in one message.
     */
    protected LoggingCommunicationTarget loggingCommunication;
    /**
     * Sends encoded log files and the reset of the pending log request; used by
     * sendFileToSyncDBAndDeleteIt and resetLogFilesRequestedFlag.
     */
    LoggingCommunicationSender loggingCommunicationSender;

    /**
     * Set in the constructor from the helper's getInstance and used for every query and status
     * update in this class.
     */
    private LoggingDatabaseHelper loggingDatabaseHelper = null;

    /**
     * Gate for getBatchedSkySyncLoggings: it is false while a batch is read and marked UPLOADING,
     * and it is set again from updateLogSkySync's result. A call that arrives in between gets an
     * empty list instead of the same rows twice.
     */
    private boolean isLogUpdateDone = true;

    private int recursionIndex = 0;

    /**
     * Throttle window for pushed log-file requests: getLastSendTime accepts a type again only when
     * more than 5000 ms have passed since its last accepted request.
     */
    private final static long MINIMUM_REQUEST_RESEND_INTERVAL_IN_MS = 5000;

    /**
     * Fragments for the debug lines in fetchRecordsToSendFile; PERCENTILE is the "time: text"
     * pattern of each line in an uploaded log file.
     */
    private static final String INFOLIST = "loggingInfoList ::";
    private static final String LOGTYPE = "LogType : ";
    private static final String PERCENTILE = "%s: %s";

    /**
     * Becomes true after the first initializeLogLevels call, so the preference values are parsed
     * only once per instance.
     */
    private boolean initialized = false;

    /**
     * Thresholds for each type, compared with an entry's level value in isLogLevelAllowed. All
     * start at LOGLEVEL_NORMAL's value in the constructor and are replaced from preferences by
     * initializeLogLevels or by the setters.
     */
    private int logLevelFlex;
    private int logLevelPlan;
    private int logLevelQP;
    private int logLevelFProtB;
    private int logLevelCrash;
    private int logLevelTts;
    private int logLevelUI;
    private int logLevelTtsLo;
    private int logLevelServer;
    private int logLevelText;
    private int logLevelIS;
    private int logLevelLogin;
    private int logLevelTpi;
    private int logLevelPic;
    private int logLevelProt;
    private int logLevelSky;
    private int logLevelBTMes;
    private int logLevelActivi;
    private int logLevelDocume;

    /**
     * Last accepted request time for each log type, in wall-clock milliseconds. getLastSendTime
     * writes it from the event handler's RxJava io thread, and fetchRecordsToSendFile reads it as
     * the latestTimestamp bound of its queries.
     */
    private ConcurrentHashMap<LogType, Long> lastLogRequests = new ConcurrentHashMap<>();

    /**
     * Stays true while an external export runs, so a second external export started meanwhile
     * returns at once; internal retries do not check it.
     */
    boolean busyExporting = false;

    /**
     * Largest number of timestamps bound in one updateServerSyncStatus call. updateSyncStatus
     * splits longer lists so each statement stays below SQLite's default limit of 999 bound
     * parameters.
     */
    static final int SQLITE_MAX_VAR_UPDATE_COUNT = 990;

    /**
     * Refers to the watcher created last in the constructor; finalize stops the one referenced
     * here.
     */
    private RecordWatcher dbRecordWatcher;

    /**
     * Writes the SkySync status of each entry as 2 for SENT, 0 for NOT_SENT and 1 for UPLOADING;
     * any other status returns true without touching the database. Rows are matched by the entry's
     * timestamp and type name, with one update call per entry, so a list of 50 makes 50 calls. It
     * returns true whatever the row count, and getBatchedSkySyncLoggings stores that result in
     * isLogUpdateDone to reopen its gate.
     */
    public boolean updateLogSkySync(List<LoggingInfo> infoList, UploadStatus status) {
        int row;
        if (status == UploadStatus.SENT) {
            android.util.Log.e(TAG, "updateLogSkySync: SENT");
            row = 2;
        } else if (status == UploadStatus.NOT_SENT) {
            android.util.Log.e(TAG, "updateLogSkySync: NOT SENT");
            row = 0;
        } else if (status == UploadStatus.UPLOADING) {
            android.util.Log.e(TAG, "updateLogSkySync: Uploading");
            row = 1;
        } else {
            return true;
        }
        int rowUpdated = 0;
        for (LoggingInfo info : infoList) {
            final String timeStamp = Long.toString(info.getTimestamp());
            final String logType = info.getLogType().getName();
            int temp = loggingDatabaseHelper.updateSkySyncStatus(row, timeStamp, logType);
            rowUpdated += temp;
        }
        Log.d(TAG, "updateLogSkySync for " + infoList.size() + " items, updated " + rowUpdated + " rows");
        return true;
    }

    /**
     * Stores one entry unless its type is PROT or PROT_BINARY, which this overload drops before
     * the database. No level filter applies here; thresholds are checked when syncBatchLogging
     * sends.
     */
    @Override
    public void log(LoggingInfo loggingInfo) {
        if (loggingInfo.getLogType() != LogType.PROT && loggingInfo.getLogType() != LogType.PROT_BINARY) {
            loggingDatabaseHelper.insertLogging(loggingInfo);
            Log.i(TAG, "log(LoggingInfo loggingInfo) : isLogSyncEnabled = " + GeneralSettings.getInstance().isFlagFifteen());

                Log.i(TAG, "Log inserted in DB: " + loggingInfo.logging);

        }
    }

    /**
     * Inserts the whole list in one helper call; unlike the single-entry overload it does not drop
     * PROT or PROT_BINARY entries.
     */
    @Override
    public void log(List<LoggingInfo> loggingInfoList) {
        loggingDatabaseHelper.insertLoggings(loggingInfoList);
        Log.i(TAG, "log(List<LoggingInfo> loggingInfoList) : isLogSyncEnabled = " + GeneralSettings.getInstance().isFlagFifteen());

            Log.i(TAG, "Log :inserted in DB log(List<LoggingInfo>)" + loggingInfoList.size());

    }

    /**
     * Callback-side update for one entry: SENT writes 2 and NOT_SENT writes 0, while UPLOADING and
     * other statuses return without an update. The write runs on a new single-thread executor, so
     * the callback from getLogCallBack returns before the database work finishes.
     */
    public void updateLogSkySync(LoggingInfo loggingInfo, UploadStatus status) {
        int row = 0;
        final String timeStamp = Long.toString(loggingInfo.getTimestamp());
        final String logType = loggingInfo.getLogType().getName();

        if (UploadStatus.SENT == status) {
            row = 2;
        } else if (UploadStatus.NOT_SENT == status) {
            row = 0;
        } else {
            return;
        }

        // Effectively-final copy that the lambda below can capture, since the local row is
        // reassigned above.
        final int rowToSet = row;


        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loggingDatabaseHelper.updateSkySyncStatus(rowToSet, timeStamp, logType));
        // shutdown lets the update already submitted run to the end and then lets the executor's
        // thread exit; no other task is added to it.
        executor.shutdown();
    }

    /**
     * Public entry point: exports to the public Downloads directory, loads the entries from the
     * database, and honours busyExporting.
     */
    @Override
    public void exportLoggings(boolean clearCache) {
        exportLoggings(clearCache, false, null);
    }

    /**
     * Writes two files into one directory: a text file of entries, then a database dump. External
     * exports go to Downloads; internal ones go to the app utility files directory and skip the
     * busyExporting check. When the external text file cannot be created, the method calls itself
     * once as internal with the entries already loaded and returns without the external dump. An
     * exception outside the inner catches replaces the text file with the exception message and
     * stack trace.
     */
    private void exportLoggings(boolean clearCache, boolean forInternalUse, List<LoggingInfo> loggingInfoList) {
        if (busyExporting && !forInternalUse) {
            return;
        }

        try {
            if (!forInternalUse) {
                busyExporting = true;
            }
            // On the internal retry the caller's list is reused, so the table is read once per
            // export.
            List<LoggingInfo> logs = loggingInfoList == null ? getAllLoggings() : loggingInfoList;
            File file;
            File logDir;
            if (!forInternalUse) {
                logDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                logDir = DirectoryProvider.getAppUtilityFilesDir(null);
            }
            //check if there is data to export
            if (!logs.isEmpty()) {
                // This block is skipped when there are no entries, which leaves any earlier text
                // file in place; the database dump further down still runs.
                logDir.mkdirs();
                if (clearCache) {
                    file = new File(logDir, LoggingController.TXFLEXLOGS_CLEAR_CACHE);
                } else {
                    file = new File(logDir, LoggingController.TXFLEXLOGS);
                }

                // Deleting first lets createNewFile report true for a fresh file; if the delete
                // fails, createNewFile returns false and the branch below takes over.
                if (file.exists()) {
                    file.delete();
                }


                boolean createNewFile = false;
                try {
                    createNewFile = file.createNewFile();
                    if (!createNewFile) {
                        Log.e(TAG,"Could not create file: " + file.getName());
                        // Falls back to the internal directory. The nested call's finally leaves
                        // busyExporting untouched because forInternalUse is true there, so this
                        // outer call's finally still clears it.
                        if (!forInternalUse) {
                            exportLoggings(clearCache,true,logs);
                            return;
                        }
                    }
                } catch (IOException e) {
                    Log.e(LoggingController.class.getSimpleName(),"Exception while creating new file", e);
                }

                StringBuilder sb = new StringBuilder();

                // Opened in append mode, but the file was just recreated and nothing is written
                // unless creation succeeded, so the content is this export alone. A failed
                // internal creation leaves no text export.
                try (FileOutputStream dbStream = new FileOutputStream(file.toString(), true);
                     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(dbStream)) {
                    if(createNewFile) {
                        for (LoggingInfo loggingInfo : logs) {
                            // Stored timestamps count milliseconds from 2000; adding
                            // Y2K_EPOCH_MILLIS shifts them to the Java epoch before formatting in
                            // the device's default time zone. Each line reads "dd/MM/yyyy HH:mm:ss
                            // @@ type name @@ level value @@ text @@" followed by CRLF.
                            Date timeStamp = new Date(loggingInfo.getTimestamp() + TimeUtility.Y2K_EPOCH_MILLIS);
                            // Created for each entry; SimpleDateFormat keeps mutable state, so a
                            // local instance is not shared between threads.
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                            sb.append(simpleDateFormat.format(timeStamp));
                            sb.append(LoggingController.SEPARATOR);
                            sb.append(loggingInfo.getLogType().getName());
                            sb.append(LoggingController.SEPARATOR);
                            sb.append(loggingInfo.getLogLevel().getValue());
                            sb.append(LoggingController.SEPARATOR);
                            sb.append(loggingInfo.getLogging());
                            sb.append(LINE_SEPARATOR);
                            outputStreamWriter.write(sb.toString());
                            // Clearing the builder after each write keeps one line in memory and
                            // stops earlier lines from being written again.
                            sb.setLength(0);
                        }
                        outputStreamWriter.flush();
                        dbStream.flush();

                    }
                } catch (FileNotFoundException fe) {
                    Log.e("Exception", "File not found: " + fe.toString());
                } catch (IOException ife) {
                    Log.e("Exception", "File write failed: " + ife.toString());
                }

            }

            // The dump has its own catch, so a failure here is logged and does not reach the outer
            // handler that overwrites the text export.
            try {
                logDir.mkdirs();
                if (clearCache) {
                    file = new File(logDir, LoggingController.TXFLEXLOGS_DB_CLEAR_CACHE);
                } else {
                    file = new File(logDir, LoggingController.TXFLEXLOGS_DB);
                }

                if (file.exists()) {
                    file.delete();
                }

                boolean createNewFile = false;
                try {
                    createNewFile = file.createNewFile();
                    if (!createNewFile) {
                        Log.e(TAG, "Could not create file: " + file.getName());
                    }
                } catch (IOException e) {
                    Log.e(LoggingController.class.getSimpleName(), "Exception while creating new file", e);
                }

                if (createNewFile) {
                    try (FileOutputStream tableDumpStream = new FileOutputStream(file.toString(), true)) {
                        StringBuilder sb = new StringBuilder();

                        BluetoothMessageDatabaseHelper dbHelper = BluetoothMessageDatabaseHelper.getInstance(FlexApplication.getAppContext());
                        // Table info from the Bluetooth message database goes first. It is written
                        // only if something was appended, and the builder is emptied so
                        // exportAllTables starts from an empty buffer.
                        dbHelper.appendTableInfo(sb);

                        if (sb.length() > 0) {
                            tableDumpStream.write(sb.toString().getBytes());
                            tableDumpStream.flush();
                            sb.setLength(0);
                        }

                        // The main database export follows the Bluetooth part in the same file and
                        // is written whether or not it appended anything.
                        DatabaseHelper.getInstance(FlexApplication.getAppContext()).exportAllTables(sb);
                        tableDumpStream.write(sb.toString().getBytes());
                        tableDumpStream.flush();
                    } catch (IOException ife) {
                        Log.e("Exception", "File write failed: " + ife.toString());
                    }
                }
            } catch (Exception e) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, "Unhandled exception DB export: ", e);
            }
        } catch (Exception e) {
            // Reached when loading entries or writing the text export throws outside the inner
            // catches; the text export file is recreated to hold the error text and stack trace.
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, "Unhandled exception exportlogs: ", e);

            File logDir;
            if (!forInternalUse) {
                logDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                logDir = DirectoryProvider.getAppUtilityFilesDir(null);
            }
            File file;
            if (clearCache) {
                file = new File(logDir, LoggingController.TXFLEXLOGS_CLEAR_CACHE);
            } else {
                file = new File(logDir, LoggingController.TXFLEXLOGS);
            }
            if (file.exists()) {
                file.delete();
            }

            // the exception is written into the export file unless it could not be created for an external export
            boolean writeFile = true;
            try {
                if (!file.createNewFile()) {
                    Log.e(TAG, "Could not create file: " + file.getName());
                    // For an external export a file that cannot be created is skipped, while an
                    // internal export still tries the write. An IOException from createNewFile
                    // leaves writeFile true, so the FileWriter attempt decides.
                    writeFile = forInternalUse;
                }
            } catch (IOException ex) {
                Log.e(LoggingController.class.getSimpleName(), "Exception while creating new file", ex);
            }

            if (writeFile) {
                Writer output = null;
                try {
                    output = new FileWriter(file);
                    output.write("Unhandled exception exportlogs: " + e.getMessage() + "\n" + LogUtility.printCurrentStackTrace(e));
                } catch (IOException ex) {
                    Log.e(LoggingController.class.getSimpleName(), "Exception while creating new file", ex);
                } finally {
                    if (output != null) {
                        try {
                            output.flush();
                            output.close();
                        } catch (IOException ex) {
                            Log.e(LoggingController.class.getSimpleName(), "Exception while creating new file", ex);
                        }
                    }
                }
            }

        } finally {
            // Only the call that set busyExporting resets it, so a nested internal retry cannot
            // end the guard early.
            if (!forInternalUse) {
                busyExporting = false;
            }
        }
    }

    /**
     * Sets every threshold to LOGLEVEL_NORMAL's value, runs the application component's inject on
     * this instance, obtains the database helper, registers for EventBus events and starts two
     * watchers. Saved levels are not read here; initializeLogLevels does that.
     */
    private LoggingController() {
        LogLevel defaultLevel = LogLevel.LOGLEVEL_NORMAL;
        logLevelFlex = defaultLevel.getValue();
        logLevelPlan = defaultLevel.getValue();
        logLevelQP = defaultLevel.getValue();
        logLevelFProtB = defaultLevel.getValue();
        logLevelCrash = defaultLevel.getValue();
        logLevelTts = defaultLevel.getValue();
        logLevelUI = defaultLevel.getValue();
        logLevelTtsLo = defaultLevel.getValue();
        logLevelServer = defaultLevel.getValue();
        logLevelText = defaultLevel.getValue();
        logLevelIS = defaultLevel.getValue();
        logLevelLogin = defaultLevel.getValue();
        logLevelTpi = defaultLevel.getValue();
        logLevelPic = defaultLevel.getValue();
        logLevelProt = defaultLevel.getValue();
        logLevelSky = defaultLevel.getValue();
        logLevelBTMes = defaultLevel.getValue();
        logLevelActivi = defaultLevel.getValue();
        logLevelDocume = defaultLevel.getValue();
        FlexApplication.getInstance().getComponent().inject(this);
        // The helper is set before the registration below, which can hand over a stored sticky
        // LogRequestPushMessageEvent right away.
        loggingDatabaseHelper = LoggingDatabaseHelper.getInstance(FlexApplication.getAppContext());


        // greenrobot EventBus throws when an object registers twice, and the check avoids that
        // error. Registration is what routes LogRequestPushMessageEvent to
        // onLogFilesSendRequested.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The first watcher reports rows whose SyncstatusSky differs from SENT's ordinal. Each
        // watcher is scheduled with the value 1 in SchedulerDefaults.TIME_UNIT, and its output
        // goes to a RecordLogObserver.
        dbRecordWatcher = new TableRecordWatcher(loggingDatabaseHelper, "Logging", "Logging table NOT_SENT/UPLOADING records ", "SyncstatusSky != ?", new String[]{String.valueOf(UploadStatus.SENT.ordinal())});
        Scheduler.schedule(1L, SchedulerDefaults.TIME_UNIT, dbRecordWatcher).subscribe(new RecordLogObserver());

        // The second watcher reports rows equal to SENT's ordinal; assigning it to the same field
        // replaces the reference to the first watcher.
        dbRecordWatcher = new TableRecordWatcher(loggingDatabaseHelper, "Logging", "Logging table SENT records ", "SyncstatusSky = ?", new String[]{String.valueOf(UploadStatus.SENT.ordinal())});
        Scheduler.schedule(1L, SchedulerDefaults.TIME_UNIT, dbRecordWatcher).subscribe(new RecordLogObserver());
    }

    /**
     * Copies the level value, type name, timestamp and text into a fresh entry, with both the
     * server and the SkySync status set to 0, the value written for NOT_SENT.
     */
    private LoggingInfo createLoggingEntity(LoggingInfo loggingInfo) {
        LoggingInfo loggingInfoDB = new LoggingInfo();
        loggingInfoDB.setLevel(loggingInfo.getLogLevel().getValue());
        loggingInfoDB.setType(loggingInfo.getLogType().getName());
        loggingInfoDB.setTimestamp(loggingInfo.getTimestamp());
        loggingInfoDB.setSyncStatusServer(0);
        loggingInfoDB.setSyncStatusSky(0);
        loggingInfoDB.setLogging(loggingInfo.getLogging());

        return loggingInfoDB;
    }

    /**
     * True when the database file exceeds 100 MiB (104,857,600 bytes) or free space falls below 50
     * MiB (52,428,800 bytes); either one is enough. Example: a 60 MiB database with 40 MiB free
     * returns true.
     */
    private boolean databaseSizeLimitsReached(long databaseFileSize, long freeSpace) {
        return databaseFileSize > 100 * 1024 * 1024 || freeSpace < 50 * 1024 * 1024;
    }

    /**
     * Counts protocol rows first and deletes only when the count is positive; the cursor is closed
     * in finally even if reading it throws.
     */
    private void deleteProtocolLogs() {
        Cursor cursor = null;
        long amountOfProtocolLogs = 0;
        try {
            cursor = loggingDatabaseHelper.countProtocolLogs();
            if (cursor != null && cursor.moveToFirst()) {
                amountOfProtocolLogs = cursor.getLong(0);
            }
        } finally {
            close(cursor);
        }

        if (amountOfProtocolLogs > 0) {
            loggingDatabaseHelper.deleteProtocolLogs();
        }

    }

    /**
     * Static bridge that lets the anonymous callback in getSyncLogCallBack reach the private
     * updateLogSkySyncUpto on a given controller.
     */
    public static void updateSkySyncUptoOn(LoggingController controller, LoggingInfo loggingInfo, UploadStatus status) {
        controller.updateLogSkySyncUpto(loggingInfo, status);
    }

    /**
     * Returns the app files directory only when preferOutsideDir is true and the directory is
     * available; otherwise it returns null, and getFreeSpaceSize then uses the database path.
     */
    private static String getDatabaseDirectory(Context context, boolean preferOutsideDir) {
        if (preferOutsideDir) {
            File outsideDir = context.getFilesDir();
            if (outsideDir != null) {
                return outsideDir.toString();
            }
        }
        return null;
    }

    /**
     * Size in bytes of the logging database file. getWritableDatabase opens the database if
     * needed, and File.length gives 0 for a missing file.
     */
    private long getDatabaseFileSize() {
        Context context = FlexApplication.getAppContext();

        return context.getDatabasePath(loggingDatabaseHelper.getWritableDatabase().getPath()).length();

    }

    /**
     * The lock is taken on every call, not only the first; the extra brace block around it has no
     * effect.
     */
    public static ISkyLoggingController getInstance() {
        {
            synchronized (lock) {
                if (loggingController == null) {
                    loggingController = new LoggingController();
                }
            }
        }
        return loggingController;
    }

    /**
     * Throttles one requested type and returns nothing. When the type has no earlier request, or
     * more than 5000 ms have passed, it stores the current time and adds the type to
     * applicableLogTypes. Example: a last request at 10,000 and now 14,000 gives 4,000, so the
     * type is skipped; now 15,001 gives 5,001, so it is accepted. A gap of exactly 5000 is
     * rejected.
     */
    private void getLastSendTime(Set<LogType> applicableLogTypes, LogType requestedLogType,
                                 Long lastLogRequestTime, long currentTimeMills) {
        if (lastLogRequestTime == null || currentTimeMills - lastLogRequestTime > MINIMUM_REQUEST_RESEND_INTERVAL_IN_MS) {
            lastLogRequests.put(requestedLogType, currentTimeMills);
            applicableLogTypes.add(requestedLogType);
        }
    }

    /**
     * Returns the "Logs" subdirectory of the app utility files directory, creating it with mkdir
     * when missing, or null if the provider returns null or throws. A null parent in new
     * File(parent, name) makes the name resolve on its own, relative to the working directory.
     */
    private File getLogDirPath() {
        File logDirPath = null;
        try {
            logDirPath = DirectoryProvider.getAppUtilityFilesDir("Logs");
            if (logDirPath != null) {
                if (!logDirPath.exists()) {
                    logDirPath.mkdir();
                }
            }
        } catch (Exception e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "failed to get dir for logFiles: " + e.getMessage());
        }
        return logDirPath;
    }

    /**
     * Factory for the list-based callback, which updates server status by the timestamps of the
     * given entries.
     */
    public static Callback getSendLogFileCommunicationCallback(List<LoggingInfo> infoList) {
        return new SendLogFileCommunicationCallback(infoList);
    }

    /**
     * Factory for the callback that updates server status up to one timestamp for one type name.
     */
    public static Callback getSendLogFileImprovedCommunicationCallback(long latestLoggingInfoTimestamp, String logTypeName) {
        return new SendLogFileImprovedCommunicationCallback(latestLoggingInfoTimestamp,logTypeName);
    }

    /**
     * An entry passes when its level value is at most its type's threshold. Example: a threshold
     * of 2 lets level values 0, 1 and 2 through and rejects 3. The method goes through getInstance
     * because it is static.
     */
    private static boolean isLogLevelAllowed(LoggingInfo loggingInfo) {
        int logLevel = getInstance().getLogLevel(loggingInfo.getLogType());
        return logLevel >= loggingInfo.getLogLevel().getValue();
    }

    /**
     * Encodes one log file as Base64 and sends it with a timestamp read from its name, then
     * deletes the file if it is gzip; plain .txt files stay on disk. Returns true when the file is
     * missing or empty, so there is nothing to send. Returns false when the name is null or any
     * step throws, and true after a send.
     */
    private boolean sendFileToSyncDBAndDeleteIt(File file, LogType curLogType, LoggingInfo lastLoggingInfoForThisFileBatch) {
        try {
            if (file == null || !file.exists() || file.length() == 0) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "inside sendFileToSyncDBAndDeleteIt(): Failed to send log lines as file is not correct!");
                return true;
            }
            String fileName = file.getName();

            if (fileName == null) {
                return false;
            }
            String encodedString = "";
            // File names are built as type name + "_logs_" + time + ".txt", so the time starts
            // right after that prefix; for a type named "FLEX" the prefix "FLEX_logs_" is 10
            // characters. The next FILE_DATE_PATTERN_LENGTH characters are taken and their
            // underscores turned into colons. A shorter name makes substring throw, which the
            // catch turns into false.
            int index = (curLogType.getName() + "_logs_").length();
            String timeStamp = fileName.substring(index, LoggConstants.FILE_DATE_PATTERN_LENGTH + index).replace("_", ":");
            Log.d(TAG, String.format("sendFileToSyncDBAndDeleteIt(%s) - timestamp: %s", fileName, timeStamp));
            // Compression and reading run under this controller's monitor, which
            // fetchRecordsToSendFile already holds when it calls here; Java monitors are
            // reentrant, so the nested lock does not block.
            synchronized (this) {
                // A .txt file is gzip-compressed in memory before encoding, and a gzip file is
                // encoded as it is. Any other name leaves encodedString empty, and the empty
                // string is still sent.
                if (fileName.endsWith(".txt")) {
                    Log.d(TAG, "file ends with .txt");
                    encodedString = CompressionUtility.encodeBytesToBase64(CompressUtility.gzipCompressFileContentToByteArray(file, true));
                } else if (FilesUtility.isGzip(fileName)) {
                    Log.d(TAG, "file ends with .zip");
                    encodedString = com.galdavik.txflexapp.files.FilesUtility.readFileToBase64String(file);
                }
            }

            //Send the log file to server
            Callback callback = null;
            // Without a last entry no callback is passed, so the send's outcome changes no sync
            // status; the FLEX database dump files are sent this way.
            if (lastLoggingInfoForThisFileBatch != null) {
                callback = new SendLogFileImprovedCommunicationCallback(lastLoggingInfoForThisFileBatch);
            }
            loggingCommunicationSender.sendLogMessage(curLogType
                    , encodedString
                    , timeStamp
                    , true
                    ,callback);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " Logs Sync- inside sendFileToSyncDBAndDeleteIt(): sendLogMessage() current logType: " + curLogType + ", fileName: " + fileName + "(delete only files with .gz extension)");

            // Only gzip files are deleted after the send; the delete result is logged, not
            // returned.
            if (FilesUtility.isGzip(fileName)) {
                boolean deleteResult;
                synchronized (this) {
                    Log.d(TAG, "delete file");
                    deleteResult = file.delete();
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "file deleted successfully" + deleteResult);
                }
            }
        } catch (Exception exc) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " Logs Sync- inside sendFileToSyncDBAndDeleteIt(): " + exc.toString());
            return false;
        }
        return true;
    }

    /**
     * Passes the status ordinal as the new value, the entry's timestamp as the bound and SENT's
     * ordinal as the where value to updateSkySyncStatusUpTo. If more than 999 rows change,
     * clearLogRecords runs: it deletes all rows when server communication is allowed, and only
     * sent rows otherwise. Example: 1000 updated rows trigger the clear, while 999 do not.
     */
    private void updateLogSkySyncUpto(LoggingInfo loggingInfo, UploadStatus status) {
        final String timeStamp = Long.toString(loggingInfo.getTimestamp());
        final String value = Long.toString(status.ordinal());
        final String whereValue = Long.toString(UploadStatus.SENT.ordinal());
        int rowUpdated = loggingDatabaseHelper.updateSkySyncStatusUpTo(value, timeStamp, whereValue);
        if (rowUpdated > 999) {
            Log.d(TAG, "cleaning db cause there are too many loggings " + rowUpdated);
            getInstance().clearLogRecords(ServerCommunicationControl.getInstance().isCommunicationAllowed());
        }
    }


    /**
     * Updates server sync status for a list of timestamps, splitting it recursively into pieces of
     * at most 990. Example: 2000 timestamps become 990 and a remaining 1010, which splits into 990
     * and 20, so there are three database calls and their counts are summed. An exception in a
     * piece is logged and that piece counts as 0. The subList views are only read, so the caller's
     * list is unchanged.
     */
    private int updateSyncStatus(List<Long> timeStamp, int value) {
        int rowUpdated = 0;
        if (timeStamp.size() <= SQLITE_MAX_VAR_UPDATE_COUNT) {
            try {
                String[] timestampLong = new String[timeStamp.size()];
                for (int i = 0; i < timeStamp.size(); i++) {
                    timestampLong[i] = String.valueOf(timeStamp.get(i));
                }
                rowUpdated = loggingDatabaseHelper.updateServerSyncStatus(value, timestampLong);
                Log.d(TAG, "updateLogServerSync : items, updated " + rowUpdated + " rows");
            } catch (Exception e) {
                Log.d(TAG, "Exception while updating SyncStatus :-" + e.getMessage());
            }
            return rowUpdated;
        } else {
            List<Long> timeStamp1 = timeStamp.subList(0, SQLITE_MAX_VAR_UPDATE_COUNT);
            int rowUpdatedFirst = updateSyncStatus(timeStamp1, value);
            List<Long> timeStamp2 = timeStamp.subList(SQLITE_MAX_VAR_UPDATE_COUNT, timeStamp.size());
            int rowUpdatedSecond = updateSyncStatus(timeStamp2, value);
            return rowUpdatedFirst + rowUpdatedSecond;
        }
    }

    /**
     * FileWriter without append creates or truncates the file, so on success it holds just the
     * builder's content. An IOException is logged and swallowed; the caller then sends whatever is
     * on disk, and sendFileToSyncDBAndDeleteIt treats a missing or empty file as done.
     */
    private void writeRecordsInLogFile(StringBuilder stringBuilder, File file) {
        try (FileWriter fileWriter = new FileWriter(file); BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            bufferedWriter.append(stringBuilder);
            bufferedWriter.flush();
        } catch (IOException e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "failed to write to file: " + e.getMessage(), e);
        }
    }

    /**
     * Runs only when the preference "TimestampDifferenceSyncstatus" is neither empty nor "false";
     * any other value allows cleanup. It then deletes entries older than 30 days and deletes
     * protocol entries. If databaseSizeLimitsReached holds, it also deletes the oldest quarter of
     * what is left, and it logs row counts and sizes before and after.
     */
    @Override
    public void cleanUpLoggings() {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String timeZoneSync = sharedPreferencesWrapper.readString("TimestampDifferenceSyncstatus", "");

        if (timeZoneSync.isEmpty() || timeZoneSync.equals("false")) {
            return; // no cleanup allowed
        }

        long amountBeforeCleanup = loggingDatabaseHelper.getCount();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "[CLEANUP LOGGING] Amount of records before cleanup: " + amountBeforeCleanup);

        // 1. delete old records
        long deleteOlderThan = TimeUtility.getMillisSince2000Synced() - (1000 * ONE_MONTH);
        // The cutoff is the current synced time in milliseconds since 2000 minus 2,592,000,000 ms.
        // Stored timestamps use the same 2000 base, so the two compare directly.
        loggingDatabaseHelper.deleteOlderThan(deleteOlderThan);

        // 2. delete all PROT logs
        deleteProtocolLogs();

        long amountAfterCleanup = loggingDatabaseHelper.getCount();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "[CLEANUP LOGGING] Amount of records after 1 month cleanup: " + amountAfterCleanup);
        long currentDatabaseFileSize = getDatabaseFileSize();
        long freeSpaceRemaining = getFreeSpaceSize();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "[CLEANUP LOGGING] Checking to cleanup the database. The current database size is " + currentDatabaseFileSize + " bytes, free space is " + freeSpaceRemaining + " bytes.");

        if (databaseSizeLimitsReached(currentDatabaseFileSize, freeSpaceRemaining)) {
            // database bigger than 100 MB or free space below 50 MB: delete a quarter of the records
            long amountToDelete = (long) (amountAfterCleanup * 0.25);
            // The quarter is cast down: 10,000 remaining rows delete 2,500, while 3 rows give
            // 0.75, which truncates to 0 and deletes nothing.
            loggingDatabaseHelper.deleteOldest(amountToDelete);


            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "[CLEANUP LOGGING] Deleted " + (amountToDelete) + " of " + amountAfterCleanup + ". The current database size is " + getDatabaseFileSize() + " bytes, free space is " + getFreeSpaceSize() + " bytes.");


        }
    }

    /**
     * Returns the deleted row count from clearLogsThatAreSent.
     */
    @Override
    public int clearLogRecords(boolean forceClear) {
        return clearLogsThatAreSent(forceClear);
    }

    /**
     * forceClear deletes every row whether sent or not; otherwise the helper's deleteSent removes
     * only the sent ones.
     */
    public int clearLogsThatAreSent(boolean forceClear) {
        if (forceClear) {
            return loggingDatabaseHelper.deleteAll();
        } else {
            return loggingDatabaseHelper.deleteSent();
        }
    }

    /**
     * Null-safe close used in the finally blocks of the cursor reads in this class.
     */
    public void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Keyset paging: returns up to limit rows after the given timestamp and row key. Each result
     * carries its rowid as key, so the caller passes the last item's timestamp and key to get the
     * next page.
     */
    @Override
    public List<LoggingInfo> fetchAllLogs(long limit, long afterTimestamp, long afterKey) {
        return getBatchLoggings(limit, afterTimestamp, afterKey);
    }

    /**
     * Builds and uploads log files for each requested type while holding this controller's
     * monitor, so overlapping requests run one after another. Checked in order: a non-empty set, a
     * stored API key and secret, an auth token (requested once through flushService if absent),
     * and a connected server listener; a failed check logs and returns. For each type it first
     * resends rows already marked UPLOADING, then takes NOT_SENT rows, 500 at a time, appending
     * "time: text" lines and sending a file whenever the buffer reaches FILE_SIZE_2_MB characters.
     */
    @Override
    public void fetchRecordsToSendFile(final Set<LogType> logTypes) {
        synchronized (this) {
            if (logTypes == null || logTypes.isEmpty()) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "inside fetchRecordsToSendFile- No Features/LogTypes to send");
                return;
            }
            Log.d(TAG, "Log Types  To send : " + logTypes.toString());
            SharedPreferences encryptedPreferences = EncryptedPrefsHolder.Companion.getEncryptedPrefs();
            SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            String apiKey = preferences.readString("FlexApiKey", "");
            String secretKey = preferences.readString("FlexSecretKey", "");
            String authToken = encryptedPreferences.getString("AuthToken", "");
            ServerProtocol serverProtocol = ServerCommunicationControl.getInstance().getProtocolInstance();
            if (!apiKey.isEmpty() && (!secretKey.isEmpty())) {
                if (authToken.isEmpty()) {
                    // Get Auth token
                    if (serverProtocol != null) {
                        serverProtocol.flushService();
                        // The token is read again after flushService; if it is still empty, the
                        // upload is abandoned below.
                        authToken = encryptedPreferences.getString("AuthToken", "");
                    }

                    if (authToken.isEmpty()) {
                        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Token  missing and logging Integrator details are present so not able to send the logs via webservice ");
                        return;
                    }

                }
            } else {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Logging Integrator details are Missing so not able to send the logs via webservice ");
                return;
            }
            if (serverProtocol == null || serverProtocol.getListener() == null || !serverProtocol.getListener().isConnected()) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Not sending the log files as rest service is not connected");
                return;
            }

            // Timestamp of the last row fetched. A non-zero value makes getServerSyncLoggings page
            // with getServerSyncLoggingsAfter, and 0 starts again from the first row.
            long lastLoggingInfoSentFileTime = 0;
            // get log directory
            File logDirPath = getLogDirPath();

            LoggingInfo lastLoggingInfoForThisFileBatch = null;
            for (LogType curLogType : logTypes) {
                // A type with no throttle entry, for example when this method is called directly,
                // records the current time, so later pushed requests are throttled against it. The
                // same time bounds the queries below as latestTimestamp.
                long storedLogRequestTime = -1;
                if (lastLogRequests.containsKey(curLogType)) {
                    storedLogRequestTime = lastLogRequests.get(curLogType);
                } else {
                    storedLogRequestTime = new Date().getTime();
                    lastLogRequests.put(curLogType, storedLogRequestTime);
                }
                // Preallocated to the flush size. StringBuilder length counts characters, so the 2
                // MB threshold is 2,097,152 characters, not bytes.
                final StringBuilder stringBuilder = new StringBuilder(FILE_SIZE_2_MB);
                // Starting with UPLOADING picks up rows left in that state by an earlier attempt
                // before new rows are taken.
                UploadStatus uploadStatus = UploadStatus.UPLOADING;
                List<LoggingInfo> loggingInfoList = getServerSyncLoggings(curLogType.getName(), storedLogRequestTime, uploadStatus, lastLoggingInfoSentFileTime);
                lastLoggingInfoForThisFileBatch = loggingInfoList != null && !loggingInfoList.isEmpty()
                        ? loggingInfoList.get(loggingInfoList.size() - 1) : null;
                Log.d(TAG, INFOLIST + loggingInfoList.size() + LOGTYPE + curLogType);
                // Runs while the last page had rows or while the loop is still in the UPLOADING
                // phase. An empty UPLOADING page switches to NOT_SENT and starts again from the
                // first row, and an empty NOT_SENT page ends the loop. Example: 1200 NOT_SENT rows
                // with none UPLOADING give pages of 500, 500 and 200, and then an empty page stops
                // it.
                while (!loggingInfoList.isEmpty() || uploadStatus != UploadStatus.NOT_SENT) {
                    if (loggingInfoList.isEmpty() && uploadStatus == UploadStatus.UPLOADING) {
                        uploadStatus = UploadStatus.NOT_SENT;
                        lastLoggingInfoSentFileTime = 0;
                        loggingInfoList = getServerSyncLoggings(curLogType.getName(), storedLogRequestTime, uploadStatus, 0);
                        if (loggingInfoList == null || loggingInfoList.isEmpty()) {
                            break;
                        }
                        lastLoggingInfoForThisFileBatch = loggingInfoList.get(loggingInfoList.size() - 1);
                        // The first NOT_SENT page's last timestamp is taken here, so the fetch at
                        // the end of the loop pages after it.
                        lastLoggingInfoSentFileTime = lastLoggingInfoForThisFileBatch.getTimestamp();
                    } else {
                        if(!loggingInfoList.isEmpty()) {
                            int lastElement = loggingInfoList.size() - 1;
                            lastLoggingInfoSentFileTime = loggingInfoList.get(lastElement).getTimestamp();
                        }
                    }

                    // Each line is the stored 2000-based time shifted by Y2K_EPOCH_MILLIS and
                    // formatted by TimeUtility.formatDateUtc with milliseconds, then ": " and the
                    // text, then a newline.
                    for (int i = 0; i < loggingInfoList.size(); i++) {
                        Date logDate = new Date(loggingInfoList.get(i).getTimestamp());
                        String loggingTimeStamp = TimeUtility.formatDateUtc(new Date(logDate.getTime() + TimeUtility.Y2K_EPOCH_MILLIS), "dd/MM/yyyy HH:mm:ss.SSS");
                        stringBuilder.append(String.format(PERCENTILE, loggingTimeStamp, loggingInfoList.get(i).getLogging()));
                        stringBuilder.append("\n");
                    }
                    Log.d(TAG, INFOLIST + loggingInfoList.size() + LOGTYPE + curLogType + " Updated Status to Uploading");
                    // update the status of the batch to uploading
                    if(uploadStatus != UploadStatus.UPLOADING){
                        // Rows in the UPLOADING phase already carry that status. NOT_SENT rows up
                        // to the batch's last timestamp are switched, so the file's callback can
                        // later mark them SENT or revert them.
                        updateLogServerSyncUpTo(lastLoggingInfoForThisFileBatch, curLogType, UploadStatus.UPLOADING);//uploading
                    }

                    // The check runs after a whole page is appended, so a file can pass 2 MB by up
                    // to one page of 500 lines. The file's callback covers every row up to the
                    // last fetched timestamp.
                    if (stringBuilder.length() >= FILE_SIZE_2_MB) {
                        String isoTime = TimeUtility.formatIsoUtc(new Date());
                        String fileName = curLogType.getName() + "_logs_" + isoTime + ".txt";
                        File file = new File(logDirPath, fileName);
                        writeRecordsInLogFile(stringBuilder, file);


                        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "inside onLogFilesSendRequested(): to call sendFileToSyncDBAndDeleteIt() for logType: " + curLogType.getName());
                        sendFileToSyncDBAndDeleteIt(file, curLogType, lastLoggingInfoForThisFileBatch);

                        stringBuilder.setLength(0);
                    }
                    // Fetches the next page in the current phase after
                    // lastLoggingInfoSentFileTime. lastLoggingInfoForThisFileBatch moves only when
                    // the page has rows, so an empty page keeps the previous last entry for the
                    // final file.
                    loggingInfoList = getServerSyncLoggings(curLogType.getName(), storedLogRequestTime, uploadStatus, lastLoggingInfoSentFileTime);
                    if (loggingInfoList != null && !loggingInfoList.isEmpty()) {
                        lastLoggingInfoForThisFileBatch = loggingInfoList.get(loggingInfoList.size() - 1);
                    }
                    Log.d(TAG, INFOLIST + " " + loggingInfoList.size() + LOGTYPE + curLogType + " Update LoggingInfoList");
                }

                // Sends what is left below the threshold with the same up-to callback, so the last
                // rows are not held back until the next request.
                if (stringBuilder.length() > 0) {

                    String isoTime = TimeUtility.formatIsoUtc(new Date());
                    String fileName = curLogType.getName() + "_logs_" + isoTime + ".txt";
                    File file = new File(logDirPath, fileName);
                    writeRecordsInLogFile(stringBuilder, file);
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "inside onLogFilesSendRequested(): to call sendFileToSyncDBAndDeleteIt() for logType: " + curLogType.getName());
                    sendFileToSyncDBAndDeleteIt(file, curLogType, lastLoggingInfoForThisFileBatch);
                }


                // For FLEX, database state is also sent: first the Bluetooth message table info,
                // then all main database tables. If the table info alone exceeds FILE_SIZE_2_MB,
                // it goes out in its own file and a new name is taken for the rest. These files
                // carry no callback, so their outcome changes no row status, and any exception
                // here is swallowed.
                if (curLogType == LogType.FLEX) {
                    try {
                        String isoTime = TimeUtility.formatIsoUtc(new Date());
                        String fileName = curLogType.getName() + "_logs_" + isoTime + ".txt";
                        File file = new File(logDirPath, fileName);

                        stringBuilder.setLength(0);
                        BluetoothMessageDatabaseHelper dbHelper = BluetoothMessageDatabaseHelper.getInstance(FlexApplication.getAppContext());
                        dbHelper.appendTableInfo(stringBuilder);

                        if (stringBuilder.length() > FILE_SIZE_2_MB) {
                            writeRecordsInLogFile(stringBuilder, file);
                            sendFileToSyncDBAndDeleteIt(file, curLogType, null);
                            stringBuilder.setLength(0);
                            isoTime = TimeUtility.formatIsoUtc(new Date());
                            fileName = curLogType.getName() + "_logs_" + isoTime + ".txt";
                            file = new File(logDirPath, fileName);
                        }

                        DatabaseHelper.getInstance(FlexApplication.getAppContext()).exportAllTables(stringBuilder);
                        writeRecordsInLogFile(stringBuilder, file);
                        sendFileToSyncDBAndDeleteIt(file, curLogType, null);

                    } catch (Exception ignored) {

                    }
                }
            }

        }
    }

    /**
     * Unregisters from EventBus and stops the referenced watcher. The runtime calls it only when
     * the instance becomes unreachable, and the static loggingController field keeps the singleton
     * reachable.
     */
    @Override
    public void finalize() throws Throwable {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        if (dbRecordWatcher != null) {
            dbRecordWatcher.stop();
        }
        super.finalize();
    }

    /**
     * Delegates to newGetAllLogTypes.
     */
    @Override
    public Set<LogType> getAllLogTypes() {
        return newGetAllLogTypes();
    }

    /**
     * Reads every row into memory with its level, type, text and stored 2000-based timestamp. The
     * cursor starts before the first row, so moveToNext visits each row once, and an empty or null
     * cursor yields an empty list.
     */
    public List<LoggingInfo> getAllLoggings() {
        List<LoggingInfo> loggingInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = loggingDatabaseHelper.getAll();

            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    long timeStamp = cursor.getLong(cursor.getColumnIndex("Timestamp"));
                    long logLevel = cursor.getLong(cursor.getColumnIndex("Loglevel"));
                    String logType = cursor.getString(cursor.getColumnIndex("Type"));
                    String logging = cursor.getString(cursor.getColumnIndex("Logging"));

                    LoggingInfo loggingInfo = new LoggingInfo(ElementTypeMapper.toLogLevel((int) logLevel),
                            LogType.getLogTypeByName(logType),
                            logging);
                    loggingInfo.setTimestamp(timeStamp);
                    loggingInfos.add(loggingInfo);
                }
            }
        } finally {
            close(cursor);
        }
        return loggingInfos;
    }

    /**
     * Same row mapping as getAllLoggings plus the rowid as key, which callers of fetchAllLogs need
     * to request the next page.
     */
    public List<LoggingInfo> getBatchLoggings(long limit, long afterTimestamp, long afterKey) {
        List<LoggingInfo> loggingInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = loggingDatabaseHelper.getBatchLoggings(limit, afterTimestamp, afterKey);

            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    long timeStamp = cursor.getLong(cursor.getColumnIndex("Timestamp"));
                    long logLevel = cursor.getLong(cursor.getColumnIndex("Loglevel"));
                    String logType = cursor.getString(cursor.getColumnIndex("Type"));
                    String logging = cursor.getString(cursor.getColumnIndex("Logging"));

                    LoggingInfo loggingInfo = new LoggingInfo(ElementTypeMapper.toLogLevel((int) logLevel),
                            LogType.getLogTypeByName(logType),
                            logging);
                    loggingInfo.setTimestamp(timeStamp);
                    loggingInfo.setKey(cursor.getLong(cursor.getColumnIndex("rowid")));
                    loggingInfos.add(loggingInfo);
                }
            }
        } finally {
            close(cursor);
        }
        return loggingInfos;
    }

    /**
     * Reads the helper's SkySync batch for fetchSize and marks it UPLOADING before returning it.
     * isLogUpdateDone is false meanwhile, so a second caller gets an empty list. After the update
     * it becomes true again, since updateLogSkySync returns true for UPLOADING.
     */
    public List<LoggingInfo> getBatchedSkySyncLoggings(int fetchSize) {
        List<LoggingInfo> loggingInfos = new ArrayList<>();
        if (!isLogUpdateDone) {
            return loggingInfos;
        }
        isLogUpdateDone = false;
        Cursor cursor = null;
        try {
            cursor = loggingDatabaseHelper.getSkySyncBatch(fetchSize);

            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    String logType = cursor.getString(cursor.getColumnIndex("Type"));
                    long timeStamp = cursor.getLong(cursor.getColumnIndex("Timestamp"));
                    long logLevel = cursor.getLong(cursor.getColumnIndex("Loglevel"));
                    String logging = cursor.getString(cursor.getColumnIndex("Logging"));

                    LoggingInfo loggingInfo = new LoggingInfo(ElementTypeMapper.toLogLevel((int) logLevel),
                            LogType.getLogTypeByName(logType),
                            logging);
                    loggingInfo.setTimestamp(timeStamp);
                    loggingInfos.add(loggingInfo);
                }
            }
        } finally {
            close(cursor);
        }

        isLogUpdateDone = updateLogSkySync(loggingInfos, UploadStatus.UPLOADING);
        android.util.Log.e(TAG, "getSkySyncLogging: from DB size " + loggingInfos.size());
        return loggingInfos;
    }

    /**
     * Bytes available to the app on the file system that holds the logging database. With
     * preferOutsideDir false, getDatabaseDirectory returns null, so the database path is used.
     */
    public long getFreeSpaceSize() {
        Context context = FlexApplication.getAppContext();

        String directoryString = getDatabaseDirectory(context, false);

        if (directoryString == null) {
            directoryString = new File(loggingDatabaseHelper.getWritableDatabase().getPath()).getAbsolutePath();
        }
        final StatFs statFs = new StatFs(directoryString);
        return statFs.getAvailableBytes();
    }

    /**
     * Per-entry callback for syncBatchLogging: success writes SENT (2) and failure writes NOT_SENT
     * (0) for that one entry on a background executor. callbackArguments gives the entry's
     * timestamp and type name, and uniqueFunctionCode returns the fixed value 6.
     */
    @Override
    public Callback getLogCallBack(LoggingInfo loggingInfo) {

        return new Callback() {
            @Override
            public boolean onFailure(CommChannel commChannel, BigInteger requestId) {
                updateLogSkySync(loggingInfo, UploadStatus.NOT_SENT);
                return true;
            }

            @Override
            public Object[] callbackArguments() {
                return new Object[]{loggingInfo.getTimestamp(), loggingInfo.getLogType().getName()};
            }

            @Override
            public void onSuccess(CommChannel commChannel, BigInteger requestId) {
                updateLogSkySync(loggingInfo, UploadStatus.SENT);
            }

            @Override
            public int uniqueFunctionCode() {
                return 6;
            }
        };
    }

    /**
     * Returns the stored threshold for the type. A type without a case logs an error and gets
     * LOGLEVEL_NORMAL's ordinal as the default.
     */
    @Override
    public int getLogLevel(LogType logType) {
        int logLevel = LogLevel.LOGLEVEL_NORMAL.ordinal();
        switch (logType) {
            case FLEX: {
                logLevel = logLevelFlex;
                break;
            }
            case PLAN: {
                logLevel = logLevelPlan;
                break;
            }
            case QP: {
                logLevel = logLevelQP;
                break;
            }
            case PROT_BINARY: {
                logLevel = logLevelFProtB;
                break;
            }
            case CRASH: {
                logLevel = logLevelCrash;
                break;
            }
            case TRIP_TRACKING: {
                logLevel = logLevelTts;
                break;
            }
            case UI: {
                logLevel = logLevelUI;
                break;
            }
            case TRIP_TRACKING_LOCS: {
                logLevel = logLevelTtsLo;
                break;
            }
            case SERVER: {
                logLevel = logLevelServer;
                break;
            }
            case TEXT: {
                logLevel = logLevelText;
                break;
            }
            case IS: {
                logLevel = logLevelIS;
                break;
            }
            case LOGIN: {
                logLevel = logLevelLogin;
                break;
            }
            case TPI: {
                logLevel = logLevelTpi;
                break;
            }
            case PIC: {
                logLevel = logLevelPic;
                break;
            }
            case PROT: {
                logLevel = logLevelProt;
                break;
            }
            case SKY: {
                logLevel = logLevelSky;
                break;
            }
            case BT_MESSAGE: {
                logLevel = logLevelBTMes;
                break;
            }
            case ACTIVITY: {
                logLevel = logLevelActivi;
                break;
            }
            case DOCUMENT: {
                logLevel = logLevelDocume;
                break;
            }
            default:
                Log.e(TAG, "Log type we don't handle: " + logType);
                break;
        }

        return logLevel;
    }

    /**
     * Reads up to 500 rows of one type in the given server sync status, bounded by
     * latestTimestamp. A lastLoggingInfoSentFileTime of 0 means the first page, and any other
     * value fetches rows after that timestamp. Returns a new list, empty when nothing matches.
     */
    public List<LoggingInfo> getServerSyncLoggings(String logType, long latestTimestamp, UploadStatus status, long lastLoggingInfoSentFileTime) {
        List<LoggingInfo> loggingInfos = new ArrayList<>();
        // The page size is passed as text because the helper's query methods take the limit as a
        // string.
        int skySyncCount = 500;
        String dbValueLimit = String.valueOf(skySyncCount);
        Cursor cursor = null;
        int statusOrdinal = status.ordinal();
        try {
            if(lastLoggingInfoSentFileTime==0){//initially set to 0
                cursor = loggingDatabaseHelper.getServerSyncLoggings(logType, latestTimestamp, statusOrdinal, dbValueLimit);
            }else {
                cursor = loggingDatabaseHelper.getServerSyncLoggingsAfter(logType, latestTimestamp, statusOrdinal, dbValueLimit, lastLoggingInfoSentFileTime);
            }
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    String logTypeString = cursor.getString(cursor.getColumnIndex("Type"));
                    long timeStamp = cursor.getLong(cursor.getColumnIndex("Timestamp"));
                    long logLevel = cursor.getLong(cursor.getColumnIndex("Loglevel"));
                    String logging = cursor.getString(cursor.getColumnIndex("Logging"));

                    LoggingInfo loggingInfo = new LoggingInfo(ElementTypeMapper.toLogLevel((int) logLevel),
                            LogType.getLogTypeByName(logTypeString),
                            logging);
                    loggingInfo.setTimestamp(timeStamp);
                    loggingInfos.add(loggingInfo);
                }
            }
        } finally {
            close(cursor);
        }
        android.util.Log.e(TAG, "getServerSyncLoggings: from DB size " + loggingInfos.size());
        return loggingInfos;
    }

    /**
     * Collects up to 1000 SkySync rows in ten queries of 100, passing SQLite's "offset,count"
     * limit text. The offset is temp*1000/10, which gives "0,100", "100,100" and so on up to
     * "900,100". Each page uses its own cursor, closed in finally.
     */
    public List<LoggingInfo> getSkySyncLoggings() {
        int limit = 1000;
        int fetchLoop = 10;
        List<LoggingInfo> loggingInfos = new ArrayList<>();
        for (int temp = 0; temp < fetchLoop; ++temp) {
            int offset = temp * limit / fetchLoop;
            int pageSize = limit / fetchLoop;
            String dbValueLimit = offset + "," + pageSize;
            Cursor cursor = null;
            try {
                cursor = loggingDatabaseHelper.getSkySyncLoggings(dbValueLimit);

                if (hasRows(cursor)) {
                    while (cursor.moveToNext()) {
                        String logType = cursor.getString(cursor.getColumnIndex("Type"));
                        long timeStamp = cursor.getLong(cursor.getColumnIndex("Timestamp"));
                        long logLevel = cursor.getLong(cursor.getColumnIndex("Loglevel"));
                        String logging = cursor.getString(cursor.getColumnIndex("Logging"));

                        LoggingInfo loggingInfo = new LoggingInfo(ElementTypeMapper.toLogLevel((int) logLevel),
                                LogType.getLogTypeByName(logType),
                                logging);
                        loggingInfo.setTimestamp(timeStamp);
                        loggingInfos.add(loggingInfo);
                    }
                }
            } finally {
                close(cursor);
            }
        }
        android.util.Log.e(TAG, "getSkySyncLoggings: from DB size " + loggingInfos.size());
        return loggingInfos;
    }

    /**
     * Batch callback for syncLoggings, built from the batch's last entry. Success and failure both
     * go through updateSkySyncUptoOn, writing SENT or NOT_SENT up to that entry's timestamp, and
     * uniqueFunctionCode returns the fixed value 5.
     */
    @Override
    public Callback getSyncLogCallBack(final LoggingInfo loggingInfo) {

        return new Callback() {
            @Override
            public boolean onFailure(CommChannel commChannel, BigInteger requestId) {
                updateSkySyncUptoOn(LoggingController.this, loggingInfo, UploadStatus.NOT_SENT);
                return true;
            }

            @Override
            public Object[] callbackArguments() {
                return new Object[]{loggingInfo.getTimestamp(), loggingInfo.getLogType().getName()};
            }

            @Override
            public void onSuccess(CommChannel commChannel, BigInteger requestId) {
                updateSkySyncUptoOn(LoggingController.this, loggingInfo, UploadStatus.SENT);
            }

            @Override
            public int uniqueFunctionCode() {
                return 5;
            }
        };
    }

    /**
     * False for a null cursor as well as an empty one, so callers can skip the loop without a
     * separate null check.
     */
    public boolean hasRows(Cursor cursor) {
        return cursor != null && cursor.getCount() > 0;
    }

    /**
     * On the first call it reads all nineteen thresholds from preferences, where they are kept as
     * strings, with LOGLEVEL_NORMAL's value as the default, and returns true; later calls return
     * false without reading. A stored value that is not an integer makes Integer.parseInt throw
     * NumberFormatException before initialized is set, so the next call tries again.
     */
    @Override
    public boolean initializeLogLevels() {
        boolean loglevelChanged = false;

        if (!initialized) {
            SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            logLevelFlex = Integer.parseInt(preferences.readString("LoglevelFlex", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelPlan = Integer.parseInt(preferences.readString("LoglevelPlan", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelQP = Integer.parseInt(preferences.readString("LoglevelQP", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelFProtB = Integer.parseInt(preferences.readString("LoglevelFProtB", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelCrash = Integer.parseInt(preferences.readString("LoglevelCrash", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelTts = Integer.parseInt(preferences.readString("LoglevelTts", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelUI = Integer.parseInt(preferences.readString("LoglevelUI", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelTtsLo = Integer.parseInt(preferences.readString("LoglevelTtsLo", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelServer = Integer.parseInt(preferences.readString("LoglevelServer", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelText = Integer.parseInt(preferences.readString("LoglevelText", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelIS = Integer.parseInt(preferences.readString("LoglevelIS", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelSky = Integer.parseInt(preferences.readString("LoglevelSky", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelLogin = Integer.parseInt(preferences.readString("LoglevelLogin", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelTpi = Integer.parseInt(preferences.readString("LoglevelTpi", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelPic = Integer.parseInt(preferences.readString("LoglevelPic", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelProt = Integer.parseInt(preferences.readString("LoglevelProt", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelBTMes = Integer.parseInt(preferences.readString("LoglevelBtMes", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelActivi = Integer.parseInt(preferences.readString("LoglevelActivi", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            logLevelDocume = Integer.parseInt(preferences.readString("LoglevelDOCUME", String.valueOf(LogLevel.LOGLEVEL_NORMAL.getValue())));
            loglevelChanged = true;
        }
        initialized = true;
        return loglevelChanged;
    }

    /**
     * Constant true; batching cannot be switched off through this controller.
     */
    @Override
    public boolean isBatchingEnabled() {
        return true;
    }

    /**
     * Distinct log types present in the table, taken from column 0 of the helper's cursor and
     * mapped with LogType.getLogType; the HashSet removes repeats.
     */
    public Set<LogType> newGetAllLogTypes() {
        Set<LogType> logTypes;

        logTypes = new HashSet<>();
        Cursor cursor = null;

        try {
            cursor = loggingDatabaseHelper.getAllLogTypes();


            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    String nextLogType = cursor.getString(0);
                    LogType nextLoggingType = LogType.getLogType(nextLogType);
                    logTypes.add(nextLoggingType);
                }
            }
        } finally {
            close(cursor);
        }
        return logTypes;
    }

    /**
     * Moves every row in one status to another in a single helper call, passing both ordinals as
     * strings, and returns the helper's count. Example: resetting UPLOADING to NOT_SENT passes
     * UPLOADING.ordinal() and NOT_SENT.ordinal().
     */
    public int newResetSyncStatusRoutine(UploadStatus statusToReset, UploadStatus newStatus) {
        int result = 0;
        final String lastStatus = String.valueOf(statusToReset.ordinal());
        result = loggingDatabaseHelper.resetSyncStatus(lastStatus, String.valueOf(newStatus.ordinal()));
        return result;
    }

    /**
     * Handles pushed log-file requests. Because the subscription is sticky, an event posted before
     * registration is delivered when the constructor registers. The work runs on an RxJava io
     * thread: reset the server-side request flag, map short names to types, drop types requested
     * within the last 5000 ms, then call fetchRecordsToSendFile.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    public void onLogFilesSendRequested(LogRequestPushMessageEvent receivedEvent) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " onLogFilesSendRequested() called");
        io.reactivex.Single.create(emitter -> {
            try {
                // The flag is reset before any filtering, so a request that turns out empty or
                // fully throttled still has its flag reset.
                resetLogFilesRequestedFlag();


                List<String> logShortNameList = receivedEvent.getLogRequestPushMessage().getFeatureTexts();
                if (logShortNameList == null || logShortNameList.isEmpty()) {
                    return;
                }
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, " Log Types to send : " + logShortNameList.toString());
                Set<LogType> applicableLogTypes = new HashSet<>();
                for (String next : logShortNameList) {
                    // Short names that do not map to a type give null and are skipped.
                    LogType nextLogType = LogType.getLogTypeByShortName(next);
                    if (nextLogType != null) {
                        Long lastLogRequestTime = lastLogRequests.get(nextLogType);
                        long currentTimeMills = new Date().getTime();
                        getLastSendTime(applicableLogTypes, nextLogType, lastLogRequestTime, currentTimeMills);
                    }
                }
                if (applicableLogTypes.isEmpty()) {
                    return;
                }
                fetchRecordsToSendFile(applicableLogTypes);
            } catch (Exception e1) {
                // Exceptions are caught here and logged, so they do not reach the observer's
                // onError.
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "failed to gather info about logFiles: " + e1.getMessage());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.SingleObserver() {
            io.reactivex.disposables.Disposable disposable;

            @Override
            public void onSuccess(Object eventCount) {
                android.util.Log.d(TAG, "onSuccess: onLogFilesSendRequested = " + (Integer) eventCount);
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.e(TAG, "onError()", e);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposable = d;
            }
        });
    }

    /**
     * Only logs the current value of isFlagFifteen; the sync methods read the flag again on each
     * call.
     */
    @Override
    public void onSettingUpdateReceived() {
        boolean enabled = GeneralSettings.getInstance().isFlagFifteen();
        android.util.Log.e(TAG, "onSettingUpdateReceived: isEnabled: " + enabled);
    }

    /**
     * Asks the sender to clear the pending log request. The callback only logs success or failure,
     * returns null arguments and uses function code 0.
     */
    @Override
    public void resetLogFilesRequestedFlag() {
        Log.d("resetLogFilesRequestedFlag ()", "Resets the IsLogFileRequested Flag");
        loggingCommunicationSender.resetLogRequest(new Callback() {

            @Override
            public boolean onFailure(CommChannel commChannel, BigInteger requestId) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "resetLogRequest  onFailure");
                return true;
            }

            @Override
            public Object[] callbackArguments() {
                return null;
            }

            @Override
            public void onSuccess(CommChannel commChannel, BigInteger requestId) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "resetLogRequest  onSuccess");
            }

            @Override
            public int uniqueFunctionCode() {
                return 0;
            }
        });
    }

    /**
     * Sets all nineteen thresholds to LOGLEVEL_NORMAL's value and writes each one to the key
     * initializeLogLevels reads, so the reset survives a restart. LoglevelServer is written twice,
     * first with the old value and then with the default, which is the value that stays.
     */
    @Override
    public void resetLogLevels() {
        int defaultLogLevel = LogLevel.LOGLEVEL_NORMAL.getValue();
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        logLevelFlex = defaultLogLevel;
        preferences.putStringValue("LoglevelFlex", String.valueOf(logLevelFlex));
        logLevelPlan = defaultLogLevel;
        preferences.putStringValue("LoglevelPlan", String.valueOf(logLevelPlan));
        logLevelQP = defaultLogLevel;
        preferences.putStringValue("LoglevelQP", String.valueOf(logLevelQP));
        logLevelFProtB = defaultLogLevel;
        preferences.putStringValue("LoglevelFProtB", String.valueOf(logLevelFProtB));
        logLevelCrash = defaultLogLevel;
        preferences.putStringValue("LoglevelCrash", String.valueOf(logLevelCrash));
        logLevelTts = defaultLogLevel;
        preferences.putStringValue("LoglevelTts", String.valueOf(logLevelTts));
        logLevelUI = defaultLogLevel;
        preferences.putStringValue("LoglevelUI", String.valueOf(logLevelUI));
        logLevelTtsLo = defaultLogLevel;
        preferences.putStringValue("LoglevelTtsLo", String.valueOf(logLevelTtsLo));
        preferences.putStringValue("LoglevelServer", String.valueOf(logLevelServer));
        logLevelServer = defaultLogLevel;
        preferences.putStringValue("LoglevelServer", String.valueOf(logLevelServer));
        logLevelText = defaultLogLevel;
        preferences.putStringValue("LoglevelText", String.valueOf(logLevelText));
        logLevelIS = defaultLogLevel;
        preferences.putStringValue("LoglevelIS", String.valueOf(logLevelIS));
        logLevelLogin = defaultLogLevel;
        preferences.putStringValue("LoglevelLogin", String.valueOf(logLevelLogin));
        logLevelTpi = defaultLogLevel;
        preferences.putStringValue("LoglevelTpi", String.valueOf(logLevelTpi));
        logLevelPic = defaultLogLevel;
        preferences.putStringValue("LoglevelPic", String.valueOf(logLevelPic));
        logLevelProt = defaultLogLevel;
        preferences.putStringValue("LoglevelProt", String.valueOf(logLevelProt));
        logLevelSky = defaultLogLevel;
        preferences.putStringValue("LoglevelSky", String.valueOf(logLevelSky));
        logLevelBTMes = defaultLogLevel;
        preferences.putStringValue("LoglevelBtMes", String.valueOf(logLevelBTMes));
        logLevelActivi = defaultLogLevel;
        preferences.putStringValue("LoglevelActivi", String.valueOf(logLevelActivi));
        logLevelDocume = defaultLogLevel;
        preferences.putStringValue("LoglevelDOCUME", String.valueOf(logLevelDocume));
    }

    /**
     * Delegates to newResetSyncStatusRoutine.
     */
    @Override
    public int resetSyncStatusRoutine(UploadStatus statusToReset, UploadStatus newStatus) {
        return newResetSyncStatusRoutine(statusToReset, newStatus);
    }


    /**
     * Uses the same keys as resetLogLevels with the given level. There is no range check, so any
     * int is stored and used by isLogLevelAllowed.
     */
    @Override
    public void setAllLogLevels(int level) {
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        logLevelFlex = level;
        preferences.putStringValue("LoglevelFlex", String.valueOf(logLevelFlex));
        logLevelPlan = level;
        preferences.putStringValue("LoglevelPlan", String.valueOf(logLevelPlan));
        logLevelQP = level;
        preferences.putStringValue("LoglevelQP", String.valueOf(logLevelQP));
        logLevelFProtB = level;
        preferences.putStringValue("LoglevelFProtB", String.valueOf(logLevelFProtB));
        logLevelCrash = level;
        preferences.putStringValue("LoglevelCrash", String.valueOf(logLevelCrash));
        logLevelTts = level;
        preferences.putStringValue("LoglevelTts", String.valueOf(logLevelTts));
        logLevelUI = level;
        preferences.putStringValue("LoglevelUI", String.valueOf(logLevelUI));
        logLevelTtsLo = level;
        preferences.putStringValue("LoglevelTtsLo", String.valueOf(logLevelTtsLo));
        preferences.putStringValue("LoglevelServer", String.valueOf(logLevelServer));
        logLevelServer = level;
        preferences.putStringValue("LoglevelServer", String.valueOf(logLevelServer));
        logLevelText = level;
        preferences.putStringValue("LoglevelText", String.valueOf(logLevelText));
        logLevelIS = level;
        preferences.putStringValue("LoglevelIS", String.valueOf(logLevelIS));
        logLevelLogin = level;
        preferences.putStringValue("LoglevelLogin", String.valueOf(logLevelLogin));
        logLevelTpi = level;
        preferences.putStringValue("LoglevelTpi", String.valueOf(logLevelTpi));
        logLevelPic = level;
        preferences.putStringValue("LoglevelPic", String.valueOf(logLevelPic));
        logLevelProt = level;
        preferences.putStringValue("LoglevelProt", String.valueOf(logLevelProt));
        logLevelSky = level;
        preferences.putStringValue("LoglevelSky", String.valueOf(logLevelSky));
        logLevelBTMes = level;
        preferences.putStringValue("LoglevelBtMes", String.valueOf(logLevelBTMes));
        logLevelActivi = level;
        preferences.putStringValue("LoglevelActivi", String.valueOf(logLevelActivi));
        logLevelDocume = level;
        preferences.putStringValue("LoglevelDOCUME", String.valueOf(logLevelDocume));
    }

    /**
     * Finds the type by name, and an unknown name is logged and ignored. For a known type the
     * field and its preference key are updated together; a type without a case is left unchanged.
     */
    @Override
    public void setLogLevel(String logging, int logLevel) {
        LogType logType = LogType.getLogType(logging);
        if (logType == null) {
            Log.d(TAG, String.format("setLogLevel(String logging, int loglevel) log level not handled %s for type %d", logging, logLevel));
            return;
        }
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        switch (logType) {
            case FLEX: {
                logLevelFlex = logLevel;
                preferences.putStringValue("LoglevelFlex", String.valueOf(logLevelFlex));
                break;
            }
            case PLAN: {
                logLevelPlan = logLevel;
                preferences.putStringValue("LoglevelPlan", String.valueOf(logLevelPlan));
                break;
            }
            case QP: {
                logLevelQP = logLevel;
                preferences.putStringValue("LoglevelQP", String.valueOf(logLevelQP));
                break;
            }
            case PROT_BINARY: {
                logLevelFProtB = logLevel;
                preferences.putStringValue("LoglevelFProtB", String.valueOf(logLevelFProtB));
                break;
            }
            case CRASH: {
                logLevelCrash = logLevel;
                preferences.putStringValue("LoglevelCrash", String.valueOf(logLevelCrash));
                break;
            }
            case TRIP_TRACKING: {
                logLevelTts = logLevel;
                preferences.putStringValue("LoglevelTts", String.valueOf(logLevelTts));
                break;
            }
            case UI: {
                logLevelUI = logLevel;
                preferences.putStringValue("LoglevelUI", String.valueOf(logLevelUI));
                break;
            }
            case TRIP_TRACKING_LOCS: {
                logLevelTtsLo = logLevel;
                preferences.putStringValue("LoglevelTtsLo", String.valueOf(logLevelTtsLo));
                break;
            }
            case SERVER: {
                logLevelServer = logLevel;
                preferences.putStringValue("LoglevelServer", String.valueOf(logLevelServer));
                break;
            }
            case TEXT: {
                logLevelText = logLevel;
                preferences.putStringValue("LoglevelText", String.valueOf(logLevelText));
                break;
            }
            case IS: {
                logLevelIS = logLevel;
                preferences.putStringValue("LoglevelIS", String.valueOf(logLevelIS));
                break;
            }
            case LOGIN: {
                logLevelLogin = logLevel;
                preferences.putStringValue("LoglevelLogin", String.valueOf(logLevelLogin));
                break;
            }
            case TPI: {
                logLevelTpi = logLevel;
                preferences.putStringValue("LoglevelTpi", String.valueOf(logLevelTpi));
                break;
            }
            case PIC: {
                logLevelPic = logLevel;
                preferences.putStringValue("LoglevelPic", String.valueOf(logLevelPic));
                break;
            }
            case PROT: {
                logLevelProt = logLevel;
                preferences.putStringValue("LoglevelProt", String.valueOf(logLevelProt));
                break;
            }
            case SKY: {
                logLevelSky = logLevel;
                preferences.putStringValue("LoglevelSky", String.valueOf(logLevelSky));
                break;
            }
            case BT_MESSAGE: {
                logLevelBTMes = logLevel;
                preferences.putStringValue("LoglevelBtMes", String.valueOf(logLevelBTMes));
                break;
            }
            case ACTIVITY: {
                logLevelActivi = logLevel;
                preferences.putStringValue("LoglevelActivi", String.valueOf(logLevelActivi));
                break;
            }
            case DOCUMENT: {
                logLevelDocume = logLevel;
                preferences.putStringValue("LoglevelDOCUME", String.valueOf(logLevelDocume));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs only when isFlagFifteen is true. It takes a batch from getBatchedSkySyncLoggings, which
     * marks it UPLOADING, drops null entries and entries whose level value exceeds their type's
     * threshold, and then sends each remaining entry alone with a callback from getLogCallBack. An
     * empty batch, before or after filtering, is logged and the method returns.
     */
    @Override
    public void syncBatchLogging(int fetchSize) {
        boolean isLogSyncEnabled = GeneralSettings.getInstance().isFlagFifteen();
        Log.i(TAG, "syncBatchLogging called log(List<LoggingInfo> loggingInfoList) : isLogSyncEnabled = " + isLogSyncEnabled);

        if (isLogSyncEnabled) {
            List<LoggingInfo> loggingInfoList = getBatchedSkySyncLoggings(fetchSize);
            if (loggingInfoList.isEmpty()) {
                android.util.Log.e(TAG, "syncBatchLogging: has empty batch");
                return;
            }

            List<LoggingInfo> collectedLogging = loggingInfoList.stream().filter(Objects::nonNull).filter(info -> isLogLevelAllowed(info)).collect(Collectors.toList());
            if (collectedLogging.isEmpty()) {
                android.util.Log.e(TAG, "syncBatchLogging: has empty batch after loglevel filter");
                return;
            }

                Log.i(TAG, "Log :fetch logbatch from DB log(List<LoggingInfo>): " + collectedLogging.size());
                collectedLogging.forEach(info -> {
                    Callback callBack = getLogCallBack(info);
                    loggingCommunication.sendLogMessage(info, callBack);
                });



        } else {
            android.util.Log.e(TAG, "syncBatchLogging: Not Sending log as setting not active");
        }
    }


    /**
     * Reads up to 1000 SkySync rows before checking isFlagFifteen, then sends them as one message
     * whose callback covers everything up to the last entry's timestamp. Nothing is sent when the
     * list is empty or the flag is false.
     */
    @Override
    public void syncLoggings() {
        List<LoggingInfo> loggingInfoList = getSkySyncLoggings();

        boolean isLogSyncEnabled = GeneralSettings.getInstance().isFlagFifteen();
        Log.i(TAG, "syncLoggings() : isLogSyncEnabled = " + isLogSyncEnabled);

        if (!loggingInfoList.isEmpty() && isLogSyncEnabled) {
            Callback callback = getSyncLogCallBack(loggingInfoList.get(loggingInfoList.size() - 1));
            loggingCommunication.sendSynchronizeLogMessage(loggingInfoList, callback);
        } else {
            Log.i(TAG, "Android Log : syncLoggings()");
        }
    }

    /**
     * Writes server status for the listed entries, matched by timestamp alone, as 2 for SENT, 0
     * for NOT_SENT and 1 for UPLOADING; other statuses return true without a change. Returns true
     * when at least one row changed.
     */
    @Override
    public boolean updateLogServerSync(List<LoggingInfo> loggingInfoList, UploadStatus status) {
        int row = 0;
        switch (status) {
            case SENT:
                android.util.Log.e(TAG, "updateLogServerSync: SENT");
                row = 2;
                break;
            case NOT_SENT:
                android.util.Log.e(TAG, "updateLogServerSync: NOT SENT");
                row = 0;
                break;
            case UPLOADING:
                android.util.Log.e(TAG, "updateLogServerSync: Uploading");
                row = 1;
                break;
            default:
                return true;
        }

        List<Long> timeStamp = loggingInfoList.stream().map(LoggingInfo::getTimestamp).collect(Collectors.toList());
        Log.d(TAG, "updateLogServerSync timestamps size : " + timeStamp.size());
        recursionIndex = 0;
        int rowUpdated = updateSyncStatus(timeStamp, row);
        return rowUpdated > 0;
    }

    // update the server sync status up to the timestamp of the current file's last loggingInfo
    public boolean updateLogServerSyncUpTo(LoggingInfo latestLoggingInfoForThisFileBatch, LogType logType, UploadStatus status) {
        // A null entry is a no-op that returns true; otherwise the type name comes from the entry
        // itself.
        if(latestLoggingInfoForThisFileBatch==null){
            return true;
        }else
            return updateLogServerSyncUpto(status, latestLoggingInfoForThisFileBatch.getTimestamp(), latestLoggingInfoForThisFileBatch.getLogType().getName());
    }

    /**
     * Updates the server status of one type up to a timestamp, passing a new value and a where
     * value as strings: SENT ("2","1"), NOT_SENT ("0","1"), UPLOADING ("1","0"). SENT and NOT_SENT
     * pass "1", the number updateLogServerSync writes for UPLOADING, and UPLOADING passes "0", the
     * number written for NOT_SENT. More than 999 updated rows trigger clearLogRecords, as in
     * updateLogSkySyncUpto, and it returns true when any row changed.
     */
    @Override
    public boolean updateLogServerSyncUpto(UploadStatus status, long timeStampOfAnyInfo, String logType) {
        int row = 0;
        String valueToSet = "1";
        String whereValue = "1";
        switch (status) {
            case SENT:
                android.util.Log.e(TAG, "updateLogServerSync: SENT");
                row = 2;
                whereValue = "1";
                valueToSet = Integer.toString(row);
                break;
            case NOT_SENT:
                android.util.Log.e(TAG, "updateLogServerSync: NOT SENT");
                row = 0;
                whereValue = "1";
                valueToSet = Integer.toString(row);
                break;
            case UPLOADING:
                row = 1;
                whereValue = "0";
                valueToSet = Integer.toString(row);
                android.util.Log.e(TAG, "updateLogServerSync: Uploading");
                break;
            default:
                return true;
        }

        String timeStamp = Long.toString(timeStampOfAnyInfo);
        int rowUpdated = loggingDatabaseHelper.updateServerSyncStatusUpTo(valueToSet, whereValue, timeStamp, logType);
        if (rowUpdated > 999) {
            Log.d(TAG, "cleaning db cause there are too many loggings " + rowUpdated);
            getInstance().clearLogRecords(ServerCommunicationControl.getInstance().isCommunicationAllowed());
        }
        return rowUpdated > 0;
    }

    /**
     * Callback that keeps the exact entries of an upload and updates their server status by
     * timestamp; uniqueFunctionCode returns the fixed value 22.
     */
    public static class SendLogFileCommunicationCallback implements Callback {
        final List<LoggingInfo> loggingInfoList;

        public SendLogFileCommunicationCallback(List<LoggingInfo> loggingInfoList) {
            this.loggingInfoList = loggingInfoList;
        }

        @Override
        public boolean onFailure(CommChannel commChannel, BigInteger requestId) {
            getInstance().updateLogServerSync(loggingInfoList, UploadStatus.NOT_SENT);
            return true;
        }


        /**
         * Reverts the entries to NOT_SENT. It also clears the stored auth token and asks for
         * validation when the code is 401, or any 4xx while the stored token is already empty.
         * Example: a 403 with a token present keeps the token, while a 403 with none stored resets
         * it and revalidates.
         */
        @Override
        public boolean onFailure(CommChannel commChannel, BigInteger requestId, RequestError requestError) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "error while sending the logs via webservice  ");
            getInstance().updateLogServerSync(loggingInfoList, UploadStatus.NOT_SENT);
            if (requestError != null && (requestError.getHttpCode() == 401 ||
                    (requestError.getHttpCode() >= 400 && requestError.getHttpCode() <= 499 && "".equals(EncryptedPrefsHolder.Companion.getEncryptedPrefs().getString("AuthToken", ""))))) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "error while sending the logs via webservice  "+requestError.toString());
                EncryptedPrefsHolder.Companion.getEncryptedPrefs().edit().putString("AuthToken", "").apply();
                ServerCommunicationControl.getInstance().validateAuthToken();
            }
            return true;
        }

        /**
         * Flat pairs in entry order, as timestamp1, type1, timestamp2, type2 and so on; a null
         * list gives an empty array.
         */
        @Override
        public Object[] callbackArguments() {
            List<Object> objects = new ArrayList<>();
            if (loggingInfoList != null) {
                for (LoggingInfo info : loggingInfoList) {
                    objects.add(info.getTimestamp());
                    objects.add(info.getLogType().getName());
                }
            }
            return objects.toArray();
        }

        @Override
        public void onSuccess(CommChannel commChannel, BigInteger requestId) {
            getInstance().updateLogServerSync(loggingInfoList, UploadStatus.SENT);
        }

        @Override
        public int uniqueFunctionCode() {
            return 22;
        }
    }


    /**
     * Callback that keeps only a timestamp and a type name, so it covers every row of that type up
     * to the timestamp; uniqueFunctionCode returns the fixed value 23.
     */
    public static class SendLogFileImprovedCommunicationCallback implements Callback {
        final long latestLoggingInfoTimestamp;
        final String logTypeName;

        /**
         * A null entry gives a timestamp of 0 and the type name "UNKNOWN".
         */
        public SendLogFileImprovedCommunicationCallback(LoggingInfo lastLoggingInfoForThisFileBatch) {
            if(lastLoggingInfoForThisFileBatch!=null) {
                this.latestLoggingInfoTimestamp = lastLoggingInfoForThisFileBatch.getTimestamp();
                this.logTypeName = lastLoggingInfoForThisFileBatch.getLogType().getName();
            }else {
                //should not happen
                this.latestLoggingInfoTimestamp = 0;
                this.logTypeName = "UNKNOWN";
            }
        }

        @Override
        public boolean onFailure(CommChannel commChannel, BigInteger requestId) {
            getInstance().updateLogServerSyncUpto(UploadStatus.NOT_SENT, latestLoggingInfoTimestamp,logTypeName);
            return true;
        }


        /**
         * Same token handling as the list-based callback, with the revert done up to the stored
         * timestamp.
         */
        @Override
        public boolean onFailure(CommChannel commChannel, BigInteger requestId, RequestError requestError) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "error while sending the logs via webservice  ");
            getInstance().updateLogServerSyncUpto(UploadStatus.NOT_SENT, latestLoggingInfoTimestamp,logTypeName);
            if (requestError != null && (requestError.getHttpCode() == 401 ||
                    (requestError.getHttpCode() >= 400 && requestError.getHttpCode() <= 499 && "".equals(EncryptedPrefsHolder.Companion.getEncryptedPrefs().getString("AuthToken", ""))))) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "error while sending the logs via webservice  "+requestError.toString());
                EncryptedPrefsHolder.Companion.getEncryptedPrefs().edit().putString("AuthToken", "").apply();
                ServerCommunicationControl.getInstance().validateAuthToken();
            }
            return true;
        }

        /**
         * Returns the timestamp and then the type name, the same order as the second constructor's
         * parameters.
         */
        @Override
        public Object[] callbackArguments() {
            List<Object> objects = new ArrayList<>();
            objects.add(latestLoggingInfoTimestamp);
            objects.add(logTypeName);
            return objects.toArray();
        }

        @Override
        public void onSuccess(CommChannel commChannel, BigInteger requestId) {
            getInstance().updateLogServerSyncUpto(UploadStatus.SENT, latestLoggingInfoTimestamp,logTypeName);
        }

        @Override
        public int uniqueFunctionCode() {
            return 23;
        }

        /**
         * Used by getSendLogFileImprovedCommunicationCallback when the timestamp and type name are
         * already known.
         */
        public SendLogFileImprovedCommunicationCallback(long latestLoggingInfoTimestamp, String logTypeName) {
            this.latestLoggingInfoTimestamp = latestLoggingInfoTimestamp;
            this.logTypeName = logTypeName;
        }
    }
}
