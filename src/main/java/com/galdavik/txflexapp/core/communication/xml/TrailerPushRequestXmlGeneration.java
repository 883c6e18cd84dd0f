/*
 * Builds the TrailersPushRequest XML message with a single Active flag, and returns null after
 * logging any exception.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class TrailerPushRequestXmlGeneration extends XmlGenerationBase {
    private static final String TRAILERS_PUSH_REQUEST = "TrailersPushRequest";
    private static final String NODE_ACTIVE = "Active";
    private static final String TAG = TrailerPushRequestXmlGeneration.class.getSimpleName();

    /**
     * Each call builds a fresh document through getRootNode, so separate calls share no state.
     */
    public static String generateTrailerPushRequestMessage(boolean enabled) {
        String result = null;

        try {
            final Node trailerPushRequestNode = addObjectNode(TRAILERS_PUSH_REQUEST, getRootNode());
            // The flag is sent as "1" or "0", not as the "true" or "false" that the boolean
            // addValueNode overload would produce.
            addValueNode(NODE_ACTIVE, enabled ? "1" : "0", trailerPushRequestNode);
            result = getNodeText(trailerPushRequestNode);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in generateTrailerPushRequest.", e);
        }

        return result;
    }
}
