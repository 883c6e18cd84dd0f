/*
 * Walks the children of a planning node and builds one item per Trip, Place, Job or Product
 * element. It collects the items with the CleanDB flag in a PlanningChanges and hands that to
 * planningSyncController in a single insertOrUpdatePlanningItems call tagged Bluetooth. parseItem
 * fills the fields every item has, then passes any other name to parseTripField or parsePlaceField
 * according to the item's runtime type. One synced timestamp is taken per message and stamped on
 * every item. Element names match ignoring case, and unknown names are ignored at both levels.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.utility.StringParseSafeUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.Date;

import org.w3c.dom.Node;

import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

/**
 * Reads Planning_V2 to Planning_V6. These carry the Trip, Place, Job, Product and CleanDB elements
 * of Planning (XmlParserPlanningV1); the newer versions add fields to the items (OBCPlanningId,
 * PlanningConfig, Flags, PlanningTransferId, Status, StatusTime, DriverId, ExternalId, ReadOnly;
 * for a trip its start and end action, for a place its position, route and maximum duration).
 * Fields are read by name, so one parser serves every version. All items are handed over in one
 * call, as in V1.
 */
public class XmlParserPlanning extends XmlParserPlanningBase {

    @Override
    public boolean parseXml(Node msgData, int btConnectionId) {
        PlanningChanges planningItems = new PlanningChanges();
        // Taken once before the loop, so every item from this message gets the same transfer
        // timestamp.
        long timeStamp = TimeUtility.getSecondsSince2000Synced();

        XmlForwardIterator iterator = new XmlForwardIterator(msgData);
        // Any tag other than the five known ones is skipped. Items are appended in document order,
        // and repeated ids are not merged here.
        while (iterator.moveToNextElement()) {
            Node child = iterator.getCurrent();
            if (child.getNodeName().equalsIgnoreCase("Trip")) {
                planningItems.getTripList().add(parseItem(child, new TripItem(), timeStamp));
            } else if (child.getNodeName().equalsIgnoreCase("Place")) {
                planningItems.getPlaceList().add(parseItem(child, new PlaceItem(), timeStamp));
            } else if (child.getNodeName().equalsIgnoreCase("Job")) {
                planningItems.getJobList().add(parseItem(child, new JobItem(), timeStamp));
            } else if (child.getNodeName().equalsIgnoreCase("Product")) {
                planningItems.getProductList().add(parseItem(child, new ProductItem(), timeStamp));
            } else if (child.getNodeName().equalsIgnoreCase("CleanDB")) {
                // A later CleanDB element overwrites an earlier one.
                planningItems.setClearDB(XmlNodeUtils.getBoolean(child));
            }
        }

        // Called even when no items were found, and the message is always reported as handled.
        planningSyncController.insertOrUpdatePlanningItems(planningItems, PlanningChangeOrigin.Bluetooth);
        return true;
    }

    /**
     * Generic so the caller gets back the same concrete item it passed in, now filled, and can add
     * it to the matching typed list.
     */
    private <T extends PlanningItemBase> T parseItem(Node itemNode, T item, long timeStamp) {
        // Set before any child is read, so an item with no children still carries the message
        // timestamp.
        item.setPlanningTransferIdTimestamp(timeStamp);

        XmlForwardIterator iterator = new XmlForwardIterator(itemNode);
        while (iterator.moveToNextElement()) {
            Node child = iterator.getCurrent();
            String name = child.getNodeName();
            String text = child.getTextContent();

            // Shared names are checked first, so a name matched here never reaches the trip or
            // place helpers.
            if (name.equalsIgnoreCase("PlanningId")) {
                item.setServerPlanningId(StringParseSafeUtility.parseUnsignedLongToLong(text));
            } else if (name.equalsIgnoreCase("OBCPlanningId")) {
                item.setMobilePlanningId(StringParseSafeUtility.parseUnsignedLongToLong(text));
            } else if (name.equalsIgnoreCase("Name")) {
                item.setDisplayText(text);
            } else if (name.equalsIgnoreCase("Comment")) {
                item.setComment(text);
            } else if (name.equalsIgnoreCase("ParentId")) {
                item.setParentId(StringParseSafeUtility.parseUnsignedLongToLong(text));
            } else if (name.equalsIgnoreCase("OrderId")) {
                item.setOrderId(StringParseSafeUtility.extractInt(text));
            } else if (name.equalsIgnoreCase("PlanningConfig")) {
                item.setPlanningConfig(text);
            } else if (name.equalsIgnoreCase("Flags")) {
                item.setTI_Flags(StringParseSafeUtility.extractInt(text));
            } else if (name.equalsIgnoreCase("ReadOnly")) {
                item.setReadOnly(StringParseSafeUtility.extractInt(text));
            } else if (name.equalsIgnoreCase("PlanningTransferId")) {
                item.setPlanningTransferId(StringParseSafeUtility.parseUnsignedLongToLong(text));
            } else if (name.equalsIgnoreCase("Status")) {
                // As in the pushed planning, 0 leaves the status unset.
                int status = StringParseSafeUtility.extractInt(text);
                if (status != 0) item.setExternalStatus(PlanningStatus.fromCode(status));
            } else if (name.equalsIgnoreCase("StatusTime")) {
                item.setExternalStatusTime(StringParseSafeUtility.extractInt(text));
            } else if (name.equalsIgnoreCase("DriverId")) {
                // 4294967295 (all 32 bits set) means no driver, like a missing DriverId.
                long driverId = StringParseSafeUtility.parseUnsignedLongToLong(text);
                // For example, text 42 stores 42, while text 4294967295 stores -1.
                item.setDriverId(driverId == 0xFFFFFFFFL ? -1 : driverId);
            } else if (name.equalsIgnoreCase("ExternalId")) {
                item.setExternalId(text);
            } else if (item instanceof TripItem) {
                parseTripField((TripItem) item, name, text);
            } else if (item instanceof PlaceItem) {
                parsePlaceField((PlaceItem) item, child, name, text);
            }
        }
        return item;
    }

