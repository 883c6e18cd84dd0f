/*
 * Builds the full list of trailer names from a message and hands it to the injected NoteStore in a
 * single setNotes call once all elements are read. For each Trailer element, removeNote is called
 * with that element's string value before its Name children are collected, so every removal
 * happens before the list is set.
 */
package com.galdavik.txflexapp.parsers;

import app.controller.NoteStore;
import app.flex.FlexApplication;
import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class XmlParserTrailerList extends XmlParserBase implements XmlParser {

    /**
     * Set by the component's inject call in the constructor; both removeNote and setNotes go
     * through it.
     */
    NoteStore trailerController;

    public XmlParserTrailerList(){
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node node, int version) {

        // Stays empty when no Trailer or Name element is found, and setNotes then receives an
        // empty list.
        List<String> trailerList = new ArrayList<>();

        XmlForwardIterator nodeIterator = new XmlForwardIterator(node);

        while (nodeIterator.moveToNextElement()) {
            final Node actNode = nodeIterator.getCurrent();

            if (XmlNodeUtils.nameEquals(actNode, "Trailer")) {
                String trailerId = XmlNodeUtils.getString(actNode);
                trailerController.removeNote(trailerId);

                // A separate iterator over the Trailer element looks only for Name elements; other
                // children are ignored.
                XmlForwardIterator trailerNodeIterator = new XmlForwardIterator(actNode);
                while (trailerNodeIterator.moveToNextElement()) {
                    Node trailerNode = trailerNodeIterator.getCurrent();
                    if(XmlNodeUtils.nameEquals(trailerNode, "Name")){
                        trailerList.add(XmlNodeUtils.getString(trailerNode));
                    }

                }
            }
        }

        // Called once, after every Trailer element has been handled.
        trailerController.setNotes(trailerList);

        return true;
    }

}
