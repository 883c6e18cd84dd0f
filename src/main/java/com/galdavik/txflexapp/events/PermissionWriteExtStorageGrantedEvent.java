/*
 * Empty marker event whose type alone signals that the permission was granted.
 */
package com.galdavik.txflexapp.events;

public class PermissionWriteExtStorageGrantedEvent {
    public PermissionWriteExtStorageGrantedEvent() {
    }
}
