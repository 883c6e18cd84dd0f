/*
 * Shows the driver's planning as an expandable list and drives the popup used to start, pause or
 * finish a selected trip or place. setupView subscribes to planning data, from planningService in
 * at-home mode or planningRepository otherwise, and pairs the trips with their non-orphaned
 * pending places. On the main thread, displayPlanning then installs either a trip-level or a
 * place-level adapter. When a row is tapped, refreshRows either resumes a busy question path or
 * has ItemActionHandler build the dialog. The handler's visitor methods store selectedType,
 * selectedId and the show* flags, and onSettingsApplied paints them into the dialog. onClick,
 * onPauseClick, onFinishClick and startActionForPlace read that shared state, so a visit must run
 * before any button handler acts.
 */
package com.galdavik.txflexapp.planning.views.activities;

import app.codes.ActionType;
import app.controller.BackgroundService;
import app.dispatch.ActionHistory;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.helper.CodeLabelProvider;
import app.instructionset.InstructionSetService;
import app.model.Notice;
import app.model.PopupInfo;
import app.pallet.Job;
import app.pallet.ItemListConfig;
import app.pallet.ItemVisitor;
import app.pallet.PalletListConfig;
import app.pallet.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.ActionItem;
import app.pallet.PlanningItemBase;
import app.pallet.ProductItem;
import app.pallet.Trip;
import app.picture.PictureService;
import app.planning.list.BaseController;
import app.planning.list.PlaceLevelAdapter;
import app.planning.list.PlanningItemAdapter;
import app.planning.list.PlanningListCallback;
import app.planning.list.TripExpandableAdapter;
import com.galdavik.txflexapp.planning.controllers.PlanningAtHomeController;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.planning3.PlanningConfig;
import app.planning3.PlanningConfigDal;
import app.presenter.BasePlanningOverviewPresenter;
import app.protocol.ActivityType;
import app.protocol.NoPlacesPolicy;
import app.protocol.QuestionPathType;
import app.questionpath.control.BusyQuestionPathRepository;
import app.settings.AtWorkSettings;
import app.settings.GeneralSettings;
import app.ui.event.ResultHolder;
import app.ui.event.TripActionEvent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomTextView;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import trips.TripHelper;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningFeatureType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import org.greenrobot.eventbus.ThreadMode;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;

import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

import com.galdavik.txflexapp.activitymanagement.events.DriveStateEvent;

import app.view.PlanningView;


public final class PlanningOverview extends BaseActivity implements AdapterView.OnItemLongClickListener, ExpandableListView.OnGroupExpandListener, PlanningListCallback, PlanningView {
    /**
     * Static, so every instance of the screen shares it. The expand button toggles it through
     * setExpanded, and isCompact reports it to the adapters.
     */
    public static boolean sExpanded = false;
    /**
     * Builds the action popup and fills the selection fields and show* flags from the tapped trip
     * or place.
     */
    public final ItemActionHandler itemHandler = new ItemActionHandler();
    /**
     * Actions offered in the standalone popup. onSettingsApplied rebuilds it on every call, and
     * startPlanningOnGeofenceEvent reads its size to decide whether the user must choose.
     */
    public List<ActionItem> actionItems = new ArrayList<>();
    /**
     * Set to true only by setupHomeLogo, when the launch intent carries CALL_FOR_AT_HOME. It
     * selects planningService over planningRepository throughout.
     */
    public boolean atHomeMode;
    public BasePlanningOverviewPresenter planningPresenter;
    public PlanningRequestFactory planningActionService;
    public PlanningRepository planningRepository;
    public ExpandableListView planningListView = null;
    public BaseExpandableListAdapter planningListAdapter = null;
    /**
     * Group position of the last expanded trip, or -1 when none. onGroupExpand uses it to collapse
     * the previous trip, and it survives recreation through the saved instance state.
     */
    public int previousTripPosition = -1;
    /**
     * Null whenever no popup is open. Back handling, the dismiss helpers and the dialog's own
     * outside-touch and back overrides all reset it to null.
     */
    public Dialog actionDialog = null;
    public ProgressBar progressBar;
    /**
     * The four show* flags are written only by resetActionFlags, setupPlaceActions,
     * ItemActionHandler and checkPlaceAction. They gate both the button backgrounds and whether
     * the click handlers act.
     */
    public boolean showPauseButton = false;
    public boolean showStartButton = false;
    public boolean showResumeButton = false;
    public boolean showFinishButton = false;
    /**
     * Stay NONE and -1 until a visitor method records the tapped trip or place.
     */
    public PlanningLevel selectedType = PlanningLevel.NONE;
    public long selectedId = -1;
    /**
     * True from the start of setupView until displayPlanning finishes a non-empty load. While it
     * is true, onGroupExpand only records positions and collapses nothing.
     */
    public boolean loadingPlanning = false;
    public InstructionSetService instructionSetService;
    public BusyQuestionPathRepository planningOverviewManager;
    public PictureService busyPlanningStore;
    /**
     * Holds the last message written by checkPlaceAction when finishing is blocked. onFinishClick
     * shows it when the finish flag is off.
     */
    public String busyErrorMessage = "";

    public BackgroundService geofenceHelper;

    /**
     * Writes the static flag shared by all instances, so toggling it in one screen changes what
     * isCompact returns in any other.
     */
    private synchronized void setExpanded(boolean expand) {
        PlanningOverview.sExpanded = expand;
    }

    /**
     * Appends the alternative actions for the place's planned action. The planned action itself is
     * skipped because addFirstActionItem puts it first. An action is kept only when its value code
     * is below 3 and its popup info knows the duration. Example: the path list for planned action
     * 10 is [10, 12, 15]. 10 is skipped, 12 with code 1 and a known duration is added, and 15 with
     * code 4 is dropped.
     */
    public final void addActionItems(PlaceItem placeItem) {
        List<Integer> actionIdList = instructionSetService.getQuestionPaths(ActionType.ACTION, placeItem.getPlannedActionId());
        for (Integer actionId : actionIdList) {
            if (actionId == placeItem.getPlannedActionId()) {
                continue;
            }

            Integer label = instructionSetService.getValueCode(ActionType.ACTION, actionId);
            PopupInfo popupInfo = instructionSetService.getActionWithPath(actionId, QuestionPathType.FLEX_LP);

            if (label < 3 && popupInfo.isDurationKnown()) {
                String name = instructionSetService.getLocalizedValue(ActionType.ACTION, actionId, false);
                long duration = instructionSetService.getLongValue(ActionType.ACTION, actionId);
                String code = instructionSetService.getActionText(ActionType.ACTION, actionId);
                // The false flag marks these entries as alternatives, unlike the true flag given
                // to the planned action.
                ActionItem planningActionItem = new ActionItem(name, actionId, duration, false, code);
                actionItems.add(planningActionItem);
            }
        }
    }

    /**
     * Reloads with persist set, which also clears the application's update flag, before the base
     * class handles the update.
     */
    @Override
    public void updatePlanning() {
        reloadPlanning(true);

        super.updatePlanning();
    }

    /**
     * Inserts the place's planned action at index 0 with the flag set to true, so it heads the
     * list that addActionItems extends. When its popup info reports an unknown duration, nothing
     * is added.
     */
    public final void addFirstActionItem(PlaceItem placeItem) {
        String name = instructionSetService.getDisplayText(ActionType.ACTION, placeItem.getPlannedActionId(), false);
        long date = instructionSetService.getLongValue(ActionType.ACTION, placeItem.getPlannedActionId());
        String code = instructionSetService.getActionText(ActionType.ACTION, placeItem.getPlannedActionId());
        PopupInfo popupInfo = instructionSetService.getActionWithPath(placeItem.getPlannedActionId(), QuestionPathType.FLEX_LP);
        if (popupInfo.isDurationKnown()) {
            ActionItem planningActionItem = new ActionItem(name, placeItem.getPlannedActionId(), date, true, code);
            actionItems.add(0, planningActionItem);
        }
    }

    /**
     * Safe to call repeatedly: the null check makes a second call a no-op, and nulling the field
     * keeps other code from touching a dismissed dialog.
     */
    public final void dismissActionDialog() {
        if (actionDialog != null) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }

