/*
 * Builds a RouteRequest XML string holding one RouteId element, or returns null after logging any
 * exception during generation.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public abstract class RouteRequestXml extends XmlBuilder {

    public static String generateRouteRequest(Long routeId) {
        try {
            Node root = addElement("RouteRequest", createDocumentRoot());
            // String.valueOf on a null Long yields the text "null", so a null routeId still
            // produces a message.
            addTextElement("RouteId", String.valueOf(routeId), root);
            return toXmlString(root);
        } catch (Exception e) {
            LogUtility.logException("RouteRequestXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in XML generation of route request.", e);
        }
        return null;
    }
}
