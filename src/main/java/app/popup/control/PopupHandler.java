package app.popup.control;

import app.geofence.GeofenceEvent;

import app.ui.event.PopupMessage;

/**
 * Receives geofence events and shows the popups that they produce.
 */
public interface PopupHandler {

    void handle(GeofenceEvent geofenceEvent);

    void display(PopupMessage popupMessage);
}
