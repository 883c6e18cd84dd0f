/*
 * Reads a day-level eco assistant message: each EcoAssistantValue child becomes an
 * EcoAssistantDayValue when the controller accepts its ID, and a Clean child whose text is true,
 * in any letter case, requests a wipe of stored day data. After the pass, the controller is
 * cleaned if requested and then given the collected list, and an ECO_ASSISTANT_DAY_UPDATE UI event
 * is posted.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.controllers.EcoAssistantController;
import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;
import com.galdavik.txflexapp.utility.StringParseSafeUtility;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserEcoAssistantDay_V2 extends XmlParserBase implements XmlParser {

    private IEcoAssistantController ecoAssistantController;

    /**
     * Creates an EcoAssistantController on first use unless one was supplied through the setter;
     * parseXml and parseEcoAssistantValue both go through this getter.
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


    public XmlParserEcoAssistantDay_V2() {
    }

    @Override
    public boolean parseXml(Node rootNode, int depth) {

        List<EcoAssistantDayValue> ecoAssistantDayValues = new ArrayList<>();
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
                    EcoAssistantDayValue value = parseEcoAssistantValue(childNode);
                    if (null != value) {
                        ecoAssistantDayValues.add(value);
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


        // Cleaning runs before the update, so the values from this same message are not removed by
        // the wipe.
        if (clean) {
            getEcoAssistantController().cleanDayECOData();
        }

        getEcoAssistantController().updateEcoAssistantDay(ecoAssistantDayValues);
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.ECO_ASSISTANT_DAY_UPDATE);
        // Returns true on every path; a message with no values still sends an empty list to the
        // controller and posts the UI event.
        return true;
    }

    /**
     * Missing ID, Value or State elements keep their defaults of an empty string and 0, and a
     * repeated element overwrites the earlier one, so the last occurrence wins.
     */
    private EcoAssistantDayValue parseEcoAssistantValue(Node rootNode) {

        //initialize parser
        String id = "";
        int state = 0;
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


                } else if (childNode.getNodeName().equalsIgnoreCase("State")) {
                    state = StringParseSafeUtility.extractInt(childNode.getTextContent());
                }
            }

            i++;
            //get next node of a node list
            childNode = rootNode.getChildNodes().item(i);
        }

        // A rejected ID yields null, which parseXml leaves out of the list.
        if (getEcoAssistantController().isValidValue(id)) {
            return new EcoAssistantDayValue(id, state, value);

        } else {
            // Ignore values with an invalid ID
            return null;
        }

    }
}
