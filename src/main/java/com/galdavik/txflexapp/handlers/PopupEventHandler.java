/*
 * Turns PopupEvents delivered by EventBus into launches of the Popup activity, copying the event's
 * fields into intent extras. A busy flag lets only one popup be launched at a time: once it is
 * set, later events are ignored until clearBusy is called. Each event that is launched is then
 * removed from PopupEventBusWrapper.
 */
package com.galdavik.txflexapp.handlers;

import android.app.Activity;
import android.content.Intent;

import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.events.PopupEvent;
import com.galdavik.txflexapp.events.RemovePopupEvent;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.wrappers.PopupEventBusWrapper;

import org.greenrobot.eventbus.Subscribe;

public final class PopupEventHandler {

    private static final String LOG_TAG = PopupEventHandler.class.getSimpleName();
    private final Activity activity;
    /**
     * Set when a popup is launched and cleared only by clearBusy.
     */
    private boolean busy;

    public PopupEventHandler(Activity activity) {
        this.activity = activity;
        busy = false;
    }

    @Subscribe
    public void onPopupEvent(PopupEvent event) {
        Log.d(LOG_TAG, "onPopupEvent");
        // Events ignored while busy are not removed from PopupEventBusWrapper.
        if (!busy) {
            busy = true;
            Intent i = new Intent(activity, Popup.class);
            i.putExtra("POPUP_TITLE", event.getTitle());
            i.putExtra("EXTRA_BG_FG_STATUS", event.getIsBg());
            i.putExtra("EXTRA_BEEP", event.getIsBeep());
            i.putExtra("EXTRA_OK_NAVIGATION", event.getOkNavigation());
            i.putExtra("EXTRA_SOUND_PRIORITY", event.getSoundPriority());
            i.putExtra("POPUP_TEXT", event.getText());

            if (event.getPopupSource() == 17
                    || Popup.isPlanningPopup(event.getPopupSource(), event.getPopupType())
                    ) {
                i.putExtra("NO_EMPTY_COMMENT", 0);
            } else {
                i.putExtra("NO_EMPTY_COMMENT", 1);
            }

            // POPUP_TYPE is always the empty type; the event's own type travels separately in
            // INTENT_POPUP_POPUPTYPE.
            i.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
            i.putExtra("INTENT_POPUP_PRIORITY", event.getPriority());

            i.putExtra("INTENT_POPUP_POPUPID", event.getPopupId());
            i.putExtra("INTENT_POPUP_POPUPTYPE", event.getPopupType());
            i.putExtra("INTENT_POPUP_GENERICALARMID", event.getGenericAlarmId());
            i.putExtra("INTENT_POPUP_POPUPSOURCE", event.getPopupSource());

            // A result code of -1 launches without expecting a result; any other value becomes the
            // request code for startActivityForResult.
            if (-1 == event.getResultCode()) {
                activity.startActivity(i);
            } else {
                activity.startActivityForResult(i, event.getResultCode());
            }
            PopupEventBusWrapper.getInstance().removeEvent(event);
        }
    }

    /**
     * Has to be called once the shown popup is finished, otherwise every later PopupEvent is
     * ignored.
     */
    public void clearBusy() {
        this.busy = false;
    }

    @Subscribe
    public void onRemovePopupEvent(RemovePopupEvent event) {

    }
}
