/*
 * Collects, for one planningId, lists of places, jobs, products, stops and notes, along with the
 * route change origin and the finished and completed flags. hasPendingItems reports whether any of
 * this holds something.
 */
package app.pallet;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

import java.util.ArrayList;
import java.util.List;

public final class PlanningGroup {
    /**
     * Each list starts empty rather than null, so the size checks in hasPendingItems work on a new
     * group.
     */
    public List places = new ArrayList();
    public List jobs = new ArrayList();
    public List products = new ArrayList();
    public List stops = new ArrayList();
    public PlanningChangeOrigin planningRoute;
    public long planningId;
    public boolean finished = false;
    public boolean completed;
    public List notes = new ArrayList();

    public PlanningGroup() {
    }

    public PlanningGroup(long planningId) {
        this.planningId = planningId;
    }

    /**
     * True when any of the four item lists has an element or when either flag is set; notes are
     * not counted. Example: a group with no items but finished set to true still gives true.
     */
    public boolean hasPendingItems() {
        return places.size() > 0 || jobs.size() > 0 || products.size() > 0 || stops.size() > 0 ||
                finished || isCompleted();
    }

    public List getNotes() {
        return notes;
    }

    public List<Job> getProducts() {
        return products;
    }

    public List<PlaceItem> getJobs() {
        return jobs;
    }

    public PlanningChangeOrigin getPlanningRoute() {
        return planningRoute;
    }

    public List<ProductItem> getStops() {
        return stops;
    }

    public long getPlanningId() {
        return planningId;
    }

    public List<Trip> getPlaces() {
        return places;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCompleted() {
        return completed;
    }


    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
