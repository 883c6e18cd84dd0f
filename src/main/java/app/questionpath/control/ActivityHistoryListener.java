/*
 * Callback contract for receiving a changed list of driving history entries.
 */
package app.questionpath.control;

import java.util.List;

import app.dispatch.DrivingHistory;

public interface ActivityHistoryListener {
    void onActivityHistoryChanged(List<DrivingHistory> activityHistory);
}
