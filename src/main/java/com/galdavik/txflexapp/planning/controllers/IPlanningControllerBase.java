package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;

/**
 * Contains only the common used planning controller methods.
 */
public interface IPlanningControllerBase {
    /**
     * Extended by both IPlanningController and IPlanningAtHomeController. A method added here must
     * be implemented in both.
     */
    List<TripItem> getTripList();

    TripItem getTrip(long tripItemId);

    List<PlaceItem> getPlaceListForTrip(long tripItemId);

    List<PlaceItem> getPlaceList();

    /**
     * Returns all places for the current trip. Continues recursively to resolve all parents of subJobs.
     *
     * @return full list of places
     */
    List<PlaceItem> getPlaceListWithoutParent();

    PlaceItem getPlace(long placeItemId);

    JobItem getJob(long jobId);

    /**
     * Unlike getJob, this returns the job without its child items.
     */
    JobItem getJobNoChildren(long jobItemId);

    ProductItem getProduct(long productItemId);

    void checkIfAlreadyRead(PlanningLevel planningLevel, long planningId);
}
