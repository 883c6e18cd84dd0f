/*
 * Signature and customer-presence states with integer codes 0 to 3, exposed through getValue().
 */
package com.galdavik.txflexapp.enums;

public enum SignaturePresence {
    NOSIGNATURE(0),    SIGNATURE(1),   CUSTNOTPRESENT(2),   CUSTPRESENT(3);

    private final int value;

    SignaturePresence(int value) {
        this.value =value;
    }

    public int getValue() {
        return this.value;
    }
}
