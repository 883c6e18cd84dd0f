/*
 * Turns a weekly eco-assistant XML element into a list of values and a list of summaries, and
 * hands both to a ListStore in a single replaceAll call. parseXml walks the direct children and
 * passes each EcoAssistantValue and EcoAssistantSummary element to its own helper. It also notes
 * whether a Clean element says true. All three methods share the store through one lazily created
 * field, so a store passed to the setter before parsing is the one they use. After the store is
 * updated, a week-update UI event is posted.
 */
package com.galdavik.txflexapp.parsers;

import app.events.UiEventQueue;

import app.controller.EcoDataService;
import app.controller.ListStore;

import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekSummary;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekValue;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserEcoAssistantWeekV2 extends XmlParserBase implements XmlParser {

    /**
     * Null until first use; getEcoAssistantController fills it with an EcoDataService unless the
     * setter supplied a store first, and setting it back to null brings the lazy creation back.
     */
    private ListStore ecoAssistantController = null;

    private ListStore getEcoAssistantController() {
        if (ecoAssistantController == null)
            ecoAssistantController = new EcoDataService();
        return ecoAssistantController;
    }
    /**
     * Reads the ID and Value children of one summary element; a repeated child overwrites the
     * earlier one and a missing Value stays 0. Returns null when the store does not contain the
     * ID, so parseXml drops summaries for items the store does not know.
     */
    private EcoAssistantWeekSummary parseEcoAssistantWeekSummary(Node nodeParent) {

        String szId = "";
        int iValue = 0;
        int iLoop=0;

        Node nodeChild = nodeParent.getChildNodes().item(0);
        while (null != nodeChild) {

            if(Node.ELEMENT_NODE == nodeParent.getChildNodes().item(iLoop).getNodeType()){
                if (nodeChild.getNodeName().equalsIgnoreCase("ID")) {
                    szId = nodeChild.getTextContent();
                }else if (nodeChild.getNodeName().equalsIgnoreCase("Value")) {
                    iValue = UnsignedNumberParser.parseIntOrZero(nodeChild.getTextContent());
                }
            }

            iLoop++;
            nodeChild = nodeParent.getChildNodes().item(iLoop);
        }

        if(getEcoAssistantController().containsItem(szId)){
            return new EcoAssistantWeekSummary(szId,iValue);
        }else{
            return null;
        }
    }

    /**
     * Collects the Day, Value, Mileage and BarHeight children of one value element, each staying 0
     * when absent and the last one winning when repeated. Unlike summaries, a value object is
     * always returned, so every EcoAssistantValue element adds one entry.
     */
    private EcoAssistantWeekValue parseEcoAssistantWeekValue(Node nodeParent) {

        int iDay = 0;
        int iValue = 0;
        int iMileage = 0;
        int iBarHeight = 0;
        int iLoop=0;

        Node nodeChild = nodeParent.getChildNodes().item(0);
        while (null != nodeChild) {

            if(Node.ELEMENT_NODE == nodeParent.getChildNodes().item(iLoop).getNodeType()){
                if (nodeChild.getNodeName().equalsIgnoreCase("Day")) {
                    iDay= UnsignedNumberParser.parseIntOrZero(nodeChild.getTextContent());
                }else if (nodeChild.getNodeName().equalsIgnoreCase("Value")) {
                    iValue = UnsignedNumberParser.parseIntOrZero(nodeChild.getTextContent());
                }else if (nodeChild.getNodeName().equalsIgnoreCase("Mileage")) {
                    iMileage = UnsignedNumberParser.parseIntOrZero(nodeChild.getTextContent());
                }else if (nodeChild.getNodeName().equalsIgnoreCase("BarHeight")) {
                    iBarHeight = UnsignedNumberParser.parseIntOrZero(nodeChild.getTextContent());
                }
            }

            iLoop++;
            nodeChild = nodeParent.getChildNodes().item(iLoop);
        }

        return new EcoAssistantWeekValue(iDay,iValue,iMileage,iBarHeight);

    }

    @Override
    public boolean parseXml(Node node, int iResultid) {

        List<EcoAssistantWeekSummary> listSummaries = new ArrayList<>();
        List<EcoAssistantWeekValue> listValues = new ArrayList<>();

        boolean replaceAll = false;

        int iLoop = 0;
        Node nodeChild = node.getChildNodes().item(iLoop);
        while (null != nodeChild) {
            if (Node.ELEMENT_NODE == nodeChild.getNodeType()) {
                if (nodeChild.getNodeName().equalsIgnoreCase("EcoAssistantValue")) {
                    listValues.add(parseEcoAssistantWeekValue(nodeChild));
                } else if (nodeChild.getNodeName().equalsIgnoreCase("EcoAssistantSummary")) {

                    EcoAssistantWeekSummary ecoAssistantWeekSummary = parseEcoAssistantWeekSummary(nodeChild);
                    if(null != ecoAssistantWeekSummary){
                        listSummaries.add(ecoAssistantWeekSummary);
                    }

                }  else if (nodeChild.getNodeName().equalsIgnoreCase("Clean")) {
                    // Only text equal to true, ignoring case, sets the flag; once it is set, a
                    // later Clean element with other text cannot clear it.
                    if("true".equalsIgnoreCase(nodeChild.getTextContent())){
                        replaceAll = true;
                    }
                }
            }
            iLoop++;
            nodeChild = node.getChildNodes().item(iLoop);
        }

        // The flag is applied after the loop, so a Clean element takes effect wherever it appears
        // among its siblings, and drafts are cleared before the new lists are written.
        if(replaceAll){
            getEcoAssistantController().clearDrafts();
        }
        // Called even when both lists are empty, so a message with no value or summary elements
        // still reaches the store and still triggers the UI event.
        getEcoAssistantController().replaceAll(listValues, listSummaries);
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.ECO_ASSISTANT_WEEK_UPDATE);
        return true;
    }

    public void setEcoAssistantController(ListStore ecoAssistantController) {
        this.ecoAssistantController = ecoAssistantController;
    }
}
