/*
 * Builds the TrailerConnect XML message naming a trailer and a session id, and returns null after
 * logging any exception.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class TrailerConnectXmlGeneration extends XmlGenerationBase {
    private static final String NODE_SESSION_ID = "SessionId";
    private static final String NODE_TRAILER = "Trailer";
    private static final String NODE_TRAILER_CONNECT = "TrailerConnect";
    private static final String TAG = TrailerConnectXmlGeneration.class.getSimpleName();

    /**
     * This convenience overload passes -1 as the session id, so the message still contains a
     * SessionId element, holding "-1".
     */
    public static String generateTrailerConnectMessage(String trailer) {
        return generateTrailerConnectMessage(trailer, -1L);
    }

    public static String generateTrailerConnectMessage(String trailer, long sessionId) {
        String result = null;

        try {
            // The root from getRootNode is never output; getNodeText serialises only the
            // TrailerConnect element and its children, without the XML declaration.
            final Node trailerConnectNode = addObjectNode(NODE_TRAILER_CONNECT, getRootNode());
            addValueNode(NODE_TRAILER, trailer, trailerConnectNode);
            addValueNode(NODE_SESSION_ID, String.valueOf(sessionId), trailerConnectNode);
            result = getNodeText(trailerConnectNode);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in generateTrailerConnectMessage.", e);
        }

        return result;
    }
}
