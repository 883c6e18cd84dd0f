/*
 * Builds a RouteSync XML string naming a transfer id span, or returns null after logging any
 * exception during generation.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public abstract class RouteSyncXml extends XmlBuilder {

    public static String generateRouteSync(long lastTransferId) {
        try {
            Node root = addElement("RouteSync", createDocumentRoot());
            // FirstTransferId is always sent as 0; only LastTransferId comes from the caller, so
            // lastTransferId 57 gives the pair 0 and 57.
            addIntElement("FirstTransferId", 0, root);
            addLongElement("LastTransferId", lastTransferId, root);
            return toXmlString(root);
        } catch (Exception e) {
            LogUtility.logException("RouteSyncXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of route sync", e);
        }
        return null;
    }
}
