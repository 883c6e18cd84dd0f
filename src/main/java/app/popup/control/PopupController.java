/*
 * Filters incoming popups against a static rule list and shows the ones that pass. handle tests
 * each rule against the popup's source and type and an optional condition. For a match it turns %n
 * placeholders into positional specifiers, fills them from the popup parameters, derives a type
 * from the flags and capitalizes the title. Planning popups must also be confirmed by the injected
 * BackgroundService and are rescheduled through it. display then picks a notification, a forced
 * foreground plus queued event, or a plain queued event, based on visibility, screen state and
 * settings. The service field is set only through PopupControllerInjector, so it must be injected
 * before a planning popup is handled or notified.
 */
package app.popup.control;

import android.content.Intent;

import app.controller.BackgroundService;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import app.events.PopupEventQueue;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.domainModel.popup.PopupParameter;
import app.settings.AtWorkSettings;
import app.settings.GeneralSettings;
import app.ui.event.PopupMessage;

import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.TextUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

public final class PopupController implements PopupHandler {

    /**
     * Static and shared by every controller, and checked in list order. With the six rules added
     * below, a popup matches at most one, so display runs at most once per handle call.
     */
    public static final List<PopupRule> rules = new ArrayList<>();

    public BackgroundService service;

    static {
        // Each rule pairs a popup source with a popup type. The -1 type in the last rule matches
        // any type for source 4, and only when isServiceTimesSupported returns true.
        rules.add(new PopupRule(3, 6L));
        rules.add(new PopupRule(3, 9L));
        rules.add(new PopupRule(3, 76L));
        rules.add(new PopupRule(3, 77L));
        rules.add(new PopupRule(1, 89L));
        rules.add(new PopupRule(4, -1L, PopupController::isServiceTimesSupported));
    }

