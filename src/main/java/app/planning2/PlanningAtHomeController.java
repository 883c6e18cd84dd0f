/*
 * Drives the at-home planning view. sendRequest raises the shared updating flag, sends the request
 * through the lazily resolved PlanningCommunicationTarget and sets ready; the error callback and
 * handleServerResponse lower the flag again, and handleServerResponse also sets ready from whether
 * an error came back. The query methods read trips, places, jobs and products from
 * PlanningDatabase and return lists in which items with a non-positive order field come before the
 * rest, each group sorted separately. markAsRead, clearPendingUpdates and setDriverChange change
 * the database and then notify the server or queue an overview refresh. The updating flag and its
 * timestamp are static, so all controller instances share them.
 */
package app.planning2;

import com.galdavik.txflexapp.domainModel.Customer;
import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import com.galdavik.txflexapp.controllers.ControllerBase;
import app.events.MainThreadEventBus;
import app.events.UiEventQueue;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import app.pallet.Job;
import app.pallet.PlaceComparator;
import app.pallet.PlaceItem;
import app.pallet.PlaceRouteComparator;
import app.pallet.PlanningGroup;
import app.pallet.ProductItem;
import app.pallet.StopComparator;
import app.pallet.StopSequenceComparator;
import app.pallet.Trip;
import app.planning3.PlanningDatabase;
import com.galdavik.txflexapp.planning.models.db.PlanningFilter;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.request.RequestError;
import app.ui.event.ResultHolder;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * At-home planning controller. It reads from PlanningDatabase under the "AtHome" source, queries
 * with the finished and canceled statuses, and submits requests through the server provider.
 */
