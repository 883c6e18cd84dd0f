/*
 * Serializes a device planning status into a PlanningState or PlanningState_V2 XML element. Each
 * generate method wraps the status, the planning id and the caller's timestamp in a PlanningState.
 * It has the matching append method add the element under a fresh document root and returns that
 * element as a string, or null after logging any exception. The append methods are public and can
 * write into any given parent node.
 */
package app.xml.messages;

import com.galdavik.txflexapp.planning.models.domain.PlanningState;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;

import org.w3c.dom.Node;

public abstract class PlanningStatusXml extends XmlBuilder {

    public static String generatePlanningStatusUpdate(DevicePlanningStatus status, long timestamp) {
        try {
            PlanningState statusPlanning = new PlanningState(status.getStatus(), status.getPlanningId(), timestamp);
            Node root = createDocumentRoot();
            appendPlanningState(root, statusPlanning);
            // The document root itself is not serialized; its first child is the PlanningState
            // element appended just above.
            return toXmlString(root.getFirstChild());
        } catch (Exception e) {
            LogUtility.logException("PlanningStatusUpdateXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in XML generation of generatePlanningStatusUpdate.", e);
        }
        return null;
    }

    /**
     * Same flow as generatePlanningStatusUpdate, with an extra actionId that ends up in the V2
     * element.
     */
    public static String generatePlanningStatusUpdateV2(DevicePlanningStatus status, long actionId, long timestamp) {
        try {
            PlanningState statusPlanning = new PlanningState(status.getStatus(), status.getPlanningId(), timestamp);
            Node root = createDocumentRoot();
            appendPlanningStateV2(root, statusPlanning, actionId);
            return toXmlString(root.getFirstChild());
        } catch (Exception e) {
            LogUtility.logException("PlanningStatusUpdateXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in XML generation of generatePlanningStatusUpdate.", e);
        }
        return null;
    }

    /**
     * Every value is written as decimal text through String.valueOf, so a timestamp of 1234
     * becomes the text "1234".
     */
    public static void appendPlanningState(Node root, PlanningState p) {
        Node targetChild = addElement("PlanningState", root);

        addTextElement("Status", String.valueOf(p.getStatus()), targetChild);
        addTextElement("PlanningId", String.valueOf(p.getPlanningid()), targetChild);
        addTextElement("Timestamp", String.valueOf(p.getTimestamp()), targetChild);
    }

    /**
     * Writes the same three children as appendPlanningState in the same order, then adds ActionId
     * last, under a differently named parent element.
     */
    public static void appendPlanningStateV2(Node root, PlanningState p, long actionId) {
        Node targetChild = addElement("PlanningState_V2", root);

        addTextElement("Status", String.valueOf(p.getStatus()), targetChild);
        addTextElement("PlanningId", String.valueOf(p.getPlanningid()), targetChild);
        addTextElement("Timestamp", String.valueOf(p.getTimestamp()), targetChild);
        addTextElement("ActionId", String.valueOf(actionId), targetChild);
    }
}
