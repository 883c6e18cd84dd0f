/*
 * Builds a StartRegistration XML string holding an action id and timestamp, or returns null after
 * logging any exception during generation.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public abstract class StartRegistrationXml extends XmlBuilder {

    public static String generateStartRegistration(long timestamp, int actionId) {
        try {
            Node root = addElement("StartRegistration", createDocumentRoot());

            // Both values are decimal text, and ActionID uses the same capital-D spelling as in
            // StartActivity.
            addTextElement("ActionID", String.valueOf(actionId), root);
            addTextElement("Timestamp", String.valueOf(timestamp), root);

            return toXmlString(root);
        } catch (Exception e) {
            LogUtility.logException("StartRegistrationXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in xmlgeneration of startRegistration.", e);
        }
        return null;
    }
}
