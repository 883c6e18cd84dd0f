/*
 * Lightweight reference to a planning item by its id and PlanningLevel, with an optional TimeRange
 * and an IntLongPair duration. A new entry defaults to id 0, level TRIP, no time range and a new
 * IntLongPair.
 */
package app.pallet;

import app.util.IntLongPair;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public class PlanningEntry {
    public long itemId = 0;
    public PlanningLevel itemType = PlanningLevel.TRIP;
    public TimeRange timeRange;
    public IntLongPair duration = new IntLongPair();

    public PlanningEntry() {
    }

    public PlanningEntry(long itemId, PlanningLevel itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }

    /**
     * Takes the id and type, and builds a new IntLongPair from the other entry's duration;
     * timeRange is not carried over and stays null.
     */
    public PlanningEntry(PlanningEntry other) {
        this(other.getItemId(), other.getItemType());
        this.duration = new IntLongPair(other.getDuration());
    }

    /**
     * Takes only the item's planningId and the level from getItemType; duration stays the default
     * pair.
     */
    public PlanningEntry(PlanningItemBase item) {
        this(item.getPlanningId(), item.getItemType());
    }

    public IntLongPair getDuration() {
        return duration;
    }

    /**
     * Gives the level's string form, a space, then the id.
     */
    public String describe() {
        return itemType + " " + itemId;
    }

    public long getItemId() {
        return itemId;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public PlanningLevel getItemType() {
        return itemType;
    }

    public void setDuration(IntLongPair duration) {
        this.duration = duration;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public void setItemType(PlanningLevel itemType) {
        this.itemType = itemType;
    }
}
