/*
 * Converts LoggingInfo records into log-line XML for sending, either one at a time or as a batch.
 * Both generators keep only records whose level value is at or below the level configured for
 * their log type. appendLogLine picks one of three element layouts by protocol version. Failures
 * are logged and the generator returns null.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingInfo;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.List;

import org.w3c.dom.Node;

import com.galdavik.txflexapp.constants.ProtocolVersions;

/**
 * Logging for Sky
 */
public abstract class LoggingMessage extends XmlBuilder {

	private static final String LOG_TAG = "LoggingXmlGeneration";

	/**
	 * Supplies the LogFile element in the two newer layouts.
	 */
	public static String logTypeName(LoggingInfo loggingInfo) {
		return loggingInfo.getLogType().getName();
	}

	public static String generateLogMessage(LoggingInfo loggingInfo) {
		final Thread currentThread = Thread.currentThread();
		final String originalName = currentThread.getName();
		// The thread carries a prefixed name while the message is built, and the finally block
		// restores the original name whether or not generation throws.
		currentThread.setName("generateLogMessage_" + originalName);
		String xml = null;
		try {
			Node docRoot = XmlBuilder.createDocumentRoot();
			// Example: with level 3 configured for the type, a record of level 2 or 3 is sent,
			// while one of level 4 is skipped and the result stays null.
			if (LoggingController.getInstance().getLogLevel(loggingInfo.getLogType())
					>= loggingInfo.getLogLevel().getValue()) {
				appendLogLine(docRoot, loggingInfo);
				// Only the single log line is serialized, not the detached root that holds it.
				xml = XmlBuilder.toXmlString(docRoot.getFirstChild());
				Log.v(LOG_TAG, "Sending logmessage: " + xml);
			} else {
				Log.v(LOG_TAG, "Not sending logmessage due to loglevel");
			}
	    } catch (Exception e) {
			LogUtility.logException(
					LOG_TAG,
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in xmlgeneration of generateLogMessage.",
					e);
		} finally {
			currentThread.setName(originalName);
		}
		return xml;
	}

	public static void appendLogLine(Node docRoot, LoggingInfo loggingInfo) {
		Node messageNode;
		if (ProtocolVersions.is(1)) {
			messageNode = XmlBuilder.addElement("LogLine", docRoot);
			XmlBuilder.addIntElement("LogLevel", loggingInfo.getLogLevel().getValue(), messageNode);
			// Converts the millisecond timestamp (counted from 2000) to whole seconds before adding
			// the seconds from 1970 to 2000, so LogDate counts seconds since 1970.
			final long nowInEpochSec = loggingInfo.getTimestamp() / 1000;
			XmlBuilder.addLongElement(
					"LogDate",
					nowInEpochSec + TimeUtility.Y2K_EPOCH_MILLIS / 1000,
					messageNode);
			XmlBuilder.addTextElement(
					"LogData",
					loggingInfo.getLogType().getName() + " - " + loggingInfo.getLogging(),
					messageNode);
		} else if (ProtocolVersions.below(5)) {
			messageNode = XmlBuilder.addElement("LogLine_V2", docRoot);
			XmlBuilder.addIntElement("LogLevel", loggingInfo.getLogLevel().getValue(), messageNode);
			final long nowInEpochSec = loggingInfo.getTimestamp() / 1000;
			XmlBuilder.addLongElement("LogDate", nowInEpochSec, messageNode);
			XmlBuilder.addTextElement("LogData", loggingInfo.getLogging(), messageNode);
			XmlBuilder.addTextElement("LogFile", logTypeName(loggingInfo), messageNode);
		} else {
			messageNode = XmlBuilder.addElement("LogLine_V3", docRoot);
			XmlBuilder.addIntElement("LogLevel", loggingInfo.getLogLevel().getValue(), messageNode);
			// The newest layout keeps the raw timestamp in milliseconds rather than seconds.
			XmlBuilder.addLongElement("LogDate", loggingInfo.getTimestamp(), messageNode);
			XmlBuilder.addTextElement("LogData", loggingInfo.getLogging(), messageNode);
			XmlBuilder.addTextElement("LogFile", logTypeName(loggingInfo), messageNode);
		}
	}

	public static String generateSynchronizeLogMessage(List<LoggingInfo> data) {
		String xml = null;
		try {
			// An empty list returns null without building anything, and records filtered out by
			// level are left out of the batch.
			if (!data.isEmpty()) {
				Node rootNode = XmlBuilder.createDocumentRoot();
				for (LoggingInfo loggingInfo : data) {
					if (LoggingController.getInstance().getLogLevel(loggingInfo.getLogType())
							>= loggingInfo.getLogLevel().getValue()) {
						appendLogLine(rootNode, loggingInfo);
					}
				}
				xml = XmlBuilder.toXmlString(rootNode);
				// strip the surrounding <root> and </root> tags
				xml = "" + xml.substring(6, xml.length() -7);
				Log.d(LOG_TAG, "Generating sync logmessage: " + xml);
			}
	    } catch (Exception e) {
			LogUtility.logException("LoggingXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in xmlgeneration of generateSynchronizeLogMessage.", e);
		}				
		return xml;
	}	
}
