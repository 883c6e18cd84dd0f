/*
 * Builds a StartRDD XML string whose Type tells driver from codriver, or returns null after
 * logging any exception.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public abstract class StartRddXml extends XmlBuilder {

    public static String generateStartRdd(boolean swapDriver) {
        try {
            Node root = addElement("StartRDD", createDocumentRoot());
            // true selects "Codriver" and false selects "Driver"; no other Type value is produced.
            String type = swapDriver ? "Codriver" : "Driver";
            addTextElement("Type", type, root);
            return toXmlString(root);
        } catch (Exception e) {
            LogUtility.logException("StartRddXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in XML generation of StartRDD.", e);
        }
        return null;
    }
}
