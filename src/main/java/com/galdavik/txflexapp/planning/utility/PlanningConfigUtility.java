package com.galdavik.txflexapp.planning.utility;

import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for planning configuration checks.
 */
public final class PlanningConfigUtility {

    private PlanningConfigUtility() { }

    /**
     * Determine whether the signature module should be visible for the current planning level.
     *
     * @param planningContext
     *         Information about the planning currently displayed.
     * @param mainJobPlaceInfo
     *         Configuration values; index 0 is checked on place level, index 1 on job level.
     * @param mainJobPropertiesInfo
     *         Must be non-null for the module to be shown.
     * @return a boolean flag, <b>true</b> if the module is visible, <b>false</b> otherwise
     */
    public static boolean showSignatureModule(PlanningContext planningContext, String[] mainJobPlaceInfo, String[] mainJobPropertiesInfo) {
        boolean showSignatureModule = false;
        // Both arrays must be non-null, or the module stays hidden. For the JOB level,
        // mainJobPlaceInfo needs at least two entries, and planningContext must be non-null.
        if (mainJobPlaceInfo != null && mainJobPropertiesInfo != null) {

            // Only the values "1" and "2" show the module. Any other value, including null, keeps
            // it hidden.
            List<String> planningLevelsWithSignature = new ArrayList<>();
            planningLevelsWithSignature.add("1");
            planningLevelsWithSignature.add("2");

            switch (planningContext.getPlanningLevel()) {
                case PLACE:
                    showSignatureModule = planningLevelsWithSignature.contains(mainJobPlaceInfo[0]);
                    break;
                case JOB:
                    showSignatureModule = planningLevelsWithSignature.contains(mainJobPlaceInfo[1]);
                    break;
                // Planning levels other than PLACE and JOB always keep the module hidden.
                default:
                    break;
            }
        }
        return showSignatureModule;
    }
}
