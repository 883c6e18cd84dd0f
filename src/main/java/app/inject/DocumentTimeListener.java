package app.inject;

import app.protocol.ActivityType;

/**
 * Listener that receives an activity type together with a time.
 *
 */
public interface DocumentTimeListener {

    /**
     * Called with an activity type and a time.
     *
     * @param activityType the activity type
     * @param time         the time
     */
    void onDocumentTimed(ActivityType activityType, long time);

}
