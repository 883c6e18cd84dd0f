package com.galdavik.txflexapp.activitymanagement.events;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;

/**
 * Notification that an activity has been started
 *
 */
public class ActivityStartedEvent {
    /**
     * Started activity
     */
    private GaldavikAction activity;

    /**
     * The reference is stored as given, null included, and getActivity returns that same object.
     */
    public ActivityStartedEvent(GaldavikAction activityToStart) {
        activity = activityToStart;
    }

    public GaldavikAction getActivity() {
        return activity;
    }
}
