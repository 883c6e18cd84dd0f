package com.galdavik.txflexapp.wrappers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdavik.txflexapp.core.communication.adapters.DiagnosticsCommunicationAdapter;
import com.galdavik.txflexapp.domainModel.Customer;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.logging.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Provides a wrapper for accessing Android's {@link SharedPreferences}.
 * 
 */
public class SharedPreferencesWrapper implements
		SharedPreferencesAccessor {
	private static final String LOG_TAG = "SharedPreferencesWrapper";
	/**
	 * Static and assigned by the constructor. Every write goes through this one shared editor,
	 * serialised by the synchronized methods.
	 */
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;
	
	private static SharedPreferencesWrapper instance = null;
	
	/**
	 * Kept in a field because SharedPreferences holds listeners only weakly, so the singleton
	 * keeps it registered.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {
				@Override
				public void onSharedPreferenceChanged(
						SharedPreferences prefs, String key) {
					// The key can be null, so it is checked first. Only changes to
					// scanner_error_code trigger a diagnostic message.
					if (key != null && key.equals("scanner_error_code")) {
						Long code = prefs.getLong("scanner_error_code", 111L);
						Log.v(SharedPreferencesWrapper.class.getSimpleName(),
								"In if Case Diagnostics::: " + code);
						// The stored code is only logged; the message is sent with -1.
						new DiagnosticsCommunicationAdapter().sendDiagnosticMessage(-1);
					}
				}
			};
		
	/**
	 * Creates a new instance of this class which accesses the shared
	 * preferences which are stored under a fixed name for this application.
	 * 
	 */
	private SharedPreferencesWrapper(Context context) {
		preferences = context.getSharedPreferences("TX-FLEX SETTINGS",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		preferences.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
	}
	
	/**
	 * The context is used only on the first call. Later calls return the existing instance and
	 * ignore it.
	 */
	public static synchronized SharedPreferencesWrapper getSharedPreferencesWrapper(Context context) {
		if(instance == null) {
			instance = new SharedPreferencesWrapper(context);
			Log.v(LOG_TAG, "new SharedPreferences wrapper object created!");
		}
		
		return instance;
	}

	/**
	 * Retrieves all values from the preferences.
	 * 
	 * @see SharedPreferencesAccessor#getAll()
	 */
	@Override
	public Map<String, ?> getAll() {
		return preferences.getAll();
	}

	/**
	 * Add the new entries to the cached {@link SharedPreferences}
	 * 
	 * @param newProperties
	 *            the new properties to add to the
	 *            {@link SharedPreferencesAccessor}
	 */
	public synchronized void putToSharedPreferences(Map<String, String> newProperties) {
		for (Map.Entry<String, String> property : newProperties.entrySet()) {
			String key = property.getKey();
			String value = property.getValue();
			editor.putString(key, value);
		}
		// All entries are written in one synchronous commit on the calling thread.
		editor.commit();
	}

	/**
	 * Puts a list of string value to Shared Preferences with specified key and list
	 */
	public void putListToSharedPreferences(String key, List<String> newProperties) {
		String s = null;
		// A null or empty list stores null, which removes the key, so getListValue later returns
		// null rather than an empty list.
		if (newProperties != null && !newProperties.isEmpty()) {
			s = new Gson().toJson(newProperties);
		}
		// Serialising runs outside the lock; only the shared editor needs it.
		synchronized (this) {
			editor.putString(key, s);
			editor.commit();
		}
	}

	/**
	 * Add the new entry to the cached {@link SharedPreferences}
	 * 
	 * @param key
	 *            The key of the new entry
	 * @param value
	 *            the value of the new entry
	 */
	public synchronized void putToSharedPreferences(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
	
	public synchronized void putBoolean(String key, Boolean value) {
		// value is unboxed, so it must not be null.
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Add the new entry to the cached {@link SharedPreferences}
	 * 
	 * @param key
	 *            The key of the new entry
	 * @param value
	 *            the value of the new entry
	 */
	public synchronized void putToSharedPreferences(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Returns the long value associated with a given key.
	 * 
	 * @param key
	 *            The key to return the associated value for
	 * @param defaultValue
	 *            The default value if there is no value for the given key
	 * @return long value or default value if no value is available for the
	 *         given key
	 */
	public long getValue(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}
	
	/**
	 * Returns the String value associated with a given key.
	 * 
	 * @param key
	 *            The key to return the associated value for
	 * @param defaultValue
	 *            The default value if there is no value for the given key
	 * @return String value or default value if no value is available for the
	 *         given key
	 */
	public String getValue(String key, String defaultValue) {
		String value = preferences.getString(key, defaultValue);
		// A stored empty string counts as missing: "" returns defaultValue.
		return value != null && !value.isEmpty() ? value : defaultValue; 
	}

	public Boolean getBooleanValue(String key, Boolean defaultValue) {
		// defaultValue is unboxed for the call, so it must not be null.
		Boolean value = preferences.getBoolean(key, defaultValue);
		return value != null ? value : defaultValue;
	}

	/**
	 * Loads a list stored as JSON from preferences, or returns {@code null} if there is
	 * nothing for the specified key.
	 */
	public List<String> getListValue(String key) {
		String jsonList = preferences.getString(key, null);
		if (jsonList != null) {
			String[] listValues = new Gson().fromJson(jsonList, String[].class);
			// Arrays.asList gives a fixed-size list; callers cannot add or remove items.
			return Arrays.asList(listValues);
		} else {
			return null;
		}
	}

	/**
	 * Returns logged in customer for current session.
	 *
	 * @return {@link Customer} instance or {@code null} if none found.
	 */
	public Customer getCustomer() {
		String json = preferences.getString("CURRENT_USER", "");
		Customer customer = null;

		try {
			// A missing key reads as "" and yields null. A parse failure is logged and also yields
			// null.
			if (!TextUtils.isEmpty(json)) {
				customer = Customer.create(json);
			}
		} catch (Exception exception) {
			Log.e("SharedPreferences", "Exception while getting customer", exception);
		}

		return customer;
	}

	@Override
	public void putString(String key, String value) {
		putToSharedPreferences(key, value);
	}

	@Override
	public String getString(String key, String defaultValue) {
		return getValue(key, defaultValue);
	}

	@Override
	public void putLong(String key, long value) {
		putToSharedPreferences(key, value);
	}

	@Override
	public long getLong(String key, long defaultValue) {
		return getValue(key, defaultValue);
	}
	
	@Override
	public synchronized void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}
	
	@Override
	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}
	/*
	Clear all shared preference values
	 */
	public synchronized void clearSharedPreferences() {
		// Removes every key in this file, including CURRENT_USER, so getCustomer() returns null
		// afterwards.
		editor.clear();
		editor.commit();
	}
}
