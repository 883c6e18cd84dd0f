/*
 * Popup handling contract: handle filters an incoming popup, and display shows a PopupMessage that
 * has already been built.
 */
package app.popup.control;

import com.galdavik.txflexapp.domainModel.popup.Popup;

import app.ui.event.PopupMessage;

public interface PopupHandler {

    void handle(Popup geofenceEvent);

    void display(PopupMessage popupMessage);
}
