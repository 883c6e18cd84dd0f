/*
 * Reads the stored planning from PlanningRepository and flattens it into one list of PlanningInfo
 * records for a caller: trips first, then places, then jobs, then products. call() runs
 * getPlanningTrip() and hands the list to the IGetPlanningCallback's onSuccess, returning null
 * itself. Places are read before jobs and products because their internal ids are the keys used to
 * fetch both lower levels, so a job or product not reachable from a place returned by
 * getItemsSnapshot() is left out. Each level's records are also written to the TPI log after the
 * list is assembled.
 */
package com.galdavik.txflexapp.tpi;

import app.instructionset.InstructionSetService;

import android.content.Context;
import android.util.Log;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IGetPlanningCallback;
import com.galdavik.txflexapp.tpi.dto.JobPlanningInfo;
import com.galdavik.txflexapp.tpi.dto.PlacePlanningInfo;
import com.galdavik.txflexapp.tpi.dto.PlanningInfo;
import com.galdavik.txflexapp.tpi.dto.ProductPlanningInfo;
import com.galdavik.txflexapp.tpi.dto.TripPlanningInfo;
import com.galdavik.txflexapp.tpi.enums.TpiPlanningLevel;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;
import com.galdavik.txflexapp.tpi.helper.TpiPlanningStatusHelper;

import java.util.ArrayList;
import java.util.List;

import app.planning2.PlanningRepository;

import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.ProductItem;
import app.pallet.Trip;

import app.codes.ActionType;

import app.controller.TrackingStore;

/**
 * To get planning hierarchy: trips, places, jobs and products
 */
public class GetPlanningCallable extends BaseCallable {
    /**
     * The log tag and the label fragments below are concatenated into the per-record TPI log lines
     * in getPlanningTrip(); the shared fragments keep the common fields in the same order for all
     * four record kinds.
     */
    private static final String TAG = "GetPlanning: ";
    private static final String PLANNING_INTERNAL_ID_TEXT = " PlanningInternalId :";
    private static final String COMMENT_TEXT = " Comment: ";
    private static final String NAME_TEXT = " Name: ";
    private static final String STATUS_TIME_TEXT = " StatusTime: ";
    private static final String STATUS_TEXT = " Status: ";
    private static final String LEVEL_TEXT = " Level: ";
    private static final String ORDER_TEXT = " Order :";
    /**
     * Source of every trip, place, job and product read here; apart from instructionsetController
     * for place activity names, it is the only collaborator the getAll methods query.
     */
    private PlanningRepository planningController;
    /**
     * Kept alongside the copy passed to BaseCallable; in this class it is only used by the
     * constructor's debug log.
     */
    private final IControllerInterface iControllerInterface;
    private final IGetPlanningCallback iGetPlanningCallback;
    /**
     * Resolves a place's planned action id to display text in getAllPlaces().
     */
    private final InstructionSetService instructionsetController;

    /**
     * The context, controller interface and tracking store go to BaseCallable; the repository,
     * instruction set service and callback are kept for call().
     */
    public GetPlanningCallable(Context appCpntext, IControllerInterface iControllerInterface, TrackingStore trackingController, PlanningRepository planningController, InstructionSetService instructionSetCtrl, IGetPlanningCallback iGetPlanningCallback) {
        super(appCpntext, iControllerInterface, trackingController);
        this.planningController = planningController;
        this.instructionsetController = instructionSetCtrl;
        this.iGetPlanningCallback = iGetPlanningCallback;
        this.iControllerInterface = iControllerInterface;
        Log.d(TAG, "ControllerInterface:- " + iControllerInterface);
    }

    /**
     * Any exception from the repository reads propagates out of call(), and onSuccess is then not
     * invoked; this class makes no onError call.
     */
    @Override
    public Object call() throws Exception {
        iGetPlanningCallback.onSuccess(getPlanningTrip());
        return null;
    }

