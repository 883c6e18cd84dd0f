/*
 * Builds the grid's entries from the available planning modules. Each module's type picks an icon,
 * the enabled form when the module's count is above zero and the disabled form otherwise. Every
 * module is offered to the inherited addItem. The types it accepts are collected and logged with
 * the place id once the loop ends.
 */
package app.planning.list;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.domainModel.LandingModuleData;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;

import java.util.List;

/**
 * A view adapter for a grid of {@link PlaceLandingActivity} buttons
 * for each available planning action.
 */
public final class PlaceLandingGridAdapter extends ModuleListAdapter {

    public PlaceLandingGridAdapter(@NonNull PlaceLandingActivity listener, @NonNull List<LandingModuleData> availableModules,
                                   long placeLocationId) {
        // The activity is handed to the base adapter as its listener.
        super(listener);

        int listIcon;
        StringBuilder builder = new StringBuilder();
        for (LandingModuleData module : availableModules) {
            PlanningItems type = module.getPlanningItems();
            // A count of 0 or less selects the disabled icon.
            boolean isEnabled = module.getCount() > 0;
            switch (type) {
                case JOBS:
                    listIcon = isEnabled ? R.drawable.list_ic_jobs_enabled : R.drawable.list_ic_jobs_disabled;
                    break;
                case PRODUCTS:
                    listIcon = isEnabled ? R.drawable.list_ic_products_enabled : R.drawable.list_ic_products_disabled;
                    break;
                case PALLETS:
                    listIcon = isEnabled ? R.drawable.list_ic_pallet_enabled_big : R.drawable.list_ic_pallet_disabled_big;
                    break;
                case PROBLEMS:
                    listIcon = isEnabled ? R.drawable.list_ic_problems_enabled : R.drawable.list_ic_problems_disabled;
                    break;
                case PICTURE:
                    listIcon = isEnabled ? R.drawable.list_ic_camera_enabled : R.drawable.list_ic_camera_disabled;
                    break;
                case EXTRA_INFO:
                    listIcon = isEnabled ? R.drawable.list_ic_details_enabled : R.drawable.list_ic_details_disabled;
                    break;
                case SIGNATURE:
                    listIcon = isEnabled ? R.drawable.list_ic_sign_enabled : R.drawable.list_ic_sign_disabled;
                    break;
                case SHARE:
                    // SHARE uses a single icon whatever the count.
                    listIcon = R.drawable.list_ic_share;
                    break;
                case DOC_SCANNER:
                    listIcon = isEnabled ? R.drawable.list_ic_scan_enabled : R.drawable.list_ic_scan_disabled;
                    break;
                default:
                    Log.e("PlaceLandingGridAdapter", "Place Landing Planning Item we don't handle: " + type);
                    // Types without a case are logged as errors and get -1 as icon, which is still
                    // passed to addItem.
                    listIcon = -1;
                    break;
            }

            // Remember the modules that were actually added, for the log
            if (addItem(listIcon, module)) {
                // Each accepted type is followed by "|", so two added types produce "A|B|" with a
                // trailing separator.
                builder.append(type.toString()).append("|");
            }
        }

        // Empty when addItem accepted nothing, so the log line then ends right after the colon.
        String addedModules = builder.toString();
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED,
                LogType.FLEX,
                "PlaceLandingGridAdapter - Showing modules for place id '"
                        + placeLocationId + "': " + addedModules);
    }
}
