/*
 * Picture upload states with integer codes 0 to 5 in declaration order, exposed by getValue().
 */
package com.galdavik.txflexapp.enums;

public enum PictureSyncStatus {
    NOT_SENT(0), REQUEST_SEND(1), UPLOADING(2), TRANSFERRING(3), SENT(4), FAILED(5);

    private final int value;

    PictureSyncStatus(int value) {
        this.value =value;
    }

    public int getValue() {
        return this.value;
    }
}
