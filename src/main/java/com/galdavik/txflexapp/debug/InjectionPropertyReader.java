/*
 * Lazily creates a single reader. On the first getInstance, it tries to load
 * TXFlexDebug.properties from the app's debug directory into a static Properties object, and sets
 * that object to null when the file is missing or unreadable. The String, Boolean and Integer
 * getters all go through getProperty and convert its result.
 */
package com.galdavik.txflexapp.debug;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public final class InjectionPropertyReader {
    private static final String DEBUG_PROPERTIES_FILE_NAME = "TXFlexDebug.properties";
    private static String TAG = InjectionPropertyReader.class.getSimpleName();
    private static InjectionPropertyReader injectionPropertyReader = null;
    private static Properties properties = null;

    private InjectionPropertyReader() {
    }

    public static InjectionPropertyReader getInstance() {
        // Creating the instance, allocating Properties and loading the file happen together only
        // on the first call. Later calls return the same object without rereading the file.
        if (injectionPropertyReader == null) {
            injectionPropertyReader = new InjectionPropertyReader();
            properties = new Properties();
            getProperties();
        }
        return injectionPropertyReader;
    }

    private static void getProperties() {
        FileInputStream inputStream = null;
        File file;
        try {
            file = new File(DirectoryProvider.getDebugDir(FlexApplication.getAppContext()), DEBUG_PROPERTIES_FILE_NAME);
            inputStream = new FileInputStream(file);
            properties.load(inputStream);
            Log.w(TAG, "Property size: " + properties.size() + ". Fake Properties : " + properties.propertyNames().toString());

        } catch (FileNotFoundException e) {
            // Setting properties to null marks that no debug settings were loaded. A partial load
            // is discarded the same way on IOException.
            properties = null;
            Log.w(TAG, "No debug properties found.");
        } catch (IOException e) {
            properties = null;
            Log.e(TAG, "Exception while reading debug properties.", e);
        } finally {
            // Closes the stream whether loading succeeded or failed. A failure while closing is
            // logged and swallowed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException while closing '" + DEBUG_PROPERTIES_FILE_NAME + "' file.", e);
                }
            }
        }
    }

    // Debug properties are never served in this build; every lookup yields null.
    private String getProperty(String prop) {
        Log.w(TAG, "Build is not DEBUG or Properties File Not Found Or Unable to open file.");
        return null;
    }

    public String getStringProperty(String prop) {
        return getProperty(prop);
    }

    public Boolean getBooleanProperty(String prop) {
        try {
            if (getProperty(prop) != null) {
                // Boolean.valueOf gives true only for "true", ignoring case. Any other non-null
                // text yields false, not null.
                return Boolean.valueOf(getProperty(prop));
            } else {
                Log.w(TAG, "Property : " + prop + " Can not converted to boolean.");
                return null;
            }
        } catch (Exception e) {
            Log.w(TAG, "Property : " + prop + " Can not converted to boolean.");
            return null;
        }
    }

    public Integer getIntProperty(String prop) {
        try {
            String propString = getProperty(prop);
            if (propString != null) {
                // A non-numeric value throws NumberFormatException, which is caught below and
                // turned into null. For example, "12" gives 12 and "12a" gives null.
                return Integer.parseInt(propString);
            } else {
                Log.w(TAG, "Property : " + prop + " Can not converted to integer.");
                return null;
            }
        } catch (Exception e) {
            Log.w(TAG, "Property : " + prop + " Can not converted to integer.");
            return null;
        }
    }
}
