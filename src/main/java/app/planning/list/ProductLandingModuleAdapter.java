/*
 * Turns the product's landing module entries into buttons of the parent adapter, choosing a red
 * icon for each module whose count is above zero and a grey one otherwise. Entries of unhandled
 * modules get icon -1, which addItem rejects. The text of each module actually added goes into one
 * log line at the end.
 */
package app.planning.list;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.ProductLandingActivity;

import java.util.List;

import com.galdavik.txflexapp.domainModel.LandingModuleData;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;

public final class ProductLandingModuleAdapter extends ModuleListAdapter {

    public ProductLandingModuleAdapter( ProductLandingActivity activity,
                                        List<LandingModuleData> entries,
                                        long productId ) {
        super( activity );

    /* to minimize the log output we aggregate the shown modules in one row */
        StringBuilder prodModulesLog = new StringBuilder();

        for( LandingModuleData settings : entries ) {
            int iconId;
            PlanningItems module = settings.getPlanningItems();
            // addToList only chooses the red icon over the grey one; entries with a zero count are
            // still added in grey.
            boolean addToList = settings.getCount() > 0;

            switch( module ) {
                case PALLETS:
                    iconId = addToList ? R.drawable.pallets_red : R.drawable.pallets_grey;
                    break;
                case PROBLEMS:
                    iconId = addToList ? R.drawable.problems_red : R.drawable.problems_grey;
                    break;
                case PICTURE:
                    iconId = addToList ? R.drawable.pictures_red : R.drawable.pictures_grey;
                    break;
                case EXTRA_INFO:
                    iconId = addToList ? R.drawable.info_red : R.drawable.info_grey;
                    break;
                case SIGNATURE:
                    iconId = addToList ? R.drawable.signature_red : R.drawable.signature_grey;
                    break;
                case SHARE:
                    // Share always gets the red icon, whatever its count.
                    iconId = R.drawable.share_red;
                    break;
                case DOC_SCANNER:
                    iconId = addToList ? R.drawable.scanner_red : R.drawable.scanner_grey;
                    break;
                default:
                    // The entry is logged as an error and given -1, so addItem leaves it out of
                    // the list.
                    Log.e( "ProductLandingGridAdapter", "Product Landing Planning Item we don't handle: " + module );
                    iconId = -1;
                    break;
            }

            // With PALLETS at count 3 and PICTURE at 0, both are added, one red and one grey, and
            // the log text gets each module's text followed by a bar.
            if( addItem( iconId, settings ) ) {
                prodModulesLog.append( module.toString() );
                prodModulesLog.append( "|" );
            }
        }

        // productId is used only in this log line.
        LogUtility.log( LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "ProductLandingGridAdapter" +
            " - Showing modules for product id '" + productId + "': " + prodModulesLog.toString() );
    }
}
