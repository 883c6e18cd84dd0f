/*
 * Message list selectors, each with a fixed int code returned by getValue. ALL takes 1, between
 * INBOX and OUTBOX.
 */
package com.galdavik.txflexapp.tpi.enums;

public enum TpiTextMessageType {

    INBOX(0),

    ALL(1),

    OUTBOX(2);

    private final int value;

    private TpiTextMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
