/*
 * Answers general feature switches from the "general" settings group through one lazily created
 * singleton, where each check re-reads the group and compares a single indexed entry.
 */
package com.galdavik.txflexapp.controllers.settings;

import android.os.Build;

public final class GeneralSettingsController extends SettingsController implements IGeneralSettingsController {
    private static final String TAG = GeneralSettingsController.class.getSimpleName();

    private static final class LazyHolder {
        static final GeneralSettingsController INSTANCE = new GeneralSettingsController();
    }

    /**
     * Callers receive the interface type, so only its methods are reachable through this accessor.
     */
    public static IGeneralSettingsController getInstance() {
        return GeneralSettingsController.LazyHolder.INSTANCE;
    }

    /**
     * Below API 29 the two minimized-state methods split entry 2: 0 means notification, 1 means
     * popup, and any other value yields neither.
     */
    @Override
    public boolean showNotificationWhenMinimized() {
        // From Android Q/API Level 29 onwards the setting is not checked and the notification is always shown.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || getSetting(2) == 0;
    }

    @Override
    public boolean showPopupWhenMinimized() {
        // From Android Q/API Level 29 onwards the popup is never shown.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && getSetting(2) == 1;
    }


    @Override
    public boolean isCloseQpWhenDriving() {
        return getSetting(8) == 1;
    }
    @Override
    public boolean isDocumentSynchronizationEnabled() {
        return getSetting(12) == 1;
    }

    @Override
    public boolean isSecurePlanning() {
        return getSetting(11) == 1;
    }

    @Override
    public int getDeletePictureDocumentAfterHoursConfig() {
        // The entry is returned as read, with no comparison, as the hours count.
        return getSetting(13);
    }

    @Override
    public boolean isAppDataClear() {
        return getSetting(14) == 1;
    }

    @Override
    public boolean isLogSyncEnabled() {
        return getSetting(15) == 1;
    }

    @Override
    String getSettingGroupKey() {
        return "general";
    }
}
