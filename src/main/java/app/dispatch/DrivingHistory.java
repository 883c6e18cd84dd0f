/*
 * Action history record for vehicle motion, where action id 1 is described as driving and ids 2
 * and 0 as standstill. The constructor names the record from the localized state text when the id
 * is 1 or 2. updateState can later rename it from that text or from a label id. Equality and hash
 * code use only the action id and start time, so the name and planning id do not affect set or map
 * lookups.
 */
package app.dispatch;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.R;

/** History records for driving state changes */
public class DrivingHistory extends ActionHistory
{
    public DrivingHistory(final int id, final long startTime)
    {
        this(id, startTime, 0);
    }

    public DrivingHistory(final int id, final long startTime, final long planningId)
    {
        super(id, startTime, planningId);
        // Ids other than 1 and 2 keep the empty name set by the base constructor.
        if (isMovingState(getActionId()))
        {
            this.setName(describeState(getActionId(), false));
        }
    }

    public static String describeState(final int id, boolean shortForm)
    {
        // The short form is fixed English text. The long form comes from the app's string
        // resources through the application context.
        if (1 == id)
        {
            return shortForm ? "Driving" : FlexApplication.getAppContext().getString(R.string.vehicle_state_driving);
        }
        if (2 == id || 0 == id)
        {
            return shortForm ? "Unknown (Standstill)" : FlexApplication.getAppContext().getString(R.string.vehicle_state_standstill);
        }
        // Any other id yields an empty string.
        return "";
    }

    /**
     * True only for ids 1 and 2, so id 2 counts here even though describeState describes it as
     * standstill.
     */
    public static boolean isMovingState(final int actionId)
    {
        if (1 == actionId)
        {
            return true;
        }
        if (2 == actionId)
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(final Object object)
    {
        boolean isEqual = false;
        if ((null != object) && (object instanceof DrivingHistory))
        {
            final DrivingHistory that = (DrivingHistory)object;
            if (this.getActionId() == that.getActionId())
            {
                if (this.getStartTime() == that.getStartTime())
                {
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals, because equal records share an id and start time and so the same
        // sum. The start time is cast to int first. For example, id 1 with start time 5 hashes to
        // 6.
        return getActionId() + (int)getStartTime();
    }

    public void updateState(final long labelId)
    {
        // A label id of 0 falls back to the built-in state description. Any other value loads the
        // name from the label provider.
        if (0 == labelId)
        {
            this.setName(describeState(getActionId(), false));
        }
        else
        {
            this.loadName(labelId);
        }
    }
}
