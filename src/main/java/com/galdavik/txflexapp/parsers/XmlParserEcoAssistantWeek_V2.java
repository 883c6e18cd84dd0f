/*
 * Reads a week-level eco assistant message into two lists: EcoAssistantValue children become
 * EcoAssistantWeekValue objects, and EcoAssistantSummary children become EcoAssistantWeekSummary
 * objects, which are kept only when the controller accepts their ID. A Clean child whose text is
 * true, in any letter case, triggers cleanWeekECOData before both lists go to
 * updateEcoAssistantWeek, after which an ECO_ASSISTANT_WEEK_UPDATE UI event is posted.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.controllers.EcoAssistantController;
import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekSummary;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekValue;
import com.galdavik.txflexapp.utility.StringParseSafeUtility;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserEcoAssistantWeek_V2 extends XmlParserBase implements XmlParser {
    private IEcoAssistantController ecoAssistantController;

    /**
     * Creates an EcoAssistantController on first use unless one was supplied through the setter;
     * parseXml and parseEcoAssistantWeekSummary both go through this getter.
     */
    private IEcoAssistantController getEcoAssistantController() {
        if (ecoAssistantController == null) {
            ecoAssistantController = new EcoAssistantController();
        }
        return ecoAssistantController;
    }


    /**
     * Replaces whatever controller is held, including one the getter already created, so later
     * parsing uses the supplied instance.
     */
    public void setEcoAssistantController(IEcoAssistantController ecoAssistantController) {
        this.ecoAssistantController = ecoAssistantController;
    }


    public XmlParserEcoAssistantWeek_V2() {
    }

    @Override
    public boolean parseXml(Node rootNode, int depth) {

        List<EcoAssistantWeekSummary> ecoAssistantWeekSummaries = new ArrayList<>();
        List<EcoAssistantWeekValue> ecoAssistantWeekValues = new ArrayList<>();
        boolean clean = false;

        NodeList childNodes = rootNode.getChildNodes();

        // NodeList.item returns null past the last child, which ends the loop.
        Node childNode = childNodes.item(0);
        int i = 0;
        //go through all nodes and set attributes
        while (null != childNode) {
            //get single value
            if (Node.ELEMENT_NODE == childNode.getNodeType()) {
                if (childNode.getNodeName().equalsIgnoreCase("EcoAssistantValue")) {
                    EcoAssistantWeekValue value = parseEcoAssistantWeekValue(childNode);
                    if (null != value) {
                        ecoAssistantWeekValues.add(value);
                    }
                } else if (childNode.getNodeName().equalsIgnoreCase("EcoAssistantSummary")) {
                    EcoAssistantWeekSummary summary = parseEcoAssistantWeekSummary(childNode);
                    if (null != summary) {
                        ecoAssistantWeekSummaries.add(summary);
                    }
                } else if (childNode.getNodeName().equalsIgnoreCase("Clean")
                        && "true".equals(childNode.getTextContent().toLowerCase())) {
                    clean = true;
                }
            }

            i++;
            //get next node of a node list
            childNode = rootNode.getChildNodes().item(i);
        }

        // Cleaning runs before the update, so the values and summaries from this same message are
        // not removed by the wipe.
        if (clean) {
            getEcoAssistantController().cleanWeekECOData();
        }

        getEcoAssistantController().updateEcoAssistantWeek(ecoAssistantWeekValues, ecoAssistantWeekSummaries);
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.ECO_ASSISTANT_WEEK_UPDATE);
        // Returns true on every path; a message with no children still sends two empty lists to
        // the controller and posts the UI event.
        return true;
    }


    /**
     * Missing ID or Value elements keep their defaults of an empty string and 0, and a repeated
     * element overwrites the earlier one; the summary is built only when the controller accepts
     * the ID, otherwise null is returned and parseXml leaves it out.
     */
    private EcoAssistantWeekSummary parseEcoAssistantWeekSummary(Node rootNode) {

        //initialize parser
        String id = "";
        int value = 0;

        NodeList childNodes = rootNode.getChildNodes();

        Node childNode = childNodes.item(0);
        int i = 0;
        //go through all nodes and set attributes
        while (null != childNode) {
            //get single value
            if (Node.ELEMENT_NODE == rootNode.getChildNodes().item(i).getNodeType()) {
                if (childNode.getNodeName().equalsIgnoreCase("ID")) {
                    id = childNode.getTextContent();

                } else if (childNode.getNodeName().equalsIgnoreCase("Value")) {
                    value = StringParseSafeUtility.extractInt(childNode.getTextContent());
                }
            }

            i++;
            //get next node of a node list
            childNode = rootNode.getChildNodes().item(i);
        }


        if (getEcoAssistantController().isValidValue(id)) {
            return new EcoAssistantWeekSummary(id, value);

        } else {
            // Ignore summaries with an invalid ID
            return null;
        }
    }


    /**
     * Week values carry no ID and are never rejected: missing Day, Value, Mileage or BarHeight
     * elements default to 0, a repeated element keeps its last value, and a new object is returned
     * in every case.
     */
    private EcoAssistantWeekValue parseEcoAssistantWeekValue(Node rootNode) {

        //initialize parser
        int day = 0;
        int value = 0;
        int mileage = 0;
        int barHeight = 0;

        NodeList childNodes = rootNode.getChildNodes();

        Node childNode = childNodes.item(0);
        int i = 0;
        //go through all nodes and set attributes
        while (null != childNode) {
            //get single value
            if (Node.ELEMENT_NODE == rootNode.getChildNodes().item(i).getNodeType()) {
                if (childNode.getNodeName().equalsIgnoreCase("Day")) {
                    day = StringParseSafeUtility.extractInt(childNode.getTextContent());

                } else if (childNode.getNodeName().equalsIgnoreCase("Value")) {
                    value = StringParseSafeUtility.extractInt(childNode.getTextContent());


                } else if (childNode.getNodeName().equalsIgnoreCase("Mileage")) {
                    mileage = StringParseSafeUtility.extractInt(childNode.getTextContent());

                } else if (childNode.getNodeName().equalsIgnoreCase("BarHeight")) {
                    barHeight = StringParseSafeUtility.extractInt(childNode.getTextContent());
                }
            }

            i++;
            //get next node of a node list
            childNode = rootNode.getChildNodes().item(i);
        }

        return new EcoAssistantWeekValue(day, value, mileage, barHeight);
    }
}
