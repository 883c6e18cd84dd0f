/*
 * Enumerates instruction kinds, each with an integer code, and decodes a code back into a kind. A
 * static table keyed by code is filled from values() when the class loads, and fromValue reads it,
 * falling back to UNKNOWN for any code it lacks, so decoding never yields null. getAll lists the
 * constants in declaration order in a fresh array.
 */
package app.protocol;

import android.util.SparseArray;

public enum InstructionType{
    UNKNOWN (0),
    LOAD_QUESTIONPATH (1),
    LOAD_ACTIVITY (2),
    LOAD_REGISTRATION (3),
    NUMERIC (4),
    ALPHA_NUMERIC (5),
    DATE_TIME (6),
    CHOICE (7),
    CONVERT (8),
    NUMERIC_OPERATION (9),
    SET_NUMBER (10),
    COPY_NUMBER (11),
    SET_STRING (12),
    STRING_LEN (13),
    COPY_STRING (14),
    COPY_STRING_VAR (15),
    ADD_STRING (16),
    DECREMENT_AND_JUMP (17),
    COMPARE_AND_JUMP (18),
    LTC (19),
    STC (20),
    STC_RECURSIVE (21),
    IT_COPY_PLAN_TO_BUF (22),
    IT_FINISH_PLANNING (23),
    SET_NEXT_VIEW (24),
    DOCUMENT_SESSION (25),
    TRAILER_SELECT (26),
    TRAILER_CONNECT (27),
    TRAILER_DISCONNECT (28),
    SEND_TEXT_MESSAGE (29),
    SIGNATURE (30),
    SCAN_STATE (31),
    SET_NEXT_QP (32),
    VARIABLE_LIST (33),
    COPY_SYSTEM_TO_BUF (34),
    INFO_MESSAGE (35),
    SET_NAVIGATION_PREVIEW (36),
    REGISTER_ALLOWANCE (37),
    PAUSE_TRIP (38),
    MUTE (39),
    SET_EXTRA_INFO (40),
    SET_PROBLEM (41),
    SET_PALLET (42),
    SET_DOCUMENT (43),
    SET_PICTURE (44),
    SET_SIGNATURE (45),
    SET_SCAN (46),
    SET_JOB (47),
    SET_PRODUCT (48),
    SET_SHARE (49),
    SET_HYPERLINK (50),
    SET_DOC_DOCSCAN (51),
    SET_DOC_PICTURE (52),
    /**
     * Code 53 is skipped, so fromValue(53) finds no entry and returns UNKNOWN.
     */
    SCAN_NFC (54),
    SET_PICTURE_EDIT (55),
    CHOICE_VAR (56),
    IT_COPY_BUF_TO_PLAN (57),
    ECMR (58);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static {
        // New constants need a code not used above; a repeated code would overwrite the earlier
        // entry here, and fromValue would return only the later constant.
        for(InstructionType item : values())
            byValue.put(item.value, item);
    }

    InstructionType(int value) { this.value = value; }

    /**
     * Must be extended by hand when a constant is added, since it does not use values().
     */
    public static InstructionType[] getAll() {
        return new InstructionType[]{
                UNKNOWN, LOAD_QUESTIONPATH, LOAD_ACTIVITY, LOAD_REGISTRATION, NUMERIC,
                ALPHA_NUMERIC, DATE_TIME, CHOICE, CONVERT, NUMERIC_OPERATION, SET_NUMBER,
                COPY_NUMBER, SET_STRING, STRING_LEN, COPY_STRING, COPY_STRING_VAR, ADD_STRING,
                DECREMENT_AND_JUMP, COMPARE_AND_JUMP, LTC, STC, STC_RECURSIVE,
                IT_COPY_PLAN_TO_BUF, IT_FINISH_PLANNING, SET_NEXT_VIEW, DOCUMENT_SESSION,
                TRAILER_SELECT, TRAILER_CONNECT, TRAILER_DISCONNECT, SEND_TEXT_MESSAGE, SIGNATURE,
                SCAN_STATE, SET_NEXT_QP, VARIABLE_LIST, COPY_SYSTEM_TO_BUF, INFO_MESSAGE,
                SET_NAVIGATION_PREVIEW, REGISTER_ALLOWANCE, PAUSE_TRIP, MUTE, SET_EXTRA_INFO,
                SET_PROBLEM, SET_PALLET, SET_DOCUMENT, SET_PICTURE, SET_SIGNATURE, SET_SCAN,
                SET_JOB, SET_PRODUCT, SET_SHARE, SET_HYPERLINK, SET_DOC_DOCSCAN, SET_DOC_PICTURE,
                SCAN_NFC, SET_PICTURE_EDIT, CHOICE_VAR, IT_COPY_BUF_TO_PLAN, ECMR
        };
    }

    public static InstructionType fromValue(int value) {
        // SparseArray.get gives null for a missing key; for example 99 or -1 has no entry, so the
        // next line turns it into UNKNOWN, the same result as code 0.
        InstructionType result = (InstructionType) byValue.get(value);
        return result == null ? UNKNOWN : result;
    }

    public int getValue() { return value; }
}
