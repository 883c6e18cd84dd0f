/*
 * Applies a requested status (start, pause, finish) to a trip or place planning item and passes
 * the change on to the activity, registration and server layers. The two shorter
 * updatePlanningStatus overloads lead into the six-argument one. That method records the previous
 * status on the stored item. It then sends a Bluetooth trip registration, or starts or stops the
 * place activity and its registration. Next it maps the requested status to a temporary one, hands
 * it to the change-status controller, and sends the update to the server with a callback. On
 * success those callbacks promote a temporary status to its final value; on failure they roll it
 * back. The "SelectionTime" shared preference links calls: the activity-started success callback
 * writes it, and later updates reuse it as their timestamp.
 */
package com.galdavik.txflexapp.planning.controllers;

import android.util.Log;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.ControllerBase;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetActivity;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.events.PlanningStatusChangeEventForGeofence;
import com.galdavik.txflexapp.events.TripRegistrationStartedEvent;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.PlanningState;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;
import com.galdavik.txflexapp.questionpath.model.enums.QuestionPathClosedReason;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.Lazy;

import java.math.BigInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public final class PlanningStatusControllerImpl extends ControllerBase implements IPlanningStatusController {

    private final IPlanningController planningController;
    private final IActivityController activityController;
    private final IFeedbackController feedbackController;
    private final IInstructionsetController instructionsetController;
    private final IPictureController pictureController;
    private final IRegistrationController registrationController;

    private final IPlanningEntryController planningEntryController;
    /**
     * Wrapped in Lazy, so the communication target is resolved only when a status update is
     * actually sent at the end of updatePlanningStatus.
     */
    private final Lazy<PlanningCommunicationTarget> planningCommunication;
    private final IPlanningChangeStatusController planningChangeStatusController;
    /**
     * Feature name sent with every place and trip status update to the server.
     */
    private static final String FEATURE = "AtWork";

    /**
     * Only stores the injected dependencies and calls none of them, so constructing the controller
     * has no side effects and does not resolve the lazy communication target.
     */
    @Inject
    public PlanningStatusControllerImpl(IPlanningController planningController, IActivityController activityController,
                                        IFeedbackController feedbackController,
                                        IInstructionsetController instructionsetController, IPictureController pictureController,
                                        IRegistrationController registrationController,
                                        IPlanningEntryController planningEntryController,
                                        Lazy<PlanningCommunicationTarget> planningCommunication,
                                        IPlanningChangeStatusController planningChangeStatusController) {

        this.planningController = planningController;
        this.activityController = activityController;
        this.feedbackController = feedbackController;
        this.instructionsetController = instructionsetController;
        this.pictureController = pictureController;
        this.registrationController = registrationController;
        this.planningEntryController = planningEntryController;
        this.planningCommunication = planningCommunication;
        this.planningChangeStatusController = planningChangeStatusController;
    }

    /**
     * @param planningItemBase Planning item to update
     * @param newStatus        New status of the planning item
     * @param origin    Origin of the status change
     */
    @Override
    public void updatePlanningStatus(PlanningItemBase planningItemBase, PlanningStatus newStatus, PlanningChangeOrigin origin) {
        // A null item is ignored without any action or error. Otherwise only its level and id are
        // forwarded, so the main overload reloads the stored item by id instead of using this
        // instance.
        if (planningItemBase != null) {
            updatePlanningStatus(planningItemBase.getPlanningLevel(), planningItemBase.getPlanningId(), newStatus, origin);
        }
    }

    /**
     * @param planningLevel Level of the planning
     * @param planningId    Planning id of the item
     * @param newStatus     New status of the planning item
     * @param origin   Origin of the status change
     */
    @Override
    public void updatePlanningStatus(PlanningLevel planningLevel, long planningId, PlanningStatus newStatus, PlanningChangeOrigin origin) {
        // Passes no instruction-set activity, so a place uses its own planned action id, and
        // requests a registration. The returned change info is discarded.
        updatePlanningStatus(planningLevel, planningId, newStatus, null, true, origin);
    }

    /**
     * @param planningLevel      Level of the planning
     * @param planningId         Planning ID of the item
     * @param newStatus          New status of the planning item
     * @param instructionSetActivity Activity whose action id is used instead of the planned action id of the place
     * @param withRegistration   Indicates whether a registration should be sent
     * @param origin         Origin of the status change
     */
    @Override
    public PlanningStatusChangeInfo updatePlanningStatus(PlanningLevel planningLevel, long planningId, PlanningStatus newStatus,
                                                         InstructionsetActivity instructionSetActivity, boolean withRegistration,
                                                         PlanningChangeOrigin origin) {

        // Collects the previous status, the change flags and the device status payload; it is
        // returned to the caller and also sent to the server.
        PlanningStatusChangeInfo planningStatusChangeInfo = new PlanningStatusChangeInfo(planningId, planningLevel);
        // Both ids stay 0 on the trip path. So when a trip finishes, stopPlannedActivity below
        // receives action id 0.
        int plannedActionId = 0, activityActionId = 0;
        // The default timestamp is the synced clock in seconds since 2000. It is replaced just
        // below when a selection time has been stored.
        long timestamp = TimeUtility.getSecondsSince2000Synced();
        SharedPreferencesWrapper preferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Get Updated Action time stamp from Shared Preferences
        if(!preferencesWrapper.getString("SelectionTime", "0").equals("0"))
        {
            // Any stored value other than "0" overrides the fresh time, and it must parse as a
            // long. Otherwise Long.parseLong throws NumberFormatException and the whole update
            // stops before any item is changed. The activity-started success callback below writes
            // this value, and no code in this class resets it.
            timestamp=Long.parseLong(preferencesWrapper.getString("SelectionTime", "0"));
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "updatePlanningStatus() from onClickAction - continuing with the timestamp stored in shared preferences at the time of activity selection- "+timestamp);
        }
        else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.SERVER,"updatePlanningStatus() from onClickAction - updating new timestamp for update status "+ timestamp);
        }
        // Loaded with false as its third argument. The previous external status is read before
        // anything changes. So statusChanged is true only when the request differs from what is
        // stored: Started requested on a Started item gives false, while Finished on a Started
        // item gives true.
        PlanningItemBase planningItemBase = planningController.getPlanningItem(planningId, planningLevel, false);
        PlanningStatus prevExternalStatus = planningItemBase.getExternalStatus();
        planningStatusChangeInfo.setPreviousStatus(prevExternalStatus);
        planningStatusChangeInfo.setStatusChanged(prevExternalStatus != newStatus);
        // Keeps the requested status as given, before the remapping below overwrites newStatus
        // with a temporary status. The server-send decision for places at the end tests this
        // unmapped value.
        PlanningStatus prevStatus = newStatus;
        Log.d("PlanningStatusControllerImpl", "updatePlanningStatus: Place previous status will be - " + prevExternalStatus);
        Log.d("PlanningStatusControllerImpl", "updatePlanningStatus: Place current status will be - " + newStatus);
        // Only the previous status is written to the item here. The new status itself is applied
        // later through the change-status controller.
        planningItemBase.setPreviousStatus(prevExternalStatus);
        planningController.updatePlanningItem(planningItemBase, origin);

        // Trip work runs only on a real status change, so requesting the status a trip already has
        // sends no registration.
        if (planningLevel.equals(PlanningLevel.TRIP) && planningStatusChangeInfo.isStatusChanged()) {
            //Start/ stop/ end trip
            TripItem currentBusyTrip = planningController.getBusyTrip();
            // True when no trip is busy or a different trip is busy. For example, busy trip 12
            // with planningId 12 gives false, and busy trip 12 with planningId 15 gives true.
            boolean planningItemChanged = !(currentBusyTrip != null && currentBusyTrip.getPlanningId() == planningId);
            planningStatusChangeInfo.setPlanningItemChanged(planningItemChanged);
            // Registers with the possibly stored selection timestamp, not necessarily the current
            // time.
            sendTripRegistration(planningId, newStatus, timestamp);
        } else if (planningLevel.equals(PlanningLevel.PLACE)) {
            //Start/ stop/ end place/ break activity
            PlaceItem placeItem = planningController.getPlaceNoChildren(planningId);
            // The place branch runs even without a status change, because switching activity or
            // switching place must also update the activity.
            plannedActionId = placeItem.getPlannedActionId();
            // An explicit instruction-set activity overrides the place's planned action. For
            // example, planned 5 with activity 8 gives activityActionId 8; without an activity it
            // gives 5.
            activityActionId = instructionSetActivity != null ? instructionSetActivity.getActionId() : plannedActionId;
            GaldavikAction currentActivity = activityController.getCurrentActivity();
            // Having no current activity counts as an activity change.
            boolean activityChanged = currentActivity == null || currentActivity.getId() != activityActionId;
            planningStatusChangeInfo.setActivityChanged(activityChanged);

            PlaceItem currentBusyPlace = planningController.getBusyPlace();
            // Same rule as for trips: false only when this very place is the busy one.
            boolean planningItemChanged = !(currentBusyPlace != null && currentBusyPlace.getPlanningId() == planningId);
            planningStatusChangeInfo.setPlanningItemChanged(planningItemChanged);

            if (planningStatusChangeInfo.isStatusChanged()
                    || planningStatusChangeInfo.isActivityChanged() || planningStatusChangeInfo.isPlanningItemChanged()) {
                // Any one of the three flags is enough. For example, re-starting an already
                // started place with a different activity still starts the new activity.
                sendPlaceActivityAndRegistration(placeItem, activityActionId, plannedActionId, newStatus, timestamp, withRegistration);
            }
        }

        // Read on every call, so a change to the setting takes effect on the next status update.
        boolean closeQPWhenDrivingEnabled = GeneralSettingsController.getInstance().isCloseQpWhenDriving();
        if (planningStatusChangeInfo.isStatusChanged() && newStatus == PlanningStatus.Finished) {
            if (!closeQPWhenDrivingEnabled) {
                // Stops the planned activity on a real change to Finished unless the
                // close-question-path-when-driving setting is on. It uses the unsynced
                // plannedActionId, which is 0 for trips.
                activityController.stopPlannedActivity(plannedActionId, TimeUtility.getSecondsSince2000Synced());
            }

            if (PlanningLevel.PLACE == planningLevel){
                // The geofence event goes on the main-thread bus, and only for places.
                MainThreadEventBus.getInstance().post(new PlanningStatusChangeEventForGeofence(planningId, PlanningLevel.PLACE, PlanningStatus.Finished));
            }
        }

        // Built from the requested status before remapping. So the payload sent to the server and
        // the offline queue carry, for example, Started rather than a temporary status.
        DevicePlanningStatus devicePlanningStatus = new DevicePlanningStatus(planningId, planningLevel, newStatus.getValue(), timestamp);
        planningStatusChangeInfo.setNewStatus(devicePlanningStatus);
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Defaults to false when the key was never written.
        Boolean istpi = preferences.getBooleanValue("isTpiAppCannected", false);
        // Use temporary statuses depending on whether the TPI app is connected
        if (planningLevel.equals(PlanningLevel.PLACE) && newStatus.equals(PlanningStatus.Started)) {
            // A place start is always mapped, whatever istpi is. Paused before gives
            // FlexTemporaryStartedPaused; any other previous status gives
            // FlexTemporaryStartedNotStarted.
            if (prevExternalStatus == PlanningStatus.Paused) {
                newStatus = PlanningStatus.FlexTemporaryStartedPaused;
            } else {
                newStatus = PlanningStatus.FlexTemporaryStartedNotStarted;
            }
        } else if (planningLevel.equals(PlanningLevel.PLACE) && newStatus.equals(PlanningStatus.Finished)) {
            // A place finish becomes FinishedNotCertain only when istpi is true and the previous
            // status was Started or one of the two temporary started statuses. Otherwise it stays
            // Finished.
            if (istpi) {
                if (prevExternalStatus == PlanningStatus.Started) {
                    newStatus = PlanningStatus.FinishedNotCertain;
                } else if (prevExternalStatus == PlanningStatus.FlexTemporaryStartedNotStarted) {
                    newStatus = PlanningStatus.FinishedNotCertain;
                } else if (prevExternalStatus == PlanningStatus.FlexTemporaryStartedPaused) {
                    newStatus = PlanningStatus.FinishedNotCertain;
                }
            }
        }

        if (planningLevel.equals(PlanningLevel.TRIP) && newStatus.equals(PlanningStatus.Started)) {
            // Unlike places, a trip start is mapped to a temporary status only when istpi is true.
            // Without it the trip goes straight to Started.
            if (istpi) {
                if (prevExternalStatus == PlanningStatus.Paused) {
                    newStatus = PlanningStatus.FlexTemporaryStartedPaused;
                } else {
                    newStatus = PlanningStatus.FlexTemporaryStartedNotStarted;
                }
            }

        } else if (planningLevel.equals(PlanningLevel.TRIP) && newStatus.equals(PlanningStatus.Finished)) {
            // A trip finish follows the same rule as a place finish.
            if (istpi) {
                if (prevExternalStatus == PlanningStatus.Started) {
                    newStatus = PlanningStatus.FinishedNotCertain;
                } else if (prevExternalStatus == PlanningStatus.FlexTemporaryStartedNotStarted) {
                    newStatus = PlanningStatus.FinishedNotCertain;
                } else if (prevExternalStatus == PlanningStatus.FlexTemporaryStartedPaused) {
                    newStatus = PlanningStatus.FinishedNotCertain;
                }
            }
        }

        // Receives the possibly remapped status. For example, a place moving from NotStarted to
        // Started is handed over as FlexTemporaryStartedNotStarted.
        planningChangeStatusController.changeStatus(planningId, planningLevel, newStatus);
        // clear the data payload after the planning item gets finished or paused
        if (newStatus.equals(PlanningStatus.Finished) || newStatus.equals(PlanningStatus.Paused)) {
            // Tests the remapped status. So only a plain Finished or Paused clears the entry
            // tables and product pictures here; a FinishedNotCertain finish does not.
            planningEntryController.clearPlanningEntryTables();
            pictureController.clearProductPictures();
        }


        if (planningLevel.equals(PlanningLevel.PLACE)) {
            // Places reach the server only when the requested status was Started, Finished or
            // NotStarted, so a place pause sends no status update from here.
            if (prevStatus.equals(PlanningStatus.Started) || prevStatus.equals(PlanningStatus.Finished) || prevStatus.equals(PlanningStatus.NotStarted)) {
                // The callback gets the remapped status, so it knows which temporary status to
                // confirm or roll back.
                ICommunicationCallback placeStatusCallback = getPlaceCallable(planningId, newStatus);
                planningCommunication.get().sendPlaceStatusUpdate(planningStatusChangeInfo, FEATURE, activityActionId, plannedActionId, timestamp, placeStatusCallback);
                if (ConnectionState.SEARCHING == ObcCommunicationControl.getInstance().getConnectionState()) {
                    // When the OBC connection is still searching, the requested status is also
                    // queued. Its time comes from the unsynced getSecondsSince2000 clock, not the
                    // synced clock used for timestamp.
                    PlanningState planningStateQueue = new PlanningState(devicePlanningStatus.getStatus(), devicePlanningStatus.getPlanningId(), TimeUtility.getSecondsSince2000());
                    PlanningDAL.getInstance().insertPlanningState(planningStateQueue);
                }
            }
        } else {
            // Every trip status is sent to the server, unlike places, and with a callback tied to
            // the remapped status.
            ICommunicationCallback tripStatusCallback = getTripStatusChangeCallback(planningId, planningLevel, newStatus);
            planningCommunication.get().sendPlanningStatusUpdate(planningStatusChangeInfo, FEATURE, tripStatusCallback);
        }
        return planningStatusChangeInfo;
    }

    /**
     * Sends trip registration via Bluetooth.
     * @param tripId        Trip id of the trip that was started/ stopped/ ended
     * @param planningStatus  New status of the trip
     * @param timestamp     Timestamp
     */
    private void sendTripRegistration(long tripId, PlanningStatus planningStatus, long timestamp) {
        // Stays 0 for statuses other than Started, Paused or Finished. For example, NotStarted
        // leaves 0, which is only logged and sends no registration.
        int actionId = 0;
        TripItem tripItem = planningController.getTrip(tripId);
        if (planningStatus.equals(PlanningStatus.Started)) {
            actionId = tripItem.getStartActionId();
            // Only a trip start refreshes the planning overview.
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
        } else if (planningStatus.equals(PlanningStatus.Paused)) {

            // A pause uses the instruction set's general pause action rather than an action stored
            // on the trip.
            actionId = instructionsetController.getPauseTripActionId();

        } else if (planningStatus.equals(PlanningStatus.Finished)) {
            actionId = tripItem.getEndActionId();
        }

        // A trip without a start or end action keeps -1 (TripItem's and the Trip table's default); action ids are positive.
        if (actionId > 0) {
            // Registers over Bluetooth with no callback. The greenrobot default EventBus then
            // announces the same trip, action and timestamp.
            registrationController.startRegistrationBluetooth(timestamp, actionId, tripItem, null);
            EventBus.getDefault().post(new TripRegistrationStartedEvent(tripItem, actionId, timestamp));
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"Unknown action id for trip " + tripItem.getTripId() + " " + tripItem.getTripName() + " for action " + planningStatus.name());
        }
    }

    /**
     * Starts or stops the place activity and sends or closes the place registration.
     * @param placeItem             Place item for which the activity was changed
     * @param currentActionId    Action id of the current place activity
     * @param previousActionId   Planned action id of the place
     * @param newStatus           New status of the place
     * @param timestamp          Timestamp
     * @param withRegistration   Indicates whether a registration should be sent
     */
    private void sendPlaceActivityAndRegistration(PlaceItem placeItem, int currentActionId, int previousActionId, PlanningStatus newStatus,
                                                 long timestamp, boolean withRegistration) {
        // Stays 0 when withRegistration is false. That skips the Bluetooth registration and the
        // question-path close below, and makes the activity callback skip the server registration.
        int placeActionId = 0;

        if (withRegistration) {
            // Maps the activity's action id to its registration action id.
            placeActionId = instructionsetController.getRegistrationIdFromActionId(currentActionId);
        }

        if (newStatus.equals(PlanningStatus.Started)) {
            // Built before the start call. On success it records the selection time and, if server
            // communication is allowed at that moment, starts the server registration.
            ICommunicationCallback planningStartedActivityCallBack = this.getPlanningStartedActivityCallBack(timestamp, currentActionId, placeActionId, placeItem);
            activityController.startPlannedActivity(currentActionId, timestamp, placeItem, planningStartedActivityCallBack);
            if (placeActionId != 0) {
                // The Bluetooth route is used only when server communication is not allowed. The
                // server route runs later, from the activity callback's onSuccess.
                if (!ServerCommunicationControl.getInstance().communicationAllowed()) {
                    ICommunicationCallback startPlaceStartedRegistration = getPlanningStartedRegistrationCallBack();
                    registrationController.startRegistrationBluetooth(timestamp, placeActionId, placeItem, startPlaceStartedRegistration);
                }
            }
        } else if (newStatus.equals(PlanningStatus.Paused) || newStatus.equals(PlanningStatus.Finished)) {
            // Close the reserved question path of the current place
            if (placeActionId != 0) {
                // Closes the place's reserved question path with the same timestamp, on both pause
                // and finish.
                feedbackController.sendQuestionPathClosed(placeActionId, ActionType.REGISTRATION, timestamp, QuestionPathClosedReason.RESERVED, QuestionPathType.FLEX_LP);
            }
            String driveState = SharedPreferencesUtility.getDriveState();
            // The planned action is stopped here only when the stored drive state is exactly
            // "DRIVING". Other states, or no state at all, leave it running.
            if ("DRIVING".equals(driveState)) {
                activityController.stopPlannedActivity(previousActionId, timestamp);
            }
        }
    }

    //Server callbacks
    private ICommunicationCallback getPlaceCallable(final long placeId, final PlanningStatus planningStatus) {
        // On success, the two temporary started statuses become Started directly in PlanningDAL,
        // while FinishedNotCertain goes through the change-status controller to Finished. Any
        // other status is left as it is.
        return new ICommunicationCallback() {
            @Override
            public void onSuccess(Communication comm, BigInteger messageId) {
                if (PlanningStatus.FlexTemporaryStartedNotStarted == planningStatus || PlanningStatus.FlexTemporaryStartedPaused == planningStatus) {
                    PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.PLACE, placeId, PlanningStatus.Started);
                } else if (PlanningStatus.FinishedNotCertain == planningStatus) {
                    planningChangeStatusController.changeStatus(placeId, PlanningLevel.PLACE, PlanningStatus.Finished);
                }
            }

            @Override
            public boolean onFailure(Communication comm, BigInteger messageId) {
                // Rolls back to the status held before the temporary one.
                // FlexTemporaryStartedPaused goes back to Paused, FlexTemporaryStartedNotStarted
                // to NotStarted, and FinishedNotCertain to Started.
                if (PlanningStatus.FlexTemporaryStartedPaused == planningStatus) {
                    PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.PLACE, placeId, PlanningStatus.Paused);
                } else if (PlanningStatus.FlexTemporaryStartedNotStarted == planningStatus) {
                    PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.PLACE, placeId, PlanningStatus.NotStarted);
                } else if (PlanningStatus.FinishedNotCertain == planningStatus) {
                    PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.PLACE, placeId, PlanningStatus.Started);
                }
                // Posted after any failure, including for statuses that were not rolled back.
                UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.PLACESTARTCONFIRMATIONFAILED);
                return false;
            }
        };
    }

    /**
     * Mirrors the place callback, but the database writes are fixed to the TRIP level while the
     * success path for a finish uses the level passed in. No UI event is posted on failure.
     */
    private ICommunicationCallback getTripStatusChangeCallback(final long planningId, final PlanningLevel planningLevel, final PlanningStatus planningStatus) {
        return new ICommunicationCallback() {
            @Override
            public void onSuccess(Communication comm, BigInteger messageId) {
                if (PlanningStatus.FlexTemporaryStartedNotStarted == planningStatus || PlanningStatus.FlexTemporaryStartedPaused == planningStatus) {
                    PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.TRIP, planningId, PlanningStatus.Started);
                } else if (PlanningStatus.FinishedNotCertain == planningStatus) {
                    planningChangeStatusController.changeStatus(planningId, planningLevel, PlanningStatus.Finished);
                }
            }

            @Override
            public boolean onFailure(Communication comm, BigInteger messageId) {
                if (PlanningStatus.FlexTemporaryStartedPaused == planningStatus) {
                    PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.TRIP, planningId, PlanningStatus.Paused);
                } else if (PlanningStatus.FlexTemporaryStartedNotStarted == planningStatus) {
                    PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.TRIP, planningId, PlanningStatus.NotStarted);
                } else if (PlanningStatus.FinishedNotCertain == planningStatus) {
                    PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.TRIP, planningId, PlanningStatus.Started);
                }
                return false;
            }
        };
    }

    /**
     * Does nothing on either outcome; it only satisfies the callback parameter of the Bluetooth
     * registration.
     */
    private ICommunicationCallback getPlanningStartedRegistrationCallBack() {
        return new ICommunicationCallback() {
            @Override
            public boolean onFailure(Communication comm, BigInteger messageId) {
                return false;
            }

            @Override
            public void onSuccess(Communication comm, BigInteger messageId) {
            }
        };
    }

    /**
     * Captures the start time, action ids and item as they were when the start was requested.
     */
    private ICommunicationCallback getPlanningStartedActivityCallBack(final long activityStartTime, final int actionId, final int registrationActionId, final PlanningItemBase item) {
        return new ICommunicationCallback() {
            @Override
            public boolean onFailure(Communication comm, BigInteger messageId) {
                return false;
            }

            @Override
            public void onSuccess(Communication comm, BigInteger messageId) {


                SharedPreferencesWrapper wrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
                // Stores the started action id as a string.
                wrapper.putToSharedPreferences("ActionId", String.valueOf(actionId));
                // Read only for the log line. A stored value that is not numeric makes this throw
                // inside the callback.
                long prevActionTime = Long.parseLong(wrapper.getString("SelectionTime","0"));
                GaldavikAction currentActivity = activityController.getCurrentActivity();
                if (currentActivity != null) {
                    // Prefers the current activity's own start time over the requested timestamp.
                    // This value becomes the timestamp of later updatePlanningStatus calls.
                    wrapper.putToSharedPreferences("SelectionTime", String.valueOf(currentActivity.getStartTime()));
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS,LogType.SERVER,"StartedActivityCallBack - onSuccess() - shared preference actionTimestamp updated from "+prevActionTime+" to "+currentActivity.getStartTime());
                }
                else {
                    wrapper.putToSharedPreferences("SelectionTime", String.valueOf(activityStartTime));
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS,LogType.SERVER,"StartedActivityCallBack - onSuccess() - shared preference actionTimestamp updated from "+prevActionTime+" to "+activityStartTime);
                }

                // Sends the server registration only with a nonzero registration id while server
                // communication is allowed, and without a callback.
                if (registrationActionId != 0) {
                    if (ServerCommunicationControl.getInstance().communicationAllowed()) {
                        registrationController.startRegistrationServer(activityStartTime, registrationActionId, item, null);
                    }
                }
            }
        };
    }
}
