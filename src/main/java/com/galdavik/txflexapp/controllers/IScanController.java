package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;

import java.util.List;

/**
 * The interface provides the methods to access the user
 * in order to generate scanning events.
 */
public interface IScanController
{
	/**
	 * It notifies about a new scan.
	 *
	 * @param context Planning request item containing information about the specific delivery request (shipment,
	 *                items, quantities, destination).
	 * @param productInfo Product item with significant information as product id, name, number etc
	 * @param scanType The scan type of the product
	 * @param barcode The barcode of the product
	 * @param measuredQuantity The quantity of the product
	 */
	void notifyProductScanned(final PlanningContext context, final ProductInfo productInfo,
	                          final ScanType scanType, final String barcode,
	                          final int measuredQuantity);

	/**
	 * Get the list of product info dto.
	 * @param productItems The product items which will be used to get product info
	 * @param isRemaining The identifier to check the product item is remaining
	 * @return The list of product info dto
	 */
	List<ProductScanInfo> getProductScanInfo( List<ProductItem> productItems, boolean isRemaining );
}
