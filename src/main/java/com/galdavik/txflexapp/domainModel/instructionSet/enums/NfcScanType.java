/*
 * NFC scan modes coded 0 to 2, looked up through a SparseArray built once at class load.
 * valueOf(int) returns null for codes outside that range, for example 3.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum NfcScanType {
    SINGLE_SCAN_VISIBLE(0),
    SINGLE_SCAN_HIDDEN(1),
    MULTIPLE_SCAN(2);

    private int type;
    private static SparseArray<NfcScanType> map = new SparseArray<>();

    static {
        for (NfcScanType type : NfcScanType.values()) {
            map.put(type.type, type);
        }
    }

    NfcScanType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static NfcScanType valueOf(int bufferType) {
        return map.get(bufferType);
    }

}
