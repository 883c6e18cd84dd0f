/*
 * Merges planning updates that arrive from the server or over Bluetooth into the local planning
 * store, and handles single deletions and trip start or cancel requests. applyChange walks the
 * update's trips, places, jobs and stops, compares each with its stored record, gathers inserts
 * and updates in one PlanningGroup batch, and commits it through setChangeStatus before cleanup
 * and user notification. syncState gates full syncs: requestUpdate moves it from pending to
 * requested, tryCompleteRequest inside applyChange moves it to completed, and setUpdating(true)
 * sets it back to pending. pendingMode and pendingIds carry a deferred removal decision from one
 * full sync to the next. The highest Bluetooth transfer id seen is kept in preferences.
 */
package app.planning2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.codes.CheckType;
import app.codes.ScanState;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.planning.utility.PlanningUpdateUtility;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.controller.FilterEngine;
import app.controller.MessageSink;
import app.controller.TrackingStore;
import app.database2.PictureDal;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import com.galdavik.txflexapp.planning.controllers.IPlanningCleanupController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import app.flex.FlexApplication;
import app.flex.helpers.PlanningTimestamps;
import dagger.Lazy;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.pallet.PlanningGroup;
import app.pallet.PlanningItemBase;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.pallet.Trip;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.planning3.PlanningDatabase;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import app.questionpath.control.BusyQuestionPathRepository;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import app.route.RouteService;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * The controller has the logic to join different callbacks into one sync process.
 * <p>
 * Workflow can look like this:
 * 1. Update planning starts and {@link #setUpdating(boolean)} as {@code true} is called - flag `syncState` changed to `pending`.
 * 2. {@link #requestUpdate(boolean)} in all other cases before `syncState` changed to `requested`.
 * 3. New planning items obtained{@link #applyChange(PlanningGroup, PlanningChangeOrigin)} and `syncState` changed to `completed`.
 * So. We are ready for the next sync request, next planning update.
 */
public final class PlanningSyncController implements PlanningSyncHandler {
    private static final String TAG = "PlanningSyncController";

    /**
     * Holds the long under "LastPlanningTransferIdBt": getTimeoutMs reads it, saveLastTransferId
     * raises it and setUpdating resets it to 0.
     */
    public final SharedPreferencesAccessor preferences;
    /**
     * Each dependency is a dagger Lazy, so the wrapped object is created on its first get() call
     * and reused after that; the constructor only stores the wrappers and resolves none of them.
     */
    public final Lazy<IPlanningCleanupController> syncTrigger;
    public final Lazy<FilterEngine> productRepository;
    public final Lazy<BusyQuestionPathRepository> routeStopDao;
    public final Lazy<PlanningCommunicationTarget> syncRefresher;
    public final Lazy<RouteService> routeRepository;
    public final Lazy<PlanningNotifier> documentRepository;
    public final Lazy<ActionCounter> statusRepository;
    public final Lazy<TrackingStore> sessionProvider;
    public final Lazy<MessageSink> timestampRepository;
    public final Lazy<PlanningRepository> planningRepository;
    public final Lazy settingsProvider;
    /**
     * PENDING means a new full sync may be claimed; requestUpdate(false) moves it to REQUESTED,
     * tryCompleteRequest(false) to COMPLETED, and in the shown code only setUpdating(true) brings
     * it back to PENDING.
     */
    public RequestState syncState = RequestState.PENDING;

    /**
     * Empty while no removal is deferred; applyChange sets "OLD" or "NEW" when a full sync looks
     * too small to act on, and clears it on the next full sync.
     */
    public String pendingMode = "";
    /**
     * Server planning ids remembered with pendingMode, compared against the next full sync's trips
     * and places and cleared together with pendingMode.
     */
    public List<Long> pendingIds = new ArrayList<>();


    public PlanningSyncController(Lazy<TrackingStore> sessionProvider, Lazy<PlanningRepository> planningRepository, Lazy<IPlanningCleanupController> syncTrigger, Lazy<ActionCounter> statusRepository, Lazy<PlanningNotifier> documentRepository, Lazy<MessageSink> timestampRepository, Lazy<FilterEngine> productRepository, Lazy<BusyQuestionPathRepository> routeStopDao, SharedPreferencesAccessor preferences, Lazy settingsProvider, Lazy<PlanningCommunicationTarget> syncRefresher, Lazy<RouteService> routeRepository) {
        this.sessionProvider = sessionProvider;
        this.planningRepository = planningRepository;
        this.syncTrigger = syncTrigger;
        this.statusRepository = statusRepository;
        this.documentRepository = documentRepository;
        this.timestampRepository = timestampRepository;
        this.productRepository = productRepository;
        this.routeStopDao = routeStopDao;
        this.preferences = preferences;
        this.settingsProvider = settingsProvider;
        this.syncRefresher = syncRefresher;
        this.routeRepository = routeRepository;
    }

    /**
     * Callers run this through a Handler on the main looper, because a toast has to be shown from
     * the UI thread.
     */
    public static void showInfoToast(String msg) {
        ToastUtil.show(FlexApplication.getAppContext(), msg, 20);
    }

    public static void showAlertToast(String msg) {
        ToastUtil.show(FlexApplication.getAppContext(), msg, 20);
    }

    /**
     * Returns the first entry that isSamePlanningItem matches, or null for no match or an empty
     * list. With take set, the match is also removed from the caller's list; applyChange relies on
     * this so only unmatched places are left in its snapshot. The loop returns right after the
     * removal, so the iterator never advances over the changed list.
     */
    public static PlaceItem findAndTakePlace(List<PlaceItem> current, PlaceItem find, boolean take) {
        for (PlaceItem value : current) {
            if (value.isSamePlanningItem(find)) {
                if (take)
                    current.remove(value);
                return value;
            }
        }

        return null;
    }

    /**
     * Same search and removal as findAndTakePlace, for trips; applyChange uses it to trim its
     * snapshot of stored trips down to those absent from the update.
     */
    public static Trip findAndTakeTrip(List<Trip> current, Trip find, boolean take) {
        for (Trip value : current) {
            if (value.isSamePlanningItem(find)) {
                if (take)
                    current.remove(value);
                return value;
            }
        }

        return null;
    }

    /**
     * While the app is not visible or the screen is off, a showing loading indicator suppresses
     * the event. Non-busy deletions are also skipped entirely when Utility.isSuppressed() is true.
     */
    public final void notifyDeletion(long planningId, boolean isBusyStarted, boolean isBusyTrip, boolean isNotify) {
        if (isNotify) {
            // Busy items post DELETE_PLANNING, other items post UPDATE_PLANNINGOVERVIEW. Nothing
            // is posted when isNotify is false.
            if (isBusyStarted || isBusyTrip) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Deleting busy trip or place: " + planningId);
                // When the app is hidden or the screen is off, the system notification is tried
                // first; the event is still posted if that call returns false, and always when the
                // app is visible with the screen on.
                if (!AppConstants.isActivityVisible() || ScreenOnOffReceiver.isDeviceScreenOFF())
                    if (PlanningNotificationUtility.showPlanningNotificationOrAppFront())
                        return;
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.DELETE_PLANNING);
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Deleting planning item: " + planningId);
                if (!Utility.isSuppressed()) {
                    if (!AppConstants.isActivityVisible() || ScreenOnOffReceiver.isDeviceScreenOFF())
                        if (PlanningNotificationUtility.showPlanningNotificationOrAppFront())
                            return;
                    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_PLANNINGOVERVIEW);
                }
            }
        }
    }

    public final void showPlanningNotification(PlanningGroup updates, boolean isNotify) {
        // A finished update clears the busy action state and asks for the overview popup, while an
        // unfinished one asks for a plain planning refresh. Without isNotify, a finished update
        // instead wipes the planning entry and picture tables.
        if (isNotify) {
            Log.d(TAG, "Notification-: " + AppConstants.isActivityVisible());

            if (updates.isFinished()) {
                clearBusyState();

                boolean isLoadingIndicatorVisible = false;
                // The overview event is skipped only when the app is not visible and the loading
                // indicator was showing. Visible, it is always posted.
                if (!AppConstants.isActivityVisible()) {
                    isLoadingIndicatorVisible = PlanningNotificationUtility.showPlanningNotificationOrAppFront();
                    FlexApplication.getAppContext().getString(R.string.planning_notification_title);
                    final String message = FlexApplication.getAppContext().getString(R.string.planning_updated);
                    // The toast is queued on the main looper because applyChange, which calls this
                    // method, may run off the UI thread.
                    new Handler(Looper.getMainLooper()).post(() -> showInfoToast(message));
                }
                Log.d(TAG, "go to planning overview popup requested");

                // Example: app hidden and showPlanningNotificationOrAppFront returns true, so no
                // GO_TO_PLANNINGOVERVIEW is posted; app visible, the flag stays false and the
                // event is always posted.
                if (!isLoadingIndicatorVisible)
                    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW);
            } else {
                if (!Utility.isSuppressed()) {
                    if (!AppConstants.isActivityVisible() || ScreenOnOffReceiver.isDeviceScreenOFF()) {
                        boolean isLoadingIndicatorVisible = PlanningNotificationUtility.showPlanningNotificationOrAppFront();
                        FlexApplication.getAppContext().getString(R.string.planning_notification_title);
                        final String message = FlexApplication.getAppContext().getString(R.string.planning_updated);
                        new Handler(Looper.getMainLooper()).post(() -> showAlertToast(message));
                        // Returns early only when the notification path reports true; otherwise
                        // UPDATE_PLANNING is posted even though a notification was tried.
                        if (isLoadingIndicatorVisible)
                            return;
                    }
                    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_PLANNING);
                }
            }
        } else if (updates.isFinished()) {
            clearBusyState();

            // Runs only for a finished update that needs no notification, after the busy action
            // keys are cleared.
            PlanningEntryDAL.getInstance().clearPlanningEntryTables();
            PictureDal.getInstance().clearAll();
        }
    }

    public final void updateExistingPlace(PlaceItem existingPlace, PlaceItem updatedPlace,
                                          PlanningGroup insertsAndUpdates, boolean isNotify) {
        // This commits at once through PlanningDatabase, apart from the batch handed to
        // setChangeStatus at the end of applyChange. The place is also appended to that batch.
        if (existingPlace.getOrderId() != updatedPlace.getOrderId()
                || hasPlaceNameChanged(existingPlace, updatedPlace)) {
            // The commit happens only when the order id differs or both place names are non-empty
            // and differ. Example: order ids 7 and 7 with names "A" and "B" commit, while names ""
            // and "B" commit nothing. The whole batch collected so far is passed, not just this
            // place.
            insertsAndUpdates.getJobs().add(updatedPlace);
            boolean isTrue = PlanningDatabase.getInstance().performPlanningChanges(insertsAndUpdates);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "updateExistingPlace changesCommitted: " + isTrue + ", showPopup: " + isNotify + " , OdrerId: " + updatedPlace.getOrderId());
        }
    }

    /**
     * Check and store the largest BT plan transfer ID.
     *
     * @param transferId The new transferid to check.
     */
    public final synchronized void saveLastTransferId(long transferId) {
        long prevTransferId = getTimeoutMs();
        // Only a strictly larger id is written. Example: with 40 stored, 40 changes nothing and 41
        // is saved. The method is synchronized on this controller, so two synchronized callers
        // cannot interleave the read and the write.
        if (transferId <= prevTransferId) {
            return;
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Update the LAST_PLANNING_TRANSFER_ID_BT: " + transferId);
        preferences.putLong("LastPlanningTransferIdBt", transferId);
    }

    public final void advanceLastTransferId(PlanningGroup updates) {
        // A finished batch first resets the stored id to 0 through setUpdating(false), so the
        // maximum saved below becomes the new stored value even if it is lower than the old one.
        if (updates.isFinished()) {
            setUpdating(false);
        }

        // Starts at 0 and, over all four lists, keeps each id that canPlanningBeUpdated accepts
        // over the running value. Example: trips 5, places 9, jobs 3 yields 9. An empty batch
        // passes 0, which saveLastTransferId ignores unless a negative id is stored.
        long transferId = 0;
        for (Trip place : updates.getPlaces()) {
            if (PlanningUpdateUtility.canPlanningBeUpdated(place.getPlanningTransferId(), transferId)) {
                transferId = place.getPlanningTransferId();
            }
        }

        for (PlaceItem place : updates.getJobs()) {
            if (PlanningUpdateUtility.canPlanningBeUpdated(place.getPlanningTransferId(), transferId)) {
                transferId = place.getPlanningTransferId();
            }
        }

        for (Job job : updates.getProducts()) {
            if (PlanningUpdateUtility.canPlanningBeUpdated(job.getPlanningTransferId(), transferId)) {
                transferId = job.getPlanningTransferId();
            }
        }

        for (ProductItem stop : updates.getStops()) {
            if (PlanningUpdateUtility.canPlanningBeUpdated(stop.getPlanningTransferId(), transferId)) {
                transferId = stop.getPlanningTransferId();
            }
        }

        saveLastTransferId(transferId);
    }

    /**
     * Returns {@code true} if the status of the updates is relevant for notification.
     * Called for each existing planning record and their updates to determine if a popup
     * is needed.
     */
    public final boolean isRelevantUpdate(long driverId, boolean notify, long prevTimestamp, long timestamp) {

        // Once notify is true it stays true, so callers feed the result back in across a loop and
        // any single relevant item is enough. Otherwise it turns true when driverId is -1 or
        // equals either of the two passed values. Example: notify false, driverId 12,
        // prevTimestamp 12 gives true.
        if (!notify) {
            if (driverId == -1) {
                notify = true;
            } else if (driverId == prevTimestamp) {
                notify = true;
            } else if (driverId == timestamp) {
                notify = true;
            }
        }

        return notify;
    }

    /**
     * Sets the trip with the given id to started. With id 0 the current trip is canceled instead.
     *
     * @param lastTransferId the id of the trip, or 0 for the current trip
     */
    @Override
    public synchronized void setTimeoutMs(long lastTransferId) {
        // Started items.
        if (lastTransferId == 0) {
            // With id 0 the current trip is read from the repository; if there is none, no status
            // changes, but the refresh event below is still posted.
            Trip busyTrip = planningRepository.get().getCurrentTrip();

            if (busyTrip != null) {
                PlanningEntry planningEntry = PlanningTimestamps.createPlanning(FlexApplication.getAppContext(), busyTrip.getId(), PlanningLevel.TRIP);
                // Both document checks are told about the trip before it is set to canceled.
                documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.DOC_SCANNER);
                documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.PICTURE);
                statusRepository.get().countItems(busyTrip.getId(), PlanningLevel.TRIP, PlanningStatus.CANCELED);
            }
        } else {
            statusRepository.get().countItems(lastTransferId, PlanningLevel.TRIP, PlanningStatus.STARTED);
        }

        // Posted in both branches, whether or not any item was changed.
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
    }

    /**
     * Returns the last stored Bluetooth planning transfer id.
     *
     * @return the stored transfer id, or 0 if none is stored
     */
    @Override
    public long getTimeoutMs() {
        // Returns 0 when nothing has been stored, or after setUpdating has reset the value.
        long transferId = preferences.getLong("LastPlanningTransferIdBt", 0L);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "GET the LAST_PLANNING_TRANSFER_ID_BT: " + transferId);
        return transferId;
    }

    /**
     * Send planning status change
     */
    @Override
    public synchronized void sendStatusChange(long planningId, PlanningLevel itemType, long msgTimestamp, PlanningChangeOrigin source) {
        // Only the log category depends on the source; the deletion steps below are the same for
        // Bluetooth and server messages.
        LogType type = isBluetoothSource(source) ? LogType.SKY : LogType.SERVER;
        PlanningItemBase existingItem = planningRepository.get().findItem(planningId, itemType, false);
        if (existingItem == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, type, "Not deleting planning item " + planningId + ", not found or already deleted.");
            return;
        }

        long deleteTransferId = msgTimestamp;
        // msgTimestamp is checked as a transfer id against the stored item's own id, so a message
        // that canPlanningBeUpdated rejects leaves the item unchanged.
        if (!PlanningUpdateUtility.canPlanningBeUpdated(deleteTransferId, existingItem.getPlanningTransferId())) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, type, "Not deleting planning item " + planningId + " because transferId " + deleteTransferId + "<=" + existingItem.getPlanningTransferId());
            return;
        }

        // isBusyTrip is set only for a started trip; a started place sets only isBusyStarted.
        // notifyDeletion treats either flag the same way.
        boolean isBusyTrip = false;
        boolean isBusyStarted = false;
        if (itemType == PlanningLevel.TRIP) {
            isBusyStarted = existingItem.getExternalStatus() == PlanningStatus.STARTED;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "deletePlanning '" + planningId + "': delete busy trip: " + isBusyStarted);
            isBusyTrip = isBusyStarted;
        } else if (itemType == PlanningLevel.PLACE) {
            isBusyStarted = existingItem.getExternalStatus() == PlanningStatus.STARTED;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "deletePlanning '" + planningId + "': delete busy place: " + isBusyStarted);
        }

        PlanningEntry planningEntry = PlanningTimestamps.createPlanning(FlexApplication.getAppContext(), planningId, itemType);
        documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.DOC_SCANNER);
        documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.PICTURE);

        // Only places also have their document records cleared; trips and products keep them.
        if (itemType == PlanningLevel.PLACE) {
            documentRepository.get().clearRecords(planningEntry);
        }

        boolean isNotify = true;
        // A product whose scan results include NEW_REMOVED is canceled without a notification. The
        // cast expects a PRODUCT-level item to be a ProductItem.
        if (itemType == PlanningLevel.PRODUCT) {
            List<ProductScanInfo> scannedItems = productRepository.get().filter(Collections.singletonList((ProductItem) existingItem), true);
            for (int i = 0; i < scannedItems.size(); i++) {
                if (scannedItems.get(i).getScanType() == ScanState.NEW_REMOVED) {
                    isNotify = false;
                }
            }
        }

        if (isNotify && (itemType == PlanningLevel.TRIP || itemType == PlanningLevel.PLACE)) {
            // For trips and places, isDriverOtherThan with the session's last sync time and update
            // interval can turn off the notification; it never turns one on.
            isNotify &= !existingItem.isDriverOtherThan(sessionProvider.get().getLastSyncTime(), sessionProvider.get().getUpdateInterval());
        }

        int changedItems = 0;
        // A finished item is not canceled and never notifies. Otherwise it is set to CANCELED, and
        // it notifies only if countItems reports at least one changed element. Example: 0 changed
        // elements means no notification.
        if (existingItem.getExternalStatus() != PlanningStatus.FINISHED) {
            changedItems = statusRepository.get().countItems(planningId, itemType, PlanningStatus.CANCELED);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, type, "Set " + changedItems + " elements to 'Canceled'");
            isNotify &= (changedItems != 0);
        } else {
            isNotify = false;
        }

        // The route item is removed and the deletion announced only after the status change, so
        // listeners of the UI event see the canceled state.
        removeRouteItem(planningId);

        notifyDeletion(planningId, isBusyStarted, isBusyTrip, isNotify);

        // Deleting a trip releases the busy state of each of its child places; deleting a place
        // releases only itself.
        if (itemType == PlanningLevel.TRIP) {
            List<PlaceItem> childItems = planningRepository.get().getChildItems(planningId);

            if (childItems != null && !childItems.isEmpty())
                for (PlaceItem place : childItems)
                    clearBusyPlace(place);
        } else if (itemType == PlanningLevel.PLACE) {
            clearBusyPlace((PlaceItem) existingItem);
        }

    }

    /**
     * Resets the stored Bluetooth planning transfer id to 0.
     *
     * @param isSenderReady if {@code true}, the sync state is also set back to pending
     */
    @Override
    public void setUpdating(boolean isSenderReady) {
        if (isSenderReady)
            syncState = RequestState.PENDING;
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "Reset the LAST_PLANNING_TRANSFER_ID_BT: 0");
        // advanceLastTransferId calls this with false for every finished batch, which resets only
        // the stored id and leaves syncState alone.
        preferences.putLong("LastPlanningTransferIdBt", 0L);
    }

    /**
     * Applies one planning update in a fixed order: transfer id bookkeeping, trips, places,
     * removal of stored trips and places missing from a full sync, jobs, stops, then one commit,
     * cleanup and notification. isUpdated tracks whether anything visible changed, and isNotify
     * whether the user should be told. The method is synchronized, so updates on this controller
     * are applied one at a time.
     */
    @Override
    public synchronized void applyChange(PlanningGroup update, PlanningChangeOrigin source) {
        List<Trip> remainingTrips = null;
        List<PlaceItem> remainingPlaces = null;

        // Batch handed to setChangeStatus at the end. updateExistingPlace may also commit it early
        // through PlanningDatabase.
        PlanningGroup insertsAndUpdates = new PlanningGroup();
        boolean isUpdated = false;
        boolean isNotify = false;
        boolean hasReduce = false;

        // Done first so that a finished Bluetooth batch resets and then stores its own highest
        // transfer id before any item is handled.
        if (isBluetoothSource(source)) {
            advanceLastTransferId(update);
        }

        // Handle deletion of remaining planning items.
        if (update.getNotes() == null || update.getNotes().size() == 0) {
            // A full sync happens only when the update has no notes and a request is outstanding;
            // tryCompleteRequest(false) then moves REQUESTED to COMPLETED, so one request allows
            // one full sync. The two snapshots are trimmed as items match, leaving the stored
            // items that the update no longer contains.
            if (tryCompleteRequest(false)) {
                remainingTrips = planningRepository.get().getAllPlanningItems();
                remainingPlaces = planningRepository.get().getItemsSnapshot();
                hasReduce = true;
            }
        }
        // Read once and passed to every isRelevantUpdate call below, so all items are checked
        // against the same session values.
        long lastSyncTime = sessionProvider.get().getLastSyncTime();
        long prevUpdateInterval = sessionProvider.get().getUpdateInterval();

        // Counts feed the removal decision: numExisting is the number of update items found among
        // stored ones, and containsNew is set by any item with no stored match.
        int numExisting = 0;
        boolean containsNew = false;

        // Insert or update trips.
        // =======================
        for (Trip trip : update.getPlaces()) {
            Trip existingTrip;

            // In a full sync the match is also removed from remainingTrips; outside one, the trip
            // is looked up directly by its planning id.
            if (hasReduce) {
                existingTrip = findAndTakeTrip(remainingTrips, trip, true);

                if (existingTrip == null)
                    containsNew = true;
                else
                    numExisting++;
            } else {
                existingTrip = findExistingTrip(trip);
            }

            boolean tripDataChanged = PlanningUpdateUtility.isUpdated(trip, existingTrip);
            boolean tripViewChanged = PlanningUpdateUtility.isUpdatedForView(trip, existingTrip);
            isUpdated |= tripViewChanged;

            Log.v(TAG, "Trip " + getPlanningId(trip) + ": isUpdated=" + tripDataChanged + ", isUpdatedForView=" + tripViewChanged);
            // A changed trip is queued when it is new or its tiFlags is 0 or less. Otherwise, for
            // any tiFlags except -1, it is queued only if hasHighTiFlags holds, its server id
            // equals the stored planning id and the index differs. Example: tiFlags 3, ids equal,
            // index 2 versus 4 queues it; equal indexes only log.
            if (tripDataChanged && (existingTrip == null || trip.getTiFlags() <= 0)) {
                insertsAndUpdates.getPlaces().add(trip);
            } else if (trip.getTiFlags() != -1) {
                if (trip.hasHighTiFlags() && trip.getServerPlanningId() == existingTrip.getPlanningId()
                        && existingTrip.getIndex() != trip.getIndex()) {
                    insertsAndUpdates.getPlaces().add(trip);
                } else if (existingTrip.getIndex() == trip.getIndex()) {
                    // Log message if id already exists
                    Log.v("PlanningSyncController", "Trip_PlanningId: " + getPlanningId(trip) + ": : StartActionId already exists");
                }
            }
            // Every trip in the update is checked for relevance, whether or not it was queued.
            isNotify = isRelevantUpdate(trip.getDriverId(), isNotify, lastSyncTime, prevUpdateInterval);
        }

        // Insert or update places.
        // ========================
        for (PlaceItem place : update.getJobs()) {

            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "insertOrUpdatePlanningItems - NEW RECORD Place ID: " + getPlanningId(place) + " Planning ID: " + getPlanningId(place) + " Place Name: " + place.getDisplayName() + " External Status: " + place.getExternalStatus() + " External Status Time: " + place.getExternalStatusTime() + " Last Update Time: " + place.getLastUpdate() + " Previous status: " + place.getPreviousExternalStatus());


            // When ProtocolVersions.from(6) holds on a supported device and the place names a
            // route other than 0 or -1, a missing route is requested now, before the place itself
            // is compared.
            if (ProtocolVersions.from(6)
                    && SharedPrefsUtility.isSupportedSkyDevice(false)
                    && place.getRouteId() != 0 && place.getRouteId() != -1) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "The place has route " + place.getRouteId() + " link " + place.getRouteLinkParameter());

                if (!routeRepository.get().hasRoute(place.getRouteId())) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, " - No route was found even though the planning indicates a route, requesting route: " + place.getRouteId());
                    routeRepository.get().refreshRoute(place.getRouteId(), false);
                }
            }
            PlaceItem existingPlace = null;
            // Same matching as for trips: a full sync trims remainingPlaces and counts the match,
            // while other updates look the place up by its planning id.
            if (hasReduce) {
                existingPlace = findAndTakePlace(remainingPlaces, place, true);

                if (existingPlace == null)
                    containsNew = true;
                else
                    numExisting++;
            } else {
                existingPlace = findExistingPlace(place);
            }

            boolean placeDataChanged = false;
            boolean processPlace = false;
            // Existing place: processed only if the status is unchanged or the stored status is
            // not terminal; then a stored status past NOT_STARTED/UNKNOWN rejects an incoming
            // NOT_STARTED or UNKNOWN. Example: stored STARTED, incoming NOT_STARTED is skipped;
            // stored NOT_STARTED, incoming STARTED is processed. A new place is always processed.
            if (existingPlace != null) {
                if (existingPlace.getExternalStatus() == place.getExternalStatus() || !PlanningStatus.isTerminal(existingPlace.getExternalStatus())) {
                    if (existingPlace.getExternalStatus() != PlanningStatus.NOT_STARTED && existingPlace.getExternalStatus() != PlanningStatus.UNKNOWN) {
                        if (place.getExternalStatus() == PlanningStatus.UNKNOWN || place.getExternalStatus() == PlanningStatus.NOT_STARTED)
                            processPlace = false;
                        else
                            processPlace = true;
                    } else {
                        processPlace = true;
                    }
                }

                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "insertOrUpdatePlanningItems - (process place:" + processPlace + ") EXISTING RECORD Place ID: " + existingPlace.getItemId() + " Planning ID: " + existingPlace.getPlanningId() + " Place Name: " + existingPlace.getDisplayName()
                        + " Place Name: " + existingPlace.getExternalStatus()
                        + " External Status Time: " + existingPlace.getExternalStatusTime() + " Last Update Time: " + existingPlace.getLastUpdate() + " Previous status: " + existingPlace.getPreviousExternalStatus());
            } else {

                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.PLAN, "insertOrUpdatePlanningItems - NO EXISTING RECORD");
                processPlace = true;
            }
            // The catch logs the error and goes on, so a failure in this block skips only these
            // extra steps, and the place still goes through the generic comparison below.
            if (existingPlace != null && processPlace)
                try {
                    // The stored previous status is carried over before the place is queued, so
                    // the queued copy keeps it.
                    place.setPreviousExternalStatus(existingPlace.getPreviousExternalStatus());
                    PlanningEntry planningEntry;
                    long planningId;
                    PlanningLevel planningLevel;
                    // A data change queues the place and marks the batch completed. Failing that,
                    // a terminal incoming status also queues it; if the stored place was not yet
                    // terminal, its document checks, records, busy state and route item are
                    // released, and placeDataChanged forces a view update.
                    if (hasPlaceDataChanged(place, existingPlace)) {
                        Log.v(TAG, "checkForUpdateExistingPlaceData() " + existingPlace.getComment());
                        insertsAndUpdates.getJobs().add(place);
                        insertsAndUpdates.setCompleted(true);
                        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.PLAN,
                                "checkForUpdateExistingPlaceData()- Place ID: " + getPlanningId(existingPlace) +
                                        " Place Name: " + existingPlace.getDisplayName() +
                                        " : existingPlace Start execution Date : " + existingPlace.getStartExDate() +
                                        ", UpdatedStartExecutionDate = " + place.getStartExDate() + " : insertsAndUpdates.any() :  " + insertsAndUpdates.isCompleted() + " Comment : " + place.getComment());
                    } else if (PlanningStatus.isTerminal(place.getExternalStatus())) {
                        Log.v(TAG, "checkForUpdateExistingPlaceData() " + existingPlace.getComment());
                        insertsAndUpdates.getJobs().add(place);
                        insertsAndUpdates.setCompleted(true);
                        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.PLAN,
                                "checkForUpdateExistingPlaceData()- Place ID: " + getPlanningId(existingPlace) +
                                        " Place Name: " + existingPlace.getDisplayName() + " : existingPlace Start execution Date : " + existingPlace.getStartExDate() +
                                        ", UpdatedStartExecutionDate = " + place.getStartExDate() + " : insertsAndUpdates.any() :  " + insertsAndUpdates.isCompleted() + " Comment : " + place.getComment());

                        planningId = place.getPlanningId();
                        planningLevel = place.getItemType();
                        planningEntry = PlanningTimestamps.createPlanning(FlexApplication.getAppContext(), planningId, planningLevel);
                        if (!PlanningStatus.isTerminal(existingPlace.getExternalStatus())) {
                            placeDataChanged = true;
                            documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.DOC_SCANNER);
                            documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.PICTURE);
                            documentRepository.get().clearRecords(planningEntry);
                            clearBusyPlace(place);
                            removeRouteItem(planningId);
                        }
                    }
                } catch (Exception exception) {
                    LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.CRASH, exception.toString());
                }


            if (processPlace) {
                boolean isUpdatedForData = PlanningUpdateUtility.isUpdated(place, existingPlace);
                // placeDataChanged counts as a view change even when isUpdatedForView reports
                // none.
                boolean isUpdatedForView = PlanningUpdateUtility.isUpdatedForView(place, existingPlace) || placeDataChanged;
                isUpdated |= isUpdatedForView;

                Log.v(TAG, "Place " + getPlanningId(place) + ": isUpdated=" + isUpdatedForData + ", isUpdatedForView=" + isUpdatedForView);

                // Runs before queuing so that a place entering STARTED has its start time recorded
                // either way.
                saveStartTimestamp(place, existingPlace);

                // Same rule as for trips, with the planned action id in place of the index. An
                // equal action id instead goes to updateExistingPlace, which commits at once when
                // the order id or the name changed.
                if (isUpdatedForData && (existingPlace == null || place.getTiFlags() <= 0)) {
                    insertsAndUpdates.getJobs().add(place);
                } else if (place.getTiFlags() != -1) {
                    if (place.hasHighTiFlags() && place.getServerPlanningId() == existingPlace.getPlanningId()
                            && existingPlace.getPlannedActionId() != place.getPlannedActionId()) {
                        insertsAndUpdates.getJobs().add(place);
                    } else if (existingPlace.getPlannedActionId() == place.getPlannedActionId()) {
                        updateExistingPlace(existingPlace, place, insertsAndUpdates, isNotify);

                        // Log message if id already exists
                        Log.v("PlanningSyncController", "Place_PlanningID: " + getPlanningId(place) + ": : PlannedActionId already exists");
                    }
                }
                // A changed planned action id drops the route item stored under the old planning
                // id.
                if (existingPlace != null) {
                    if (existingPlace.getPlannedActionId() != place.getPlannedActionId()) {
                        removeRouteItem(existingPlace.getPlanningId());
                    }
                }

                // Only processed places take part in the relevance check; skipped places never set
                // isNotify.
                isNotify = isRelevantUpdate(place.getDriverId(), isNotify, lastSyncTime, prevUpdateInterval);
            }
        }

        // Remove remaining trips, places and jobs.
        // ========================================
        if (hasReduce) {
            boolean doRemove;
            final String MODE_OLD = "OLD";
            final String MODE_NEW = "NEW";

            // On a first full sync, removal goes ahead when more than one update item matched a
            // stored one or any item is new. Otherwise the result is deferred: one matched item
            // and no new ones sets "OLD" with that item's server id, and an update with no trips
            // or places sets "NEW" with no ids. Then syncState goes back to pending and a fresh
            // planning request is sent, leaving this round's remaining items untouched.
            if (pendingMode == "") {
                // Keep list of new items and wait if they arrive in next updates.
                doRemove = numExisting > 1 || numExisting == 1 && containsNew || numExisting == 0 && containsNew;
                if (!doRemove) {
                    pendingIds.clear();

                    if (!containsNew && numExisting == 1) {
                        pendingMode = MODE_OLD;
                        // Trips are checked before places, so with one trip and one place listed
                        // the trip's id is the one kept.
                        if (update.getPlaces() != null && update.getPlaces().size() == 1) {
                            pendingIds.add(update.getPlaces().get(0).getServerPlanningId());
                        } else if (update.getJobs() != null && update.getJobs().size() == 1) {
                            pendingIds.add(update.getJobs().get(0).getServerPlanningId());
                        }
                    } else {
                        pendingMode = MODE_NEW;
                        if (update.getPlaces() != null) {
                            for (PlanningItemBase x : update.getPlaces()) {
                                pendingIds.add(x.getServerPlanningId());
                            }
                        }
                        if (update.getJobs() != null) {
                            for (PlanningItemBase x : update.getJobs()) {
                                pendingIds.add(x.getServerPlanningId());
                            }
                        }
                    }

                    setUpdating(true);
                    syncRefresher.get().sendPlanningRequest();
                }
            } else {
                // Keep list of old items and check if they are still missing after next update.

                if (pendingMode == MODE_OLD && pendingIds != null && pendingIds.size() == 1) {
                    // Compare with next update
                    if (update.getPlaces() != null && update.getPlaces().size() == 1) {
                        // The "OLD" check removes items only if the next update again holds
                        // exactly one trip, or else exactly one place, with the remembered server
                        // id. Example: pending [77] and a single trip 77 next means removal; any
                        // other shape or id means none.
                        doRemove = pendingIds.get(0) == update.getPlaces().get(0).getServerPlanningId();
                    } else if (update.getJobs() != null && update.getJobs().size() == 1) {
                        doRemove = pendingIds.get(0) == update.getJobs().get(0).getServerPlanningId();
                    } else {
                        doRemove = false;
                    }
                } else if (pendingMode == MODE_NEW && update.getPlaces() != null) {
                    // Compare with next update
                    boolean hasMissing = false;
                    // For "NEW", removal happens only when every trip and place of the next update
                    // is among the remembered ids. With an empty list, any item blocks removal,
                    // and an update with no items allows it.
                    for (PlanningItemBase x : update.getPlaces()) {
                        if (!pendingIds.contains(x.getServerPlanningId())) {
                            hasMissing = true;
                            break;
                        }
                    }
                    if (!hasMissing) {
                        for (PlanningItemBase x : update.getJobs()) {
                            if (!pendingIds.contains(x.getServerPlanningId())) {
                                hasMissing = true;
                                break;
                            }
                        }
                    }
                    doRemove = !hasMissing;
                } else {
                    doRemove = false;
                }

                // The deferral is cleared whatever the outcome, so a removal is never deferred for
                // more than one extra full sync.
                pendingMode = "";
                pendingIds.clear();
            }

            // Remaining items are those stored but absent from the update. Terminal ones are
            // skipped, in-progress places (not NOT_STARTED or CANCELED) release documents, busy
            // state and route item, and every non-terminal one is set to FINISHED.
            if (doRemove) {
                int changedItems = 0;
                if (remainingPlaces != null && remainingPlaces.size() > 0) {
                    for (PlaceItem place : remainingPlaces) {
                        final long planningId = place.getPlanningId();
                        final PlanningLevel planningLevel = place.getItemType();
                        final PlanningEntry planningEntry = PlanningTimestamps.createPlanning(FlexApplication.getAppContext(), planningId, planningLevel);
                        if (PlanningStatus.isTerminal(place.getExternalStatus())) {
                            continue;
                        }
                        if (place.getExternalStatus() != PlanningStatus.NOT_STARTED && place.getExternalStatus() != PlanningStatus.CANCELED && !PlanningStatus.isTerminal(place.getExternalStatus())) {
                            documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.DOC_SCANNER);
                            documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.PICTURE);
                            documentRepository.get().clearRecords(planningEntry);
                            clearBusyPlace(place);
                            removeRouteItem(planningId);
                        }
                        if (!PlanningStatus.isTerminal(place.getExternalStatus())) {
                            changedItems = statusRepository.get().countItems(planningId, planningLevel, PlanningStatus.FINISHED);
                            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "Set " + changedItems + " elements to 'FINISHED'");
                            // Only items whose status change touched at least one element count
                            // toward notifying.
                            if (changedItems != 0) {
                                isNotify = isRelevantUpdate(place.getDriverId(), isNotify, lastSyncTime, prevUpdateInterval);
                            }
                        }
                    }
                    // Set whenever the list was non-empty, even if every item in it was skipped as
                    // terminal.
                    isUpdated = true;
                }
                if (remainingTrips != null && remainingTrips.size() > 0) {
                    for (Trip trip : remainingTrips) {
                        final long planningId = trip.getPlanningId();
                        final PlanningLevel planningLevel = trip.getItemType();
                        final PlanningEntry planningEntry = PlanningTimestamps.createPlanning(FlexApplication.getAppContext(), planningId, planningLevel);
                        if (PlanningStatus.isTerminal(trip.getExternalStatus())) {
                            continue;
                        }
                        // In-progress trips get their document checks and busy selection timestamp
                        // cleared; unlike places, their busy place key and route item are left as
                        // they are.
                        if (trip.getExternalStatus() != PlanningStatus.NOT_STARTED && trip.getExternalStatus() != PlanningStatus.CANCELED && !PlanningStatus.isTerminal(trip.getExternalStatus())) {
                            documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.DOC_SCANNER);
                            documentRepository.get().notifyPlanningChanged(planningEntry, CheckType.PICTURE);
                            BusySelectionTimeStore.getInstance().clearTimeStamp(trip.getPlanningId());
                        }
                        if (!PlanningStatus.isTerminal(trip.getExternalStatus())) {
                            changedItems = statusRepository.get().countItems(planningId, planningLevel, PlanningStatus.FINISHED);
                            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "Set " + changedItems + " elements to 'FINISHED'");
                            if (changedItems != 0) {
                                isNotify = isRelevantUpdate(trip.getDriverId(), isNotify, lastSyncTime, prevUpdateInterval);
                            }
                        }
                    }
                    isUpdated = true;
                }
            }
        }

        // Insert or update jobs.
        // ======================
        for (Job job : update.getProducts()) {
            // Jobs are never trimmed or counted for removal; each is looked up by its planning id
            // and queued on any data change, whatever its tiFlags.
            Job existing = findExistingJob(job);

            boolean isUpdatedForData = PlanningUpdateUtility.isUpdated(job, existing);
            boolean isUpdatedForView = PlanningUpdateUtility.isUpdatedForView(job, existing);
            isUpdated |= isUpdatedForView;

            Log.v(TAG, "Job " + getPlanningId(job) + ": isUpdated=" + isUpdatedForData + ", isUpdatedForView=" + isUpdatedForView);
            if (isUpdatedForData) {
                insertsAndUpdates.getProducts().add(job);
            }
            isNotify = isRelevantUpdate(job.getDriverId(), isNotify, lastSyncTime, prevUpdateInterval);
        }

        // Insert or update stops.
        // ======================
        for (ProductItem stop : update.getStops()) {
            // Stops follow the same rule as jobs, looked up through getProduct.
            ProductItem existing = findExistingProduct(stop);

            boolean isUpdatedForData = PlanningUpdateUtility.isUpdated(stop, existing);
            boolean isUpdatedForView = PlanningUpdateUtility.isUpdatedForView(stop, existing);
            isUpdated |= isUpdatedForView;

            Log.v(TAG, "Product " + getPlanningId(stop) + ": isUpdated=" + isUpdatedForData + ", isUpdatedForView=" + isUpdatedForView);
            if (isUpdatedForData) {
                insertsAndUpdates.getStops().add(stop);
            }
            isNotify = isRelevantUpdate(stop.getDriverId(), isNotify, lastSyncTime, prevUpdateInterval);
        }

        // Without view changes, only notify for a finished update while items are still pending.
        if (!isUpdated) {
            // This overrides any earlier result. Example: no view change, a finished update and at
            // least one stored trip or pending item give true; an unfinished update gives false.
            isNotify = update.isFinished() && hasPendingItems();
        }

        // setChangeStatus is called only for a non-empty batch; cleanup and the notification step
        // run in every case.
        if (insertsAndUpdates.hasPendingItems())
            planningRepository.get().setChangeStatus(insertsAndUpdates, source);

        syncTrigger.get().doPlanningCleanup();

        // Runs last so any overview or refresh event it posts follows the commit and cleanup
        // above.
        showPlanningNotification(update, isNotify);
    }

    /**
     * Lets only one request run at a time.
     * Doesn't affect other states (any or completed).
     *
     * @return  {@code true}, if it's allowed to run new request.
     */
    @Override
    public synchronized boolean requestUpdate(boolean isCompleted) {
        // With isCompleted set, the call only tests for PENDING and changes nothing. Without it,
        // it claims the slot. Example: PENDING becomes REQUESTED and returns true; a second call
        // returns false until setUpdating(true) runs.
        if (isCompleted) {
            return syncState == RequestState.PENDING;
        } else if (syncState == RequestState.PENDING) {
            syncState = RequestState.REQUESTED;
            return true;
        }
        return false;
    }

    /**
     * Mirrors requestUpdate one step later: with isCompleted it only tests for REQUESTED,
     * otherwise it turns REQUESTED into COMPLETED and returns true. applyChange uses the second
     * form to decide whether an update is a full sync.
     */
    public synchronized boolean tryCompleteRequest(boolean isCompleted) {
        if (isCompleted) {
            return syncState == RequestState.REQUESTED;
        } else if (syncState == RequestState.REQUESTED) {
            syncState = RequestState.COMPLETED;
            return true;
        }
        return false;
    }

    /**
     * Called for each existing place and its updates to determine if
     * the place name has changed.
     */
    public final boolean hasPlaceNameChanged(PlaceItem existingPlace, PlaceItem updatedPlace) {
        boolean notify = false;

        if (existingPlace != null && updatedPlace != null) {
            // A name that is null or empty on either side never counts as changed; the comparison
            // is case-sensitive. Example: "Dock 1" to "Dock 2" gives true, "Dock 1" to "" gives
            // false.
            if (!TextUtils.isEmpty(existingPlace.getDisplayName()) && !TextUtils.isEmpty(updatedPlace.getDisplayName())) {
                if (!existingPlace.getDisplayName().equals(updatedPlace.getDisplayName())) {
                    notify = true;
                }
            }

        }

        return notify;
    }

    /**
     * Called for each existing place and its updates to determine if the start execution date,
     * the comment or the planning config has changed.
     */
    public final boolean hasPlaceDataChanged(PlaceItem updatedPlace, PlaceItem existingPlace) {
        boolean changesExist = false;
        // Both checks need the same planning id. Date and comment count only while the stored
        // place is not STARTED, while the planning config counts in any status. An empty incoming
        // comment or config never counts, and text is compared ignoring case. Example: comment
        // "gate b" against "Gate B" is no change.
        if (getPlanningId(updatedPlace) == getPlanningId(existingPlace) && existingPlace.getExternalStatus() != PlanningStatus.STARTED) {
            long existingPlaceExecutionDate = existingPlace.getStartExDate();
            long updatedPlaceExecutionDate = updatedPlace.getStartExDate();
            if (updatedPlaceExecutionDate != existingPlaceExecutionDate) {
                changesExist = true;
            }

            String existingPlaceComment = existingPlace.getComment();
            String updatedPlaceComment = updatedPlace.getComment();
            if (!TextUtils.isEmpty(updatedPlaceComment) && !updatedPlaceComment.equalsIgnoreCase(existingPlaceComment)) {
                changesExist = true;
            }

        }
        if (getPlanningId(updatedPlace) == getPlanningId(existingPlace) && !TextUtils.isEmpty(updatedPlace.getPlanningConfig()) && !updatedPlace.getPlanningConfig().equalsIgnoreCase(existingPlace.getPlanningConfig())) {
            changesExist = true;
        }
        return changesExist;
    }

    /**
     * If a place has a timestamp with the correct planning id and action id use that to set the time.
     * Otherwise take the one stored under planning id 0 and store it with the place id.
     * If neither exists and the planning id is 0 simply set timestamp to current time.
     */
    public final void saveStartTimestamp(final PlaceItem updatedPlace, final PlaceItem existingPlace) {
        // Acts only when the place enters STARTED: new and started, or stored with another status.
        if (updatedPlace.getExternalStatus() == PlanningStatus.STARTED && (existingPlace == null || existingPlace.getExternalStatus() != PlanningStatus.STARTED)) {
            long timeStamp;
            long planningId = getPlanningId(updatedPlace);
            String actionId = String.valueOf(updatedPlace.getPlannedActionId());
            try {
                // The timestamp stored under the place's planning id and action id is used first.
                // If that lookup throws, the one under planning id 0 is copied to the place's id.
                timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(planningId, Long.parseLong(actionId));
            } catch (Exception e) {
                try {
                    timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(0L, Long.parseLong(actionId));
                    BusySelectionTimeStore.getInstance().putTimeStampForActionId(planningId, Long.parseLong(actionId), timeStamp, false);
                } catch (Exception fallbackError) {
                    // With neither timestamp, a place with a real planning id gets none and is
                    // only logged, while planning id 0 falls back to the current time.
                    if (planningId != 0) {
                        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "No creation of a timestamp! Normally the timestamp is created." + "Except in case of unplanned activity connected to a place " + planningId);
                        return;
                    }

                    timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
                }
            }
            // The chosen timestamp is passed on as text together with the action id and planning
            // id.
            timestampRepository.get().onError(actionId, planningId, String.valueOf(timeStamp));
        }
    }

    public final void clearBusyState() {
        // Clears the stored busy action id and selection time; showPlanningNotification calls this
        // for every finished update.
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        preferences.putStringValue("ActionId", null);
        preferences.putStringValue("BusySelectionTime", null);
    }

    public final void clearBusyPlace(PlaceItem place) {
        // The selection timestamp is always cleared, but the busy place key is removed only when
        // it names this place, so another busy place stays set.
        BusySelectionTimeStore.getInstance().clearTimeStamp(place.getPlanningId());
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        long busyPlaceId = preferences.getLong("BusyPlaceId", 0L);
        if (place.getPlanningId() == busyPlaceId) {
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).remove("BusyPlaceId");
        }
    }

    public final void removeRouteItem(long planningId) {
        // Does nothing when no route item is stored under this id; otherwise removeIfValid decides
        // whether it is removed.
        BusyQuestionPath route = routeStopDao.get().findById(planningId);

        if (route != null)
            routeStopDao.get().removeIfValid(route);
    }

    /**
     * Each lookup uses the server planning id when the item has one and the mobile id otherwise.
     */
    public final Job findExistingJob(Job job) {
        long planningId = getPlanningId(job);
        return planningRepository.get().findJob(planningId);
    }

    public final PlaceItem findExistingPlace(PlaceItem place) {
        long planningId = getPlanningId(place);
        return planningRepository.get().findPlace(planningId);
    }

    public final ProductItem findExistingProduct(ProductItem product) {
        long planningId = getPlanningId(product);
        return planningRepository.get().getProduct(planningId);
    }

    public final Trip findExistingTrip(Trip trip) {
        long planningId = getPlanningId(trip);
        return planningRepository.get().findTrip(planningId);
    }

    public final long getPlanningId(PlanningItemBase item) {
        // Server ids take precedence. Example: an item with server id 501 and mobile id 12 maps to
        // 501, and without a server id it maps to 12.
        return item.hasServerPlanningId() ? item.getServerPlanningId() : item.getMobilePlanningId();
    }

    public final boolean hasPendingItems() {
        // True when the repository holds any trip or any pending item; applyChange uses it only
        // when nothing visible changed.
        return !planningRepository.get().getAllTrips().isEmpty() || !planningRepository.get().getPendingItems().isEmpty();
    }

    public final boolean isBluetoothSource(PlanningChangeOrigin source) {
        // Selects the Bluetooth-only steps: transfer id tracking in applyChange and the log
        // category in sendStatusChange.
        return source == PlanningChangeOrigin.Bluetooth;
    }
}
