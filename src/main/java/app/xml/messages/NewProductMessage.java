/*
 * Builds the new-product planning message, wrapping one Product element in a Planning, Planning_V2
 * or Planning_V3 element chosen by protocol version. generateNewProduct serializes that wrapper,
 * and appendNewProduct fills it. The ids, name, parent and status come from the ProductItem, and
 * the transfer value comes from an injected PlanningSyncHandler. Exceptions are logged and give
 * null.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.math.BigInteger;

import javax.inject.Inject;

import org.w3c.dom.Node;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.flex.FlexApplication;
import app.pallet.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.planning2.PlanningSyncHandler;

public final class NewProductMessage extends XmlBuilder {

	/**
	 * Set by the dependency injection component in the constructor, not by callers.
	 */
	@Inject
	public PlanningSyncHandler planningTransfer;

	/**
	 * Every construction runs injection, and appendNewProduct relies on this to reach
	 * planningTransfer.
	 */
	public NewProductMessage() {
		FlexApplication.getInstance().getComponent().inject(this);
	}

	public static String generateNewProduct(ProductItem productItem, long asnId) {
		String xml = null;
		try {
			Node docRoot = XmlBuilder.createDocumentRoot();
			appendNewProduct(docRoot, productItem, asnId);
			xml = XmlBuilder.toXmlString(docRoot.getFirstChild());
	    } catch (Exception ex) {
			LogUtility.logException("NewProductXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in XML generation of generateNewProductMessage.", ex);
		}				
		return xml;		
	}	
	
	public static void appendNewProduct(Node docRoot, ProductItem productItem, long asnId) {
		Node netxProduct;
		// Versions 1 and 2 have their own wrapper names; any other version, including those above
		// 3, gets Planning_V3.
		if (ProtocolVersions.is(1)) {
			Node netxPlanningV1 = XmlBuilder.addElement("Planning", docRoot);
			netxProduct = XmlBuilder.addElement("Product", netxPlanningV1);
		} else if (ProtocolVersions.is(2)) {
			Node netxPlanningV2 = XmlBuilder.addElement("Planning_V2", docRoot);
			netxProduct = XmlBuilder.addElement("Product", netxPlanningV2);
		} else {
			Node netxPlanningV3 = XmlBuilder.addElement("Planning_V3", docRoot);
			netxProduct = XmlBuilder.addElement("Product", netxPlanningV3);
		}

		if (ProtocolVersions.is(1)) {
			// Version 1 takes PlanningId from the item id and has no OBCPlanningId element.
			XmlBuilder.addTextElement(
					"PlanningId",
					UnsignedNumberParser.toUnsignedBigInteger(String.valueOf(productItem.getItemId()))
							.toString(10),
					netxProduct);
		} else {
			BigInteger bigPlanningId = UnsignedNumberParser.toUnsignedBigInteger(
					String.valueOf(productItem.getServerPlanningId()));
			// A planning id of 0 is written as an empty element; any other value is written in
			// base 10.
			if (bigPlanningId.toString(10).equals("0")) {
				XmlBuilder.addTextElement("PlanningId", "", netxProduct);
			} else {
				XmlBuilder.addTextElement("PlanningId", bigPlanningId.toString(10), netxProduct);
			}

			BigInteger bigOBCPlanningId = UnsignedNumberParser.toUnsignedBigInteger(String.valueOf(productItem.getMobilePlanningId()));
			if (bigOBCPlanningId.toString(10).equals("0")) {
				XmlBuilder.addTextElement("OBCPlanningId", "", netxProduct);
			} else {
				XmlBuilder.addTextElement("OBCPlanningId", bigOBCPlanningId.toString(10), netxProduct);
			}
		}
		XmlBuilder.addTextElement("Name", productItem.getProductCode(), netxProduct);
		XmlBuilder.addTextElement("Comment", "", netxProduct);

		// The parent id goes through the same unsigned conversion, but 0 is written as "0" rather
		// than left empty.
		BigInteger parentInt = 
					UnsignedNumberParser.toUnsignedBigInteger(String.valueOf(productItem.getParentId()));
		XmlBuilder.addTextElement("ParentId", parentInt.toString(10), netxProduct);
		XmlBuilder.addLongElement("OrderId", asnId, netxProduct);

		if (ProtocolVersions.from(2)) {
			XmlBuilder.addTextElement("PlanningConfig", "", netxProduct);
			XmlBuilder.addTextElement("Flags", "2", netxProduct);
			XmlBuilder.addLongElement("PlanningTransferId",
					new NewProductMessage().planningTransfer.getTimeoutMs(), netxProduct);
			XmlBuilder.addTextElement("Category", "", netxProduct);
			PlanningStatus planningStatus = productItem.getExternalStatus();
			if (PlanningStatus.UNKNOWN == planningStatus) {
				// a product with unknown status is reported as read by driver
				planningStatus = PlanningStatus.READ_BY_DRIVER;
			}
			XmlBuilder.addIntElement(
					"Status",
					planningStatus.getValue(),
					netxProduct);
			// DriverId is added only from protocol version 3, nested inside the version 2 check.
			if (ProtocolVersions.from(3)) {
				XmlBuilder.addLongElement("DriverId", productItem.getDriverId(), netxProduct);
			}
		}
	}

}
