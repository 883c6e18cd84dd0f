/*
 * Sends log data over two channels. Server-bound log lines, log files and reset requests are
 * wrapped in message objects carrying the stored IMEI and sent through ServerCommunicationControl
 * without delay. LoggingInfo entries are turned into text by LoggingMessage and sent through
 * ObcCommunicationControl.sendLogging. Each send registers the caller's callback through the base
 * class and passes both the registration result and the callback itself to the channel.
 */
package com.galdavik.txflexapp.logging.adapters;

import app.comm.adapter.CommunicationAdapterBase;
import app.comm.adapter.LogSender;
import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.xml.messages.LoggingMessage;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.comm.callback.Callback;

import android.content.SharedPreferences;
import android.util.Log;

import com.galdavik.txflexapp.logging.LogFile;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogLine;
import com.galdavik.txflexapp.logging.LogLineBase;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingInfo;
import com.galdavik.txflexapp.logging.ResetLogRequest;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;

import java.util.List;

public class LoggingCommunicationSender extends CommunicationAdapterBase implements LogSender, LoggingCommunicationTarget {


    private static final String TAG = "LoggingCommunicationSender";

    /**
     * Reads the IMEI from plain preferences and the auth token from encrypted preferences. It then
     * builds a LogFile when isFile is set, or a LogLine otherwise, both tagged "flex" and with the
     * log type's name.
     */
    @Override
    public void sendLogMessage(LogType logType, String text, String timestamp, boolean isFile, Callback messageProcessor) {
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        SharedPreferences encryptedPrefs = EncryptedPrefsHolder.Companion.getEncryptedPrefs();
        String imeiTxsky;

        imeiTxsky = preferences.readString("ImeiTxsky", "");
        String authenticationToken = encryptedPrefs.getString("AuthToken", "");

        // Don't attempt to send anything without an IMEI
        if (null == imeiTxsky || imeiTxsky.isEmpty()) {
            // When no IMEI is stored, nothing is sent and the callback is neither registered nor
            // called.
            return;
        }

        // This line goes only to the Android log; the LogUtility call below records the send in
        // the app's own SERVER log.
        Log.d(TAG, String.format("Sending %s - (name: %s, timestamp: %s)",
                (isFile ? "logFile" : "logLine"),
                logType.getName(),
                timestamp));

        LogLineBase logPackage;
        if (isFile) {
            logPackage = new LogFile(
                    imeiTxsky, "flex", timestamp, logType.getName(), text, authenticationToken);
        } else {
            logPackage = new LogLine(
                    imeiTxsky, "flex", timestamp, logType.getName(), text, authenticationToken);
        }
        LogUtility.log(
                "LoggingCommunicationSender",
                LogLevel.LOGLEVEL_NORMAL,
                LogType.SERVER,
                " Logs Sync- sendLogMessage() to send logType : " + logType + " isFile: " + isFile
        );

        ServerCommunicationControl.getInstance().sendMessageNoDelay(logPackage, registerCallback(messageProcessor), messageProcessor,false);
    }

    @Override
    public void sendLogMessage(LoggingInfo loggingInfo, Callback messageProcessor) {
        String message = LoggingMessage.generateLogMessage(loggingInfo);
        if (null != message) {
            ObcCommunicationControl.getInstance().sendLogging(message, registerCallback(messageProcessor), messageProcessor);
        }
    }

    /**
     * This overload has no callback. It always throws.
     */
    public void sendLogMessage(LogType logType, String text, String timestamp, boolean isFile) {
        throw new UnsupportedOperationException("Not implemented for Flex with skyapp build config");
    }

    @Override
    public void resetLogRequest(Callback messageProcessor){
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // Uses the same stored IMEI as the device serial; when none is stored, an empty string is
        // sent.
        String imeTxsky = preferences.readString("ImeiTxsky","");
        ResetLogRequest resetLogRequest = new ResetLogRequest(imeTxsky);
        ServerCommunicationControl.getInstance().sendMessageNoDelay(resetLogRequest, registerCallback(messageProcessor),messageProcessor,false);
    }

    @Override
    public void sendSynchronizeLogMessage(List<LoggingInfo> loggingInfoList, Callback messageProcessor) {
        String message = LoggingMessage.generateSynchronizeLogMessage(loggingInfoList);
        if (null != message) {
            ObcCommunicationControl.getInstance().sendLogging(message, registerCallback(messageProcessor), messageProcessor);
        }
    }

}