    /**
     * Gathers the jobs of every given place id in input order and maps each to a JobPlanningInfo,
     * with the parent id taken straight from the job. Status is always the literal "NA" for jobs,
     * unlike trips and places. An empty id list gives an empty result, and a place id given twice
     * yields its jobs twice.
     */
    public List<JobPlanningInfo> getAllJobs(List<Long> lstPlaceId) {
        List<Job> jobList = new ArrayList<>();
        List<JobPlanningInfo> lstJobItmePlanningInfo = new ArrayList<>();
        for (Long item : lstPlaceId) {
            List<Job> lstLocalJob = planningController.getAllItemsForPlace(item);
            jobList.addAll(lstLocalJob);
        }

        for (Job item : jobList) {
            JobPlanningInfo jobItemPlanningInfo = new JobPlanningInfo();
            // External id becomes the public PlanningId and the repository's planning id becomes
            // PlanningInternalId, the same split used at every level.
            jobItemPlanningInfo.setPlanningId(item.getExternalId());
            jobItemPlanningInfo.setPlanningInternalId(item.getPlanningId());
            jobItemPlanningInfo.setLevel(TpiPlanningLevel.JOB.toString());
            jobItemPlanningInfo.setOrder(item.getOrderId());
            jobItemPlanningInfo.setStatus("NA");
            jobItemPlanningInfo.setStatusTime(item.getExternalStatusTime());
            jobItemPlanningInfo.setName(item.getDisplayText());
            jobItemPlanningInfo.setComment(item.getComment());
            jobItemPlanningInfo.setParentPlanningInternalId(item.getParentId());
            lstJobItmePlanningInfo.add(jobItemPlanningInfo);
        }
        return lstJobItmePlanningInfo;
    }

    /**
     * Same per-place collection as getAllJobs(), but it returns the raw Job objects, which
     * getAllProduct() needs to pass to filterItems().
     */
    public List<Job> getAllJobsFromJobitem(List<Long> lstPlaceId) {
        List<Job> jobList = new ArrayList<>();
        for (Long item : lstPlaceId) {
            List<Job> lstLocalJob = planningController.getAllItemsForPlace(item);
            jobList.addAll(lstLocalJob);
        }
        return jobList;
    }

    /**
     * Maps every place in the repository's snapshot to a PlacePlanningInfo; places are not
     * filtered by trip, so the result holds all places whatever their parent.
     */
    public List<PlacePlanningInfo> getAllPlaces() {
        List<PlacePlanningInfo> lstPlacePlanningInfo = new ArrayList<>();
        List<PlaceItem> lstLocalplace = planningController.getItemsSnapshot();
        for (PlaceItem item : lstLocalplace) {
            PlacePlanningInfo placeItemPlanningInfo = new PlacePlanningInfo();
            placeItemPlanningInfo.setPlanningId(item.getExternalId());
            placeItemPlanningInfo.setPlanningInternalId(item.getPlanningId());
            placeItemPlanningInfo.setLevel(TpiPlanningLevel.PLACE.toString());
            placeItemPlanningInfo.setOrder(item.getOrderId());
            // Places and trips translate their external status through TpiPlanningStatusHelper,
            // whereas jobs and products report "NA".
            placeItemPlanningInfo.setStatus(TpiPlanningStatusHelper.getPlanningStatus(item.getExternalStatus()).toString());
            placeItemPlanningInfo.setStatusTime(item.getExternalStatusTime());
            placeItemPlanningInfo.setName(item.getDisplayText());
            placeItemPlanningInfo.setComment(item.getComment());
            placeItemPlanningInfo.setParentPlanningInternalId(item.getParentId());
            placeItemPlanningInfo.setStartExecutionTime(item.getStartExDate());
            placeItemPlanningInfo.setEndExecutionTime(item.getEndExDate());
            // The same planned action id is looked up twice: the flag false fills ActivityName and
            // true fills ActivityEnglishName.
            placeItemPlanningInfo.setActivityName(instructionsetController.getDisplayText(ActionType.ACTION, item.getPlannedActionId(), false));
            placeItemPlanningInfo.setActivityEnglishName(instructionsetController.getDisplayText(ActionType.ACTION, item.getPlannedActionId(), true));
            placeItemPlanningInfo.setLongitude(item.getLongitude());
            placeItemPlanningInfo.setLatitude(item.getLatitude());
            placeItemPlanningInfo.setMaxDuration(item.getMaxDuration());
            lstPlacePlanningInfo.add(placeItemPlanningInfo);
        }
        return lstPlacePlanningInfo;
    }

