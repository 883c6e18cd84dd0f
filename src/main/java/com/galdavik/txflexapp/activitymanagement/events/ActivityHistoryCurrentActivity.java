package com.galdavik.txflexapp.activitymanagement.events;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;

/**
 * Current activity in the activity history
 *
 */
public class ActivityHistoryCurrentActivity extends GaldavikAction {
    /**
     * Both constructors forward unchanged to GaldavikAction; this class adds no state or
     * behaviour.
     */
    public ActivityHistoryCurrentActivity(final int id, final long startTime) {
        super(id, startTime);
    }

    public ActivityHistoryCurrentActivity(int id, long startTime, long planningId) {
        super(id, startTime, planningId);
    }
}
