/*
 * Adapts a list of planned places to a two-level expandable list: each place is one group row, and
 * a place with jobs or products gets one child, a nested full-height expandable list of those jobs
 * (JobLevelAdapter) or products (PlanningGroupAdapter). getGroupView fills the row's text, status
 * and feature icons and a start indicator button; computeItemState decides whether that button is
 * disabled, why, and whether it is selected. Place clicks share the clickEnabled gate with the
 * TxGo button listener, which reads and writes it through the Callback methods. Auto-start runs in
 * order: autoStartPlace stores the target and registers a layout listener, a rebind captures the
 * matching row's holder, and onLayoutChange scrolls to it, clicks its indicator once and clears
 * the state. Group collapse and expand are copied into each PlaceItem's expanded flag.
 */
package app.planning.list;

import app.helper.CodeLabelProvider;
import app.helper.PendingRequestRegistry;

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

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

import androidx.core.content.ContextCompat;
import app.controller.TrackingStore;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.codes.ActionType;
import app.dispatch.ActionHistory;
import app.instructionset.InstructionSetService;
import app.model.PopupInfo;
import app.pallet.ItemListConfig;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;
import app.planning2.PlanningRepository;
import app.planning3.PlanningConfig;
import app.planning3.PlanningConfigDal;
import com.galdavik.txflexapp.planning.pojo.TxGoButtonConfig;
import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.questionpath.control.BusyQuestionPathRepository;
import app.settings.AtWorkSettings;
import app.settings.GeneralSettings;
import app.widgets.FullHeightExpandableListView;
import bluetooth.control.ObcCommunicationControl;
import feedback.FeedbackRepository;
import com.galdavik.txflexapp.planning.listeners.TxGoPlanningButtonOnClickListener;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningFeatureType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

public class PlaceLevelAdapter extends BaseController implements TxGoPlanningButtonOnClickListener.Callback, View.OnLayoutChangeListener {

    private static final String TAG = "PlaceLevelAdapter";

    //region Private member variables
    public final Activity activity;
    /**
     * Raw list whose elements are all cast to PlaceItem; the group position is used directly as an
     * index into it, so its order is the on-screen order.
     */
    public final List places;
    public final Context context;
    /**
     * Taken from config.getCallback(); AT_HOME makes getPlaceName use the planned action name and
     * makes getGroupView hide the indicator for every row.
     */
    public final PlanningFeatureType listMode;
    /**
     * Taken from config.getActionHandler(); supplies theme color and index and the compact flag,
     * and receives setFilter when a place is clicked.
     */
    public final PlanningListCallback settings;
    public final AdapterView.OnItemLongClickListener longClickListener;
    /**
     * Click gate shared by PlaceClickListener and the TxGo button listener (through
     * setDoublePressedOnce and isDoublePressedOnce); false means clicks are ignored.
     */
    public boolean clickEnabled = true;
    public final PlanningRepository planningManager;
    public final InstructionSetService actionManager;
    public final BusyQuestionPathRepository activityManager;
    public final TrackingStore clock;
    public final FeedbackRepository driverManager;
    /**
     * Read only under flag eleven in computeItemState: when it is 0, the row at position 0 is
     * treated as the first row on an initial page load.
     */
    public int initialPosition = 0;
    /**
     * The parent passed to the latest getGroupView call; autoStartPlace adds its layout listener
     * here, so it must not be called before a group row has been bound.
     */
    public ViewGroup listView;
    /**
     * Target of a pending auto-start, matched by planning id in getGroupView; set by
     * autoStartPlace and cleared after the automatic click.
     */
    public PlaceItem autoStartPlace;
    /**
     * List position passed to autoStartPlace; scrollToAutoStartPlace subtracts it from the screen
     * height.
     */
    public int autoStartPosition;
    public ViewHolder autoStartHolder;
    /**
     * Read in shouldAutoStartPlace for the stored "ActionId" and "QuestionPathClosed" values.
     */
    public final SharedPreferencesWrapper mSharedPreferences;
    //endregion

    //region Constructor
    public PlaceLevelAdapter(ItemListConfig config, PlanningRepository
            planningManager, TrackingStore clock, InstructionSetService actionManager,
                             BusyQuestionPathRepository activityManager, FeedbackRepository driverManager) {

        // Every source value except the five injected services comes from the config; the shared
        // preferences wrapper is built from the context read here.
        this.activity = config.getActivity();
        this.context = config.getContext();
        this.places = config.getItems();
        this.listMode = config.getCallback();
        this.longClickListener = config.getLongClickListener();
        this.settings = config.getActionHandler();

        this.planningManager = planningManager;
        this.clock = clock;
        this.actionManager = actionManager;
        this.activityManager = activityManager;
        mSharedPreferences = SharedPreferencesWrapper.getInstance(this.context);
        this.driverManager=driverManager;
    }

    /**
     * Same as the main constructor, except that it also sets initialPosition, which otherwise
     * stays 0.
     */
    public PlaceLevelAdapter(ItemListConfig config, PlanningRepository
            planningManager, TrackingStore clock, InstructionSetService actionManager,
                             BusyQuestionPathRepository activityManager, FeedbackRepository driverManager, int initialPosition) {
        this(config, planningManager, clock, actionManager, activityManager, driverManager);
        this.initialPosition = initialPosition;


    }
    //endregion

    //region method to set / get click enabled
    @Override
    public void setDoublePressedOnce(boolean enabled) {
        // The TxGo button listener calls this through its Callback, so its value is the same flag
        // PlaceClickListener checks and resets.
        this.clickEnabled = enabled;
    }