    /**
     * Products come from two sources, appended in this order: items found directly under each
     * place id via getAllItemsFor(), then whatever filterItems() returns for the jobs of those
     * places. For example, one place with two direct products and one job whose filtered items
     * number three gives five entries, the place's two first.
     */
    public List<ProductPlanningInfo> getAllProduct(List<Long> lstPlaceId) {
        List<ProductItem> lstLocalProduct = new ArrayList<>();
        List<ProductPlanningInfo> lstProductPlanningInfo = new ArrayList<>();
        List<Job> jobList = getAllJobsFromJobitem(lstPlaceId);
        for (Long item : lstPlaceId) {
            List<ProductItem> productItemList = planningController.getAllItemsFor(item);
            lstLocalProduct.addAll(productItemList);
        }
        // filterItems() is skipped when no job exists, so places without jobs contribute only
        // their direct products.
        if (jobList != null && !jobList.isEmpty())
            lstLocalProduct.addAll(planningController.filterItems(jobList));
        for (ProductItem item : lstLocalProduct) {
            ProductPlanningInfo productItemPlanningInfo = new ProductPlanningInfo();
            productItemPlanningInfo.setPlanningId(item.getExternalId());
            productItemPlanningInfo.setPlanningInternalId(item.getPlanningId());
            productItemPlanningInfo.setLevel(TpiPlanningLevel.PRODUCT.toString());
            productItemPlanningInfo.setOrder(item.getOrderId());
            productItemPlanningInfo.setStatus("NA");
            productItemPlanningInfo.setStatusTime(item.getExternalStatusTime());
            productItemPlanningInfo.setName(item.getDisplayText());
            productItemPlanningInfo.setComment(item.getComment());
            productItemPlanningInfo.setParentPlanningInternalId(item.getParentId());
            // ProductType is filled from the item's line index.
            productItemPlanningInfo.setProductType(item.getLineIndex());
            lstProductPlanningInfo.add(productItemPlanningInfo);
        }
        return lstProductPlanningInfo;
    }

    /**
     * Maps every item from getAllPlanningItems() to a TripPlanningInfo; no parent id is set on
     * trips.
     */
    public List<TripPlanningInfo> getAllTrips() {
        List<TripPlanningInfo> lstTripPlanningInfo = new ArrayList<>();
        List<Trip> lstLocalTrip = planningController.getAllPlanningItems();
        for (Trip item : lstLocalTrip) {
            TripPlanningInfo tripPlanningInfo = new TripPlanningInfo();
            tripPlanningInfo.setPlanningId(item.getExternalId());
            tripPlanningInfo.setPlanningInternalId(item.getPlanningId());
            tripPlanningInfo.setLevel(TpiPlanningLevel.TRIP.toString());
            tripPlanningInfo.setOrder(item.getOrderId());
            tripPlanningInfo.setStatus(TpiPlanningStatusHelper.getPlanningStatus(item.getExternalStatus()).toString());
            tripPlanningInfo.setStatusTime(item.getExternalStatusTime());
            tripPlanningInfo.setName(item.getDisplayText());
            tripPlanningInfo.setComment(item.getComment());
            // Trip start and end come from getStartTime() and getEndTime(), while places use their
            // execution dates.
            tripPlanningInfo.setStartExecutionTime(item.getStartTime());
            tripPlanningInfo.setEndExecutionTime(item.getEndTime());
            lstTripPlanningInfo.add(tripPlanningInfo);
        }
        return lstTripPlanningInfo;
    }

