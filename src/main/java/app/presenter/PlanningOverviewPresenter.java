/*
 * Concrete planning presenter that decides, when a place or action is chosen, whether to pause the
 * previously busy place, whether to mark the new one started, and whether to launch a question
 * path or report the start directly. startFlexPlace handles a chosen activity Notice and
 * startFlexPlaceAction a chosen action id. Both rely on the base checks canStartQuestionPath and
 * isActivityStarted and on the repository's current place. registrationServer is assigned from
 * outside by PresenterFieldInjector and is used only by the callback from createPlanningCallback.
 */
package app.presenter;

import app.controller.MessageSink;
import app.bluetooth.CommChannel;
import app.events.SharedPreferencesWrapper;
import feedback.FeedbackRepository;
import app.flex.FlexApplication;
import app.instructionset.InstructionSetService;
import app.model.Notice;
import app.model.PopupInfo;
import app.pallet.PlaceItem;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.protocol.QuestionPathType;
import app.settings.GeneralSettings;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import dagger.Lazy;

import app.comm.callback.Callback;

import java.math.BigInteger;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import app.view.PlanningView;

public class PlanningOverviewPresenter extends BasePlanningOverviewPresenter {

  /**
   * Set by PresenterFieldInjector, not by the constructor; the callback's onSuccess calls it when
   * registration applies.
   */
  public MessageSink registrationServer;
  /**
   * Resolved and cast to FeedbackRepository only in the standalone, no-question-path branch of
   * startFlexPlace.
   */
  public final Lazy serverProvider;

  public PlanningOverviewPresenter(
      Lazy flexSupportProvider,
      Lazy questionPathProvider,
      Lazy planningDbProvider,
      Lazy planningStatusProvider,
      Lazy busyPlaceProvider,
      Lazy serverProvider) {
    super(flexSupportProvider, questionPathProvider, planningDbProvider, planningStatusProvider, busyPlaceProvider);
    this.serverProvider = serverProvider;
  }

  /**
   * Forwards to onPlaceSelected, exactly like notifyPlaceStarted; startFlexPlace uses this one.
   */
  public static void notifyPlaceChanged(PlaceItem place, PlanningView view) {
    view.onPlaceSelected(place);
  }

  /**
   * Used by startFlexPlaceAction when no question path applies.
   */
  public static void notifyPlaceStarted(PlaceItem place, PlanningView view) {
    view.onPlaceSelected(place);
  }

