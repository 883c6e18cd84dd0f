/*
 * Builds the module buttons for a job's landing screen and hands them to the parent adapter. Each
 * module's icon depends on the module type and on whether the module's count is positive. A single
 * log line records which modules the parent accepted.
 */
package app.planning.list;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;

import java.util.List;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;
import com.galdavik.txflexapp.domainModel.LandingModuleData;

/**
 * Adapter for the modules shown on the job landing screen.
 */
public final class JobLandingGridAdapter extends ModuleListAdapter {

    //region Constructor

    /**
     * Iterates through the modules and adds them
     * to the {@link ModuleListAdapter}.
     */
    public JobLandingGridAdapter(JobLandingActivity activity, List<LandingModuleData> modules, long jobId) {
        super(activity);

        // Gathers the type names of accepted modules for the final log line, each followed by "|".
        // Two accepted modules therefore give a string like "A|B|", with a trailing separator.
        StringBuilder items = new StringBuilder();
        boolean enabled;

        // Add the items to the adapter
        for (LandingModuleData module : modules) {
            PlanningItems type = module.getPlanningItems();
            // A module counts as enabled only when its count is above zero; zero or negative
            // counts pick the inactive icon.
            enabled = module.getCount() > 0;
            // Stays -1 for any type the switch does not handle, and that value is still passed to
            // addItem.
            int resourceId = -1;

            switch (type) {
                case DOC_SCANNER:
                    resourceId =  enabled ? R.drawable.ic_photo_notes_zoom_30 : R.drawable.ic_photo_notes_inactive_zoom_30;
                    break;
                // The share icon has no inactive variant, so the count is ignored.
                case SHARE:
                    resourceId = R.drawable.ic_share_30;
                    break;
                case SIGNATURE:
                    resourceId =  enabled ? R.drawable.ic_signature_zoom_30 : R.drawable.ic_signature_inactive_zoom_30;
                    break;
                case EXTRA_INFO:
                    resourceId =  enabled ? R.drawable.ic_info_zoom_30 : R.drawable.ic_info_inactive_zoom_30;
                    break;
                case PICTURE:
                    resourceId =  enabled ? R.drawable.ic_camera_active_zoom_30 : R.drawable.ic_camera_zoom_30;
                    break;
                case PROBLEMS:
                    resourceId =  enabled ? R.drawable.ic_problem_btn_blue_zoom_30 : R.drawable.ic_problem_btn_grey_zoom_30;
                    break;
                case PALLETS:
                    resourceId =  enabled ? R.drawable.ic_pallets_active_zoom_30 : R.drawable.ic_pallets_inactive_zoom_30;
                    break;
                case PRODUCTS:
                    resourceId =  enabled ? R.drawable.ic_products_active_zoom_30 : R.drawable.ic_products_inactive_zoom_30;
                    break;
                default:
                    Log.e("JobLandingGridAdapter", "Job Landing Planning Item we don't handle: " + type);
                    break;
            }

            // Only add the module to the list if it's valid
            if (addItem(resourceId, module)) {
                // Only modules that addItem accepts appear in the log.
                items.append(type.toString());
                items.append("|");
            }
        }

        // Logged at increased level together with the job id, so the modules shown can be matched
        // to a job.
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX,
                "JobLandingGridAdapter - Showing modules for job id '" + jobId + "': " + items.toString());
    }

    //endregion
}
