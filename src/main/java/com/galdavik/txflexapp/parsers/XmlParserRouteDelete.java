/*
 * Handles a route delete message. It reads RouteTransferId and RouteId, and drops the message if
 * its transfer id is not newer than the one stored in shared preferences. Otherwise it records the
 * new transfer id, deletes the route when its planning items allow it, and asks the UI to refresh
 * routes. LAST_ROUTETRANSFERID is also read and written by the routes parser, so deletes and route
 * lists are checked against one sequence of transfer ids.
 */
package com.galdavik.txflexapp.parsers;

import app.codes.ActivityStatus;

import app.route.RouteService;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.logging.Log;

import java.util.List;

import app.planning2.PlanningRepository;

import org.w3c.dom.Node;

import app.pallet.PlaceItem;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserRouteDelete extends XmlParserBase implements XmlParser {
    PlanningRepository planningController;

    RouteService routeController;

    /**
     * The application component fills planningController and routeController here, before parseXml
     * can use them.
     */
    public XmlParserRouteDelete() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node node, int type) {
        Node item = node.getChildNodes().item(0);
        Long transferId = 0L;
        int index = 0;
        Long routeId = transferId;
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType()) {
                if (item.getNodeName().equalsIgnoreCase("RouteTransferId")) {
                    transferId = Long.valueOf(Long.parseLong(item.getTextContent()));
                } else if (item.getNodeName().equalsIgnoreCase("RouteId")) {
                    routeId = Long.valueOf(Long.parseLong(item.getTextContent()));
                }
            }
            index++;
            item = node.getChildNodes().item(index);
        }
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        Long lastTransferId = Long.valueOf(Long.parseLong(sharedPreferencesWrapper.readString("LAST_ROUTETRANSFERID", "0")));
        // Example: with 5 stored, an incoming 5 or 4 is skipped and 6 is processed. A missing
        // RouteTransferId leaves 0, which is skipped against the default 0. An id of -1 always
        // passes and is stored, after which any id of 0 or more counts as newer.
        if (transferId.longValue() <= lastTransferId.longValue() && transferId.longValue() != -1) {
            Log.d(XmlParserRouteDelete.class.getSimpleName(), "not the newest transferid so don't process the message");
            return true;
        }
        // The id is stored before the delete decision. A message that passes this check but fails
        // the item rule still advances the stored id.
        sharedPreferencesWrapper.putStringValue("LAST_ROUTETRANSFERID", String.valueOf(transferId));
        List<PlaceItem> subItems = this.planningController.getSubItems(routeId);
        // Only delete a route that has at most one item, and that item must not have been executed yet
        if (subItems != null && subItems.size() <= 1 && (subItems.size() != 1 || subItems.get(0).getJobStatus() == ActivityStatus.NOT_EXECUTED)) {
            // Reached with zero items, or with one NOT_EXECUTED item. A null list or two or more
            // items keep the route and post no UI event.
            this.routeController.deleteRoute(routeId);
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_ROUTES);
        }
        return true;
    }
}
