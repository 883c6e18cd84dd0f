/*
 * Carries the popup id, popup type and generic alarm id, the same three identifiers a PopupEvent
 * holds, so a receiver can match the popup to remove.
 */
package com.galdavik.txflexapp.events;

public final class RemovePopupEvent {
    private long popupId;
    private long popupType;
    private long genericAlarmId;
    public RemovePopupEvent(long popupId, long popupType, long genericAlarmId) {
        this.popupId = popupId;
        this.popupType = popupType;
        this.genericAlarmId = genericAlarmId;
    }
    public long getPopupId() {
        return popupId;
    }
    public long getPopupType() {
        return popupType;
    }
    public long getGenericAlarmId() {return  genericAlarmId;}

}
