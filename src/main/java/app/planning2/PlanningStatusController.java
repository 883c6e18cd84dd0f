/*
 * Turns a requested status change for a trip or place into local bookkeeping and a server report.
 * createUpdateRequest is the entry point, reached directly or through applyStatus and
 * sendStatusUpdate. It resolves the action timestamp from BusySelectionTimeStore and records the
 * previous status. It then sends trip or place activity and registration messages and maps the
 * requested status to a provisional one where confirmation is pending. Finally it hands the
 * session to the lazily obtained PlanningCommunicationTarget. The callbacks from
 * createStatusCallback and createStatusRequest later settle the provisional status in
 * PlanningDatabase, and createSyncRequest refreshes stored timestamps once an activity start is
 * acknowledged.
 */
package app.planning2;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import com.galdavik.txflexapp.controllers.ControllerBase;
import app.controller.MessageSink;
import app.dispatch.ActionHistory;
import app.entry.codes.ClosureReason;
import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.instructionset.InstructionSetService;
import app.model.Notice;
import app.model2.SourceType;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.PlanningState;
import app.pallet.Trip;
import app.picture.PictureService;
import app.planning3.PlanningDatabase;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.settings.AtWorkSettings;
import app.settings.GeneralSettings;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import app.ui.event.ModeConfig;
import app.ui.event.TripActionEvent;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;
import feedback.FeedbackHandler;
import feedback.FeedbackRepository;
import java.math.BigInteger;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Controller that updates the status of trips and places and reports it to the server.
 */
