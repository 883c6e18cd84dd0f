/*
 * Tracks when settings were last received and when they were last changed locally, with both
 * timestamps kept in shared preferences and loaded at construction. Recording either one compares
 * them. When the received time is older than the changed time, the lazily resolved settings sender
 * is asked to send settings. Otherwise saveLanguage notifies the UI with code 9872.
 */
package app.controller;

import app.comm.adapter.SettingsSender;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public class SettingsController implements LanguageStorage {
    public long changedTimestamp;
    public long receivedTimestamp;
    public dagger.Lazy syncProvider;

    public SettingsController(dagger.Lazy syncProvider, SharedPreferencesAccessor preferenceStore) {
        this.receivedTimestamp = 0;
        this.changedTimestamp = 0;
        this.syncProvider = syncProvider;
        // Both timestamps are stored as strings and read back as long values,
        // matching the type of the fields.
        this.receivedTimestamp = Long.valueOf(preferenceStore.getString("TimestampSettingsReceived", String.valueOf(0))).longValue();
        // A stored value that is not a decimal long makes construction throw
        // NumberFormatException.
        this.changedTimestamp = Long.valueOf(preferenceStore.getString("TimestampSettingsChanged", String.valueOf(0))).longValue();
    }

    @Override
    public boolean saveLanguage(long receivedTimestamp, int priority) {
        boolean settingsSent;
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "SettingsController updateReceivedTimestamp of " + this.receivedTimestamp + " to " + receivedTimestamp);
        this.receivedTimestamp = receivedTimestamp;
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("TimestampSettingsReceived", String.valueOf(this.receivedTimestamp));
        // Local settings changed after the last received ones: send them again.
        if (this.receivedTimestamp < this.changedTimestamp) {
            ((SettingsSender) this.syncProvider.get()).sendSettings(priority);
            settingsSent = true;
        } else {
            // Example: received 100 and changed 90 land here and return false; with changed 120
            // the settings would be sent with the given priority instead.
            ObcCommunicationControl.getInstance().notifyUi(9872);
            settingsSent = false;
        }
        return settingsSent;
    }

    @Override
    public void saveTimestamp(long changedTimestamp) {
        this.changedTimestamp = changedTimestamp;
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("TimestampSettingsChanged", String.valueOf(this.changedTimestamp));
        // A local change sends with priority -1 and reports nothing back; equal timestamps send
        // nothing.
        if (this.receivedTimestamp < this.changedTimestamp) {
            ((SettingsSender) this.syncProvider.get()).sendSettings(-1);
        }
    }
}
