package com.galdavik.txflexapp.activitymanagement.db;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;

import java.util.List;

/**
 * Public interface between Activity Data Access Layer and external world
 */

public interface IActivityDAL {

    /**
     * Removes all registered activities
     */
    void cleanActionHistory();

    /**
     * Insert a list of actions into the database
     *
     * @param actionsToUpdate List of actions
     */
    void updateActionHistory(List<GaldavikAction> actionsToUpdate);

    /**
     * Deletes rows of every user and vehicle whose start time is strictly below startTime; a row
     * starting exactly at startTime is kept, so that time can name the oldest activity to
     * preserve.
     */
    void removeOldestData(long startTime);

    /**
     * Deletes only rows matching both userId and deviceId exactly. Rows written through
     * updateActionHistory carry an empty user and 0.
     */
    void removeAllData(String userId, int deviceId);

    /**
     * Get last action reported for the given user and given vehicle (plate).
     *
     * @param userId if not empty only take log dates of the given user and vehicle
     * @param deviceId vehicle (plate) to filter on when userId is not empty
     * @return The last action registered, null if not found
     */
    GaldavikAction getLastRegisteredActivity(String userId, int deviceId);

    /**
     * Insert the action on the database
     *
     * @param action Single Galdavik Action
     * @param userId Actual User
     * @param deviceId Actual Vehicle
     */
    void insertAction(GaldavikAction action, String userId, int deviceId);

    /**
     * get report of all registered activities
     *
     * @return activity report
     */
    List<GaldavikAction> getActivityReport();

    /**
     * get last 24h report of activities for the given user and given vehicle (plate).
     *
     * @param userId if not empty only take the last 24 hours of the given user and vehicle, otherwise all activities
     * @param deviceId vehicle (plate) to filter on when userId is not empty
     * @return current activity report for driver user
     */
    List<GaldavikAction> getActivityReport(String userId, int deviceId);
}