public final class PlanningStatusController
  extends ControllerBase
  implements PlanningRequestFactory
{
  /**
   * Tag given as the first argument to the tagged LogUtility.log calls in this class.
   */
  public static final String TAG = "E";

  public final PlanningRepository                planningRepository;
  public final FeedbackRepository                activityService;
  public final FeedbackHandler                   registrationService;
  public final InstructionSetService             tripSettings;
  public final PictureService                    locationUpdater;
  /**
   * Target for activity and registration messages, sent through onMessage or onReply depending on
   * the Bluetooth and server-communication settings checked at each call site.
   */
  public final MessageSink                       registrationServer;
  public final PlanningActionService             planningNotifier;
  /**
   * Held as a Lazy, so get() is only called when createUpdateRequest reaches the sending step; a
   * missing item, a final-state item or a place status other than STARTED, FINISHED or NOT_STARTED
   * never obtains the sender.
   */
  public final dagger.Lazy<PlanningCommunicationTarget>             actionEventSender;
  /**
   * Receives countItems with the reported status of each update that reaches the reporting step,
   * and again with FINISHED when the server confirms a FINISHED_NOT_CERTAIN status.
   */
  public final ActionCounter                     statusStore;

  /**
   * Constructor for the class.
   */
  public PlanningStatusController (PlanningRepository planningRepository,
                                   FeedbackRepository activityService,
                                   FeedbackHandler registrationService,
                                   InstructionSetService tripSettings,
                                   PictureService locationUpdater,
                                   MessageSink registrationServer,
                                   PlanningActionService notificationService,
                                   dagger.Lazy<PlanningCommunicationTarget> actionEventSender,
                                   ActionCounter statusStore)
  {
    this.planningRepository = planningRepository;
    this.activityService = activityService;
    this.registrationService = registrationService;
    this.tripSettings = tripSettings;
    this.locationUpdater = locationUpdater;
    this.registrationServer = registrationServer;
    this.planningNotifier = notificationService;
    this.actionEventSender = actionEventSender;
    this.statusStore = statusStore;
  }

  /**
   * Updates the status of the given trip or place and sends it to the server.
   *
   * @param planningLevel     - The level of the planning item (trip or place)
   * @param planningId        - The id of the planning item
   * @param newStatus         - The requested status
   * @param notice            - Optional notice whose code is used as action id for a place
   * @param sendRegistration  - Whether the place registration should be sent
   * @param communicationMode - The mode used to update the item status
   * @return The planning session, or null when the item was not found or the status is skipped
   */
  @Override
  public PlanningStatusChangeInfo createUpdateRequest (final PlanningLevel planningLevel,
                                              final long planningId,
                                              final PlanningStatus newStatus,
                                              final Notice notice,
                                              final boolean sendRegistration,
                                              final PlanningChangeOrigin communicationMode)
  {
    // The session is created before the lookup but is dropped when the item is missing, so a null
    // return here means nothing was stored or sent.
    final PlanningStatusChangeInfo session = new PlanningStatusChangeInfo(planningId, planningLevel);
    PlanningItemBase item = planningRepository.findItem(planningId, planningLevel, false);

    // If function didn't find any entry from the database then return.
    if (item == null)
    {
      return null;
    }

    // Both stay 0 unless the place branch below runs, so a trip update carries 0 into the later
    // updateTimestamp call.
    int actionId = 0;
    int placeActionId = 0;
    // -1 means no planned action; for a trip the place lookup never replaces it, so a trip always
    // falls back to its own planning id below.
    long plannedActionId = -1;
    long actionTimestamp;

    // Extract the planned action id from the place object
    // But only if the given one is a place
    if (planningLevel == PlanningLevel.PLACE)
    {
      final PlaceItem placeItem = (PlaceItem) item;
      plannedActionId = placeItem.getPlannedActionId();
    }

    final long itemPlanningId = planningId;

    // Must be computed before the fallback below overwrites -1. Example: trip 42 set to FINISHED
    // has plannedActionId -1, so this is true and key (42, 42) gets the current time; a place with
    // planned action 7 set to FINISHED reuses the timestamp stored under (its id, 7).
    boolean forcedTimeStampRecreate = newStatus == PlanningStatus.FINISHED && plannedActionId == -1;

    // BusySelectionTimeStore is keyed by (planning id, action id), so an item without a planned
    // action uses its planning id as the action part of the key.
    if (plannedActionId == -1)
    {
      plannedActionId = itemPlanningId;
    }

    try
    {
      // In the forced case the current time replaces any stored value, with the last argument
      // true, so a FINISHED report is stamped with the moment of finishing instead of a previously
      // stored time.
      if (forcedTimeStampRecreate)
      {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                       " Forcing recreation of timestamp when state is FINISHED & actionId == -1  " +
                       "for planningId - " + itemPlanningId + ", planningLevel - " + planningLevel);
        actionTimestamp = BusySelectionTimeStore.getInstance().getCurrentTime();
        BusySelectionTimeStore.getInstance().putTimeStampForActionId(itemPlanningId, plannedActionId, actionTimestamp, true);
      }
      else
      {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                       " GetTimeStamp from timestamp map for planningId - " + itemPlanningId + ", actionId - " + plannedActionId);
        actionTimestamp = BusySelectionTimeStore.getInstance().getTimeStampForId(itemPlanningId, plannedActionId);
      }
    }
    catch (Exception e)
    {
      // getTimeStampForId throws when no entry exists for the key; the current time is then stored
      // under that key so later lookups for the same action, such as in createSyncRequest, find
      // it.
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                     " ActionKey not found exception received from GetTimeStampForId for planningId - " + itemPlanningId + ", actionId - " + plannedActionId);
      actionTimestamp = BusySelectionTimeStore.getInstance().getCurrentTime();
      BusySelectionTimeStore.getInstance().putTimeStampForActionId(itemPlanningId, plannedActionId, actionTimestamp, true);
    }

    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "updatePlanningStatus: Planning ID" + itemPlanningId +
                                                             ", Planning Level :- " + planningLevel.toString() +
                                                             ", Planning status:- " + newStatus +
                                                             ", TimeStamp:- " + actionTimestamp);

    // The external status is read only after the timestamp work, so the timestamp store may
    // already have been written when a final state makes this method return null.
    PlanningStatus current = item.getExternalStatus();

    // This method leaves items in a final state untouched: no repository update, no activity and
    // no server report.
    if (PlanningStatus.isFinalState(current))
    {
      return null;
    }

    // A repeated request for the status the item already has leaves statusChanged false, which
    // suppresses the trip activity and the FINISHED handling below; the place branch can still
    // send if the activity or current place differs.
    session.setPreviousStatus(current);

    // Set the pending to true, if the new planning status is different than the  external one
    session.setStatusChanged(current != newStatus);

    Log.d("PlanningStatusControllerImpl",
          "updatePlanningStatus: Place previous status will be - " + current);
    Log.d("PlanningStatusControllerImpl",
          "updatePlanningStatus: Place current status will be - " + newStatus);

    // Update the item status with the current one.
    item.setPreviousExternalStatus(current);

    // Update the  status on the database.
    planningRepository.updateItemStatus(item, communicationMode);

    // Check if the given planning level is trip and also if the planning session has pending.
    if (planningLevel.equals(PlanningLevel.TRIP) && session.isStatusChanged())
    {
      final PlanningItemBase currentTrip = planningRepository.getCurrentTrip();
      // PlanningItemChanged is true when no trip is current, or when a different trip is current. Trip
      // activity is only sent when the status actually changes.
      session.setPlanningItemChanged((currentTrip == null) || currentTrip.getPlanningId() != itemPlanningId);

      sendTripActivity(itemPlanningId, newStatus, actionTimestamp);
    }
    // Check if the given planning level is place.
    else if (planningLevel.equals(PlanningLevel.PLACE))
    {
      // The place is read again by id. The action id comes from the notice code when a notice is
      // given, otherwise from the planned action. Example: notice code 15 on a place planned for
      // action 7 gives actionId 15 and placeActionId 7.
      PlaceItem placeItem = planningRepository.getPlaceById(itemPlanningId);
      placeActionId = placeItem.getPlannedActionId();
      actionId = notice != null ? notice.getCode() : placeActionId;

      // activityChanged compares against the entry currently held by the feedback repository, so
      // picking another action for the same place still sends even when the status is unchanged.
      ActionHistory currentActivity = activityService.getCurrentEntry();

      // ActivityChanged is true when there is no current activity, or when the current activity is for
      // another action id.
      session.setActivityChanged(currentActivity == null
                           || currentActivity.getActionId() != actionId);

      PlanningItemBase currentItem = planningRepository.getCurrentPlace();
      session.setPlanningItemChanged((currentItem == null) || currentItem.getPlanningId() != itemPlanningId);

      // Send the place planning activity if the status, the activity or the planning item changed.
      if (session.isStatusChanged()
          || session.isActivityChanged()
          || session.isPlanningItemChanged()
         )
      {
        sendPlaceActivityAndRegistration(placeItem, actionId, placeActionId, newStatus, actionTimestamp, sendRegistration);
      }
    }

    // Standalone mode only skips the activity timestamp update; a finished place still posts
    // ModeConfig.
    final boolean isStandAloneModeSelected = GeneralSettings.getInstance().isStandaloneEnabled();
    if (session.isStatusChanged())
    {
      if (newStatus == PlanningStatus.FINISHED)
      {
        if (!isStandAloneModeSelected)
        {
          LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " updatePlanningStatus : " + "PlanningLevel.PLACE  stopPlannedActivity, calling StopActivity for " +
                                                                 "planningId - " + item.getPlanningId());

          // placeActionId is the place's planned action id here, or 0 for a trip.
          activityService.updateTimestamp(placeActionId, TimeUtility.getSecondsSince2000Synced());
        }

        // ModeConfig is posted on the main-thread bus only for places, and only when FINISHED is
        // an actual change.
        if (PlanningLevel.PLACE == planningLevel)
        {
          MainThreadEventBus.getInstance().post(new ModeConfig(planningId, planningLevel, newStatus));
        }
      }
    }

    // Create device planning status object, which will be added to the planning session object.
    final DevicePlanningStatus status = new DevicePlanningStatus(itemPlanningId,
                                                                 planningLevel,
                                                                 newStatus.getValue(),
                                                                 actionTimestamp);

    // Assign the planning status object to the planning session.
    session.setNewStatus(status);

    // The TPI flag affects place FINISHED and trip STARTED and FINISHED; a place STARTED is made
    // provisional regardless of it.
    boolean isTpiEnabled = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getBoolean("isTpiAppCannected", false);

    // Map the requested status to a temporary one until the server confirms it.
    PlanningStatus reportedStatus = newStatus;

    // Place start: from PAUSED or an earlier paused provisional start the report becomes
    // FLEX_TEMPORARY_STARTED_PAUSED, from any other status FLEX_TEMPORARY_STARTED_NOT_STARTED. The
    // createStatusCallback callback turns either into STARTED on success and back into PAUSED or
    // NOT_STARTED on failure.
    if (planningLevel.equals(PlanningLevel.PLACE) && newStatus.equals(PlanningStatus.STARTED))
    {
      if (current == PlanningStatus.PAUSED || current == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED)
      {
        reportedStatus = PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED;
      }
      else
      {
        reportedStatus = PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED;
      }
    }
    else if (planningLevel.equals(PlanningLevel.PLACE) && newStatus.equals(PlanningStatus.FINISHED))
    {
      // FINISHED_NOT_CERTAIN is used only with TPI on and a place that was started or
      // provisionally started; on failure the callback restores STARTED, on success it counts the
      // place as FINISHED.
      if (isTpiEnabled && (current == PlanningStatus.STARTED || current == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED
                           || current == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED))
      {
        reportedStatus = PlanningStatus.FINISHED_NOT_CERTAIN;
      }
    }

    // For trips reportedStatus still equals newStatus here, because the place branches above did
    // not run. Without TPI a trip STARTED is reported as is; with TPI only a PAUSED trip maps to
    // the paused variant.
    if (planningLevel.equals(PlanningLevel.TRIP) && reportedStatus.equals(PlanningStatus.STARTED))
    {
      if (isTpiEnabled)
      {
        if (current == PlanningStatus.PAUSED)
        {
          reportedStatus = PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED;
        }
        else
        {
          reportedStatus = PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED;
        }
      }
    }
    else if (planningLevel.equals(PlanningLevel.TRIP) && reportedStatus.equals(PlanningStatus.FINISHED))
    {
      if (isTpiEnabled && (current == PlanningStatus.STARTED || current == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED
                           || current == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED))
      {
        reportedStatus = PlanningStatus.FINISHED_NOT_CERTAIN;
      }
    }

    // Counted with the provisional status, so a FINISHED_NOT_CERTAIN finish is counted as FINISHED
    // only later, in the success callback.
    statusStore.countItems(itemPlanningId, planningLevel, reportedStatus);

    // Check if the status is paused or finished
    if (reportedStatus.equals(PlanningStatus.FINISHED) || reportedStatus.equals(PlanningStatus.PAUSED))
    {
      planningNotifier.flushPendingChanges();

      locationUpdater.clearCache();
    }

    // Creates callback for the feedback sent to the server.
    final Callback onFeedbackCallback;
    final PlanningCommunicationTarget feedbackSaver;
    // Places report only STARTED, FINISHED and NOT_STARTED; any other place status, such as
    // PAUSED, returns the session without a server message. Trips report every status.
    if (planningLevel.equals(PlanningLevel.PLACE))
    {
      if (newStatus.equals(PlanningStatus.STARTED)
          || newStatus.equals(PlanningStatus.FINISHED)
          || newStatus.equals(PlanningStatus.NOT_STARTED))
      {
        onFeedbackCallback = createStatusCallback(itemPlanningId, reportedStatus);
        // sendPlaceStatusUpdate gets both the chosen actionId and the planned action id, plus the
        // callback bound to the provisional status.
        feedbackSaver = actionEventSender.get();
        // Send place feedback to server
        feedbackSaver.sendPlaceStatusUpdate(session, "AtWork", actionId, placeActionId, actionTimestamp, onFeedbackCallback);

        // Store the status locally while the OBC connection is being searched
        if (ConnectionState.SEARCHING == ObcCommunicationControl.getInstance().getConnectionState())
        {
          // The out-of-range entry stores the requested status value from the
          // DevicePlanningStatus, not the provisional reportedStatus, stamped with the synced
          // seconds-since-2000 clock.
          final PlanningState plannedStatus = new PlanningState(status.getStatus(),
                                                                              status.getPlanningId(), TimeUtility.getSecondsSince2000Synced());
          PlanningDatabase.getInstance().insertOutOfRangeState(plannedStatus);
        }
      }
    }
    else
    {
      // Trip callbacks come from createStatusRequest, which rolls back at TRIP level instead of
      // PLACE.
      onFeedbackCallback = createStatusRequest(itemPlanningId, planningLevel, reportedStatus);
      feedbackSaver = actionEventSender.get();
      // Send trip feedback to server
      feedbackSaver.sendPlanningStatusUpdate(session, "AtWork", onFeedbackCallback);
    }

    // The session carries the previous status, the change flags and the requested status as set
    // above.
    return session;
  }

  /**
   * Builds the server callback for a place status report. Failure undoes a provisional status in
   * PlanningDatabase at PLACE level and posts PLACESTARTCONFIRMATIONFAILED on every failure,
   * including non-provisional ones. Success promotes a provisional start to STARTED and counts
   * FINISHED_NOT_CERTAIN as FINISHED; other statuses change nothing on success.
   */
  @Override
  public Callback createStatusCallback (final long planningId, final PlanningStatus status)
  {
    return new Callback()
    {

      @Override
      public boolean onFailure (CommChannel stateMachine, BigInteger receivedMessage)
      {
        if (PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED == status)
        {
          PlanningDatabase.getInstance().updatePlanningStatus(PlanningLevel.PLACE, planningId, PlanningStatus.PAUSED);
        }
        else if (PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED == status)
        {
          PlanningDatabase.getInstance().updatePlanningStatus(PlanningLevel.PLACE, planningId, PlanningStatus.NOT_STARTED);
        }
        else if (PlanningStatus.FINISHED_NOT_CERTAIN == status)
        {
          PlanningDatabase.getInstance().updatePlanningStatus(PlanningLevel.PLACE, planningId, PlanningStatus.STARTED);
        }

        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLACESTARTCONFIRMATIONFAILED);

        return false;
      }

      @Override
      public void onSuccess (CommChannel stateMachine, BigInteger receivedMessage)
      {
        if (PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED == status
            || PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED == status)
        {
          PlanningDatabase.getInstance().updatePlanningStatus(PlanningLevel.PLACE, planningId, PlanningStatus.STARTED);
        }
        else if (PlanningStatus.FINISHED_NOT_CERTAIN == status)
        {
          statusStore.countItems(planningId, PlanningLevel.PLACE, PlanningStatus.FINISHED);
        }
      }

      @Override
      public int uniqueFunctionCode ()
      {
        // Function code 11 marks this callback kind; the other factories in this class use 12, 13
        // and 14.
        return 11;
      }

      @Override
      public Object[] callbackArguments ()
      {
        // Arguments follow the factory's parameter order, planningId then status.
        return new Object[]{planningId, status};
      }
    };
  }

  /**
   * Derives planning id, owner and level from the item and also passes the item itself, so the
   * resulting callback uses that item directly instead of reloading it from PlanningDatabase.
   */
  public final Callback createPlaceActivityCallback (final long selectionTime,
                                                     final int actionId,
                                                     final int registrationId,
                                                     PlanningItemBase item)
  {
    final long planningId = item.getPlanningId();
    final SourceType owner = PlanningController.resolveOwner(item);
    final PlanningLevel level = item.getItemType();
    return createSyncRequest(selectionTime,
                             actionId,
                             registrationId,
                             item,
                             planningId, owner, level);
  }

  /**
   * Sends the activity and optional registration that go with a place status change. STARTED
   * starts the activity and routes the registration, PAUSED and FINISHED close the registration
   * and may update the activity timestamp, and any other status sends nothing.
   */
  public final void sendPlaceActivityAndRegistration (
    PlaceItem placeItem,
    int actionId,
    int itemId,
    PlanningStatus status,
    long selectionTime,
    boolean sendStartPlanningRegistration)
  {
    // The registration id is only looked up when the registration must be sent
    int registrationId = sendStartPlanningRegistration ? tripSettings.getIdForCode(actionId) : 0;

    LogUtility.log(TAG,
                   LogLevel.LOGLEVEL_MAXIMUM,
                   LogType.FLEX,
                   " sendPlaceActivityAndRegistration - PlanningId: " + placeItem.getPlanningId() + " - PlaceId: " + placeItem.getItemId() +
                   "- PLACE" + " - ActivityId: " + itemId + " - RegistrationId: " + registrationId + " - selectionTime: " + selectionTime +
                   " - sendPlaceRegistration?: " + sendStartPlanningRegistration);

    if (status.equals(PlanningStatus.STARTED))
    {
      //Fetch the callback for sending "Start Planning" feedback
      final Callback onActivityCallback = createPlaceActivityCallback(selectionTime, actionId, registrationId, placeItem);

      // Without Bluetooth the activity goes straight to registrationServer.onMessage and
      // onActivityCallback is not used; with Bluetooth it is added as a feedback entry carrying
      // the createSyncRequest callback.
      if (Utility.canStartWithoutBluetooth())
      {
        registrationServer.onMessage(selectionTime, actionId, placeItem, null);

        if (registrationId != 0
            && ServerCommunicationControl.getInstance().isCommunicationAllowed())
        {
          LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, " sendPlaceActivityAndRegistration - send registration" + " - PlanningId: " + placeItem.getPlanningId() + " - PlaceId: " + placeItem.getItemId() +
                                                                       "- PLACE" + " - RegistrationId: " + registrationId + " - selectionTime: " + selectionTime);

          registrationServer.onMessage(selectionTime, registrationId, placeItem, null);
        }
      }
      else
      {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, " sendPlaceActivityAndRegistration - " + "startPlannedActivity");
        activityService.addEntry(actionId, selectionTime, placeItem, onActivityCallback);
      }

      // Registration routing: with no Bluetooth and server allowed it was already sent above and
      // both checks here fail; with server not allowed it goes to onReply with the no-op default
      // callback; with Bluetooth and server allowed it goes to onMessage here.
      if (registrationId != 0)
      {
        if (!ServerCommunicationControl.getInstance().isCommunicationAllowed())
        {
          registrationServer.onReply(selectionTime, registrationId, placeItem, createDefaultCallback());
        }
        else if (!Utility.canStartWithoutBluetooth())
        {
          registrationServer.onMessage(selectionTime, registrationId, placeItem, null);
        }
      }
    }
    else if (status.equals(PlanningStatus.PAUSED) || status.equals(PlanningStatus.FINISHED))
    {
      if (registrationId != 0)
      {
        // Closes the registration with reason RESERVED on the FLEX_LP question path.
        registrationService.sendFeedback(registrationId, ActivityType.REGISTRATION, selectionTime, ClosureReason.RESERVED, QuestionPathType.FLEX_LP);
      }
      // The activity timestamp is updated for the planned action id only while the stored drive
      // state is DRIVING and special mode is off.
      if ("DRIVING".equals(SharedPrefsUtility.getCurrentDriveState())
          && !AtWorkSettings.getInstance().isSpecialModeEnabled()) // Update activity entry if needed
      {
        activityService.updateTimestamp(itemId, selectionTime);
      }
    }
  }

  /**
   * Picks the trip action id from the trip for STARTED (index) and FINISHED (position) and from
   * the instruction set entry count for PAUSED; any other status leaves 0 and only logs. A
   * positive id goes to onMessage without Bluetooth, to onReply otherwise, and is then posted as a
   * TripActionEvent on the default greenrobot EventBus.
   */
  public final void sendTripActivity (long planningId, PlanningStatus planningStatus, long timestamp)
  {
    Trip trip = planningRepository.findTrip(planningId);
    int actionId = 0;

    if (planningStatus.equals(PlanningStatus.STARTED))
    {
      actionId = trip.getIndex();

      // The overview refresh is posted for every trip start, even when the start action id turns
      // out not to be positive.
      UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.PLANNINGOVERVIEWREFRESH);
    }
    else if (planningStatus.equals(PlanningStatus.PAUSED))
    {
      actionId = tripSettings.getEntryCount();
    }
    else if (planningStatus.equals(PlanningStatus.FINISHED))
    {
      actionId = trip.getPosition();
    }

    // A trip without a start or end action keeps -1 (the Trip table's default); action ids are positive.
    if (actionId > 0)
    {
      if (Utility.canStartWithoutBluetooth())
      {
        registrationServer.onMessage(timestamp, actionId, trip, null);
      }
      else
      {
        registrationServer.onReply(timestamp, actionId, trip, null);
      }
      // Post the trip action event on the event bus
      org.greenrobot.eventbus.EventBus.getDefault().post(new TripActionEvent(trip, actionId, timestamp));
    }
    else
    {
      LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                     "Unknown action id for trip " +
                     trip.getId() + " " + trip.getName() +
                     " for action " + planningStatus.name());
    }
  }

  /**
   * Closes out the stored unplanned action and stores a new one. Missing preference values are
   * read as "0"; the old id and time go to saveTimestamp, and the old id's entry is cleared from
   * BusySelectionTimeStore before the stored id is replaced by 2.
   */
  @Override
  public void resetPending ()
  {
    final SharedPreferencesWrapper spw = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
    // get the pending action id from shared pref
    String lastPendingActionId = spw.readString("UnplannedActionId", null);
    // get the stored time stamp for pending activity
    String lastPendingActionTimeStamp = spw.readString("UnplannedActionSelectionTime", null);
    activityService.saveTimestamp(Integer.parseInt(lastPendingActionId == null ? "0" : lastPendingActionId),
                                  Long.parseLong(lastPendingActionTimeStamp == null ? "0" : lastPendingActionTimeStamp));

    BusySelectionTimeStore.getInstance().clearTimeStamp(Long.parseLong(lastPendingActionId == null ? "0" : lastPendingActionId));
    // reset the pending action id
    spw.putStringValue("UnplannedActionId", String.valueOf(2));

    // The new selection time is the one stored under key (2, 2) if present, else the current time,
    // which is then stored under that key so a later reset finds it.
    long actionTimeStamp;

    try
    {
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                     " GetTimeStamp from timestamp map for planningId - " + 2L + ", actionId - " + 2L);
      actionTimeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(2L, 2L);
    }
    catch (Exception e)
    {
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                     " ActionKey not found exception received from GetTimeStampForId for planningId - " + 2L + ", actionId - " + 2L);
      actionTimeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
      BusySelectionTimeStore.getInstance().putTimeStamp(2L, 2L, actionTimeStamp);
    }

    // The state is written as null last, leaving the preferences with id 2, its selection time and
    // no state.
    spw.putStringValue("UnplannedActionSelectionTime", String.valueOf(actionTimeStamp));
    spw.putStringValue("UnplannedActionState", null);
  }

  /**
   * No-op callback with function code 13 and no arguments; sendPlaceActivityAndRegistration passes
   * it to onReply when server communication is not allowed.
   */
  @Override
  public Callback createDefaultCallback ()
  {
    return new Callback()
    {
      @Override
      public boolean onFailure (CommChannel stateMachine, BigInteger receivedMessage)
      {
        return false;
      }

      @Override
      public void onSuccess (CommChannel stateMachine, BigInteger receivedMessage)
      {
      }

      @Override
      public int uniqueFunctionCode ()
      {
        return 13;
      }

      @Override
      public Object[] callbackArguments ()
      {
        return null;
      }
    };
  }

  /**
   * Builds the callback for an acknowledged activity start. On success it resolves the item,
   * derives the timestamp key as createUpdateRequest does, refreshes the stored timestamp and, for
   * non-place items only, sends the registration through onMessage. item may be null; the id,
   * owner type and level then reload it.
   */
  @Override
  public Callback createSyncRequest (long selectionTime,
                                     int activityId,
                                     int registrationId,
                                     PlanningItemBase item,
                                     long itemPlanningId,
                                     SourceType modelType,
                                     PlanningLevel planningLevel)
  {
    return new Callback()
    {
      @Override
      public boolean onFailure (CommChannel stateMachine, BigInteger receivedMessage)
      {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                       " getPlanningStartedActivityCallBack - callback - onFailure of message: " + receivedMessage);
        return false;
      }

      @Override
      public void onSuccess (CommChannel stateMachine, BigInteger receivedMessage)
      {
        PlanningItemBase businessObject;
        if (item != null)
        {
          businessObject = item;
        }
        else
        {
          // Only reached for callbacks built with a null item; createPlaceActivityCallback always
          // passes one.
          businessObject = PlanningDatabase.getInstance().getPlanningItemById(itemPlanningId, modelType, planningLevel);
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN,
                       " getPlanningStartedActivityCallBack - callback - onSuccess of message: " + receivedMessage);

        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        final long planningId = businessObject.getPlanningId();
        long actionId = -1L;
        boolean isPlace = false;
        if (businessObject.getItemType() == PlanningLevel.PLACE)
        {
          final PlaceItem placeItem = (PlaceItem) businessObject;
          actionId = placeItem.getPlannedActionId();
          isPlace = true;
        }

        // Same fallback as createUpdateRequest: with no planned action, the planning id is the
        // action part of the key.
        if (actionId == -1L)
        {
          actionId = planningId;
        }

        long actionTimeStamp;
        try
        {
          LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                         " GetTimeStamp from timestamp map for planningId - " + planningId + ", actionId - " + actionId);
          actionTimeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(planningId, actionId);
        }
        catch (Exception e)
        {
          LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                         " ActionKey not found exception received from GetTimeStampForId for planningId - " + planningId + ", actionId - " + actionId);
          actionTimeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
          BusySelectionTimeStore.getInstance().putTimeStamp(planningId, actionId, actionTimeStamp);
        }

        // With a current activity the looked-up timestamp is written back through
        // putTimeStampForActionId with flag false; without one the key is reset to the callback's
        // selectionTime.
        if (activityService.getCurrentEntry() != null)
        {
          // Update the stored activity start timestamp
          BusySelectionTimeStore.getInstance().putTimeStampForActionId(planningId, actionId, actionTimeStamp, false);
          LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "StartedActivityCallBack - onSuccess() - shared preference actionTimestamp updated from " + actionTimeStamp + " to " + actionTimeStamp);
        }
        else
        {
          // Update the stored activity start timestamp
          BusySelectionTimeStore.getInstance().putTimeStamp(planningId, actionId, selectionTime);
          LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "StartedActivityCallBack - onSuccess() - shared preference actionTimestamp updated from " + actionTimeStamp + " to " + selectionTime);
        }

        // Places are excluded; for them sendPlaceActivityAndRegistration routes the registration
        // itself.
        if (registrationId != 0
            && ServerCommunicationControl.getInstance().isCommunicationAllowed()
            && !isPlace)
        {
          LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN,
                         " getPlanningStartedActivityCallBack :  " + "startRegistrationServer" + " - PlanningId: " + businessObject.getPlanningId() +
                         " - " + businessObject.getItemType() + " - " + "Registration Id: " + registrationId + " - timeStamp " + selectionTime);

          registrationServer.onMessage(selectionTime, registrationId, businessObject, null);
        }
      }

      @Override
      public int uniqueFunctionCode ()
      {
        return 14;
      }

      @Override
      public Object[] callbackArguments ()
      {
        // Arguments mirror the factory's parameters without the item; when an item is present they
        // are re-derived from it so they match the object actually used.
        if (null != item)
        {
          return new Object[]{selectionTime, activityId, registrationId, item.getPlanningId(), PlanningController.resolveOwner(item),
                              item.getItemType()};
        }
        return new Object[]{selectionTime, activityId, registrationId, itemPlanningId, modelType, planningLevel};
      }
    };
  }

  /**
   * Trip-level counterpart of createStatusCallback with function code 12: failure reverts a
   * provisional trip status in PlanningDatabase but posts no UI event, and success promotes a
   * provisional start to STARTED or counts FINISHED_NOT_CERTAIN as FINISHED at the captured level.
   */
  @Override
  public Callback createStatusRequest (long itemPlanningId, PlanningLevel planningLevel, PlanningStatus status)
  {
    return new Callback()
    {
      @Override
      public boolean onFailure (CommChannel stateMachine, BigInteger receivedMessage)
      {
        if (PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED == status)
        {
          PlanningDatabase.getInstance().updatePlanningStatus(PlanningLevel.TRIP, itemPlanningId, PlanningStatus.PAUSED);
        }
        else if (PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED == status)
        {
          PlanningDatabase.getInstance().updatePlanningStatus(PlanningLevel.TRIP, itemPlanningId, PlanningStatus.NOT_STARTED);
        }
        else if (PlanningStatus.FINISHED_NOT_CERTAIN == status)
        {
          PlanningDatabase.getInstance().updatePlanningStatus(PlanningLevel.TRIP, itemPlanningId, PlanningStatus.STARTED);
        }

        return false;
      }

      @Override
      public void onSuccess (CommChannel stateMachine, BigInteger receivedMessage)
      {
        if (PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED == status
            || PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED == status)
        {
          PlanningDatabase.getInstance().updatePlanningStatus(PlanningLevel.TRIP, itemPlanningId, PlanningStatus.STARTED);
        }
        else if (PlanningStatus.FINISHED_NOT_CERTAIN == status)
        {
          statusStore.countItems(itemPlanningId, planningLevel, PlanningStatus.FINISHED);
        }
      }

      @Override
      public int uniqueFunctionCode ()
      {
        return 12;
      }

      @Override
      public Object[] callbackArguments ()
      {
        return new Object[]{itemPlanningId, planningLevel, status};
      }
    };
  }

  /**
   * A null model is ignored; otherwise its own item type and planning id select what to update.
   */
  @Override
  public void applyStatus (PlanningItemBase model, PlanningStatus status, PlanningChangeOrigin syncStatus)
  {
    if (null != model)
    {
      sendStatusUpdate(model.getItemType(), model.getPlanningId(), status, syncStatus);
    }
  }

  /**
   * Always passes no notice and requests the registration, so a place's action id comes from its
   * planned action and its registration id is looked up from the instruction set.
   */
  @Override
  public void sendStatusUpdate (PlanningLevel level,
                                long planningId,
                                PlanningStatus status,
                                PlanningChangeOrigin mode)
  {
    createUpdateRequest(level, planningId, status, null, true, mode);
  }
}
