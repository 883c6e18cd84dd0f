package app.flex.helpers;

import android.content.Context;
import android.os.Bundle;

import app.events.SharedPreferencesWrapper;
import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning2.BusySelectionTimeStore;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.util.IntLongPair;

/**
 * Builds planning entries and stamps them with a timestamp and the stored action id.
 * mLastTimeStamp is shared static state, so the order of stamping calls matters.
 */
public abstract class PlanningTimestamps {

    public final static String logTag = "d";
    /**
     * Last stamp given to a PLACE. JOB entries reuse it, so a JOB stamped before any PLACE gets 0.
     */
    public static long mLastTimeStamp = 0 ;

    public static PlanningEntry createPlanning( Context context, long itemCode, PlanningLevel itemType ) {
        PlanningEntry planning = new PlanningEntry( itemCode, itemType );
        stampPlanning(context, planning);
        return planning;
    }

    /**
     * An nAction of -1 falls back to the item id. The action only affects PLACE entries.
     */
    public static PlanningEntry createPlanningWithAction( Context context, long itemCode, PlanningLevel itemType, long nAction ) {
        PlanningEntry planning = new PlanningEntry( itemCode, itemType );
        stampPlanningAction(context, planning, nAction);
        return planning;
    }

    /**
     * A nonzero prodId wins, then a nonzero JobId, then placeId, even if it is 0. For example,
     * prodId 0 and JobId 5 give JOB 5. A null bundle keeps the entry's defaults but is still
     * stamped.
     */
    public static PlanningEntry createPlanningFromBundle(Context context, Bundle bundle) {
        PlanningEntry planning = new PlanningEntry();

        if(bundle != null) {
            long prodId = bundle.getLong("prodId",0);
            long placeId = bundle.getLong("placeId",0);
            long jobId = bundle.getLong("JobId",0);

            if (jobId == 0) {
                if (prodId == 0) {
                    planning.setItemType(PlanningLevel.PLACE);
                    planning.setItemId(placeId);
                } else {
                    planning.setItemType(PlanningLevel.PRODUCT);
                    planning.setItemId(prodId);
                }
            }

            else {
                if(prodId != 0) {
                    planning.setItemType(PlanningLevel.PRODUCT);
                    planning.setItemId(prodId);
                } else {
                    planning.setItemType(PlanningLevel.JOB);
                    planning.setItemId(jobId);
                }
            }
        }

        stampPlanning(context, planning);
        return planning;
    }

    /**
     * Stamps a planning entity with timestamp
     * @param context Android context
     * @param planning planning object
     * */
    public static void stampPlanning(Context context, PlanningEntry planning) {
        stampPlanningTimestamp(context, planning,-1);
    }

    /**
     * Stamps a planning entity with a timestamp and action
     * @param context Android context
     * @param planning planning object
     * @param nAction action id, or -1 to use the item id
     *  */
    public static void stampPlanningAction(Context context, PlanningEntry planning, long nAction) {
        stampPlanningTimestamp(context, planning, nAction);
    }


    /**
     * Common methods to stamp a planning items (e.g., job, places, etc.) with timestamp and action
     * @param nAction action id, or -1 to use the item id
     * @param planning planning object
     * @param context Android context
     * */
    public static void stampPlanningTimestamp(Context context, PlanningEntry planning, long nAction) {
        String id;
        IntLongPair pair = new IntLongPair();
        SharedPreferencesWrapper wrapper = SharedPreferencesWrapper.getInstance(context);


        if (planning.getItemType() == PlanningLevel.PLACE) {
            long nPlanningId = planning.getItemId();

            // To assign action id on action id available, otherwise on item id
            long nActionId = (nAction == -1) ? planning.getItemId() : nAction;

            long timeStamp;
            // Any exception counts as a lookup miss. The current time is then stored, so later
            // calls for the same place and action return that first time.
            try {
                LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + nPlanningId + ", actionId - " + nActionId);
                timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(nPlanningId, nActionId);
            } catch (Exception e) {
                LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + nPlanningId + ", actionId - " + nActionId);
                timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
                BusySelectionTimeStore.getInstance().putTimeStamp(nPlanningId, nActionId, timeStamp);
            }

            mLastTimeStamp = timeStamp;
            pair.setStamp(timeStamp);
        } else if (planning.getItemType() == PlanningLevel.JOB) {
            // JOB reuses the last PLACE stamp. Other levels, such as PRODUCT, get no stamp here.
            pair.setStamp(mLastTimeStamp);
        }

        // Retrieve persisted action id to add as a pair in planning duration
        id = wrapper.readString("ActionId", "0");
        int nId = Integer.valueOf(id);
        pair.setCount(nId);
        planning.setDuration(pair);
    }
}