  /**
   * Builds a callback that captures the time stamp, action id and registration id. On success it
   * stores the action id as ActionId. It also forwards the stamp and registration id to
   * registrationServer, but only for a nonzero registration id while server communication is
   * allowed. Failure is only logged and returns false.
   */
  public app.comm.callback.Callback createPlanningCallback(final long timeStamp, final int actionId, final int registrationId) {

    return new app.comm.callback.Callback() {

      @Override
      public int uniqueFunctionCode() {
        return 8;
      }

      @Override
      public void onSuccess(CommChannel channel, BigInteger result) {
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("ActionId", String.valueOf(actionId));

        if (registrationId != 0 && ServerCommunicationControl.getInstance().isCommunicationAllowed()) {
          LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, " getPlanningStartedActivityCallBack (onSuccess) -  :  startRegistrationServer - PlanningId: " + "<<NULL>>"
              + " - " + "Registration Id: " + registrationId + " - timeStamp " + timeStamp);
          registrationServer.onMessage(timeStamp, registrationId, null, null);
        }
      }

      @Override
      public boolean onFailure(CommChannel channel, BigInteger result) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, " getPlanningStartedActivityCallBack (onFailure)");
        return false;
      }

      @Override
      public Object[] callbackArguments() {
        // Returns the captured values in parameter order: timeStamp, actionId, registrationId.
        return new Object[]{timeStamp, actionId, registrationId};
      }
    };

  }

  @Override
  public void startFlexPlace(PlaceItem place, PlanningLevel level, Notice item, long timeStamp) {
    if (place == null) return;
    InstructionSetService questionPathRepository = (InstructionSetService) questionPathProvider.get();
    // Looked up with FLEX_LP, unlike the FLEX_QP lookup in canStartQuestionPath; only the
    // standalone branch without a question path reads it.
    PopupInfo questionPath = questionPathRepository.getActionWithPath(item.getCode(), QuestionPathType.FLEX_LP);
    boolean hasQuestionPath = canStartQuestionPath(item.getCode());
    boolean activityStarted = isActivityStarted();
    String currentActionIdString = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getString("ActionId", null);
    PlanningRepository planningDbProvider = (PlanningRepository) this.planningDbProvider.get();
    PlaceItem busyPlace = planningDbProvider.getCurrentPlace();

    LogUtility.log("PlanningOverviewPresenter", LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "goflex app onClickAction - going to update PlanningStatus of busy place to Paused if busyPlace!=null -" + (busyPlace != null));

    // If place selected is not the same which was busy and other activity was there (actionId not null)
    if (busyPlace != null && busyPlace.getItemId() != place.getItemId() && currentActionIdString != null) {
      try {
        PlanningRequestFactory planningStatusProvider = (PlanningRequestFactory) this.planningStatusProvider.get(); // auto pause here
        planningStatusProvider.sendStatusUpdate(busyPlace.getItemType(), busyPlace.getPlanningId(), PlanningStatus.PAUSED, PlanningChangeOrigin.QuestionPath);
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }
    }
    boolean plannedWasStarted = false;
    // A null ActionId skips this, so with nothing stored startPlannedAction is never called here.
    if (currentActionIdString != null && !currentActionIdString.equals(String.valueOf(item.getCode())) && !activityStarted) {
      startPlannedAction(item, level, place.getPlanningId());
      plannedWasStarted = true;
    }

    if (hasQuestionPath) {

      startFlexQuestionPath(place, item.getCode(), timeStamp, plannedWasStarted);    // now starting qp here

    } else {
      /*
       *  No question path for this activity: it is started directly from here
       * */

      if (GeneralSettings.getInstance().isStandaloneEnabled()) {
        if (!plannedWasStarted) {
          // The callback gets the path's vehicle id as its action id and the path's duration, cast
          // to int, as its registration id.
          final app.comm.callback.Callback reportPlanningCallback = createPlanningCallback(timeStamp, questionPath.getVehicleId(), (int) questionPath.getDuration());
          FeedbackRepository feedbackRepository = (FeedbackRepository) serverProvider.get();
          feedbackRepository.addEntry(questionPath.getVehicleId(), timeStamp, place, reportPlanningCallback);
        }
      } else {
        deliverTo(view -> notifyPlaceChanged(place, (PlanningView) view));
      }
    }
  }

  @Override
  public void startFlexPlaceAction(PlaceItem place, PlanningLevel level, int actionId, long timeStamp) {
    boolean hasQuestionPath = canStartQuestionPath(actionId);
    boolean activityStarted = isActivityStarted();
    PlanningRepository planningDbProvider = (PlanningRepository) this.planningDbProvider.get();
    PlaceItem busyPlace = planningDbProvider.getCurrentPlace();

    LogUtility.log("PlanningOverviewPresenter", LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "***goflex app onClickStartPlace - going to update PlanningStatus of busy place to Paused if -" + (busyPlace != null));

    // If place selected is not the same which was busy
    if (busyPlace != null && busyPlace.getItemId() != place.getItemId()) {
      PlanningRequestFactory planningStatusRepositoryCopy = (PlanningRequestFactory) planningStatusProvider.get();
      planningStatusRepositoryCopy.sendStatusUpdate(busyPlace.getItemType(), busyPlace.getPlanningId(), PlanningStatus.PAUSED, PlanningChangeOrigin.QuestionPath);
    }
    boolean plannedWasStarted = false;
    if (place.getExternalStatus() != PlanningStatus.STARTED &&
        place.getExternalStatus() != PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED
        && place.getExternalStatus() != PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED && !activityStarted) {
      updatePlanningStatus(level, place.getPlanningId(), place);
      // Re-reads the status from the repository by item id rather than assuming the update took
      // effect, since updatePlanningStatus may return early on cooldown or swallow an error.
      place.setExternalStatus(((PlanningRepository) this.planningDbProvider.get()).getPlaceById(place.getItemId()).getExternalStatus());
      plannedWasStarted = true;
    }

    if (hasQuestionPath) {
      startFlexQuestionPath(place, actionId, timeStamp, plannedWasStarted);    // now starting qp here
    } else {
      deliverTo(view -> {
        notifyPlaceStarted(place, (PlanningView) view);
      });
    }

  }

  /**
   * This presenter does no work on place release or on action change.
   */
  @Override
  public void onPlaceReleased(PlanningLevel level, long planningId) {
  }

  @Override
  public void onPlaceActionChanged(PlanningLevel level, long planningId, int newActionId) {
  }
}
