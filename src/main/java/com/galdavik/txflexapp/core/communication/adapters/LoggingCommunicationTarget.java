/*
 * Declares sending log entries: one built from type, description and text with a sendDirect flag,
 * one prebuilt LoggingInfo, or a batch for synchronization, the last two reporting through a
 * Callback.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import app.comm.callback.Callback;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LoggingInfo;

import java.util.List;

public interface LoggingCommunicationTarget {
    void sendLogMessage(LogType logType, String description, String message, boolean sendDirect);

    void sendLogMessage(LoggingInfo loggingInfo, Callback callback);

    void sendSynchronizeLogMessage(List<LoggingInfo> loggingInfos, Callback callback);
}
