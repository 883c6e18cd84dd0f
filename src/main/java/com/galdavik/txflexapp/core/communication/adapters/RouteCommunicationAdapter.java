/*
 * Sends route requests and route syncs. A route request goes both as XML to the on-board computer
 * and as a JSON RouteRequest to the server, while a route sync goes only as XML.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.xml.RouteRequestXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.RouteSyncXmlGeneration;
import com.galdavik.txflexapp.jsonMessages.RouteRequest;

public class RouteCommunicationAdapter extends CommunicationAdapterBase implements RouteCommunicationTarget {
    private static final String TAG = "RouteCommunicationAdapter";

    @Override
    public void sendRouteRequest(long routeId) {
        String xml = RouteRequestXmlGeneration.generateRouteRequest(routeId);
        if (xml != null) {
            logSendXml(TAG, xml);
            ObcCommunicationControl.getInstance().send(xml, "RouteRequest");
        }

        // The server request is built and sent even when XML generation returned null, so the
        // server path does not depend on the XML path.
        RouteRequest routeRequest = new RouteRequest(routeId);
        ServerCommunicationControl.getInstance().send(routeRequest);
    }

    @Override
    public void sendRouteSync(long completedRouteId) {
        String xml = RouteSyncXmlGeneration.generateRouteSync(completedRouteId);
        // A null result means no route sync is logged or sent.
        if (xml != null) {
            logSendXml(TAG, xml);
            ObcCommunicationControl.getInstance().send(xml, "RouteSync");
        }
    }
}
