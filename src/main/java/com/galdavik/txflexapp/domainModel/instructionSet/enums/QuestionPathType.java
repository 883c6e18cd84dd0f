/*
 * Question path kinds coded -1 to 2. valueOf(int) returns the constant with that exact code, so
 * valueOf(-1) is UNKNOWN, but an unlisted code such as 5 returns null rather than UNKNOWN.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.enums;

import android.util.SparseArray;

public enum QuestionPathType {
    UNKNOWN(-1),
    SKY_QP(0),
    FLEX_LP(1),
    FLEX_QP(2);


    private int type;
    private static SparseArray<QuestionPathType> map = new SparseArray<>();

    static {
        for (QuestionPathType type : QuestionPathType.values()) {
            map.put(type.type, type);
        }
    }

    QuestionPathType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    public static QuestionPathType valueOf(int BFlags) {
        return map.get(BFlags);
    }
}
