/*
 * Reads PlanningId, PlanningLevel and PlanningTransferId, matched case-insensitively with the last
 * occurrence winning. Unless the level is NONE, it queues a sendStatusChange call with origin
 * Bluetooth on a shared pool of five threads. parseXml returns true before that call runs.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;
import app.planning2.PlanningSyncHandler;
import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.w3c.dom.Node;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

/**
 * Processes Planning deletion requests.
 *
 * @see PlanningSyncHandler#sendStatusChange(long, PlanningLevel, long, PlanningChangeOrigin)
 */
public class XmlParserDeletePlanning extends XmlParserBase implements XmlParser
{
    @Inject
    PlanningSyncHandler planningSyncController;

    public XmlParserDeletePlanning()
    {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean parseXml(Node node, int bytesRead)
    {
        // -1 marks a missing PlanningId but does not stop the request. A message with a level and
        // no ids queues sendStatusChange(-1, level, 0, Bluetooth).
        long planningID = -1;
        // Without a PlanningLevel element the level stays NONE and the message is dropped in
        // deletePlanning.
        PlanningLevel planningLevel = PlanningLevel.NONE;
        long planningTransferId = 0;

        XmlForwardIterator iterator = new XmlForwardIterator(node);
        while (iterator.moveToNextElement())
        {
            Node childNode = iterator.getCurrent();

            if (childNode.getNodeName().equalsIgnoreCase("PlanningId"))
            {
                planningID = XmlNodeUtils.getLongFromUnsignedLong(childNode);
            }
            else if (childNode.getNodeName().equalsIgnoreCase("PlanningLevel"))
            {
                planningLevel = PlanningLevel.fromValue(XmlNodeUtils.getInteger(childNode));
            }
            else if (childNode.getNodeName().equalsIgnoreCase("PlanningTransferId"))
            {
                planningTransferId = XmlNodeUtils.getLongFromUnsignedLong(childNode);
            }
        }
        deletePlanning(planningID, planningLevel, planningTransferId);
        return true;
    }

    private void deletePlanning(long planningId, PlanningLevel planningLevel, long transferId)
    {
        if (planningLevel == PlanningLevel.NONE)
        {
            return;
        }
        // The lambda captures the parameters. With five pool threads, up to five status changes
        // can run at once and finish in any order.
        PlanningDeleteExecutor.exec(() ->
            planningSyncController.sendStatusChange(planningId, planningLevel, transferId, PlanningChangeOrigin.Bluetooth)
        );
    }

    /**
     * Static holder for one process-wide pool, created when the class is first used and never shut
     * down here. Its threads are non-daemon, which is the default for
     * Executors.newFixedThreadPool.
     */
    public static class PlanningDeleteExecutor
    {
        private static Executor executor = Executors.newFixedThreadPool(5);

        /**
         * Private so the holder is only used through exec.
         */
        private PlanningDeleteExecutor() {}

        public static void exec(Runnable runnable)
        {
            executor.execute(runnable);
        }
    }
}
