/*
 * Contract for cancelling, and possibly re-arming, the incomplete question path alarm.
 */
package app.questionpath.control;

import android.content.Context;

public interface IncompleteAlarmScheduler {
    void cancel(Context context);
    boolean cancelIfActive(Context context);
}
