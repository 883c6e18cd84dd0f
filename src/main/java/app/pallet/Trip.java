/*
 * Models a trip in the planning tree whose children are place items. It holds start and end times,
 * a status text, and two int slots that also serve as start and end action ids. getDescendants
 * flattens the tree depth-first. getDescendantIds starts with the trip's own id, and then each
 * place item adds its ids. New trips get parentId -1.
 */
package app.pallet;

import app.codes.ActivityStatus;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

public final class Trip extends PlanningItemBase {

    /**
     * Times start at 0 and change only through the setters or by assigning these public fields
     * directly.
     */
    public long startTime = 0;
    public long endTime = 0;

    public List<PlaceItem> items;
    public int index = -1;
    public int position = -1;

    public String status;
    public Trip(){
        parentId = -1;
    }

    public int getPosition() {
        return position;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<PlaceItem> getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public void accept(ItemVisitor visitor) {
        visitor.visitStop(this);
    }

    /**
     * Matches the status text case-insensitively: "busy" gives BUSY and "Finished" gives FINISHED.
     * Null or any other text, such as "paused", gives NOT_EXECUTED.
     */
    public ActivityStatus getStatusEnum() {
        return this.status != null ? (this.status.equalsIgnoreCase("BUSY") ? ActivityStatus.BUSY :
                (status.equalsIgnoreCase("FINISHED") ? ActivityStatus.FINISHED :
                        (status.equalsIgnoreCase("NOT_EXECUTED")
                                ? ActivityStatus.NOT_EXECUTED: ActivityStatus.NOT_EXECUTED)))
                : ActivityStatus.NOT_EXECUTED;
    }

    @Override
    public List<PlanningItemBase> getDescendants() {

        // Each place item is added before the descendants it collects, so the list is in
        // pre-order; the trip itself is not included.
        ArrayList<PlanningItemBase> descentants = new ArrayList<>();
        if (items != null) {
            for (PlaceItem placeItem : items) {
                descentants.add(placeItem);
                placeItem.collectDescendants(descentants);
            }
        }
        return descentants;

    }

    public long getId() {
        return planningId;
    }

    public String getName() {
        return displayText;
    }

    /**
     * Actions that start and end the trip (StartActionId/EndActionId columns; -1 when none) are
     * its index and position.
     */
    public int getStartActionId() {
        return index;
    }

    public void setStartActionId(int startActionId) {
        this.index = startActionId;
    }

    public int getEndActionId() {
        return position;
    }

    public void setEndActionId(int endActionId) {
        this.position = endActionId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setItems(List<PlaceItem> items) {
        this.items = items;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public List<Long> getDescendantIds() {
        ArrayList<Long> ids = new ArrayList<>();

        // Unlike getDescendants, the trip's own id comes first: with id 1 and one place item, the
        // list is 1 followed by whatever that item collects.
        ids.add(planningId);
        if (items != null) {

            for (PlaceItem placeItem : items) {
                placeItem.collectDescendantIds(ids);
            }
        }
        return ids;
    }
    @Override
    public PlanningLevel getItemType() {
        return PlanningLevel.TRIP;
    }
}
