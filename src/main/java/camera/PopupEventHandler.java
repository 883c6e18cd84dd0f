package camera;

import android.app.Activity;
import android.content.Intent;

import app.events.PopupEventQueue;
import com.galdavik.txflexapp.events.RemovePopupEvent;
import app.ui.event.PopupMessage;

import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;

import org.greenrobot.eventbus.Subscribe;

/**
 * Handles popup events by starting the popup activity.
 * Only one popup is started until this handler is reset.
 */

public final class PopupEventHandler {

    /**
     * Used both as the intent's context and to start the popup activity.
     */
    public final Activity activity;

    /**
     * Set on the first event and cleared only by reset(). Events arriving while it is true are
     * dropped, not queued.
     */
    public boolean popupShowing;

    /**
     * Creates a new popup handler for the given activity.
     * @param activity the activity to use when calling up a popup
     */
    public PopupEventHandler(Activity activity) {
        this.activity = activity;
        popupShowing = false;
    }

    /**
     * Resets the internal state of this popup handler.
     */
    public void reset() {
        popupShowing = false;
    }

    /**
     * If a new popup event was received, a dialog of this event is shown.
     * @param popup the popup object holding the relevant data
     */
    @Subscribe
    public void onPopupEvent(PopupMessage popup) {
        Log.d("PopupEventHandler", "onPopupEvent");

        if (!popupShowing) {
            // Set before the activity starts, so a reentrant event during startup is ignored.
            popupShowing = true;
            Intent popupIntent = new Intent(activity, Popup.class);
            popupIntent.putExtra("POPUP_TITLE", popup.getTitle());
            popupIntent.putExtra("EXTRA_BG_FG_STATUS", popup.isCameraOpened());
            popupIntent.putExtra("EXTRA_BEEP", popup.isDismissible());
            popupIntent.putExtra("EXTRA_OK_NAVIGATION", popup.isSilent());
            popupIntent.putExtra("EXTRA_SOUND_PRIORITY", popup.getLevel());
            popupIntent.putExtra("POPUP_TEXT", popup.getMessage());
            // The value is 0 when the flags equal 17 or the popup counts as a planning popup, and
            // 1 otherwise.
            int resultValue = (popup.getFlags() == 17
                    || Popup.isPlanningPopup(popup.getFlags(), popup.getTimestamp())) ? 0 : 1;
            popupIntent.putExtra("NO_EMPTY_COMMENT", resultValue);
            popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            popupIntent.putExtra("INTENT_POPUP_PRIORITY", popup.getPriority());
            popupIntent.putExtra("INTENT_POPUP_POPUPID", popup.getDeadline());
            popupIntent.putExtra("INTENT_POPUP_POPUPTYPE", popup.getTimestamp());
            popupIntent.putExtra("INTENT_POPUP_GENERICALARMID", popup.getRequestId());
            popupIntent.putExtra("INTENT_POPUP_POPUPSOURCE", popup.getFlags());
            // -1 starts the popup without expecting a result
            if (-1 == popup.getPosition()) {
                activity.startActivity(popupIntent);
            } else {
                // Any position other than -1 is used as the request code, so the result comes back
                // to this activity.
                activity.startActivityForResult(popupIntent, popup.getPosition());
            }
            // Notified only for the popup actually launched, after the start call.
            PopupEventQueue
                    .getInstance()
                    .remove(popup);
        }
    }

    @Subscribe
    public void onRemovePopupEvent(RemovePopupEvent event) {
    }

}
