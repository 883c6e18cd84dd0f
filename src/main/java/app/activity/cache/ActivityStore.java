/*
 * Read, save and clear operations on cached driving activities; ActivityCacheProxy implements them
 * by forwarding to ActivityDao.
 */
package app.activity.cache;

import app.dispatch.DrivingHistory;

import java.util.List;

public interface ActivityStore {
    List<DrivingHistory> getActivities(int actionId);

    List<DrivingHistory> getOtherActivities(int actionId, long startTime);

    List<DrivingHistory> getAllActivities();

    void clearActivities();

    void saveActivities(List<DrivingHistory> activities);
}
