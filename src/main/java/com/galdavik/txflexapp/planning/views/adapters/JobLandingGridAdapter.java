/*
 * Builds the job landing grid. Each module entry is mapped to a button drawable, using the checked
 * variant when the module's count is above zero, and passed to the parent's addModuleData. The
 * string form of every module that addModuleData accepts is appended, each followed by "|", and
 * the result is logged together with the job id. For example, two accepted modules produce both
 * names with a trailing bar.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.LandingModuleData;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;

import java.util.List;

public final class JobLandingGridAdapter extends PlanningLandingGridAdapter {

    private static final String TAG = "JobLandingGridAdapter";

    public JobLandingGridAdapter(final JobLandingActivity instance, List<LandingModuleData> moduleDataList, long jobId) {
        super(instance);
        PlanningItems planningItems;
        StringBuilder modules = new StringBuilder();

        // Branch on modules to display
        for (LandingModuleData moduleData : moduleDataList) {
            // Stays -1 for any planning item the switch does not list, and is handed to
            // addModuleData unchanged.
            int resourceId = -1;
            planningItems = moduleData.getPlanningItems();
            boolean showCheck = moduleData.getCount() > 0;
            switch (planningItems) {
                case PRODUCTS:
                    resourceId = showCheck ? R.drawable.button_products_check : R.drawable.button_products;
                    break;
                case PALLETS:
                    resourceId = showCheck ? R.drawable.button_pallets_check : R.drawable.button_pallets;
                    break;
                case PROBLEMS:
                    resourceId = showCheck ? R.drawable.button_problems_check : R.drawable.button_problems;
                    break;
                case PICTURE:
                    resourceId = showCheck ? R.drawable.button_pictures_check : R.drawable.button_pictures;
                    break;
                case EXTRA_INFO:
                    resourceId = showCheck ? R.drawable.button_extra_info_check : R.drawable.button_extra_info;
                    break;
                case SIGNATURE:
                    resourceId = showCheck ? R.drawable.button_signature_check : R.drawable.button_signature;
                    break;
                case SHARE:
                    // Share has no checked variant, so its count does not change the button.
                    resourceId = R.drawable.button_share;
                    break;
                case DOC_SCANNER:
                    resourceId = showCheck ? R.drawable.button_doc_scanner_check : R.drawable.button_doc_scanner;
                    break;
            }
            // Only modules the parent accepts go into the logged list.
            if (addModuleData(resourceId, moduleData)) {
                modules.append(planningItems.toString());
                modules.append("|");
            }
        }

        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, TAG + " - Showing modules for job id '" + jobId + "': " + modules.toString());
    }
}