    @Override
    public boolean isDoublePressedOnce() {
        // Returns clickEnabled, so true means another click is allowed.
        return this.clickEnabled;
    }
    //endregion


    //region Implementation of OnExpandableListView functions:getChild(),getChildId(),getChildView(),getChildrenCount()
    public Object getChild(int groupPosition, int childPosition) {

        // Returns the child position boxed, not a data object; the child view is built from the
        // place's jobs or products instead.
        return childPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Position-based ids, consistent with hasStableIds returning false.
        return childPosition;
    }

    /**
     * Builds a new nested list on every call and ignores convertView; jobs take priority over
     * products, and null is returned when the place has neither, which getChildrenCount prevents
     * by reporting 0 children.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        List jobs = ((PlaceItem) places.get(groupPosition)).getJobs();
        List products = ((PlaceItem) places.get(groupPosition)).getProducts();

        // Row count handed to the full-height list. For two jobs with 3 and 0 items it becomes 3 +
        // 0 + 2 = 5, because job header rows count as well.
        int nChildren = 0;
        FullHeightExpandableListView elv = null;

        if (jobs != null && !jobs.isEmpty()) {

            for (Object obj : jobs) {
                Job job = (Job) obj;
                nChildren += (job.getItems() != null) ? job.getItems().size() : 0;
            }

            // Adds one row per job for the job headers, after the item rows summed above.
            nChildren += jobs.size();

            elv = new FullHeightExpandableListView(activity, context, nChildren);
            elv.setOnItemLongClickListener(longClickListener);

            elv.setDivider(ContextCompat.getDrawable(context, R.drawable.divider480));
            elv.setChildDivider(ContextCompat.getDrawable(context, R.drawable.divider480));

            // True only for the final place in the list; both child adapters receive it.
            boolean lastPlaceItem = (groupPosition == places.size() - 1);

            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "PlaceLevelAdapter -  Jobs List - " + jobs.toString());
            // The nested job adapter gets the same long-click listener and settings as this
            // adapter, so long presses and theming behave the same at both levels.
            JobLevelAdapter jobImageListAdapter = new JobLevelAdapter(activity, context, jobs, lastPlaceItem, longClickListener, settings);
            elv.setAdapter(jobImageListAdapter);

            elv.setSelector(R.drawable.list_item_selector);

            //remove the expand/collapse indicator
            elv.setGroupIndicator(null);

            //expand job that has pieces loaded
            int index = 0;
            // index tracks each job's group position in the nested list, because the for-each loop
            // has no counter; only jobs whose isComplete is true start expanded.
            for (Object obj : jobs) {
                Job job = (Job) obj;

                if (job.isComplete()) {
                    elv.expandGroup(index);
                }

                index++;
            }

            // keep jobs without items collapsed
            elv.setOnGroupClickListener((expandableListView, view, jobPosition, id) -> collapseEmptyGroup(jobs, expandableListView, view, jobPosition, id));

        } else if (products != null && !products.isEmpty()) {
            // Products get only their own count as rows, and unlike jobs they get no group click
            // handler and no initial expansion.
            nChildren = products.size();
            elv = new FullHeightExpandableListView(activity, context, nChildren);
            elv.setOnItemLongClickListener(longClickListener);

            boolean lastPlaceItem = (groupPosition == places.size() - 1);

            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "PlaceLevelAdapter -  Products List - " + products.toString());
            PlanningGroupAdapter productListAdapter = new PlanningGroupAdapter(context, products, true, lastPlaceItem, false, settings);
            elv.setAdapter(productListAdapter);

            elv.setSelector(R.drawable.list_item_selector);

            //remove the expand/collapse indicator
            elv.setGroupIndicator(null);
        }

        // Null when both lists are null or empty.
        return elv;
    }

    /**
     * Returning true consumes the click, so a job with null or empty items never expands. Jobs
     * with items and an empty list return false and keep the default handling. groupPosition must be a valid
     * index into jobs.
     */
    public static boolean collapseEmptyGroup(List jobs, ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // keep jobs without items collapsed and consume the click
        boolean groupExpanded = false;

        // With an empty jobs list the click is not consumed and nothing is collapsed.
        if (!jobs.isEmpty()) {
            Job job = (Job) jobs.get(groupPosition);
            if (job.getItems() == null || job.getItems().isEmpty()) {
                // Also undoes an expansion done elsewhere, such as the isComplete loop in
                // getChildView, so a complete job with no items closes again on its first click.
                expandableListView.collapseGroup(groupPosition);
                groupExpanded = true;
            }
        }

        return groupExpanded;
    }

    public int getChildrenCount(int groupPosition) {

        // A place has at most one child, the nested list, and only when its jobs or its products
        // list is non-null and non-empty.
        return ((((PlaceItem) places.get(groupPosition)).getJobs() != null) && !((PlaceItem) places.get(groupPosition)).getJobs().isEmpty())
                || ((((PlaceItem) places.get(groupPosition)).getProducts() != null) && !((PlaceItem) places.get(groupPosition)).getProducts().isEmpty()) ? 1 : 0;
    }
    //endregion

    //region Implementation of getGroup(),getGroupCount(),getGroupId(),getGroupView() for ExpandableListview
    public Object getGroup(int groupPosition) {

        // Returns the position itself, like getChild; callers that need the place read it from the
        // row tag instead.
        return groupPosition;
    }

