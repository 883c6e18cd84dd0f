/*
 * Contract for log exchange: resetting a log request, sending one log entry, a filtered log query
 * and a batch for synchronisation, each with a callback.
 */
package app.comm.adapter;

import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LoggingInfo;

import java.util.List;

import app.comm.callback.Callback;

public interface LogSender {
    void resetLogRequest(Callback callback);

    void sendLogMessage(LoggingInfo logToSend, Callback callback);

    void sendLogMessage(LogType upper, String logTypeFilter, String lastLogId, boolean getSmallerLogs, Callback callback);

    void sendSynchronizeLogMessage(List<LoggingInfo> logsToSend, Callback callback);
}
