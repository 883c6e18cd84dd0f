/*
 * Declares getters and setters for a token, user name, last sync time and update interval, plus
 * two boolean status queries.
 */
package app.controller;

public interface TrackingStore {
    String getToken();

    String getUserName();

    boolean isEnabled();

    boolean isRegistered();

    long getLastSyncTime();

    long getUpdateInterval();

    void setLastSyncTime(long lastTime);

    void setToken(String code);

    void setUpdateInterval(long milliseconds);

    void setUserName(String name);
}
