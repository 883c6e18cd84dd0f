package com.galdavik.txflexapp.activitymanagement;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;

/**
 * POJO that represents an action of the FLEX system.<br>
 * <ul>
 * <li>FixID = 0: Unknown</li>
 * <li>FixID = 1: Driving</li>
 * <li>FixID = 2: Unknown</li>
 * </ul>
 */
public class GaldavikAction extends BaseActionHistory implements IActivity {

    /**
     * @param id        Id of action to start
     * @param startTime Start time of action
     */
    public GaldavikAction(int id, long startTime) {
        // A planningItemId of 0 means no planning item.
        this(id, startTime, 0L);
    }

    /**
     * @param id           Id of action to start
     * @param startTime    Start time of action
     * @param planningItemId Id of the planning item, 0 if none
     */
    public GaldavikAction(int id, long startTime, long planningItemId) {
        super(id, startTime, planningItemId);
        // Only ids 1 and 2 get a fixed name here; every other id is left unnamed by this
        // constructor.
        if (isFixedActivity(getId())) {
            setName(getActivityNameIfFixed(getId(), false));
        }
    }

    /**
     * @param textId text id of the action name, 0 to use the fixed name
     */
    public void setActivityNameByTextId(long textId) {
        // textId 0 means no configured text. It falls back to the fixed name, which is empty for
        // ids other than 0, 1 and 2.
        if (0 == textId) {
            setName(getActivityNameIfFixed(getId(), false));
        } else {
            setNameByTextId(textId);
        }
    }

    /**
     * Get the action name for actions with fixed usage.
     *
     * @param id      id of the action
     * @param english true for the English name, false for the localized one
     * @return the fixed name, or an empty string if the action has none
     */
    public static String getActivityNameIfFixed(int id, boolean english) {
        String name = "";
        if (1 == id) {
            name = english ? "Driving" : FlexApplication.getAppContext().getString(R.string.activity_driving);
        } else if (2 == id || 0 == id) {
            name = english ? "Unknown" : FlexApplication.getAppContext().getString(R.string.activity_unknown);
        }
        return name;
    }

    @Override
    public int hashCode() {
        // Matches equals: the same id and start time give the same hash. The long sum is cast to
        // int, e.g. id 3 and startTime 100 give 103.
        return (int) (getId() + getStartTime());
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj != null) {
            if (obj instanceof GaldavikAction) {
                GaldavikAction action = (GaldavikAction) obj;
                isEqual = getId() == action.getId() && getStartTime() == action.getStartTime();
            }
        }
        return isEqual;
    }

    /**
     * Only ids 1 and 2 count as fixed.
     */
    public static boolean isFixedActivity(int id) {
        if (1 == id)
            return true;
        else if (2 == id)
            return true;
        else
            return false;
    }


}
