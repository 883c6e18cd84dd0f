package app.flex.helpers;

import android.content.Context;
import android.content.Intent;

import app.codes.CheckType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;

/**
 * Creates UI Activity intents for document entries.
 * All methods are stateless.
 */
public abstract class ScanDocumentIntents {

    /**
     * Creates an intent for a ScanDocumentOverviewActivity.
     *
     * @param planningId planning object id
     * @param planningLevel planning object type
     * @param context android context
     * @param placeCode place name
     */
    public static Intent buildScanDocumentIntent(long planningId, PlanningLevel planningLevel, Context context, String placeCode) {
        Intent intent = new Intent(context, ScanDocumentOverviewActivity.class);
        // Stored as a long extra, so readers must use getLongExtra under this key.
        intent.putExtra("place_job_prodId", planningId);
        // The level is passed by enum name, so renaming a PlanningLevel constant changes the
        // extra's value.
        intent.putExtra("PLANNING_LEVEL",planningLevel.name());
        intent.putExtra("PlaceName", placeCode);
        intent.putExtra("FeatureType", CheckType.DOC_SCANNER.name());
        // DOC_SESSION_TYPE is always the int 3 for this intent.
        intent.putExtra("DOC_SESSION_TYPE", 3);
        return intent;
    }
}
