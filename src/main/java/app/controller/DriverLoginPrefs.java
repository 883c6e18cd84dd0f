/*
 * Implements TrackingStore over a SharedPreferencesAccessor, with each getter/setter pair bound to
 * one fixed key. The two long values go through readLongOrMigrate, which converts entries still
 * stored as strings. isEnabled and isRegistered only test those longs against zero.
 */
package app.controller;

import com.galdavik.txflexapp.logging.Log;

import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;

public class DriverLoginPrefs implements TrackingStore {
    public final SharedPreferencesAccessor prefs;

    public DriverLoginPrefs(SharedPreferencesAccessor prefs) {
        this.prefs = prefs;
    }

    @Override
    public long getLastSyncTime() {
        return readLongOrMigrate("LoginDriver");
    }

    @Override
    public boolean isEnabled() {
        // A missing key reads as 0, so this stays false until setLastSyncTime stores a non-zero
        // value.
        return getLastSyncTime() != 0L;
    }

    @Override
    public void setToken(String token) {
        prefs.putString("LoginCodriverName", token);
    }

    @Override
    public void setLastSyncTime(long ts) {
        prefs.putLong("LoginDriver", ts);
    }

    @Override
    public void setUpdateInterval(long value) {
        prefs.putLong("LoginCoDriver", value);
    }

    @Override
    public String getToken() {
        return prefs.getString("LoginCodriverName", "");
    }

    @Override
    public boolean isRegistered() {
        return getUpdateInterval() != 0L;
    }

    @Override
    public long getUpdateInterval() {
        return readLongOrMigrate("LoginCoDriver");
    }

    @Override
    public void setUserName(String value) {
        prefs.putString("LoginDriverName", value);
    }

    @Override
    public String getUserName() {
        return prefs.getString("LoginDriverName", "");
    }

    /**
     * When getLong throws ClassCastException, the value is re-read as a string (default "0") and
     * parsed. It is then written back as a long so later reads succeed directly. Example: stored
     * "1700" returns 1700 and is saved as 1700; an unparsable string returns 0 and saves 0.
     */
    public final long readLongOrMigrate(String key) {
        try {
            return prefs.getLong(key, 0L);
        } catch (ClassCastException e) {
            Log.v("DriverControllerImpl", "Found old format for " + key + ", converting to long.");
            String legacy = prefs.getString(key, "0");
            long parsed = 0L;
            try {
                parsed = Long.parseLong(legacy);
            } catch (NumberFormatException ignore) {
            }
            prefs.putLong(key, parsed);
            return parsed;
        }
    }
}
