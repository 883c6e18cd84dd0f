// Stand-in for Zebra EMDK (a device SDK not served by any registry): only the members this app calls.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

public class ScanDataCollection {
    private final ScannerResults result;
    private final ArrayList<ScanData> scanData;

    public ScanDataCollection(ScannerResults result, ArrayList<ScanData> scanData) {
        this.result = result;
        this.scanData = scanData;
    }

    public ScannerResults getResult() {
        return result;
    }

    public ArrayList<ScanData> getScanData() {
        return scanData;
    }

    public static class ScanData {
        private final String data;
        private final String labelType;

        public ScanData(String data, String labelType) {
            this.data = data;
            this.labelType = labelType;
        }

        public String getData() {
            return data;
        }

        /**
         * Gives a String here; EMDK's getLabelType gives a LabelType enum value.
         */
        public String getLabelType() {
            return labelType;
        }
    }
}
