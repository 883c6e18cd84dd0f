/*
 * Turns LoggingInfo records into XML log lines, either one at a time or as a batch for
 * synchronization. Both public methods filter each record by comparing the level LoggingController
 * holds for its log type with the record's own level, and pass the records that pass to one
 * builder, which picks the element layout by protocol version. A single message is rendered from
 * root's first child; a batch is rendered from the root itself and then has the root tags cut from
 * the text. Exceptions are logged, and a null result means nothing to send.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingInfo;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.List;

import org.w3c.dom.Node;

public final class LoggingXmlGeneration extends XmlGenerationBase {
    private static final String TAG = LoggingXmlGeneration.class.getSimpleName();

    private static final String NODE_LOG_FILE = "LogFile";
    private static final String NODE_LOG_DATE = "LogDate";
    private static final String NODE_LOG_DATA = "LogData";
    private static final String NODE_LOG_LEVEL = "LogLevel";

    public static String generateLogMessage(LoggingInfo loggingInfo) {
        final String tid = Thread.currentThread().getName();
        // The current thread is renamed for the length of the call; the finally block restores the
        // original name even when generation throws.
        Thread.currentThread().setName("generateLogMessage_" + tid);
        String result = null;

        try {
            final Node rootNode = getRootNode();

            // A record passes when the controller level is at least the record's level: with
            // controller level 3, a record at level 2 or 3 is sent, while a record at 4 yields
            // null.
            if (LoggingController.getInstance().getLogLevel(loggingInfo.getLogType()) >= loggingInfo.getLogLevel().getValue()) {
                generateSingularLogMessage(rootNode, loggingInfo);
                final Node itemNode = rootNode.getFirstChild();

                result = XmlGenerationBase.getNodeText(itemNode);
                Log.v(TAG, "Sending logmessage: " + result);
            } else {
                Log.v(TAG, "Not sending logmessage due to loglevel");
            }
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of " +
                    "generateLogMessage.", e);
        } finally {
            Thread.currentThread().setName(tid);
        }

        return result;
    }

    public static String generateSynchronizeLogMessage(List<LoggingInfo> loggingInfoList) {
        String result = null;

        try {
            // An empty list returns null without building anything.
            if (!loggingInfoList.isEmpty()) {
                final Node node = getRootNode();

                for (LoggingInfo loggingInfo : loggingInfoList) {
                    if (LoggingController.getInstance().getLogLevel(loggingInfo.getLogType()) >= loggingInfo.getLogLevel().getValue()) {
                        generateSingularLogMessage(node, loggingInfo);
                    }
                }
                result = XmlGenerationBase.getNodeText(node);
                // Strip the enclosing root element
                result = new StringBuilder().append(result.substring("<root>".length(), result.length() - 7)).toString();
                Log.d(TAG, "Generating sync logmessage: " + result);
            }
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of " +
                    "generateSynchronizeLogMessage.", e);
        }

        return result;
    }

    private static void generateSingularLogMessage(final Node node, final LoggingInfo loggingInfo) {
        // Version 1 writes LogLine with the date in seconds shifted by the Y2K epoch offset and
        // the log type name prefixed to the text; otherwise, below version 5, LogLine_V2 takes
        // plain seconds and a LogFile; from version 5 on, LogLine_V3 takes the date in
        // milliseconds.
        if (ProtocolVersions.is(1)) {
            final Node logNode = XmlGenerationBase.addObjectNode("LogLine", node);

            XmlGenerationBase.addValueNode(NODE_LOG_LEVEL, loggingInfo.getLogLevel().getValue(), logNode);
            // Integer division truncates before the offset is added, so a timestamp of 1500 ms
            // gives 1 second plus Y2K_EPOCH_MILLIS / 1000.
            XmlGenerationBase.addValueNode(NODE_LOG_DATE, (loggingInfo.getTimestamp() / 1000) + TimeUtility.Y2K_EPOCH_MILLIS / 1000, logNode);
            XmlGenerationBase.addValueNode(NODE_LOG_DATA, loggingInfo.getLogType().getName() + " - " + loggingInfo.getLogging(), logNode);
        } else if (ProtocolVersions.below(5)) {
            final Node logNode = XmlGenerationBase.addObjectNode("LogLine_V2", node);

            XmlGenerationBase.addValueNode(NODE_LOG_LEVEL, loggingInfo.getLogLevel().getValue(), logNode);
            XmlGenerationBase.addValueNode(NODE_LOG_DATE, (loggingInfo.getTimestamp() / 1000), logNode);
            XmlGenerationBase.addValueNode(NODE_LOG_DATA, loggingInfo.getLogging(), logNode);
            XmlGenerationBase.addValueNode(NODE_LOG_FILE, createLogFileName(loggingInfo), logNode);
        } else {
            final Node logNode = XmlGenerationBase.addObjectNode("LogLine_V3", node);

            XmlGenerationBase.addValueNode(NODE_LOG_LEVEL, loggingInfo.getLogLevel().getValue(), logNode);
            XmlGenerationBase.addValueNode(NODE_LOG_DATE, (loggingInfo.getTimestamp()), logNode);
            XmlGenerationBase.addValueNode(NODE_LOG_DATA, loggingInfo.getLogging(), logNode);
            XmlGenerationBase.addValueNode(NODE_LOG_FILE, createLogFileName(loggingInfo), logNode);
        }
    }

    private static String createLogFileName(LoggingInfo loggingInfo) {
        return loggingInfo.getLogType().getName();
    }
}
