/*
 * Sets the screen availability checker by writing the public field of a NotificationSoundUtility
 * instance.
 */
package com.galdavik.txflexapp.utility;

import app.controller.Availability;

public abstract class NotificationSoundAccessor implements dagger.MembersInjector {

    public static void setScreenChecker(NotificationSoundUtility instance, Availability screenChecker) {
        instance.screenChecker = screenChecker;
    }
}
