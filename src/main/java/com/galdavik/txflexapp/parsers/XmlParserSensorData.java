/*
 * Turns a sensor data message into a list of DataBatch objects and saves them to the record store.
 * getTxFlexModel builds one DataBatch per Sensor child through getSensor. getSensor reads ID,
 * Datetime and a Values element, and getData turns the Data children of Values into LabeledUnit
 * pairs through getDatas. parseXml runs this chain and passes the whole list to saveRecords in one
 * call. getValue and getTextNodeValue read the first text child of the first element with a given
 * tag.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import app.records.RecordStore;

import report.config.DataBatch;
import report.config.LabeledUnit;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParserSensorData extends XmlParserBase implements XmlParser {

    /**
     * The application component fills this field in the constructor.
     */
    RecordStore sensorController;

    public XmlParserSensorData() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    private LabeledUnit getDatas(Node node) {
        LabeledUnit current;
        NodeList childNodes = node.getChildNodes();
        int index = 0;
        Node item = childNodes.item(0);
        LabeledUnit labeledUnit = null;
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType()) {
                // The unit is created at the first element child. A Data node with no element
                // children returns null, and getData adds that null to its list.
                if (labeledUnit == null) {
                    labeledUnit = new LabeledUnit();
                }
                if (item.getNodeName().equalsIgnoreCase("Name")) {
                    // Name becomes the label and Value the unit. A repeated tag overwrites the
                    // earlier value.
                    labeledUnit.setLabel(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Value")) {
                    labeledUnit.setUnit(item.getTextContent());
                }
                current = labeledUnit;
            } else {
                current = labeledUnit;
            }
            index++;
            labeledUnit = current;
            item = node.getChildNodes().item(index);
        }
        return labeledUnit;
    }

    private DataBatch getSensor(Node node) {
        DataBatch current;
        NodeList childNodes = node.getChildNodes();
        int index = 0;
        Node item = childNodes.item(0);
        DataBatch dataBatch = null;
        while (item != null) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType()) {
                // As with getDatas, a Sensor with no element children yields null, which
                // getTxFlexModel adds to the batch list.
                if (dataBatch == null) {
                    dataBatch = new DataBatch();
                }
                if (item.getNodeName().equalsIgnoreCase("ID")) {
                    // The ID text is parsed with Long.valueOf and non-numeric text throws
                    // NumberFormatException. The Datetime text is stored as is through setSource.
                    dataBatch.setTimestampMillis(Long.valueOf(item.getTextContent()));
                } else if (item.getNodeName().equalsIgnoreCase("Datetime")) {
                    dataBatch.setSource(item.getTextContent());
                } else if (item.getNodeName().equalsIgnoreCase("Values") && Node.ELEMENT_NODE == item.getNodeType()) {
                    // getData scans the direct children of Values and keeps only those named Data,
                    // so whitespace text nodes are skipped.
                    dataBatch.setEntries(getData(item.getChildNodes()));
                }
                current = dataBatch;
            } else {
                current = dataBatch;
            }
            index++;
            dataBatch = current;
            item = node.getChildNodes().item(index);
        }
        return dataBatch;
    }

    private final String getTextNodeValue(Node node) {
        if (node != null && node.hasChildNodes()) {
            // Walks the siblings, so leading comments or elements are passed over. Returns the
            // first text node's value, or null when node is null or has no text child.
            for (Node firstChild = node.getFirstChild(); firstChild != null; firstChild = firstChild.getNextSibling()) {
                if (firstChild.getNodeType() == Node.TEXT_NODE) {
                    return firstChild.getNodeValue();
                }
            }
        }
        return null;
    }

    public ArrayList<LabeledUnit> getData(NodeList nodeList) {
        ArrayList<LabeledUnit> units = new ArrayList<>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node item = nodeList.item(i);
            // Matches on name alone. Text nodes are named #text and so never match.
            if (item.getNodeName().equalsIgnoreCase("Data")) {
                units.add(getDatas(item));
            }
        }
        return units;
    }

    public List<DataBatch> getTxFlexModel(Node node) {
        List<DataBatch> batches = new ArrayList<>();
        NodeList childNodes = node.getChildNodes();
        int index = 0;
        // Children are fetched again from the node at each step, and batches keep document order.
        for (Node item = childNodes.item(0); item != null; item = node.getChildNodes().item(index)) {
            if (Node.ELEMENT_NODE == node.getChildNodes().item(index).getNodeType() && item.getNodeName().equalsIgnoreCase("Sensor")) {
                batches.add(getSensor(item));
            }
            index++;
        }
        return batches;
    }

    public String getValue(Element element, String tagName) {
        NodeList elementsByTagName = element.getElementsByTagName(tagName);
        // getElementsByTagName searches all descendants, not just direct children, and only the
        // first match is read.
        if (elementsByTagName == null || elementsByTagName.getLength() <= 0) {
            return null;
        }
        return getTextNodeValue(elementsByTagName.item(0));
    }

    @Override
    public boolean parseXml(Node node, int type) {
        // When the message has no Sensor children, an empty list is still passed to saveRecords.
        this.sensorController.saveRecords(getTxFlexModel(node));
        return true;
    }
}
