/*
 * Answers planning questions for the app's screens by passing reads and writes to the
 * PlanningDatabase store. Driver read status goes out through a communication service that is
 * resolved lazily. Lookups walk a four-level hierarchy of trip, place, job and product: they
 * either find an item by id at one level or climb parent ids to reach an owner at a higher level.
 * List methods split the results by TiFlags. Each part is then sorted with an order-id comparator
 * when every item has a positive order id, or with a fallback comparator otherwise. Most filters
 * combine the AtWork key, a DriverFilter built from the current TrackingStore values, and either
 * an empty list or the FINISHED and CANCELED statuses.
 */
package app.planning2;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.ControllerBase;
import app.controller.TrackingStore;
import app.codes.ActionType;
import app.codes.SignatureType;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import app.instructionset.InstructionSetService;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;
import app.pallet.ItemVisitor;
import app.pallet.Job;
import app.pallet.JobComparator;
import app.pallet.JobIdComparator;
import app.pallet.PlaceComparator;
import app.pallet.PlaceItem;
import app.pallet.PlaceRouteComparator;
import app.pallet.PlanningEntry;
import app.pallet.PlanningGroup;
import app.pallet.PlanningItemBase;
import app.pallet.ProductComparator;
import app.pallet.ProductIdComparator;
import app.pallet.ProductItem;
import app.pallet.StopComparator;
import app.pallet.StopSequenceComparator;
import app.pallet.TimeRange;
import app.pallet.Trip;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.enums.SignaturePresence;
import app.database2.DatabaseHelper;
import com.galdavik.txflexapp.planning.models.db.PlanningFilter;
import app.planning3.PlanningDatabase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.database.DriverFilter;
import app.model2.SourceType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;
import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Thin layer over the PlanningDatabase singleton returned by getRepo(). Nearly every lookup
 * passes the same "AtWork" key, and every list method puts items whose TiFlags is above zero after
 * the others.
 */
public class PlanningController extends ControllerBase implements PlanningRepository {

    /**
     * Supplies the last sync time and update interval that buildContextKey reads on every call, so
     * each filter follows the current session values.
     */
    public final TrackingStore session;
    /**
     * Resolved only when a message is sent, and cast to PlanningCommunicationTarget at each use.
     */
    public final Lazy planningService;
    /**
     * Supplies the action display text that isActionable compares against the finished string.
     */
    public final InstructionSetService settings;

    /**
     * Normally built through PlanningControllerProvider, which wraps the planning service in a
     * caching Lazy.
     */
    public PlanningController(TrackingStore session, Lazy planningService, InstructionSetService settings) {
        this.session = session;
        this.planningService = planningService;
        this.settings = settings;
    }

    @Override
    public Trip getCurrentTrip() {
        // The key is rebuilt from the session here, so the started trip reflects the latest sync
        // time and interval.
        DriverFilter sKey = buildContextKey();
        return getRepo().getNextStartedTrip(sKey);
    }

    @Override
    public void refresh() {
        // Clears only the planning tables in the store; reset deletes the database file instead.
        getRepo().clearPlanningTables();
    }

