package com.galdavik.txflexapp.activitymanagement.events;

import com.galdavik.txflexapp.activitymanagement.DriveState;

/**
 * Event announcing the new drive state
 *
 */
public class DriveStateEvent {

    /**
     * New drive state
     */
    private final DriveState state;

    /**
     * Constructor
     */
    public DriveStateEvent(DriveState state) {
        // The field is final, so each event keeps the state it was created with; null is stored as
        // given.
        this.state = state;
    }

    /**
     * Getter for the new drive state
     */
    public final DriveState getState() {
        return state;
    }
}
