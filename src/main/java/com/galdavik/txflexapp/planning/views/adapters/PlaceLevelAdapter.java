/*
 * Adapts a list of PlaceItem objects to a two-level expandable list: each group row shows one
 * place, and its single child row embeds a nested expandable list of that place's jobs, or of its
 * products when it has no jobs. getGroupView binds the place row and decides how the start button
 * looks and reacts: shouldEnablePlaceButton drives it when SharedPreferencesUtility.isTxGoDevice
 * is false, and getTxGoPlaceButtonConfig builds a TxGoButtonConfig when it is true. Expansion
 * changes are written back into the PlaceItem and JobItem objects, and rebuilt rows restore them.
 * performStartPlaceAction starts a place by code: it records the target place and triggers a
 * rebind. getGroupView then captures that place's ViewHolder, and the parent's next layout pass
 * scrolls to the row and clicks its button. The doublePressedOnce flag is shared between both
 * click listeners, so presses in quick succession are ignored.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.ui.CustomExpandableListview;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.enums.ActionIdType;
import com.galdavik.txflexapp.helpers.InstructionSetCache;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.listeners.TxGoPlanningButtonOnClickListener;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningFeatureType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.pojo.TxGoButtonConfig;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import java.util.List;

/**
 * Implements the TxGo listener's Callback so that listener can read and clear the shared
 * doublePressedOnce flag. Implements OnLayoutChangeListener for the one-shot auto start that
 * performStartPlaceAction sets up.
 */
public class PlaceLevelAdapter extends FlexExpandableListAdapter implements TxGoPlanningButtonOnClickListener.Callback, View.OnLayoutChangeListener {
	private static final String TAG = "PlaceLevelAdapter";
	private final Activity activity;
	private final Context context;
	private final List<PlaceItem> placesList;
	private final PlanningFeatureType featureType;
	private final AdapterView.OnItemLongClickListener onItemLongClickListener;
	private final PlanningAdapterCallback callback;
	private final IPlanningController planningController;
	private final IDriverController driverController;
	private final IInstructionsetController instructionsetController;
	private final SharedPreferencesWrapper wrapper;
	private final IQuestionPathFeedbackController questionPathFeedbackController;
	private final IActivityController activityController;
	/**
	 * True means the next start-button press is accepted. An accepted press sets it to false, and
	 * the non-TxGo listener sets it back to true 2000 ms later.
	 */
	private boolean doublePressedOnce = true;

	/**
	 * Set by getGroupView when it binds the row whose place id matches autoStartPlaceItem.
	 * tapOnStartPlaceUI uses it and then clears it.
	 */
	private ViewHolder startPlaceViewHolder;
	private PlaceItem autoStartPlaceItem;
	/**
	 * The last ViewGroup passed to getGroupView. performStartPlaceAction calls a method on it, so
	 * at least one group view must have been bound before an auto start.
	 */
	private ViewGroup parent;
	/**
	 * Screen offset of the list given to performStartPlaceAction. scrollListAutomatically
	 * subtracts it from the display height.
	 */
	private int yPosOfList;

	public PlaceLevelAdapter(final Activity activity,
							 final Context context,
							 final List<PlaceItem> placesList,
							 final PlanningFeatureType featureType,
							 final AdapterView.OnItemLongClickListener onItemLongClickListener,
							 final PlanningAdapterCallback callback,
							 final IPlanningController planningController,
							 final IDriverController driverController,
							 final IInstructionsetController instructionsetController,
							 final IQuestionPathFeedbackController questionPathFeedbackController,
							 final IActivityController activityController) {
		this.activity = activity;
		this.context = context;
		this.placesList = placesList;
		this.featureType = featureType;
		this.onItemLongClickListener = onItemLongClickListener;
		this.callback = callback;
		this.planningController = planningController;
		this.driverController = driverController;
		this.instructionsetController = instructionsetController;
		this.questionPathFeedbackController = questionPathFeedbackController;
		// shouldEnablePlaceButton reads the "ActionId" and "QuestionPathClosed" preference values
		// through this wrapper.
		this.wrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
		this.activityController = activityController;
	}

