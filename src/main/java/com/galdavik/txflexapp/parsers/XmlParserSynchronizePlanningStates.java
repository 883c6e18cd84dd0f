package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

import org.w3c.dom.Node;

import app.text2.XmlForwardIterator;

/**
 * SynchronizePlanningStates: the server's status of planning items, relayed by the OBC (the
 * Bluetooth form of the pushed StatusSynchronization). Each PlanningState (Status, PlanningId,
 * Timestamp, as the app sends them) is stored as the item's external status with the message's
 * PlanningTransferId.
 */
public class XmlParserSynchronizePlanningStates extends XmlParserBase implements XmlParser {

    @Override
    public boolean parseXml(Node node, int btConnectionId) {
        long transferId = 0;
        XmlForwardIterator iterator = new XmlForwardIterator(node);
        while (iterator.moveToNextElement()) {
            Node child = iterator.getCurrent();
            if (nameEquals(child, "PlanningTransferId")) {
                transferId = getLongFromUnsignedLong(child);
            } else if (nameEquals(child, "PlanningState")) {
                long planningId = 0;
                int status = -1;
                int statusTime = 0;
                XmlForwardIterator fields = new XmlForwardIterator(child);
                while (fields.moveToNextElement()) {
                    Node field = fields.getCurrent();
                    if (nameEquals(field, "PlanningId")) planningId = getLongFromUnsignedLong(field);
                    else if (nameEquals(field, "Status")) status = getInteger(field);
                    else if (nameEquals(field, "Timestamp")) statusTime = getInteger(field);
                }
                // A planning id of 0 names no item.
                if (planningId != 0) {
                    PlanningDAL.getInstance().updateServerStatus(planningId, transferId, status, statusTime, PlanningChangeOrigin.Bluetooth);
                }
            }
        }
        return ACK;
    }
}
