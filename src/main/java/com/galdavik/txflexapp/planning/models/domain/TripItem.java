/*
 * Represents the top level of the planning tree: a trip that owns an ordered list of places, each
 * of which owns its own children. It reports the TRIP level, takes part in the visitor pattern
 * through accept, and flattens its subtree either as planning ids (getIdAndChildIds) or as item
 * objects (collectChildren), both walking the places in list order and handing each place the
 * result list to add its own descendants. The raw status text is stored as given and only
 * interpreted when getStatus is called.
 */
package com.galdavik.txflexapp.planning.models.domain;

import com.galdavik.txflexapp.enums.Status;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

public final class TripItem extends PlanningItemBase {
    private long startExDate = 0;
    private long endExDate = 0;

    /**
     * -1 marks that no action id has been set.
     */
    private int startActionId = -1;
    private int endActionId = -1;

    private String status;
    private List<PlaceItem> placeList;

    public TripItem() {
        super();
        // parentId belongs to the base class; setting it here fixes it at -1 because the
        // overridden setParentId ignores later calls.
        parentId = -1; // there is no parent => -1
    }

    @Override
    public PlanningLevel getPlanningLevel() {
        return PlanningLevel.TRIP;
    }

    @Override
    public void setParentId(long id) {
        // Does nothing: a trip has no parent
    }

    @Override
    public void accept(PlanningItemVisitor visitor) {
        visitor.visit(this);
    }


    @Override
    public List<Long> getIdAndChildIds() {
        ArrayList<Long> result = new ArrayList<>();
        // The trip's own id goes first, followed by whatever each place adds in list order; with a
        // null place list the result holds just the trip id.
        result.add(planningId);

        if (placeList != null) {
            // Recursively get all the children
            for (PlaceItem item : placeList)
                item.addIdAndChildIds(result);
        }

        return result;
    }

    public long getTripId() {
        return planningId;
    }

    public String getTripName() {
        return displayText;
    }

    public void setStatus(String statusS) {
        this.status = statusS;
    }

    /**
     * Matching is case-insensitive, so "busy" maps to BUSY; null or any unrecognised text falls
     * back to NOT_EXECUTED.
     */
    public Status getStatus() {
        // Try to interpret the state String according to the Status Enum
        if ((status != null) && status.equalsIgnoreCase("BUSY")) {
            return Status.BUSY;
        } else if ((status != null) && status.equalsIgnoreCase("FINISHED")) {
            return Status.FINISHED;
        } else if ((status != null) && status.equalsIgnoreCase("NOT_EXECUTED")) {
            return Status.NOT_EXECUTED;
        } else {
            // Default value if the status couldn't be interpreted
            return Status.NOT_EXECUTED;
        }
    }

    public long getStartExDate() {
        return startExDate;
    }

    public void setStartExDate(long startExDate) {
        this.startExDate = startExDate;
    }

    public long getEndExDate() {
        return endExDate;
    }

    public void setEndExDate(long endExDate) {
        this.endExDate = endExDate;
    }

    public void setStartActionId(int startActionId) { this.startActionId = startActionId; }

    public int getStartActionId() {
        return startActionId;
    }

    public void setEndActionId(int endActionId) { this.endActionId = endActionId; }

    public int getEndActionId() {
        return endActionId;
    }

    //provide list of tripItem places
    public List<PlaceItem> getPlaceList() {
        return placeList;
    }

    //set the list of tripItem places
    public void setPlaceList(List<PlaceItem> placeList) {
        this.placeList = placeList;
    }

    @Override
    public List<PlanningItemBase> collectChildren() {
        ArrayList<PlanningItemBase> children = new ArrayList<>();
        if(placeList != null) {
            // Recursively get all the children
            for (PlaceItem item : placeList) {
                // Each place is added before its descendants, giving a depth-first pre-order list;
                // a null place list yields an empty list.
                children.add(item);
                item.addChildren(children);
            }
        }
        return children;
    }

}
