/*
 * Filters incoming popups against a fixed table of accepted source and type pairs, fills in their
 * text parameters, and shows them. handleNewPopup builds a PopupEvent from the popup. For planning
 * popups it first asks the injected geofence planning controller whether a dialog is allowed, then
 * starts its alarm and stores the popup. showPopupOrNotification then chooses one path based on
 * app visibility, screen state and a general setting. It either posts the event on the popup event
 * bus, possibly after forcing the app to the foreground, or raises a notification with sound.
 */
package com.galdavik.txflexapp.controllers.popups;

import android.content.Intent;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.settings.AtWorkSettingsController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.domainModel.popup.Popup;
import com.galdavik.txflexapp.domainModel.popup.PopupParameter;
import com.galdavik.txflexapp.events.PopupEvent;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.StringUtility;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.wrappers.PopupEventBusWrapper;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import javax.inject.Inject;

public final class PopupController implements IPopupController
{
    /**
     * A setting type of -1 makes areEqual accept any popup type for that source.
     */
    private static final long ANY_EVENT = -1;

    /**
     * Set by field injection after the no-argument constructor runs, so it is null until then.
     * handleNewPopup and triggerNotification use it only for planning popups.
     */
    @Inject
    IGeofencePlanningController geofencePlanningController;

    /**
     * No two entries can match the same source and type pair, so each popup passes at most one
     * setting in handleNewPopup.
     */
    private static final List<PopupSourceSetting> supportedPopups = new ArrayList<>();

