/*
 * Decides whether a screen, named by one of the integer codes below, may be launched now. Each
 * call reads the global "atWork" settings array once, then the switch picks the rule for the code:
 * some screens test a position in that array, the message and planning screens ask the at-work
 * settings controller, and the rest are refused outright.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.controllers.settings.AtWorkSettingsController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.Utility;

public class SetNextViewLaunchHelper  {

    /**
     * The codes run from 3 to 9; any other value reaches the default branch and is refused.
     */
    public static final int launchInstructionSetScreen = 3;
    public static final int launchMessageOverViewScreen = 4;
    public static final int launchPlanningOverviewScreen = 5;
    public static final int launchServiceTimeScreen = 6;
    public static final int launchEcoCoachScreen = 7;
    public static final int launchNavigationScreen = 8;
    public static final int launchObtaLiaApplication = 9;


    public static boolean isRequestedScreenAvailableAndAllowedToLaunch(int requestedScreen){

        // This is fetched before the switch, so it is read even for codes whose case does not use
        // it.
        String[] settingsValueAtWork = PlanningConfigDAL.getInstance().getGlobalSettingsConfiguration("atWork");
        switch (requestedScreen)
        {
            case launchInstructionSetScreen:

                // The instruction set screen is refused on any device for which
                // isTxGoDevice(false) is false, whatever the settings hold.
                if (SharedPreferencesUtility.isTxGoDevice(false))
                {
                    // Position 5 of the processed settings enables the instruction set; any
                    // non-zero value counts as enabled.
                    boolean rt = Utility.getProcessedConfig(settingsValueAtWork,5) != 0;
                    // Not allowed on protocol versions below 8
                    return rt && !ProtocolVersions.below(8);

                }
                else return false;

            case launchMessageOverViewScreen:

                AtWorkSettingsController atWorkSettingsController = AtWorkSettingsController.getInstance();
                return atWorkSettingsController.isAtWorkMessageModuleEnabled();

            case launchPlanningOverviewScreen:

                AtWorkSettingsController settingsController = AtWorkSettingsController.getInstance();
                return settingsController.isAtWorkPlanningModuleEnabled();

            case launchServiceTimeScreen:

                // Position 3 of the same settings array enables the service time screen.
                return Utility.getProcessedConfig(settingsValueAtWork,3) != 0;

            case launchEcoCoachScreen:

                // Position 4 enables the eco coach screen.
                return Utility.getProcessedConfig(settingsValueAtWork,4) != 0;

            // Navigation and ObtaLia always return false, whatever the settings say.
            case launchNavigationScreen:

                return false;

            case launchObtaLiaApplication:

                return false;

            default:

                // An unknown code, such as 2 or 10, is treated as not allowed rather than raising
                // an error.
                return false;

        }

    }

}
