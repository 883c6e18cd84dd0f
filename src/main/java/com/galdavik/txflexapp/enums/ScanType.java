/*
 * Scan outcome kinds, each with an integer code 0 to 8 in declaration order, read via getValue().
 * There is no reverse lookup from code to constant.
 */
package com.galdavik.txflexapp.enums;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public enum ScanType {
    SCANNED(0),
    NEW_SCANNED(1),
    MANUAL(2),
    NEW_MANUAL(3),
    NOT_SCANNED(4),
    NEED_REASON(5),
    MANUAL_CHECK_OFF(6),
    NO_CHECK_OFF(7),
    NEW_REMOVED(8);

    private final int value;

    ScanType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