    /**
     * Trip dates are taken as sent, as in V1.
     */
    private void parseTripField(TripItem trip, String name, String text) {
        // Unlike the place helper, these dates go through extractLong with no conversion.
        if (name.equalsIgnoreCase("StartExecutionDate")) {
            trip.setStartExDate(StringParseSafeUtility.extractLong(text));
        } else if (name.equalsIgnoreCase("EndExecutionDate")) {
            trip.setEndExDate(StringParseSafeUtility.extractLong(text));
        } else if (name.equalsIgnoreCase("StartActionId")) {
            trip.setStartActionId(StringParseSafeUtility.extractInt(text));
        } else if (name.equalsIgnoreCase("EndActionId")) {
            trip.setEndActionId(StringParseSafeUtility.extractInt(text));
        }
    }

    private void parsePlaceField(PlaceItem place, Node child, String name, String text) {
        // Same element names as for a trip, but the value is rebased through secondsSince2000.
        if (name.equalsIgnoreCase("StartExecutionDate")) {
            place.setStartExDate(secondsSince2000(text));
        } else if (name.equalsIgnoreCase("EndExecutionDate")) {
            place.setEndExDate(secondsSince2000(text));
        } else if (name.equalsIgnoreCase("PlannedActionID")) {
            place.setPlannedActionId(StringParseSafeUtility.extractInt(text));
        } else if (name.equalsIgnoreCase("Longitude")) {
            // Longitude and latitude are read as integers, not decimals.
            place.setLongitude(StringParseSafeUtility.extractInt(text));
        } else if (name.equalsIgnoreCase("Latitude")) {
            place.setLatitude(StringParseSafeUtility.extractInt(text));
        } else if (name.equalsIgnoreCase("MaxDuration")) {
            place.setMaxDuration(StringParseSafeUtility.extractInt(text));
        } else if (name.equalsIgnoreCase("RouteId")) {
            // Route ids use the same unsigned parse as planning ids.
            place.setRouteId(StringParseSafeUtility.parseUnsignedLongToLong(text));
        } else if (name.equalsIgnoreCase("RouteLinkParameter")) {
            place.setRouteLinkParameter(StringParseSafeUtility.extractInt(text));
        }
    }

    /**
     * A place date arrives in seconds since 1970 and is kept in seconds since 2000, as in V1; empty
     * text or 0 stays 0.
     */
    private static long secondsSince2000(String text) {
        // An absent date is kept as 0 rather than converted.
        long seconds = StringParseSafeUtility.extractLong(text);
        // Multiplying by 1000 gives the milliseconds since 1970 that Date expects, so seconds must
        // fit in a long after that product. For example, 5 becomes a Date 5000 ms after 1970, and
        // the millis since 2000 are divided by 1000 with truncation.
        return seconds == 0 ? 0 : TimeUtility.toMillisSince2000(new Date(seconds * 1000)) / 1000;
    }
}
