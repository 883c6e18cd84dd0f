/*
 * Font styles coded 1 to 4, with bold plus underline as its own code 4 rather than a mix of 2 and
 * 3. valueOf(int) returns null for codes outside 1 to 4, including 0.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum FontStyleType {
    REGULAR(1),
    BOLD(2),
    UNDERLINE(3),
    BOLD_AND_UNDERLINE(4);

    private int type;
    private static SparseArray<FontStyleType> map = new SparseArray<>();

    static {
        for (FontStyleType type : FontStyleType.values()) {
            map.put(type.type, type);
        }
    }

    FontStyleType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static FontStyleType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
