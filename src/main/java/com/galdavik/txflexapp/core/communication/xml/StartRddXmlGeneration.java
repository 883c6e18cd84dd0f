/*
 * Builds the StartRDD XML message with a single Type element, and returns null after logging if
 * building or serialising throws.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class StartRddXmlGeneration extends XmlGenerationBase {
    private static final String TAG = StartRddXmlGeneration.class.getSimpleName();

    public static String generateStartRDD(boolean isCoDriver) {
        String result = null;
        try {
            Node root = getRootNode();
            Node node = addObjectNode("StartRDD", root);
            // Only two values are ever sent: "Codriver" when the flag is true and "Driver"
            // otherwise.
            addValueNode("Type", isCoDriver ? "Codriver" : "Driver", node);
            result = getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of StartRDD.", e);
        }
        return result;
    }
}