    /**
     * A null trip list only logs and leaves the current list as it is. Both early exits leave
     * loadingPlanning as setupView set it.
     */
    public final void displayPlanning(Pair<List<Trip>, List<PlaceItem>> tripsAndPlaces) {
        if (tripsAndPlaces.first != null) {
            // Both lists empty: updateEmptyState shows the empty text and hides the list, and
            // nothing is rebound.
            if (updateEmptyState(tripsAndPlaces.first, tripsAndPlaces.second)) return;

            dismissActionDialog();

            // Trips take precedence. The flat place list appears only when there are no trips at
            // all.
            if (!tripsAndPlaces.first.isEmpty()) {
                displayTrips(tripsAndPlaces.first);
            } else {
                displayPlaces(tripsAndPlaces.second);
            }
            // The listeners and list settings are applied after the new adapter is bound, so they
            // take effect on each reload.
            planningListView.setOnGroupExpandListener(this);
            planningListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            planningListView.setGroupIndicator(null);
            planningListView.setFocusable(false);

            findViewById(R.id.expand_button).setOnClickListener(this);

            // Cleared only after displayTrips has expanded its started groups. Those expansions
            // therefore only record positions in onGroupExpand and do not collapse one another.
            loadingPlanning = false;
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Trip list is null.");
        }
    }

    /**
     * Binds the place-level adapter and scrolls to the repository's current place when it is in
     * the list. index counts places until the first match. Without a match it ends at the list
     * size and is not used.
     */
    public final void displayPlaces(List<PlaceItem> places) {
        PlaceItem currentPlace = planningRepository.getCurrentPlace();
        boolean currentPlaceIsInList = false;

        int index = 0;
        for (PlaceItem place : places) {
            // The current place's item id is matched against both the mobile and the server
            // planning id, so either form of identification finds the row.
            if (currentPlace != null && (currentPlace.getItemId() == place.getMobilePlanningId() || currentPlace.getItemId() == place.getServerPlanningId())) {
                currentPlaceIsInList = true;
                break;
            }
            index++;
        }

        // The feature type passed to the adapter follows atHomeMode, matching the data source that
        // setupView used.
        var placeListMode = atHomeMode ? PlanningFeatureType.AT_HOME : PlanningFeatureType.AT_WORK;
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "PlanningOverview - DisplayPlaces() - " + places.toString());

        var config = new ItemListConfig(this, getApplicationContext(), places, placeListMode, this, this);
        planningListAdapter = new PlaceLevelAdapter(
                config,
                planningRepository,
                mandatoryBlockTimer,
                instructionSetService,
                planningOverviewManager,
                dataService);

        planningListView.setAdapter(planningListAdapter);

