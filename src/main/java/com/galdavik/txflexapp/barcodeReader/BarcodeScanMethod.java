package com.galdavik.txflexapp.barcodeReader;

/**
 * Barcode input methods, each tagged with the number that selects it in configuration.
 */
public enum BarcodeScanMethod {
    DEFAULT(0),
    EMDK(1),
    DATAWEDGE_INTENT(2);

    private int value;

    BarcodeScanMethod(int value) {
        this.value = value;
    }

}