public final class PlanningAtHomeController extends ControllerBase
        implements AtHomePlanningContract {
    /**
     * Used only by markAsRead, to skip the currently selected place or trip.
     */
    public final PlanningRepository repository;
    /**
     * Shared by all instances; volatile so that readers on other threads see the latest value
     * without locking.
     */
    public static volatile boolean updating;
    /**
     * Wall-clock milliseconds of the last change to updating, set together with it.
     */
    public static volatile long lastUpdateTime;
    /**
     * Must supply a PlanningCommunicationTarget, since each use casts to it; it is first resolved
     * when sendRequest or markAsRead calls get().
     */
    public final dagger.Lazy serverProvider;
    /**
     * Set true once a request has been handed over, and set by handleServerResponse according to
     * whether an error came back.
     */
    public boolean ready;

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public PlanningAtHomeController(dagger.Lazy serverProvider, PlanningRepository repository) {
        this.serverProvider = serverProvider;
        this.repository = repository;
    }

    /**
     * Synchronized on the class so that updating and lastUpdateTime change together; readers still
     * fetch each of them separately, without the lock.
     */
    public static synchronized void setUpdatingState(boolean value) {
        updating = value;
        lastUpdateTime = System.currentTimeMillis();
    }

    public static boolean isUpdating() {
        return updating;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Sets updating before handing the request over, so the flag covers the whole request; the
     * customer id, card type, driver and country are passed as they are, and ready becomes true as
     * soon as the send call returns.
     */
    public void sendRequest(Customer eventCode) {
        setUpdating(true);
        ((PlanningCommunicationTarget) serverProvider.get()).sendPlanningAtHomeRequest(
                eventCode.getCustId(),
                eventCode.getCardType(),
                eventCode.getDriver(),
                eventCode.getCountry(),
                createErrorCallback());
        ready = true;
    }

    /**
     * Defers getAllTrips until subscription, runs it on the io scheduler and emits the single
     * sorted list.
     */
    public io.reactivex.Observable observeAtHomeItems() {
        return io.reactivex.Observable.fromCallable(this::getAllTrips)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Used by getAllTrips, getOverviewItems and getPendingItems; getChildItems builds its own
     * two-argument filter without the status list.
     */
    public final PlanningFilter createAtHomeFilter() {
        List<PlanningStatus> statuses = Arrays.asList(PlanningStatus.FINISHED, PlanningStatus.CANCELED);
        return new PlanningFilter("AtHome", true, null, statuses);
    }

    public Trip findTrip(long id) {
        return PlanningDatabase.getInstance().getTripById(id, "AtHome", false);
    }

    public void setUpdating(boolean isUpdating) {
        setUpdatingState(isUpdating);
    }

    /**
     * Sorts the list in place and returns it: if any place has a sequence of 0 or less, the whole
     * list is ordered with PlaceRouteComparator, otherwise with PlaceComparator. Example:
     * sequences 2, 0 and 5 choose PlaceRouteComparator for all three places. A null list gives an
     * immutable empty list.
     */
    public final List sortPlaces(List places) {
        if (places == null) {
            return Collections.emptyList();
        }
        for (PlaceItem place : (List<PlaceItem>) places) {
            if (place.getSequence() <= 0) {
                Collections.sort(places, new PlaceRouteComparator());
                return places;
            }
        }
        Collections.sort(places, new PlaceComparator());
        return places;
    }

    public PlaceItem findPlace(long id) {
        return PlanningDatabase.getInstance().getPlaceById(id, "AtHome", true);
    }

    /**
     * Trips with a position of 0 or less come first, then the others, and each group is sorted by
     * sortTrips, which chooses its comparator by order id rather than by position. Example:
     * positions 3, 0 and 1 give the trip at 0 first, then the trips at 3 and 1 in comparator
     * order.
     */
    public final List getAllTrips() {
        List<Trip> trips = PlanningDatabase.getInstance().getTrips(createAtHomeFilter());
        if (trips == null) {
            return Collections.emptyList();
        }
        List withoutStop = new ArrayList();
        List withStop = new ArrayList();
        List sorted = new ArrayList();
        for (Trip trip : trips) {
            if (trip.getPosition() <= 0) {
                withoutStop.add(trip);
            } else {
                withStop.add(trip);
            }
        }
        sorted.addAll(sortTrips(withoutStop));
        sorted.addAll(sortTrips(withStop));
        return sorted;
    }

    /**
     * Uses the same scheme as sortPlaces but keyed on order id: any order id of 0 or less sorts
     * the whole list with StopSequenceComparator, otherwise StopComparator is used; the given list
     * is changed and returned.
     */
    public List sortTrips(List trips) {
        if (trips == null) {
            return Collections.emptyList();
        }
        for (Trip trip : (List<Trip>) trips) {
            if (trip.getOrderId() <= 0) {
                Collections.sort(trips, new StopSequenceComparator());
                return trips;
            }
        }
        Collections.sort(trips, new StopComparator());
        return trips;
    }

    /**
     * Same split as getAllTrips: unpositioned places first, then positioned ones.
     */
    public List getChildItems(long tripId) {
        // The trip's places are split by order id, while sortPlaces then chooses its comparator by
        // sequence.
        List places = PlanningDatabase.getInstance().getPlacesForParent(tripId, new PlanningFilter("AtHome", true));
        if (places == null) {
            return Collections.emptyList();
        }
        List withoutStop = new ArrayList();
        List withStop = new ArrayList();
        List sorted = new ArrayList();
        for (PlaceItem place : (List<PlaceItem>) places) {
            if (place.getOrderId() <= 0) {
                withoutStop.add(place);
            } else {
                withStop.add(place);
            }
        }
        sorted.addAll(sortPlaces(withoutStop));
        sorted.addAll(sortPlaces(withStop));
        return sorted;
    }

    public ProductItem getProduct(long productRequest) {
        return PlanningDatabase.getInstance().getProductById(productRequest,"AtHome");
    }

    public void markAsRead(PlanningLevel level, long id) {
        PlaceItem currentPlace;
        Trip trip;
        // The currently selected place or trip is skipped, so no read status is stored or sent for
        // it.
        if (level == PlanningLevel.PLACE && (currentPlace = repository.getCurrentPlace()) != null && currentPlace.getItemId() == id) {
            return;
        }
        if (level == PlanningLevel.TRIP && (trip = repository.getCurrentTrip()) != null && trip.getId() == id) {
            return;
        }
        Log.v("PlanningAtHomeController", "checkIfAlreadyRead level " + level + " for id " + id);
        // A status goes to the server only when the database reports that it changed the read
        // flag, so repeated calls for an already read item send nothing.
        if (!PlanningDatabase.getInstance().markReadByDriver(level, id, "AtHome")) {
            return;
        }
        Log.d("PlanningAtHomeController", "checkIfAlreadyRead field updated, send message to server !");
        long requestTime = TimeUtility.getSecondsSince2000Synced();
        // The status carries the absolute id, the READ_BY_DRIVER value and the synced
        // seconds-since-2000 time, and it is sent without a callback.
        DevicePlanningStatus deviceStatus = new DevicePlanningStatus(Utility.absoluteValue(Long.valueOf(id)), level, PlanningStatus.READ_BY_DRIVER.getValue(), requestTime);
        PlanningStatusChangeInfo planningRequest = new PlanningStatusChangeInfo(id, level);
        planningRequest.setNewStatus(deviceStatus);
        planningRequest.setStatusChanged(true);
        ((PlanningCommunicationTarget) serverProvider.get()).sendPlanningStatusUpdate(planningRequest, "AtHome", null);
    }

    /**
     * Queues a refresh only when none is already waiting, so repeated clears cause a single
     * refresh.
     */
    public void clearPendingUpdates() {
        PlanningDatabase.getInstance().clearAtHomeTables();
        if (!UiEventQueue.getInstance().containsEventType(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH)) {
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
        }
    }

    /**
     * Takes the root places only, grouped by order id in the same way as getChildItems.
     */
    public List getOverviewItems() {
        List<PlaceItem> places = PlanningDatabase.getInstance().getRootPlaces(createAtHomeFilter());
        if (places == null) {
            return Collections.emptyList();
        }
        List withoutStop = new ArrayList();
        List withStop = new ArrayList();
        List sorted = new ArrayList();
        for (PlaceItem place : places) {
            if (place.getOrderId() <= 0) {
                withoutStop.add(place);
            } else {
                withStop.add(place);
            }
        }
        sorted.addAll(sortPlaces(withoutStop));
        sorted.addAll(sortPlaces(withStop));
        return sorted;
    }

    /**
     * Clears the at-home tables first and then applies the group as a DirectComm change; like
     * clearPendingUpdates, it queues a refresh only when none is pending, and it logs which case
     * applied.
     */
    public void setDriverChange(PlanningGroup driverChangeRequest) {
        PlanningDatabase.getInstance().clearAtHomeTables();
        PlanningDatabase.getInstance().applyPlanningChanges(driverChangeRequest, "AtHome", PlanningChangeOrigin.DirectComm);
        if (!UiEventQueue.getInstance().containsEventType(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH)) {
            Log.d("PlanningAtHomeController", "Requesting driverchange so update planningoverview");
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
            return;
        }
        Log.d("PlanningAtHomeController", "There is still a request for ui update pending");
    }

    /**
     * Only failures are acted on: they clear the updating flag and return true. Success leaves
     * ready and updating unchanged, and the function code and null arguments are returned as
     * given.
     */
    public Callback createErrorCallback() {
        return new Callback() {
            public Object[] callbackArguments() {
                return null;
            }

            public boolean onFailure(CommChannel commChannel, BigInteger error) {
                setUpdating(false);
                return true;
            }

            public void onSuccess(CommChannel commChannel, BigInteger updateCount) {
            }

            public int uniqueFunctionCode() {
                return 7;
            }
        };
    }

    /**
     * Same lookup as findJob except for the final false passed to getJobById.
     */
    public Job getJob(long planningId) {
        return PlanningDatabase.getInstance().getJobById(planningId, "AtHome", false);
    }

    public Job findJob(long planningId) {
        return PlanningDatabase.getInstance().getJobById(planningId, "AtHome", true);
    }

    /**
     * A null error marks the controller ready. An error clears ready, posts the error in a
     * ResultHolder on the main-thread bus and queues an overview refresh even when one is already
     * pending. updating is cleared in both cases.
     */
    public void handleServerResponse(RequestError responseError) {
        if (responseError == null) {
            ready = true;
        } else {
            ready = false;
            MainThreadEventBus.getInstance().post(new ResultHolder(responseError));
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
        }
        setUpdating(false);
    }

    /**
     * Same grouping as getOverviewItems, but over all filtered at-home places instead of the root
     * places only.
     */
    public List getPendingItems() {
        List places = PlanningDatabase.getInstance().getPlaces(createAtHomeFilter());
        if (places == null) {
            return Collections.emptyList();
        }
        List withoutStop = new ArrayList();
        List withStop = new ArrayList();
        List sorted = new ArrayList();
        for (PlaceItem place : (List<PlaceItem>) places) {
            if (place.getOrderId() <= 0) {
                withoutStop.add(place);
            } else {
                withStop.add(place);
            }
        }
        sorted.addAll(sortPlaces(withoutStop));
        sorted.addAll(sortPlaces(withStop));
        return sorted;
    }
}
