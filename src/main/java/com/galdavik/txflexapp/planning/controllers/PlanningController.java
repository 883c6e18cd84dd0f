/*
 * Answers the app's planning queries and changes over four levels (trip, place, job, product) by
 * delegating to the singleton planning DAL, usually tagged with the FEATURE scope. Reads that are
 * not given a level probe the levels in order, trip, place, job, product, and return the first
 * hit. Several list reads split their rows into a group with TI_Flags at or below zero and a group
 * above zero, sort each group on its own, and join them with the first group in front. Parent
 * lookups climb the parent ids from product to job to place to trip. Only checkIfAlreadyRead and
 * handlePlanningTransferProcessed talk to the server, through the lazily resolved communication
 * target.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.controllers.ControllerBase;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.database.DriverFilter;
import com.galdavik.txflexapp.enums.SignaturePresence;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.IPlanningDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningFilter;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningIdsBean;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemVisitor;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfJobs;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfPlaces;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfPlacesForSequenceIdNull;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfProducts;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupsOfJobsForSequenceIdNull;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupsOfProductForSequenceIdNull;
import com.galdavik.txflexapp.planning.models.domain.SortingTripGroups;
import com.galdavik.txflexapp.planning.models.domain.SortingTripGroupsForSequenceIdNull;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.models.enums.PlanningIdOrigin;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds no mutable state of its own: the DAL is fetched on each call and the driver filter is
 * rebuilt from the driver controller on each call, so a change of driver takes effect at once.
 */
public class PlanningController extends ControllerBase implements IPlanningController {
    /**
     * Feature scope passed to most DAL reads and writes and to the status update sent to the
     * server.
     */
    private static final String FEATURE = "AtWork";
    private final IDriverController driverController;
    private static final String LOG_TAG = "PlanningController";
    /**
     * Wrapped in Lazy so the communication target is created on the first get() call, which only
     * the two server-sending methods make.
     */
    protected final Lazy<PlanningCommunicationTarget> planningCommunication;


    @Inject
    public PlanningController(IDriverController driverController,
                              Lazy<PlanningCommunicationTarget> planningCommunication) {
        this.driverController = driverController;
        this.planningCommunication = planningCommunication;
    }

    /**
     * Tries up to four DAL lookups with the same id, from trip down to product, and stops at the
     * first non-null item. An id that exists at more than one level therefore resolves to the
     * higher level. Returns null only when all four lookups miss.
     */
    @Override
    public PlanningItemBase getPlanningItem(long planningId, boolean includeChildren) {
        PlanningItemBase planningItem = getPlanningItem(planningId, PlanningLevel.TRIP, includeChildren);

        if (planningItem == null) {
            planningItem = getPlanningItem(planningId, PlanningLevel.PLACE, includeChildren);
        }

        if (planningItem == null) {
            planningItem = getPlanningItem(planningId, PlanningLevel.JOB, includeChildren);
        }

        if (planningItem == null) {
            planningItem = getPlanningItem(planningId, PlanningLevel.PRODUCT, includeChildren);
        }

        return planningItem;
    }

    /**
     * A null context gives null and makes no DAL call.
     */
    @Override
    public PlanningItemBase getPlanningItem(PlanningContext context, boolean includeChildren) {
        return context == null ? null : getPlanningItem(context.getPlanningId(), context.getPlanningLevel(), includeChildren);
    }

    /**
     * The level must not be null, because a Java switch on a null enum throws
     * NullPointerException. The PRODUCT branch does not pass includeChildren on to the DAL.
     */
    @Override
    public PlanningItemBase getPlanningItem(long planningId, PlanningLevel level, boolean includeChildren) {
        switch (level) {
            case TRIP:
                return getPlanningDal().getTrip(planningId, FEATURE, includeChildren);
            case PLACE:
                return getPlanningDal().getPlace(planningId, FEATURE, includeChildren);
            case JOB:
                return getPlanningDal().getJob(planningId, FEATURE, includeChildren);
            case PRODUCT:
                return getPlanningDal().getProduct(planningId, FEATURE);
            default:
                return null;
        }
    }


    /**
     * The level is not known here, so the item is first found by the four-level search, without
     * children. An id that matches no item leaves the read-only state unchanged.
     */
    @Override
    public void changeReadOnlyState(long planningId, boolean readOnlyState) {
        PlanningItemBase item = getPlanningItem(planningId, false);
        if (item != null) {
            changeReadOnlyState(item.getPlanningLevel(), planningId, readOnlyState);
        }
    }

    /**
     * Loads the trip without its children.
     */
    @Override
    public TripItem getTrip(long tripId) {
        return getPlanningDal().getTrip(tripId, FEATURE, false);
    }

