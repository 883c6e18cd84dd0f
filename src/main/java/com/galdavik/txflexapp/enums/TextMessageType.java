/*
 * Message box selections INBOX, ALL and OUTBOX, mapped to codes 0, 1 and 2.
 */
package com.galdavik.txflexapp.enums;

public enum TextMessageType {

    INBOX(0),
    ALL(1),
    OUTBOX(2);

    private final int value;

    TextMessageType(int value) {
        this.value = value;
    }

    public int getValue() {return  this.value;}
}
