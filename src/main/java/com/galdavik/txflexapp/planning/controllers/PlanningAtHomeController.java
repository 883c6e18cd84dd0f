/*
 * Fetches, stores and serves the "AtHome" planning for a customer: a request goes out through
 * PlanningCommunicationTarget, the result comes back through insertPlanningInformation and
 * notifyPlanningAtHomeError, and the list getters read it back from PlanningDAL. Every list getter
 * splits its rows into items with TI_Flags <= 0 and the rest, then sorts each part with one of two
 * comparators chosen by order id. The request-in-progress flag, its timestamp and the sync result
 * are static, so all instances share them. A request sets the flag, and the error notification or
 * a transport failure clears it.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.controllers.ControllerBase;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.domainModel.Customer;
import com.galdavik.txflexapp.events.PlanningAtHomeEvent;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningFilter;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfPlaces;
import com.galdavik.txflexapp.planning.models.domain.SortingGroupOfPlacesForSequenceIdNull;
import com.galdavik.txflexapp.planning.models.domain.SortingTripGroups;
import com.galdavik.txflexapp.planning.models.domain.SortingTripGroupsForSequenceIdNull;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.MainThreadEventBus;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.Lazy;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public final class PlanningAtHomeController extends ControllerBase implements IPlanningAtHomeController {
	private static final String TAG = PlanningAtHomeController.class.getSimpleName();

	/**
	 * Feature key passed to every PlanningDAL and status call, so this controller only reads and
	 * writes the at-home planning data.
	 */
	private static final String FEATURE = "AtHome";

	//this field indicates if a planning at home request is still running
	private static boolean isPlanningRequestInProgress = false;
	/**
	 * Wall-clock millis of the last change to isPlanningRequestInProgress, whether it was set or
	 * cleared; 0 until the first change.
	 */
	private static long  isPlanningRequestInProgressTimestamp = 0;

	//is set on request and error true/false
	private static boolean planningCorrect;

	/**
	 * Lazy, so the communication target is only obtained when a request or a status update is
	 * first sent.
	 */
	private final Lazy<PlanningCommunicationTarget> planningCommunication;
	private final IPlanningController planningController;

	@Inject
	public PlanningAtHomeController(Lazy<PlanningCommunicationTarget> planningCommunication, IPlanningController planningController){
		this.planningCommunication = planningCommunication;
		this.planningController = planningController;
	}

	/**
	 * Marks the request as running before sending, so the flag and timestamp are already set if
	 * the callback fires at once; customer must be non-null because its fields are read right
	 * away.
	 */
	@Override
	public void initGetPlanningAtHomeRequest(Customer customer){
		setPlanningRequestInProgress(true);

		planningCommunication.get().sendPlanningAtHomeRequest(
			customer.getCustId(),
			customer.getCardType(),
			customer.getDriver(),
			customer.getCountry(),
			getPlanningRequestCallback()
		);
		// Set after the send returns; a later notifyPlanningAtHomeError with a non-null error
		// turns it back to false.
		planningCorrect = true;
	}

	/**
	 * Returns null only when the DAL does; otherwise a new list with every TI_Flags <= 0 item
	 * before every positive one, each part sorted on its own, e.g. flags [5, 0, -1] give [0, -1]
	 * sorted followed by [5].
	 */
	@Override
	public List<PlaceItem> getPlaceList()
	{
		List<PlaceItem> placeList = PlanningDAL.getInstance().getPlaceList(getOverviewFilter());
		
		if (placeList == null) {
			return null;
		}
		List<PlaceItem> hasTIFlagEqualOrHigherThanZero = new ArrayList<PlaceItem>();
		List<PlaceItem> hasTIFlagEqual99 = new ArrayList<PlaceItem>();
		List<PlaceItem> finalList = new ArrayList<PlaceItem>();
		for (PlaceItem tmpPlaceItem : placeList) {
			if (tmpPlaceItem.getTI_Flags() <= 0) {
				hasTIFlagEqualOrHigherThanZero.add(tmpPlaceItem);
			} else {
				hasTIFlagEqual99.add(tmpPlaceItem);
			}
		}
		// Concatenation order is what keeps the TI_Flags <= 0 group ahead of the other group in
		// the result.
		finalList.addAll(getSortedPlaceList(hasTIFlagEqualOrHigherThanZero));
		finalList.addAll(getSortedPlaceList(hasTIFlagEqual99));
		return finalList;


	}

	/**
	 * Marks a place or trip as read and reports it to the server, unless the id matches the busy
	 * place or busy trip, which keeps its busy status; other levels never match and go straight to
	 * the DAL.
	 */
	@Override
	public void checkIfAlreadyRead(PlanningLevel planningLevel, long planningId){

		//Check if the the last event received was from the last used product
		//In that case we should keep the status to busy
		boolean alreadyReadPlanning = false;

		// A null busy item is treated as no match, so the update goes ahead.
		if (planningLevel == PlanningLevel.PLACE) {
			PlaceItem busyPlace = planningController.getBusyPlace();

			if (busyPlace != null) {
				if (busyPlace.getPlaceId() == planningId) {
					alreadyReadPlanning = true;
				}
			}
		}

		if (planningLevel == PlanningLevel.TRIP) {
			TripItem busyTrip = planningController.getBusyTrip();

			if (busyTrip != null) {
				if (busyTrip.getTripId() == planningId) {
					alreadyReadPlanning = true;
				}
			}
		}

		if (alreadyReadPlanning){
			return;
		}

		Log.v(TAG, "checkIfAlreadyRead level " + planningLevel + " for id " + planningId);

		// The server is only told when the DAL reports that it changed the status, so repeated
		// calls for an already read item send nothing.
		if (PlanningDAL.getInstance().updatePlanningStatusToRead(planningLevel, planningId, FEATURE)) {

			Log.d(TAG, "checkIfAlreadyRead field updated, send message to server !");

			// The status carries Utility.absoluteValue(planningId), while the
			// PlanningStatusChangeInfo below keeps the raw planningId.
			DevicePlanningStatus devicePlanningStatus = new DevicePlanningStatus(Utility.absoluteValue(planningId), planningLevel, PlanningStatus.ReadByDriver.getValue(), TimeUtility.getSecondsSince2000Synced());

			PlanningStatusChangeInfo planningStatusChangeInfo = new PlanningStatusChangeInfo(planningId, planningLevel);
			planningStatusChangeInfo.setNewStatus(devicePlanningStatus);
			planningStatusChangeInfo.setStatusChanged(true);

			// Sent with a null callback, so no success or failure handling happens for this
			// update.
			planningCommunication.get().sendPlanningStatusUpdate(planningStatusChangeInfo, FEATURE, null);

		}
	}

	/**
	 * Same partition and ordering as getPlaceList, applied to trips: TI_Flags <= 0 first, then the
	 * rest, each sorted, or null when the DAL returns null.
	 */
	@Override
	public List<TripItem> getTripList()
	{
		List<TripItem> tripList = PlanningDAL.getInstance().getTripList(getOverviewFilter());

		if (tripList == null) {
			return null;
		}
		
		List<TripItem> hasTIFlagEqualOrHigherThanZero = new ArrayList<TripItem>();
		List<TripItem> hasTIFlagEqual99 = new ArrayList<TripItem>();
		List<TripItem> finalList = new ArrayList<TripItem>();
		
		for (TripItem tmpJourneyItem : tripList)
		{
			if (tmpJourneyItem.getTI_Flags() <= 0)
				hasTIFlagEqualOrHigherThanZero.add(tmpJourneyItem);
			else
				hasTIFlagEqual99.add(tmpJourneyItem);
		}

	
		finalList.addAll(sortedListOfTripItems(hasTIFlagEqualOrHigherThanZero));
		finalList.addAll(sortedListOfTripItems(hasTIFlagEqual99));
		return finalList;
	}

	/**
	 * Sorts the given list in place and returns that same list; if any item has order id <= 0 the
	 * whole list uses SortingTripGroupsForSequenceIdNull, otherwise SortingTripGroups. E.g. order
	 * ids [3, 0, 5] pick the first comparator, [3, 1, 5] the second. An empty list is left as is.
	 */
	public List<TripItem> sortedListOfTripItems(List<TripItem> list) {
		if (list == null) {
			return null;
		}
		for (TripItem tripItem : list) {
			if (tripItem.getOrderId() <= 0) {
				Collections.sort(list, new SortingTripGroupsForSequenceIdNull());
				return list;
			}
		}
		Collections.sort(list, new SortingTripGroups());
		return list;
	}

	/**
	 * Place version of sortedListOfTripItems: sorts in place, and one order id <= 0 anywhere
	 * switches the whole list to SortingGroupOfPlacesForSequenceIdNull.
	 */
	private List<PlaceItem> getSortedPlaceList(List<PlaceItem> list) {
		if (list == null) {
			return null;
		}
		for (PlaceItem placeItem : list) {
			if (placeItem.getOrderId() <= 0) {
				Collections.sort(list, new SortingGroupOfPlacesForSequenceIdNull());
				return list;
			}
		}
		Collections.sort(list, new SortingGroupOfPlaces());
		return list;
	}

	/**
	 * Same partition and sort as getPlaceList, over the DAL rows returned by
	 * getPlaceListWithoutParent with the overview filter.
	 */
	@Override
	public List<PlaceItem> getPlaceListWithoutParent()
	{
		List<PlaceItem> placeListAtTripLevel = PlanningDAL.getInstance().getPlaceListWithoutParent(getOverviewFilter());
		if (placeListAtTripLevel == null) {
			return null;
		}
		List<PlaceItem> hasTIFlagEqualOrHigherThanZero = new ArrayList<PlaceItem>();
		List<PlaceItem> hasTIFlagEqual99 = new ArrayList<PlaceItem>();
		List<PlaceItem> finalList = new ArrayList<PlaceItem>();
		for (PlaceItem tmpPlaceItem : placeListAtTripLevel) {
			if (tmpPlaceItem.getTI_Flags() <= 0) {
				hasTIFlagEqualOrHigherThanZero.add(tmpPlaceItem);
			} else {
				hasTIFlagEqual99.add(tmpPlaceItem);
			}
		}
		finalList.addAll(getSortedPlaceList(hasTIFlagEqualOrHigherThanZero));
		finalList.addAll(getSortedPlaceList(hasTIFlagEqual99));
		return finalList;

	}

	/**
	 * Places of one trip, read with only the feature key and not the overview filter, then
	 * partitioned and sorted like getPlaceList.
	 */
	@Override
	public List<PlaceItem> getPlaceListForTrip(long tripId)
	{
		List<PlaceItem> placeList = PlanningDAL.getInstance().getPlaceListForTrip(tripId, FEATURE);
		if (placeList == null) {
			return null;
		}
		List<PlaceItem> hasTIFlagEqualOrHigherThanZero = new ArrayList<PlaceItem>();
		List<PlaceItem> hasTIFlagEqual99 = new ArrayList<PlaceItem>();
		List<PlaceItem> finalList = new ArrayList<PlaceItem>();


		for (PlaceItem tmpPlaceItem : placeList) {
			if (tmpPlaceItem.getTI_Flags() <= 0)
				hasTIFlagEqualOrHigherThanZero.add(tmpPlaceItem);
			else
				hasTIFlagEqual99.add(tmpPlaceItem);
		}
		finalList.addAll(getSortedPlaceList(hasTIFlagEqualOrHigherThanZero));
		finalList.addAll(getSortedPlaceList(hasTIFlagEqual99));
		return finalList;
	}

	/**
	 * Replaces the stored at-home planning instead of merging into it. The refresh event is only
	 * posted when none is pending, so a burst of inserts queues one overview refresh.
	 */
	@Override
	public void insertPlanningInformation(PlanningChanges planningChanges) {

		// Cleared before the insert; reversing the order would wipe the data just written.
		PlanningDAL.getInstance().cleanAtHomePlanningTables();
		PlanningDAL.getInstance().insertPlanningInformation(planningChanges, FEATURE, PlanningChangeOrigin.DirectComm);

		//Check if there is already an event waiting..
		if (!UpdateUiEventBusWrapper.getInstance().hasEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH)) {
			Log.d(TAG, "Requesting driverchange so update planningoverview");
			UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
		} else {
			Log.d(TAG, "There is still a request for ui update pending");
		}
	}



	/**
	 * A null error marks the planning as synced. A non-null one marks it unsynced, posts a
	 * PlanningAtHomeEvent on the main thread for the popup and always posts a refresh, even if one
	 * is already pending.
	 */
	@Override
	public void notifyPlanningAtHomeError(com.galdavik.txflexapp.core.communication.rest.Error error) {

		if (error == null) {
			//no error, planning correct
			planningCorrect = true;
		} else {
			planningCorrect = false;

			// there's an error, show the error popup
			MainThreadEventBus.getInstance().postOnMainThread(new PlanningAtHomeEvent(error));
			//refresh the GUI
			UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
		}

		// Runs on both branches, so any notification ends the running request.
		setPlanningRequestInProgress(false);
	}


	public static boolean isPlanningRequestInProgress() {
		return isPlanningRequestInProgress;
	}

	/**
	 * Lets callers tell how long the flag has held its current value by comparing this to
	 * System.currentTimeMillis().
	 */
	public static long getIsPlanningRequestInProgressTimestamp() {
		return isPlanningRequestInProgressTimestamp;
	}

	/**
	 * Writes the static flag, so the value is visible to every instance and to the static getters.
	 */
	@Override
	public void setPlanningRequestInProgress(boolean planningRequestInProgress){
		isPlanningRequestInProgress = planningRequestInProgress;
		isPlanningRequestInProgressTimestamp = System.currentTimeMillis();
	}

	@Override
	public ICommunicationCallback getPlanningRequestCallback(){
		return new ICommunicationCallback() {

			@Override
			public void onSuccess(Communication permission, BigInteger transactionId) {
			}

			@Override
			public boolean onFailure(Communication permission, BigInteger transactionId) {
				//The request is no longer running after a failure
				PlanningAtHomeController.this.setPlanningRequestInProgress(false);
				// Returns true after clearing the flag.
				return true;
			}
		};
	}

	/**
	 * Return true if planning is correctly synced, else false
	 */
	@Override
	public boolean getPlanningSynced(){
		// Static value written by initGetPlanningAtHomeRequest and notifyPlanningAtHomeError; it
		// keeps its default false until one of them runs.
		return planningCorrect;
	}

	/**
	 * Empties the at-home tables and asks for an overview refresh unless one is already queued.
	 */
	@Override
	public void cleanDatabase() {
		PlanningDAL.getInstance().cleanAtHomePlanningTables();
		if (!UpdateUiEventBusWrapper.getInstance().hasEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH)) {
			UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
		}		
	}

	@Override
	public TripItem getTrip(long tripId) {
		return PlanningDAL.getInstance().getTrip(tripId, FEATURE, false);
	}

	/**
	 * Unlike getTrip, which passes false, places and jobs are read with true as the third
	 * argument.
	 */
	@Override
	public PlaceItem getPlace(long placeId) {
		return PlanningDAL.getInstance().getPlace(placeId, FEATURE, true);
	}

	@Override
	public JobItem getJob(long jobId) {
		return PlanningDAL.getInstance().getJob(jobId, FEATURE, true);
	}

	@Override
	public ProductItem getProduct(long planningId) {
		return PlanningDAL.getInstance().getProduct(planningId, FEATURE);
	}

	/**
	 * Same DAL call as getJob but with false as the third argument.
	 */
	@Override
	public JobItem getJobNoChildren(long jobId) {
		return PlanningDAL.getInstance().getJob(jobId, FEATURE, false);
	}

	//Get filter for various get* calls
	private PlanningFilter getOverviewFilter() {
		// Built anew on each call; rows with Finished or Canceled status are kept out of the
		// overview lists.
		List<PlanningStatus> excludedStatuses = Arrays.asList(PlanningStatus.Finished, PlanningStatus.Canceled);
		return new PlanningFilter(FEATURE, true, null, excludedStatuses);
	}

}