    /**
     * Loads the place together with its children. getProductChildren depends on this to reach the
     * place's jobs and products.
     */
    @Override
    public PlaceItem getPlace(long tripId) {

        return getPlanningDal().getPlace(tripId, FEATURE, true);
    }

    /**
     * Loads the job together with its children, so its product list can be read.
     */
    @Override
    public JobItem getJob(long jobId) {
        return getPlanningDal().getJob(jobId, FEATURE, true);
    }

    @Override
    public ProductItem getProduct(long productId) {

        return getPlanningDal().getProduct(productId, FEATURE);
    }

    /**
     * Nothing is marked or sent when the id belongs to the current driver's busy place (for PLACE)
     * or busy trip (for TRIP). Any other level or id goes on to the DAL.
     */
    @Override
    public void checkIfAlreadyRead(PlanningLevel level, long planningId) {
        if (level == PlanningLevel.PLACE) {
            PlaceItem activePlace = getBusyPlace();
            if (activePlace != null && activePlace.getPlaceId() == planningId) {
                return;
            }
        }
        if (level == PlanningLevel.TRIP) {
            TripItem activeTrip = getBusyTrip();
            if (activeTrip != null && activeTrip.getTripId() == planningId) {
                return;
            }
        }

        Log.v(LOG_TAG, "checkIfAlreadyRead level " + level + " for id " + planningId);
        // The DAL reports whether it changed the status to read. A false result ends the method,
        // so the server hears about each change at most once per successful update.
        boolean planningIsUpdatedToSendInfoToServer = getPlanningDal().updatePlanningStatusToRead(level, planningId, FEATURE);

        if (!planningIsUpdatedToSendInfoToServer) {
            return;
        }
        Log.d(LOG_TAG, "checkIfAlreadyRead field updated, send message to server !");
        // The id is sent without its sign, e.g. -42 is reported as 42. The time is the synced
        // count of seconds since 2000.
        DevicePlanningStatus devicePlanningStatus = new DevicePlanningStatus(Utility.absoluteValue(planningId), level,
                PlanningStatus.ReadByDriver.getValue(), TimeUtility.getSecondsSince2000Synced());

        // The change info keeps the signed id and the level, and is flagged as changed so the
        // sender treats the new status as real.
        PlanningStatusChangeInfo planningStatusChangedInfo = new PlanningStatusChangeInfo(planningId, level);
        planningStatusChangedInfo.setNewStatus(devicePlanningStatus);
        planningStatusChangedInfo.setStatusChanged(true);

        planningCommunication.get().sendPlanningStatusUpdate(planningStatusChangedInfo, FEATURE, null);

    }

    @Override
    public void changeReadOnlyState(PlanningLevel level, long planningId, boolean readonlyState) {
        getPlanningDal().changeReadOnlyState(level, planningId, readonlyState);

    }

    @Override
    public boolean getReadOnlyState(PlanningLevel level, long planningId) {
        return getPlanningDal().getReadOnlyState(level, planningId);
    }

    /**
     * Writes a full change set through the DAL under the FEATURE scope. updatePlanningItem uses
     * the same path for single items.
     */
    @Override
    public void insertPlanningInformation(PlanningChanges planningChanges, PlanningChangeOrigin origin) {
        getPlanningDal().insertPlanningInformation(planningChanges, FEATURE, origin);
    }

    @Override
    public void insertProductData(List<ProductItem> productItemList, boolean readonly, PlanningChangeOrigin origin) {
        getPlanningDal().insertProductData(productItemList, readonly, origin);
    }

    /**
     * Returns null when the DAL returns null. Otherwise rows with TI_Flags at or below zero come
     * first, each group sorted on its own. Example: flags 0, 3, -1 give the two non-positive
     * items, sorted, followed by the item with 3.
     */
    @Override
    public List<ProductItem> getProductList(long parentIdValue) {

        List<ProductItem> lisofproducts = getPlanningDal().getProductList(parentIdValue);
        if (lisofproducts == null) {
            return null;
        }
        List<ProductItem> listWithFlagsZero = new ArrayList<>();
        List<ProductItem> listWithFlagsNotZero = new ArrayList<>();
        List<ProductItem> listOfitems = new ArrayList<>();
        for (ProductItem item : lisofproducts) {
            if (item.getTI_Flags() <= 0) {
                listWithFlagsZero.add(item);
            } else {
                listWithFlagsNotZero.add(item);
            }
        }

        listOfitems.addAll(getSortedproductList(listWithFlagsZero));
        listOfitems.addAll(getSortedproductList(listWithFlagsNotZero));

        return listOfitems;
    }

