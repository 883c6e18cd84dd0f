package com.galdavik.txflexapp.questionpath.logic;

import app.planning3.PlanningConfigDal;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.settings.AtWorkSettings;

import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

/**
 * Utility class for checking whether an at-work option is available.
 */
public abstract class AtWorkChecker {


    /**
     * Reads the at work config value and settings to determine if an option is available.
     * @param steering the option type
     * @return true if the option is available, otherwise false.
     */
    public static boolean isWorkTypeAllowed(int steering) {
        // Codes 3 to 7 are handled and any other code gives false. The settings are read on every
        // call, even for codes 4 and 5, which ignore them.
        boolean result = false;
        String[] allSettings = PlanningConfigDal.getInstance().getGlobalSettings("atWork");

        switch (steering) {
            case 5:
                result = AtWorkSettings.getInstance().isTwoStepEnabled();
                break;
            case 6:
                // Codes 6 and 7 read positions 3 and 4 of the at-work settings; any nonzero value
                // enables the option.
                int sliderSetting = DeviceUtils.parseConfigInt(allSettings, 3);
                result = sliderSetting != 0;
                break;
            case 7:
                sliderSetting = DeviceUtils.parseConfigInt(allSettings, 4);
                result = sliderSetting != 0;
                break;
            case 3:
                // Code 3 reads position 5, and only on a supported device; on other devices it
                // stays false.
                boolean supportsSky = SharedPrefsUtility.isSupportedSkyDevice(false);
                if (supportsSky) {
                    result = DeviceUtils.parseConfigInt(allSettings, 5) != 0;
                    // an enabled option is hidden while feature 8 is on
                    if (result && ProtocolVersions.from(8)) {
                        result = false;
                    }
                }
                break;
            case 4:
                result = AtWorkSettings.getInstance().isAtWorkEnabled();
                break;

        }
        return result;
    }
}
