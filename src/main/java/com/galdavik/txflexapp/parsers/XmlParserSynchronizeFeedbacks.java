package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.enums.SyncStatus;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;

import org.w3c.dom.Node;

import app.text2.XmlForwardIterator;

/**
 * SynchronizeFeedbacks: the feedbacks the OBC holds, one FeedbackId (the feedback's track number,
 * as the app sends it) each. These are marked sent to the OBC, so they are not sent again.
 */
public class XmlParserSynchronizeFeedbacks extends XmlParserBase implements XmlParser {

    @Override
    public boolean parseXml(Node node, int btConnectionId) {
        XmlForwardIterator iterator = new XmlForwardIterator(node);
        while (iterator.moveToNextElement()) {
            Node child = iterator.getCurrent();
            if (nameEquals(child, "FeedbackId")) {
                PlanningEntryDAL.getInstance().updateEntryFeedBackStatus(getLongFromUnsignedLong(child), SyncStatus.SENT);
            }
        }
        return ACK;
    }
}
