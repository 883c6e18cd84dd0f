/*
 * Reads a pairing session id from a message and passes it to ObcCommunicationControl. Elements
 * other than SkySessionId are skipped, and the method returns true unless something it calls
 * throws.
 */
package com.galdavik.txflexapp.parsers;

import bluetooth.control.ObcCommunicationControl;

import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import org.w3c.dom.Node;

public class XmlParserSkySession extends XmlParserBase implements XmlParser {

    public XmlParserSkySession() {
    }

    @Override
    public boolean parseXml(Node node, int version) {


        XmlForwardIterator nodeIterator = new XmlForwardIterator(node);

        while (nodeIterator.moveToNextElement()) {
            final Node actNode = nodeIterator.getCurrent();

            if (XmlNodeUtils.nameEquals(actNode, "SkySessionId")) {
                // Starts at -1 so that a parse failure leaves a value the check below rejects.
                int sessionId = -1;
                try {
                    // Integer.valueOf does not trim, so " 42" fails here just like letters do.
                    sessionId = Integer.valueOf(actNode.getTextContent());
                }
                catch (NumberFormatException e) {
                    // not a number: the session id stays invalid and is ignored
                }
                // Zero and positive ids are accepted: "42" sets 42, while "-5" or "abc" set
                // nothing. When there are several SkySessionId elements, each valid one is set in
                // turn, so the last one stays.
                if (sessionId >= 0) {
                    ObcCommunicationControl.getInstance().setPairingSessionId(sessionId);
                }
            }
        }

        return true;
    }

}
