package com.galdavik.txflexapp.utility;

import app.controller.Availability;

public abstract class NotificationSoundAccessor implements e9.b_2 {

    /**
     * Assigns screenChecker on the given instance. A null instance throws NullPointerException.
     */
    public static void setScreenChecker(NotificationSoundUtility instance, Availability screenChecker) {
        instance.screenChecker = screenChecker;
    }
}