    public int getGroupCount() {

        // Reports 0 for both a null and an empty places list, so no row is requested in either
        // case.
        return (places != null && !places.isEmpty()) ? places.size() : 0;
    }

    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Remembered so autoStartPlace can attach its layout listener to the list that hosts these
        // rows.
        listView = parent;

        View view;
        // A newly inflated row stores its ViewHolder as the plain tag; recycled rows reuse that
        // holder and only get new content.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_item_layout, parent, false);
            view.setTag(new ViewHolder(view));
        } else
            view = convertView;

        // Stores the bound place under its own key so code that holds the row view can recover the
        // place without clashing with the holder tag.
        view.setTag(R.attr.item_object_tag, places.get(groupPosition));

        ViewHolder holder = (ViewHolder) view.getTag();

        final PlaceItem p = (PlaceItem) places.get(groupPosition);

        // if there is an autoStart place and method called for that place, we give context to onLayoutChangeListener
        if (autoStartPlace != null && autoStartPlace.getPlanningId() == p.getPlanningId()) {

            // The match is by planning id, not position, so the holder captured is the one from
            // the latest bind of that place, wherever it appears.
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, TAG + String.format("getGroupView(), auto start place Id = %d, Item list pos = %d", autoStartPlace.getPlanningId(), groupPosition));
            //context should be the caller so in layout change it should know that the item ll be displayed now..
            autoStartHolder = holder;
        }

        // getPlaceName can return null; the row then shows "???", and computeItemState treats a
        // null name as a reason to disable.
        String activityName = getPlaceName(p);
        if (activityName != null)
            holder.titleView.setText(activityName);
        else
            holder.titleView.setText("???");

        holder.nameView.setText(p.getDisplayName());
        holder.nameView.setTextColor(settings.getThemeColor());

        // Compact mode shows the whole description; otherwise it is cut to two lines with an
        // ellipsis at the end.
        if (settings.isCompact()) {
            holder.descriptionView.setMaxLines(Integer.MAX_VALUE);
            holder.descriptionView.setEllipsize(null);
        } else {
            holder.descriptionView.setMaxLines(2);
            holder.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // The comment is passed through stripPacket207 before display; whatever remains decides
        // whether the description view is shown.
        String desc = Utility.stripPacket207(p.getComment());
        holder.descriptionView.setText(desc);

        // Checks the text actually set on the view, so an empty result after stripping hides the
        // view instead of leaving a blank line.
        if (holder.descriptionView.getText().length() == 0)
            holder.descriptionView.setVisibility(View.GONE);
        else
            holder.descriptionView.setVisibility(View.VISIBLE);


        // Start and end dates are boxed into Long before formatting, so both must be numeric
        // values the formatter accepts.
        holder.dateView.setText(Utility.formatTimestamp(Long.valueOf(p.getStartExDate()), Long
                .valueOf(p.getEndExDate())));

        // The result of isSupportedSkyDevice(true) is used twice: it picks the indicator path
        // below and, after that, whether the status icon can be shown at all.
        boolean isDriving = SharedPrefsUtility.isSupportedSkyDevice(true);

        // Looks up the planned action with the FLEX_LP question path; a null result still lets the
        // indicator logic run.
        PopupInfo action = actionManager
                    .getActionWithPath(p.getPlannedActionId(), QuestionPathType.FLEX_LP);

            // The indicator is shown only when the planned action's numeric value equals FLEX_LP
            // and its duration is known or no action info was found; otherwise it is hidden.
            if (actionManager.getNumericValue(ActionType.ACTION, p.getPlannedActionId()) == QuestionPathType.FLEX_LP.getValue()
                    && (action == null || action.isDurationKnown())) {
                // When driving or with an activity available, the computed item state drives a
                // TxGoPlanningButtonOnClickListener. Otherwise only the auto-start check applies.
                if (isDriving || Utility.canStartWithoutBluetooth()) {
                    TxGoButtonConfig item = computeItemState(p, activityName, groupPosition);
                    showIndicator(holder, item.getShowGreyedOut());
                    TxGoPlanningButtonOnClickListener task = new TxGoPlanningButtonOnClickListener(context, p, item, holder.indicatorButton, settings, this);
                    // Every bind adds a new subscription for the holder's button, including
                    // recycled rows, so the listener always refers to the place bound last.
                    addSubscription(RxClickUtility.debounceClickListenerWithDelay(holder.indicatorButton, task, 500));

                    Log.d(TAG, "getGroupView() place.getExternalStatus() - " + p.getExternalStatus());
                    // This status icon choice is set again after the indicator block, where the
                    // isDriving check decides the final visibility.
                    if ((p.getExternalStatus() == PlanningStatus.STARTED) || (p.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED) || (p.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED)) {
                        UiUtils.setLayeredBackground(context, holder.statusIcon, R.drawable.status_started, settings.getThemeColor());
                        holder.statusIcon.setVisibility(View.VISIBLE);
                    } else if (p.getExternalStatus() == PlanningStatus.PAUSED) {
                        UiUtils.setLayeredBackground(context, holder.statusIcon, R.drawable.status_paused, settings.getThemeColor());
                        holder.statusIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.statusIcon.setVisibility(View.GONE);
                    }

                } else {
                    // showIndicator always makes the button visible and passes the negation of its
                    // second argument to setImageButtonState, so here the button state follows
                    // autoStart directly.
                    boolean autoStart = shouldAutoStartPlace(p, activityName);
                    showIndicator(holder, !autoStart);
                    // When autoStart is false the click helper is given a null listener, so
                    // tapping the button does nothing on this path.
                    PlaceClickListener listener = autoStart ? new PlaceClickListener(p) : null;
                    addSubscription(RxClickUtility.debounceClickListenerWithDelay(holder.indicatorButton, listener, 500));
                }
            } else {
                // Invisible, not gone, so the row keeps the button's space and its text does not
                // shift.
                hideIndicator(holder);
            }

        refreshLayout();

        // Chosen from the position and list size so the first, last and single rows get their own
        // backgrounds.
        setPositionBackground(groupPosition, holder);

        // Runs after the indicator logic, so AT_HOME rows never show the button whatever that
        // logic decided.
        if (listMode == PlanningFeatureType.AT_HOME) {
            hideIndicator(holder);
        }

        // When not driving the status icon is always hidden; otherwise the three started statuses
        // show the started icon and PAUSED shows the paused one.
        if (!isDriving) {
            holder.statusIcon.setVisibility(View.GONE);
        } else
        if ((p.getExternalStatus() == PlanningStatus.STARTED) || (p.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED) || (p.getExternalStatus() == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED)) {
            UiUtils.setLayeredBackground(context, holder.statusIcon, R.drawable.status_started, settings.getThemeColor());
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else if (p.getExternalStatus() == PlanningStatus.PAUSED) {
            UiUtils.setLayeredBackground(context, holder.statusIcon, R.drawable.status_paused, settings.getThemeColor());
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }


        // Place-level configuration for this planning id; the parsed flags decide the start, right
        // and extra-feature icons below.
        PlanningConfig planningConfig = PlanningConfigDal.getInstance();
        FeatureFlags featureBean = Utility.parseConfigValues(planningConfig.getValues("202", p.getPlanningId(), PlanningLevel.PLACE));

        UiUtils.setLayeredBackground(context, holder.leftIcon, R.drawable.left1, settings.getThemeColor());
        UiUtils.setLayeredBackground(context, holder.startIcon, R.drawable.ic_start_layout, settings.getThemeColor());
        UiUtils.setLayeredBackground(context, holder.rightIcon, R.drawable.right1, settings.getThemeColor());
        UiUtils.setLayeredBackground(context, holder.finishIcon, R.drawable.finish, settings.getThemeColor());
        // A non-empty "navigation" preference is required for coordinates alone to show the action
        // buttons.
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String oem = sharedPreferencesWrapper.readString("navigation", "");

        // A route id other than 0 or -1 is enough. Otherwise both coordinates must be neither -1
        // nor 0 and the preference must be set; for example latitude 52.1 with longitude 0 hides
        // the buttons.
        if (p.getRouteId() != 0 && p.getRouteId() != -1) {
            showActionButtons(holder);
        } else if (p.getLatitude()!=-1 && p.getLongitude()!=-1 && p.getLatitude() != 0 && p.getLongitude() != 0 && !TextUtils.isEmpty(oem)) {
            showActionButtons(holder);
        }else {
            holder.leftIcon.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.GONE);

        }

        // The side layout is gone in both branches; only the start icon follows the visible flag.
        if (featureBean.getVisible()) {
            holder.startIcon.setVisibility(View.VISIBLE);
            holder.sideLayout.setVisibility(View.GONE);
        } else {
            holder.startIcon.setVisibility(View.GONE);
            holder.sideLayout.setVisibility(View.GONE);
        }

        // Either the selected flag or the enabled flag shows both the right icon and the
        // extra-feature layout.
        if (featureBean.getSelected() || featureBean.getEnabled()) {
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.extraLayout.setVisibility(View.VISIBLE);
        } else {
            holder.rightIcon.setVisibility(View.GONE);
            holder.extraLayout.setVisibility(View.GONE);
        }

        // The finish icon appears only when the place's "thirdParty" JSON array has entries.
        if (Utility.hasItems(PlanningConfigDal.getInstance().getJsonArray("thirdParty", p.getPlanningId(), PlanningLevel.PLACE))) {
            holder.finishIcon.setVisibility(View.VISIBLE);
        } else {
            holder.finishIcon.setVisibility(View.GONE);
        }
        return view;

    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change when the list changes and cannot be stable.
        return false;
    }

    /**
     * The holder's indicator is set to VISIBLE every time, and setImageButtonState receives the
     * theme index with the negated flag.
     */
    public final void showIndicator(ViewHolder holder, boolean visible) {
        holder.indicatorButton.setVisibility(View.VISIBLE);
        UiUtils.setImageButtonState(holder.indicatorButton, settings.getThemeIndex(), !visible);
    }

    /**
     * Lets the nested list child take selection and clicks.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    //endregion

    //region Private function
    public final void setPositionBackground(int position, ViewHolder holder) {

        // With 3 places, rows 0, 1 and 2 get top, middle and bottom; with 1 place, row 0 gets the
        // only-item background. Inside the first and last branches the middle drawable is chosen
        // only when the size is below 1.
        int backgroundId;

        if (position == 0) {
            if (places.size() != 1) {
                if (places.size() > 1) {
                    backgroundId = R.drawable.list_item_bg_top;
                } else {
                    backgroundId = R.drawable.list_item_bg_middle;
                }
            } else {
                backgroundId = R.drawable.list_only_item_bg;
            }

        } else if (position == (places.size() - 1)) {
            if (places.size() != 1) {
                if (places.size() > 1) {
                    backgroundId = R.drawable.list_item_bg_bottom;
                } else {
                    backgroundId = R.drawable.list_item_bg_middle;
                }
            } else {
                backgroundId = R.drawable.list_only_item_bg;
            }

        } else {
            backgroundId = R.drawable.list_item_bg_middle;
        }

        UiUtils.setLayeredBackground(context, holder.iconView, backgroundId, settings.getThemeColor());
    }

    /**
     * AT_HOME reads the name stored on the place; other modes ask the action manager for display
     * text, which can be null.
     */
    public final String getPlaceName(PlaceItem place) {

        return (listMode.equals(PlanningFeatureType.AT_HOME)) ? place.getPlannedActionName()
                : actionManager.getDisplayText(ActionType.ACTION, place.getPlannedActionId(), false);
    }
    //endregion

    //region method to get place item id
    public final long getItemId(PlanningItemBase item) {

        // The server id is preferred when present, otherwise the mobile id; computeItemState and
        // isStartBlocked use it as the findPlace lookup key.
        long id = 0;

        if (item.hasServerPlanningId())
            id = item.getServerPlanningId();
        else
            id = item.getMobilePlanningId();

        return id;
    }
    //endregion

    /**
     * Check for the availability of a new item, determine whether its button should be visible,
     checkbox selected or disabled..
     *
     * @param p PlaceItem
     * @param activityName String
     * @param position int
     * @return Item State
     */
    //region method to compute item state
    public final TxGoButtonConfig computeItemState(final PlaceItem p, String activityName, int position) {

        // Whether a start is possible without Bluetooth; it combines with the OBC connection check
        // below.
        boolean activityAvailable = Utility.canStartWithoutBluetooth();


        // /////////////////////////////////////////////////////////////////////////////////////
        // Check for the availability of a new item, determine whether its button should be visible,
        // checkbox selected or disabled.

        // /////////////////////////////////////
        // Compute item visibility

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "***Place - " +p.getDisplayName()+ "Activity Name - "+activityName+" External Status - "+
                p.getExternalStatus()+" Previous Status - "+p.getPreviousExternalStatus());
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "***Sharedpreference isDriveStateDriving- " + SharedPreferencesUtility.getDriveState().equals("DRIVING"));

        // Rendering has a side effect: a FINISHED_PROVISIONAL place is reset to STARTED and saved
        // with Auto origin before the other checks read its status.
        if (p.getExternalStatus() == PlanningStatus.FINISHED_PROVISIONAL) {
            p.setExternalStatus(PlanningStatus.STARTED);
            this.planningManager.updateItemStatus(p, PlanningChangeOrigin.Auto);
        }

        // The rules below run in order; each rule that matches overwrites disableInfo, so the
        // message shown comes from the last match, and no rule sets disabled back to false.
        String disableInfo = "";
        boolean disabled = false;
        boolean selected = false;

        // A busy activity not tied to a planning (planning id 0 or less) disables every place,
        // unless an unplanned action is starting or AtWork settings are disabled; the message
        // includes the start time label, or an empty string when the action info is missing.
        BusyQuestionPath action = this.activityManager.findBusy(ActivityType.ACTIVITY);
        if ((action != null) && (action.getPlanningId() <= 0)  && !Utility.isUnplannedActionStarting() &&
                !AtWorkSettings.getInstance().isDisabled()) {
            // Currently we are at ActionId with activity - AtWork.
            PopupInfo actionInfo = actionManager.getActionWithPath(action.getActionId(), null);
            String time = (actionInfo != null) ? CodeLabelProvider.getInstance().getPrimaryLabel(actionInfo.getStartTime()) : "";
            String type = context.getString(R.string.text_driver_start_message_at_work);
            disableInfo = String.format(type, p.getDisplayText(), time);
            disabled = true;
        }
        // Together with the next rule, while the drive state is "DRIVING" every status except the
        // two FLEX_TEMPORARY started ones disables the place.
        if (((p.getExternalStatus() != PlanningStatus.STARTED)&&(p.getExternalStatus() != PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED)&&(p.getExternalStatus() != PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED))
                && SharedPreferencesUtility.getDriveState().equals("DRIVING")
                && !AtWorkSettings.getInstance().isDisabled()) {
            disableInfo = context.getString(R.string.text_warning_new_planning_disabled);
            disabled = true;
        }
        if (p.getExternalStatus() == PlanningStatus.STARTED
                && SharedPreferencesUtility.getDriveState().equals("DRIVING")
                && !AtWorkSettings.getInstance().isDisabled()) {
            disableInfo = context.getString(R.string.text_warning_new_planning_disabled);
            disabled = true;
        }


        // The current busy place, used by the OBC, flag eleven, fallback and standalone rules that
        // follow.
        PlaceItem busyPlace = this.planningManager.getCurrentPlace();
        // With no way to start without Bluetooth and the OBC not connected and on, only the busy
        // place itself stays usable and is marked selected; every other place is disabled.
        if ((!activityAvailable) && (!ObcCommunicationControl.getInstance().isConnectedAndOn())) {
            if ((busyPlace == null) || (busyPlace.getPlanningId() != p.getPlanningId())) {
                disableInfo = context
                        .getString(R.string.text_warning_obc_without_action);
                disabled = true;
            } else {
                selected = true;
            }
        }

        // A missing name or the "question path not available" text both disable the place with the
        // same message.
        if (activityName == null) {
            disableInfo = context
                    .getString(R.string.text_warning_without_action);
            disabled = true;
        } else if (activityName.equals(context
                .getString(R.string.text_warning_questionpath_not_available))) {
            disableInfo = context
                    .getString(R.string.text_warning_without_action);
            disabled = true;
        }

        // A child place is blocked until its parent trip is STARTED; if findTrip returns null
        // there is no block.
        if (p.getParentId() != 0) {
            PlanningItemBase prevItem = planningManager.findTrip(p.getParentId());

            if (prevItem != null && prevItem.getExternalStatus() != PlanningStatus.STARTED) {
                disableInfo = context.getString(R.string.text_warning_disable_previous_not_started);
                disabled = true;
            }
        }

        GeneralSettings appSettings = GeneralSettings.getInstance();

        // Flag eleven enforces start order. A first row with a parent or an initialPosition of 0
        // is blocked only when another place is busy. Any other row is blocked unless it is the
        // busy place itself; for example row 2 while row 1 is busy gets the "must be started"
        // message.
        if (appSettings.isFlagEleven()) { // flag 11
            if (position == 0 && ((p.getParentId() != 0) || (initialPosition == 0))) // Initial load of page - no previous item
            {
                if ((busyPlace != null) && (busyPlace.getPlanningId() != p.getPlanningId())) {
                    disableInfo = context
                            .getString(R.string.text_warning_first_place_work_started);
                    disabled = true;
                }
            }
            else
            {
                // Blocked when there is no busy place or the busy place is another one.
                if ((((busyPlace == null) || (busyPlace.getPlanningId() != p.getPlanningId())))) {
                    disableInfo = context.getString(R.string.txt_previous_place)+" "+ p.getDisplayName()+", "+context.getString(R.string.txt_must_be_started);
                    disabled = true;
                }

            }
        }
        else
        {
            // Without flag eleven another busy place blocks this one only while its question path
            // is not completed.
            if ((busyPlace != null) && (busyPlace.getPlanningId() != p.getPlanningId()) && !busyPlace.isQuestionPathCompleted()) {
                disableInfo = context
                        .getString(R.string.text_warning_first_place_work_started);
                disabled = true;
            }
        }

        // In standalone mode a completed busy place still blocks others when the current history
        // entry's name matches the xxxLand string, ignoring case.
        if(appSettings.isStandaloneEnabled()){
            ActionHistory actionHistory = driverManager.getCurrentEntry();
            String homeAction = FlexApplication.getAppContext().getResources().getString(R.string.xxxLand);
            if ( (busyPlace!=null)&&(busyPlace.getPlanningId() != p.getPlanningId()) && busyPlace.isQuestionPathCompleted() && ( actionHistory != null)&&
                    (actionHistory.getName().equalsIgnoreCase(homeAction))) {
                disableInfo = context.getString(R.string.text_warning_first_place_work_started);
                disabled = true;
            }
        }

        //check for time.
        long nCurrentTime = this.clock.getLastSyncTime();
        // The last sync time and update interval go to isDriverOtherThan, which decides the
        // time-difference rule.
        long nSyncInterval = this.clock.getUpdateInterval();

        if (p.isDriverOtherThan(nCurrentTime, nSyncInterval)) {
            disableInfo = context
                    .getString(R.string.text_warning_more_than_x_seconds_difference);
            disabled = true;
        }

        // getUserName must not return null, since isEmpty is called on it; a sync time of 0 with
        // an empty user name marks the time as invalid.
        String sUserName = this.clock.getUserName();
        if ((nCurrentTime == 0) && (sUserName.isEmpty())) {
            disableInfo = context.getString(R.string.text_warning_invalid_time);
            disabled = true;
        }
        // This rule sets disabled but leaves disableInfo unchanged, so the message comes from an
        // earlier rule or stays empty.
        if ((p.getPlannedActionId() == 0)
                && (activityName != null && activityName.equals("Unknown"))
                && (p.getTiFlags() != 0)) {
            disabled = true;
        }

        // stays disabled when a linked place with another action is found
        boolean itemDisabled = true;
        // Negative TI flags take the computed result. Otherwise a place with high TI flags stays
        // disabled when findPlace, looked up with its own id, returns null or a place with a
        // different planned action; for example actions 5 and 7 keep it disabled even when every
        // other check passed.
        if (p.getTiFlags() >= 0) {
            long id = getItemId(p);
            PlaceItem peerPlace = planningManager.findPlace(id);

            // Mirrors isStartBlocked, so the button state and the auto-start check agree about
            // linked places.
            if (!p.hasHighTiFlags() || (peerPlace != null && peerPlace.getPlannedActionId() == p.getPlannedActionId())) {
                itemDisabled = disabled;
            }
        } else {
            itemDisabled = disabled;
        }

        // /////////////////////////////////////////////////////////////////////////////////////////////
        return new TxGoButtonConfig(disableInfo, itemDisabled, selected);
    }
    //endregion

    //region method to hide indicator
    public final void hideIndicator(ViewHolder holder) {
        // INVISIBLE keeps the button's layout space, unlike GONE.
        holder.indicatorButton.setVisibility(View.INVISIBLE);
    }
    //endregion

    //region method to verify if the stored action belongs to the place
    public final boolean isActivityMatch(PlaceItem place, String activityName) {

        // activityName holds a stored action id string here, not a display name; a blank or null
        // value returns false.
        boolean autoStart = false;

        // Integer.valueOf throws NumberFormatException when the stored value is not numeric.
        if ((activityName != null) && (activityName.trim().length() > 0)) {
            int activityId = Integer.valueOf(activityName);
            if (activityId == place.getPlannedActionId()) {
                autoStart = true;
            } else {
                // For example, a stored "12" with planned action 7 whose question paths are [3,
                // 12] matches on the second path; the returned list is iterated, so it must not be
                // null.
                List pathIds = actionManager.getQuestionPaths(ActionType.ACTION,
                        place.getPlannedActionId());
                for (Object obj : pathIds) {
                    Integer id = (Integer) obj;
                    if (Integer.valueOf(activityId).equals(id)) {
                        autoStart = true;
                        break;
                    }
                }
            }
        }
        return autoStart;
    }
    //endregion

    //region Click listener of place item
    public class PlaceClickListener implements View.OnClickListener {
        /**
         * The place this listener starts; it is fixed when the row is bound.
         */
        public final PlaceItem place;

        public PlaceClickListener(PlaceItem place) {
            this.place = place;
        }

        public void onClick(View view) {

            // Logs the gate value so ignored repeat presses can be seen in the log.
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                    "place " + place.getPlanningId()+ " pressed. doubleclickcheck " + clickEnabled);

            // Closes the gate before doing any work, so further presses are ignored until
            // enableClick runs.
            if (clickEnabled == true) {
                clickEnabled = false;

                PendingRequestRegistry traverseRequest = PendingRequestRegistry.getInstance();
                SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                // The stored busy place id defaults to 0 when none is saved; any other planning id
                // clears the pending requests, so leftover data does not carry over to a newly
                // started place.
                long storedBusyPlaceId = prefs.readLong("BusyPlaceId", 0L);

                if (place.getPlanningId() != storedBusyPlaceId) {
                    LogUtility.logFlexLogs(TAG,"Clearing traverser data for planningId - "+storedBusyPlaceId+", as new planning is started");
                    traverseRequest.clear();
                }

                // Hands the place to the action handler, which drives the start from here.
                settings.setFilter(place);

                final PlaceClickListener listener = this;
                Handler mHandler = new Handler(Looper.getMainLooper());
                // The gate reopens 2000 ms later on the main thread, even when the start does not
                // go ahead.
                mHandler.postDelayed(() -> listener.enableClick(), 2000);
            }

        }

        public final void enableClick() {
            // Writes the adapter-wide flag, so it also reopens the TxGo button listener's gate.
            clickEnabled = true;
        }
    }

    //endregion

    //region method to collapse on group
    public void onGroupCollapsed(int groupPosition) {
        // The superclass runs first; the place then records its collapsed state so other code can
        // read it from the item.
        super.onGroupCollapsed(groupPosition);

        ((PlaceItem) places.get(groupPosition)).setExpanded(false);
    }

    //endregion

    //region method to expand on group
    public void onGroupExpanded(int groupPosition) {
        // Same as collapse, but marks the place expanded.
        super.onGroupExpanded(groupPosition);

        ((PlaceItem) places.get(groupPosition)).setExpanded(true);
    }

    //endregion

    //region Holder Class
    public static class ViewHolder {
        public final TextView titleView;
        public final TextView nameView;
        public final TextView dateView;
        public final TextView descriptionView;
        public final ImageView iconView;
        public final ImageButton indicatorButton;
        public final ImageView statusIcon;
        public final ImageView startIcon;
        public final RelativeLayout sideLayout;
        public final ImageView finishIcon;
        public final ImageView leftIcon;
        public final ImageView rightIcon;
        public final RelativeLayout actionLayout;
        public final RelativeLayout extraLayout;
        public final View itemView;

        /**
         * Looks up each child view once per inflated row, so recycled rows only need setter calls.
         */
        public ViewHolder(View view) {
            // Kept so scrollToAutoStartPlace can read the row's Y position and height.
            itemView = view;
            this.nameView = (TextView) view.findViewById(R.id.text_view_place_name);
            this.titleView = (TextView) view.findViewById(R.id.text_view_place_title);
            this.dateView = (TextView) view.findViewById(R.id.text_view_place_date);
            this.descriptionView = (TextView) view.findViewById(R.id.text_view_planning_description);
            this.iconView = (ImageView) view.findViewById(R.id.image_view_big_icon);
            this.indicatorButton = (ImageButton) view.findViewById(R.id.custom_button_status);
            UiUtils.expandImageButtonTouchArea(this.indicatorButton, 10, 20, 30, 8);
            this.statusIcon = (ImageView) view.findViewById(R.id.image_view_planning_status);
            this.startIcon = (ImageView) view.findViewById(R.id.imageButtonStart);
            this.leftIcon = (ImageView) view.findViewById(R.id.leftButton);
            this.rightIcon = (ImageView) view.findViewById(R.id.rightButton);
            this.finishIcon = (ImageView) view.findViewById(R.id.imageButtonFinish);
            this.actionLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutAction);
            this.sideLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutSide);
            this.extraLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutExtraFeature);
        }
    }
    //endregion

    public final void showActionButtons(ViewHolder holder) {
        // Both views are shown together here; the hide branch in getGroupView also hides them as a
        // pair.
        holder.leftIcon.setVisibility(View.VISIBLE);
        holder.actionLayout.setVisibility(View.VISIBLE);
    }

    //region autoStart action part
    public void autoStartPlace(PlaceItem placeItem, int listPosition) {
        // Requires listView, which only getGroupView sets; the rebind from notifyDataSetChanged
        // lets getGroupView capture the target holder, and the relayout that follows calls
        // onLayoutChange.
        autoStartPosition = listPosition;
        autoStartPlace = placeItem;
        //position is not in refernce of 0 as we have expandable list but getGroupView() is called for each item one by one
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, TAG + String.format(" 170723 performStartPlaceAction() autoStartPlaceItem PlannedActionId = %d and name = %s",
                autoStartPlace.getPlannedActionId(),autoStartPlace.getDisplayName()));
        // Registered before the data change so the relayout it causes is observed.
        listView.addOnLayoutChangeListener(this);
        notifyDataSetChanged();

    }

    public final void refreshLayout() {

        applyLayoutParams();
    }

    public final void applyLayoutParams() {

        RelativeLayout.LayoutParams mLeftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mLeftParams.leftMargin = 20;
        mLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Removed first so it fires only once per autoStartPlace call; if the target row was not
        // bound, no click happens and autoStartPlace stays set.
        listView.removeOnLayoutChangeListener(this);
        if (autoStartHolder != null) {
            performAutoStartClick(listView);
        }
    }

    /**
     * Scrolls the list's parent when the target row lies below the computed height; the parent and
     * autoStartHolder must both be non-null.
     */
    public final void scrollToAutoStartPlace(ViewGroup listView) {
        View viewParent = (ViewGroup) listView.getParent();

        // For example, a screen height of 1920 and position 3 give 1917; a row at Y 2000 with
        // height 150 then gives a move of 2000 - 1917 + 300 = 383.
        int listHeight = UiUtils.getScreenHeight(activity) - autoStartPosition;

        StringBuilder log = new StringBuilder();
        log.append("ViewParent = ").append(viewParent.toString()).append("Y = ").append(viewParent.getY()).append("\n");
        log.append("PlaceView position").append(", Y = ").append(autoStartHolder.itemView.getY()).append("\n");
        log.append("Display ").append("Y = ").append(AppConstants.displayPoint.y).append("\n");
        log.append("PlaceItem height = ").append(autoStartHolder.itemView.getHeight()).append("\n");
        log.append("listheight = ").append(listHeight).append("\n");

        // The parent is scrolled to its own Y plus the move only when the row's Y exceeds that
        // height; otherwise only the log is written.
        if (autoStartHolder.itemView.getY() > listHeight) {
            int move = (int) autoStartHolder.itemView.getY() - listHeight + (autoStartHolder.itemView.getHeight() * 2);

            viewParent.scrollTo(0, (int) viewParent.getY() + move);
            log.append("Additional scroll  = ").append(move).append("\n");
        }


        Log.i(TAG, log.toString());

    }

    /**
     * Scroll first so the row is on screen, then click, then clear both fields so later rebinds do
     * not capture the row again.
     */
    public final void performAutoStartClick(ViewGroup listView) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, TAG + " 170723 tapOnStartPlaceUI() " + autoStartHolder);
        scrollToAutoStartPlace(listView);
        // Runs the click listener that getGroupView attached to this holder's indicator button,
        // which may be a TxGo listener or a PlaceClickListener.
        autoStartHolder.indicatorButton.performClick();
        autoStartPlace = null;
        autoStartHolder = null;
    }

    //endregion

    /**
     * Has the current place has to be started automatically
     *
     * @param place      PlaceItem
     * @param activityId String
     * @return true if auto start
     */
    public final boolean shouldAutoStartPlace(PlaceItem place, String activityId) {

        // activityId is the row's display name here; it only has to be non-null for a match.
        boolean autoStart = false;
        PlaceItem busyPlace = planningManager.getCurrentPlace();

        boolean busyPlaceMatch = (busyPlace != null) && (busyPlace.getPlanningId() == place.getPlanningId());
        // Defaults to null when nothing is stored, which isActivityMatch treats as no match.
        String storedActionId = mSharedPreferences.readString(
                "ActionId", null);

        boolean actionIdMatch = isActivityMatch(place,
                storedActionId);
        String pathClosed = mSharedPreferences.readString(
                "QuestionPathClosed", "0");
        // Only the exact value "1" counts as closed; the default "0" does not.
        boolean isPathClosed = pathClosed.equals("1");

        boolean startBlocked = isStartBlocked(place);

        // && binds tighter than ||, so when starting without Bluetooth is possible, having no busy
        // place is enough on its own; for example a null busy place returns true whatever the
        // other checks say.
        if (Utility.canStartWithoutBluetooth()) {
            autoStart = busyPlaceMatch && actionIdMatch
                    && (activityId != null) && !isPathClosed && !startBlocked || busyPlace == null;
        } else {
            autoStart = busyPlaceMatch && actionIdMatch
                    && (activityId != null) && !isPathClosed && !startBlocked;
        }

        return autoStart;
    }

    /**
     * Negative TI flags never block; otherwise high TI flags block unless the place found by its
     * own id has the same planned action.
     */
    public final boolean isStartBlocked(PlaceItem place) {

        boolean blocked = false;

        if (place.getTiFlags() >= 0) {
            long id = getItemId(place);
            PlaceItem peerPlace = planningManager.findPlace(id);

            // Same condition that keeps itemDisabled true in computeItemState, so a blocked place
            // neither auto-starts nor gets an enabled button.
            if (place.hasHighTiFlags() && ((peerPlace == null) || (peerPlace.getPlannedActionId() != place.getPlannedActionId()))) {
                // Start disabled: Another place is alread started.
                blocked = true;
            }
        }
        return blocked;
    }
}