    /**
     * Sorts the given list in place and returns that same list. If any item has an orderId at or
     * below zero, the whole group is sorted with the comparator for a missing sequence id. Only
     * when every orderId is positive is the regular comparator used. Example: orderIds 2, 0, 5
     * send all three items to the missing-sequence comparator.
     */
    private List<ProductItem> getSortedproductList(List<ProductItem> listoProducts) {
        if (listoProducts == null) {
            return null;
        }
        for (ProductItem item : listoProducts) {
            if (item.getOrderId() <= 0) {
                Collections.sort(listoProducts, new SortingGroupsOfProductForSequenceIdNull());
                return listoProducts;
            }
        }
        Collections.sort(listoProducts, new SortingGroupOfProducts());
        return listoProducts;
    }

    /**
     * Same non-positive-flags-first split and per-group sorting as getProductList, applied to the
     * places of one trip.
     */
    @Override
    public List<PlaceItem> getPlaceListForTrip(long trip) {

        List<PlaceItem> lisofplaces = getPlanningDal().getPlaceListForTrip(trip, FEATURE);

        if (lisofplaces == null) {
            return null;
        }

        List<PlaceItem> listWithFlagsZero = new ArrayList<>();
        List<PlaceItem> listWithFlagsNotZero = new ArrayList<>();
        List<PlaceItem> listOfitems = new ArrayList<>();

        for (PlaceItem item : lisofplaces) {
            if (item.getTI_Flags() <= 0) {
                listWithFlagsZero.add(item);
            } else {
                listWithFlagsNotZero.add(item);
            }
        }

        listOfitems.addAll(getSortedPlaceList(listWithFlagsZero));
        listOfitems.addAll(getSortedPlaceList(listWithFlagsNotZero));

        return listOfitems;
    }

    /**
     * Has no null check. Every caller passes a list it has just created, so the list is never null
     * here. The rule for choosing the comparator matches getSortedproductList: one orderId at or
     * below zero switches the whole group to the missing-sequence comparator.
     */
    private List<PlaceItem> getSortedPlaceList(List<PlaceItem> listoPlaces) {

        for (PlaceItem item : listoPlaces) {
            if (item.getOrderId() <= 0) {
                Collections.sort(listoPlaces, new SortingGroupOfPlacesForSequenceIdNull());
                return listoPlaces;
            }
        }

        Collections.sort(listoPlaces, new SortingGroupOfPlaces());
        return listoPlaces;
    }

    /**
     * Trips for the current driver and co-driver are read with the overview filter. Returns null
     * when the DAL does, otherwise the non-positive-flag trips first, each group sorted by
     * sortedListOfTripItems.
     */
    @Override
    public List<TripItem> getTripList() {
        List<TripItem> listWithFlagsZero = new ArrayList<>();
        List<TripItem> listWithFlagsNotZero = new ArrayList<>();
        List<TripItem> listOfitems = new ArrayList<>();
        List<TripItem> tripItems = getPlanningDal().getTripList(getOverviewFilter());

        if (tripItems == null) {
            return null;
        }

        for (TripItem item : tripItems) {
            if (item.getTI_Flags() <= 0) {
                listWithFlagsZero.add(item);
            } else {
                listWithFlagsNotZero.add(item);
            }
        }

        listOfitems.addAll(sortedListOfTripItems(listWithFlagsZero));
        listOfitems.addAll(sortedListOfTripItems(listWithFlagsNotZero));

        return listOfitems;
    }

    /**
     * Public but not part of the interface. It sorts the caller's list in place and returns it,
     * choosing the comparator by the same rule as the place and product sorts. A null list gives
     * null.
     */
    public List<TripItem> sortedListOfTripItems(List<TripItem> listOfAllTrips) {

        if (listOfAllTrips == null) {
            return null;
        }
        for (TripItem item : listOfAllTrips) {
            if (item.getOrderId() <= 0) {
                Collections.sort(listOfAllTrips, new SortingTripGroupsForSequenceIdNull());
                return listOfAllTrips;
            }
        }
        Collections.sort(listOfAllTrips, new SortingTripGroups());
        return listOfAllTrips;
    }

    /**
     * Uses the filter with an empty status list, and returns the DAL's order with no flag split or
     * sorting.
     */
    @Override
    public List<TripItem> getTripListWithoutFilter() {
        return getPlanningDal().getTripList(getAllPlanningStatesFilter());
    }

    @Override
    public List<PlaceItem> getPlaceListWithoutFilter() {
        return getPlanningDal().getPlaceList(getAllPlanningStatesFilter());
    }


    @Override
    public boolean updatePlaceStatusQp(long placeId, int qp) {
        return getPlanningDal().updatePlaceStatusQp(placeId, qp);
    }


