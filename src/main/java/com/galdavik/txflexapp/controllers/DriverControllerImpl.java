/*
 * Stores and reads driver and co-driver ids and names through an injected
 * SharedPreferencesAccessor under fixed keys. An id of 0, which is also the default when nothing
 * is stored, means not logged in. Id reads go through getId, which converts values kept as strings
 * into longs.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.logging.Log;

import javax.inject.Inject;

public class DriverControllerImpl implements IDriverController {

    private static final String LOG_TAG = DriverControllerImpl.class.getSimpleName();

    private static final String SHARED_PREFS_DRIVER_ID = "LoginDriver";
    private static final String SHARED_PREFS_CODRIVER_ID = "LoginCoDriver";

    private static final String SHARED_PREFS_DRIVER_NAME = "LoginDriverName";
    private static final String SHARED_PREFS_CODRIVER_NAME = "LoginCodriverName";

    private final SharedPreferencesAccessor sharedPreferencesAccessor;

    @Inject
    public DriverControllerImpl(
            final SharedPreferencesAccessor sharedPreferencesAccessor
    ) {
        this.sharedPreferencesAccessor = sharedPreferencesAccessor;
    }

    @Override
    public long getDriverId() {
        return getId(SHARED_PREFS_DRIVER_ID);
    }

    @Override
    public boolean isDriverLoggedIn() {
        return getDriverId() != 0;
    }

    @Override
    public void updateDriverId(long driverId) {
        sharedPreferencesAccessor.putLong(SHARED_PREFS_DRIVER_ID, driverId);
    }

    @Override
    public long getCoDriverId() {
        return getId(SHARED_PREFS_CODRIVER_ID);
    }

    @Override
    public boolean isCoDriverLoggedIn() {
        return getCoDriverId() != 0;
    }

    @Override
    public void updateCoDriverId(long codriverId) {
        sharedPreferencesAccessor.putLong(SHARED_PREFS_CODRIVER_ID, codriverId);
    }

    @Override
    public String getDriverName() {
        // Returns an empty string when no name is stored; the co-driver name behaves the same way.
        return sharedPreferencesAccessor.getString(SHARED_PREFS_DRIVER_NAME, "");
    }

    @Override
    public void updateDriverName(String driverName) {
        sharedPreferencesAccessor.putString(SHARED_PREFS_DRIVER_NAME, driverName);
    }

    @Override
    public String getCoDriverName() {
        return sharedPreferencesAccessor.getString(SHARED_PREFS_CODRIVER_NAME, "");
    }

    @Override
    public void updateCoDriverName(String codriverName) {
        sharedPreferencesAccessor.putString(SHARED_PREFS_CODRIVER_NAME, codriverName);
    }

    private long getId(String prefsKey) {
        try {
            // Values written with putLong read back directly, and a missing key gives 0.
            return sharedPreferencesAccessor.getLong(prefsKey, 0L);
        } catch (ClassCastException e) {
            // Reached when the accessor throws ClassCastException, as SharedPreferences does when
            // the key holds a string. The string is then parsed and written back as a long, so
            // later reads take the first path. For example, "1234" becomes 1234L, while "abc"
            // becomes 0 and the driver then counts as not logged in.
            Log.v(LOG_TAG, "Found old format for " + prefsKey + ", converting to long.");
            String id = sharedPreferencesAccessor.getString(prefsKey, "0");

            long longValue = 0;
            try {
                longValue = Long.parseLong(id);
            } catch (NumberFormatException ex) {
                // ignore exception since id is already set to 0 above
            }

            sharedPreferencesAccessor.putLong(prefsKey, longValue);

            return longValue;
        }
    }
}
