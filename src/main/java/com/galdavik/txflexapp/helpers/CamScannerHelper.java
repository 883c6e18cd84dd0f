/*
 * Checks, before a document scan, whether the external document scanner app that configuration
 * marks as in use is installed and usable, and shows an explanatory popup if not. The check
 * returns true exactly when a popup was shown, so the caller should stop the scan.
 */
package com.galdavik.txflexapp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.controllers.camScanner.CamScanner;
import com.galdavik.txflexapp.utility.MobileDeviceUtility;
import com.galdavik.txflexapp.utility.Utility;

public final class CamScannerHelper {
    public static boolean isCamScannerActiveButNotAvailable(Activity activity, boolean reasonText) {
        int camScannerConfig = Utility.getProcessedConfig("atWork", 8);
        Context context = activity.getApplicationContext();
        // Only config values 1 and 3 enable the checks; any other value returns false without
        // calling the scanner API.
        if (camScannerConfig == 1 || camScannerConfig == 3) {
            if (CamScanner.getInstance(context).getCSOpenAPIInstance(context).isCamScannerInstalled() == 0) {
                // reasonText picks one of two wordings for each failure message.
                showIsCamscannerAppInstalledPopup(context.getResources().getString(reasonText ? R.string.reason_scanner_is_installed : R.string.improve_reason_scanner_is_installed), activity);
                return true;
            }
            
            // Availability is asked only after the install check passes, and the check is skipped
            // on Huawei and Alcatel devices.
            if (shouldCheckCamScannerAvailable() && !CamScanner.getInstance(context).getCSOpenAPIInstance(context).isCamScannerAvailable()) {
                showIsCamscannerAppInstalledPopup(context.getResources().getString(reasonText ? R.string.reason_scanner_is_licensed : R.string.improve_reason_scanner_is_licensed), activity);
                return true;
            }
        }

        return false;
    }

    private static void showIsCamscannerAppInstalledPopup(final String text, final Activity activity) {
        final Intent popupIntent = new Intent(activity, Popup.class);
        popupIntent.putExtra("POPUP_TITLE",
                activity.getApplicationContext().getResources().getString(R.string.document_scanner));

        popupIntent.putExtra("POPUP_TEXT", text);
        popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
        popupIntent.putExtra("NO_EMPTY_COMMENT", 1);

        // The popup's result returns to the activity's onActivityResult under request code 1254.
        activity.startActivityForResult(popupIntent, 1254);
    }

    private static boolean shouldCheckCamScannerAvailable() {
        return !MobileDeviceUtility.isHuawei() && !MobileDeviceUtility.isAlcatel();
    }
}