    /**
     * True only when the current driver has a busy trip, that trip is not currentTripId, and its
     * external status is Paused. With no busy trip the result is false.
     */
    @Override
    public boolean isAnotherTripBusyAndPaused(long currentTripId) {
        TripItem activeTrip;

        DriverFilter driverFilter = getDriverFilter();
        activeTrip = getPlanningDal().getBusyTrip(driverFilter);

        if (activeTrip != null) {
            return activeTrip.getTripId() != currentTripId && activeTrip.getExternalStatus() == PlanningStatus.Paused;
        }

        return false;
    }

    @Override
    public String getPlaceComment(long placeId) {
        return getPlanningDal().getComment(placeId);
    }

    @Override
    public String getPlaceConfig(long placeId) {
        return getPlanningDal().getPlaningConfig(placeId);
    }


    /**
     * Places read with the overview filter for the current drivers. The flag split and sorting
     * match getPlaceListForTrip.
     */
    @Override
    public List<PlaceItem> getPlaceList() {
        List<PlaceItem> lisofplaces = getPlanningDal().getPlaceList(getOverviewFilter());
        if (lisofplaces == null) {
            return null;
        }
        List<PlaceItem> listWithFlagsZero = new ArrayList<>();
        List<PlaceItem> listWithFlagsNotZero = new ArrayList<>();
        List<PlaceItem> listOfitems = new ArrayList<>();

        for (PlaceItem item : lisofplaces) {
            if (item.getTI_Flags() <= 0) {
                listWithFlagsZero.add(item);
            } else {
                listWithFlagsNotZero.add(item);
            }
        }

        listOfitems.addAll(getSortedPlaceList(listWithFlagsZero));
        listOfitems.addAll(getSortedPlaceList(listWithFlagsNotZero));

        return listOfitems;
    }

    /**
     * Returns the DAL's count unchanged. The cascade through child items is done by the DAL.
     */
    @Override
    public int deletePlanningCascaded(long planningId, PlanningLevel level, PlanningChangeOrigin origin) {
        return getPlanningDal().deletePlanningCascaded(planningId, level, origin);
    }

    /**
     * Jobs of one place with the same split rule: TI_Flags at or below zero first, then the rest,
     * each group sorted by getSortedJobList.
     */
    @Override
    public List<JobItem> getJobListForPlace(long place) {
        List<JobItem> lisofJobs = getPlanningDal().getJobListForPlace(place);
        if (lisofJobs == null) {
            return null;
        }
        List<JobItem> listWithFlagsZero = new ArrayList<>();
        List<JobItem> listWithFlagsNotZero = new ArrayList<>();
        List<JobItem> listOfitems = new ArrayList<>();

        for (JobItem item : lisofJobs) {
            if (item.getTI_Flags() <= 0) {
                listWithFlagsZero.add(item);
            } else {
                listWithFlagsNotZero.add(item);
            }
        }

        listOfitems.addAll(getSortedJobList(listWithFlagsZero));
        listOfitems.addAll(getSortedJobList(listWithFlagsNotZero));

        return listOfitems;
    }

    /**
     * Same comparator choice as the other sorts, using the job comparators. The list is sorted in
     * place and returned.
     */
    private List<JobItem> getSortedJobList(List<JobItem> listoJobs) {
        if (listoJobs == null) {
            return null;
        }

        for (JobItem item : listoJobs) {
            if (item.getOrderId() <= 0) {
                Collections.sort(listoJobs, new SortingGroupsOfJobsForSequenceIdNull());
                return listoJobs;
            }
        }

        Collections.sort(listoJobs, new SortingGroupOfJobs());
        return listoJobs;
    }

    /**
     * These NoChildren variants load one level only. The parent walks below use them, because they
     * need nothing but parent ids.
     */
    @Override
    public PlaceItem getPlaceNoChildren(long place) {
        return getPlanningDal().getPlace(place, FEATURE, false);
    }

    @Override
    public JobItem getJobNoChildren(long job) {
        return getPlanningDal().getJob(job, FEATURE, false);
    }


    /**
     * Products for the given jobs, split and sorted like getProductList. Returns null when the DAL
     * returns null.
     */
    @Override
    public List<ProductItem> getAllJobProducts(List<JobItem> jobItems) {
        List<ProductItem> lisofprooducts = getPlanningDal().getAllJobProducts(jobItems);
        if (lisofprooducts == null) {
            return null;
        }
        List<ProductItem> listWithFlagsZero = new ArrayList<>();
        List<ProductItem> listWithFlagsNotZero = new ArrayList<>();
        List<ProductItem> listOfitems = new ArrayList<>();

        for (ProductItem item : lisofprooducts) {
            if (item.getTI_Flags() <= 0) {
                listWithFlagsZero.add(item);
            } else {
                listWithFlagsNotZero.add(item);
            }
        }


        listOfitems.addAll(getSortedproductList(listWithFlagsZero));
        listOfitems.addAll(getSortedproductList(listWithFlagsNotZero));
        return listOfitems;
    }


