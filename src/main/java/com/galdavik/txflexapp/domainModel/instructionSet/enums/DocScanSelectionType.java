/*
 * Document-scan selection modes with codes 0 to 2. The static block indexes each constant by its
 * code, so valueOf(int) returns the matching constant or null; valueOf(0) gives UNDEFINED.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum DocScanSelectionType {
    UNDEFINED(0),
    MANDATORY_ONE(1),
    MANDATORY_ONE_MULTIPLE_POSSIBLE(2);

    private final int value;
    private static SparseArray<DocScanSelectionType> map = new SparseArray<>();

    static {
        for (DocScanSelectionType type : DocScanSelectionType.values()) {
            map.put(type.value, type);
        }
    }

    DocScanSelectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DocScanSelectionType valueOf(int value) {
        return map.get(value);
    }
}