    /**
     * Returns AtWorkSettings' special-mode flag and logs at maximum level when it is off.
     */
    public static boolean isServiceTimesSupported() {
        boolean isSupported = AtWorkSettings.getInstance().isSpecialModeEnabled();
        if (!isSupported) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "This popup is not accepted as service times popup is not supported by the generic settings");
        }
        return isSupported;
    }

    public void handle(com.galdavik.txflexapp.domainModel.popup.Popup geofenceEvent) {

        // The loop does not stop after a match. Only the planning-popup early return ends it.
        for (PopupRule rule : rules) {
            // The popup's source is compared to rule.type and the popup's type to rule.tripId,
            // following the argument order of matches.
            if (PopupRule.matchesRule(rule, geofenceEvent.getSource(), geofenceEvent.getType()) && PopupRule.passesCondition(rule)) {

                // Conversion must come before formatting. Example: "Arrive %1 at %2" becomes
                // "Arrive %1$s at %2$s", and parameters "A" and "B" then give "Arrive A at B".
                String msg = toPositionalFormat(geofenceEvent.getText());
                int flags = typeFromFlags(geofenceEvent.getFlags());
                String title = TextUtility.capitalize(geofenceEvent.getTitle());
                String message = formatMessage(geofenceEvent.getParameters(), msg);

                PopupMessage popupMessage = new PopupMessage(
                        new com.galdavik.txflexapp.domainModel.popup.Popup(title, message, flags, geofenceEvent.getId(), geofenceEvent.getType()),
                        -1L,
                        geofenceEvent.getSource()
                );

                // If the service reports the popup as not scheduled, handle returns at once and
                // skips any remaining rules. Otherwise the service is stopped before schedule is
                // called with this popup.
                if (Popup.isPlanningPopup(geofenceEvent.getSource(), geofenceEvent.getType())) {
                    if (!service.isScheduled(geofenceEvent)) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.GEOFENCE, "PopupController, handleNewPopup() not triggered");
                        return;
                    }
                    service.stopService(FlexApplication.getAppContext());
                    service.schedule(geofenceEvent);
                }

                display(popupMessage);
            }
        }
    }

    /**
     * A null or empty message is ignored. When the app is not visible and scoped storage is
     * allowed, only a notification is sent. When the app is not visible and scoped storage is not
     * allowed, the app is forced to the foreground and the message is queued with cameraOpened
     * true. When the app is visible but the screen is off, it is forced to the foreground and
     * queued with cameraOpened false. When the app is visible and the screen is on, the message is
     * only queued. Every queued message is dismissible.
     */
    public void display(PopupMessage popupMessage) {
        if (popupMessage.getMessage() != null && popupMessage.getMessage().length() != 0) {
            if (!AppConstants.isActivityVisible()) {
                if (GeneralSettings.getInstance().isScopedStorageAllowed()) {
                    sendNotification(popupMessage);
                } else {
                    Utility.forceAppToForeground();
                    popupMessage.setCameraOpened(true);
                    popupMessage.setDismissible(true);
                    PopupEventQueue.getInstance().postEvent(popupMessage);
                }
            } else if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
                Utility.forceAppToForeground();
                popupMessage.setCameraOpened(false);
                popupMessage.setDismissible(true);
                PopupEventQueue.getInstance().postEvent(popupMessage);
            } else {
                popupMessage.setCameraOpened(false);
                popupMessage.setDismissible(true);
                PopupEventQueue.getInstance().postEvent(popupMessage);
            }
        }
    }

    /**
     * Only bit 0x20 matters. For example, flags 0x21 gives 1 and 0x10 gives 0.
     */
    public final int typeFromFlags(long flags) {
        return 0L != (flags & 0x20L) ? 1 : 0;
    }

    /**
     * Item labels fill %1$s, %2$s and so on in list order. With no items, the message is returned
     * unformatted. If String.format rejects the message, each %n$s is replaced one by one and any
     * specifier without a value stays literal.
     */
    public final String formatMessage(List<PopupParameter> items, String message) {
        // items must be non-null, because isEmpty is called on it directly.
        if (!items.isEmpty()) {
            Object[] params = new Object[items.size()];
            for (int i = 0; i < items.size(); i++) {
                params[i] = items.get(i).getValue();
            }
            try {
                message = String.format(message, params);
            } catch (IllegalFormatException e) {
                // Example: "%1$s is 50%" makes String.format throw on the trailing %, so this loop
                // replaces only "%1$s" and gives "X is 50%" for the value X.
                for (int i = 0; i < params.length; i++) {
                    message = message.replace("%" + (i + 1) + "$s", String.valueOf(params[i]));
                }
            }
        }
        return message;
    }

    // Turns the placeholders %1, %2, ... into positional %1$s, %2$s, ... specifiers
    public final String toPositionalFormat(String message) {
        // Starts at %1 and converts the first occurrence of each number in turn. It stops at the
        // first number not found, so "%1 and %3" converts only %1, and a message without %1 comes
        // back unchanged.
        int i = 1;
        int index;
        do {
            String token = "%" + i;
            index = message.indexOf(token);
            if (index != -1) {
                // Inserts "$s" right after the matched token. For example, "Hi %1!" becomes "Hi
                // %1$s!".
                message = message.substring(0, index + token.length()) + "$s" + message.substring(index + token.length(), message.length());
            }
            i++;
        } while (index != -1);
        return message;
    }

    /**
     * Planning popups get a notification that carries the service's intent, under id 1010. Other
     * popups get a plain notification. Both show "title - message" and then start the notification
     * sound.
     */
    public final void sendNotification(PopupMessage message) {
        if (Popup.isPlanningPopup(message.getFlags(), message.getTimestamp())) {
            Intent intent = service.createIntent();
            NotificationUtility.showNotificationWithIntent(message.getTitle() + " - " + message.getMessage(), intent, 1010);
        } else {
            NotificationUtility.showNotificationMessage(message.getTitle() + " - " + message.getMessage(), null);
        }
        NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), 0);
    }

    /**
     * A rule's type is matched against the popup source and its tripId against the popup type,
     * where -1 means any type. The condition is optional.
     */
    public static class PopupRule {

        public int type;
        public long tripId;
        public PopupCondition condition;

        public PopupRule(int type, long tripId) {
            this(type, tripId, null);
        }

        public PopupRule(int type, long tripId, PopupCondition condition) {
            this.type = type;
            this.tripId = tripId;
            this.condition = condition;
        }

        public static boolean matchesRule(PopupRule rule, int type, long tripId) {
            return rule.matches(type, tripId);
        }

        public static boolean passesCondition(PopupRule rule) {
            return rule.checkCondition();
        }

        public final boolean matches(int type, long tripId) {
            // Example: a rule (3, 76) matches source 3 with type 76 only, and a rule (4, -1)
            // matches source 4 with any type.
            return type == this.type && (-1 == this.tripId || tripId == this.tripId);
        }

        public final boolean checkCondition() {
            // A rule with no condition always passes.
            return condition == null || condition.isEnabled();
        }
    }

    /**
     * Extra check a rule can require. The service-times rule supplies isServiceTimesSupported as a
     * method reference.
     */
    public interface PopupCondition {
        boolean isEnabled();
    }
}
