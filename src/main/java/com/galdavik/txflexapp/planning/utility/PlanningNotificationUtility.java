package com.galdavik.txflexapp.planning.utility;

import android.app.Activity;
import android.content.Intent;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.controllers.settings.AtWorkSettingsController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import app.base.FragmentBaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.Utility;

/**
 * Helper class for handling notifications, apps bring to foreground or popup
 * spawning related to planning module.
 */
public final class PlanningNotificationUtility {

    private static final String TAG = "PlanningNotificationUtility";

    // class level object for synchronization
    private static Object lock = new Object();

    /**
     * Method for handling popup spawning when new information arrives. The popup will not be spawned
     * when the app is minimized, only and only if the in-app popup setting is set to off.
     *
     * @param activity
     *         the current {@link Activity}
     * @return <b>true</b> if popup was successfully spawned, <b>false</b> otherwise
     */
    public static boolean planningPopupUnforced(Activity activity) {
        // Returns false when the module is disabled, or when the app is hidden and minimized
        // popups are off. Otherwise it delegates with forced and startPopup false, so the TxSky
        // and current-popup checks still apply.
        if (!isPlanningModuleEnabled()) {
            return false;
        }
        if (!AppConstants.isActivityVisible() && !GeneralSettingsController.getInstance().showPopupWhenMinimized()) {
            // application is not visible and minimized popups is off...
            return false;
        }
        return planningPopupForced(activity, false, false);
    }

