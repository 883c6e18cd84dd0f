/*
 * Parses a service times message into a ServiceTimesData and enqueues it on a ReportQueue.
 * parseXml fills a list of 23 placeholder ServiceTime slots. It replaces a slot for each
 * ServiceTime element whose ID the store resolves and accepts, while also collecting the user
 * type, the sync fields and a Clean flag. When Clean is true, stored times for the user are
 * removed before the new bundle is enqueued.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.text2.XmlForwardIterator;

import java.util.ArrayList;

import org.w3c.dom.Node;

import app.controller.ComplianceRuleStore;
import app.controller.ReportQueue;

import com.galdavik.txflexapp.domainModel.ServiceTime;
import com.galdavik.txflexapp.domainModel.ServiceTimesData;

public class XmlParserServiceTimes extends XmlParserBase implements XmlParser {
    private ReportQueue serviceTimesController;

    /**
     * The store is created on first use, and every later call returns that same instance.
     */
    private ReportQueue getServiceTimesController() {
        if (this.serviceTimesController == null) {
            this.serviceTimesController = new ComplianceRuleStore();
        }
        return this.serviceTimesController;
    }

    // On a clean message a driver drops the stored times of both users, a codriver only its own
    private void getUserType(int userType, boolean clean) {
        // With clean false nothing is removed. A user type of 0, left by a missing or unknown
        // UserType, removes nothing either.
        if (clean) {
            if (1 == userType) {
                getServiceTimesController().remove(1);
                getServiceTimesController().remove(2);
            } else if (2 == userType) {
                getServiceTimesController().remove(2);
            }
        }
    }

    private ServiceTime parseServiceTime(Node node) {
        XmlForwardIterator xmlForwardIterator = new XmlForwardIterator(node);
        int id = 0;
        int value = 0;
        int boundary = 0;
        while (xmlForwardIterator.moveToNextElement()) {
            Node current = xmlForwardIterator.getCurrent();
            if (current.getNodeName().equalsIgnoreCase("ID")) {
                // The ID text is mapped to a numeric id by the store's indexOf, not parsed as a
                // number.
                id = getServiceTimesController().indexOf(current.getTextContent());
            } else if (current.getNodeName().equalsIgnoreCase("Value")) {
                value = UnsignedNumberParser.parseIntOrZero(current.getTextContent());
            } else if (current.getNodeName().equalsIgnoreCase("Boundary")) {
                boundary = UnsignedNumberParser.parseIntOrZero(current.getTextContent());
            }
        }
        // A time whose id the store does not report as queued yields null, which setMserviceTimes
        // ignores. Example: an ID that resolves to 4 and passes isQueued becomes ServiceTime(4,
        // value, boundary) and replaces slot 4.
        if (getServiceTimesController().isQueued(id)) {
            return new ServiceTime(id, value, boundary);
        }
        return null;
    }

    private void setMserviceTimes(ArrayList<ServiceTime> serviceTimes, ServiceTime serviceTime) {
        if (serviceTime != null) {
            // The id is used as the list index. An id below 0 or above 22 makes set throw
            // IndexOutOfBoundsException.
            serviceTimes.set(serviceTime.getId(), serviceTime);
        }
    }

    @Override
    public boolean parseXml(Node node, int type) {
        ServiceTimesData serviceTimeBundle = new ServiceTimesData();
        ArrayList<ServiceTime> serviceTimes = new ArrayList<>(23);
        serviceTimes.ensureCapacity(23);
        int userType = 0;
        // One default slot per service time id, so received times can be set by id
        for (int id = 0; id < 23; id++) {
            // Each slot starts with value -1 and boundary 0 until a parsed time replaces it.
            serviceTimes.add(new ServiceTime(id, -1, 0));
        }
        XmlForwardIterator xmlForwardIterator = new XmlForwardIterator(node);
        boolean clean = false;
        while (xmlForwardIterator.moveToNextElement()) {
            Node current = xmlForwardIterator.getCurrent();
            if (current.getNodeName().equalsIgnoreCase("UserType")) {
                // Matching ignores case. Any other text keeps the previous userType, 0 if none,
                // and still sets it on the bundle.
                if ("Driver".equalsIgnoreCase(current.getTextContent())) {
                    userType = 1;
                } else if ("Codriver".equalsIgnoreCase(current.getTextContent())) {
                    userType = 2;
                }
                serviceTimeBundle.setUserType(userType);
            } else if (current.getNodeName().equalsIgnoreCase("Synced")) {
                serviceTimeBundle.setInSync(current.getTextContent());
            } else if (current.getNodeName().equalsIgnoreCase("SyncedTimestamp")) {
                serviceTimeBundle.setLastSyncTime(current.getTextContent());
            } else if (current.getNodeName().equalsIgnoreCase("ServiceTime")) {
                setMserviceTimes(serviceTimes, parseServiceTime(current));
            } else if (current.getNodeName().equalsIgnoreCase("Clean") && "true".equalsIgnoreCase(current.getTextContent())) {
                clean = true;
            }
        }
        // Removal runs before the new bundle is enqueued.
        getUserType(userType, clean);
        serviceTimeBundle.setDataRows(serviceTimes);
        getServiceTimesController().enqueue(serviceTimeBundle);
        return true;
    }
}
