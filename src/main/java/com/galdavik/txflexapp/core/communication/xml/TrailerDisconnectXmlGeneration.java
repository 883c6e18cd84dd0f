/*
 * Builds the TrailerDisconnect XML message, whose only child is a SessionId, and returns null
 * after logging any exception.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class TrailerDisconnectXmlGeneration extends XmlGenerationBase {
    private static final String NODE_SESSION_ID = "SessionId";
    private static final String NODE_TRAILER_DISCONNECT = "TrailerDisconnect";
    private static final String TAG = TrailerDisconnectXmlGeneration.class.getSimpleName();

    /**
     * This no-argument overload sends -1 as the session id, which gives <SessionId>-1</SessionId>
     * inside the message.
     */
    public static String generateTrailerDisconnectMessage() {
        return generateTrailerDisconnectMessage(-1L);
    }

    public static String generateTrailerDisconnectMessage(long sessionId) {
        String result = null;

        try {
            final Node trailerDisconnectNode = addObjectNode(NODE_TRAILER_DISCONNECT, getRootNode());
            // The session id element is always present, and String.valueOf writes plain decimal,
            // so 123 becomes "123".
            addValueNode(NODE_SESSION_ID, String.valueOf(sessionId), trailerDisconnectNode);
            result = getNodeText(trailerDisconnectNode);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in generateTrailerDisconnectMessage.", e);
        }

        return result;
    }
}