    /**
     * Returns the combined list in the order trips, places, jobs, products, so a caller that needs
     * one level must filter by getLevel(). The log loops afterwards run trips, places, products,
     * jobs, so the log order differs from the list order.
     */
    public List<PlanningInfo> getPlanningTrip() {
        List<TripPlanningInfo> tripList = getAllTrips();
        List<PlacePlanningInfo> lstPlaceInfo = getAllPlaces();
        // Collects every place's internal id; both getAllJobs() and getAllProduct() key their
        // lookups on this list, so an empty place list yields no jobs and no products.
        List<Long> placeLType = new ArrayList<>();
        for (PlacePlanningInfo item : lstPlaceInfo)
            placeLType.add(item.getPlanningInternalId());
        List<JobPlanningInfo> jobFinalList = getAllJobs(placeLType);
        List<ProductPlanningInfo> productFinalList = getAllProduct(placeLType);
        List<PlanningInfo> lstPlaningInfoType = new ArrayList<>();
        lstPlaningInfoType.addAll(tripList);
        lstPlaningInfoType.addAll(lstPlaceInfo);
        lstPlaningInfoType.addAll(jobFinalList);
        lstPlaningInfoType.addAll(productFinalList);
        // Logging happens only after the list is complete, one TPI line per record, and does not
        // change the returned value.
        for (TripPlanningInfo item : tripList) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onSuccess," + "Trip :" + "PlanningId: " + item.getPlanningId() + PLANNING_INTERNAL_ID_TEXT + item.getPlanningInternalId() + COMMENT_TEXT + item.getComment() + NAME_TEXT + item.getName() + STATUS_TIME_TEXT + item.getStatusTime() + STATUS_TEXT + item.getStatus() + LEVEL_TEXT + item.getLevel() + ORDER_TEXT + item.getOrder() + " StartExecutionTime : " + item.getStartExecutionTime() + " EndExecutionTime : " + item.getEndExecutionTime());
        }
        for (PlacePlanningInfo item : lstPlaceInfo) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onSuccess," + "Place :" + "PlanningId: " + item.getPlanningId() + PLANNING_INTERNAL_ID_TEXT + item.getPlanningInternalId() + COMMENT_TEXT + item.getComment() + NAME_TEXT + item.getName() + STATUS_TIME_TEXT + item.getStatusTime() + STATUS_TEXT + item.getStatus() + LEVEL_TEXT + item.getLevel() + ORDER_TEXT + item.getOrder() + " StartExecutionTime : " + item.getStartExecutionTime() + " EndExecutionTime : " + item.getEndExecutionTime() + " ParentPlanningInternalId :" + item.getParentPlanningInternalId() + " PlannedActionName :" + item.getActivityName() + " PlannedActionEnglishName :" + item.getActivityEnglishName() + " Longitude :" + item.getLongitude() + " Latitude :" + item.getLatitude() + " MaxDuration :" + item.getMaxDuration());
        }
        for (ProductPlanningInfo item : productFinalList) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onSuccess, " + "Product :" + "PlanningId: " + item.getPlanningId() + PLANNING_INTERNAL_ID_TEXT + item.getPlanningInternalId() + COMMENT_TEXT + item.getComment() + NAME_TEXT + item.getName() + STATUS_TIME_TEXT + item.getStatusTime() + STATUS_TEXT + item.getStatus() + LEVEL_TEXT + item.getLevel() + ORDER_TEXT + item.getOrder() + " ParentPlanningInternalId : " + item.getParentPlanningInternalId() + " ProductType :" + item.getProductType());
        }
        for (JobPlanningInfo item : jobFinalList) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, TAG + "onSuccess, " + "Job :" + "PlanningId:  " + item.getPlanningId() + PLANNING_INTERNAL_ID_TEXT + item.getPlanningInternalId() + COMMENT_TEXT + item.getComment() + NAME_TEXT + item.getName() + STATUS_TIME_TEXT + item.getStatusTime() + STATUS_TEXT + item.getStatus() + LEVEL_TEXT + item.getLevel() + ORDER_TEXT + item.getOrder() + " ParentPlanningInternalId : " + item.getParentPlanningInternalId());
        }
        return lstPlaningInfoType;
    }
}
