/*
 * Display modes coded 1 to 3, where TITLE_AND_POPUP has its own code 3 rather than being derived
 * from TITLE and POPUP. valueOf(int) returns null for unmatched codes such as 0.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum VisualizationType {
    TITLE(1),
    POPUP(2),
    TITLE_AND_POPUP(3);

    private int type;
    private static SparseArray<VisualizationType> map = new SparseArray<>();

    static {
        for (VisualizationType type : VisualizationType.values()) {
            map.put(type.type, type);
        }
    }

    VisualizationType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static VisualizationType valueOf(int bufferType) {
        return map.get(bufferType);
    }
}