    @Override
    public int getOrderIdOfPlanningItem(Long planningId) {
        return getPlanningDal().getOrderIdOfPlanningItem(planningId);
    }

    /**
     * Places read with the overview filter through the DAL's without-parent query, then split and
     * sorted like the other place lists.
     */
    @Override
    public List<PlaceItem> getPlaceListWithoutParent() {
        List<PlaceItem> lisofplaces = getPlanningDal().getPlaceListWithoutParent(getOverviewFilter());
        if (lisofplaces == null) {
            return null;
        }
        List<PlaceItem> listWithFlagsZero = new ArrayList<>();
        List<PlaceItem> listWithFlagsNotZero = new ArrayList<>();
        List<PlaceItem> listOfitems = new ArrayList<>();

        for (PlaceItem item : lisofplaces) {
            if (item.getTI_Flags() <= 0) {
                listWithFlagsZero.add(item);
            } else {
                listWithFlagsNotZero.add(item);
            }
        }

        listOfitems.addAll(getSortedPlaceList(listWithFlagsZero));
        listOfitems.addAll(getSortedPlaceList(listWithFlagsNotZero));

        return listOfitems;

    }

    @Override
    public void updateServerTransferId(long planningId, long serverTransferId, PlanningChangeOrigin origin) {
        getPlanningDal().updateServerTransferId(planningId, serverTransferId, origin);
    }

    @Override
    public boolean updateServerStatus(long serverTransferId, long serverTimeStamp, int serverStatusCode, int serverStatusQp, PlanningChangeOrigin origin) {
        return getPlanningDal().updateServerStatus(serverTransferId, serverTimeStamp, serverStatusCode, serverStatusQp, origin);
    }


    @Override
    public void cleanPlanningDatabase() {
        getPlanningDal().cleanPlanningDatabase();

    }

    /**
     * A zero for either id returns false and makes no DAL call. Otherwise the DAL update runs and
     * true is returned, because the DAL method here reports no result.
     */
    @Override
    public boolean updateServerPlanningId(long tempPlanningId, long serverPlanningId) {
        if (tempPlanningId == 0 || serverPlanningId == 0) {
            return false;
        }
        getPlanningDal().updateServerPlanningId(tempPlanningId, serverPlanningId);
        return true;
    }

    @Override
    public void deleteDatabase() {
        getPlanningDal().deleteDatabase();
    }

    @Override
    public long getFlags(PlanningLevel planningLevel, long planningId, long defaultFlags) {
        return getPlanningDal().getFlags(planningLevel, planningId, defaultFlags, FEATURE);
    }

    @Override
    public PlanningIdsBean getPlanningIds(PlanningLevel planningLevel, Long planningId) {
        return getPlanningDal().getPlanningIds(planningLevel, planningId);
    }

    @Override
    public PlaceItem getActivePlaceByStartedStatuses() {
        return getPlanningDal().getActivePlaceByStartedStatuses();
    }


