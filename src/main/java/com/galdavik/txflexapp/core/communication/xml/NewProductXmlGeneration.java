/*
 * Builds the XML text of a new-product message for one ProductItem and order id, and returns null
 * after logging if any step throws. The public static entry point starts from getRootNode. The
 * private builder then appends a version-specific wrapper holding a Product element, and the entry
 * point serializes that wrapper. The protocol version, read through ProtocolVersions, picks the
 * wrapper name, which id fields are written, and whether the extra planning fields appear. Because
 * the methods are static, a throwaway instance is constructed only to obtain the injected
 * IPlanningSyncController.
 */
package com.galdavik.txflexapp.core.communication.xml;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.utility.StringParseSafeUtility;

import java.math.BigInteger;

import javax.inject.Inject;

import org.w3c.dom.Node;

public final class NewProductXmlGeneration extends XmlGenerationBase {

    // region Fields.
    private static final String TAG = "NewProductXmlGeneration";

    // endregion

    // region Injects

    @Inject
    IPlanningSyncController planningSyncController;
    // endregion

    public NewProductXmlGeneration() {
        // Fills planningSyncController through the application component; the static builder
        // relies on this by creating an instance before reading the field.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    public static String generateNewProductMessage(ProductItem planningItem, long orderId) {
        String result = null;
        try {
            Node root = getRootNode();
            generateSingularProductMessage(root, planningItem, orderId);
            // Serializes the root's first child, expected to be the wrapper appended by the
            // builder, rather than the root itself.
            Node documentNode = root.getFirstChild();
            result = getNodeText(documentNode);
        } catch (Exception ex) {
            // Any failure, including one raised by the injected controller, is logged and leaves
            // result null, so callers must cope with a null message.
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of generateNewProductMessage.", ex);
        }
        return result;
    }

    private static void generateSingularProductMessage(Node parent, ProductItem item, long orderId) {

        Node masterProductNode;

        if (ProtocolVersions.is(1)) {
            masterProductNode = addObjectNode("Product", addObjectNode("Planning", parent));
        } else if (ProtocolVersions.is(2)) {
            masterProductNode = addObjectNode("Product", addObjectNode("Planning_V2", parent));
        } else {
            masterProductNode = addObjectNode("Product", addObjectNode("Planning_V3", parent));
        }

        // Version 1 writes only PlanningId, filled from the product id; later versions write the
        // server planning id and the mobile planning id as two separate fields.
        if (ProtocolVersions.is(1)) {
            BigInteger productOrPlanningId = StringParseSafeUtility.parseBigIntegerPositive(String.valueOf(item.getProductId()));
            addValueNode("PlanningId", productOrPlanningId.toString(10), masterProductNode);

        } else {
            BigInteger planningId = StringParseSafeUtility.parseBigIntegerPositive(String.valueOf(item.getServerPlanningId()));

            // A zero id is sent as an empty element rather than "0": a server planning id of 0
            // gives an empty PlanningId, while 42 gives "42".
            if (planningId.toString(10).equals("0")) {
                addValueNode("PlanningId", "", masterProductNode);
            } else {
                addValueNode("PlanningId", planningId.toString(10), masterProductNode);
            }

            BigInteger obcPlanningId = StringParseSafeUtility.parseBigIntegerPositive(String.valueOf(item.getMobilePlanningId()));

            if (obcPlanningId.toString(10).equals("0")) {
                addValueNode("OBCPlanningId", "", masterProductNode);
            } else {
                addValueNode("OBCPlanningId", obcPlanningId.toString(10), masterProductNode);
            }

        }

        addValueNode("Name", item.getProductName(), masterProductNode);
        // Comment not known for Product.
        addValueNode("Comment", "", masterProductNode);

        BigInteger parentId = StringParseSafeUtility.parseBigIntegerPositive(String.valueOf(item.getParentId()));
        addValueNode("ParentId", parentId.toString(10), masterProductNode);
        addValueNode("OrderId", orderId, masterProductNode);

        if (ProtocolVersions.from(2)) {
            addValueNode("PlanningConfig", "", masterProductNode);
            addValueNode("Flags", "2", masterProductNode);

            // A new instance is built only so its constructor injects the controller; the transfer
            // id is read afresh on every call.
            long lastTransferId = new NewProductXmlGeneration().planningSyncController.getLastPlanningTransferId();

            addValueNode("PlanningTransferId", lastTransferId, masterProductNode);

            addValueNode("Category", "", masterProductNode);
            // An UNKNOWN external status is sent as ReadByDriver; any other status passes through
            // unchanged.
            PlanningStatus status = item.getExternalStatus() == PlanningStatus.UNKNOWN ? PlanningStatus.ReadByDriver : item.getExternalStatus();
            addValueNode("Status", status.getValue(), masterProductNode);
            if (ProtocolVersions.from(3)) {
                addValueNode("DriverId", item.getDriverId(), masterProductNode);
            }
        }


    }
}
