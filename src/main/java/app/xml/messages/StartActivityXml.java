/*
 * Builds a StartActivity XML string with action id, timestamp and planning id. It adds a
 * GenerateFeedbackCompleted flag depending on protocol version and returns null after logging any
 * exception.
 */
package app.xml.messages;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public abstract class StartActivityXml extends XmlBuilder {

    public static String generateStartActivity(long timestamp, long actionId, boolean generateFeedbackCompleted, long planningId) {
        try {
            Node root = addElement("StartActivity", createDocumentRoot());

            // The element is spelled ActionID with a capital D, and XML names are case-sensitive,
            // so it must stay distinct from the ActionId used in feedback messages.
            addLongElement("ActionID", actionId, root);
            addLongElement("Timestamp", timestamp, root);
            addLongElement("PlanningId", planningId, root);

            // GenerateFeedbackCompleted is sent only from protocol 13 on. Otherwise the argument
            // is ignored.
            if (ProtocolVersions.from(13)) {
                addBooleanElement("GenerateFeedbackCompleted", generateFeedbackCompleted, root);
            }
            return toXmlString(root);
        } catch (Exception e) {
            LogUtility.logException("StartActivityXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in generateStartActivity.", e);
        }
        return null;
    }
}
