/*
 * Converts a DevicePlanningStatus into a planning-state XML message in one of two forms. The first
 * is a PlanningState element with Status, PlanningId and Timestamp; the second is a
 * PlanningState_V2 element that adds ActionId. Each public overload wraps the status in a
 * PlanningState, appends the element under the root through its private builder, and then
 * serializes the root's first child. Any exception is logged and null is returned. The two
 * builders differ only in the element name and the trailing ActionId.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.PlanningState;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;
import com.galdavik.txflexapp.utility.TimeUtility;

import org.w3c.dom.Node;

public final class PlanningStatusUpdateXmlGeneration extends XmlGenerationBase {

    // region Fields
    private static final String TAG = "PlanningStatusUpdateXmlGeneration";
    // endregion

    public static String generatePlanningStatusUpdate(DevicePlanningStatus planningStatus) {

        String result = null;
        try {
            // Timestamp comes from TimeUtility.getSecondsSince2000 at the moment of generation,
            // not from planningStatus, so regenerating the same status can yield a different
            // Timestamp.
            PlanningState state = new PlanningState(planningStatus.getStatus(), planningStatus.getPlanningId(), TimeUtility.getSecondsSince2000());
            Node root = getRootNode();

            generateSingularPlanningState(root, state);
            Node documentNode = root.getFirstChild();

            result = getNodeText(documentNode);


        } catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of generatePlanningStatusUpdate.", ex);
        }
        return result;
    }

    /**
     * Used when an action id must accompany the status; it writes PlanningState_V2 instead of
     * PlanningState.
     */
    public static String generatePlanningStatusUpdate(DevicePlanningStatus planningStatus, long actionId) {

        String result = null;
        try {
            PlanningState state = new PlanningState(planningStatus.getStatus(), planningStatus.getPlanningId(), TimeUtility.getSecondsSince2000());
            Node root = getRootNode();

            generateSingularPlanningStateV2(root, state, actionId);
            Node documentNode = root.getFirstChild();

            result = getNodeText(documentNode);


        } catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of generatePlanningStatusUpdate.", ex);
        }
        return result;
    }


    private static void generateSingularPlanningState(Node parent, PlanningState planningState) {

        Node jobNode = addObjectNode("PlanningState", parent);

        // Values are converted with String.valueOf before being added, and the order of these
        // calls is the order of the elements in the output.
        String status = String.valueOf(planningState.getStatus());
        addValueNode("Status", status, jobNode);

        String planningId = String.valueOf(planningState.getPlanningid());
        addValueNode("PlanningId", planningId, jobNode);

        String timestamp = String.valueOf(planningState.getTimestamp());
        addValueNode("Timestamp", timestamp, jobNode);
    }

    private static void generateSingularPlanningStateV2(Node parent, PlanningState planningState, long actionId) {

        Node jobNode = addObjectNode("PlanningState_V2", parent);

        String status = String.valueOf(planningState.getStatus());
        addValueNode("Status", status, jobNode);

        String planningId = String.valueOf(planningState.getPlanningid());
        addValueNode("PlanningId", planningId, jobNode);

        String timestamp = String.valueOf(planningState.getTimestamp());
        addValueNode("Timestamp", timestamp, jobNode);

        // Only the V2 element carries ActionId, written as the decimal form of the long; for
        // example, 7 becomes "7".
        String key = String.valueOf(actionId);
        addValueNode("ActionId", key, jobNode);
    }

}
