package app.jalvonia;

public interface ProductSelectionListener {
	/**
	 * When the product is selected from the planned list
	 */
	void onSelectedProduct(DedicatedJobScanning2 palletActivity);

	/**
	 * When an unplanned product is confirmed
	 */
	void onUnplannedProduct(ProductScanningHelper palletActivity);
}