    /**
     * True as soon as one place of the trip has an external status that is not final. A trip with
     * no places gives false.
     */
    @Override
    public boolean tripHasUnfinishedPlaces(long tripId) {
        List<PlaceItem> places = getPlanningDal().getPlaceListForTrip(tripId, FEATURE);
        for (PlaceItem place : places) {
            if (!PlanningStatus.isFinalState(place.getExternalStatus())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same as isAnotherTripBusyAndPaused without the Paused condition: any busy trip of the
     * current drivers with a different id counts.
     */
    @Override
    public boolean isAnotherTripBusy(long currentTripId) {
        TripItem activeTrip;

        DriverFilter driverFilter = getDriverFilter();
        activeTrip = getPlanningDal().getBusyTrip(driverFilter);

        if (activeTrip != null) {
            return activeTrip.getTripId() != currentTripId;
        }

        return false;
    }

    @Override
    public TripItem getBusyTrip() {
        DriverFilter driverFilter = getDriverFilter();
        return getPlanningDal().getBusyTrip(driverFilter);
    }

    @Override
    public PlaceItem getBusyPlace() {
        DriverFilter driverFilter = getDriverFilter();
        return getPlanningDal().getBusyPlace(driverFilter);
    }

    /**
     * Differs from getBusyPlace only in passing null instead of the current driver filter.
     */
    @Override
    public PlaceItem getBusyPlaceForAnyDriver() {
        return getPlanningDal().getBusyPlace(null);
    }

    @Override
    public boolean isPlanningsItemPartOfPlace(long planningId, long placeId) {
        return getPlanningDal().isPlanningsItemPartOfPlace(planningId, placeId);
    }

    @Override
    public TripItem getTripByExternalId(String externalTripId) {
        return getPlanningDal().getTripByExternalId(externalTripId);
    }

    @Override
    public PlaceItem getPlaceByExternalId(String externalPlaceId) {
        return getPlanningDal().getPlaceByExternalId(externalPlaceId);
    }


    /**
     * The context must not be null. This write goes through the PlanningEntryDAL singleton rather
     * than the planning DAL.
     */
    @Override
    public void setCustomerPresence(PlanningContext context, SignaturePresence presence) {
        PlanningLevel planningLevel = context.getPlanningLevel();
        PlanningEntryDAL.getInstance().setSignaturePresenceOrCustomerNotPresent(planningLevel, context.getPlanningId(),
                presence);
    }

    /**
     * Always returns a new list that the caller may change. A TRIP context throws
     * UnsupportedOperationException carrying the level name.
     */
    @Override
    public List<ProductItem> getProductChildren(PlanningContext context) {
        List<ProductItem> productList = new ArrayList<>();
        switch (context.getPlanningLevel()) {
            case TRIP:
                throw new UnsupportedOperationException(context.getPlanningLevel().name());
            case PLACE: {
                // A place that has jobs contributes the products of those jobs, and its own
                // product list is read only when its job list is null or empty. Example: a place
                // with two jobs of 3 and 0 products yields 3 products, even if the place lists
                // products of its own.
                PlaceItem place = getPlace(context.getPlanningId());
                if (place != null && place.getJobList() != null && !place.getJobList().isEmpty()) {
                    for (JobItem job : place.getJobList()) {
                        if (job.getProductList() != null && !job.getProductList().isEmpty()) {
                            productList.addAll(job.getProductList());
                        }
                    }
                } else if (place != null && place.getProductList() != null) {
                    productList.addAll(place.getProductList());
                }
                break;
            }
            case JOB: {
                JobItem job = getJob(context.getPlanningId());
                if (job != null && job.getProductList() != null) {
                    productList.addAll(job.getProductList());
                }
                break;
            }
            case PRODUCT:
                //has no children
                break;
        }
        return productList;
    }

    /**
     * Resolves the item at the target level, then builds a fresh context from that item's id and
     * level. The caller's action context is copied across so the action continues at the new
     * level. Returns null when the context is null or nothing is found.
     */
    @Override
    public PlanningContext getPlanningContextByPlanningLevel(PlanningContext context, PlanningLevel targetLevel) {
        if (context == null) {
            return null;
        }
        PlanningItemBase targetPlanningItem = getPlanningItemByPlanningLevel(context, targetLevel);
        if (targetPlanningItem == null) {
            return null;
        }
        PlanningContext targetPlanningContext = new PlanningContext(targetPlanningItem.getPlanningId(),
                targetPlanningItem.getPlanningLevel());
        targetPlanningContext.setActionContext(context.getActionContext());
        return targetPlanningContext;
    }

    /**
     * Sends each target level to its own parent walk. A product target only resolves from a
     * product context, and it is the same product. Any null result, whether from a level mismatch
     * such as a job asked from a trip or from a missing row, is logged at the always level before
     * null is returned.
     */
    @Override
    public PlanningItemBase getPlanningItemByPlanningLevel(PlanningContext context, PlanningLevel targetLevel) {
        if (context == null) {
            return null;
        }
        PlanningItemBase targetItem = null;

        if (targetLevel == PlanningLevel.TRIP) {
            targetItem = getTripItem(context);
        } else if (targetLevel == PlanningLevel.PLACE) {
            targetItem = getPlaceItem(context);
        } else if (targetLevel == PlanningLevel.JOB) {
            targetItem = getJobItem(context);
        } else if (targetLevel == PlanningLevel.PRODUCT && context.getPlanningLevel() == PlanningLevel.PRODUCT) {
            //a product can only be resolved from a product context
            targetItem = getProduct(context.getPlanningId());
        }
        if (targetItem == null) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Planning structure mismatch: " +
                    "trying to get the " + targetLevel + " planning item for " +
                    context.getPlanningLevel() + " " + context.getPlanningId());
        }
        return targetItem;
    }

    /**
     * Climbs parent ids up to the trip. For a place, the trip is looked up only when the parent id
     * is above zero.
     */
    private TripItem getTripItem(PlanningContext context) {
        TripItem targetItem = null;
        switch (context.getPlanningLevel()) {

            case TRIP:
                targetItem = getTrip(context.getPlanningId());
                break;
            case PLACE: {
                PlaceItem placeItem = getPlaceNoChildren(context.getPlanningId());
                if (placeItem != null && placeItem.getParentId() > 0) {
                    targetItem = getTrip(placeItem.getParentId());
                }
                break;
            }
            case JOB: {
                JobItem jobItem = getJobNoChildren(context.getPlanningId());
                if (jobItem != null) {
                    PlaceItem placeItem = getPlaceNoChildren(jobItem.getParentId());
                    if (placeItem != null) {
                        targetItem = getTrip(placeItem.getParentId());
                    }
                }
                break;
            }
            // A product's parent id may name a job or a place. The job is tried first; when no job
            // has that id, the same id is used as a place id. Example: parent id 17 with no job 17
            // loads place 17 and then its trip.
            case PRODUCT: {
                ProductItem productItem = getProduct(context.getPlanningId());
                if (productItem != null) {
                    JobItem jobItem = getJobNoChildren(productItem.getParentId());
                    PlaceItem placeItem = jobItem != null ? getPlaceNoChildren(jobItem.getParentId()) : getPlaceNoChildren(productItem.getParentId());
                    if (placeItem != null && placeItem.getParentId() > 0) {
                        targetItem = getTrip(placeItem.getParentId());
                    }
                }
                break;
            }
        }
        return targetItem;
    }

    /**
     * A trip context gives null, since this method only looks at the same level or upward. For a
     * product, the parent is resolved with the same try-job-then-place fallback as getTripItem.
     */
    private PlaceItem getPlaceItem(PlanningContext context) {
        switch (context.getPlanningLevel()) {
            case TRIP:
                return null;
            case PLACE:
                return getPlaceNoChildren(context.getPlanningId());
            case JOB: {
                JobItem jobItem = getJobNoChildren(context.getPlanningId());
                if (jobItem != null) {
                    return getPlaceNoChildren(jobItem.getParentId());
                }
                break;
            }
            case PRODUCT: {
                ProductItem productItem = getProduct(context.getPlanningId());
                if (productItem != null) {
                    JobItem jobItem = getJobNoChildren(productItem.getParentId());
                    return jobItem != null ? getPlaceNoChildren(jobItem.getParentId()) : getPlaceNoChildren(productItem.getParentId());
                }
                break;
            }
        }
        return null;
    }

    /**
     * Only job and product contexts can yield a job; trip and place contexts fall to the default
     * and give null. For a product, the parent is tried only as a job, with no place fallback.
     */
    private JobItem getJobItem(PlanningContext context) {
        JobItem targetItem;
        switch (context.getPlanningLevel()) {
            case JOB:
                targetItem = getJobNoChildren(context.getPlanningId());
                break;
            case PRODUCT: {
                ProductItem productItem = getProduct(context.getPlanningId());
                if (productItem != null) {
                    targetItem = getJobNoChildren(productItem.getParentId());
                } else {
                    targetItem = null;
                }
                break;
            }
            default:
                targetItem = null;
                break;
        }
        return targetItem;
    }

    /**
     * Calls with any level other than PLACE are ignored without a message.
     */
    @Override
    public void setQuestionPathCompleted(long placeId, PlanningLevel planningLevel, boolean questionPathCompleted) {
        //only for place level
        if (planningLevel == PlanningLevel.PLACE) {
            getPlanningDal().setQuestionPathCompleted(placeId, planningLevel, questionPathCompleted);
        }
    }

    /**
     * Calls the DAL singleton directly, with level and id in the DAL's order, and returns its int
     * result unchanged.
     */
    @Override
    public int updatePlanningStatus(long planningId, PlanningLevel planningLevel, PlanningStatus planningStatus) {
        return PlanningDAL.getInstance().updatePlanningStatus(planningLevel, planningId, planningStatus);
    }

    @Override
    public void handlePlanningTransferProcessed(long planningId, boolean processed) {
        // Resolving the Lazy here may create the communication target. The final null argument is
        // passed through as the sender expects.
        planningCommunication.get().sendPlanningTransferProcessed(planningId, processed, null);
    }

    @Override
    public TripItem getTripItem(long tripId, PlanningIdOrigin planningIdOrigin) {
        // The cast assumes the DAL returns a TripItem for a TRIP lookup. A null result passes the
        // cast and comes back as null.
        PlanningItemBase item = getPlanningDal().getPlanningItemById(tripId, planningIdOrigin, PlanningLevel.TRIP);
        return (TripItem) item;

    }

    /**
     * Interprets the id through planningIdOrigin and searches trip, place, job, then product,
     * returning the first hit, the same order as the long/boolean overload.
     */
    @Override
    public PlanningItemBase getPlanningItem(long planningId, PlanningIdOrigin planningIdOrigin) {
        PlanningItemBase item = getTripItem(planningId, planningIdOrigin);
        if (item != null) {
            return item;
        }

        item = getPlanningDal().getPlanningItemById(planningId, planningIdOrigin, PlanningLevel.PLACE);
        if (item != null) {
            return item;
        }

        item = getPlanningDal().getPlanningItemById(planningId, planningIdOrigin, PlanningLevel.JOB);
        if (item != null) {
            return item;
        }

        return getPlanningDal().getPlanningItemById(planningId, planningIdOrigin, PlanningLevel.PRODUCT);
    }


    @Override
    public void updatePlanningItem(PlanningItemBase planningItem, PlanningChangeOrigin origin) {
        // The anonymous visitor puts the item into the list of a fresh change set that matches its
        // runtime type. A single item then takes the same insert path as a bulk change set.
        final PlanningChanges planningChanges = new PlanningChanges();
        planningItem.accept(new PlanningItemVisitor() {
            @Override
            public void visit(TripItem tripItem) {
                planningChanges.getTripList().add(tripItem);
            }

            @Override
            public void visit(PlaceItem placeItem) {
                planningChanges.getPlaceList().add(placeItem);
            }

            @Override
            public void visit(JobItem jobItem) {
                planningChanges.getJobList().add(jobItem);
            }

            @Override
            public void visit(ProductItem productItem) {
                planningChanges.getProductList().add(productItem);
            }
        });
        getPlanningDal().insertPlanningInformation(planningChanges, FEATURE, origin);
    }

    /**
     * Returns the DAL singleton and is called anew each time it is needed.
     */
    private IPlanningDAL getPlanningDal() {
        return PlanningDAL.getInstance();
    }

    /**
     * Overview filter: FEATURE, true, the current drivers, and the Finished and Canceled statuses.
     * How the DAL applies that status list is decided by the filter and DAL code.
     */
    private PlanningFilter getOverviewFilter() {
        List<PlanningStatus> statuses = Arrays.asList(PlanningStatus.Finished, PlanningStatus.Canceled);
        return new PlanningFilter(FEATURE, true, getDriverFilter(), statuses);
    }

    /**
     * Identical to the overview filter except that the status list is empty.
     */
    private PlanningFilter getAllPlanningStatesFilter() {
        return new PlanningFilter(FEATURE, true, getDriverFilter(), new ArrayList<>());
    }

    /**
     * Reads driver and co-driver ids at call time, so each query uses whoever is logged in now.
     */
    private DriverFilter getDriverFilter() {
        long driverId = driverController.getDriverId();
        long coDriverId = driverController.getCoDriverId();
        return new DriverFilter(driverId, coDriverId);
    }

    /**
     * An empty or null list returns an empty list with no DAL call. Trips are fetched for all ids,
     * and each later level is queried, again with the full id list, only while the number of items
     * collected differs from the number of ids. Example: 3 ids with 2 trips found lead to a place
     * query for all 3 ids. Once the count matches, the lower levels are skipped.
     */
    @Override
    public List<PlanningItemBase> getPlanningItems(List<Long> planningContextList) {
        List<PlanningItemBase> itemList = new ArrayList<>();
        if (planningContextList == null || planningContextList.isEmpty()) {
            return itemList;
        }

        List<TripItem> trips = getPlanningDal().getTrips(planningContextList);
        itemList.addAll(trips);

        if (itemList.size() != planningContextList.size()) {
            List<PlaceItem> places = getPlanningDal().getPlaces(planningContextList);
            itemList.addAll(places);
        }

        if (itemList.size() != planningContextList.size()) {
            List<JobItem> jobs = getPlanningDal().getJobs(planningContextList);
            itemList.addAll(jobs);
        }

        if (itemList.size() != planningContextList.size()) {
            List<ProductItem> products = getPlanningDal().getProducts(planningContextList);
            itemList.addAll(products);
        }

        return itemList;
    }

    /**
     * Finds the item by the four-level search and compares the id first with the server planning
     * id, then with the mobile planning id. Example: id 500 on an item whose server id is 500
     * gives SERVER even if the mobile id is also 500. An unknown id, or one matching neither
     * field, gives NONE.
     */
    @Override
    public PlanningIdOrigin getPlanningIdOrigin(long planningId) {
        PlanningItemBase planningItemBase = getPlanningItem(planningId, false);
        if (planningItemBase == null) {
            return PlanningIdOrigin.NONE;
        }
        if (planningId == planningItemBase.getServerPlanningId()) {
            return PlanningIdOrigin.SERVER;
        } else if (planningId == planningItemBase.getMobilePlanningId()) {
            return PlanningIdOrigin.VEHICLE;
        } else {
            return PlanningIdOrigin.NONE;
        }
    }

    /**
     * Returns the DAL's result for the timestamp update without change.
     */
    @Override
    public boolean updateLastUpdateTimeStamp(PlanningLevel planningLevel, long planningId) {
        return getPlanningDal().updateLastUpdateTimeStamp(planningLevel, planningId);
    }

}
