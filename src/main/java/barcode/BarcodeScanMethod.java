/*
 * Scan methods whose codes equal the configuration values that getScanMethod maps; all() returns
 * them in declaration order.
 */
package barcode;

public enum BarcodeScanMethod {
	DEFAULT(0),
	EMDK(1),
	DATAWEDGE_INTENT(2);

	public int code;

	BarcodeScanMethod(int code) {
		this.code = code;
	}

	public static BarcodeScanMethod[] all() {
		return new BarcodeScanMethod[]{BarcodeScanMethod.DEFAULT, BarcodeScanMethod.EMDK, BarcodeScanMethod.DATAWEDGE_INTENT};
	}
}
