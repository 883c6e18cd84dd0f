/*
 * Holds one timed action record: an action id, a start time, an optional linked planning id and a
 * display name. The id, time and planning id are fixed at construction. The name starts empty and
 * is filled later, either directly through setName or by looking up a label id in the shared
 * CodeLabelProvider.
 */
package app.dispatch;

import app.helper.CodeLabelProvider;

import com.galdavik.txflexapp.utility.TimeUtility;

/** Base class for storing action history */
public abstract class ActionHistory
{
    private final int    actionId;
    private final long   startTime;
    private       String name;
    private final long   relatedPlanningId;

    /**
     * Records built without a planning link store 0 as their planning id.
     */
    public ActionHistory(final int actionId, final long startTime)
    {
        this(actionId, startTime, 0);
    }

    public ActionHistory(final int actionId, final long startTime, final long relatedPlanningId)
    {
        this.actionId = actionId;
        this.startTime = startTime;
        name = "";
        this.relatedPlanningId = relatedPlanningId;
    }

    public int getActionId()
    {
        return actionId;
    }

    public String getName()
    {
        return name;
    }

    public long getRelatedPlanningId()
    {
        return relatedPlanningId;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public String formatStartTime()
    {
        // A start time of 0 is shown as "?". Any other value is formatted as hour and minute.
        if (0 == startTime)
        {
            return "?";
        }
        return TimeUtility.formatHourMinute(startTime);
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * Replaces the name with the primary label that the CodeLabelProvider singleton returns for
     * labelId.
     */
    public void loadName(final long labelId)
    {
        this.name = CodeLabelProvider.getInstance().getPrimaryLabel(labelId);
    }

    @Override
    public String toString()
    {
        return "BaseActionHistory{" +
                "id=" + actionId +
                ", startTime=" + startTime +
                ", relatedPlanningId=" + relatedPlanningId +
                ", name='" + name + '\'' +
                '}';
    }
}
