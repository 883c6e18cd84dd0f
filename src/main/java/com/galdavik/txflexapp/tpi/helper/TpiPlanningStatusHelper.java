package com.galdavik.txflexapp.tpi.helper;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.tpi.enums.TpiPlanningStatusType;

import planning.PlanningStatus;

/**
 * Maps PlanningStatus values to the status types exposed over TPI.
 */
public class TpiPlanningStatusHelper {
    private TpiPlanningStatusHelper() {
    }

    /**
     * A null value throws NullPointerException at the switch. Any status not listed is logged and
     * returned as Unknown.
     */
    public static TpiPlanningStatusType getPlanningStatus(PlanningStatus value) {
        TpiPlanningStatusType type = TpiPlanningStatusType.Unknown;

        switch (value) {
            case STARTED:
                type = TpiPlanningStatusType.Started;
                break;
            case FINISHED:
                type = TpiPlanningStatusType.Finished;
                break;
            // A finish that is not yet certain is reported as pending, not as Finished.
            case FINISHED_NOT_CERTAIN:
                type = TpiPlanningStatusType.Stop_Pending;
                break;
            case PAUSED:
                type = TpiPlanningStatusType.Paused;
                break;
            // Both temporary-start states report Start_Pending.
            case FLEX_TEMPORARY_STARTED_NOT_STARTED:
            case FLEX_TEMPORARY_STARTED_PAUSED:
                type = TpiPlanningStatusType.Start_Pending;
                break;
            case READ_BY_DRIVER:
                type = TpiPlanningStatusType.Read_By_Driver;
                break;
            case CANCELED:
                type = TpiPlanningStatusType.Canceled;
                break;
            case NOT_STARTED:
                type = TpiPlanningStatusType.Not_Started;
                break;
            default:
                Log.e("TpiPlanningStatusType", "TpiPlanningStatusType we don't handle: " + value);
                break;
        }

        return type;
    }
}
