/*
 * Extends ILoggingController with operations for stored log records: fetching them in limited
 * pages after a timestamp and key, clearing them, and tracking their upload sync status. It also
 * covers per-type log levels, logging a whole list at once, and log file requests.
 */
package com.galdavik.txflexapp.logging;

import app.codes.UploadStatus;
import app.comm.callback.Callback;

import java.util.List;
import java.util.Set;

public interface ISkyLoggingController extends ILoggingController {
    List<LoggingInfo> fetchAllLogs(long limit, long afterTimestamp, long afterKey);

    Set<LogType> getAllLogTypes();

    Callback getLogCallBack(LoggingInfo loggingInfo);

    Callback getSyncLogCallBack(LoggingInfo loggingInfo);

    void fetchRecordsToSendFile(Set<LogType> logTypes);

    int clearLogRecords(boolean fullSync);

    boolean updateLogServerSyncUpto(UploadStatus uploadStatus, long latestTrackerEpochSeconds,
            String dummyLatestTrackerOrErrorLogTrackerId);

    int resetSyncStatusRoutine(UploadStatus nextState, UploadStatus till);

    void cleanUpLoggings();

    boolean initializeLogLevels();

    /**
     * A level passes when this value is at or above the line's LogLevel.getValue(), because a
     * higher LogLevel number lets more messages through.
     */
    int getLogLevel(LogType logType);

    void setLogLevel(String loggingStr, int logVal);

    void setAllLogLevels(int level);

    void resetLogLevels();

    /**
     * The batching logger passes its batch list to a list log call and clears that same list right
     * after the call returns.
     */
    void log(List<LoggingInfo> loggingInfo);

    boolean updateLogServerSync(List<LoggingInfo> loggingInfo, UploadStatus uploadStatus);

    void resetLogFilesRequestedFlag();
}
