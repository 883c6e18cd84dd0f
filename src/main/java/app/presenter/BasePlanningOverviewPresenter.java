/*
 * Coordinates starting, restarting and status reporting of planned places and their actions for a
 * planning view. The entry points prepareStart, onClickStartPlace and restartPlace each resolve a
 * place and a selection time stamp from BusySelectionTimeStore and save the chosen place id in
 * shared preferences. They then hand off to the abstract startFlexPlace or startFlexPlaceAction.
 * The "ActionId" preference links the methods: updatePlanningStatus and startPlannedAction write
 * it, and the start methods read it. updatePlanningStatus keeps the last status key and its time
 * so repeats within the cooldown are dropped; view work always goes through deliverTo.
 */
package app.presenter;

import android.text.TextUtils;

import app.controller.RouteProvider;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.model.Notice;
import app.model.PopupInfo;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.questionpath.control.BusyQuestionPathRepository;
import app.instructionset.InstructionSetService;
import app.settings.GeneralSettings;
import app.support.ReferenceHolder;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import dagger.Lazy;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import app.view.PlanningView;

public abstract class BasePlanningOverviewPresenter extends ReferenceHolder {

  private static final String TAG = "BasePlanningOverviewPresenter";
  /**
   * Raw Lazy handles; each use calls get() and casts: flexSupportProvider to RouteProvider,
   * questionPathProvider to InstructionSetService, planningDbProvider to PlanningRepository,
   * planningStatusProvider to PlanningRequestFactory, busyPlaceProvider to
   * BusyQuestionPathRepository.
   */
  public final Lazy flexSupportProvider;
  public final Lazy questionPathProvider;
  public final Lazy planningDbProvider;
  public final Lazy planningStatusProvider;
  public final Lazy busyPlaceProvider;

  /**
   * Key of the last status update that got past the cooldown; every built key contains "-", so
   * this empty start value never matches.
   */
  public String mLastStatus = "";
  /**
   * Wall-clock milliseconds when mLastStatus was recorded; 0 until the first accepted update.
   */
  public long mLastStatusTime = 0;
  /**
   * Window in milliseconds during which an identical status key is dropped; a gap exactly equal to
   * it still counts as inside (<=).
   */
  public final long cContacCooldownTime = 5000;

  public BasePlanningOverviewPresenter(
      Lazy flexSupportProvider,
      Lazy questionPathProvider,
      Lazy planningDbProvider,
      Lazy planningStatusProvider,
      Lazy busyPlaceProvider) {
    this.flexSupportProvider = flexSupportProvider;
    this.questionPathProvider = questionPathProvider;
    this.planningDbProvider = planningDbProvider;
    this.planningStatusProvider = planningStatusProvider;
    this.busyPlaceProvider = busyPlaceProvider;
  }

  /**
   * Forwards all arguments unchanged to the view; startFlexQuestionPath calls it from its
   * deliverTo callback.
   */
  public static void startQuestionPath(PlaceItem place, int pathId, long timeStamp,
      boolean plannedWasStarted, PlanningView view) {
    view.startQuestionPath(place, pathId, timeStamp, plannedWasStarted);
  }

