/*
 * Base for settings groups. Each subclass names its group key, and values are fetched from the
 * PlanningConfigDal store on every call, with no caching here.
 */
package app.settings;

import app.planning3.PlanningConfig;
import app.planning3.PlanningConfigDal;

import com.galdavik.txflexapp.utility.DeviceUtils;

public abstract class SettingsBase {
	public PlanningConfig settingsStore;

    public SettingsBase() {
		settingsStore = PlanningConfigDal.getInstance();
    }
	
	public abstract String getSettingsKey();
	
	public String[] getSettings() {
		return settingsStore.getGlobalSettings(getSettingsKey());
	}

    public int getIntSetting(int settingId) {
        // Entry lookup and parsing are left to DeviceUtils.parseConfigInt, which works on the
        // group's current values.
        return DeviceUtils.parseConfigInt(getSettings(), settingId);
    }
}