    static
    {
        supportedPopups.add(new PopupSourceSetting(3, 6L));
        supportedPopups.add(new PopupSourceSetting(3, 9L));
        supportedPopups.add(new PopupSourceSetting(3, 76L));
        supportedPopups.add(new PopupSourceSetting(3, 77L));
        supportedPopups.add(new PopupSourceSetting(1, 89L));
        // Source 4 matches every type but is accepted only while the at-work service times popup
        // setting is on. That setting is read on each call, and a rejection is logged.
        supportedPopups.add(new PopupSourceSetting(4, ANY_EVENT, new PopupSourceEnabledProvider()
        {
            @Override
            public boolean isEnabled()
            {
                boolean enabled = AtWorkSettingsController.getInstance().isAtWorkServiceTimesPopupEnabled();

                if (!enabled)
                {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "This popup is not accepted as service times popup is not supported by the generic settings");
                }

                return enabled;
            }
        }));
    }

    @Inject
    public PopupController()
    {
    }

    @Override
    public void handleNewPopup(Popup popup)
    {
        for (PopupSourceSetting setting : supportedPopups)
        {
            // A popup with no matching entry is dropped silently.
            if (setting.areEqual(popup.getSource(), popup.getType()))
            {
                if (setting.isEnabled())
                {
                    // Turns each "%n" into "%n$s" first, so the String.format call in getPopupText
                    // can fill positional parameters.
                    String popupText = replaceStringParameters(popup.getText());
                    int priority = determinePriority(popup.getFlags());
                    String popupTitle = StringUtility.firstLetterToUpper(popup.getTitle());
                    popupText = getPopupText(popup.getParameters(), popupText);

                    PopupEvent popupEvent = new PopupEvent(popupTitle, popupText, priority, popup.getId(), popup.getType(), -1L, popup.getSource());

                    if (com.galdavik.txflexapp.activities.Popup.isPlanningPopup(popup.getSource(), popup.getType()))
                    {

                        // An ineligible planning popup is neither shown nor stored. The return
                        // also ends the loop.
                        if (!this.geofencePlanningController.isEligibleForDialog(popup))
                        {
                            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.GEOFENCE, "PopupController, handleNewPopup() not triggered");
                            return;
                        }


                        // The alarm is started and the popup details are stored before the event
                        // is shown.
                        this.geofencePlanningController.startGeoFencePlanningCallAlarm(FlexApplication.getAppContext());

                        this.geofencePlanningController.storePopupDetails(popup);
                    }

                    showPopupOrNotification(popupEvent);
                }
            }
        }
    }

    @Override
    public void showPopupOrNotification(PopupEvent popupEvent)
    {
        // Empty or null text suppresses both the popup and the notification.
        if (popupEvent.getText() == null || popupEvent.getText().length() == 0)
        {
            //check if the text is empty, if it is, we should not display the popup
            return;
        }

        // When the app is not visible, the user setting chooses between a notification and forcing
        // the app forward with the background flag set. When it is visible, the event is posted
        // with the background flag cleared, and the app is forced forward only if the screen is
        // off. Every posted event has beep set.
        if (!AppConstants.isActivityVisible())
        {
            if (GeneralSettingsController.getInstance().showNotificationWhenMinimized())
            {
                triggerNotification(popupEvent);
            } else
            {
                Utility.forceAppToForeground();
                popupEvent.setBg(true);
                popupEvent.setBeep(true);
                PopupEventBusWrapper.getInstance().postEvent(popupEvent);
            }
        } else
        {
            if (ScreenOnOffReceiver.isDeviceScreenOFF())
            {
                Utility.forceAppToForeground();
                popupEvent.setBg(false);
                popupEvent.setBeep(true);
                PopupEventBusWrapper.getInstance().postEvent(popupEvent);
            } else
            {
                popupEvent.setBg(false);
                popupEvent.setBeep(true);
                PopupEventBusWrapper.getInstance().postEvent(popupEvent);
            }
        }
    }

    private void triggerNotification(PopupEvent popupEvent)
    {
        // Planning notifications carry the geofence controller's target intent under the fixed
        // NOTIFICATION_ID. Others carry no intent. Both text forms are "title - text", and the
        // sound starts in either case.
        if (com.galdavik.txflexapp.activities.Popup.isPlanningPopup(popupEvent.getPopupSource(), popupEvent.getPopupType()))
        {

            Intent intent = this.geofencePlanningController.getTargetActionIntent();

            NotificationUtility.showNotificationWithIntent(popupEvent.getTitle() + " - " + popupEvent.getText(), intent, AppConstants.NOTIFICATION_ID);
        } else
        {
            NotificationUtility.showNotificationMessage(popupEvent.getTitle() + " - " + popupEvent.getText(), null);
        }

        NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), 0);
    }

    /**
     * If the list is empty, the text comes back unchanged, with any "%n$s" left literal. The list
     * needs at least as many values as the highest placeholder number. If String.format rejects
     * the text, each "%n$s" is replaced one by one and any placeholder without a value stays literal.
     */
    private String getPopupText(List<PopupParameter> parameters, String popupText)
    {
        if (!parameters.isEmpty())
        {
            String[] arr = new String[parameters.size()];
            for (int i = 0; i < parameters.size(); i++)
            {
                PopupParameter param = parameters.get(i);
                arr[i] = param.getValue();
            }
            try
            {
                // Each array element becomes one positional argument, so "%1$s" takes the first
                // parameter's value.
                popupText = String.format(popupText, (Object[]) arr);
            } catch (IllegalFormatException e)
            {
                for (int i = 0; i < arr.length; i++)
                {
                    popupText = popupText.replace("%" + (i + 1) + "$s", String.valueOf(arr[i]));
                }
            }
        }
        return popupText;
    }

    /**
     * Replaces only the first occurrence of "%1", "%2", and so on, and stops at the first number
     * that is absent. For example, "At %1 by %2" becomes "At %1$s by %2$s", while "At %2" stays
     * unchanged because "%1" is missing.
     */
    private String replaceStringParameters(String popupText)
    {
        int idx = 1;
        int index;
        do
        {
            String token = "%" + idx;
            index = popupText.indexOf(token);
            if (index != -1)
            {
                String newPopupText = popupText.substring(0, index + token.length());
                newPopupText += "$s";
                newPopupText += popupText.substring((index + token.length()), popupText.length());
                popupText = newPopupText;
            }
            idx++;

        } while (index != -1);
        return popupText;
    }

    private int determinePriority(long flags)
    {
        // Gives priority 1 when bit 0x20 of the flags is set and 0 otherwise. For example, flags
        // 0x21 gives 1 and flags 0x01 gives 0.
        return (0L != (flags & 0x20L)) ? 1 : 0;
    }

    static private class PopupSourceSetting
    {
        private int source;
        private long type = -1;
        private PopupSourceEnabledProvider enabledProvider;

        PopupSourceSetting(int source, long type, PopupSourceEnabledProvider enabledProvider)
        {
            this.source = source;
            this.type = type;
            this.enabledProvider = enabledProvider;
        }

        PopupSourceSetting(int source, long type)
        {
            this(source, type, null);
        }

        private boolean areEqual(int source, long type)
        {
            return (source == this.source)
                    && ((-1 == this.type) || (type == this.type));
        }

        /**
         * A setting without a provider is always enabled.
         */
        private boolean isEnabled()
        {
            return (null == this.enabledProvider) || this.enabledProvider.isEnabled();
        }
    }

    private interface PopupSourceEnabledProvider
    {
        boolean isEnabled();
    }
}
