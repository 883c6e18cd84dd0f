package com.galdavik.txflexapp.barcodeReader;

/**
 * Receives barcode text that the EMDK scanner wrapper has decoded.
 */
public interface IOnEmdkResultCallback {
    void onScanResultFromEmdk(String scanResult);
}
