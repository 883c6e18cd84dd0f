/*
 * Three sync states with no numeric codes. Unlike PictureSyncStatus, it has no FAILED state.
 */
package com.galdavik.txflexapp.enums;

public enum SyncStatus {
    NOT_SENT, UPLOADING, SENT
}