    /**
     * Method for handling popup spawning forcibly when new information arrives. When the app is
     * minimized and notifications are enabled for that case, a notification is shown instead.
     *
     * @param activity
     *         the current {@link Activity}
     * @return <b>true</b> if popup was successfully spawned, <b>false</b> otherwise
     */
    public static boolean planningPopupForced(Activity activity) {
        if (!isPlanningModuleEnabled()) {
            return false;
        }
        // When hidden with minimized notifications on, a notification and sound replace the popup.
        // When hidden with them off, this falls through and starts the popup anyway.
        if (!AppConstants.isActivityVisible()) {
            // application is not visible...
            if (GeneralSettingsController.getInstance().showNotificationWhenMinimized()) {
                // minimized notification is ON
                if (isTxSkyWithoutDirectCommunication()) {
                    Log.d(TAG, "planningPopupForced not showing the popup");
                    return false;
                }
                NotificationUtility.showPlanningNotification();
                NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), 0);
                // The result reports only whether a popup was started, so it is false even though
                // a notification was shown.
                return false;
            }
        }
        // forced=true skips the TxSky check and the current-popup rejection in the private method.
        return planningPopupForced(activity, true, false);
    }

    /**
     * Method for handling popup spawning
     *
     * @param activity
     *         the current {@link Activity}
     * @param forced
     *         indicator regarding whether the popup is to be spawned forced or unforced
     * @param startPopup
     *         indicator regarding whether the planning entry tables are cleared first
     * @return <b>true</b> if popup was successfully spawned, <b>false</b> otherwise
     */
    public static boolean planningPopup(Activity activity, boolean forced, boolean startPopup) {
        if (!isPlanningModuleEnabled()) {
            return false;
        }
        boolean popUpShown = false;

        // When hidden with minimized popups off, nothing is shown and there is no notification
        // fallback.
        if (!AppConstants.isActivityVisible()) {
            // application is not visible...
            if (GeneralSettingsController.getInstance().showPopupWhenMinimized()) {
                // minimized popups is on...
                popUpShown = planningPopupForced(activity, forced, startPopup);
            } else {
                // minimized popups is off...
                popUpShown = false;
            }
        } else {
            popUpShown = planningPopupForced(activity, forced, startPopup);
        }
        return popUpShown;
    }

    /**
     * Show a notification or bring the app to front, based on the current application settings.
     * @return <b>true</b> if notification/brought to front, <b>false</b> otherwise
     */
    public static boolean showPlanningNotificationOrAppFront() {
        if (!isPlanningModuleEnabled()) {
            return false;
        }
        if (isTxSkyWithoutDirectCommunication()) {
            Log.d(TAG, "planningPopupForced not showing the popup / notification");
            return true;
        }
        boolean notificationShown = false;

        // Only the notification path returns true. Moving the app to front still returns false.
        if (!AppConstants.isActivityVisible()) {
            // application is not visible...
            if (GeneralSettingsController.getInstance().showNotificationWhenMinimized()) {
                // minimized notification is ON
                NotificationUtility.showPlanningNotification();
                NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), 0);
                notificationShown = true;
            } else {
                // minimized is OFF
                Utility.forceAppToForeground();
            }
        } else {
            // on foreground...
            if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
                // bring app to front in this case!
                NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), 0);
                Utility.forceAppToForeground();
            }
        }

        return notificationShown;
    }

    /*
     * Check if the AtWork planning module is enabled, returns true/false accordingly.
     */
    private static boolean isPlanningModuleEnabled() {
        // Every public entry point checks this first, so each attempt while the module is disabled
        // logs one line.
        boolean isEnabled = AtWorkSettingsController.getInstance().isAtWorkPlanningModuleEnabled();
        if (!isEnabled) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, TAG + " - The AtWork planning module is disabled.");
        }
        return isEnabled;
    }

    /*
     * Method for handling popup spawning
     */
    private static boolean planningPopupForced(Activity activity, boolean forced, boolean startPopup) {
        Log.d(TAG, "planningPopupForced");
        boolean popUpShown = true;
        // The lock is static, so popup preparation from any activity or thread runs one at a time.
        // Table clearing, checks and the popup start never interleave.
        synchronized(lock) {
            Log.d(TAG, "planningPopupForced after lock");
            // Tables are cleared before the checks below, so they are cleared even when no popup
            // is started afterwards.
            if (startPopup) {
                Utility.clearPlanningEntryTables();
            }
            boolean isLoginQpActive;
            // Any value other than -1 counts as LoginQp active, and then no popup is started.
            if (SharedPreferencesUtility.getActiveLoginLogout(activity) != -1) {
                isLoginQpActive = true;
            } else {
                isLoginQpActive = false;
            }
            // Only unforced popups are suppressed on a TxSky device without server communication.
            if (!forced && isTxSkyWithoutDirectCommunication()) {
                Log.d(TAG, "planningPopupForced not showing the popup");
                return false;
            }
            if (isLoginQpActive) {
                Log.d(TAG, "LoginQp is active");
                return false;
            }
            Intent popupIntent = new Intent(activity, Popup.class);

            if (activity instanceof FragmentBaseActivity) {
                FragmentBaseActivity tmpActivity = (FragmentBaseActivity)activity;
                if (tmpActivity.isRotationLocked()) {
                    popupIntent.putExtra("DISALLOWROTATE", 1);
                }
            }

            if (forced) {
                popupIntent.putExtra("POPUP_TITLE", activity.getResources().getString(R.string.planning_caps));
            } else {
                popupIntent.putExtra("POPUP_TITLE", activity.getResources().getString(R.string.planning_caps));
            }

            popupIntent.putExtra("EXTRA_BEEP", true);

            // The saved background status goes to this popup once and is then reset. The earlier
            // returns leave it untouched.
            popupIntent.putExtra("EXTRA_BG_FG_STATUS", AppConstants.isSavedBackgroundStatus());
            AppConstants.setSavedBackgroundStatus(false);
            popupIntent.putExtra("EXTRA_OK_NAVIGATION", true);

            if (forced) {
                popupIntent.putExtra("POPUP_TEXT", activity.getResources().getString(R.string.planning_update_popup_forced));
            } else {
                popupIntent.putExtra("POPUP_TEXT", activity.getResources().getString(R.string.planning_update_popup));
            }

            // Forced popups get NO_EMPTY_COMMENT. Unforced ones are dropped while the current
            // popup value is 2.
            if (forced) {
                popupIntent.putExtra("NO_EMPTY_COMMENT", 1);
            } else {
                if (2 == Utility.getProcessedIndex()) {
                    Log.d(TAG, "Not accepting the popup");
                    return false;
                }
            }

            popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
            Log.d(TAG, "planningPopupForced is open: "+Utility.isSuppressed() + " is forced: " + forced);
            // SINGLE_TOP reuses a Popup already at the top of the task instead of stacking a
            // second one. The new extras then arrive through onNewIntent.
            popupIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            popupIntent.putExtra("For_Planning", true);

            if (activity instanceof FragmentBaseActivity) {
                FragmentBaseActivity tmpActivity = (FragmentBaseActivity)activity;
                if (tmpActivity.isRotationLocked()) {
                    popupIntent.putExtra("DISALLOWROTATE", 1);
                }
            }

            // The request code in the extras must match the one passed to startActivityForResult
            // and the one checked when the result comes back.
            popupIntent.putExtra("POPUP_REQ_CODE", 793);
            activity.startActivityForResult(popupIntent, 793);
        }
        return popUpShown;
    }

    /*
     * Method to check if we run as TxSky device and if communication is not allowed
     */
    private static boolean isTxSkyWithoutDirectCommunication() {
        // Both conditions are needed. The device flag is read with false as its default.
        return (SharedPreferencesUtility.isTxSkyDevice(false) && !ServerCommunicationControl.getInstance().communicationAllowed());
    }
}
