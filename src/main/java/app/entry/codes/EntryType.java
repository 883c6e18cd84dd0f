/*
 * Ties each entry type to an integer code from 0 to 23, and builds byCode in a static block so
 * that fromCode can turn a code back into its constant.
 */
package app.entry.codes;

import android.util.SparseArray;

public enum EntryType {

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

    public static SparseArray<EntryType> byCode = new SparseArray<>();

    static {
        // If two constants ever share a code, the later one in declaration order overwrites the
        // earlier in byCode, and fromCode returns only the later one.
        for(EntryType type: EntryType.values()){
            byCode.put(type.getCode(), type);
        }
    }

    public static EntryType fromCode(int code){
        // For example, fromCode(11) gives SIGNATURE, while fromCode(24) gives null.
        return byCode.get(code);
    }

    public static EntryType[] all(){
        // A hand-kept list rather than values(): fromCode finds a new constant at once, but all()
        // omits it until it is added here.
        return new EntryType[] {
                EMPTY,
                FORMATTED_TEXT,
                JUMP_DATA,
                INT_NUMERIC_DATA,
                DOUBLE_NUMERIC_DATA,
                SELECTED_CHOICE,
                STRING_DATA,
                TRAILER_SELECTION,
                HIDDEN_STRING_DATA,
                SELECTED_JOB,
                SELECTED_PRODUCT,
                SIGNATURE,
                PICTURES,
                EXTRA_INFO,
                PROBLEMS,
                DOCUMENT,
                PALLETS,
                PRODUCT_SCAN,
                LINK_CLICKED,
                STC,
                CANCEL_CURRENT_QP,
                NFC_SCAN_INFO,
                EDIT_PICTURE,
                ECMR_DATA};
    }

    public int code;

    EntryType(int code){
        this.code = code;
    }

    public int getCode(){
        return code;
    }
}
