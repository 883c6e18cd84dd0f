/*
 * Callback that receives a barcode string; EmdkCallbackWrapper calls it only for non-empty scans.
 */
package barcode;

public interface ScanCallback {
	void onBarcode(String barcode);
}
