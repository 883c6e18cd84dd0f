/*
 * Parses a Bluetooth planning message node into one PlanningChanges batch and hands it to the
 * injected planning sync controller. parseXml walks the node's direct child elements and sends
 * each Trip, Place, Job or Product element to its own parser. That parser makes one item from the
 * element's children and adds it to the matching list of the batch, while a CleanDB element sets
 * the clear-database flag. Only after every child has been read is insertOrUpdatePlanningItems
 * called, once, with Bluetooth as origin, so an exception from a date field stops the whole batch
 * before anything reaches the controller. Tag names match without regard to case, and unknown tags
 * are skipped.
 */
package com.galdavik.txflexapp.parsers;

import android.util.Log;

import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.utility.StringParseSafeUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.Date;
import java.util.List;

import org.w3c.dom.Node;

public class XmlParserPlanningV1 extends XmlParserPlanningBase {

    @Override
    public boolean parseXml(Node msgData, int seqNr) {

        // The item parsers add to the lists returned by this batch's getters, so items reach the
        // controller only through those lists.
        PlanningChanges planningItems = new PlanningChanges();

        // item(i) returns null once i passes the last child, which ends the loop; text and comment
        // nodes between elements fail the type check and are skipped.
        int i = 0;
        Node child = msgData.getChildNodes().item(i);

        while(child != null){

            if (Node.ELEMENT_NODE == msgData.getChildNodes().item(i).getNodeType()) {
                if(child.getNodeName().equalsIgnoreCase("Trip")){
                    parseTrip(child,planningItems.getTripList());
                }
                else if(child.getNodeName().equalsIgnoreCase("Place")){
                    parsePlace(child,planningItems.getPlaceList());
                }
                else if(child.getNodeName().equalsIgnoreCase("Job")){
                    parseJob(child,planningItems.getJobList());
                }
                else if(child.getNodeName().equalsIgnoreCase("Product")){
                    parseProduct(child,planningItems.getProductList());
                }
                else if(child.getNodeName().equalsIgnoreCase("CleanDB")){
                    boolean cleanDb = false;
                    // Only the text "true", in any case, sets the flag; "1", "yes" or an empty
                    // element give false, and a later CleanDB element overwrites an earlier one.
                    if(child.getTextContent() != null && child.getTextContent().equalsIgnoreCase("true")) cleanDb = true; else cleanDb=false;

                    planningItems.setClearDB(cleanDb);
                }
            }
            i++;
            child = msgData.getChildNodes().item(i);
        }

        // Called once with the whole batch even when it holds no items; true is returned whenever
        // no exception was thrown.
        planningSyncController.insertOrUpdatePlanningItems(planningItems, PlanningChangeOrigin.Bluetooth);

        return true;
    }