    @Override
    public void reset() {
        // Goes through DatabaseHelper and the application context rather than the planning store,
        // removing the whole database file.
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).deleteDatabaseFile();
    }

    @Override
    public void setChangeStatus(PlanningGroup planningGroup, PlanningChangeOrigin communicationMode) {
        // The group and its origin are handed to the store under the AtWork key with no checks in
        // this class.
        getRepo().applyPlanningChanges(planningGroup, "AtWork", communicationMode);
    }

    @Override
    public void applyUpdate(PlanningEntry planning, SignatureType signature) {
        // The signature is mapped to SignaturePresence by constant name, so each SignatureType
        // name needs a matching SignaturePresence constant or valueOf throws
        // IllegalArgumentException.
        PlanningEntryDAL.getInstance().setSignaturePresenceOrCustomerNotPresent(planning.getItemType(), planning.getItemId(),
                SignaturePresence.valueOf(signature.name()));
    }

    @Override
    public boolean isCurrentItem(PlanningLevel level, long itemId) {
        // The result is whatever touchLastUpdate returns for that level and id.
        return getRepo().touchLastUpdate(level, itemId);
    }

    @Override
    public TimeRange getPlanningInfo(PlanningLevel level, Long itemId) {
        return getRepo().getPlanningIds(level, itemId);
    }

    /**
     * Sends the transfer-processed flag straight to the communication service with a null third
     * argument; nothing is written to the local store here.
     */
    @Override
    public void setItemRead(long jobOrPlanningId, boolean setRead) {
        ((PlanningCommunicationTarget) planningService.get()).sendPlanningTransferProcessed(jobOrPlanningId, setRead, null);
    }

    /**
     * Runs in order: skip the current place or trip, ask the store to mark the item read by the
     * driver, and only then build and send a READ_BY_DRIVER status update.
     */
    @Override
    public void markAsRead(PlanningLevel level, long itemId) {
        // don't update when current place or trip
        if (level == PlanningLevel.PLACE) {
            PlaceItem selectedPlace;
            selectedPlace = getCurrentPlace();
            // The id is compared with the place getCurrentPlace finds for the session key; when no
            // place is started, nothing is skipped.
            if (selectedPlace != null && selectedPlace.getItemId() == itemId) {
                return;
            }
        }
        if (level == PlanningLevel.TRIP) {
            Trip currentTrip = getCurrentTrip();
            if (currentTrip != null && currentTrip.getId() == itemId) {
                return;
            }
        }

        Log.v("PlanningController", "checkIfAlreadyRead level " + level + " for id " + itemId);

        // A false result from the store ends the call before any status object is built or sent.
        if (!getRepo().markReadByDriver(level, itemId, "AtWork")) {
            return;
        }

        Log.d("PlanningController", "checkIfAlreadyRead field updated, send message to server !");

        long time = TimeUtility.getSecondsSince2000Synced();
        // The status carries the id through Utility.absoluteValue, while the change info below
        // keeps itemId exactly as passed.
        DevicePlanningStatus devicePlanningStatus =
                new DevicePlanningStatus(Utility.absoluteValue(itemId), level, PlanningStatus.READ_BY_DRIVER.getValue(), TimeUtility.getSecondsSince2000Synced());
        // The change info keeps the level and the id as passed, while the status built above
        // carries the READ_BY_DRIVER value and the synced time.
        PlanningStatusChangeInfo mp = new PlanningStatusChangeInfo(itemId, level);
        mp.setNewStatus(devicePlanningStatus);
        // The info is marked as changed before it goes out under the AtWork key with a null third
        // argument.
        mp.setStatusChanged(true);
        ((PlanningCommunicationTarget) planningService.get()).sendPlanningStatusUpdate(mp, "AtWork", null);
    }

    /**
     * Turns mixed-level ids into items by asking each level in turn, trip down to product, and
     * stops once the collected count equals the id count. Example: for 3 ids where the trip query
     * returns 1 item and the place query returns 2, the total reaches 3 and the job and product
     * queries are skipped. The result is ordered by level, not by the order of the input ids.
     */
    @Override
    public List sortItems(List planningItems) {
        List ret = new ArrayList();

        // Null or empty input returns a new empty list without touching the store.
        if (planningItems == null || planningItems.isEmpty()) {
            return ret;
        }

        ret.addAll(getRepo().getTripsByIds(planningItems));
        // Only sizes are compared, so the next level is queried whenever the running total differs
        // from the id count.
        if (ret.size() != planningItems.size()) {
            ret.addAll(getRepo().getPlacesByIds(planningItems));
        }
        if (ret.size() != planningItems.size()) {
            ret.addAll(getRepo().getJobsByIds(planningItems));
        }
        if (ret.size() != planningItems.size()) {
            ret.addAll(getRepo().getProductsByIds(planningItems));
        }
        return ret;
    }

    @Override
    public List filterItems(List planningItems) {
        // The input parents are replaced by the products the store finds for them; a null result
        // yields an immutable empty list.
        planningItems = getRepo().getProductsForParents(planningItems);

        if (planningItems == null) {
            return Collections.emptyList();
        }

        List list = new ArrayList();
        List unfinished = new ArrayList();
        List ret = new ArrayList();
        for (Iterator iterator = planningItems.iterator(); iterator.hasNext(); ) {
            ProductItem planningItemBase = (ProductItem) iterator.next();
            if (planningItemBase.getTiFlags() > 0)
                unfinished.add(planningItemBase);
            else
                list.add(planningItemBase);
        }
        // Each group is sorted on its own, so a product's comparator position only matters within
        // its own group.
        ret.addAll(sortProductList(list));
        ret.addAll(sortProductList(unfinished));
        return ret;
    }

    @Override
    public List getItemsSnapshot() {
        PlanningFilter sKey = buildUnfilteredFilter();
        // Places are returned as the store gives them, without the TiFlags split or sorting that
        // getPendingItems applies.
        return getRepo().getPlaces(sKey);
    }

    /**
     * Uses the AtWork key and the current context key, with a new empty list where
     * buildFinishedFilter passes FINISHED and CANCELED.
     */
    public final PlanningFilter buildUnfilteredFilter() {
        List ids = new ArrayList();
        return new PlanningFilter("AtWork", true, buildContextKey(), ids);
    }

    @Override
    public PlanningItemBase getItemById(long itemId, boolean withFlags) {
        // Levels are tried from trip down to product, so if an id exists at more than one level
        // the higher level wins; null only when no level has it.
        PlanningItemBase item = findItem(itemId, PlanningLevel.TRIP, withFlags);
        if (item == null) item = findItem(itemId, PlanningLevel.PLACE, withFlags);
        if (item == null) item = findItem(itemId, PlanningLevel.JOB, withFlags);
        if (item == null) item = findItem(itemId, PlanningLevel.PRODUCT, withFlags);
        return item;
    }

    @Override
    public long getNextId(PlanningLevel level, long itemId, long inc) {
        // Returns the store's getTiFlags result for the level and id, passing inc through
        // unchanged.
        return getRepo().getTiFlags(level, itemId, inc, "AtWork");
    }

    @Override
    public int applyCommunicationMode(long itemId, PlanningLevel planningLevel, PlanningChangeOrigin cMode) {
        // Returns the int reported by deletePlanningCascaded for the item, its level and the
        // origin.
        return getRepo().deletePlanningCascaded(itemId, planningLevel, cMode);
    }

    @Override
    public int countItemsWithStatus(long planningId, PlanningLevel itemType, PlanningStatus planningStatus) {
        // Passes the type before the id, the reverse of this method's own parameter order, and
        // returns the int from updatePlanningStatus.
        return PlanningDatabase.getInstance().updatePlanningStatus(itemType, planningId, planningStatus);
    }

    @Override
    public void setItemVisible(long ItemId, boolean jobVisible) {
        // Searches all four levels only to learn the item's type, then calls setCurrentItem with
        // selected false; an id found at no level changes nothing.
        PlanningItemBase planningItemBase = getItemById(ItemId, false);
        if (planningItemBase != null) {
            setCurrentItem(planningItemBase.getItemType(), ItemId, false);
        }
    }

    @Override
    public void setItemStatus(long itemId, long jobId, PlanningChangeOrigin communicationMode) {
        // Forwards the ids and origin in the same order to updateServerTransferId.
        getRepo().updateServerTransferId(itemId, jobId, communicationMode);
    }

    @Override
    public boolean isItemFinished(long planId) {
        // True only when a started trip exists for the current session and it is a different trip.
        // Example: with started trip 7, planId 5 gives true and planId 7 gives false; with no
        // started trip the answer is false.
        DriverFilter sKey = buildContextKey();
        Trip curTrip = getRepo().getNextStartedTrip(sKey);
        return curTrip != null && curTrip.getId() != planId;
    }

    @Override
    public boolean hasPendingChanges(long planId) {
        DriverFilter sKey = buildContextKey();
        Trip trip = getRepo().getNextStartedTrip(sKey);

        // All three must hold: a started trip exists, it is not planId, and its external status is
        // PAUSED.
        if (trip != null && trip.getId() != planId && trip.getExternalStatus() == PlanningStatus.PAUSED)
            return true;
        return false;
    }

    @Override
    public boolean isPlaceDone(long placeId) {
        // Places are read with placeId as their parent id. The loop returns true at the first
        // place that is neither in a terminal status nor lacking an actionable planned action.
        // Example: a FINISHED place followed by an open actionable one gives true at the second.
        List placeList = getRepo().getPlacesForParent(placeId, new PlanningFilter("AtWork", true));
        PlaceItem placeItem;
        for (Iterator localIterator = placeList.iterator(); localIterator.hasNext(); ) {
            placeItem = (PlaceItem) localIterator.next();
            if ((PlanningStatus.isTerminal(placeItem.getExternalStatus())) || (!isActionable(placeItem)))
                continue;
            return true;
        }
        return false;
    }

    @Override
    public List getAllItemsFor(long planId) {
        // Products of the job are read with the filter's second argument false, where the place
        // and job lists pass true.
        List items = getRepo().getProductsOfJobQuery(planId, new PlanningFilter("AtWork", false));
        if (items == null) {
            return Collections.emptyList();
        }

        List finshed = new ArrayList();
        List unfinished = new ArrayList();
        List ret = new ArrayList();

        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            ProductItem planningItemBase = (ProductItem) iterator.next();
            if (planningItemBase.getTiFlags() > 0)
                unfinished.add(planningItemBase);
            else
                finshed.add(planningItemBase);
        }
        // The list named finshed holds items whose TiFlags is zero or below; it goes first.
        ret.addAll(sortProductList(finshed));
        ret.addAll(sortProductList(unfinished));
        return ret;
    }

    @Override
    public List getAllItemsForPlace(long id) {
        // Jobs under the place, split by TiFlags and ordered part by part with sortJobList.
        List items = getRepo().getJobsOfParent(id, new PlanningFilter("AtWork", true));
        if (items == null) {
            return Collections.emptyList();
        }

        List finshed = new ArrayList();
        List unfinished = new ArrayList();
        List ret = new ArrayList();

        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            Job planningItemBase = (Job) iterator.next();
            if (planningItemBase.getTiFlags() > 0)
                unfinished.add(planningItemBase);
            else
                finshed.add(planningItemBase);
        }

        ret.addAll(sortJobList(finshed));
        ret.addAll(sortJobList(unfinished));

        return ret;
    }

    @Override
    public List getItemsForSelection(PlanningEntry ps) {
        List items = new ArrayList();

        // Java matches the case labels even though default is written first, so only levels other
        // than TRIP, JOB and PLACE reach the log and leave the list empty.
        switch (ps.getItemType()) {
            default:
                Log.e("PlanningController", "Product-Planning Level we don't handle: " + ps.getItemType());
                break;
            case TRIP:
                // Trip entries are rejected with the level name as the message, so callers must
                // not pass them here.
                throw new UnsupportedOperationException(ps.getItemType().name());
            case JOB:
                // findJob reads with its flag set to true; a missing job or a null item list
                // leaves the result empty.
                Job job = findJob(ps.getItemId());
                if (job != null && job.getItems() != null)
                    items.addAll(job.getItems());
                break;
            case PLACE:
                collectPlaceItems(ps, items);
                break;
        }

        return items;
    }

    /**
     * A place is actionable when it has a planned action whose button text is not the finished text.
     */
    public final boolean isActionable(PlaceItem place) {
        String actionName = place.getPlannedActionName();
        // The display text is looked up for the planned action id with the third argument false. A
        // null text counts as not finished, so the result then depends only on the planned action
        // name being non-null. Example: name present and text equal to the finished string gives
        // false.
        String buttonActionName = settings.getDisplayText(ActionType.ACTION, place.getPlannedActionId(), false);
        return actionName != null &&
                (buttonActionName == null || !buttonActionName.equals(FlexApplication.getAppContext().getString(R.string.finished)));

    }

    @Override
    public PlanningItemBase getItemForSelection(PlanningEntry planningEntry, boolean withFlags) {
        // A null entry returns null; otherwise the entry's own id and level go to findItem
        // unchanged.
        if (planningEntry == null) {
            return null;
        }
        return findItem(planningEntry.getItemId(), planningEntry.getItemType(), withFlags);
    }

    @Override
    public PlanningItemBase findItem(long itemId, PlanningLevel itemType, boolean withFlags) {
        // Unknown levels return null; the product lookup takes no flag, so withFlags has no effect
        // for PRODUCT.
        switch (itemType) {
            default:
                return null;
            case TRIP:
                return getRepo().getTripById(itemId, "AtWork", withFlags);
            case PLACE:
                return getRepo().getPlaceById(itemId, "AtWork", withFlags);
            case JOB:
                return getRepo().getJobById(itemId, "AtWork", withFlags);
            case PRODUCT:
                return getRepo().getProductById(itemId, "AtWork");
        }
    }

    @Override
    public PlanningItemBase findItemForSelection(PlanningEntry planningEntry, PlanningLevel level) {
        PlanningItemBase planningItemBase = null;
        if (planningEntry == null) {
            return null;
        }

        // if passed up the tree to higher level, it will resolve up to that level
        if (level == PlanningLevel.TRIP) {
            planningItemBase = resolveTripForItem(planningEntry);
        } else if (level == PlanningLevel.PLACE) {
            planningItemBase = resolvePlaceForItem(planningEntry);
        } else if (level == PlanningLevel.JOB) {
            planningItemBase = resolveJobForItem(planningEntry);
        } else if (level == PlanningLevel.PRODUCT && planningEntry.getItemType() == PlanningLevel.PRODUCT) {
            planningItemBase = getProduct(planningEntry.getItemId());
        }

        // A null result is logged at LOGLEVEL_ALWAYS whether the item is missing or the entry's
        // type cannot reach the requested level.
        if (planningItemBase == null) {
            LogUtility.log("PlanningController", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Planning structure mismatch: trying to get the " + level
                    + " planning item for " + planningEntry.getItemType() + " " + planningEntry.getItemId());
        }
        return planningItemBase;
    }

    /**
     * Climbs parent ids from the entry's level to its trip: product to job or place, job to place,
     * place to trip. Unhandled levels are logged and give null.
     */
    public final Trip resolveTripForItem(PlanningEntry planningEntry) {
        Trip trip = null;
        switch (planningEntry.getItemType()) {
            default:
                Log.e("PlanningController", "Trip-Planning Level we don't handle: " + planningEntry.getItemType());
                break;
            case TRIP:
                trip = findTrip(planningEntry.getItemId());
                break;
            case PRODUCT:
                trip = resolveTripForProduct(planningEntry.getItemId(), trip);
                break;
            case JOB:
                trip = resolveTripForJob(planningEntry.getItemId(), trip);
                break;
            case PLACE:
                PlaceItem place = getPlaceById(planningEntry.getItemId());
                // A place whose parent id is zero or below has no trip to look up, so the result
                // stays null.
                if (place != null && place.getParentId() > 0) {
                    trip = findTrip(place.getParentId());
                }
                break;
        }
        return trip;
    }

    /**
     * The trip argument is returned unchanged when the job or its place is missing; the caller
     * here passes null.
     */
    public final Trip resolveTripForJob(long jobId, Trip trip) {
        Job job = getJob(jobId);
        if (job != null) {
            PlaceItem place = getPlaceById(job.getParentId());
            if (place != null) {
                trip = findTrip(place.getParentId());
            }
        }
        return trip;
    }

    public final Trip resolveTripForProduct(long productId, Trip trip) {
        ProductItem product = getProduct(productId);
        if (product != null) {
            Job job = getJob(product.getParentId());
            PlaceItem place;
            // a product without a job hangs directly under its place
            if (job != null) {
                place = getPlaceById(job.getParentId());
            } else {
                place = getPlaceById(product.getParentId());
            }
            // As in the place branch of resolveTripForItem, only a positive parent id leads to a
            // trip lookup.
            if (place != null && place.getParentId() > 0) {
                trip = findTrip(place.getParentId());
            }
        }
        return trip;
    }

    /**
     * Trip entries fall to the default branch, which logs and returns null, because nothing above
     * a trip is a place.
     */
    public final PlaceItem resolvePlaceForItem(PlanningEntry planningEntry) {
        PlaceItem place = null;
        PlanningItemBase job;
        PlanningItemBase product;
        switch (planningEntry.getItemType()) {
            default:
                Log.e("PlanningController", "Place-Planning Level we don't handle: " + planningEntry.getItemType());
                break;
            case JOB:
                job = getJob(planningEntry.getItemId());
                if (job != null)
                    place = getPlaceById(job.getParentId());
                break;
            case PRODUCT:
                product = getProduct(planningEntry.getItemId());
                if (product != null) {
                    job = getJob(product.getParentId());
                    // When no job has the product's parent id, the product itself takes the job's
                    // place, so its parent id is looked up as a place id. Example: product with
                    // parent 12 and no job 12 leads to getPlaceById(12).
                    job = job != null ? job : product;
                    place = getPlaceById(job.getParentId());
                }
                break;
            case PLACE:
                place = getPlaceById(planningEntry.getItemId());
                break;
        }
        return place;
    }

    /**
     * Only JOB and PRODUCT entries resolve; PLACE and TRIP entries are logged and give null.
     */
    public final Job resolveJobForItem(PlanningEntry planningEntry) {
        Job job = null;
        PlanningItemBase product;
        switch (planningEntry.getItemType()) {
            default:
                Log.e("PlanningController", "Job-Planning Level we don't handle: " + planningEntry.getItemType());
                break;
            case JOB:
                job = getJob(planningEntry.getItemId());
                break;
            case PRODUCT:
                product = getProduct(planningEntry.getItemId());
                if (product != null)
                    job = getJob(product.getParentId());
                break;
        }
        return job;
    }

    @Override
    public boolean isLinkedTo(long id, long jobId) {
        // Returns the store's isPlanningRelated result for the two ids in the same order.
        return getRepo().isPlanningRelated(id, jobId);
    }

    @Override
    public boolean hasRelation(long toId, long fromId) {
        // A zero in either id returns false with no store call; otherwise the store is updated and
        // true is returned whatever the update did.
        if (toId != 0 && fromId != 0) {
            getRepo().updateServerPlanningId(toId, fromId);
            return true;
        }
        return false;
    }

    @Override
    public boolean checkAvailability(long stopId, long jobId, int itemId, int driverId, PlanningChangeOrigin communicationMode) {
        // Returns the store's boolean from updateServerStatus with all five arguments passed in
        // order.
        return getRepo().updateServerStatus(stopId, jobId, itemId, driverId, communicationMode);
    }

    @Override
    public PlanningEntry resolveSelection(PlanningEntry planningEntry, PlanningLevel newType) {
        if (planningEntry == null) {
            return null;
        }
        // Resolution climbs to newType as findItemForSelection does. Example: a job entry resolved
        // to PLACE gives an entry holding the parent place's planning id and PLACE.
        PlanningItemBase planningItem = findItemForSelection(planningEntry, newType);
        if (planningItem == null) {
            return null;
        }
        // The new entry uses the resolved item's planning id rather than its item id, and keeps
        // the original entry's duration.
        PlanningEntry planningEntryResolved = new PlanningEntry(planningItem.getPlanningId(), planningItem.getItemType());
        planningEntryResolved.setDuration(planningEntry.getDuration());
        return planningEntryResolved;
    }

    // sorting
    public List sortTripList(List list) {
        // Null gives an immutable empty list; otherwise the list is sorted in place and the same
        // instance is returned.
        if (list == null) {
            return Collections.emptyList();
        }

        // One trip with order id zero or below switches the whole list to StopSequenceComparator.
        // Example: order ids 3, 1, 0 stop at the 0 and use the fallback, while 3, 1, 2 sort with
        // StopComparator. An empty list keeps isSort true and sorts nothing.
        boolean isSort = true;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Trip trip = (Trip) iterator.next();
            if (trip.getOrderId() <= 0) {
                isSort = false;
                break;
            }
        }
        if (isSort) {
            Collections.sort(list, new StopComparator());
        } else {
            Collections.sort(list, new StopSequenceComparator());
        }
        return list;
    }

    private List sortPlaceList(List list) {
        // Same rule as sortTripList with PlaceComparator and PlaceRouteComparator, without a null
        // check; every caller here passes a list it built itself.
        boolean isSort = true;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            PlaceItem place = (PlaceItem) iterator.next();
            if (place.getOrderId() <= 0) {
                isSort = false;
                break;
            }
        }
        if (isSort) {
            Collections.sort(list, new PlaceComparator());
        } else {
            Collections.sort(list, new PlaceRouteComparator());
        }
        return list;
    }

    public final List sortJobList(List list) {
        if (list == null) {
            return Collections.emptyList();
        }

        // Same rule as sortTripList, choosing between JobComparator and JobIdComparator.
        boolean isSort = true;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Job job = (Job) iterator.next();
            if (job.getOrderId() <= 0) {
                isSort = false;
                break;
            }
        }
        if (isSort) {
            Collections.sort(list, new JobComparator());
        } else {
            Collections.sort(list, new JobIdComparator());
        }
        return list;
    }

    public final List sortProductList(List list) {
        if (list == null) {
            return Collections.emptyList();
        }

        // Same rule as sortTripList, choosing between ProductComparator and ProductIdComparator.
        boolean isSort = true;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            ProductItem product = (ProductItem) iterator.next();
            if (product.getOrderId() <= 0) {
                isSort = false;
                break;
            }
        }
        if (isSort) {
            Collections.sort(list, new ProductComparator());
        } else {
            Collections.sort(list, new ProductIdComparator());
        }
        return list;
    }

    @Override
    public List getAllPlanningItems() {
        PlanningFilter sKey = buildUnfilteredFilter();
        // Trips under the empty-list filter, returned without the TiFlags split or sorting.
        return getRepo().getTrips(sKey);
    }

    /**
     * Builds the same ordering as getAllTrips and is the source for observeAtHomeItems.
     */
    private List loadSortedItems() {
        List ret = new ArrayList();
        List list = new ArrayList();
        List unfinished = new ArrayList();
        PlanningFilter sKey = buildFinishedFilter();

        List items = getRepo().getTrips(sKey);
        if (items == null) {
            return Collections.emptyList();
        }
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            Trip trip = (Trip) iterator.next();
            if (trip.getTiFlags() > 0)
                unfinished.add(trip);
            else
                list.add(trip);
        }
        ret.addAll(sortTripList(list));
        ret.addAll(sortTripList(unfinished));
        return ret;
    }

    @Override
    public List getAllTrips() {
        List ret = new ArrayList();
        List list = new ArrayList();
        List unfinished = new ArrayList();

        // Trips under the FINISHED and CANCELED filter, split by TiFlags and sorted with
        // sortTripList.
        PlanningFilter sKey = buildFinishedFilter();

        List items = getRepo().getTrips(sKey);
        if (items == null) {
            return Collections.emptyList();
        }
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            Trip trip = (Trip) iterator.next();
            if (trip.getTiFlags() > 0)
                unfinished.add(trip);
            else
                list.add(trip);
        }
        ret.addAll(sortTripList(list));
        ret.addAll(sortTripList(unfinished));
        return ret;
    }

    @Override
    public List getChildItems(long planId) {
        // Places under the trip planId; this filter carries no context key, unlike the ones from
        // buildFinishedFilter.
        List items = getRepo().getPlacesForParent(planId, new PlanningFilter("AtWork", true));
        if (items == null) {
            return Collections.emptyList();
        }

        List list = new ArrayList();
        List unfinished = new ArrayList();
        List ret = new ArrayList();

        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            PlaceItem place = (PlaceItem) iterator.next();
            if (place.getTiFlags() > 0)
                unfinished.add(place);
            else
                list.add(place);
        }
        ret.addAll(sortPlaceList(list));
        ret.addAll(sortPlaceList(unfinished));
        return ret;
    }

    @Override
    public List getSubItems(long jobId) {
        // Returned as the store gives them, unsorted, with the flag argument false.
        return getRepo().getPlacesForRoute(jobId, "AtWork", false);
    }

    @Override
    public List getPendingItems() {
        PlanningFilter sKey = buildFinishedFilter();

        // All places under the FINISHED and CANCELED filter, split by TiFlags and sorted with
        // sortPlaceList.
        List items = getRepo().getPlaces(sKey);
        if (items == null) {
            return Collections.emptyList();
        }

        List list = new ArrayList();
        List unfinished = new ArrayList();
        List ret = new ArrayList();

        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            PlaceItem place = (PlaceItem) iterator.next();
            if (place.getTiFlags() > 0)
                unfinished.add(place);
            else
                list.add(place);
        }
        ret.addAll(sortPlaceList(list));
        ret.addAll(sortPlaceList(unfinished));

        return ret;

    }

    @Override
    public List getOverviewItems() {
        PlanningFilter sKey = buildFinishedFilter();

        // Same split and sort as getPendingItems, but starting from the store's root places.
        List items = getRepo().getRootPlaces(sKey);
        if (items == null) {
            return Collections.emptyList();
        }

        List list = new ArrayList();
        List unfinished = new ArrayList();
        List ret = new ArrayList();

        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            PlaceItem place = (PlaceItem) iterator.next();
            if (place.getTiFlags() > 0)
                unfinished.add(place);
            else
                list.add(place);
        }
        ret.addAll(sortPlaceList(list));
        ret.addAll(sortPlaceList(unfinished));

        return ret;
    }

    @Override
    public boolean isItemSelected(PlanningLevel itemType, long itemId) {
        // Returns the store's isLevelReadOnly result for the level and id.
        return getRepo().isLevelReadOnly(itemType, itemId);
    }

    @Override
    public void setCurrentItem(PlanningLevel planningLevel, long itemId, boolean selected) {
        // Forwards the selected flag to setReadOnly; setItemVisible relies on this with false.
        getRepo().setReadOnly(planningLevel, itemId, selected);
    }

    @Override
    public void updateItemsStatus(List list, boolean setStatus, PlanningChangeOrigin cMode) {
        // Passes the list, flag and origin unchanged to insertProductsAtWork.
        getRepo().insertProductsAtWork(list, setStatus, cMode);
    }

    @Override
    public void updateItemStatus(PlanningItemBase planningItemBase, PlanningChangeOrigin mode) {
        // The visitor adds the item to a list of a new group chosen by its runtime type. The group
        // is then applied under the AtWork key, as setChangeStatus does.
        final PlanningGroup planningGroup = new PlanningGroup();
        planningItemBase.accept(new ItemVisitor() {
            @Override
            public void visitStop(Trip trip) {
                planningGroup.getPlaces().add(trip);
            }

            @Override
            public void visitPlace(PlaceItem place) {
                planningGroup.getJobs().add(place);
            }

            @Override
            public void visitJob(Job job) {
                planningGroup.getProducts().add(job);
            }

            @Override
            public void visitProduct(ProductItem product) {
                planningGroup.getStops().add(product);
            }
        });
        getRepo().applyPlanningChanges(planningGroup, "AtWork", mode);
    }

    @Override
    public void setCurrentSelection(long itemId, PlanningLevel planningLevel, boolean selected) {
        // Only PLACE reaches the store; other levels return without a change.
        if (planningLevel == PlanningLevel.PLACE) {
            getRepo().setQuestionPathCompleted(itemId, planningLevel, selected);
        }
    }

    @Override
    public String getItemLabel(long itemId) {
        // The label is the place comment the store holds for the id.
        return getRepo().getPlaceComment(itemId);
    }

    @Override
    public PlaceItem getCurrentPlace() {
        DriverFilter sKey = buildContextKey();
        // The started place is looked up with the current session key; getActivePlace passes null
        // instead, and getSelectedPlace uses a store call that takes no key.
        return getRepo().getNextStartedPlace(sKey);
    }

    @Override
    public PlaceItem getActivePlace() {
        return getRepo().getNextStartedPlace(null);
    }

    @Override
    public PlaceItem getSelectedPlace() {
        return getRepo().getStartedPlace();
    }

    @Override
    public SourceType getItemDetails(long id) {
        return resolveOwner(getItemById(id, false));
    }

    public static SourceType resolveOwner(PlanningItemBase planningItemBase) {
        // SERVER is checked first, so an item whose planning id matches both the server and mobile
        // ids reports SERVER. Example: planning 5, server 9, mobile 5 gives VEHICLE; planning 5,
        // server 9, mobile 8 gives NONE.
        boolean isSelected = planningItemBase != null;
        if (!isSelected) return SourceType.NONE;
        boolean isServerItem = planningItemBase.getPlanningId() == planningItemBase.getServerPlanningId();
        if (isServerItem) return SourceType.SERVER;
        boolean isVehicleItem = planningItemBase.getPlanningId() == planningItemBase.getMobilePlanningId();
        if (isVehicleItem) return SourceType.VEHICLE;

        return SourceType.NONE;
    }

    @Override
    public Trip findTrip(long id) {
        return getRepo().getTripById(id, "AtWork", false);
    }

    @Override
    public ProductItem getProduct(long id) {
        return getRepo().getProductById(id, "AtWork");
    }

    @Override
    public Job getJob(long id) {
        return getRepo().getJobById(id, "AtWork", false);
    }

    @Override
    public Job findJob(long id) {
        // findJob passes true as the flag argument where getJob passes false; findPlace and
        // getPlaceById differ the same way.
        return getRepo().getJobById(id, "AtWork", true);
    }

    @Override
    public PlaceItem getPlaceById(long id) {
        return getRepo().getPlaceById(id, "AtWork", false);
    }

    @Override
    public PlaceItem findPlace(long id) {
        return getRepo().getPlaceById(id, "AtWork", true);
    }

    @Override
    public PlaceItem findPlaceByName(String name) {
        // The name is used as the place's external id.
        return getRepo().getPlaceByExternalId(name, "AtWork", false);
    }

    @Override
    public Trip findTripByName(String planName) {
        return getRepo().getTripByExternalId(planName, "AtWork");
    }

    public final void collectPlaceItems(PlanningEntry ps, List items) {
        // Job items take precedence: place products are added only when the place has no jobs or
        // an empty job list. Results are appended to the caller's list, so existing entries stay.
        // A missing place adds nothing.
        PlaceItem place = findPlace(ps.getItemId());
        if (place != null && place.getJobs() != null && !place.getJobs().isEmpty()) {
            for (Job j : (List<Job>) place.getJobs()) {
                if (j.getItems() != null && !j.getItems().isEmpty()) items.addAll(j.getItems());
            }
        } else if (place != null && place.getProducts() != null) {
            items.addAll(place.getProducts());
        }
    }

    public final DriverFilter buildContextKey() {
        // Both values are read from the session at call time, so two keys built across a sync can
        // differ.
        long sessionId = session.getLastSyncTime();
        long cacheVersion = session.getUpdateInterval();
        return new DriverFilter(sessionId, cacheVersion);
    }

    private PlanningFilter buildFinishedFilter() {
        // Arrays.asList gives a fixed-size list, built fresh on each call.
        List excluded = Arrays.asList(PlanningStatus.FINISHED, PlanningStatus.CANCELED);
        return new PlanningFilter("AtWork", true, buildContextKey(), excluded);
    }

    /**
     * Every call returns PlanningDatabase.getInstance(), the same store that countItemsWithStatus
     * reads directly.
     */
    public final PlanningDatabase getRepo() {
        return PlanningDatabase.getInstance();
    }

    @Override
    public int countUnread(Long totalUnreadMessages) {
        // Returns the store's getOrderSequenceOfProduct result for the given Long.
        return getRepo().getOrderSequenceOfProduct(totalUnreadMessages);
    }

    @Override
    public String getItemDescription(long id) {
        // Returns the store's planning config text for the place id.
        return getRepo().getPlanningConfigOfPlace(id);
    }

    @Override
    public boolean hasStatusFlag(long id, int otherStatus) {
        // Returns the store's boolean from updatePlaceStatusQp for the id and status.
        return getRepo().updatePlaceStatusQp(id, otherStatus);
    }

    @Override
    public io.reactivex.Observable observeAtHomeItems() {
        // Nothing is read until subscription; each subscriber runs a new loadSortedItems query on
        // the io scheduler and receives one list.
        return io.reactivex.Observable.fromCallable(() -> loadSortedItems()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
