/*
 * EMDK manager listener that also offers release2 for freeing its resources.
 */
package barcode;

import com.symbol.emdk.EMDKManager;

public interface EmdkScannerHandle extends EMDKManager.EMDKListener {

    void release2();
}
