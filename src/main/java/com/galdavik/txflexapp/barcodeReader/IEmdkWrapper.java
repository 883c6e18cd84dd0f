package com.galdavik.txflexapp.barcodeReader;

import com.symbol.emdk.EMDKManager;

/**
 * EMDK listener that can also stop its scanner or release everything.
 */
public interface IEmdkWrapper extends EMDKManager.EMDKListener {
    void release();
    void stopScanner();
}
