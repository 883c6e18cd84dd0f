/*
 * Service times are kept in two places: the rows live in DatabaseHelperServiceTimes, while each
 * user type's sync flag, last sync time and last update time live in shared preferences.
 * updateData writes both, and getAllServiceTimes rebuilds a ServiceTimesData from both. The
 * preference keys used in the two methods must match, with the plain keys for user type 1 and the
 * "_CODRV" keys for every other value.
 */
package com.galdavik.txflexapp.database;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.ServiceTimesData;
import app.events.SharedPreferencesWrapper;

public final class ServiceTimesDAL implements IServiceTimesDAL
{

    private final DatabaseHelperServiceTimes dbHelper;

    private static final class LazyHolder
    {
        static final ServiceTimesDAL INSTANCE = new ServiceTimesDAL();
    }

    public static IServiceTimesDAL getInstance()
    {
        return LazyHolder.INSTANCE;
    }

    private ServiceTimesDAL()
    {
        this.dbHelper = DatabaseHelperServiceTimes.getDBInstance();
    }

    @Override
    public void updateData(ServiceTimesData data)
    {
        // The database is written before the preferences, so if the database call throws, the sync
        // flags stay unchanged.
        dbHelper.updateData(data);
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        // user type 1 is the driver, any other value the co-driver
        if (1 == data.getUserType())
        {
            prefs.putToSharedPreferences("ST_SYNCSTATE", data.getInSync());
            prefs.putToSharedPreferences("ST_SYNCTIME", data.getLastSyncTime());
            // Stores the current epoch milliseconds as a string; getAllServiceTimes does not read
            // this key back.
            prefs.putToSharedPreferences("ST_LASTUPDATE", Long.toString(System.currentTimeMillis()));
        }
        else
        {
            prefs.putToSharedPreferences("ST_SYNCSTATE_CODRV", data.getInSync());
            prefs.putToSharedPreferences("ST_SYNCTIME_CODRV", data.getLastSyncTime());
            prefs.putToSharedPreferences("ST_LASTUPDATE_CODRV", Long.toString(System.currentTimeMillis()));
        }
    }

    @Override
    public void removeServiceTimesForUser(int userType)
    {
        dbHelper.removeServiceTimesForUser(userType);
    }

    /**
     * Returns null when the helper gives no row list, so callers must check for null before
     * reading rows or sync data.
     */
    @Override
    public ServiceTimesData getAllServiceTimes(int userType)
    {
        ServiceTimesData data = new ServiceTimesData();
        data.setDataRows(dbHelper.getAllServiceTimesSortedOnId(userType));

        if(data.getDataRows() == null)
            return null;

        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        
        data.setUserType(userType);

        if (1 == userType)
        {
            // Defaults apply when nothing has been stored for this user yet: in sync "true" and
            // last sync time "00:00".
            data.setInSync(prefs.getValue("ST_SYNCSTATE", "true"));
            data.setLastSyncTime(prefs.getValue("ST_SYNCTIME", "00:00"));
        }
        else
        {
            data.setInSync(prefs.getValue("ST_SYNCSTATE_CODRV", "true"));
            data.setLastSyncTime(prefs.getValue("ST_SYNCTIME_CODRV", "00:00"));
        }

        return data;
    }

    @Override
    public void removeServiceTimesForAllUsers()
    {
        dbHelper.cleanServiceTimesData();
    }
}
