/*
 * Reads PlanningPlaceId, ActionID and SelectionTime from a current-activity message, matching
 * names case-insensitively, with the last occurrence winning. Without a positive place id or a
 * non-empty action id, it removes the "ActionId" preference. Otherwise it forwards all three
 * values to the injected MessageSink, but only when SharedPrefsUtility.isSpecialSkyDevice(true)
 * holds. It returns true on every path.
 */
package com.galdavik.txflexapp.parsers;

import app.controller.MessageSink;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.planning2.PlanningNotifier;
import app.text2.XmlForwardIterator;

import android.text.TextUtils;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import javax.inject.Inject;

import org.w3c.dom.Node;

public class XmlParserCurrentActivity extends XmlParserBase implements XmlParser
{
    private static final String TAG = "XmlParserCurrentActivity";

    @Inject PlanningNotifier planningScanDocumentController;
    @Inject MessageSink registrationController;

    public XmlParserCurrentActivity()
    {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override public boolean parseXml(Node node, int bytesRead)
    {
        long planningId = 0;
        String actionId = null;
        String selectionTimeStamp = null;
        XmlForwardIterator iterator = new XmlForwardIterator(node);
        while (iterator.moveToNextElement())
        {
            Node childNode = iterator.getCurrent();
            if (childNode.getNodeName().equalsIgnoreCase("PlanningPlaceId"))
            {
                planningId = UnsignedNumberParser.parseUnsignedLongToLong(childNode.getTextContent());
            }
            else if (childNode.getNodeName().equalsIgnoreCase("ActionID"))
            {
                actionId = childNode.getTextContent();
            }
            else if (childNode.getNodeName().equalsIgnoreCase("SelectionTime"))
            {
                selectionTimeStamp = childNode.getTextContent();
            }
        }

        Log.d(
            TAG, "Current Activity, placeId=" + planningId + ", actionId=" + actionId + ", selectionTime=" + selectionTimeStamp);

        // A missing PlanningPlaceId leaves planningId at 0 and takes this branch;
        // TextUtils.isEmpty covers both a missing and an empty ActionID.
        if (planningId <= 0 || TextUtils.isEmpty(actionId))
        {
            SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            // With the key gone, the activity-history parser reads its "0" default and stores the
            // current entry's id again.
            sp.remove("ActionId");
            return true;
        }

        if (SharedPrefsUtility.isSpecialSkyDevice(true))
        {
            // selectionTimeStamp is still null here when the message had no SelectionTime.
            registrationController.onTextSent(actionId, selectionTimeStamp, planningId);
        }
        return true;
    }
}
