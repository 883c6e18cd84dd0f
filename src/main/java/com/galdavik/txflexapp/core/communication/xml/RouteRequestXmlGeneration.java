/*
 * Produces a RouteRequest XML message holding a single RouteId; it serializes that element
 * directly and returns null after logging if generation throws.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class RouteRequestXmlGeneration extends XmlGenerationBase {

    private static final String TAG = "RouteRequestXmlGeneration";

    public static String generateRouteRequest(Long routeId){

        String result = null;

            try {
                Node routeRequestNode = addObjectNode("RouteRequest", getRootNode());

                // routeId is a boxed Long, so a null id reaches String.valueOf(Object) and is
                // written as the text "null" rather than failing.
                addValueNode("RouteId", String.valueOf(routeId), routeRequestNode);
                result = getNodeText(routeRequestNode);
            } catch (Exception e){
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY,"Exception in XML generation of route request.", e);
            }
            return result;
    }
}
