/*
 * Pairing states, each with a fixed int code from 0 to 3 that getValue returns regardless of
 * declaration order.
 */
package com.galdavik.txflexapp.tpi.enums;

public enum TpiBTStatusType {

    Not_Paired(0),

    Paired_In_Range(1),

    Paired_Out_Of_Range(2),

    Pairing_Busy(3);

    private final int value;

    private TpiBTStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