    /**
     * Each Job element becomes exactly one JobItem, added even when none of its fields are
     * present; a repeated child tag overwrites the earlier value.
     */
    private void parseJob(Node msgData, List<JobItem> jobList) {
        int i = 0;
        Node child = msgData.getChildNodes().item(i);

        JobItem parsedItem = new JobItem();

        while(child != null){
            if (Node.ELEMENT_NODE == msgData.getChildNodes().item(i).getNodeType()) {
                if(child.getNodeName().equalsIgnoreCase("PlanningId")){
                    parsedItem.setServerPlanningId(StringParseSafeUtility.parseUnsignedLongToLong(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("Name")){
                    parsedItem.setDisplayText(child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("Comment")){
                    parsedItem.setComment(child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("ParentId")){
                    parsedItem.setParentId(StringParseSafeUtility.parseUnsignedLongToLong(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("OrderId")){
                    // Order id text that is not an int gives 0 instead of failing, through
                    // extractOrderId.
                    parsedItem.setOrderId(extractOrderId(child.getTextContent()));
                }
            }
            i++;
            child = msgData.getChildNodes().item(i);
        }

        jobList.add(parsedItem);
    }

    /**
     * Same fields and rules as parseJob, producing a ProductItem.
     */
    private void parseProduct(Node msgData, List<ProductItem> productList) {
        int i = 0;
        Node child = msgData.getChildNodes().item(i);

        ProductItem parsedItem = new ProductItem();

        while(child != null){
            if (Node.ELEMENT_NODE == msgData.getChildNodes().item(i).getNodeType()) {
                if(child.getNodeName().equalsIgnoreCase("PlanningId")){
                    parsedItem.setServerPlanningId(StringParseSafeUtility.parseUnsignedLongToLong(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("Name")){
                    parsedItem.setDisplayText(child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("Comment")){
                    parsedItem.setComment(child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("ParentId")){
                    parsedItem.setParentId(StringParseSafeUtility.parseUnsignedLongToLong(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("OrderId")){
                    parsedItem.setOrderId(extractOrderId(child.getTextContent()));
                }
            }
            i++;
            child = msgData.getChildNodes().item(i);
        }

        productList.add(parsedItem);
    }

    /**
     * Places carry the job fields plus execution dates and a planned action id.
     */
    private void parsePlace(Node msgData, List<PlaceItem> placeList) {
        int i = 0;
        Node child = msgData.getChildNodes().item(i);

        PlaceItem parsedItem = new PlaceItem();

        while(child != null){
            if (Node.ELEMENT_NODE == msgData.getChildNodes().item(i).getNodeType()) {
                if(child.getNodeName().equalsIgnoreCase("PlanningId")){
                    parsedItem.setServerPlanningId(StringParseSafeUtility.parseUnsignedLongToLong(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("Name")){
                    parsedItem.setDisplayText(child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("Comment")){
                    parsedItem.setComment(child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("ParentId")){
                    parsedItem.setParentId(StringParseSafeUtility.parseUnsignedLongToLong(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("OrderId")){
                    parsedItem.setOrderId(extractOrderId(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("StartExecutionDate")){
                    // Unlike trip dates, place dates are converted by extractSecondsSince; an
                    // exception thrown there ends parseXml before the controller call.
                    parsedItem.setStartExDate(this.extractSecondsSince(child));
                }
                else if(child.getNodeName().equalsIgnoreCase("EndExecutionDate")){
                    parsedItem.setEndExDate(this.extractSecondsSince(child));
                }
                else if(child.getNodeName().equalsIgnoreCase("PlannedActionID")){
                    // A value that is not an int becomes 0, as with the order id.
                    parsedItem.setPlannedActionId(extractId(child.getTextContent()));
                }
            }
            i++;
            child = msgData.getChildNodes().item(i);
        }

        placeList.add(parsedItem);
    }

    /**
     * Trips have no ParentId or PlannedActionID; any such child is skipped.
     */
    private void parseTrip(Node msgData, List<TripItem> tripList) {
        int i = 0;
        Node child = msgData.getChildNodes().item(i);

        TripItem parsedItem = new TripItem();

        while(child != null){
            if (Node.ELEMENT_NODE == msgData.getChildNodes().item(i).getNodeType()) {
                if(child.getNodeName().equalsIgnoreCase("PlanningId")){
                    parsedItem.setServerPlanningId(StringParseSafeUtility.parseUnsignedLongToLong(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("Name")){
                    parsedItem.setDisplayText(child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("Comment")){
                    parsedItem.setComment(child.getTextContent());
                }
                else if(child.getNodeName().equalsIgnoreCase("OrderId")){
                    parsedItem.setOrderId(extractOrderId(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("StartExecutionDate")){
                    // Trip dates are stored as the raw number in the text, with no conversion, so
                    // "86400" is stored as 86400; empty or non-numeric text makes Long.valueOf
                    // throw NumberFormatException, and the whole message fails.
                    parsedItem.setStartExDate(Long.valueOf(child.getTextContent()));
                }
                else if(child.getNodeName().equalsIgnoreCase("EndExecutionDate")){
                    parsedItem.setEndExDate(Long.valueOf(child.getTextContent()));
                }
            }
            i++;
            child = msgData.getChildNodes().item(i);
        }

        tripList.add(parsedItem);
    }

    /**
     * Turns a seconds value into the result of TimeUtility.toMillisSince2000, divided back
     * into seconds. Seconds are multiplied by 1000 for Date, so 90 becomes 90000 ms. Empty text
     * and 0 both give 0 without calling TimeUtility, and non-numeric text throws.
     */
    private long extractSecondsSince(Node child) {

        long timeSinceIn2000 = 0;

        if (child.getTextContent().length() > 0) {
            Long timeStamp = Long.parseLong(child.getTextContent());

            if(!timeStamp.equals(0L)){
                // Integer division by 1000 truncates toward zero, so any millisecond part of the
                // toMillisSince2000 result is dropped.
                timeSinceIn2000 =  TimeUtility.toMillisSince2000(new Date(timeStamp * 1000))/1000;
            }

        }

        return timeSinceIn2000;
    }

    /**
     * Integer.valueOf accepts only an optional sign and decimal digits, so "12" gives 12, while "
     * 12", "12.0", "", null and values beyond the int range all fall back to 0.
     */
    private int extractOrderId(String textContent){
        int orderId=0;
        try {
            orderId = Integer.valueOf(textContent);
        }
        catch(NumberFormatException ex){
            // Logged through android.util.Log rather than the app's own Log, and only when the
            // exception has a message.
            if(ex.getMessage() != null) Log.d("XmlParserPlanningV1","extractOrderId: " + ex.getMessage() + " - taking 0 as orderid");
        }

        return orderId;
    }

    /**
     * Same parsing and fallback as extractOrderId, used here for the planned action id.
     */
    private int extractId(String textContent)
    {
        int id = 0;
        try {
            id = Integer.valueOf(textContent);
        }
        catch(NumberFormatException ex){
            if(ex.getMessage() != null) Log.d("XmlParserPlanningV1","extractId: " + ex.getMessage() + " - taking 0 as id");
        }

        return id;
    }
}
