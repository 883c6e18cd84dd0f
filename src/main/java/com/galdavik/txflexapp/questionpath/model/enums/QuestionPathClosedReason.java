/*
 * Pairs each closing reason with an integer code; unlike the other enums, it has no lookup from a
 * code back to its constant.
 */
package com.galdavik.txflexapp.questionpath.model.enums;

public enum QuestionPathClosedReason {

    RESERVED(0),
    CLOSED_BY_DRIVER(1),
    CANCELED_BY_DRIVER(2),
    CLOSED_BY_DRIVING(3);

    private int type;

    QuestionPathClosedReason(int type) { this.type = type; }

    public int getValue() {
        return type;
    }
}
