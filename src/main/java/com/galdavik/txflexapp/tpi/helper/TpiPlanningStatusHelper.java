/*
 * Translates the app's internal planning status into the status type exposed through the TPI,
 * falling back to Unknown for any status without a mapping.
 */
package com.galdavik.txflexapp.tpi.helper;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.tpi.enums.TpiPlanningStatusType;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public class TpiPlanningStatusHelper {
    private TpiPlanningStatusHelper() {
    }

    public static TpiPlanningStatusType getPlanningStatus(PlanningStatus value) {
        // Unknown is returned, after an error log line, for every status not listed below. A null
        // value throws NullPointerException at the switch, as any Java enum switch does.
        TpiPlanningStatusType type = TpiPlanningStatusType.Unknown;

        switch (value) {
            case Started:
                type = TpiPlanningStatusType.Started;
                break;
            case Finished:
                type = TpiPlanningStatusType.Finished;
                break;
            case FinishedNotCertain:
                // A finish that is not yet certain is exposed as a pending stop.
                type = TpiPlanningStatusType.Stop_Pending;
                break;
            case Paused:
                type = TpiPlanningStatusType.Paused;
                break;
            // Both temporary-start states, not started and paused, map to the same Start_Pending.
            case FlexTemporaryStartedNotStarted:
            case FlexTemporaryStartedPaused:
                type = TpiPlanningStatusType.Start_Pending;
                break;
            case ReadByDriver:
                type = TpiPlanningStatusType.Read_By_Driver;
                break;
            case Canceled:
                type = TpiPlanningStatusType.Canceled;
                break;
            case NotStarted:
                type = TpiPlanningStatusType.Not_Started;
                break;
            default:
                Log.e("TpiPlanningStatusType", "TpiPlanningStatusType we don't handle: " + value);
                break;
        }

        return type;
    }
}
