/*
 * Turns a place's module list into landing grid buttons, choosing each button image from the
 * module's planning item and count, and logs which items were added for the place.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.LandingModuleData;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;

import java.util.List;

public final class PlaceLandingGridAdapter extends PlanningLandingGridAdapter {

    private static final String TAG = "PlaceLandingGridAdapter";

    /**
     * Modules are handled in list order, each passed with its image to addModuleData.
     */
    public PlaceLandingGridAdapter(PlaceLandingActivity placeLandingActivity, List<LandingModuleData> modules, long placeId) {
        super(placeLandingActivity);
        StringBuilder planningItems = new StringBuilder();
        for (LandingModuleData data : modules) {
            // Stays -1 for any planning item not listed in the switch.
            int buttonimage = -1;
            PlanningItems planningItem = data.getPlanningItems();
            // A count above zero selects the checked image variant.
            boolean isCheckedIcon = (data.getCount() > 0);
            switch (planningItem) {
                case JOBS:
                    buttonimage = isCheckedIcon ? R.drawable.button_jobs_check : R.drawable.button_jobs;
                    break;
                case PALLETS:
                    buttonimage = isCheckedIcon ? R.drawable.button_pallets_check : R.drawable.button_pallets;
                    break;
                case PROBLEMS:
                    buttonimage = isCheckedIcon ? R.drawable.button_problems_check : R.drawable.button_problems;
                    break;
                case PICTURE:
                    buttonimage = isCheckedIcon ? R.drawable.button_pictures_check : R.drawable.button_pictures;
                    break;
                case DOC_SCANNER:
                    buttonimage = isCheckedIcon ? R.drawable.button_doc_scanner_check : R.drawable.button_doc_scanner;
                    break;
                case PRODUCTS:
                    buttonimage = isCheckedIcon ? R.drawable.button_products_check : R.drawable.button_products;
                    break;
                case SIGNATURE:
                    buttonimage = isCheckedIcon ? R.drawable.button_signature_check : R.drawable.button_signature;
                    break;
                case SHARE:
                    // Share has only one image, whatever the count.
                    buttonimage = R.drawable.button_share;
                    break;
                case EXTRA_INFO:
                    buttonimage = isCheckedIcon ? R.drawable.button_extra_info_check : R.drawable.button_extra_info;
                    break;
                default:
                    break;
            }

            // Only modules for which addModuleData returns true appear in the log line, each
            // followed by "|", e.g. "JOBS|PALLETS|".
            if (addModuleData(buttonimage, data)) {
                planningItems.append(planningItem.toString()).append("|");
            }
        }
        // placeId is used only in this log message.
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, TAG + " - Showing modules for place id '" + placeId + "': " + planningItems.toString());
    }
}
