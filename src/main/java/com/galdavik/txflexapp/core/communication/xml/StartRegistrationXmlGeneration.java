/*
 * Builds the StartRegistration XML message holding an action id and a registration timestamp, and
 * returns null after logging any exception.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class StartRegistrationXmlGeneration extends XmlGenerationBase {
    private static final String TAG = StartRegistrationXmlGeneration.class.getSimpleName();

    public static String startRegistration(long registrationTimestamp, int actionID) {
        String result = null;
        try {
            Node root = getRootNode();
            Node node = addObjectNode("StartRegistration", root);
            // ActionID is written before Timestamp, although the parameters come in the reverse
            // order. Both are plain decimal strings, so an actionID of 42 gives "42".
            addValueNode("ActionID", String.valueOf(actionID), node);
            addValueNode("Timestamp", String.valueOf(registrationTimestamp), node);
            result = getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of startRegistration.", e);
        }
        return result;
    }
}
