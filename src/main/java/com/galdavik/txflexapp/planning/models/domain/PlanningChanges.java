/*
 * Collects one batch of planning updates for a transfer. A batch holds new or changed trips,
 * places, jobs and products, the deleted items as planning contexts, and flags for clearing the
 * database, deleting busy places or trips, and an updated execution date. The four item lists and
 * the deleted list start empty rather than null. any() reports whether the batch carries anything
 * to apply.
 */
package com.galdavik.txflexapp.planning.models.domain;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

import java.util.ArrayList;
import java.util.List;

/**
 * Planning changes
 *
 */

public final class PlanningChanges {
    /**
     * Set only by the constructor; the no-argument constructor leaves it at 0.
     */
    private long transferId;
    private List<TripItem> tripList = new ArrayList<>();
    private List<PlaceItem> placeList = new ArrayList<>();
    private List<JobItem> jobList = new ArrayList<>();
    private List<ProductItem> productList = new ArrayList<>();
    private boolean clearDB = false;
    private boolean isDeleteBusyPlace;
    private boolean isDeleteBusyTrip;
    private boolean isExecutionDateUpdated;
    /**
     * There is no setter, so deletions are recorded by adding to the list that getDeletedItems
     * returns.
     */
    private List<PlanningContext> deletedItems = new ArrayList<>();
    /**
     * Stays null until setPlanningChangeOrigin is called.
     */
    private PlanningChangeOrigin planningChangeOrigin;

    @SuppressWarnings("unused")
    public PlanningChanges() {
    }

    public PlanningChanges(long transferId) {
        this.transferId = transferId;
    }

    public long getTransferId() {
        return transferId;
    }

    public List<TripItem> getTripList() {
        return tripList;
    }

    public void setTripList(List<TripItem> tripList) {
        this.tripList = tripList;
    }

    public List<PlaceItem> getPlaceList() {
        return placeList;
    }

    public void setPlaceList(List<PlaceItem> placeList) {
        this.placeList = placeList;
    }

    public List<JobItem> getJobList() {
        return jobList;
    }

    public void setJobList(List<JobItem> jobList) {
        this.jobList = jobList;
    }

    public List<ProductItem> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductItem> productList) {
        this.productList = productList;
    }

    public List<PlanningContext> getDeletedItems() {
        return deletedItems;
    }

    public boolean isClearDB() {
        return clearDB;
    }

    public void setClearDB(boolean clearDB) {
        this.clearDB = clearDB;
    }

    public PlanningChangeOrigin getPlanningChangeOrigin() {
        return planningChangeOrigin;
    }

    public void setPlanningChangeOrigin(PlanningChangeOrigin planningChangeOrigin) {
        this.planningChangeOrigin = planningChangeOrigin;
    }

    public boolean isDeleteBusyTrip() {
        return isDeleteBusyTrip;
    }

    public void setDeleteBusyTrip(boolean deleteBusyTrip) {
        isDeleteBusyTrip = deleteBusyTrip;
    }

    public boolean isDeleteBusyPlace() {
        return isDeleteBusyPlace;
    }

    public void setDeleteBusyPlace(boolean deleteBusyPlace) {
        isDeleteBusyPlace = deleteBusyPlace;
    }

    public boolean isExecutionDateUpdated() {
        return isExecutionDateUpdated;
    }

    public void setExecutionDateUpdated(boolean executionDateUpdated) {
        isExecutionDateUpdated = executionDateUpdated;
    }


    /**
     * True if any of the four item lists is non-empty, or if the clear-DB or execution-date flag
     * is set. Deleted items, the busy-delete flags and the origin are not checked, so a batch
     * holding only one deleted item gives false.
     */
    public boolean any()
    {
        return tripList.size() > 0|| placeList.size() > 0 || jobList.size() > 0 || productList.size() > 0
                || clearDB || isExecutionDateUpdated();
    }

}
