/*
 * Builds the StopActivity XML message with an action id and an end timestamp, and returns null
 * after logging if building the XML fails.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class StopActivityXmlGeneration extends XmlGenerationBase {
    private static final String TAG = StopActivityXmlGeneration.class.getSimpleName();

    public static String generateStopActivity(long endTimeStamp, long actionId) {
        String result = null;
        try {
            Node root = getRootNode();
            Node stopActivityNode = addObjectNode("StopActivity", root);
            // Unlike StartActivity, no protocol version check applies here. Both long values go
            // through the long overload and are written in decimal.
            addValueNode("ActionID", actionId, stopActivityNode);
            addValueNode("Timestamp", endTimeStamp, stopActivityNode);
            result = getNodeText(stopActivityNode);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of generateStopActivity.", e);
        }
        return result;
    }
}