        if (currentPlaceIsInList) {
            planningListView.setSelectionFromTop(index, 0);
        }
    }

    /**
     * Appends the calendar trip, when one resolves, to the caller's list. It becomes the last
     * group and is included in both the expansion search and the per-trip counts.
     */
    public final void displayTrips(List<Trip> trips) {
        Trip calendarTrip = TripHelper.resolveTrip(this, atHomeMode ? planningService.getOverviewItems() : planningRepository.getOverviewItems());

        if (calendarTrip != null) {
            trips.add(calendarTrip);
        }

        // Must run on the final list, after the calendar trip is added, so the indices match the
        // adapter's group positions.
        List<Integer> groupsToExpand = findStartedGroups(trips);

        // One count per trip, in the same order as trips, handed to the adapter through
        // PalletListConfig.
        int[] tripItems = computeGroupPositions(trips);

        var placeListMode = atHomeMode ? PlanningFeatureType.AT_HOME : PlanningFeatureType.AT_WORK;
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "PlanningOverview - DisplayTrips() - " + trips.toString());

        var config = new PalletListConfig(this, trips, getApplicationContext(), tripItems, placeListMode, this, this);
        planningListAdapter = new TripExpandableAdapter(
                config,
                instructionSetService,
                planningRepository,
                mandatoryBlockTimer,
                planningOverviewManager,
                dataService);

        planningListView.setAdapter(planningListAdapter);

        // Every started group is expanded and scrolled to the top in turn, so with several groups
        // the last one ends up at the top.
        if (!groupsToExpand.isEmpty()) {
            for (Integer tripToExpandIndex : groupsToExpand) {
                planningListView.expandGroup(tripToExpandIndex);
                planningListView.setSelectionFromTop(tripToExpandIndex, 0);
            }
        }
    }

    /**
     * For each trip, fetches its child places from the source chosen by atHomeMode and stores the
     * nested row total from countItemsInGroups. For example, a trip with one place holding two
     * products gets 2 + 1 = 3.
     */
    public final int[] computeGroupPositions(List<Trip> trips) {
        int[] tripItems = new int[trips.size()];
        for (int i = 0; i < trips.size(); i++) {
            List<PlaceItem> childItems = atHomeMode
                    ? planningService.getChildItems(trips.get(i).getId())
                    : planningRepository.getChildItems(trips.get(i).getId());

            var count = 0;
            // count starts at 0, so this stores exactly the value returned for the trip's
            // children.
            count += countItemsInGroups(count, childItems);
            tripItems[i] = count;
        }
        return tripItems;
    }

    /**
     * Adds up the rows beneath a trip. A place with jobs contributes each job's items plus one per
     * job. A place without jobs contributes its products. Each place then adds one for itself.
     * Example: place A has job j1 with 3 items and job j2 with null items, giving 3 + 2 = 5. Place
     * B has no jobs and 4 products, giving 4. Adding the 2 places gives 11. A null child list
     * returns count unchanged.
     */
    public final int countItemsInGroups(int count, List<PlaceItem> childItems) {
        if (childItems != null) {
            for (PlaceItem placeItem : childItems) {
                if (placeItem.getJobs() != null) {
                    // The raw job list is cast unchecked, so every element must be a Job.
                    for (Job job : (List<Job>) placeItem.getJobs()) {
                        count = countJobItems(count, job);
                    }

                    count += placeItem.getJobs().size();
                } else {
                    count = countPlaceItems(count, placeItem);
                }
            }
            count += childItems.size();
        }
        return count;
    }

    /**
     * Adds the job's item count to the running total. Null items add nothing.
     */
    public final int countJobItems(int count, Job job) {
        if (job.getItems() != null) {
            count += job.getItems().size();
        }
        return count;
    }

    /**
     * Adds the place's product count to the running total. Null products add nothing.
     */
    public final int countPlaceItems(int count, PlaceItem placeItem) {
        if (placeItem.getProducts() != null) {
            count += placeItem.getProducts().size();
        }
        return count;
    }

    /**
     * May only be called while actionDialog is set, because the helpers look up views in it.
     * Button backgrounds mirror the start, resume and finish flags. The pause label becomes the
     * busy text in three cases: a place with the pause flag or with a busy path for the selected
     * id; a place with no busy path whose question path is completed; or a trip with the pause
     * flag.
     */
    public final void updateActionButtons(BusyQuestionPath busyQuestionPath) {
        setActionButtonBackground(R.id.txtButtonStart, showStartButton);
        setActionButtonBackground(R.id.txtButtonResume, showResumeButton);
        setActionButtonBackground(R.id.txtButtonStop, showFinishButton);

        String pauseText = getText(R.string.activity_planning_overview_pause_button).toString();

        if (selectedType == PlanningLevel.PLACE) {
            PlaceItem place = planningRepository.findPlace(selectedId);
            // Uses the busy path's planning id, compared with selectedId, to decide whether the
            // busy path belongs to this place.
            if (showPauseButton || (busyQuestionPath != null && busyQuestionPath.getPlanningId() == selectedId)) {
                pauseText = getBusyText();
            } else if (busyQuestionPath == null && place != null && place.isQuestionPathCompleted()) {
                pauseText = getBusyText();
            }
        } else if (PlanningLevel.TRIP.equals(selectedType) && showPauseButton) {
            pauseText = getBusyText();
        }

        setActionButtonText(R.id.txtButtonPause, pauseText);
        // These two labels are fixed resource strings and do not depend on any state.
        setActionButtonText(R.id.txtButtonFinish, getText(R.string.activity_planning_overview_finish_button));
        setActionButtonText(R.id.txtButtonStartStop, getText(R.string.activity_planning_overview_shipeq_button));
    }

    /**
     * Used for places that are not started. Start is allowed when not driving and not busy. When
     * at-work settings are disabled, the drive state is ignored and only busy blocks it. Pause
     * shows for the two paused statuses. Resume and finish are always off. Example: driving, not
     * busy and at-work disabled results in start being shown.
     */
    public void setupPlaceActions(PlaceItem placeItem, boolean busy) {
        boolean isDriving = SharedPrefsUtility.getCurrentDriveState().equals("DRIVING");

        showStartButton = !isDriving && !busy;
        var atWorkSettings = AtWorkSettings.getInstance();
        if (atWorkSettings.isDisabled() && !busy) {
            showStartButton = true;
        }

        showPauseButton = placeItem.getExternalStatus() == PlanningStatus.PAUSED
                || placeItem.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED;
        showResumeButton = false;
        showFinishButton = false;
    }

    /**
     * Optionally clears the planning entry tables before reloading, and reloads without persist in
     * both cases.
     */
    @Override
    public void onPlanningCleared(boolean clearPlanning) {
        if (clearPlanning) {
            Utility.clearPlanningEntryTables();
        }
        reloadPlanning(false);
    }

    /**
     * Forwards the place to the presenter's start flow together with whatever level is currently
     * selected.
     */
    @Override
    public void setFilter(PlaceItem placeItem) {
        LogUtility.log(PlanningOverview.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "onClickStartPlace() called from SkyFlex combo");
        planningPresenter.onClickStartPlace(placeItem, selectedType);
    }

    /**
     * A null trip list yields an empty place list. Otherwise the pending places from the active
     * source are kept only if their parent trip is present.
     */
    public final List<PlaceItem> filterPlaces(List<Trip> trips) {
        if (trips == null) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Trip list is null.");
            return Collections.emptyList();
        }

        List<PlaceItem> cachedItems = atHomeMode ? planningService.getPendingItems() : planningRepository.getPendingItems();
        return filterOrphanedPlaces(trips, cachedItems);
    }

    public final String getBusyText() {
        return getText(R.string.activity_planning_overview_busy_button).toString();
    }

    /**
     * Runs on create, on every reload, on resume when flagged, and after status changes. Each call
     * looks up the views again and adds a fresh debounced logo subscription and a fresh planning
     * subscription to the shared disposables.
     */
    @Override
    public void setupView() {
        loadingPlanning = true;
        planningListView = (ExpandableListView) findViewById(R.id.planning_list_view);
        planningListView.setSelector(R.drawable.planning_list_selector);
        planningListView.setOnItemLongClickListener(this);
        // Must run before atHomeMode is read below and before getPlanningObservable, because it
        // may switch atHomeMode on from the intent.
        setupHomeLogo();

        ImageView homeLogo = (ImageView) findViewById(R.id.home_logo);
        if (atHomeMode) {
            homeLogo.setImageResource(R.drawable.home_logo_at_home);
        }
        io.reactivex.disposables.Disposable clickDisposable = RxClickUtility.debounceClickListener(homeLogo, this);
        disposables.add(clickDisposable);

        // The spinner is shown only when the list is not already visible, so a reload over visible
        // data shows no spinner.
        if (!planningListView.isShown()) {
            showProgress();
        }

        // The pairing and orphan filtering run on the thread the source observable emits on. Only
        // display and progress handling move to the main thread. Progress is hidden on completion
        // or error, not after each emission.
        getPlanningObservable()
                .map(trips -> buildPlanningPair((List<Trip>) trips))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object value) {
                        onPlanningLoaded((Pair) value);
                    }

                    // A plain helper inside the anonymous observer that hands the pair to
                    // displayPlanning.
                    public void onPlanningLoaded(Pair pair) {
                        displayPlanning(pair);
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("PlanningOverview", "Loading planning failed", throwable);
                        hideProgress();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Collecting the subscription in disposables ties its lifetime to the
                        // activity's disposal of that collection.
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Returns the group indices to expand. When isSupportedSkyDevice(true) holds, every STARTED
     * trip is included. Otherwise only the first trip whose id matches the repository's current
     * trip is returned, immediately. Example: trips [A STARTED, B, C STARTED] with B current give
     * [0, 2] in the first mode and [1] in the second.
     */
    public final List<Integer> findStartedGroups(List<Trip> trips) {
        List<Integer> groupsToExpand = new ArrayList<>();
        Trip currentTrip = planningRepository.getCurrentTrip();

        int index = 0;
        for (Trip trip : trips) {

            if (SharedPrefsUtility.isSupportedSkyDevice(true)) {
                if (trip.getExternalStatus() == PlanningStatus.STARTED) {
                    groupsToExpand.add(index);
                }
            } else if (currentTrip != null && currentTrip.getId() == trip.getId()) {
                groupsToExpand.add(index);
                return groupsToExpand;
            }
            index++;
        }

        return groupsToExpand;
    }

    /**
     * Returns a raw Observable. setupView's map casts each emission to List<Trip>.
     */
    public final Observable getPlanningObservable() {
        return atHomeMode ? planningService.observeAtHomeItems() : planningRepository.observeAtHomeItems();
    }

    /**
     * Returns true when the caller must not start a new question path. A busy record with a
     * positive id that is not linked to a planning item blocks the start with a toast. A linked
     * record for the same planning item and action is resumed. Any other linked record is removed,
     * and the caller goes on.
     */
    public final boolean handleBusyQuestionPathBeforeStart(long planningId, int actionId) {
        BusyQuestionPath busyQuestionPath = planningOverviewManager.findBusy(ActivityType.ACTIVITY);
        // Only a stored record with a positive id counts as busy. Anything else lets the start
        // proceed.
        if (busyQuestionPath != null && busyQuestionPath.getId() > 0) {

            if (!busyQuestionPath.isPlanningBusyQuestionPath()) {
                PopupInfo busyPopupInfo = instructionSetService.getActionWithPath(busyQuestionPath.getActionId(), null);
                PopupInfo requestedPopupInfo = instructionSetService.getActionWithPath(actionId, null);
                // When the busy action has no popup info, the busy label in the toast is an empty
                // string.
                String busyLabel = busyPopupInfo != null ? CodeLabelProvider.getInstance().getPrimaryLabel(busyPopupInfo.getStartTime()) : "";
                String requestedLabel = CodeLabelProvider.getInstance().getPrimaryLabel(requestedPopupInfo.getStartTime());
                var message = String.format(getString(R.string.activity_planning_overview_busy_on), requestedLabel, busyLabel);
                // The toast is posted through runOnUiThread, so this check can be called from a
                // non-UI thread.
                runOnUiThread(() -> showToast(message));
                return true;
            }

            if (busyQuestionPath.getPlanningId() == planningId && busyQuestionPath.getActionId() == actionId) {
                LogUtility.log(PlanningOverview.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "handleBusyQuestionPath() - Busy question path found " + busyQuestionPath.toString() + ". Resuming busy question path.");
                resumeBusyQuestionPath(busyQuestionPath);
                return true;
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Found busy question path for planning item " + busyQuestionPath.toString() + " while trying to start question path for planning item " + planningId + " and action id " + actionId + ". Deleting busy question path.");
                // After a stale record is removed, the method falls through to return false and
                // the new path starts.
                planningOverviewManager.removeIfValid(busyQuestionPath);
            }
        }
        return false;
    }

    /**
     * Clears planning after the database clean-up and then reloads with persist.
     */
    @Override
    public void goToPlanningOverview() {
        Utility.clearPlanningAfterCleanDb();
        reloadPlanning(true);
    }

    /**
     * Resets the user's scan-document preferences first, even when there is no session map. Then,
     * for each session id in the status map, starts the session again with its list of values and
     * stored comment.
     */
    public final void clearBusyActions(long planningId) {
        SharedPrefsUtility.resetUserScanDocumentPreferences(FlexApplication.getAppContext());
        Map<?, ?> statusMapForSession = busyPlanningStore.getStatusMapForSession(planningId);
        if (statusMapForSession == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : statusMapForSession.entrySet()) {
            // Map keys must be Long session ids. The cast fails for any other key type.
            PictureDocSession userScanDocumentSession = busyPlanningStore.getSession((Long) entry.getKey());
            busyPlanningStore.startSession((List) entry.getValue(), userScanDocumentSession.getComment(), userScanDocumentSession);
        }
    }

    @Override
    public void deletePlanning() {
        reloadPlanning(true);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * In at-work mode, pairing is also started after the base home navigation.
     */
    @Override
    public void goToHome() {
        super.goToHome();

        if (!atHomeMode) {
            onPairingStarted();
        }
    }


    /**
     * Ignores refresh while a previous request is flagged in progress and is younger than 60000
     * ms, which is one minute. An older flag is treated as expired. Example: a request started
     * 45,000 ms ago shows the waiting toast; one started 61,000 ms ago lets a new request go.
     */
    public final void refreshPlanning() {
        if (PlanningAtHomeController.isPlanningRequestInProgress() && System.currentTimeMillis() - PlanningAtHomeController.getIsPlanningRequestInProgressTimestamp() < 60000) {
            Log.d("PlanningOverview", "Refresh has been pressed but we're still waiting for a reply on our previous request");
            ToastUtil.show(getApplicationContext(), getString(R.string.activity_planning_overview_waiting_on_reply));
            return;
        }

        Log.d("PlanningOverview", "Starting toast loading planning please wait");
        ToastUtil.show(getApplicationContext(), getString(R.string.activity_planning_overview_loading_planning));

        // The request runs on the io scheduler. It emits no items, so the success consumer never
        // does anything, and errors are only logged.
        Observable.create(this::loadPlanningInBackground)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(value -> { }, throwable -> Log.e("PlanningOverview", "Planning request failed", throwable));

    }

    /**
     * persist=true also clears the application's planning-overview update flag.
     */
    public final void reloadPlanning(boolean persist) {
        // setupView comes before applySettings, and applySettings ends in onSettingsApplied.
        setupView();
        applySettings();
        if (persist) {
            FlexApplication.setUpdatePlanningOverview(false);
        }
    }

    public final void showToast(String message) {
        ToastUtil.show(getApplicationContext(), message);
    }

    @Override
    public boolean isCompact() {
        // Reports the static flag toggled by the expand button.
        return PlanningOverview.sExpanded;
    }

    /**
     * Completes the emitter after the request is handed off. Other exceptions go to onError, which
     * refreshPlanning logs. requestPlanning handles NumberFormatException itself, so that
     * exception never reaches here.
     */
    public final void loadPlanningInBackground(ObservableEmitter observableEmitter) {
        try {
            requestPlanning();
            observableEmitter.onComplete();
        } catch (Exception e) {
            observableEmitter.onError(e);
        }
    }

    public final void showCustomerUnknownToast() {
        ToastUtil.show(getApplicationContext(), getString(R.string.customer_unknown));
    }

    /**
     * Gets the place-level adapter, either nested in the trip adapter or as the adapter itself,
     * and passes a y offset of the destination view's top plus its height. Example: top 120 and
     * height 48 give 168. planningListAdapter must be one of these two adapter types for the cast
     * to succeed.
     */
    public final void positionActionDialog(PlaceItem place) {
        final var adapter = planningListAdapter;
        final var child = adapter instanceof TripExpandableAdapter
                ? ((TripExpandableAdapter) adapter).getChildAdapter()
                : (PlaceLevelAdapter) adapter;

        child.autoStartPlace(place, (int) findViewById(R.id.place_small_destination).getY() + findViewById(R.id.place_small_destination).getHeight());
    }

    /**
     * Pairs the trips with their pending places after removing orphans. The place list is never
     * null because filterPlaces returns either an empty or a new list.
     */
    public final Pair<List<Trip>, List<PlaceItem>> buildPlanningPair(List<Trip> trips) {
        List<PlaceItem> cachedItems = filterPlaces(trips);
        return new Pair<>(trips, cachedItems);
    }

    @Override
    public void startQuestionPath(PlaceItem place, int actionId, long actionTimestamp, boolean customerUnknown) {
        // Without a place, planningId is 0. The busy check still runs, but nothing is started
        // because the launch is inside the place branch.
        long planningId = place != null ? place.getItemId() : 0;

        if (handleBusyQuestionPathBeforeStart(planningId, actionId)) return;

        final var savePlanningIntoCache = SharedPrefsUtility.isSupportedSkyDevice(true);
        final var standaloneEnabled = GeneralSettings.getInstance().isStandaloneEnabled();

        if (place != null) {
            List<PlanningStatus> check = new ArrayList<>();
            check.add(PlanningStatus.STARTED);
            check.add(PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED);

            // Started places, temporary-started places and unknown customers get a new history
            // entry when needed. Every other status is first started or updated through the
            // presenter.
            if (check.contains(place.getExternalStatus()) || customerUnknown) {

                int currentActionId = place.getPlannedActionId();
                Notice timeWindow = place.getTimeWindow();

                // A time window's code replaces the planned action as the action to compare
                // against history.
                if (timeWindow != null) {
                    currentActionId = timeWindow.getCode();
                }

                ActionHistory actionHistoryItem = dataService.getCurrentEntry();
                if (savePlanningIntoCache && actionHistoryItem != null && !customerUnknown) {
                    PlaceItem placeItem = planningRepository.findPlace(actionHistoryItem.getRelatedPlanningId());
                    // A new history entry is added only when the current entry's action differs,
                    // or when the current entry's place has another planning id. Example: the
                    // entry holds action 40 and the time window code is 42, so an entry for 42 is
                    // added.
                    if (actionHistoryItem.getActionId() != currentActionId || (placeItem != null && placeItem.getPlanningId() != place.getPlanningId())) {
                        dataService.addEntry(currentActionId, actionTimestamp, place, null);
                    }
                }

            } else {

                // Standalone mode on a supported device starts the time-window action. Any other
                // combination updates the place's status instead.
                if (savePlanningIntoCache && standaloneEnabled) {
                    planningPresenter.startPlannedAction(place.getTimeWindow(), place.getItemType(), planningId);

                } else {
                    planningPresenter.updatePlanningStatus(place.getItemType(), planningId, place);
                }
            }

            Intent intent = new Intent(this, PlanningQuestionPathActivity.class);
            intent.putExtra("actionId", actionId);
            intent.putExtra("actionType", ActivityType.ACTIVITY.getValue());

            final boolean canStartWithoutBluetooth = Utility.canStartWithoutBluetooth();

            // The timestamp is always passed when the device check fails or Bluetooth may be
            // skipped. Otherwise it is passed only for STARTED places, and in standalone cache
            // mode only when the same place is current and the stored ActionId equals the time
            // window code. Example: code 42 with a stored "42" passes the timestamp; a stored "41"
            // does not.
            if (SharedPrefsUtility.isSupportedSkyDevice(getApplicationContext(), false) && !canStartWithoutBluetooth) {
                if (place.getExternalStatus() == PlanningStatus.STARTED) {
                    Notice timeWindow = place.getTimeWindow();

                    String actionSelectionText = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getString("ActionId", null);
                    PlaceItem currentPlace = planningRepository.getCurrentPlace();

                    if (savePlanningIntoCache && standaloneEnabled) {
                        if (currentPlace != null) {
                            if (currentPlace.getItemId() == place.getItemId() && actionSelectionText != null && timeWindow != null && actionSelectionText.equals(String.valueOf(timeWindow.getCode()))) {
                                intent.putExtra("actionTimestamp", actionTimestamp);
                                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "PlanningOverview - showQuestionPath() - same place same action - actionTimestamp " + actionTimestamp);
                            }
                        } else {
                            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "PlanningOverview - showQuestionPath() - busy place null - actionTimestamp " + actionTimestamp);
                        }

                    } else {
                        intent.putExtra("actionTimestamp", actionTimestamp);
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "PlanningOverview - showQuestionPath() - place.getExternalStatus() == PlanningStatus.STARTED - " + (place.getExternalStatus() == PlanningStatus.STARTED) + " actionTimestamp " + actionTimestamp);
                    }
                }
            } else {
                intent.putExtra("actionTimestamp", actionTimestamp);
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "PlanningOverview - showQuestionPath() - isTxSky - " + !SharedPrefsUtility.isSupportedSkyDevice(getApplicationContext(), false) + " actionTimestamp " + actionTimestamp);
            }

            intent.putExtra("PLANNING_ID", planningId);
            intent.putExtra("PLANNING_LEVEL", place.getItemType().getValue());

            // The same request code is reloaded in onActivityResult when the question path
            // returns.
            startActivityForResult(intent, 1259);
        }

    }

    /**
     * Logs the tapped action's text and starts it for the current selection.
     */
    public void onActionListItemClick(Notice item) {
        LogUtility.log(PlanningOverview.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.QP, "***onActionListItemClick() activity name -  " + item.getText());
        startActionForPlace(item);
    }

    /**
     * Acts only when the resume flag is set, which is the flag behind txtButtonResume. Every
     * branch reports PAUSED. A place not already paused has its picture sessions restarted and is
     * updated. A trip is updated unless it is known to be paused, so an unknown trip is still
     * sent. Any other level is always sent.
     */
    public final void onPauseClick() {
        if (!showResumeButton) {
            return;
        }
        var update = false;
        if (selectedType.equals(PlanningLevel.PLACE)) {
            PlanningItemBase place = planningRepository.getPlaceById(selectedId);

            if (place.getExternalStatus() != PlanningStatus.PAUSED) {
                clearBusyActions(selectedId);
                update = true;
            }

            // The stored action selection and busy selection time are cleared for any place,
            // whether or not a status update is sent.
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("ActionId", null);
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("BusySelectionTime", null);

            if (update) {
                planningActionService.sendStatusUpdate(selectedType, selectedId, PlanningStatus.PAUSED, PlanningChangeOrigin.User);
                // Each status update is followed by setupView, so the list reflects the new
                // status.
                setupView();
            }

        } else if (selectedType.equals(PlanningLevel.TRIP)) {

            PlanningItemBase tripItem = planningRepository.findTrip(selectedId);

            if (tripItem == null || tripItem.getExternalStatus() != PlanningStatus.PAUSED) {
                planningActionService.sendStatusUpdate(selectedType, selectedId, PlanningStatus.PAUSED, PlanningChangeOrigin.User);
                setupView();
            }
        } else {
            planningActionService.sendStatusUpdate(selectedType, selectedId, PlanningStatus.PAUSED, PlanningChangeOrigin.User);
            setupView();
        }

        if (actionDialog != null) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }

    /**
     * Refreshes the title, styling, adapter and empty text. Then, only while the dialog exists, it
     * tints the pause icon. In standalone mode with a place selected, it rebuilds the action list;
     * otherwise it refreshes the button states.
     */
    @Override
    public void onSettingsApplied() {
        ((TextView) findViewById(R.id.planning_overview_title)).setText(getText(R.string.planning));

        styleView(findViewById(R.id.place_small_destination));
        notifyAdapterChanged();
        updateEmptyText();

        var busyQuestionPath = planningOverviewManager.findBusy(ActivityType.ACTIVITY);

        var standalone = GeneralSettings.getInstance().isStandaloneEnabled();
        if (actionDialog != null) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(((ImageView) actionDialog.findViewById(R.id.planningOverviewPauseApplyPreference)).getBackground()), getThemeColor());

            if (standalone && selectedType == PlanningLevel.PLACE) {
                var place = planningRepository.findPlace(selectedId);
                // When the selected place is gone, the method returns before touching the action
                // list.
                if (place == null) {
                    return;
                }

                int placeSeq = place.getSequence();
                // Cleared first because this method runs on every applySettings, openFor and
                // geofence start. Without the clear, entries would pile up across calls.
                actionItems.clear();
                Integer labelActionItem = instructionSetService.getValueCode(ActionType.ACTION, place.getPlannedActionId());
                addFirstActionItem(place);
                // Alternatives are added only when the planned action's own value code is below 3.
                // Otherwise just the planned action remains.
                if (labelActionItem < 3) {
                    addActionItems(place);
                }

                // Filtering runs after both adds, so the planned action can also be dropped or
                // reordered.
                filterActionItems();

                RecyclerView mListView = actionDialog.findViewById(R.id.list_view_of_actions);
                mListView.setLayoutManager(new LinearLayoutManager(this));
                mListView.setAdapter(new PlanningItemAdapter(this, actionItems, placeSeq));
            } else {
                updateActionButtons(busyQuestionPath);
            }
        }
    }

    /**
     * In standalone mode the presenter is called without checking any flag, and the dialog stays
     * open. Places use prepareStart with the chosen item, trips use onPlaceStatusChanged and other
     * levels use markStatusUpdate. Otherwise a start or pause flag is required, the dialog is
     * closed first, and a place restarts without the item.
     */
    public final void startActionForPlace(Notice item) {
        if (GeneralSettings.getInstance().isStandaloneEnabled()) {
            if (selectedType.equals(PlanningLevel.PLACE)) {
                planningPresenter.prepareStart(selectedType, selectedId, item);
            } else if (selectedType.equals(PlanningLevel.TRIP)) {
                planningPresenter.onPlaceStatusChanged(selectedType, selectedId);
            } else {
                planningPresenter.markStatusUpdate(selectedType, selectedId);
            }
        } else {
            if (showStartButton || showPauseButton) {
                if (actionDialog != null) {
                    actionDialog.dismiss();
                    actionDialog = null;
                }

                if (selectedType.equals(PlanningLevel.PLACE)) {
                    planningPresenter.restartPlace(selectedType, selectedId);
                } else if (selectedType.equals(PlanningLevel.TRIP)) {
                    planningPresenter.onPlaceStatusChanged(selectedType, selectedId);
                } else {
                    planningPresenter.markStatusUpdate(selectedType, selectedId);
                }
            }
        }
    }

    /**
     * Follows the same pattern as onPauseClick but reports FINISHED and is gated by the finish
     * flag. When the flag is off, it instead shows busyErrorMessage, if one is set, as a long
     * toast.
     */
    public final void onFinishClick() {
        if (showFinishButton) {
            var update = false;
            if (selectedType.equals(PlanningLevel.PLACE)) {
                PlanningItemBase place = planningRepository.getPlaceById(selectedId);

                if (place.getExternalStatus() != PlanningStatus.FINISHED) {
                    clearBusyActions(selectedId);
                    update = true;
                }

                if (update) {
                    planningActionService.sendStatusUpdate(selectedType, selectedId, PlanningStatus.FINISHED, PlanningChangeOrigin.User);
                    setupView();
                }
            } else if (selectedType.equals(PlanningLevel.TRIP)) {

                PlanningItemBase tripItem = planningRepository.findTrip(selectedId);

                if (tripItem == null || tripItem.getExternalStatus() != PlanningStatus.FINISHED) {
                    planningActionService.sendStatusUpdate(selectedType, selectedId, PlanningStatus.FINISHED, PlanningChangeOrigin.User);
                    setupView();
                }
            } else {
                planningActionService.sendStatusUpdate(selectedType, selectedId, PlanningStatus.FINISHED, PlanningChangeOrigin.User);
                setupView();
            }

            // For places, the stored action selection is cleared after the finish is handled.
            if (selectedType.equals(PlanningLevel.PLACE)) {
                SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("ActionId", null);
                PlaceItem place = planningRepository.findPlace(selectedId);
            }

            if (actionDialog != null) {
                actionDialog.dismiss();
                actionDialog = null;
            }
        } else {
            if (busyErrorMessage != null && busyErrorMessage.length() > 0) {
                Toast.makeText(getApplicationContext(), busyErrorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        // Passes this activity and the constant 33 to the technical configuration parser.
        Utility.parseTechnicalConfig(this, 33);
    }

    /**
     * Keeps only the items whose action id equals some instruction's vehicle id, in the order of
     * the instruction list. It stops once as many items have matched as exist. Example: items [7,
     * 9] and instructions [9, 3, 7] give [9] after the first pass, nothing new for 3, then [9, 7],
     * where the sizes match and the loop stops. Unmatched items are dropped.
     */
    public final void filterActionItems() {
        List<PopupInfo> popupInfoList = instructionSetService.getAllInstructions();
        List<ActionItem> updatedActionItems = new ArrayList<>();

        for (PopupInfo popupInfo : popupInfoList) {
            for (ActionItem actionItem : actionItems) {
                if (actionItem.getActionId() == popupInfo.getVehicleId()) {
                    updatedActionItems.add(actionItem);
                }
            }
            if (actionItems.size() == updatedActionItems.size()) {
                break;
            }
        }

        // The shared list is refilled in place rather than replaced, so any reference to
        // actionItems sees the filtered contents.
        actionItems.clear();
        actionItems.addAll(updatedActionItems);
    }

    /**
     * Drops places whose parentId is positive but belongs to no listed trip. Places with parentId
     * 0 or below have no trip and are kept. Order is preserved. Example: trips 5 and 6 with places
     * whose parents are 5, 0 and 9 keep the first two.
     */
    public final List<PlaceItem> filterOrphanedPlaces(List<Trip> trips, List<PlaceItem> places) {
        List<Long> tripIds = new ArrayList<>();

        for (Trip trip : trips) {
            tripIds.add(trip.getId());
        }

        List<PlaceItem> orderedPlaces = new ArrayList<>();

        for (PlaceItem place : places) {
            long parentId = place.getParentId();

            if (parentId > 0 && !tripIds.contains(parentId)) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Place " + place.getItemId() + " was orphaned, not showing.");
            } else {
                orderedPlaces.add(place);
            }
        }

        return orderedPlaces;
    }

    /**
     * Runs on the io thread from loadPlanningInBackground, so the missing-customer toast is posted
     * to the UI thread. A NumberFormatException is logged and not rethrown.
     */
    public final void requestPlanning() {
        try {
            SharedPreferencesWrapper preferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            var customer = preferencesWrapper.getCustomer();
            if (customer != null) {
                planningService.sendRequest(customer);
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Customer is unknown so can't request the planning");
                runOnUiThread(this::showCustomerUnknownToast);
            }
        } catch (final NumberFormatException exception) {
            Log.e("PlanningOverview", "NumberFormatException", exception);
        }
    }

    /**
     * A place that is not started or temporarily started has its status updated before the landing
     * screen opens. A null place does nothing.
     */
    @Override
    public void onPlaceSelected(PlaceItem place) {
        if (place != null) {

            if (place.getExternalStatus() != PlanningStatus.STARTED && place.getExternalStatus() != PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED &&
                    place.getExternalStatus() != PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED) {
                planningPresenter.updatePlanningStatus(place.getItemType(), place.getItemId(), place);
            }

            Intent intent = new Intent(this, PlaceLandingActivity.class);
            intent.putExtra("placeId", place.getItemId());
            intent.putExtra("PlaceName", place.getDisplayName());
            startActivity(intent);
        }
    }

    /**
     * Called at the start of every visit, so flags from a previously tapped item never carry over.
     */
    public void resetActionFlags() {
        showPauseButton = false;
        showStartButton = false;
        showResumeButton = false;
        showFinishButton = false;
    }

    /**
     * Runs once on create. A busy registration path linked to a planning id above 0 is reopened by
     * its stored id.
     */
    public final void restoreBusyRegistrationPath() {
        var busyQuestionPath = planningOverviewManager.findBusy(ActivityType.REGISTRATION);

        if (busyQuestionPath != null && busyQuestionPath.getPlanningId() > 0) {
            LogUtility.log("PlanningOverview", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "restoreBusyRegistrationQuestionPathForPlanning() - Busy question path found " + " " + busyQuestionPath.toString() + ". Resuming busy question path.");
            Intent intent = new Intent(this, PlanningQuestionPathActivity.class);
            intent.putExtra("busyQuestionPathId", busyQuestionPath.getId());
            startActivityForResult(intent, 1265);
        }
    }

    /**
     * Does nothing before the first adapter is bound.
     */
    public final void notifyAdapterChanged() {
        if (planningListView != null && planningListAdapter != null) {
            planningListAdapter.notifyDataSetChanged();
        }
    }

    public final void updateEmptyText() {
        TextView mEmptyTextView = (TextView) findViewById(R.id.emptyPlanningView);
        // In at-home mode, the at-home empty text is shown until planningService reports ready.
        if (atHomeMode && !planningService.isReady()) {
            mEmptyTextView.setText(getResources().getText(R.string.empty_planning_atHome));
        } else {
            mEmptyTextView.setText(getResources().getText(R.string.activity_planning_overview_no_planning));
        }
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
        reloadPlanning(false);
    }

    @Override
    public void updatePlanningOverview() {
        reloadPlanning(true);
    }

    /**
     * Layouts differ per item type, so a button that is missing from the current layout is
     * skipped. actionDialog must be set.
     */
    public final void setActionButtonBackground(int buttonId, boolean showButton) {
        View view = actionDialog.findViewById(buttonId);

        if (view != null) {
            var newBackgroundRes = showButton ? R.drawable.planning_overview_button : R.drawable.planning_overview_button_disabled;
            view.setBackground(getDrawableFor(newBackgroundRes));
        }
    }

    /**
     * The id must refer to a CustomTextView when present. Ids missing from the current layout are
     * ignored.
     */
    public final void setActionButtonText(int textViewId, CharSequence text) {
        CustomTextView view = actionDialog.findViewById(textViewId);
        if (view != null) {
            view.setText(text);
        }
    }

    @Override
    public void onQuestionPathClosedChanged() {
        reloadPlanning(false);
    }

    /**
     * Wires the refresh button. When KEY_HOME_SCREEN is CALL_FOR_AT_HOME it shows the button and
     * turns atHomeMode on, and CALL_FOR_AT_WORK hides it. Any other value, or no extra, changes
     * nothing, and atHomeMode is never reset here.
     */
    public final void setupHomeLogo() {
        ImageView cameraIcon = (ImageView) findViewById(R.id.refresh_button);
        cameraIcon.setOnClickListener(this);

        var atHome = getIntent().hasExtra("KEY_HOME_SCREEN") && getIntent().getStringExtra("KEY_HOME_SCREEN") != null;
        if (atHome) {
            String stringExtra = getIntent().getStringExtra("KEY_HOME_SCREEN");
            if (stringExtra.equals("CALL_FOR_AT_HOME")) {
                cameraIcon.setVisibility(View.VISIBLE);
                atHomeMode = true;
            } else if (stringExtra.equals("CALL_FOR_AT_WORK")) {
                cameraIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Request code 1259 reloads without persist. Code 1260 releases the selected item when
     * cancelled. Otherwise it passes the integer in PopupValue to the presenter, and that extra
     * must hold decimal digits or parseInt throws. Other codes are logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1259:
                reloadPlanning(false);
                break;


            case 1260:
                if (resultCode == RESULT_CANCELED) {
                    planningPresenter.onPlaceReleased(selectedType, selectedId);
                } else {
                    int pinCodeKey = Integer.parseInt(data.getStringExtra("PopupValue"));
                    planningPresenter.onPlaceActionChanged(selectedType, selectedId, pinCodeKey);
                }
                break;

            default:
                Log.e("PlanningOverview", "Activity request code we don't handle: " + requestCode);
        }
    }

    /**
     * While the action dialog field is set, back does not leave the screen. The dialog's own back
     * handler closes it first.
     */
    @Override
    public void onBackPressed() {
        if (actionDialog == null) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        switch (id) {
            // Start is refused for a place in a temporary-started status unless Bluetooth may be
            // skipped. Trips, other levels and places that cannot be found go straight to
            // startActionForPlace.
            case R.id.txtButtonStart:
                if (!selectedType.equals(PlanningLevel.TRIP)) {
                    if (selectedType.equals(PlanningLevel.PLACE)) {
                        PlanningItemBase place = planningRepository.getPlaceById(selectedId);

                        if (place != null) {
                            var canStart = Utility.canStartWithoutBluetooth();
                            if ((place.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED ||
                                    place.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED) && !canStart) {
                                return;
                            }
                        }
                    }
                }
                startActionForPlace(null);
                break;
            case R.id.txtButtonResume:
                onPauseClick();
                break;
            case R.id.txtButtonStop:
                onFinishClick();
                break;
            case R.id.expand_button:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "PlanningOverview expand_button pressed");
                // Toggles the shared flag, updates the icon from it and redraws the rows so they
                // switch between compact and expanded form.
                setExpanded(!PlanningOverview.sExpanded);
                UiUtils.setToggleBackground((ImageView) findViewById(R.id.expand_button), isCompact());
                ((BaseAdapter) planningListView.getAdapter()).notifyDataSetChanged();
                break;
            case R.id.refresh_button:
                refreshPlanning();
                break;
            case R.id.home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "PlanningOverview home_logo pressed");
                // At-work mode uses the base home navigation. At-home mode relaunches the home
                // screen with the at-home extras, clears the activities above it and finishes this
                // one.
                if (!atHomeMode) {
                    goToHome();
                } else {
                    //return back to home with at home mode
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("HOME_SCREEN_LAUNCH", true);
                    intent.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_HOME");
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                Log.e("PlanningOverview", "clicked on something we don't handle: " + id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view lookup. progressBar is assigned before setupView,
        // which may call showProgress.
        setContentView(R.layout.activity_planning_overview_layout);

        try {
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);

            setupView();

            restoreBusyRegistrationPath();
        } catch (Exception e) {
            // Any failure during setup or busy-path restoration is logged as critical, and the
            // screen stays open.
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, e);
        }

        // Opening from a notification stops its sound.
        if (getIntent().getBooleanExtra("KEY_CALL_FROM_NOTIFICATION", false)) {
            NotificationSoundUtility.stopNotificationSound();
        }
    }

    @Override
    public void onDestroy() {
        // Adapters that extend BaseController release their subscriptions before the activity is
        // destroyed.
        if (planningListAdapter instanceof BaseController) {
            ((BaseController) planningListAdapter).clearSubscriptions();
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the reload touches views. Any drive-state change
     * reloads with persist, so driving-dependent buttons are recomputed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriveStateEvent(DriveStateEvent driveStateEvent) {
        reloadPlanning(true);
    }

    /**
     * Keeps at most one trip open in the trip adapter: expanding a new group collapses the
     * previously recorded one. Example: trip 2 is open and the user expands 4, so 2 collapses and
     * 4 is recorded. During loading, or with no adapter, the position is only recorded.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        ExpandableListAdapter expandableListAdapter = planningListView.getExpandableListAdapter();
        if (expandableListAdapter == null || loadingPlanning) {
            previousTripPosition = groupPosition;
        } else {
            if (expandableListAdapter instanceof TripExpandableAdapter) {
                if (previousTripPosition != -1 && previousTripPosition != groupPosition) {
                    planningListView.collapseGroup(previousTripPosition);
                }
            }
            previousTripPosition = groupPosition;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, final View view, int position, long id) {
        // Rows carry their planning item under item_object_tag. Any other tag is logged and the
        // long press is still consumed.
        Object tag = view.getTag(R.attr.item_object_tag);

        if (!(tag instanceof PlanningItemBase)) {
            Log.e("PlanningOverview", "onItemLongClick: view tag is null or not a planning item instance!");
            return true;
        }
        final PlanningItemBase item = (PlanningItemBase) tag;

        final Intent intent = new Intent(this, PlanningItemDetailActivity.class);
        intent.putExtra("KEY_HOME_SCREEN", atHomeMode);

        // The visitor picks the extra key by item kind, so the detail screen receives exactly one
        // of JobId, TripId, placeId or prodId.
        item.accept(new ItemVisitor() {
            @Override
            public void visitJob(Job job) {
                intent.putExtra("JobId", job.getId());
            }

            @Override
            public void visitStop(Trip trip) {
                intent.putExtra("TripId", trip.getId());
            }

            @Override
            public void visitPlace(PlaceItem place) {
                intent.putExtra("placeId", place.getItemId());
            }

            @Override
            public void visitProduct(ProductItem productItem) {
                intent.putExtra("prodId", productItem.getItemId());
            }
        });


        startActivity(intent);
        // Always returns true, so the long press never also fires a normal click.
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles geofence starts delivered to a running instance. onPostCreate handles the launch
        // intent.
        if (intent.getBooleanExtra("GeoFencePlanningEvent", false)) {
            startPlanningOnGeofenceEvent();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onPlanningAtHomeRequestCompleted(ResultHolder reply) {
        // Rebuilds the list and settings when the request completes. A non-null result also shows
        // the customer-unknown toast.
        setupView();
        applySettings();
        if (reply.getResult() != null) {
            ToastUtil.show(getApplicationContext(), getString(R.string.customer_unknown));
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("GeoFencePlanningEvent", false)) {
            startPlanningOnGeofenceEvent();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key must match the one written in onSaveInstanceState.
        previousTripPosition = savedInstanceState.getInt("PREVIOUS_TRIP_POSITION");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The foreground flag is consumed here, so a reload happens once per flagged return.
        // Settings are reapplied on every resume.
        if (FlexApplication.isAppInForeground()) {
            FlexApplication.setAppInForeground(false);
            setupView();
        }

        applySettings();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the last expanded trip position for onRestoreInstanceState.
        outState.putInt("PREVIOUS_TRIP_POSITION", previousTripPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaches this view to the presenter for the visible lifetime. onStop releases it before
        // the base stop.
        planningPresenter.setValue(this);
    }

    @Override
    public void onStop() {
        // Releases the presenter before the base stop runs.
        planningPresenter.release();
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onTripRegistrationStartedEvent(TripActionEvent event) {
        // Events without a planning item are ignored. Otherwise a registration path opens with the
        // event's action, timestamp and planning item.
        if (event.getPlanningItem() == null) {
            return;
        }
        Intent intent = new Intent(this, PlanningQuestionPathActivity.class);
        intent.putExtra("actionId", event.getActionId());
        intent.putExtra("actionType", ActivityType.REGISTRATION.getValue());
        intent.putExtra("actionTimestamp", event.getActionTimestamp());

        intent.putExtra("PLANNING_ID", event.getPlanningItem().getPlanningId());
        intent.putExtra("PLANNING_LEVEL", event.getPlanningItem().getItemType().getValue());

        startActivityForResult(intent, 1265);
    }

    /**
     * Reopens the stored path by id, with showOverview set when driving. The 1259 result code
     * makes onActivityResult reload the list afterwards.
     */
    public final void resumeBusyQuestionPath(BusyQuestionPath busyQuestionPath) {
        Intent intent = new Intent(this, PlanningQuestionPathActivity.class);
        intent.putExtra("busyQuestionPathId", busyQuestionPath.getId());
        intent.putExtra("showOverview", "DRIVING".equals(SharedPrefsUtility.getCurrentDriveState()));
        startActivityForResult(intent, 1259);
    }

    /**
     * In standalone mode, a started place with a busy path for its planning id resumes that path
     * directly instead of opening the popup. Every other item gets the popup at x, y.
     */
    @Override
    public void refreshRows(int x, int y, PlanningItemBase planningItem, boolean isAutoStart) {
        if (PlanningLevel.PLACE.equals(planningItem.getItemType()) && PlanningStatus.STARTED.equals(planningItem.getExternalStatus())) {
            boolean isStandalone = GeneralSettings.getInstance().isStandaloneEnabled();
            BusyQuestionPath busyQuestionPath = planningOverviewManager.findById(planningItem.getPlanningId());
            if (isStandalone && busyQuestionPath != null) {
                resumeBusyQuestionPath(busyQuestionPath);
                return;
            }
        }
        itemHandler.openFor(this, x, y, planningItem, isAutoStart);
    }

    /**
     * Returns true when there is nothing to show, after showing the empty text, hiding the list
     * and closing any popup. Both lists must be non-null.
     */
    public final boolean updateEmptyState(List<Trip> trips, List<PlaceItem> places) {
        TextView mEmptyTextView = (TextView) findViewById(R.id.emptyPlanningView);
        if (trips.isEmpty() && places.isEmpty()) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            planningListView.setVisibility(View.GONE);
            dismissActionDialog();
            return true;
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            planningListView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void refreshPlanningOverview() {
        reloadPlanning(false);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Expands the current trip's group when trips are shown. positionActionDialog is then posted
     * to run 50 ms later on the list's thread rather than immediately.
     */
    public final void expandAndPosition(PlaceItem place) {
        final var adapter = planningListAdapter;
        if (adapter instanceof TripExpandableAdapter) {
            final var trip = planningRepository.getCurrentTrip();
            final var tripAdapter = ((TripExpandableAdapter) adapter);
            final var index = tripAdapter.indexOfTrip(trip);
            if (!planningListView.isGroupExpanded(index)) {
                planningListView.expandGroup(index);
            }
        }
        planningListView.postDelayed(() -> positionActionDialog(place), 50);
    }

    /**
     * Opens the planning for the place stored as the geofence helper's last run and starts the
     * geofence service. Unlike the other dismiss paths, the dialog field is not cleared here
     * before a new dialog is created.
     */
    public final void startPlanningOnGeofenceEvent() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "PlanningOverview:startPlanningOnGeofenceEvent() --> start");

        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }

        long lastRun = geofenceHelper.getLastRun(getApplicationContext());
        PlaceItem place1 = planningRepository.findPlace(lastRun);
        geofenceHelper.startService(getApplicationContext());

        if (place1 != null) {

            // The dialog is created and the place visited without showing the dialog, so
            // selectedId, selectedType and the flags are set before any start call.
            itemHandler.createActionDialog(this);
            itemHandler.visitPlace(place1);
            Notice actionItem = null;

            // onSettingsApplied fills actionItems for the place, which visitPlace has just
            // selected. Several items, or none, leave the choice to the user. Otherwise the single
            // item is used.
            if (GeneralSettings.getInstance().isStandaloneEnabled()) {
                // Standalone
                onSettingsApplied();

                if (actionItems.size() != 1) {
                    expandAndPosition(place1);
                    return;
                } else {
                    // The single action id is turned into an int through its decimal text.
                    int actionInt = Integer.parseInt("" + actionItems.get(0).getActionId());
                    actionItem = new Notice(actionInt, actionItems.get(0).getTextId(), actionItems.get(0).getName());
                }
            }

            // A STARTED place only refreshes and positions the popup. Any other status starts
            // immediately, with a null item outside standalone mode.
            if (PlanningStatus.STARTED == place1.getExternalStatus()) {
                onSettingsApplied();
                expandAndPosition(place1);
            } else {
                startActionForPlace(actionItem);
            }
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "PlanningOverview:startPlanningOnGeofenceEvent() --> place item null for Id " + lastRun);
        }
    }

    /**
     * Every settings pass ends in onSettingsApplied, so the dialog and list are refreshed whenever
     * settings apply.
     */
    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

    /**
     * Visitor that fills the shared action popup for the tapped item. Jobs and products are
     * ignored. A trip or place picks the dialog layout, records itself in selectedId and
     * selectedType, and sets the show* flags. openFor runs the steps in the order the popup needs:
     * create, fill, place, bind, show, refresh. The dialog must exist before a visit, because each
     * visit sets its content view.
     */
    public final class ItemActionHandler implements ItemVisitor {
        /**
         * Set by openFor before the visit. visitPlace reads it to choose the auto-start rules.
         */
        public boolean autoStart;

        @Override
        public void visitJob(Job job) {
            // do nothing. ignore jobs here.
        }

        /**
         * The NOT_SUPPORTED policy selects the first layout and the autofill rules. Pause shows
         * for started, paused and temporary statuses, and start shows unless the trip is STARTED.
         * For a started trip: autofill shows finish only. When isPlaceDone is true, only resume
         * shows. Otherwise finish shows, and resume shows only under PAUSE_AND_STOP_IF_NO_PLACES.
         */
        @Override
        public void visitStop(Trip trip) {
            resetActionFlags();
            var policy = instructionSetService.getLanguageInfo();
            var isAutofill = policy == NoPlacesPolicy.NOT_SUPPORTED;
            var dialogLayout = isAutofill
                    ? R.layout.popup_planning_stop_list_item
                    : R.layout.popup_planning_stop_list_item2;
            actionDialog.setContentView(dialogLayout);

            selectedId = trip.getId();
            selectedType = PlanningLevel.TRIP;

            showPauseButton = trip.getExternalStatus() == PlanningStatus.STARTED
                    || trip.getExternalStatus() == PlanningStatus.PAUSED
                    || trip.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED
                    || trip.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED;
            showStartButton = !(trip.getExternalStatus() == PlanningStatus.STARTED);
            if (showStartButton) {
                showResumeButton = false;
                showFinishButton = false;
            } else if (isAutofill) {
                showResumeButton = false;
                showFinishButton = true;
            } else {
                if (planningRepository.isPlaceDone(trip.getId())) {
                    showResumeButton = true;
                    showFinishButton = false;
                } else {
                    showResumeButton = policy == NoPlacesPolicy.PAUSE_AND_STOP_IF_NO_PLACES;
                    showFinishButton = true;
                }
            }
        }

        /**
         * actionIsNotReportedToServer is true when a saved action exists for the planning id but
         * the question path is not completed. It blocks start and resume. Branches are tried in
         * order: auto-start first, then completed with no saved action (finish only), then started
         * or temporary statuses, and finally setupPlaceActions.
         */
        @Override
        public void visitPlace(PlaceItem place) {
            resetActionFlags();
            var dialogLayout = GeneralSettings.getInstance().isStandaloneEnabled()
                    ? R.layout.planning_action_standalone_popup
                    : R.layout.popup_planning_stop_list_item2;
            actionDialog.setContentView(dialogLayout);

            selectedId = place.getItemId();
            selectedType = PlanningLevel.PLACE;

            var savedMobileAction = planningOverviewManager.findByTimestamp(place.getPlanningId());
            final var actionIsNotReportedToServer = savedMobileAction != null && !place.isQuestionPathCompleted();

            if (autoStart) {
                showStartButton = !actionIsNotReportedToServer;
                showResumeButton = false;
                showFinishButton = false;
            } else if (place.isQuestionPathCompleted() && savedMobileAction == null) {
                showPauseButton = false;
                showResumeButton = false;
                showFinishButton = true;
            } else if ((place.getExternalStatus() == PlanningStatus.STARTED) ||
                    (place.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED) ||
                    (place.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED)) {

                showStartButton = !actionIsNotReportedToServer;
                showPauseButton = true;

                // While driving with at-work settings enabled, resume and finish stay hidden.
                // Otherwise finish depends on checkPlaceAction.
                if (SharedPrefsUtility.getCurrentDriveState().equals("DRIVING") && !AtWorkSettings.getInstance().isDisabled()) {
                    showResumeButton = false;
                    showFinishButton = false;
                } else {
                    showResumeButton = !actionIsNotReportedToServer;
                    // The cache flag is true only when the device check fails and background work
                    // is allowed. A completed question path also enables finish when the action
                    // has question-path items.
                    var saveIntoCache = !SharedPrefsUtility.isSupportedSkyDevice(true) && GeneralSettings.getInstance().isBackgroundAllowed();
                    checkPlaceAction(place, saveIntoCache || place.isQuestionPathCompleted());
                }

            } else {
                setupPlaceActions(place, actionIsNotReportedToServer);
            }
        }

        @Override
        public void visitProduct(ProductItem productItem) {
            // do nothing. ignore products here.
        }

        /**
         * autoStart is set first because visitPlace reads it. The dialog is created before the
         * visit, since visitors set its content. Listeners are bound after the content exists.
         * onSettingsApplied runs last to paint the flags and action list into the filled dialog.
         */
        public void openFor(Context context,
                            int x,
                            int y,
                            PlanningItemBase planningItem,
                            boolean isAutoStart) {
            autoStart = isAutoStart;
            createActionDialog(context);
            planningItem.accept(this);
            placeDialogAt(x, y);
            bindClickListeners(PlanningOverview.this);
            runOnUiThread(this::showDialog);
            onSettingsApplied();
        }

        /**
         * Replaces any dialog that is still showing. The overrides close the dialog and clear the
         * field on back or an outside touch. The flags let touches outside reach the activity and
         * be reported as ACTION_OUTSIDE. The title feature is requested here because Android
         * requires that before setContentView, which the visitors call next.
         */
        public final void createActionDialog(Context context) {
            if (actionDialog != null && actionDialog.isShowing()) {
                LogUtility.log(PlanningOverview.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.UI, " Action button dialog is still showing: " + " " + actionDialog.isShowing() + ", remove it. ");
                actionDialog.dismiss();
            }

            actionDialog = new Dialog(context) {

                @Override
                public void onBackPressed() {
                    if (actionDialog != null) {
                        actionDialog.dismiss();
                        actionDialog = null;
                    }
                }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    Log.d("PlanningOverview", "dialog pressed onTouchEvent");
                    if (actionDialog != null && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        actionDialog.dismiss();
                        actionDialog = null;
                    }
                    // Every touch on the dialog is consumed, including ones that do not close it.
                    return true;
                }
            };
            actionDialog.setCanceledOnTouchOutside(true);
            actionDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            actionDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

            actionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        /**
         * Each button is wired only if the current layout contains it, since the standalone and
         * stop layouts carry different buttons.
         */
        public final void bindClickListeners(View.OnClickListener listener) {
            var startButton = actionDialog.findViewById(R.id.txtButtonStart);
            if (startButton != null) {
                startButton.setOnClickListener(listener);
            }
            var resumeButton = actionDialog.findViewById(R.id.txtButtonResume);
            if (resumeButton != null) {
                resumeButton.setOnClickListener(listener);
            }
            var stopButton = actionDialog.findViewById(R.id.txtButtonStop);
            if (stopButton != null) {
                stopButton.setOnClickListener(listener);
            }
        }

        public final void showDialog() {
            actionDialog.show();
        }

        /**
         * With top-left gravity, x and y become offsets from the window's top-left corner. The
         * background is made transparent so only the inflated layout shows.
         */
        public final void placeDialogAt(int x, int y) {
            actionDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams layoutParams = actionDialog.getWindow().getAttributes();
            layoutParams.x = x;
            layoutParams.y = y;
            actionDialog.getWindow().setAttributes(layoutParams);
            actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        /**
         * Returns the place's jobs that block finishing: element [1] of the job's values for key
         * "201" is "2" or "3" and no signature or customer is recorded. A null job list yields an
         * empty list. The search stops at two because the caller only distinguishes one job from
         * several.
         */
        public final List<Job> collectBlockingJobs(PlaceItem place) {
            List<Job> jobs = new ArrayList<>();

            if (place.getJobs() == null) {
                return jobs;
            }

            for (final Job job : (List<Job>) place.getJobs()) {

                PlanningConfig jobPlanningConfig = PlanningConfigDal.getInstance();
                String[] jobActionState = jobPlanningConfig.getValues(
                        "201", job.getId(), PlanningLevel.JOB);

                final List<String> labelList = new ArrayList<String>() {{
                    add("2");
                    add("3");
                }};

                if (labelList.contains(jobActionState[1]) && !PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(PlanningLevel.JOB, job.getId())) {
                    jobs.add(job);
                    if (jobs.size() == 2) {
                        // No need to add items to the list anymore.
                        break;
                    }
                }
            }
            return jobs;
        }

        /**
         * When the planned action has no FLEX_QP items, finishing is checked against the stored
         * values. The place itself blocks when its element [0] is "2" or "3" without a signature
         * or customer, otherwise the blocking jobs decide. One job fills its name into [[JOB]],
         * several use the plural message, and none enables finish. When items exist, finish
         * follows saveIntoCache.
         */
        public final void checkPlaceAction(PlaceItem place, boolean saveIntoCache) {
            PopupInfo actionWithPath = instructionSetService.getActionWithPath(place.getPlannedActionId(), QuestionPathType.FLEX_QP);
            if (actionWithPath == null || actionWithPath.getItems() == null || actionWithPath.getItems().isEmpty()){
                PlanningConfig pc = PlanningConfigDal.getInstance();
                String[] valuesMap = pc.getValues("201", place.getItemId(), PlanningLevel.PLACE);

                final List<String> labelList = new ArrayList<String>() {{
                    add("2");
                    add("3");
                }};

                if (labelList.contains(valuesMap[0]) && !PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(PlanningLevel.PLACE, place.getItemId())) {
                    showFinishButton = false;
                    busyErrorMessage = getString(R.string.autofill_only_one_place_at_time);
                } else {
                    List<Job> jobs = collectBlockingJobs(place);

                    if (!jobs.isEmpty()) {
                        showFinishButton = false;
                        // Example: one blocking job named "Unload" gives the single-job message
                        // with [[JOB]] replaced by Unload. Two jobs give the multiple-jobs message
                        // without names.
                        busyErrorMessage = (jobs.size() == 1) ? getString(R.string.autofill_only_one_job_at_time)
                                    .replace("[[JOB]]", jobs.get(0).getName())
                                : getString(R.string.autofill_multiple_jobs_at_time);
                    } else {
                        showFinishButton = true;
                    }
                }
            } else {
                showFinishButton = saveIntoCache;
            }
        }
    }
}
