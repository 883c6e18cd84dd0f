/*
 * Produces a RouteSync XML message with FirstTransferId fixed at 0 and LastTransferId set from the
 * argument, and returns null after logging if generation throws.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class RouteSyncXmlGeneration extends XmlGenerationBase {

    private static final String TAG = "RouteSyncXmlGeneration";

    public static String generateRouteSync(long lastRoutetransferId){

            String result = null;

            try {
                Node routeSyncNode = addObjectNode("RouteSync", getRootNode());

                // The lower bound is always 0, so a call with 57 yields FirstTransferId 0 and
                // LastTransferId 57.
                addValueNode("FirstTransferId", 0, routeSyncNode);
                addValueNode("LastTransferId", lastRoutetransferId, routeSyncNode);
                result = getNodeText(routeSyncNode);
            } catch (Exception e){
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY,"Exception in XML generation of route sync", e);
            }
            return result;
    }
}
