/*
 * Takes the last PlanningId element under the given node, parsed as an unsigned long, and passes
 * it to the injected PlanningSyncHandler's setTimeoutMs. It returns true.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;
import app.planning2.PlanningSyncHandler;
import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import javax.inject.Inject;

import org.w3c.dom.Node;

public class XmlParserCurrentActiveTrip extends XmlParserBase implements XmlParser
{
    @Inject PlanningSyncHandler planningSyncController;

    public XmlParserCurrentActiveTrip()
    {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node node, int bytesRead)
    {
        // Stays 0 when the message has no PlanningId, and 0 is then what setTimeoutMs receives.
        long planningId = 0;

        XmlForwardIterator iterator = new XmlForwardIterator(node);

        while (iterator.moveToNextElement())
        {
            Node n = iterator.getCurrent();
            if (XmlNodeUtils.nameEquals(n, "PlanningId"))
            {
                planningId = UnsignedNumberParser.parseUnsignedLongToLong(n.getTextContent());
            }
        }
        planningSyncController.setTimeoutMs(planningId);

        return true;
    }
}
