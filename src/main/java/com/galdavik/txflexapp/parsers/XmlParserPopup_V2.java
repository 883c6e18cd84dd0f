/*
 * Turns one popup message, given as a DOM node, into a Popup and passes it to the injected popup
 * controller. parseXml walks the message's child nodes and fills local values by tag name. A
 * Parameters element goes to parseParameters, which calls parseParameter for each Parameter child.
 * The sequence number is not used, and parseXml returns true whenever it finishes without an
 * exception.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.popups.IPopupController;
import com.galdavik.txflexapp.domainModel.popup.Popup;
import com.galdavik.txflexapp.domainModel.popup.PopupParameter;
import com.galdavik.txflexapp.logic.NodeIterator;

import java.util.ArrayList;

import javax.inject.Inject;

import org.w3c.dom.Node;

public class XmlParserPopup_V2 extends XmlParserBase implements XmlParser {

    @Inject
    IPopupController popupController;

    public XmlParserPopup_V2(){
        // Injection runs in the constructor, so popupController is set before any parseXml call.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node msgData, int seqNr) {

        NodeIterator nodeIterator = new NodeIterator(msgData);

        String text =  "";
        String title =  "";
        // These defaults stand for tags that are absent. A repeated tag overwrites the earlier
        // value, so the last one wins.
        long id =  0;
        long type =  0;
        long flags =  0;
        // Stays null when no Parameters element arrives, so Popup may receive a null list rather
        // than an empty one.
        ArrayList<PopupParameter> parameters =  null;
        int source =  0;

        while(nodeIterator.moveToNext()){

            Node node = nodeIterator.getNode();
            if(nameEquals(node, "ID")){
                // Long.parseLong throws NumberFormatException on non-numeric or blank text, which
                // aborts the whole parse before the popup is handed on.
                id = Long.parseLong(node.getTextContent());
            }
            else if(nameEquals(node, "Text")){
                text = node.getTextContent();
            }
            else if(nameEquals(node, "Type")){
                type = Long.parseLong(node.getTextContent());
            }
            else if(nameEquals(node, "Title")){
                title = node.getTextContent();
            }
            else if(nameEquals(node, "Source")){
                source = Integer.parseInt(node.getTextContent());
            }
            else if(nameEquals(node, "Flags")){
                flags =  Long.parseLong(node.getTextContent());
            }
            else if(nameEquals(node, "Parameters")){
                parameters =  parseParameters(node);
            }

        }

        Popup popup = new Popup(id, text, title, source, type, flags, parameters);
        popupController.handleNewPopup(popup);
        return true;
    }

    private ArrayList<PopupParameter> parseParameters(Node parameterListNode) {
        ArrayList<PopupParameter> parameterList = new ArrayList<>();

        NodeIterator nodeIterator = new NodeIterator(parameterListNode);

        while(nodeIterator.moveToNext()){

            Node node = nodeIterator.getNode();
            // Children with any other name are skipped, and the name match ignores case.
            if(node.getNodeName().equalsIgnoreCase("Parameter")){
                PopupParameter parameter = parseParameter(node);
                parameterList.add(parameter);
            }

        }

        return parameterList;
    }

    private PopupParameter parseParameter(Node parameterNode) {
        NodeIterator nodeIterator = new NodeIterator(parameterNode);

        // Example: a Parameter holding only Value "abc" yields PopupParameter(-1, "abc"). With
        // Position 2 added it yields PopupParameter(2, "abc").
        long position = -1;
        String value = "";

        while(nodeIterator.moveToNext()){
            Node node = nodeIterator.getNode();
            if(node.getNodeName().equalsIgnoreCase("Position")){
                position = Long.parseLong(node.getTextContent());
            }
            else if(node.getNodeName().equalsIgnoreCase("Value")){
                value = node.getTextContent();
            }
        }

        return new PopupParameter(position, value);
    }
}
