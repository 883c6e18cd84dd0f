/*
 * Routes log text from static callers through one lazily built instance. Each entry becomes a
 * LoggingInfo and goes to logcat, and also to the raw text file while FlexApplication.initialized
 * is true. Unless told to stay local, it then goes to the injected logging controller: on a fresh
 * thread for crash types, or through AsyncLogger for other non-protocol types. Shared static state
 * is the volatile instance, the rawLogFile handle and the FlexApplication.initialized flag, which
 * deleteRawLogFile flips. getInstance resolves rawLogFile, so the first logging call prepares the
 * file. Helpers also turn exceptions, stack traces, bundles and display rotation into log lines.
 */
package com.galdavik.txflexapp.logging;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;

import com.galdavik.txflexapp.files.DirectoryProvider;

import app.flex.FlexApplication;

import app.database2.KpiMetrics;

import app.presenter.provider.BluetoothMessageStoreImpl;

import app.presenter.provider.ServerSendStoreImpl;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;

import org.apache.commons.io.FileUtils;

import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogUtility {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the injected object is fully published.
     */
    private static volatile LogUtility instance;

    private static final String TAG_SEPARATOR = ": ";
    private static final String UNKNOWN = "unknown";
    private static final String ORIENTATION_PORTRAIT = "ORIENTATION_PORTRAIT";
    private static final String ORIENTATION_LANDSCAPE = "ORIENTATION_LANDSCAPE";
    private static final String ROTATION_0 = "ROTATION_0";
    private static final String ROTATION_90 = "ROTATION_90";
    private static final String ROTATION_180 = "ROTATION_180";
    private static final String ROTATION_270 = "ROTATION_270";
    /**
     * Filled by LogUtility_MembersInjector, which sits in the same package and assigns this field
     * directly, so it cannot be private.
     */
    protected ILoggingController loggingController;

    /**
     * Set only by checkOrCreateRawLogFile; logToRawLogFile and deleteRawLogFile read it and check
     * exists() before touching the file.
     */
    private static File rawLogFile;


    /**
     * Writes one separate entry per given type with the same text; with no types nothing is
     * logged.
     */
    public static void log(LogLevel logLevel, String logString, LogType... logTypes) {
        for (LogType logType : logTypes) {
            LogUtility.log(logLevel, logType, logString);
        }
    }

    public static void log(LogLevel logLevel, LogType logType, Exception exception) {
        LogUtility.log(logLevel, logType, Log.getStackTraceString(exception));
    }

    public static void log(LogLevel logLevel, LogType logType, String logString) {
        getInstance().logPrivate(logLevel, logType, logString);
    }

    /**
     * With hasToBeCached true the entry reaches only logcat and the raw file; see
     * logPrivateInternal.
     */
    public static void log(LogLevel logLevel, LogType logType, String logString, boolean hasToBeCached) {
        getInstance().logPrivate(logLevel, logType, logString, hasToBeCached);
    }

    /**
     * Prefixes the tag, e.g. tag "Sync" and text "started" becomes "Sync: started".
     */
    public static void log(String tag, LogLevel logLevel, LogType logType, String logString) {
        LogUtility.log(logLevel, logType, tag + TAG_SEPARATOR + logString);
    }

    public static void log(String tag, LogLevel logLevel, String logString, LogType... logTypes) {
        LogUtility.log(logLevel, tag + TAG_SEPARATOR + logString, logTypes);
    }

    public static void logFlexLogs(String tag, String logString) {
        LogUtility.log(tag, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, logString);
    }

    /**
     * The appended trace comes from the current thread, so its first frames are this logging code
     * itself before the caller's frames.
     */
    public static void logWithTrace(LogLevel logLevel, LogType logType, String logString) {
        LogUtility.getInstance().logPrivate(logLevel, logType, logString + printCurrentStackTrace());
    }

    public static void logWithTrace(String tag, LogLevel logLevel, LogType logType, String logString) {
        LogUtility.log(tag, logLevel, logType, logString + printCurrentStackTrace());
    }

    /**
     * Output is " - StackTrace: " followed by one frame per line, each ending in a newline.
     */
    public static String printCurrentStackTrace() {
        StringBuilder sb = new StringBuilder();

        sb.append(" - " + "StackTrace: ");

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement traceElement : stackTrace) {
            sb.append(traceElement.toString()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Uses only the frames recorded in the given exception, without its message or cause chain.
     */
    public static String printCurrentStackTrace(Exception e) {
        StringBuilder sb = new StringBuilder();

        sb.append(" - " + "StackTrace: ");

        StackTraceElement[] stackTrace = e.getStackTrace();

        for (StackTraceElement traceElement : stackTrace) {
            sb.append(traceElement.toString()).append("\n");
        }

        return sb.toString();
    }

    /**
     * An empty tag makes addTag add nothing, and the level is fixed at LOGLEVEL_ALWAYS.
     */
    public static void logException(LogType logType, String logString, Exception exception){
        logException("", LogLevel.LOGLEVEL_ALWAYS, logType, logString, exception);
    }

    public static void logException(String tag, LogType logType, String logString, Throwable exceptionInfo) {
        logException(tag, LogLevel.LOGLEVEL_ALWAYS, logType, logString, exceptionInfo);
    }

    /**
     * Crashlytics gets the exception first, then the same data is flattened into "tag: text,
     * Exception : <printed stack trace>" and sent through the normal path. Example: tag "Sync",
     * text "upload failed" gives "Sync: upload failed, Exception : java.io.IOException ...".
     * LoggingInfo later cuts the whole line to LOG_LINE_SIZE, so long traces are truncated. tag
     * and exceptionInfo must be non-null because addTag and addException dereference them.
     */
    public static void logException(String tag, LogLevel logLevel, LogType logType, String logString, Throwable exceptionInfo) {
        // Log the exception in Crashlytics
        CrashlyticsLogger.logException(tag, logType, logString, exceptionInfo);

        StringBuilder stringBuilder = new StringBuilder();

        addTag(stringBuilder, tag);
        stringBuilder.append(logString);                               // add the explanative text, tell where you are
        addException(stringBuilder, exceptionInfo);                    // add the exception's stack trace

        log(logLevel, logType, stringBuilder.toString());
    }

    public static void logException(String tag, LogLevel logLevel, LogType logType, String logString, Exception exception) {
        // The cast is what selects the Throwable overload; without it this call would resolve to
        // this same method and recurse forever.
        logException(tag, logLevel, logType, logString, (Throwable) exception);
    }

    /**
     * printStackTrace writes the exception's own line, its frames and any causes into the
     * StringWriter, and the whole buffer is appended.
     */
    private static void addException(StringBuilder stringBuilder, Throwable exceptionInfo){
        stringBuilder.append(", Exception : ");

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exceptionInfo.printStackTrace(pw);

        stringBuilder.append(sw);
    }

    /**
     * The separator is added only with a non-empty tag, so an untagged message does not start with
     * ": ".
     */
    private static void addTag(StringBuilder stringBuilder, String tag){
        if (!tag.isEmpty()){
            stringBuilder.append(tag);
            stringBuilder.append(TAG_SEPARATOR);
        }
    }


    /**
     * Private so instances come only from getInstance; the component fills loggingController here.
     */
    private LogUtility(){
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Points rawLogFile at "RawLog.txt" in the app utility directory and creates it empty if
     * absent. Any failure is only reported to logcat, and rawLogFile then keeps whatever value the
     * failed attempt left.
     */
    public static void checkOrCreateRawLogFile() {
        try {
            File logsDirectory = DirectoryProvider.getAppUtilityFilesDir(FlexApplication.getAppContext(), null);
            rawLogFile = new File(logsDirectory.getAbsolutePath() + File.separator + "RawLog.txt");
            if (!rawLogFile.exists()) {
                rawLogFile.createNewFile();
            }
            Log.i(LogUtility.class.getSimpleName(), "checkOrCreateRawLogFile() --> Raw log file path @ " + rawLogFile.getAbsolutePath());
        } catch (Exception ex) {
            Log.e(LogUtility.class.getSimpleName(), "checkOrCreateRawLogFile() --> " + ex.getMessage());
        }
    }

    /**
     * Deleting also flips FlexApplication.initialized, the flag logPrivateInternal checks before
     * writing raw lines. When no file exists, nothing is flipped and false is returned. This
     * expects checkOrCreateRawLogFile to have set rawLogFile first.
     */
    public static boolean deleteRawLogFile() {
        boolean success = false;
        if (rawLogFile.exists()) {
            FlexApplication.initialized = !FlexApplication.initialized; //toggle raw logging
            success = rawLogFile.delete();
        }
        return success;
    }

    public static void exportLoggings() {
        LogUtility.getInstance().loggingController.exportLoggings(false);
    }

    /**
     * Metrics are gathered before export, and lost-message counts are recorded only when positive.
     * Any failure here is caught and logged so that exportLoggings(true) still runs.
     */
    public static void exportLoggingsBeforeClearCache() {
        //Write App Metrics
        try {
            KpiMetrics.getInstance().updateCrashMetrics(false);
            //Calculate messages not transmitted from RM
            int lostMsgRm = ServerSendStoreImpl.getPendingCount();
            if (lostMsgRm > 0) {
                KpiMetrics.getInstance().updateRmLostMessages(RestService.ClearReason.clearByUser, lostMsgRm);
            }
            //Calculate messages not transmitted from BTM
            int lostMsgBtm = BluetoothMessageStoreImpl.getPendingCount();
            if (lostMsgBtm > 0) {
                KpiMetrics.getInstance().updateBtmLostMessages(lostMsgBtm);
            }
        } catch (Exception ex) {
            Log.e(LogUtility.class.getSimpleName(), "exportLoggingsBeforeClearCache() - failure to collect metrics--> " + ex.getMessage());
        }
        LogUtility.getInstance().loggingController.exportLoggings(true);

    }

    /**
     * AsyncLogger is the same queue logAsync feeds, so this pushes out entries still waiting
     * there.
     */
    public static void flush() {
        AsyncLogger.flush();
    }

    /**
     * The outer null check avoids locking on every log call, and the inner check stops two threads
     * from both building an instance. checkOrCreateRawLogFile runs inside the lock for every
     * thread that saw null outside it, so it can run more than once and re-resolve rawLogFile each
     * time.
     */
    private static LogUtility getInstance() {
        if (instance == null) {
            synchronized (LogUtility.class) {
                if (instance == null) {
                    // Published only once injected, so no thread sees a null controller.
                    LogUtility created = new LogUtility();
                    FlexApplication.getInstance().getComponent().inject(created);
                    instance = created;
                }
                checkOrCreateRawLogFile();
            }
        }
        return instance;
    }

    /**
     * Hands the entry to AsyncLogger and returns without waiting for the controller.
     */
    private void logAsync(LoggingInfo loggingInfo) {
        AsyncLogger.log(loggingInfo);
    }

    /**
     * Writes one UI line per key, or a single line for an empty or null bundle. Example: bundleTag
     * "extras", key "id" holding 5 gives "[logBundle] extras: Value[id] = 5".
     */
    public static void logBundle(String tag, String bundleTag, Bundle bundle) {
        String logMsg;
        if (bundle != null) {
            Set<String> keySets = bundle.keySet();
            if (keySets.isEmpty()) {
                logMsg = String.format("[logBundle] %s = empty", bundleTag);
                log(tag, LogLevel.LOGLEVEL_NORMAL, LogType.UI, logMsg);
            } else {
                for(String key: keySets){
                    logMsg = String.format("[logBundle] %s: Value[%s] = %s", bundleTag, key, String.valueOf(bundle.get(key)));
                    log(tag, LogLevel.LOGLEVEL_NORMAL, LogType.UI, logMsg);
                }
            }
        }else{
            logMsg = String.format("[logBundle] %s = null", bundleTag);
            log(tag, LogLevel.LOGLEVEL_NORMAL, LogType.UI, logMsg);
        }
    }

    private void logPrivate(LogLevel logLevel, LogType logType, String logString) {
        logPrivateInternal(logLevel, logType, logString, false);
    }

    /**
     * The flag arrives as overrideForCasualLogs but is passed on as hasToBeCached.
     */
    private void logPrivate(LogLevel logLevel, LogType logType, String logString, boolean overrideForCasualLogs) {
        logPrivateInternal(logLevel, logType, logString, overrideForCasualLogs);
    }

    /**
     * Building the LoggingInfo adds any connection prefix and truncates first, so every sink sees
     * the same text. Crash types are checked before protocol types, so a type that is both goes to
     * logSync. Protocol types that are not crash types stop after logcat and the raw file.
     */
    private void logPrivateInternal(LogLevel logLevel, LogType logType, String logString, boolean hasToBeCached) {
        LoggingInfo loggingInfo = new LoggingInfo(logLevel, logType, logString);
        logToLogcat(loggingInfo);
        if (FlexApplication.initialized) {
            logToRawLogFile(loggingInfo);
        }

        if (hasToBeCached) {
            return; //Only logcat and the raw log file, nothing is handed to the logging controller
        }

        if (logType.isCrashLog()) {
            logSync(loggingInfo);
        } else if (!logType.isAboutProtocol()) {
            logAsync(loggingInfo);
        }
    }

    /**
     * A new single-thread executor per call runs the controller write off the caller's thread.
     * shutdown lets that one queued task finish but accepts no more, and the caller does not wait
     * for it.
     */
    private void logSync(LoggingInfo loggingInfo) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> loggingController.log(loggingInfo));
        executorService.shutdown();
    }

    /**
     * The tag is the type name. Protocol types always log at verbose and crash types always at
     * error, whatever the level; other types map by level below.
     */
    private void logToLogcat(LoggingInfo loggingInfo) {
        LogType logType = loggingInfo.getLogType();
        String tag = logType.getName();
        String logMessage = loggingInfo.getLogging();

        if (logType.isAboutProtocol()) {
            Log.v(tag, logMessage);
            return;
        }

        if (logType.isCrashLog()){
            Log.e(tag, logMessage);
            return;
        }

        LogLevel logLevel = loggingInfo.getLogLevel();
        switch (logLevel) {
            case LOGLEVEL_NORMAL:
                Log.d(tag, logMessage);
                break;
            case LOGLEVEL_CRITICAL:
                Log.w(tag, logMessage);
                break;
            case LOGLEVEL_ALWAYS:
                Log.e(tag, logMessage);
                break;
            case LOGLEVEL_MAXIMUM:
                Log.v(tag, logMessage);
                break;
            case LOGLEVEL_CRITICAL_SEND_IMMEDIATELY:
                Log.w(tag, logMessage);
                break;
            case LOGLEVEL_INCREASED:
                Log.v(tag, logMessage);
                break;
            // An unmapped level logs only this notice under "LogUtility"; the message itself does
            // not reach logcat.
            default:
                Log.e("LogUtility", "Log level we don't handle: " + logLevel);
                break;
        }
    }

    /**
     * The stored timestamp counts milliseconds since 2000, so Y2K_EPOCH_MILLIS is added to build a
     * normal Date. Each line reads "<dd/MM/yyyy HH:mm:ss.SSS>: <text>" in UTC. On an empty file
     * UTF_16 writes a big-endian byte order mark before the first line; later appends use
     * UTF_16BE, which writes no mark, so the file keeps exactly one mark at its start.
     */
    private static void logToRawLogFile(LoggingInfo loggingInfo) {
        try {
            if (rawLogFile.exists()) {
                Date date = new Date(loggingInfo.getTimestamp() + TimeUtility.Y2K_EPOCH_MILLIS);
                String dateString = TimeUtility.formatDateUtc(date, LoggConstants.LOGLINE_DATE_PATTERN);
                dateString = String.format("%s: %s", dateString, loggingInfo.getLogging());
                FileUtils.writeStringToFile(rawLogFile, dateString + System.lineSeparator(), rawLogFile.length() == 0 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_16BE, true);
            }
        } catch (IOException e) {
            Log.e(LogUtility.class.getSimpleName(), "logToRawLogFile() --> " + e.getMessage());
        }
    }

    /**
     * Synchronized on the class, so concurrent batch-sync requests reach the controller one at a
     * time.
     */
    public static synchronized void syncBatchLoggings(int messagesToSend){
        android.util.Log.e("LogUtility", "syncBatchLoggings: called ");
        LogUtility.getInstance().loggingController.syncBatchLogging(messagesToSend);
    }

    public static void syncLoggings() {
        LogUtility.getInstance().loggingController.syncLoggings();
    }

    public static void logDisplayRotationState(Activity activity, String name) {
        LogUtility.logDisplayRotationState(name, activity, "");
    }

    /**
     * Combines three readings into one UI line: the requested orientation, the current display
     * rotation and the configuration orientation. Unlisted requested values fall back to their
     * number, e.g. unspecified shows as "-1". Example output: "resume: default display rotation:
     * ROTATION_90, configuration rotation: ORIENTATION_LANDSCAPE, requestedOrientation: Sensor".
     */
    public static void logDisplayRotationState(String name, Activity activity, String action) {
        String logMsg;
        Display display;

        int requestedOrientation = activity.getRequestedOrientation();
        String screenOrientation;
        switch (requestedOrientation) {
            case SCREEN_ORIENTATION_LANDSCAPE:
                screenOrientation = "Landscape";
                break;
            case SCREEN_ORIENTATION_PORTRAIT:
                screenOrientation = "Portrait";
                break;
            case SCREEN_ORIENTATION_USER:
                screenOrientation = "User";
                break;
            case SCREEN_ORIENTATION_SENSOR:
                screenOrientation = "Sensor";
                break;
            case SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                screenOrientation = "Sensor_Landscape";
                break;
            case SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                screenOrientation = "Sensor_Portrait";
                break;
            case SCREEN_ORIENTATION_USER_LANDSCAPE:
                screenOrientation = "User_Landscape";
                break;
            case SCREEN_ORIENTATION_USER_PORTRAIT:
                screenOrientation = "User_Portrait";
                break;
            default:
                screenOrientation = String.valueOf(requestedOrientation);
        }

        String defaultDisplayRotation;
        String cfgRot;

        // From API level R the activity's own display is read; earlier versions use the window
        // manager's default display.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            display = activity.getDisplay();
        }
        else{
            display = activity.getWindowManager().getDefaultDisplay();
        }

        int rotationDefaultDisplay = display.getRotation();
        switch (rotationDefaultDisplay) {
            case Surface.ROTATION_0:
                defaultDisplayRotation = ROTATION_0;
                break;
            case Surface.ROTATION_90:
                defaultDisplayRotation = ROTATION_90;
                break;
            case Surface.ROTATION_180:
                defaultDisplayRotation = ROTATION_180;
                break;
            case Surface.ROTATION_270:
                defaultDisplayRotation = ROTATION_270;
                break;
            default:
                defaultDisplayRotation = UNKNOWN;
                break;
        }

        int rotationFromConfiguration = activity.getResources().getConfiguration().orientation;
        switch (rotationFromConfiguration) {
            case Configuration.ORIENTATION_LANDSCAPE:
                cfgRot = ORIENTATION_LANDSCAPE;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                cfgRot = ORIENTATION_PORTRAIT;
                break;
            default:
                cfgRot = UNKNOWN;
                break;
        }

        // An empty action adds no separator, so the message then starts directly with "default
        // display rotation".
        if ( !action.isEmpty() ) {
            action += TAG_SEPARATOR;
        }
        logMsg = action + "default display rotation: " + defaultDisplayRotation + ", configuration rotation: " + cfgRot + ", requestedOrientation: " + screenOrientation;

        LogUtility.log(name, LogLevel.LOGLEVEL_NORMAL, LogType.UI, logMsg);
    }
}
