/*
 * Contract for handling incoming popups and showing them either as an in-app popup event or as a
 * system notification.
 */
package com.galdavik.txflexapp.controllers.popups;

import com.galdavik.txflexapp.domainModel.popup.Popup;
import com.galdavik.txflexapp.events.PopupEvent;

public interface IPopupController
{
    void handleNewPopup(Popup popup);
    void showPopupOrNotification(PopupEvent popupEvent);
}
