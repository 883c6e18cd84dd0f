/*
 * Models a job in the planning tree whose children are product items. getDescendants and
 * getDescendantIds each build a fresh list by delegating to appendItems and appendIds. The job's
 * own id appears among the ids but the job itself is not among the descendant objects. Identity
 * rests on the planning id alone.
 */
package app.pallet;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

public final class Job extends PlanningItemBase {

    public List<ProductItem> items;
    public boolean complete= false;
    public Job() {}

    /**
     * Adds the product items to the caller's list in list order; does nothing when items is null.
     */
    public void appendItems(ArrayList<PlanningItemBase> descendants) {
        if (null != items) {
            for (ProductItem productItem : items) {
                descendants.add(productItem);
            }
        }
    }

    /**
     * Adds this job's id first, then each item's id, so a job with id 3 and items 7 and 9 yields
     * 3, 7, 9.
     */
    public void appendIds(ArrayList<Long> collector) {
        collector.add(planningId);
        if (items != null) {

            for (ProductItem productItem : items) {
                collector.add(productItem.getItemId());
            }
        }
    }

    public long getId() {
        return planningId;
    }

    public String getName() {
        return displayText;
    }

    public List<ProductItem> getItems() {
        return items;
    }

    @Override
    public void accept(ItemVisitor visitor) {
        visitor.visitJob(this);
    }

    /**
     * Case-sensitive exact match against each item's displayText; a null name or a null or empty
     * item list gives false.
     */
    public boolean hasItemNamed(String itemName) {
        if (itemName != null && items != null && !items.isEmpty()){
            for (ProductItem nfcItemInfo : items) {
                if(itemName.equals(nfcItemInfo.displayText))
                    return true;
            }
        }

        return false;

    }

    @Override
    public List<PlanningItemBase> getDescendants() {
        ArrayList<PlanningItemBase> descendants = new ArrayList<>();
        appendItems(descendants);
        return descendants;

    }

    public boolean isComplete() {
        return complete;
    }


    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setItems(List<ProductItem> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Job.class != o.getClass()) return false;
        Job that = (Job) o;
        return (this.planningId == that.planningId);
    }

    @Override
    public int hashCode() {
        // Uses only the id, matching equals: for planningId 5 this gives 31 * 17 + 5 = 532.
        int result = 17;
        result = 31 * result + Long.valueOf(planningId).hashCode();
        return result;
    }

    @Override
    public List<Long> getDescendantIds() {
        ArrayList<Long> ids =  new ArrayList<>();
        appendIds(ids);
        return ids;
    }
    @Override
    public PlanningLevel getItemType() {
        return PlanningLevel.JOB;
    }
}
