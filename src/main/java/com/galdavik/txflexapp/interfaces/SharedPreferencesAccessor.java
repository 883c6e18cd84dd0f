package com.galdavik.txflexapp.interfaces;

/**
 * Typed reads and writes of the app's shared preferences (SharedPreferencesWrapper).
 */
public interface SharedPreferencesAccessor {
    void putString(String key, String value);

    String getString(String key, String defaultValue);

    void putLong(String key, long value);

    long getLong(String key, long defaultValue);

    void putInt(String key, int value);

    int getInt(String key, int defaultValue);
}
