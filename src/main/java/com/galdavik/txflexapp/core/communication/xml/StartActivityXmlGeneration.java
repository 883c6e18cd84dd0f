/*
 * Serialises a StartActivity message that carries an action id and a start timestamp, and also a
 * feedback flag on newer protocols. It logs the failure and returns null if building the XML
 * throws.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class StartActivityXmlGeneration extends XmlGenerationBase {
    public final static String NODE_START_ACTIVITY = "StartActivity";
    private final static String NODE_ACTION_ID = "ActionID";
    private final static String NODE_TIMESTAMP = "Timestamp";
    private final static String NODE_GENERATE_FEEDBACK_COMPLETED = "GenerateFeedbackCompleted";
    private static final String TAG = StartActivityXmlGeneration.class.getSimpleName();

    /**
     * Both longs are written in decimal, and ActionID comes before Timestamp even though the
     * parameters arrive in the other order.
     */
    public static String generateStartActivity(long startTimeStamp, long actionId, boolean generateFeedbackCompleted) {
        String result = null;
        try {
            Node root = getRootNode();
            Node startActivityNode = addObjectNode(NODE_START_ACTIVITY, root);
            addValueNode(NODE_ACTION_ID, actionId, startActivityNode);
            addValueNode(NODE_TIMESTAMP, startTimeStamp, startActivityNode);
            // Older protocols get no GenerateFeedbackCompleted element at all. When it is written,
            // the boolean overload renders it as "true" or "false".
            if (ProtocolVersions.from(13)) {
                addValueNode(NODE_GENERATE_FEEDBACK_COMPLETED, generateFeedbackCompleted, startActivityNode);
            }
            result = getNodeText(startActivityNode);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in generateStartActivity.", e);
        }
        return result;
    }
}
