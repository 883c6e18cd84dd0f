/*
 * Reads ID, Text, Type, Title, Source, Flags and an optional Parameters list from one element,
 * builds a Popup from them and passes it to popupController. The constructor injects that field
 * through the application component, and parseXml depends on that having been done because it
 * calls the handler directly.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.domainModel.popup.Popup;
import com.galdavik.txflexapp.domainModel.popup.PopupParameter;

import app.flex.FlexApplication;

import app.popup.control.PopupHandler;

import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * Passes the popup fields to the injected PopupHandler as a Popup without interpreting the
 * ID or type.
 */
public class XmlParserPopupV2 extends XmlParserBase implements XmlParser {

    /**
     * Package-private so that XmlParserPopupV2_MembersInjector, in the same package, can assign
     * it.
     */
    PopupHandler popupController;

    public XmlParserPopupV2() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Position defaults to -1 when absent, unlike the 0 default in XmlParserPopup.Parameter.
     * Element names are compared case-insensitively here.
     */
    private PopupParameter parseParameter(Node node) {
        XmlForwardIterator it = new XmlForwardIterator(node);
        long position = -1;
        String value = "";
        while(it.moveToNextElement()){
            Node tmp = it.getCurrent();
            if(tmp.getNodeName().equalsIgnoreCase("Position")){
                position = Long.parseLong(tmp.getTextContent());
            }else if(tmp.getNodeName().equalsIgnoreCase("Value")){
                value = tmp.getTextContent();
            }
        }
        return new PopupParameter(position,value);
    }


    private ArrayList<PopupParameter> parseParameters(Node node) {
        ArrayList<PopupParameter> ret = new ArrayList<>();
        XmlForwardIterator it = new XmlForwardIterator(node);
        while(it.moveToNextElement()){
            Node tmp = it.getCurrent();
            if(tmp.getNodeName().equalsIgnoreCase("Parameter")){
                ret.add(parseParameter(tmp));
            }
        }
        return ret;
    }

    @Override
    public boolean parseXml(Node node, int nestedLevel) {
        XmlForwardIterator it = new XmlForwardIterator(node);
        // Absent elements keep these defaults. The numeric fields use parseLong or parseInt, so
        // non-numeric text throws NumberFormatException before anything reaches the handler.
        long id = 0;
        long type = 0;
        String title = "";
        String text = "";
        int source = 0;
        long flags = 0;
        // Stays null when no Parameters element was sent, and is passed to Popup as null.
        ArrayList<PopupParameter> parameters = null;
        while(it.moveToNextElement()){
            Node tmp = it.getCurrent();
            if (XmlNodeUtils.nameEquals(tmp, "ID")) {
                id = Long.parseLong(tmp.getTextContent());
            } else if (XmlNodeUtils.nameEquals(tmp, "Text")) {
                text = tmp.getTextContent();
            }else if(XmlNodeUtils.nameEquals(tmp, "Type")){
                type = Long.parseLong(tmp.getTextContent());
            }else if(XmlNodeUtils.nameEquals(tmp, "Title")){
                title = tmp.getTextContent();
            }else if(XmlNodeUtils.nameEquals(tmp, "Source")){
                source = Integer.parseInt(tmp.getTextContent());
            }else if(XmlNodeUtils.nameEquals(tmp,"Flags")){
                flags = Long.parseLong(tmp.getTextContent());
            }else if(XmlNodeUtils.nameEquals(tmp,"Parameters")){
                parameters = parseParameters(tmp);
            }
        }

        Popup geofenceEvent = new Popup(id, text, title, source, type, flags, parameters);
        popupController.handle(geofenceEvent);
        return true;
    }
}
