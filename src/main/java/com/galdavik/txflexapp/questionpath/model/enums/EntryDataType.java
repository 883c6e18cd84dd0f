/*
 * Gives each kind of entry data a fixed integer code and maps a code back to its constant. The
 * lookup table is filled once, when the enum class loads.
 */
package com.galdavik.txflexapp.questionpath.model.enums;

import android.util.SparseArray;

/* The types of input data that can be chosen by the user */
public enum EntryDataType {
    EMPTY(0),
    FORMATTED_TEXT(1),
    JUMP_DATA(2),
    INT_NUMERIC_DATA(3),
    DOUBLE_NUMERIC_DATA(4),
    SELECTED_CHOICE(5),
    STRING_DATA(6),
    TRAILER_SELECTION(7),
    HIDDEN_STRING_DATA(8),
    SELECTED_JOB(9),
    SELECTED_PRODUCT(10),
    SIGNATURE(11),
    PICTURES(12),
    EXTRA_INFO(13),
    PROBLEMS(14),
    DOCUMENT(15),
    PALLETS(16),
    PRODUCT_SCAN(17),
    LINK_CLICKED(18),
    STC(19),
    CANCEL_CURRENT_QP(20),
    NFC_SCAN_INFO(21),
    EDIT_PICTURE(22),
    ECMR_DATA(23);



    private int type;
    private static SparseArray<EntryDataType> map = new SparseArray<>();

    EntryDataType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

    /**
     * Overloads the generated valueOf(String). A code with no constant, such as 24, gets null from
     * SparseArray.get, so callers must check the result.
     */
    public static EntryDataType valueOf(int type) {
        return map.get(type);
    }

    static {
        for (EntryDataType m : EntryDataType.values()) {
            map.put(m.type, m);
        }
    }
}
