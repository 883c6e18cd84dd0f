/*
 * Produces a PlanningRequest XML message carrying the last planning transfer id, and returns null
 * after logging if generation throws. The static method creates an instance only so that its
 * constructor injects the IPlanningSyncController. It then reads the id from that controller and
 * appends a PlanningRequest element under the root node.
 */
package com.galdavik.txflexapp.core.communication.xml;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;

import javax.inject.Inject;

import org.w3c.dom.Node;

public final class PlanningRequestXmlGeneration extends XmlGenerationBase {

    private static final String TAG = "PlanningRequestXmlGeneration";

    @Inject
    IPlanningSyncController planningSyncController;

    public PlanningRequestXmlGeneration() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    public static String generatePlanningRequest() {
        String result = null;
        try {

            // Get latest planning transfer id
            long lastTransferId = new PlanningRequestXmlGeneration().planningSyncController.getLastPlanningTransferId();

            // Create PlanningRequest node
            Node planningRequest = addObjectNode("PlanningRequest", getRootNode());
            // Add latest transfer id to PlanningRequest node
            addValueNode("PlanningTransferId", lastTransferId, planningRequest);
            // The PlanningRequest element itself is serialized, not the root, so the text begins
            // at that element.
            result = getNodeText(planningRequest);
        } catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of PlanningRequest", ex);
        }
        return result;
    }
}
