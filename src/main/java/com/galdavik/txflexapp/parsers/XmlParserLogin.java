/*
 * Turns an OBC Login XML node into a DriverAssignment and passes it to the injected login handler
 * as a Bluetooth-origin change. The constructor performs injection, so loginController is set
 * before parseXml can dereference it.
 */
package com.galdavik.txflexapp.parsers;

import app.driver.model.DriverAssignment;
import app.driver.model.DriverRole;
import app.flex.FlexApplication;
import app.session.LoginHandler;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

import org.w3c.dom.Node;

/**
 * The OBC's Login message, with the fields of the server's Login push: Type (driver or
 * codriver), TimeStamp, SessionId, DriverId and DriverName. It becomes a DriverAssignment for the
 * login handler.
 */
public class XmlParserLogin implements XmlParser {

    /**
     * Package-private field that XmlParserLogin_MembersInjector assigns during the constructor's
     * inject call.
     */
    LoginHandler loginController;

    public XmlParserLogin() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node msgData, int seqNr) {
        // Values kept when an element is absent: empty type, timestamp -1, driver 0 and no name.
        String type = "";
        long timestamp = -1;
        long driverId = 0;
        String driverName = null;

        for (Node child = msgData.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Text, whitespace and comment nodes between elements are skipped.
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String name = child.getNodeName();
            if (name.equalsIgnoreCase("Type")) {
                type = child.getTextContent();
            } else if (name.equalsIgnoreCase("TimeStamp")) {
                // A non-numeric TimeStamp or DriverId makes Long.parseLong throw
                // NumberFormatException, which propagates out of parseXml.
                timestamp = Long.parseLong(child.getTextContent());
            } else if (name.equalsIgnoreCase("DriverId")) {
                driverId = Long.parseLong(child.getTextContent());
            } else if (name.equalsIgnoreCase("DriverName")) {
                driverName = child.getTextContent();
            }
        }

        // Runs whatever elements were present. The type string goes to DriverRole.fromName as
        // read, and the message is always acknowledged.
        loginController.handleLogin(new DriverAssignment(driverId, DriverRole.fromName(type), driverName, timestamp),
                PlanningChangeOrigin.Bluetooth);
        return true;
    }
}
