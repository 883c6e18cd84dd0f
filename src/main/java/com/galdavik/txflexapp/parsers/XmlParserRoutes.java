/*
 * Parses a route list message into Route objects and hands them to the route service. parseXml
 * walks the top-level children, taking RouteTransferId and passing each Route element to
 * parseRoute. parseRoute reads the scalar fields and passes a Viapoints element to parseViapoints,
 * which builds a RouteSegments by sending each Viapoint to parseViapoint. Parsed routes collect in
 * receivedRoutes. Only after the whole message is read is the transfer id compared with
 * LAST_ROUTETRANSFERID to decide whether to sync them.
 */
package com.galdavik.txflexapp.parsers;

import app.route.RouteService;

import app.route2.Route;
import app.route2.RouteSegment;
import app.route2.RouteSegments;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserRoutes extends XmlParserBase implements XmlParser {
    private static final String CLEAN_TEXT = "Clean";

    RouteService routeController;
    /**
     * Nothing in this class clears this list. Routes from every parseXml call on one instance pile
     * up here, and each sync passes all of them, including those parsed from messages that were
     * dropped.
     */
    private ArrayList<Route> receivedRoutes = new ArrayList<>();

    /**
     * The application component fills routeController here, before parseXml can use it.
     */
    public XmlParserRoutes() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    private void parseRoute(Node node) {
        NodeList childNodes = node.getChildNodes();
        int index = 0;
        Node item = childNodes.item(0);
        long routeId = 0;
        long flags = 0;
        long corridorRadius = 0;
        long status = 0;
        // Stays null when the route has no Viapoints element, and that null is passed to
        // setSegments as is.
        RouteSegments routeSegments = null;
        String name = "";
        // Both name and comment start as the same empty string until their elements are read.
        String comment = name;
        boolean clean = false;
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType()) {
                if (item.getNodeName().equalsIgnoreCase("RouteId")) {
                    routeId = UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Name")) {
                    name = item.getTextContent();
                } else if (item.getNodeName().equalsIgnoreCase("Comment")) {
                    comment = item.getTextContent();
                } else if (item.getNodeName().equalsIgnoreCase("Flags")) {
                    flags = UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("CorridorRadius")) {
                    corridorRadius = UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Status")) {
                    status = UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Viapoints")) {
                    routeSegments = parseViapoints(item);
                } else if (item.getNodeName().equalsIgnoreCase("Clean")) {
                    // Only the text true, in any case, sets clean. Any other text, empty included,
                    // gives false.
                    clean = "true".equalsIgnoreCase(item.getTextContent());
                }
            }
            index++;
            item = node.getChildNodes().item(index);
        }
        // Built even when no known child was found. A Route element with no children becomes a
        // route with id 0, empty name and comment, and null segments.
        Route route = new Route(routeId, name, comment, flags, corridorRadius, status, clean);
        route.setSegments(routeSegments);
        this.receivedRoutes.add(route);
    }

    private void parseViapoint(Node node, RouteSegments routeSegments) {
        NodeList childNodes = node.getChildNodes();
        int index = 0;
        Node item = childNodes.item(0);
        long id = 0;
        long sequence = 0;
        long latitude = 0;
        double longitudeHp = 0.0d;
        double latitudeHp = 0.0d;
        long radius = 0;
        long longitude = 0;
        boolean clean = false;
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType()) {
                if (item.getNodeName().equalsIgnoreCase("Clean")) {
                    // Boolean.parseBoolean likewise gives true only for the text true, ignoring
                    // case.
                    clean = Boolean.parseBoolean(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Id")) {
                    id = UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Sequence")) {
                    sequence = UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Longitude")) {
                    longitude = UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("LongitudeHP")) {
                    longitudeHp = UnsignedNumberParser.parseDoubleOrZero(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Latitude")) {
                    latitude = UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("LatitudeHP")) {
                    latitudeHp = UnsignedNumberParser.parseDoubleOrZero(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Radius")) {
                    radius = UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent());
                }
            }
            index++;
            item = node.getChildNodes().item(index);
        }
        // routeSegments is the set created by parseViapoints. This method only appends to it, one
        // segment per Viapoint element, in document order.
        routeSegments.add(new RouteSegment(clean, id, sequence, longitude, longitudeHp, latitude, latitudeHp, radius));
    }

    private RouteSegments parseViapoints(Node node) {
        RouteSegments routeSegments = new RouteSegments();
        NodeList childNodes = node.getChildNodes();
        int index = 0;
        Node item = childNodes.item(0);
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType()) {
                if (item.getNodeName().equalsIgnoreCase("Clean")) {
                    // A Clean element among the viapoints sets the finished flag of the whole
                    // segment set, not of any one segment.
                    routeSegments.setFinished(Boolean.parseBoolean(item.getTextContent()));
                } else if (item.getNodeName().equalsIgnoreCase("Viapoint")) {
                    parseViapoint(item, routeSegments);
                }
            }
            index++;
            item = node.getChildNodes().item(index);
        }
        return routeSegments;
    }

    @Override
    public boolean parseXml(Node node, int type) {
        Node item = node.getChildNodes().item(0);
        // Stays 0 when the message has no RouteTransferId. That is not newer than the stored
        // default of 0, so such a message is dropped.
        Long transferId = Long.valueOf(Long.parseLong("0"));
        int index = 0;
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType()) {
                if (item.getNodeName().equalsIgnoreCase("RouteTransferId")) {
                    transferId = Long.valueOf(UnsignedNumberParser.parseUnsignedLongToLong(item.getTextContent()));
                } else if (item.getNodeName().equalsIgnoreCase("Route")) {
                    parseRoute(item);
                }
            }
            index++;
            item = node.getChildNodes().item(index);
        }
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // Example: with 12 stored, an incoming 13 syncs and stores 13, while 12 is logged and
        // dropped. An id of -1 always syncs and is stored, after which any id of 0 or more counts
        // as newer.
        if (transferId.longValue() > Long.parseLong(sharedPreferencesWrapper.readString("LAST_ROUTETRANSFERID", "0")) || transferId.longValue() == -1) {
            sharedPreferencesWrapper.putStringValue("LAST_ROUTETRANSFERID", String.valueOf(transferId));
            this.routeController.syncRoutes(this.receivedRoutes, false, false);
            // The refresh is requested only on this branch, so a dropped message posts no UI
            // event.
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_ROUTES);
        } else {
            Log.d(XmlParserRoutes.class.getSimpleName(), "not the newest transferid so don't process the message");
        }
        // Returns true on both branches, so the caller does not see a stale transfer id as a
        // failure.
        return true;
    }
}
