/*
 * Opens the document scanner for a planning item by starting two activities in one call. The
 * second screen carries the item id, planning level, place name, doc-scanner feature type, a fixed
 * session type and the month.
 */
package com.galdavik.txflexapp.helpers;

import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.enums.FeatureType;
import app.flex.helpers.ScanDocumentIntents;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;

public final class ActivityHelper {
    public static void launchDocScanAndOverviewActivity(final int month, final long prodId, final PlanningLevel planningLevel, final String strDocSessionType,
                                                        final Context context, final String placeName) {
        final Intent docScanNewDocumentIntent = new Intent(context, PlanningScanDocumentActivity.class);
        docScanNewDocumentIntent.putExtra("place_job_prodId", prodId);
        // The level is sent as its enum name string, not as the enum itself.
        docScanNewDocumentIntent.putExtra("PLANNING_LEVEL", planningLevel.name());
        docScanNewDocumentIntent.putExtra("FeatureType", FeatureType.DOC_SCANNER.name());
        docScanNewDocumentIntent.putExtra("PlaceName", placeName);
        docScanNewDocumentIntent.putExtra("DOC_SESSION_TYPE", 3);
        // The month goes under whatever key the caller passes as strDocSessionType, so the
        // receiving screen must read it back with that same key.
        docScanNewDocumentIntent.putExtra(strDocSessionType, month);

        // The overview is put below the scan screen on the back stack
        context.startActivities(new Intent[]{ScanDocumentIntents.buildScanDocumentIntent(prodId, planningLevel, context, placeName), docScanNewDocumentIntent});
    }
}
