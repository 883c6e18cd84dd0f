/*
 * Builds the grid entries for a product's landing screen. For each module it picks an icon, using
 * the check variant of the module's button when its count is above zero, and passes that icon with
 * the module to the inherited addModuleData. The names of the modules that call accepts are joined
 * into one pipe-separated string, which is logged once with the product id when the constructor
 * ends.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.LandingModuleData;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;
import com.galdavik.txflexapp.planning.views.activities.ProductLandingActivity;

import java.util.List;

public final class ProductLandingGridAdapter extends PlanningLandingGridAdapter {
    private static final String TAG = ProductLandingGridAdapter.class.getSimpleName();

    public ProductLandingGridAdapter(ProductLandingActivity context, List<LandingModuleData> modules, long productId) {
        super(context);

        // Collects the accepted module names, each followed by a pipe, so PALLETS then SHARE would
        // log as PALLETS|SHARE|.
        StringBuilder builder = new StringBuilder();
        for (LandingModuleData module : modules) {
            // Stays -1 for any planning item the switch does not list, and that value is still
            // passed to addModuleData.
            int iconId = -1;
            PlanningItems viewId = module.getPlanningItems();
            // A count of zero or less means no content and picks the plain icon; a count of one or
            // more picks the check icon.
            boolean contentAvailable = module.getCount() > 0;

            // Switching on the enum throws a NullPointerException if a module has no planning
            // item.
            switch (viewId) {
                case PALLETS:
                    if (contentAvailable) {
                        iconId = R.drawable.button_pallets_check;
                    } else {
                        iconId = R.drawable.button_pallets;
                    }
                    break;
                case PROBLEMS:
                    if (contentAvailable) {
                        iconId = R.drawable.button_problems_check;
                    } else {
                        iconId = R.drawable.button_problems;
                    }
                    break;
                case PICTURE:
                    if (contentAvailable) {
                        iconId = R.drawable.button_pictures_check;
                    } else {
                        iconId = R.drawable.button_pictures;
                    }
                    break;
                case EXTRA_INFO:
                    if (contentAvailable) {
                        iconId = R.drawable.button_extra_info_check;
                    } else {
                        iconId = R.drawable.button_extra_info;
                    }
                    break;
                case SIGNATURE:
                    if (contentAvailable) {
                        iconId = R.drawable.button_signature_check;
                    } else {
                        iconId = R.drawable.button_signature;
                    }
                    break;
                // Share has a single icon whatever the module's count.
                case SHARE:
                    iconId = R.drawable.button_share;
                    break;
                case DOC_SCANNER:
                    if (contentAvailable) {
                        iconId = R.drawable.button_doc_scanner_check;
                    } else {
                        iconId = R.drawable.button_doc_scanner;
                    }
                    break;
            }

            // The module's name is added to the logged list only when this reports true.
            boolean added = addModuleData(iconId, module);

            if (added) {
                builder.append(viewId.toString())
                        .append("|");
            }
        }

        // Runs after the loop, so each adapter writes one log line covering all its modules.
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, TAG + " - Showing modules for product id '" + productId + "': " + builder.toString());
    }
}
