/*
 * Report kinds coded from 0 (UNASSIGNED) to 6. The static block fills a SparseArray keyed by code,
 * and valueOf(int) reads from it, returning null for any code outside 0 to 6.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum ReportType {
    UNASSIGNED(0),
    ANOMALY(1),
    PALLET(2),
    OPINION(3),
    YES_NO_CHOICE(4),
    EXTRA_INFO(5),
    DOC_SCANNER(6);

    private static SparseArray<ReportType> map = new SparseArray<>();

    static {
        for (ReportType type : ReportType.values()) {
            map.put(type.value, type);
        }
    }

    private final int value;

    ReportType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ReportType valueOf(int value) {
        return map.get(value);
    }
}
