/*
 * Assigns the Availability that EventToggle's tryToggleState consults, writing its connectionState
 * field directly.
 */
package com.galdavik.txflexapp.utility;

import app.controller.Availability;

public abstract class EventToggleInjector implements dagger.MembersInjector {
    public static void injectConnectionState(EventToggle instance, Availability connectionState) {
        instance.connectionState = connectionState;
    }
}
