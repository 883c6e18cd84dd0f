/*
 * Builds the PlanningRequest XML message string. Each call constructs a throwaway instance so that
 * the application component injects a PlanningSyncHandler. It then asks the handler whether an
 * update is requested to choose the PlanningTransferId value. Any exception is logged and turns
 * into a null result.
 */
package app.xml.messages;

import app.flex.FlexApplication;
import app.planning2.PlanningSyncHandler;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import javax.inject.Inject;

import org.w3c.dom.Node;

public final class PlanningRequestXml extends XmlBuilder {

    @Inject public PlanningSyncHandler planningService;

    public PlanningRequestXml() {
        // The injection has to happen in the constructor, because generatePlanningRequest reads
        // planningService right after new and would otherwise hit a null field.
        FlexApplication.getInstance().getComponent().inject(this); //plug in services
    }

    public static String generatePlanningRequest() {
        try {
            PlanningRequestXml instance = new PlanningRequestXml();
            long transferId = instance.planningService.getTimeoutMs();
            Node root = addElement("PlanningRequest", createDocumentRoot());
            // When requestUpdate(false) returns true, PlanningTransferId is sent as 0. Otherwise
            // the value read from getTimeoutMs above is sent.
            if (instance.planningService.requestUpdate(false)) {
                addIntElement("PlanningTransferId", 0, root);
            } else {
                addLongElement("PlanningTransferId", transferId, root);
            }
            return toXmlString(root);
        } catch (Exception e) {
            LogUtility.logException("PlanningRequestXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in xmlgeneration of PlanningRequest", e);
        }
        // Reached only through the catch block, so callers must treat null as a failed generation.
        return null;
    }
}
