/*
 * Decides when settings must be sent by comparing two timestamps: when settings were last received
 * and when they were last changed on this device. Both are loaded once in the constructor and
 * written back to shared preferences as strings on each update. Settings are sent only while the
 * local change is newer than the last received copy. saveLanguage and saveTimestamp are
 * LanguageStorage entry points onto the same two updates.
 */
package com.galdavik.txflexapp.controllers;

import app.controller.LanguageStorage;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.SettingsCommunicationTarget;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.events.SharedPreferencesWrapper;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Controller for the Settings
 */
public class SettingsController implements ISettingsController, LanguageStorage {
	
	private Lazy<SettingsCommunicationTarget> settingsCommunication;
	
	/**
	 * Both start at 0 when nothing is stored; only their order matters, since they are compared
	 * with < and never subtracted.
	 */
	private long lastReceivedFromSkyApp = 0;
	private long lastChangedOnFlex = 0;

	@Inject
	public SettingsController(Lazy<SettingsCommunicationTarget> settingsCommunication, SharedPreferencesAccessor sharedPreferencesAccessor) {
		this.settingsCommunication = settingsCommunication;
		
		// These are read through the injected accessor but written through
		// SharedPreferencesWrapper. A stored value that is not a number makes Long.valueOf throw
		// NumberFormatException here.
		String timestampReceived = sharedPreferencesAccessor.getString("TimestampSettingsReceived", String.valueOf(0));
		String timestampChanged = sharedPreferencesAccessor.getString("TimestampSettingsChanged", String.valueOf(0));
		
		lastReceivedFromSkyApp = Long.valueOf(timestampReceived);
		lastChangedOnFlex = Long.valueOf(timestampChanged);
	}
	
	@Override
	public boolean updateReceivedTimestamp(long receivedTimestamp, int copilot) {
		LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "SettingsController updateReceivedTimestamp of " + lastReceivedFromSkyApp + " to " + receivedTimestamp);
		
		lastReceivedFromSkyApp = receivedTimestamp;
		SharedPreferencesWrapper updater = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
		updater.putToSharedPreferences("TimestampSettingsReceived", String.valueOf(lastReceivedFromSkyApp));
		
		boolean settingsChanged = false;
		// Example: received 100 and changed 150 means the local settings are newer, so they are
		// sent with the copilot value and true is returned. Received 150 and changed 150 sends
		// nothing and only posts the UI update.
		if (lastReceivedFromSkyApp < lastChangedOnFlex) {
			settingsCommunication.get().sendSettingsMessage(copilot);
			settingsChanged = true;
		} else {
			ObcCommunicationControl.getInstance().sendUpdateToUI(9872);
		}
		
		return settingsChanged;
	}
	
	@Override
	public void updateChangedTimestamp(long changedTimestamp) {
		
		lastChangedOnFlex = changedTimestamp;
		SharedPreferencesWrapper updater = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
		updater.putToSharedPreferences("TimestampSettingsChanged", String.valueOf(lastChangedOnFlex));
		
		// Send the settings when they were changed after the last received ones
		if (lastReceivedFromSkyApp < lastChangedOnFlex) {
			// Passes -1 where updateReceivedTimestamp passes the copilot value.
			settingsCommunication.get().sendSettingsMessage(-1);
		}
	}

	/** The newer settings parsers' names (LanguageStorage) of the timestamp updates. */
	@Override
	public boolean saveLanguage(long receivedTimestamp, int settingsType) {
		// settingsType is passed on as the copilot argument.
		return updateReceivedTimestamp(receivedTimestamp, settingsType);
	}

	@Override
	public void saveTimestamp(long changedTimestamp) {
		updateChangedTimestamp(changedTimestamp);
	}
}
