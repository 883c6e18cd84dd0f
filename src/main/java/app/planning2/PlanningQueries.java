/*
 * Read and mark-as-read operations on planning trips, places, jobs and products, shared by
 * PlanningRepository and AtHomePlanningContract.
 */
package app.planning2;

import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.ProductItem;
import app.pallet.Trip;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;

public interface PlanningQueries {
    List getOverviewItems();

    io.reactivex.Observable observeAtHomeItems();

    void markAsRead(PlanningLevel planningLevel, long placeId);

    /**
     * PlanningChangedEventController treats null from findPlace, getJob or getProduct as an item
     * that no longer exists.
     */
    PlaceItem findPlace(long placeId);

    Job getJob(long tripId);

    List getAllTrips();

    Job findJob(long id);

    List getPendingItems();

    List getChildItems(long jobId);

    ProductItem getProduct(long id);

    Trip findTrip(long itemId);
}
