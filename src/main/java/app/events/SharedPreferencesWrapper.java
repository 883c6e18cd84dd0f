/*
 * Reads and writes the app's private preference file, mapping strings, longs, ints, booleans, JSON
 * maps and Gson-encoded string lists to and from stored values. The first Context passed to
 * getInstance builds the single wrapper. That wrapper sets the static preferences and editor that
 * every method shares, and registers a listener that sends diagnostics when the scanner error code
 * changes. Each write commits under the wrapper's lock, and several methods only delegate to
 * readString, readLong, putStringValue or putLongValue.
 */
package app.events;

import app.comm.adapter.DiagnosticsCommunicationAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.domainModel.Customer;

import com.google.gson.Gson;
import com.galdavik.txflexapp.logging.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class will be used to access and modify shared preferences in application
 */
public class SharedPreferencesWrapper implements SharedPreferencesAccessor {

    /**
     * These are static, so a new wrapper built through the public constructor replaces the file
     * handle and editor seen by every instance.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static SharedPreferencesWrapper instance;
    /**
     * Kept in a field because SharedPreferences holds only a weak reference to registered
     * listeners; the listener stays alive as long as this wrapper does.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener changeListener = (sharedPreferences, key) -> onPreferenceChanged(sharedPreferences, key);

    /**
     * Lazily builds one wrapper; once it exists, later Context arguments are ignored.
     */
    public static synchronized SharedPreferencesWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesWrapper(context);
            Log.v("SharedPreferencesWrapper", "new SharedPreferences wrapper object created!");
        }
        return instance;
    }

    /**
     * Runs for every changed key but acts only on scanner_error_code. The 111 is just the fallback
     * for the log line, and a fresh DiagnosticsCommunicationAdapter is created for each change.
     */
    public static void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ((key != null) && key.equals("scanner_error_code")) {
            Log.v("SharedPreferencesWrapper", "In if Case Diagnostics::: " + sharedPreferences.getLong("scanner_error_code", 111));
            DiagnosticsCommunicationAdapter diagnostics = new DiagnosticsCommunicationAdapter();
            diagnostics.sendDiagnostics(-1);
        }
    }

    public SharedPreferencesWrapper(Context context) {
        preferences = context.getSharedPreferences("TX-FLEX SETTINGS", Context.MODE_PRIVATE);
        editor = preferences.edit();
        preferences.registerOnSharedPreferenceChangeListener(changeListener);
    }

    /**
     * The names the com.galdavik callers use for getInstance, readString/readLong,
     * putStringValue/putLongValue, getBoolean, getStringList and putStringList.
     */
    public static SharedPreferencesWrapper getSharedPreferencesWrapper(Context context) {
        return getInstance(context);
    }

    public String getValue(String key, String defaultValue) {
        return readString(key, defaultValue);
    }

    public long getValue(String key, long defaultValue) {
        return readLong(key, defaultValue);
    }

    public void putToSharedPreferences(String key, String value) {
        putStringValue(key, value);
    }

    public void putToSharedPreferences(String key, long value) {
        putLongValue(key, value);
    }

    public Boolean getBooleanValue(String key, Boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public List<String> getListValue(String key) {
        return getStringList(key);
    }

    public void putListToSharedPreferences(String key, List<String> value) {
        putStringList(key, value);
    }

    /**
     * commit writes synchronously on the calling thread before it returns.
     */
    public synchronized void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public synchronized void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * Read preferred value from the Shared preferences
     *
     * @param key          stands for the field name
     * @param defaultValue assigns the default value if field is not found
     * @return preferred value for the queried field
     */

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns null when no CURRENT_USER string is stored, when that string is empty, or when
     * Customer.create throws; the exception is only logged.
     */
    public Customer getCustomer() {
        Customer customer = null;
        String customerString = preferences.getString("CURRENT_USER", "");
        try {
            if (!TextUtils.isEmpty(customerString)) {
                customer = Customer.create(customerString);
            }
        } catch (Exception e) {
            Log.e("SharedPreferences", "Exception while getting customer", e);
        }
        return customer;
    }

    /**
     * Expects a JSON object whose values are objects of long values. Example: {"u1":{"s1":3}}
     * gives u1 mapped to {s1=3}. A missing key reads as an empty object and yields an empty map. A
     * parse failure stops early and returns the entries added before it.
     */
    public HashMap getNestedLongMap(String key) {
        HashMap nestedMap = new HashMap<>();
        try {
            String jsonStringMap = preferences.getString(key, new JSONObject().toString());
            JSONObject jsonObject = new JSONObject(jsonStringMap);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String username = iterator.next();
                JSONObject jsonObject1 = jsonObject.getJSONObject(username);
                Iterator<String> deckServiceIterator = jsonObject1.keys();
                Map deckService = new HashMap<>();
                while (deckServiceIterator.hasNext()) {
                    String serviceName = deckServiceIterator.next();
                    deckService.put(serviceName, jsonObject1.getLong(serviceName));
                }
                nestedMap.put(username, deckService);
            }
        } catch (Exception e) {
            Log.e("SharedPreferences", "Exception while getting hashmap", e);
        }
        return nestedMap;
    }


    /**
     * Read preferred value from the Shared preferences
     *
     * @param key          stands for the field name
     * @param defaultValue assigns the default value if field is not found
     * @return preferred value for the queried field
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return readLong(key, defaultValue);
    }

    /**
     * Stored as JSON text, so getNestedLongMap can read it back when the map holds maps of
     * numbers.
     */
    public synchronized void putMap(String key, Map value) {
        String jsonStringMap = new JSONObject(value).toString();
        editor.putString(key, jsonStringMap);
        editor.commit();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return readString(key, defaultValue);
    }

    /**
     * Returns null when the key is absent. Otherwise it returns a fixed-size list backed by the
     * decoded array, so add or remove on it throws.
     */
    public List getStringList(String key) {
        String storedStringList = preferences.getString(key, null);
        if (storedStringList == null) {
            return null;
        }
        return Arrays.asList(new Gson().fromJson(storedStringList, String[].class));
    }

    public long readLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * An empty stored string is treated like a missing one. Example: a stored "" with default "x"
     * returns "x".
     */
    public String readString(String key, String defaultValue) {
        String result = preferences.getString(key, defaultValue);
        if ((result == null) || result.isEmpty()) {
            return defaultValue;
        }
        return result;
    }

    public synchronized void putBoolean(String key, Boolean userInput) {
        editor.putBoolean(key, userInput);
        editor.commit();
    }

    public synchronized void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public void putLong(String key, long value) {
        putLongValue(key, value);
    }

    public synchronized void putLongValue(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    @Override
    public void putString(String key, String value) {
        putStringValue(key, value);
    }

    public synchronized void putStringValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A null or empty list stores null, which Android treats as removing the key, so getStringList
     * then returns null instead of an empty list. Gson encoding runs outside the lock; only the
     * edit and the commit are synchronized.
     */
    public void putStringList(String key, List value) {
        String output = null;
        if ((value != null) && !value.isEmpty()) {
            output = new Gson().toJson(value);
        }
        synchronized (this) {
            editor.putString(key, output);
            editor.commit();
        }
    }

    /**
     * Does the same encoding and locked commit as putStringList.
     */
    public void putStringListSynchronized(String key, List value) {
        String output = null;
        if ((value != null) && !value.isEmpty()) {
            output = new Gson().toJson(value);
        }
        synchronized (this) {
            editor.putString(key, output);
            editor.commit();
        }
    }
}
