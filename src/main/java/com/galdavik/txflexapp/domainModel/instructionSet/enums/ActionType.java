/*
 * Maps the two action kinds to the integer codes 2 and 3. valueOf(int) looks a code up in a
 * SparseArray filled once at class load and returns null for any other code, such as 1.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum ActionType {
    ACTIVITY(2),
    REGISTRATION(3);

    private int type;
    private static SparseArray<ActionType> map = new SparseArray<>();

    static {
        for (ActionType type : ActionType.values()) {
            map.put(type.type, type);
        }
    }

    ActionType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static ActionType valueOf(int actionType) {
        return map.get(actionType);
    }

}