  /**
   * Builds a key from level, planningId and, if given, the place's item id and job status, and
   * returns early if the same key was accepted within the cooldown. Otherwise it records the key
   * and time, stores ActionId for a non-null place, sends a STARTED update with user origin and
   * asks the view to set itself up. synchronized so the check and update of the two last-status
   * fields happen as one step.
   */
  public synchronized void updatePlanningStatus(PlanningLevel level, long planningId, PlaceItem place) {

    StringBuilder statusBuilder = new StringBuilder();

    statusBuilder.append(level.toString()).append("-");
    statusBuilder.append(planningId).append("-");

    // A null place is encoded as "null" with no trailing dash; a present place adds item id and
    // job status, each followed by "-".
    if (place == null) {
      statusBuilder.append("null");
    } else {
      statusBuilder.append(place.getItemId()).append("-").append(place.getJobStatus()).append("-");
    }


    String currentStatus = statusBuilder.toString();

    // Only an identical key is throttled; a different planning id, place or job status passes at
    // once. E.g. "<level>-42-null" accepted at t=10000: the same key at t=14000 gives 4000 <= 5000
    // and returns, at t=15001 gives 5001 and proceeds.
    if (currentStatus.equals(mLastStatus)) {
      if ((System.currentTimeMillis() - mLastStatusTime) <= cContacCooldownTime) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, " Update planning status cooling down ...");
        return;
      }
    }

    // Recorded before the request is sent, so the cooldown also starts for this key when the send
    // below throws.
    mLastStatus = currentStatus;
    mLastStatusTime = System.currentTimeMillis();

    // Any exception from preferences, settings or the request is logged at crash level and
    // swallowed; setupView is then not delivered.
    try {

      SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
      boolean isStandaloneEnabled = GeneralSettings.getInstance().isStandaloneEnabled();

      // ActionId is only rewritten when a place is given; markStatusUpdate and
      // onPlaceStatusChanged pass null and leave it as it is.
      if (place != null) {
        if (!isStandaloneEnabled) {
          prefs.putStringValue("ActionId", String.valueOf(place.getPlannedActionId()));
        } else {
          // In standalone mode the stored id is the code of the place's time window, which
          // prepareStart sets from the chosen Notice, instead of the planned action id.
          prefs.putStringValue("ActionId", String.valueOf(place.getTimeWindow().getCode()));
        }
      }
      // The STARTED update is sent with user origin whatever the place's current status is.
      PlanningRequestFactory requestFactory = (PlanningRequestFactory) planningStatusProvider.get();
      requestFactory.sendStatusUpdate(level, planningId, PlanningStatus.STARTED, PlanningChangeOrigin.User);
      deliverTo(view -> ((PlanningView) view).setupView());
    } catch (Exception e) {
      LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, e);
    }

  }

  /**
   * Returns false when there are no routes, or when the FLEX_QP lookup gives no entry, a
   * non-ACTIVITY category or a simple path. Outside standalone mode, or for a path that cannot be
   * dismissed, an empty item list defers to the busy ACTIVITY record. Every other case returns
   * true. As a side effect it may remove a busy record that has no planning and reset pending
   * statuses.
   */
  public boolean canStartQuestionPath(int actionId) {
    RouteProvider flexSupport = (RouteProvider) flexSupportProvider.get();
    if (!flexSupport.hasRoutes()) {
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Can't start question path, reason: not yet supported");
      return false; // not yet supported
    }

    InstructionSetService questionPathRepository = (InstructionSetService) questionPathProvider.get();
    PopupInfo questionPath = questionPathRepository.getActionWithPath(actionId, QuestionPathType.FLEX_QP);
    if (questionPath == null || !questionPath.getCategory().equals(ActivityType.ACTIVITY) || questionPath.isSimple()) {
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Can't start question path, reason: " + actionId + " is not a planned activity");
      return false;
    }
    boolean directHandlingAllowed = GeneralSettings.getInstance().isStandaloneEnabled();
    // Standalone mode with a dismissable path skips both checks below and returns true.
    if (!directHandlingAllowed || !questionPath.isDismissable()) {
      // While an unplanned action is starting, a busy activity record with no planning attached is
      // removed and pending planning status is reset.
      if (Utility.isUnplannedActionStarting()) {
        BusyQuestionPathRepository busySelectionRepository = (BusyQuestionPathRepository) busyPlaceProvider.get();
        BusyQuestionPath mBusyActivity = busySelectionRepository.findBusy(ActivityType.ACTIVITY);
        if (mBusyActivity != null && !mBusyActivity.isPlanningBusyQuestionPath()) {
          busySelectionRepository.removeIfValid(mBusyActivity);
          PlanningRequestFactory planningStatusRepository = (PlanningRequestFactory) planningStatusProvider.get();
          planningStatusRepository.resetPending();
        }
      }
      // With null or empty items, the result comes from the busy ACTIVITY record, not this action:
      // none means false, otherwise true only if that record's own path is simple.
      if (questionPath.getItems() == null || questionPath.getItems().isEmpty()) {
        BusyQuestionPathRepository busyPlaceRepository = (BusyQuestionPathRepository) busyPlaceProvider.get();
        BusyQuestionPath busyActivity = busyPlaceRepository.findBusy(ActivityType.ACTIVITY);
        if (busyActivity == null) {
          return false;
        } else {
          InstructionSetService questionPathRepository1 = (InstructionSetService) questionPathProvider.get();
          // The busy record's type is converted by its numeric value, so this lookup uses the busy
          // path's own type rather than FLEX_QP.
          questionPath = questionPathRepository1.getActionWithPath(busyActivity.getActionId(), QuestionPathType.fromValue(busyActivity.getQuestionPathType().getValue()));
          return questionPath != null && questionPath.isSimple();
        }
      }
    }
    return true;
  }

  /**
   * True only when a busy ACTIVITY record exists and its path, looked up by its own action id and
   * type, exists and is simple; this is the same lookup as the empty-items branch of
   * canStartQuestionPath.
   */
  public boolean isActivityStarted() {
    BusyQuestionPathRepository busySelectionRepository = (BusyQuestionPathRepository) busyPlaceProvider.get();
    BusyQuestionPath mBusyActivity = busySelectionRepository.findBusy(ActivityType.ACTIVITY);
    if (mBusyActivity == null) {
      return false;
    } else {
      InstructionSetService questionPathRepository = (InstructionSetService) questionPathProvider.get();
      PopupInfo questionPath = questionPathRepository.getActionWithPath(mBusyActivity.getActionId(), QuestionPathType.fromValue(mBusyActivity.getQuestionPathType().getValue()));

      return questionPath != null && questionPath.isSimple();

    }
  }

  /**
   * Final, so subclasses cannot change it; it only reorders the arguments for startFlexPlace.
   */
  public final void dispatchStart(PlanningLevel level, Notice activity, PlaceItem place, long timeStamp) {
    startFlexPlace(place, level, activity, timeStamp);
  }

  /**
   * Receives the place with its time window already set to the chosen Notice and the selection
   * time stamp chosen in prepareStart.
   */
  public abstract void startFlexPlace(PlaceItem place, PlanningLevel level, Notice activity, long timeStamp);

  /**
   * Only null is replaced; any other string, including an empty one, is returned as it is.
   */
  public final String nullToZero(String value) {
    return value == null ? "0" : value;
  }

  /**
   * Loads the place for planningId, attaches the chosen activity as its time window, picks a
   * selection time stamp and passes everything to startFlexPlace. The stored stamp is kept when
   * the busy place and action are chosen again. Otherwise the place's stamps are cleared first. In
   * every branch a missing key falls back to the store's current time, which is then saved. A
   * missing place ends the call silently.
   */
  public void prepareStart(PlanningLevel level, long planningId, Notice activity) {
    PlanningRepository sourceRepository = (PlanningRepository) planningDbProvider.get();
    PlaceItem place = sourceRepository.getPlaceById(planningId);

    if (place == null) return;

    place.setTimeWindow(activity);

    String actionIdString = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getString("ActionId", null);
    actionIdString = nullToZero(actionIdString);
    // E.g. no stored ActionId gives "0" and then 0, which never counts as the same action below
    // because of the != 0 guard.
    int currentActionId = Integer.parseInt(actionIdString);

    PlanningRepository db = (PlanningRepository) planningDbProvider.get();
    PlaceItem busyPlace = db.getActivePlace();
    long timeStamp = 0L;

    //Place selected is the same which was busy
    if (busyPlace != null && busyPlace.getItemId() == place.getItemId()) {
      // Same action means the stored ActionId is nonzero and equals the chosen Notice's code.
      if (currentActionId != 0 && currentActionId == activity.getCode()) {
        //Same action selected, use the older timestamp
        try {
          LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + busyPlace.getItemId() + ", actionId - " + place.getPlannedActionId());
          // The lookup keys on the place's planned action id, not the Notice code; a missing key
          // throws, and the catch stores the current time under that key so later lookups find it.
          timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(busyPlace.getItemId(), place.getPlannedActionId());
        } catch (Exception actionKeyNotFound) {
          LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + busyPlace.getItemId() + ", actionId - " + place.getPlannedActionId());
          timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
          BusySelectionTimeStore.getInstance().putTimeStamp(busyPlace.getItemId(), place.getPlannedActionId(), timeStamp);
        }
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Same place Same action selected. Old actionTimeStamp - " + timeStamp + " Current activity name - " + activity.getText()
            + " actionId - " + activity.getCode());

      } else {
        //Different action selected, the stored timestamps are cleared first
        BusySelectionTimeStore.getInstance().clearTimeStamp(place.getPlanningId());
        try {
          LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + place.getItemId() + ", actionId - " + place.getPlannedActionId());
          timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(place.getItemId(), place.getPlannedActionId());
        } catch (Exception actionKeyNotFound) {
          LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + busyPlace.getItemId() + ", actionId - " + place.getPlannedActionId());
          timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
          BusySelectionTimeStore.getInstance().putTimeStamp(place.getItemId(), place.getPlannedActionId(), timeStamp);
        }
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Same place different action selected. New actionTimeStamp - " + timeStamp + " Current activity name - " + activity.getText()
            + " actionId - " + activity.getCode());
      }
    } else {
      BusySelectionTimeStore.getInstance().clearTimeStamp(place.getPlanningId()); // cleared old
      try {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + place.getItemId() + ", actionId - " + place.getPlannedActionId());
        timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(place.getItemId(), place.getPlannedActionId());
      } catch (Exception actionKeyNotFound) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + place.getItemId() + ", actionId - " + place.getPlannedActionId());
        timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
        BusySelectionTimeStore.getInstance().putTimeStamp(place.getItemId(), place.getPlannedActionId(), timeStamp);
      }
      LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "New actionTimeStamp - " + timeStamp + "Current activity name - " + activity.getText()
                + " actionId - " + activity.getCode());
    }
    // saving currently selected place on Shared preferences
    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putLongValue("placeId", place.getItemId());

    // Runs after placeId is saved, so the subclass already sees the new selection in preferences.
    dispatchStart(level, activity, place, timeStamp);
  }

  /**
   * Passes a null place, so the cooldown key ends in "null" and the stored ActionId is left
   * untouched.
   */
  public void markStatusUpdate(PlanningLevel level, long planningId) {
    updatePlanningStatus(level, planningId, null);
  }

  /*
   * Starts the place with the selection time stamp stored for the current action
   */
  public void onClickStartPlace(final PlaceItem place, final PlanningLevel level) {
    // With no stored ActionId, or an empty one, the action id stays 0, the time stamp stays -1 and
    // the store is not consulted.
    String currentActionIdString = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getString("ActionId", null);
    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.ACTIVITY, "onClickStartPlace() action to start - currentActionIdString - "
        + currentActionIdString);

    int currentActionId = 0;
    // -1 marks that no action id was known; it is passed on unchanged to startFlexPlaceAction.
    long timeStamp = -1;
    if (currentActionIdString != null && !currentActionIdString.isEmpty()) {
      currentActionId = Integer.parseInt(currentActionIdString);
      try {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + place.getItemId() + ", actionId - " + currentActionId);
        timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(place.getItemId(), currentActionId);
      } catch (Exception actionKeyNotFound) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + place.getItemId() + ", actionId - " + currentActionId);
        timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
        BusySelectionTimeStore.getInstance().putTimeStamp(place.getPlanningId(), currentActionId, timeStamp);
      }
    }
    startFlexPlaceAction(place, level, currentActionId, timeStamp);

  }

  /**
   * timeStamp may be -1 from onClickStartPlace or 0 from restartPlace when no stored stamp
   * applies.
   */
  public abstract void startFlexPlaceAction(PlaceItem place, PlanningLevel level, int currentActionId, long timeStamp);

  /*
   * Starts or resumes the place; the action time stamp stays 0 unless the place is the busy one
   */
  public void restartPlace(PlanningLevel level, long planningId) {
    PlanningRepository source = (PlanningRepository) planningDbProvider.get();
    PlaceItem place = source.getPlaceById(planningId);
    SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
    int currentActionId = place.getPlannedActionId();
    long placeId = place.getItemId();
    if (currentActionId == 0) {
      String currentActionIdString = sharedPreferencesWrapper.getString("ActionId", "");
      currentActionId = !TextUtils.isEmpty(currentActionIdString) ? Integer.parseInt(currentActionIdString) : currentActionId;
    }
    PlanningRepository planningDbProvider = (PlanningRepository) this.planningDbProvider.get();
    PlaceItem busyPlace = planningDbProvider.getCurrentPlace();    // get current busy place

    long actionTimeStamp = 0L;
    if (busyPlace != null && busyPlace.getItemId() == placeId) {
      //place selected is same as the busy place, so start activity with the stored actionTimeStamp
      try {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + busyPlace.getItemId() + ", actionId - " + currentActionId);
        actionTimeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(busyPlace.getItemId(), currentActionId); // return timestamp of selection time of activity
      } catch (Exception actionKeyNotFound) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + busyPlace.getItemId() + ", actionId - " + currentActionId);
        actionTimeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
        BusySelectionTimeStore.getInstance().putTimeStamp(busyPlace.getItemId(), currentActionId, actionTimeStamp);
      }
    } else {
      //another place selected, so activity will be started with timeStamp-0
      BusySelectionTimeStore.getInstance().clearTimeStamp(place.getPlanningId());
    }
    //put placeId in shared preferences
    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putLongValue("placeId", placeId);


    startFlexPlaceAction(place, level, currentActionId, actionTimeStamp);
  }

  /**
   * Clears the item's stamps first, so they are dropped even when the item is missing or no update
   * is sent. It then sends a STARTED update only for an existing item that is not already STARTED.
   * The null place leaves ActionId untouched.
   */
  public void onPlaceStatusChanged(PlanningLevel level, long planningId) {
    PlanningRepository planningDbProvider = (PlanningRepository) this.planningDbProvider.get();
    PlanningItemBase planningItem = planningDbProvider.getItemById(planningId, false);
    BusySelectionTimeStore.getInstance().clearTimeStamp(planningId);
    if (planningItem != null && planningItem.getExternalStatus() != PlanningStatus.STARTED) {
      updatePlanningStatus(level, planningId, null);
    }
  }

  /**
   * PlanningOverviewPresenter implements this and onPlaceActionChanged with empty bodies.
   */
  public abstract void onPlaceReleased(PlanningLevel level, long planningId);

  public abstract void onPlaceActionChanged(PlanningLevel level, long planningId, int actionId);

  /**
   * Picks the question path's time stamp in three steps. First comes the store entry for the
   * place's planned action id, with the current time stored if it is missing. The caller's
   * timeStamp replaces it when starting without Bluetooth is not allowed or the entry is 0. If the
   * result is still <= 0, the entry for actionId is used, with the same fallback. The final value
   * goes to the view's startQuestionPath.
   */
  public void startFlexQuestionPath(final PlaceItem place, final int actionId, final long timeStamp,
      final boolean isSelectionStateChanged) {
    Log.v(TAG, "Flex question path found for planned action id " + actionId + " for place - " + place.getItemId()
        + "and current InstructionSetActivity - " + place.getTimeWindow());
    long actionTimeStamp = 0L;
    try {
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + place.getItemId() + ", actionId - " + place.getPlannedActionId());
      actionTimeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(place.getItemId(), place.getPlannedActionId());
    } catch (Exception actionKeyNotFound) {
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + place.getItemId() + ", actionId - " + place.getPlannedActionId());
      actionTimeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
      BusySelectionTimeStore.getInstance().putTimeStamp(place.getItemId(), place.getPlannedActionId(), actionTimeStamp);
    }

    // E.g. a stored 5000 with Bluetooth-free start allowed is kept; with it not allowed, a caller
    // stamp of -1 replaces it and triggers the lookup below.
    if (!Utility.canStartWithoutBluetooth() || actionTimeStamp == 0) {
      actionTimeStamp = timeStamp;
    }

    if (actionTimeStamp <= 0) {
      try {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + place.getItemId() + ", actionId - " + actionId);
        actionTimeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(place.getItemId(), actionId);
      } catch (Exception actionKeyNotFound) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + place.getItemId() + ", actionId - " + actionId);
        actionTimeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
        BusySelectionTimeStore.getInstance().putTimeStamp(place.getItemId(), actionId, actionTimeStamp);
      }
    }
    // Copied into a final local because the lambda cannot capture the reassigned actionTimeStamp.
    final long timeStampTemp = actionTimeStamp;
    deliverTo(view -> startQuestionPath(place, actionId, timeStampTemp, isSelectionStateChanged, (PlanningView) view));

  }

  /**
   * Stores the Notice code as ActionId, has the request factory create a STARTED update with that
   * Notice and user origin, then refreshes the view; unlike updatePlanningStatus there is no
   * cooldown.
   */
  public void startPlannedAction(Notice item, final PlanningLevel level, final long planningId) {
    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("ActionId", String.valueOf(item.getCode()));   // register the action id selected manually.
    final PlanningRequestFactory planningStatusRepository = (PlanningRequestFactory) planningStatusProvider.get();
    planningStatusRepository.createUpdateRequest(level, planningId, PlanningStatus.STARTED, item, true, PlanningChangeOrigin.User);
    deliverTo(view -> ((PlanningView) view).setupView());
  }

}
