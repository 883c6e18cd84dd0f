package com.galdavik.txflexapp.controllers.settings;

/**
 * Controller handler for retrieving relevant configuration settings for the general features.
 * This class handles those general configuration settings that did not end up to be feature related.
 */
public interface IGeneralSettingsController {

    boolean showNotificationWhenMinimized();

    /**
     * Determines if QP should behave as a popup
     */
    boolean showPopupWhenMinimized();

    /**
     * Check if the QuickPlanning should be closed when driving
     */
    boolean isCloseQpWhenDriving();

    /**
     * Returns whether the synchronization for Documents is enabled
     */
    boolean isDocumentSynchronizationEnabled();

    /**
     * Returns whether the secure plannings are enabled
     */
    boolean isSecurePlanning();

    /**
     * @return the configured delete interval for picture documents
     */
    int getDeletePictureDocumentAfterHoursConfig();

    /**
     * Returns whether the configured setting asks for app data to be cleared.
     */
    boolean isAppDataClear();

    /**
     * Returns whether log synchronization is switched on in the settings.
     */
    boolean isLogSyncEnabled();
}