	/**
	 * Groups and children are identified only by position, so the position itself is returned as
	 * the item and as the id.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return childPosititon;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Builds a new nested list on every call and ignores convertView. Jobs take precedence over
	 * products. When a place has neither, null is returned, but getChildrenCount reports 0
	 * children for such a place, so the list never asks for one.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		List<JobItem> jobItemList = placesList.get(groupPosition).getJobList();
		List<ProductItem> productItemList = placesList.get(groupPosition).getProductList();
		CustomExpandableListview expandableListView = null;
		if (jobItemList != null && !jobItemList.isEmpty()) {
			int jobItemProductCount = 0;
			for (JobItem jobItem : jobItemList) {
				jobItemProductCount += jobItem.getProductList() != null ? jobItem.getProductList().size() : 0;
			}
			// The entry count counts every job plus every product under those jobs. For example,
			// two jobs holding 3 and 1 products give 4 + 2 = 6. A job whose product list is null
			// adds 0.
			int totalListSize = jobItemProductCount + jobItemList.size();
			expandableListView = new CustomExpandableListview(activity, context, totalListSize);
			expandableListView.setOnItemLongClickListener(onItemLongClickListener);
			expandableListView.setDivider(ContextCompat.getDrawable(context, R.drawable.dividerline));
			expandableListView.setChildDivider(ContextCompat.getDrawable(context, R.drawable.dividerline));
			// Tells the child adapter whether this place is the final group in the list.
			final boolean isLastPlace = (groupPosition == placesList.size() - 1);
			final JobsLevelAdapter jobsLevelAdapter = new JobsLevelAdapter(activity, context, jobItemList, isLastPlace, onItemLongClickListener, callback);
			expandableListView.setAdapter(jobsLevelAdapter);
			expandableListView.setSelector(R.drawable.selector);
			expandableListView.setGroupIndicator(null);
			// Re-expands jobs that were expanded before the rebuild. jobIndex matches the group
			// position because the adapter receives the same list in the same order.
			int jobIndex = 0;
			for (JobItem jobItem : jobItemList) {
				if (jobItem.isExpanded()) {
					expandableListView.expandGroup(jobIndex);
				}
				jobIndex++;
			}
			// A job with no products has nothing to expand. The click is consumed (returns true)
			// and the group is collapsed. Jobs with products return false, so the default
			// expand/collapse toggle happens.
			expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					if (!jobItemList.isEmpty()) {
						JobItem currentJobItem = jobItemList.get(groupPosition);
						List<ProductItem> currentJobProductList = currentJobItem.getProductList();
						if (currentJobProductList == null || currentJobProductList.isEmpty()) {
							parent.collapseGroup(groupPosition);
							return true;
						}
					}
					return false;
				}
			});
		} else if (productItemList != null && !productItemList.isEmpty()) {
			final int productEntriesCount = productItemList.size();
			expandableListView = new CustomExpandableListview(activity, context, productEntriesCount);
			expandableListView.setOnItemLongClickListener(onItemLongClickListener);
			final boolean isLastPlace = (groupPosition == placesList.size() - 1);
			// Products here hang directly under the place. The product adapter receives
			// hideJobTitle as true, and false for its fifth argument.
			final boolean hideJobTitle = true;
			final ProductLevelAdapter adapter = new ProductLevelAdapter(context, productItemList, hideJobTitle, isLastPlace, false, callback);
			expandableListView.setAdapter(adapter);
			expandableListView.setSelector(R.drawable.selector);
			expandableListView.setGroupIndicator(null);
		}
		return expandableListView;
	}

	/**
	 * Mirrors the list's collapse into the PlaceItem so that later reads of the item see the
	 * current state.
	 */
	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		placesList.get(groupPosition).setExpanded(false);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		placesList.get(groupPosition).setExpanded(true);
	}

	/**
	 * Returns 1 when the place has a non-empty job list or a non-empty product list, otherwise 0.
	 * This matches the two branches in getChildView.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return (placesList.get(groupPosition).getJobList() != null && !placesList.get(groupPosition).getJobList().isEmpty() ||
				placesList.get(groupPosition).getProductList() != null && !placesList.get(groupPosition).getProductList().isEmpty()) ? 1 : 0;
	}

	@Override
	public int getGroupCount() {
		// A null or empty list yields no groups instead of throwing.
		return (placesList != null && !placesList.isEmpty()) ? placesList.size() : 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Records parent for the auto-start path. The ViewHolder is stored as the view's plain tag.
	 * The PlaceItem goes under the keyed tag R.attr.object, so getTag() still returns the holder
	 * after recycling.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		this.parent = parent;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_planning_overview_place_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		convertView.setTag(R.attr.object, placesList.get(groupPosition));
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final PlaceItem place = placesList.get(groupPosition);
		// Places are matched by id, not by object identity. The captured holder is what
		// onLayoutChange later clicks.
		if (null != autoStartPlaceItem && autoStartPlaceItem.getPlaceId() == place.getPlaceId()) {
			LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, TAG + String.format("getGroupView(), auto start place Id = %d, Item list pos = %d", autoStartPlaceItem.getPlaceId(), groupPosition));
			startPlaceViewHolder = viewHolder;
		}
		// A null activity name shows "???". It also disables the button: it is one of the
		// conditions in shouldEnablePlaceButton and one of the restrictions in
		// getTxGoPlaceButtonConfig.
		final String activityName = getActivityName(place);
		if (activityName != null) {
			viewHolder.activityTodo.setText(activityName);
		} else {
			viewHolder.activityTodo.setText("???");
		}
		viewHolder.placeName.setText(place.getPlaceName());
		viewHolder.placeName.setTextColor(callback.getThemeColorCompat());
		// The callback decides whether comments show in full or are clamped to two lines ending in
		// an ellipsis.
		if (callback.areCommentsExpanded()) {
			viewHolder.placeComments.setMaxLines(Integer.MAX_VALUE);
			viewHolder.placeComments.setEllipsize(null);
		} else {
			viewHolder.placeComments.setMaxLines(2);
			viewHolder.placeComments.setEllipsize(TextUtils.TruncateAt.END);
		}
		viewHolder.placeComments.setText(place.getComment());
		// An empty comment removes the view from layout, so it takes no space.
		if (viewHolder.placeComments.getText().length() == 0) {
			viewHolder.placeComments.setVisibility(View.GONE);
		} else {
			viewHolder.placeComments.setVisibility(View.VISIBLE);
		}
		viewHolder.placeDateTime.setText(Utility.parseArrivalDate(place.getStartExDate(), place.getEndExDate()));
		// Selects which of the two enablement rule sets below applies.
		final boolean isTxGo = SharedPreferencesUtility.isTxGoDevice(true);
		final Action action = instructionsetController.getActionById(place.getPlannedActionId(), QuestionPathType.FLEX_LP);
		// The button is shown only when the planned action's question path type is FLEX_LP and the
		// action is either missing or flagged as flex. Otherwise it is hidden.
		if (instructionsetController.getQuestionPathType(ActionIdType.ACTION, place.getPlannedActionId()) == QuestionPathType.FLEX_LP.getValue() &&
				(action == null || action.isFlex())) {
			if (!isTxGo) {
				// On this path the button is drawn disabled unless shouldEnablePlaceButton passes.
				// When disabled, the listener stays null when it is bound.
				final boolean shouldDisablePlaceButton = !shouldEnablePlaceButton(place, activityName);
				displayPlaceButton(viewHolder, shouldDisablePlaceButton);
				TxSkyPlaceButtonOnClickListener onClickListener = null;
				if (!shouldDisablePlaceButton) {
					onClickListener = new TxSkyPlaceButtonOnClickListener(place);
				}
				addDisposable(RxEventUtils.bindClickEvent(viewHolder.startPlaceButton, onClickListener, 500));
			} else {
				// On this path the button is always bound. The config decides whether it looks
				// greyed out, and it carries the restriction message and active-place flag to the
				// listener.
				final TxGoButtonConfig txGoButtonConfig = getTxGoPlaceButtonConfig(place, activityName, groupPosition);
				displayPlaceButton(viewHolder, txGoButtonConfig.getShowGreyedOut());
				final TxGoPlanningButtonOnClickListener txGoOnClickListener = new TxGoPlanningButtonOnClickListener(context, place, txGoButtonConfig, viewHolder.startPlaceButton, callback, this);
				addDisposable(RxEventUtils.bindClickEvent(viewHolder.startPlaceButton, txGoOnClickListener, 500));
				Log.d(TAG, "getGroupView() place.getExternalStatus() - " + place.getExternalStatus());
				if ((place.getExternalStatus() == PlanningStatus.Started || place.getExternalStatus() == PlanningStatus.FlexTemporaryStartedNotStarted || place.getExternalStatus() == PlanningStatus.FlexTemporaryStartedPaused)) {
					UIUtils.layerViewColor(context, viewHolder.placeState, R.drawable.planning_state_play, callback.getThemeColorCompat());
					viewHolder.placeState.setVisibility(View.VISIBLE);
				} else if (place.getExternalStatus() == PlanningStatus.Paused) {
					UIUtils.layerViewColor(context, viewHolder.placeState, R.drawable.planning_state_pause, callback.getThemeColorCompat());
					viewHolder.placeState.setVisibility(View.VISIBLE);
				} else {
					viewHolder.placeState.setVisibility(View.GONE);
				}
			}
		} else {
			// INVISIBLE keeps the button's space in the row, unlike GONE.
			hidePlaceButton(viewHolder);
		}
		placeViewRenderer();
		formTreeViewHierachy(groupPosition, viewHolder);
		// Applied after the branch above, so in the AT_HOME feature the button is always hidden,
		// whatever the checks decided.
		if (featureType == PlanningFeatureType.AT_HOME) {
			hidePlaceButton(viewHolder);
		}
		// The state icon never shows on non-TxGo devices. On TxGo devices it shows play for
		// Started and the two FlexTemporaryStarted statuses, pause for Paused, and nothing
		// otherwise.
		if (!isTxGo) {
			viewHolder.placeState.setVisibility(View.GONE);
		} else {
			if ((place.getExternalStatus() == PlanningStatus.Started || place.getExternalStatus() == PlanningStatus.FlexTemporaryStartedNotStarted || place.getExternalStatus() == PlanningStatus.FlexTemporaryStartedPaused)) {
				UIUtils.layerViewColor(context, viewHolder.placeState, R.drawable.planning_state_play, callback.getThemeColorCompat());
				viewHolder.placeState.setVisibility(View.VISIBLE);
			} else if (place.getExternalStatus() == PlanningStatus.Paused) {
				UIUtils.layerViewColor(context, viewHolder.placeState, R.drawable.planning_state_pause, callback.getThemeColorCompat());
				viewHolder.placeState.setVisibility(View.VISIBLE);
			} else {
				viewHolder.placeState.setVisibility(View.GONE);
			}
		}
		// The link modes come from the place-level planning configuration entry for this place id.
		LinkVisibility mode = Utility.getLinksVisibility(PlanningConfigDAL.getInstance().getConfiguration("202", place.getPlaceId(), PlanningLevel.PLACE));
		// Each link icon is tinted with the current theme color before its visibility is set.
		UIUtils.layerViewColor(context, viewHolder.navigation, R.drawable.planning_property_navigation_small, callback.getThemeColorCompat());
		UIUtils.layerViewColor(context, viewHolder.telephone, R.drawable.planning_property_phone_call_small, callback.getThemeColorCompat());
		UIUtils.layerViewColor(context, viewHolder.browser, R.drawable.planning_property_url_browser_small, callback.getThemeColorCompat());
		UIUtils.layerViewColor(context, viewHolder.share, R.drawable.planning_property_share_small, callback.getThemeColorCompat());
		// Navigation shows when the place has a route id other than 0 and -1. Failing that, it
		// shows when both coordinates are neither 0 nor -1 and the "navigation" preference is
		// non-empty. Example: route 0 and coordinates 52.1/4.3 with an empty preference leaves it
		// hidden.
		String navigationInfo = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("navigation", "");
		if ((place != null && place.getRouteId() != 0 && place.getRouteId() != -1)) {
			viewHolder.navigation.setVisibility(View.VISIBLE);
			viewHolder.navigationmargin.setVisibility(View.VISIBLE);
		} else if (place != null && place.getLatitude() != -1 && place.getLongitude() != -1
				&& place.getLatitude() != 0 && place.getLongitude() != 0 && !TextUtils.isEmpty(navigationInfo)) {
			viewHolder.navigation.setVisibility(View.VISIBLE);
			viewHolder.navigationmargin.setVisibility(View.VISIBLE);
		} else {
			viewHolder.navigation.setVisibility(View.GONE);
			viewHolder.navigationmargin.setVisibility(View.GONE);
		}
		// The phone icon follows the config, but its margin view is set to GONE in both branches.
		if (mode.isShowPhone()) {
			viewHolder.telephone.setVisibility(View.VISIBLE);
			viewHolder.telephonemargin.setVisibility(View.GONE);
		} else {
			viewHolder.telephone.setVisibility(View.GONE);
			viewHolder.telephonemargin.setVisibility(View.GONE);
		}
		// One browser icon serves both web links and download links.
		if (mode.isShowWeb() || mode.isShowDownl()) {
			viewHolder.browser.setVisibility(View.VISIBLE);
			viewHolder.browsermargin.setVisibility(View.VISIBLE);
		} else {
			viewHolder.browser.setVisibility(View.GONE);
			viewHolder.browsermargin.setVisibility(View.GONE);
		}
		// The share icon follows the place's third-party module settings.
		if (Utility.isShowTPModule(PlanningConfigDAL.getInstance().getThirdPartyModulesSettings("thirdParty", place.getPlaceId(), PlanningLevel.PLACE))) {
			viewHolder.share.setVisibility(View.VISIBLE);
		} else {
			viewHolder.share.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Returns true only when all of these hold: this place is the controller's busy place, the
	 * stored ActionId is its planned action or one of that action's alternates, the question path
	 * is not marked closed ("1"), an activity name exists, and isPlanningFlagServer reports no
	 * conflict. Example: busy place 7, ActionId "12", planned action 12, closed flag "0", name
	 * resolved, TI_Flags -1 gives true.
	 */
	private boolean shouldEnablePlaceButton(final PlaceItem place, final String activityName) {
		final PlaceItem busyPlace = planningController.getBusyPlace();
		final String currentAction = wrapper.getValue("ActionId", null);
		boolean isBusyPlace = ((busyPlace != null) && (busyPlace.getPlaceId() == place.getPlaceId()));
		final String isQuestionPathClosed = wrapper.getValue("QuestionPathClosed", "0");
		boolean isContainsQuestionPathList = false;
		boolean isPlanningFlagServerPlanningState = false;
		if (isPlannedOrAlternateAction(place, currentAction)) {
			isContainsQuestionPathList = true;
		}
		// A closed question path overrides a matching action. The closed flag is also checked
		// again in the return expression.
		if (isQuestionPathClosed.equals("1")) {
			isContainsQuestionPathList = false;
		}
		/*
		 * If control from server, Check flags and validate for first state
		 * */
		isPlanningFlagServerPlanningState = isPlanningFlagServer(place);

		return (isBusyPlace && isContainsQuestionPathList && activityName != null && !isQuestionPathClosed.equals("1") && !isPlanningFlagServerPlanningState);
	}

	/**
	 * A null or blank stored action yields false. Otherwise the string is parsed with
	 * Integer.valueOf, so a non-numeric value throws NumberFormatException. It is compared first
	 * with the planned action id, then with each alternate activity id from the instruction set.
	 */
	private boolean isPlannedOrAlternateAction(final PlaceItem place, final String currentAction) {
		if ((null != currentAction) && (currentAction.trim().length() > 0)) {
			if (Integer.valueOf(currentAction).equals(place.getPlannedActionId())) {
				return true;
			}
			for (Integer actionId : instructionsetController.getAlternateActivitiesIdList(ActionIdType.ACTION, place.getPlannedActionId())) {
				if (Integer.valueOf(currentAction).equals(actionId)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Only evaluated when TI_Flags is zero or more. The controller's copy of the place is looked
	 * up by server id, or by mobile id when no server id exists. The result is true when the async
	 * server flag is set and the two copies disagree on the planned action. The stored copy is
	 * dereferenced only when the flag is set.
	 */
	private boolean isPlanningFlagServer(final PlaceItem place) {
		boolean isPlanningFlagServerPlaceState = false;
		/*
		 * If control from server, Check flags and validate for first state
		 * */
		if (place.getTI_Flags() >= 0) {
			final long currentPlaceId = getPlanningId(place);
			final PlaceItem currentPlaceServer = planningController.getPlace(currentPlaceId);
			if (place.getAsyncPlanningFlagServerValue() && (currentPlaceServer.getPlannedActionId() != place.getPlannedActionId())) {
				isPlanningFlagServerPlaceState = true;
			}
		}
		return isPlanningFlagServerPlaceState;
	}

	/**
	 * Runs every check in order. Each failing check sets the restriction and overwrites the
	 * message, so the last failing check's message wins. Example: driving with no driver logged in
	 * gives the no-driver message. The checks near the end restrict without setting a message and
	 * keep whatever message an earlier check left, which may be the empty string.
	 */
	private TxGoButtonConfig getTxGoPlaceButtonConfig(final PlaceItem place, final String activityName, final int posInList) {
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "***Place - " + place.getPlaceName() + "Activity Name - " + activityName + " External Status - "
				+ place.getExternalStatus() + " Previous Status - " + place.getPreviousStatus());
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "***Sharedpreference isDriveStateDriving- " + SharedPreferencesUtility.getDriveState().equals("DRIVING"));

		boolean setRestriction = false;
		String restrictionMessage = "";

		final BusyQuestionPath busyQuestionPathActivity = questionPathFeedbackController.getBusyQuestionPath(ActionType.ACTIVITY);
		// An activity question path that is open but tied to no planning (id 0 or less) blocks
		// starting. The message names this place and the open action's text.
		if (busyQuestionPathActivity != null && busyQuestionPathActivity.getPlanningId() <= 0) {
			Action action = instructionsetController.getActionById(busyQuestionPathActivity.getActionId(), null);
			String actionName = InstructionSetCache.getInstance().getText(action.getTextId());
			restrictionMessage = String.format(context.getString(R.string.planning_unplanned_qp_open), place.getDisplayText(), actionName);
			setRestriction = true;
		}

		// While the drive state is "DRIVING", a place not already in a started status cannot be
		// started.
		if (place.getExternalStatus() != PlanningStatus.Started && place.getExternalStatus() != PlanningStatus.FlexTemporaryStartedNotStarted && place.getExternalStatus() != PlanningStatus.FlexTemporaryStartedPaused && SharedPreferencesUtility.getDriveState().equals("DRIVING")) {
			restrictionMessage = context.getString(R.string.planning_action_place_busydriving);
			setRestriction = true;
		}

		// While driving, a Started place whose question path is complete is also restricted.
		if (place.getExternalStatus() == PlanningStatus.Started && place.isQuestionPathCompleted() && SharedPreferencesUtility.getDriveState().equals("DRIVING")) {
			restrictionMessage = context.getString(R.string.planning_action_place_busydriving);
			setRestriction = true;
		}

		final boolean isActivePlace;
		final PlaceItem activePlace = planningController.getActivePlaceByStartedStatuses();
		// With the on-board connection down, only the place the controller reports as active may
		// proceed, and only then is isActivePlace true. With the connection up, isActivePlace
		// stays false.
		if (!ObcCommunicationControl.getInstance().isBluetoothOnAndConnected()) {
			if (activePlace != null && activePlace.getPlaceId() == place.getPlaceId()) {
				isActivePlace = true;
			} else {
				restrictionMessage = context.getString(R.string.planning_action_connected);
				setRestriction = true;
				isActivePlace = false;
			}
		} else {
			isActivePlace = false;
		}

		if (activityName == null) {
			restrictionMessage = context.getString(R.string.planning_action_is);
			setRestriction = true;
		}

		// A place under a trip needs that trip to be Started. A trip the controller cannot find
		// does not restrict.
		if (place.getParentId() != 0) {
			final TripItem trip = planningController.getTrip(place.getParentId());
			if (trip != null && trip.getExternalStatus() != PlanningStatus.Started) {
				restrictionMessage = context.getString(R.string.planning_action_activetrip);
				setRestriction = true;
			}
		}

		// With secure planning on, only the first row (position 0) may be started.
		if (GeneralSettingsController.getInstance().isSecurePlanning() && posInList != 0) {
			restrictionMessage = context.getString(R.string.planning_action_unable_start_place) + " " + place.getPlaceName() + ", " + context.getString(R.string.planning_action_secure_planning_order);
			setRestriction = true;
		}

		// Another active place whose question path is still open blocks this one.
		if (activePlace != null && activePlace.getPlaceId() != place.getPlaceId() && !activePlace.isQuestionPathCompleted()) {
			restrictionMessage = context.getString(R.string.planning_action_activeplace);
			setRestriction = true;
		}

		// With the close-QP-when-driving setting on, another active place also blocks when its
		// question path is complete, but only while the current activity's name equals the
		// unknown-standstill string, ignoring case.
		if (GeneralSettingsController.getInstance().isCloseQpWhenDriving()) {
			GaldavikAction activity = activityController.getCurrentActivity();
			String unknownState = FlexApplication.getAppContext().getResources().getString(R.string.activity_unknown_standstill);
			if (activePlace != null && activePlace.getPlaceId() != place.getPlaceId() && activePlace.isQuestionPathCompleted() && activity != null && activity.getName().equalsIgnoreCase(unknownState)) {
				restrictionMessage = context.getString(R.string.planning_action_activeplace);
				setRestriction = true;
			}
		}

		final long currentDriverId = driverController.getDriverId();
		// The place is restricted when its planning excludes both the current driver id and the
		// co-driver id.
		if (place.isDriverPlanningNotForDrivers(currentDriverId, driverController.getCoDriverId())) {
			restrictionMessage = context.getString(R.string.planning_action_place_differentdriver);
			setRestriction = true;
		}

		final String driverName = driverController.getDriverName();
		// A driver id of 0 with an empty name counts as no driver logged in.
		if (currentDriverId == 0 && driverName.isEmpty()) {
			restrictionMessage = context.getString(R.string.planning_action_place_nodriver);
			setRestriction = true;
		}

		if (place.getPlannedActionId() == 0 && activityName != null && activityName.equals("Unknown") && place.getTI_Flags() != 0) {
			setRestriction = true;
		}

		/*
		 * With Server control state
		 * */
		if (place.getTI_Flags() >= 0) {
			final long currentPlaceId = getPlanningId(place);
			final PlaceItem currentPlaceServer = planningController.getPlace(currentPlaceId);
			if (place.getAsyncPlanningFlagServerValue() && (currentPlaceServer.getPlannedActionId() != place.getPlannedActionId())) {
				setRestriction = true;
			}
		}
		return new TxGoButtonConfig(restrictionMessage, setRestriction, isActivePlace);
	}

	private void displayPlaceButton(final ViewHolder viewHolder, final boolean isDisabled) {
		viewHolder.startPlaceButton.setVisibility(View.VISIBLE);
		// The enabled state passed on is the inverse of isDisabled. The callback supplies the
		// color.
		UIUtils.setButtonState(viewHolder.startPlaceButton, callback.getColor(), !isDisabled);
	}

	private void hidePlaceButton(final ViewHolder viewHolder) {
		viewHolder.startPlaceButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * In the AT_HOME feature the name stored on the place is used. Otherwise it is resolved from
	 * the instruction set, which may return null.
	 */
	private String getActivityName(final PlaceItem place) {
		if (featureType.equals(PlanningFeatureType.AT_HOME)) {
			return place.getPlannedActionname();
		}
		return instructionsetController.getActivityName(ActionIdType.ACTION, place.getPlannedActionId(), false);
	}

	private long getPlanningId(final PlanningItemBase planningItem) {
		// The server id is preferred, and the mobile id is used only when no server id exists.
		return planningItem.hasServerPlanningId() ? planningItem.getServerPlanningId() : planningItem.getMobilePlanningId();
	}

	/**
	 * Chooses the tree connector drawn beside the row. With three places, positions 0, 1 and 2 get
	 * first, middle and last. A single place gets single.
	 */
	private void formTreeViewHierachy(final int position, final ViewHolder viewHolder) {
		int drawableId = R.drawable.treeview_single;
		if (position == 0) {
			if (placesList.size() != 1) {
				if (placesList.size() > 1) {
					drawableId = R.drawable.treeview_first;
				} else {
					drawableId = R.drawable.treeview_middle;
				}
			}
		} else if (position == placesList.size() - 1) {
			if (placesList.size() != 1) {
				if (placesList.size() > 1) {
					drawableId = R.drawable.treeview_last;
				} else {
					drawableId = R.drawable.treeview_middle;
				}
			}
		} else {
			drawableId = R.drawable.treeview_middle;
		}
		UIUtils.layerViewColor(context, viewHolder.circle, drawableId, callback.getThemeColorCompat());
	}

	private void placeViewRenderer() {
		resetAlignment();
	}

	private void resetAlignment() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 20;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	@Override
	public boolean isDoublePressedOnce() {
		return doublePressedOnce;
	}

	@Override
	public void setDoublePressedOnce(boolean doublePressedOnce) {
		this.doublePressedOnce = doublePressedOnce;
	}

	/**
	 * The caller must have let getGroupView run at least once so parent is set. The layout
	 * listener is added before notifyDataSetChanged, so the layout pass that follows the rebind is
	 * the one observed.
	 */
	public void performStartPlaceAction(PlaceItem item, int yPosOfList) {
		this.yPosOfList = yPosOfList;
		this.autoStartPlaceItem = item;
		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, TAG + String.format(" 170723 performStartPlaceAction() autoStartPlaceItem PlannedActionId = %d and name = %s", autoStartPlaceItem.getPlannedActionId(), autoStartPlaceItem.getPlaceName()));
		parent.addOnLayoutChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * The listener removes itself first, so it handles a single layout pass per request. If no row
	 * matched during that rebind, nothing is clicked and autoStartPlaceItem stays set.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
							   int oldBottom) {
		parent.removeOnLayoutChangeListener(this);
		if (null != startPlaceViewHolder) {
			tapOnStartPlaceUI(parent);
		}
	}

	/**
	 * Scrolls before clicking so the row can be brought into view. Clearing both fields afterwards
	 * makes the click happen only once.
	 */
	private void tapOnStartPlaceUI(final ViewGroup parent) {
		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, TAG + " 170723 tapOnStartPlaceUI() " + startPlaceViewHolder);
		scrollListAutomatically(parent);
		startPlaceViewHolder.startPlaceButton.performClick();
		autoStartPlaceItem = null;
		startPlaceViewHolder = null;
	}

	/**
	 * Visible list height is the display height minus yPosOfList. If the row starts below that,
	 * the grandparent scrolls by the overshoot plus two row heights. Example: display 1920 and
	 * offset 300 give 1620. A row at 1800 with height 150 gives 180 + 300 = 480 extra.
	 */
	private void scrollListAutomatically(final ViewGroup parent) {
		ViewGroup vg = (ViewGroup) parent.getParent();
		int listHeight = UIUtils.getDisplayHeight(activity) - yPosOfList;
		// The builder only collects numbers for the log line at the end and has no effect on the
		// scroll.
		StringBuilder builder = new StringBuilder();
		builder.append("ViewParent = ");
		builder.append(vg.toString());
		builder.append("Y = ");
		builder.append(vg.getY());
		builder.append("\n");
		builder.append("PlaceView position");
		builder.append(", Y = ");
		builder.append(startPlaceViewHolder.itemView.getY());
		builder.append("\n");
		builder.append("Display ");
		builder.append("Y = ");
		builder.append(AppConstants.displayPoint.y);
		builder.append("\n");
		builder.append("PlaceItem height = ");
		builder.append(startPlaceViewHolder.itemView.getHeight());
		builder.append("\n");
		builder.append("listheight = ");
		builder.append(listHeight);
		builder.append("\n");
		if (startPlaceViewHolder.itemView.getY() > listHeight) {
			int add = (int) startPlaceViewHolder.itemView.getY() - listHeight + (2 * startPlaceViewHolder.itemView.getHeight());
			vg.scrollTo(0, (int) vg.getY() + add);
			builder.append("Additional scroll  = ");
			builder.append(add);
			builder.append("\n");
		}
		Log.i(TAG, builder.toString());
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Start-button listener used when isTxGo is false. It passes the place and the stored
	 * selection time to the callback.
	 */
	private class TxSkyPlaceButtonOnClickListener implements View.OnClickListener {

		private final PlaceItem place;

		TxSkyPlaceButtonOnClickListener(final PlaceItem place) {
			this.place = place;
		}

		@Override
		public void onClick(View view) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "place " + place.getPlaceId() + " pressed. doubleclickcheck " + doublePressedOnce);
			// Presses arriving while the flag is false are dropped. A main-looper handler restores
			// the flag after 2000 ms. The "SelectionTime" value is parsed as a long with default
			// "0", so a non-numeric value throws.
			if (doublePressedOnce) {
				doublePressedOnce = false;
				long selectionTime = Long.parseLong(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getString("SelectionTime", "0"));
				callback.onClickStartPlace(place, selectionTime);
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(() -> doublePressedOnce = true, 2000);
			}
		}
	}

	/**
	 * Caches the row's child views once per inflated row, so rebinding avoids repeated
	 * findViewById calls. The constructor also enlarges the start button's touch area with the
	 * four given values.
	 */
	private static class ViewHolder {
		final View itemView;
		final TextView placeName;
		final TextView activityTodo;
		final TextView placeDateTime;
		final TextView placeComments;
		final ImageView circle;
		final ImageButton startPlaceButton;
		final ImageView placeState;
		final ImageView telephone;
		final ImageView navigation;
		final ImageView browser;
		final ImageView share;
		final RelativeLayout navigationmargin;
		final RelativeLayout telephonemargin;
		final RelativeLayout browsermargin;

		private ViewHolder(View convertView) {
			this.itemView = convertView;
			placeName = convertView.findViewById(R.id.place_name);
			activityTodo = convertView.findViewById(R.id.activity_todo);
			placeDateTime = convertView.findViewById(R.id.place_day_time);
			placeComments = convertView.findViewById(R.id.place_comments);
			circle = convertView.findViewById(R.id.circle);
			startPlaceButton = convertView.findViewById(R.id.start_place_button);
			UIUtils.addRelativeClickArea(startPlaceButton, 10, 20, 30, 8);
			placeState = convertView.findViewById(R.id.place_state);
			telephone = convertView.findViewById(R.id.place_telephone);
			navigation = convertView.findViewById(R.id.place_navigation);
			browser = convertView.findViewById(R.id.place_browser);
			share = convertView.findViewById(R.id.place_share);
			navigationmargin = convertView.findViewById(R.id.marginnavigation);
			telephonemargin = convertView.findViewById(R.id.margintelephone);
			browsermargin = convertView.findViewById(R.id.marginbrowser);
		}
	}
}
