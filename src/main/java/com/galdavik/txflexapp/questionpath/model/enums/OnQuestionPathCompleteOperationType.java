/*
 * Assigns each completion operation kind an integer code and maps codes back to constants, using
 * the same SparseArray table pattern as EntryDataType.
 */
package com.galdavik.txflexapp.questionpath.model.enums;

import android.util.SparseArray;

/* It identifies what type of operation the OnQuestionPathCompleteOperation
    class performs */
public enum OnQuestionPathCompleteOperationType{
    DELAYED_TEXT_MESSAGE(0),
    SET_NEXT_QP(1),
    FINISH_PLANNING(2),
    SEND_DOCS(3),
    NEXT_QP(4),
    SET_NEXT_VIEW(5),
    COPY_BUFFER_TO_PLANNING(6),
    ECMR_ENTRY(7);

    private int type;
    private static SparseArray<OnQuestionPathCompleteOperationType> map = new SparseArray<>();

    OnQuestionPathCompleteOperationType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    /**
     * Returns null for any code outside 0 to 7, since the table holds only the declared constants.
     */
    public static OnQuestionPathCompleteOperationType valueOf(int type) {
        return map.get(type);
    }

    static {
        for (OnQuestionPathCompleteOperationType m : OnQuestionPathCompleteOperationType.values()) {
            map.put(m.type, m);
        }
    }

}
