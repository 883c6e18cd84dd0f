/*
 * Maps each action to a fixed integer code and back. The static block fills byCode from values()
 * once the constants exist, fromCode looks codes up there, and all() returns a new array of the
 * constants.
 */
package app.entry.codes;

import android.util.SparseArray;

public enum ActionType {

    DELAYED_TEXT_MESSAGE(0),
    SET_NEXT_QP(1),
    FINISH_PLANNING(2),
    SEND_DOCS(3),
    NEXT_QP(4),
    SET_NEXT_VIEW(5),
    COPY_BUFFER_TO_PLANNING(6),
    ECMR_ENTRY(7),
    SEND_SIGNATURE(8);

    public static SparseArray<ActionType> byCode = new SparseArray<>();

    static {
        for(ActionType type: ActionType.values()){
            byCode.put(type.getCode(), type);
        }
    }

    public static ActionType fromCode(int code){
        // Gives null for any code outside 0 to 8, such as 9, since SparseArray.get returns null
        // when no key matches.
        return byCode.get(code);
    }

    public static ActionType[] all(){
        return new ActionType[] {
                DELAYED_TEXT_MESSAGE,
                SET_NEXT_QP,
                FINISH_PLANNING,
                SEND_DOCS,
                NEXT_QP,
                SET_NEXT_VIEW,
                COPY_BUFFER_TO_PLANNING,
                ECMR_ENTRY,
                SEND_SIGNATURE
        };
    }

    public int code;

    ActionType(int code){
        this.code = code;
    }

    public int getCode(){
        return code;
    }
}
