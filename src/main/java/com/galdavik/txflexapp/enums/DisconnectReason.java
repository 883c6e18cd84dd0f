/*
 * Pairs disconnect reasons with integer codes. getValue() gives the code and fromValue maps a code
 * back to its reason.
 */
package com.galdavik.txflexapp.enums;

public enum DisconnectReason {
    UNKNOWN(-1),
    INVALID_SESSION_ID(0),
    FORCED_BY_SKY_APP(1),
    FLEX_NOT_ACTIVE(2);

    private int value;

    DisconnectReason(int value){
        this.value = value;
    }
    /**
     * Codes other than 0, 1 and 2 fall through to UNKNOWN. For example, fromValue(5) and
     * fromValue(-1) both return UNKNOWN, whose getValue() is -1.
     */
    public static DisconnectReason fromValue(int value) {
        switch (value) {
            case 0:
                return INVALID_SESSION_ID;
            case 1:
                return FORCED_BY_SKY_APP;
            case 2:
                return FLEX_NOT_ACTIVE;
        }
        return UNKNOWN;
    }

    public int getValue() {return this.value;}
}
