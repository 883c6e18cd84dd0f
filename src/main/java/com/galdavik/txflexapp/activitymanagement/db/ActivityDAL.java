/*
 * Exposes the activity store as a lazily created IActivityDAL singleton that passes each call
 * unchanged to the shared DatabaseHelperActivity instance, which does the locking and SQL work.
 */
package com.galdavik.txflexapp.activitymanagement.db;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;

import java.util.List;

public final class ActivityDAL implements IActivityDAL {

	private final DatabaseHelperActivity dbHelper;

	public static IActivityDAL getInstance() {
		return LazyHolder.INSTANCE;
	}

	/**
	 * The JVM initialises this holder on the first getInstance call only, and class initialisation
	 * makes that thread-safe without explicit locking.
	 */
	private static final class LazyHolder {
		static final ActivityDAL INSTANCE = new ActivityDAL();
	}

	private ActivityDAL() {
		// getDBInstance returns one shared object, so every call here uses its database and lock.
		dbHelper = DatabaseHelperActivity.getDBInstance();
	}

	@Override
	public void cleanActionHistory() {
		dbHelper.cleanDatabase();
	}

	@Override
	public void updateActionHistory(final List<GaldavikAction> pendingAction) {
		dbHelper.updateActionHistory(pendingAction);
    }

	@Override
	public void removeOldestData(long startTime) {
		dbHelper.removeOldestData(startTime);
    }

	@Override
	public void removeAllData(String userId, int devideId) {
		dbHelper.removeAllData(userId, devideId);
	}

	@Override
	public List<GaldavikAction> getActivityReport() {
		return dbHelper.getActivityReport();
	}

	@Override
	public List<GaldavikAction> getActivityReport(String userName, int deviceId) {
		return dbHelper.getActivityReport(userName, deviceId);
	}

	@Override
	public GaldavikAction getLastRegisteredActivity(String userName, int deviceID) {
		return dbHelper.getLastRegisteredActivity(userName, deviceID);
	}

	@Override
	public void insertAction(GaldavikAction action, String userId, int devideId) {
		dbHelper.insertAction(action, userId, devideId);
	}
}
