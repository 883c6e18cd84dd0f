/*
 * Implements ActivityStore by forwarding each of its five calls unchanged to the shared
 * ActivityDao instance, so callers can depend on the interface instead of the DAO itself.
 */
package app.activity.cache;

import app.dispatch.DrivingHistory;

import java.util.List;

public final class ActivityCacheProxy implements ActivityStore {
   public final ActivityDao dao;

   public ActivityCacheProxy() {
      this.dao = ActivityDao.getInstance();
   }

   public static ActivityStore getInstance() {
      return ActivityCacheProxy.SingletonHolder.INSTANCE;
   }

   @Override
   public List<DrivingHistory> getActivities(int actionId) {
      return dao.getActivitiesForAction(actionId);
   }

   @Override
   public List<DrivingHistory> getOtherActivities(int actionId, long startTime) {
      return dao.getOtherActivities(actionId, startTime);
   }

   @Override
   public List<DrivingHistory> getAllActivities() {
      return dao.getAllActivities();
   }

   @Override
   public void clearActivities() {
      dao.clearActivities();
   }

   @Override
   public void saveActivities(List<DrivingHistory> activities) {
      dao.saveActivities(activities);
   }

   public static abstract class SingletonHolder {
      /**
       * The holder's static field is initialized on the first access to SingletonHolder, so
       * getInstance builds the proxy lazily, and the JVM's class initialization creates this
       * INSTANCE once.
       */
      public static final ActivityCacheProxy INSTANCE = new ActivityCacheProxy();
   }
}
