/*
 * Drives a two-level planning list in which each trip is a group row and each group has a single
 * child that is a nested expandable list of that trip's places. getGroupView fills the trip row:
 * name, date range, comments, link icons and, on TxGo devices, a start-trip button whose greyed
 * state and message come from getTxGoTripButtonConfig. getChildView builds a new nested list with
 * its own PlaceLevelAdapter, expands places flagged as expanded, and stops places with no jobs and
 * no products from opening. The adapter keeps the most recent PlaceLevelAdapter and the back-press
 * flag that TxGoPlanningButtonOnClickListener reads and writes.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.app.Activity;
import android.content.Context;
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

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.ui.CustomExpandableListview;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PauseTripType;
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

import java.util.List;

/**
 * Adapter for the trip level, also acting as the Callback of the start-trip click listener so that
 * listener can read and change the back-press flag.
 */
public final class TripLevelAdapter extends FlexExpandableListAdapter implements TxGoPlanningButtonOnClickListener.Callback {
    private final IInstructionsetController instructionsetController;
    private final IPlanningController planningController;
    private final IDriverController driverController;
    private final IActivityController activityController;
    private final IQuestionPathFeedbackController questionPathFeedbackController;

    private final Activity activity;
    private final List<TripItem> tripList;
    private final Context context;
    private final PlanningFeatureType featureType;
    private final AdapterView.OnItemLongClickListener onItemLongClickListener;
    private final PlanningAdapterCallback callback;
    /**
     * Indexed by group position in getChildView, so it needs at least one entry per trip in
     * tripList.
     */
    private int[] childCounts;
    /**
     * Replaced on every getChildView call, so it holds the place adapter of whichever trip's child
     * was built last.
     */
    private PlaceLevelAdapter placeLevelAdapter;
    /**
     * Whether the back button was already pressed once for this list.
     */
    private boolean doublePressedOnce = true;

    public TripLevelAdapter(Activity activity, List<TripItem> tripList, Context context, int[] childCounts,
                            PlanningFeatureType featureType,
                            AdapterView.OnItemLongClickListener onItemLongClickListener,
                            PlanningAdapterCallback callback,
                            IInstructionsetController instructionsetController,
                            IPlanningController planningController,
                            IDriverController driverController,
                            IQuestionPathFeedbackController questionPathFeedbackController,
                            IActivityController activityController) {
        this.activity = activity;
        this.tripList = tripList;
        this.context = context;
        this.childCounts = childCounts;
        this.featureType = featureType;
        this.onItemLongClickListener = onItemLongClickListener;
        this.callback = callback;
        this.instructionsetController = instructionsetController;
        this.planningController = planningController;
        this.driverController = driverController;
        this.questionPathFeedbackController = questionPathFeedbackController;
        this.activityController = activityController;

    }

    /**
     * @return the count of displayed trips.
     */
    @Override
    public int getGroupCount() {
        return tripList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself rather than the TripItem; callers that need the trip read it
        // from the row's R.attr.object tag or from tripList.
        return groupPosition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Group ids equal positions, which hasStableIds reports as stable while tripList keeps the
        // same order.
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; the ViewHolder sits in the
        // untagged slot and is reused on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_planning_overview_trip_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Stores the trip under a keyed tag, which keeps the ViewHolder in the default tag intact.
        convertView.setTag(R.attr.object, tripList.get(groupPosition));
        ViewHolder holder = (ViewHolder) convertView.getTag();
        TripItem item = tripList.get(groupPosition);

        holder.tripName.setText(item.getTripName());
        holder.tripName.setTextColor(callback.getThemeColorCompat());

        // Expanded comments show every line; collapsed ones stop at two lines and end in an
        // ellipsis.
        if (callback.areCommentsExpanded()) {
            holder.tripComments.setMaxLines(Integer.MAX_VALUE);
            holder.tripComments.setEllipsize(null);
        } else {
            holder.tripComments.setMaxLines(2);
            holder.tripComments.setEllipsize(TextUtils.TruncateAt.END);
        }

        // A trip id of 0 leaves date and comment blank, so the comment view is hidden by the check
        // below.
        if (item.getTripId() == 0) {
            holder.tripDayTime.setText("");
            holder.tripComments.setText("");
        } else {
            holder.tripDayTime.setText(Utility.parseArrivalDate(item.getStartExDate(), item.getEndExDate()));
            holder.tripComments.setText(item.getComment());
        }

        // Hides the comment area whenever no text was set, both for blank comments and for trips
        // with id 0.
        if (holder.tripComments.getText().length() == 0)
            holder.tripComments.setVisibility(View.GONE);
        else
            holder.tripComments.setVisibility(View.VISIBLE);

        if (SharedPreferencesUtility.isTxGoDevice(true)) {
            // The button is not shown for trips with id 0 or in the at-home feature, even on TxGo
            // devices.
            if (item.getTripId() == 0 || featureType.equals(PlanningFeatureType.AT_HOME)) {
                /*hide button for no trips*/
                hideTxGoTripButton(holder);
            } else {
                // Also makes the state icon visible; the status check below hides it again unless
                // the trip is started or paused.
                displayTxGoTripButton(holder);

                /*trip button is formatted according to a number of statuses*/
                TxGoButtonConfig txGoTripButtonConfig = getTxGoTripButtonConfig(item, groupPosition);
                // The button stays enabled only when the config does not ask for the greyed-out
                // look.
                UIUtils.setButtonState(holder.startTripButton, callback.getColor(), !txGoTripButtonConfig.getShowGreyedOut());

                // Each bind adds a new disposable for this row's button; the listener receives the
                // computed config so it can show its message when the button is greyed out.
                addDisposable(RxEventUtils.bindClickEvent(holder.startTripButton,
                        new TxGoPlanningButtonOnClickListener(context, item, txGoTripButtonConfig, holder.startTripButton, callback, this)
                        , 500));

                if (item.getExternalStatus() == PlanningStatus.Started) {
                    UIUtils.layerViewColor(context, holder.tripState, R.drawable.planning_state_play, callback.getThemeColorCompat());
                    holder.tripState.setVisibility(View.VISIBLE);
                } else if (item.getExternalStatus() == PlanningStatus.Paused) {
                    UIUtils.layerViewColor(context, holder.tripState, R.drawable.planning_state_pause, callback.getThemeColorCompat());
                    holder.tripState.setVisibility(View.VISIBLE);
                } else
                    holder.tripState.setVisibility(View.GONE);
            }
        } else {
            hideTxGoTripButton(holder);
        }

        // Reads link settings stored for this trip at trip level and turns them into phone, web
        // and download flags.
        LinkVisibility linkVisibility = Utility.getLinksVisibility(PlanningConfigDAL.getInstance().getConfiguration("202", item.getTripId(), PlanningLevel.TRIP));

        // All three link icons are tinted with the theme colour before their visibility is
        // decided.
        UIUtils.layerViewColor(context, holder.telephone, R.drawable.planning_property_phone_call_small, callback.getThemeColorCompat());
        UIUtils.layerViewColor(context, holder.browser, R.drawable.planning_property_url_browser_small, callback.getThemeColorCompat());
        UIUtils.layerViewColor(context, holder.share, R.drawable.planning_property_share_small, callback.getThemeColorCompat());

        if (linkVisibility.isShowPhone()) {
            holder.telephone.setVisibility(View.VISIBLE);
            holder.telephonemargin.setVisibility(View.VISIBLE);
        } else {
            holder.telephone.setVisibility(View.GONE);
            holder.telephonemargin.setVisibility(View.GONE);
        }

        // One browser icon serves both web and download links, so it shows when either flag is
        // set.
        if (linkVisibility.isShowWeb() || linkVisibility.isShowDownl()) {
            holder.browser.setVisibility(View.VISIBLE);
            holder.browsermargin.setVisibility(View.VISIBLE);
        } else {
            holder.browser.setVisibility(View.GONE);
            holder.browsermargin.setVisibility(View.GONE);
        }

        // The share icon depends on the third-party module settings of this trip.
        if (Utility.isShowTPModule(PlanningConfigDAL.getInstance().getThirdPartyModulesSettings("thirdParty", item.getTripId(), PlanningLevel.TRIP))) {
            holder.share.setVisibility(View.VISIBLE);
        } else {
            holder.share.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Runs a chain of checks in a fixed order; showGreyedOut is only ever switched on, and each
     * later check that matches overwrites the message, so the last matching rule decides the text.
     * For example, Bluetooth off sets the connection message, but a different-driver trip then
     * replaces it with the different-driver message while staying greyed out.
     */
    private TxGoButtonConfig getTxGoTripButtonConfig(TripItem item, int groupPosition) {
        String message;
        boolean showGreyedOut = false;
        ConnectionState connectionState = ObcCommunicationControl.getInstance().getConnectionState();
        boolean isBluetoothEnabled = ObcCommunicationControl.getInstance().isBluetoothOn();

        // With Bluetooth on, the button is greyed out only while searching or not connected; any
        // other state leaves it enabled with an empty message.
        if (isBluetoothEnabled) {
            if (connectionState == ConnectionState.SEARCHING || connectionState == ConnectionState.NONE) {
                showGreyedOut = true;
                message = context.getString(R.string.planning_action_connected);
            } else {
                message = "";
            }
        } else {
            message = context.getString(R.string.planning_action_connected);
            showGreyedOut = true;
        }

        PauseTripType pauseTripType = instructionsetController.getPauseTripType();
        // When trips cannot be paused, a started trip is blocked while any of its places is
        // neither final nor rejected by the driver.
        if (pauseTripType == PauseTripType.NOT_SUPPORTED) {
            if (item.getExternalStatus() == PlanningStatus.Started) {
                List<PlaceItem> placelist = planningController.getPlaceListForTrip(item.getTripId());
                if (placelist != null && !placelist.isEmpty()) {
                    for (PlaceItem place : placelist) {
                        if (!PlanningStatus.isFinalState(place.getExternalStatus())
                                && place.getExternalStatus() != PlanningStatus.RejectedByDriver) {
                            showGreyedOut = true;
                            message = context.getString(R.string.planning_action_tripplacesactive);
                        }
                    }
                }
            }

        } else {
            // When pausing is supported, every place is checked regardless of trip status; a
            // started or temporarily started place blocks the button, and so does a place with
            // planned action id 0 and non-zero TI flags, which gets the back-office sync message.
            List<PlaceItem> placeList = planningController.getPlaceListForTrip(item.getTripId());
            if (placeList != null && !placeList.isEmpty()) {
                for (PlaceItem place : placeList) {
                    if (isPlaceActive(place)) {
                        showGreyedOut = true;
                        message = context.getString(R.string.planning_action_tripplacesactive);
                    }
                    if (place.getPlannedActionId() == 0 && place.getTI_Flags() != 0) {
                        showGreyedOut = true;
                        message = String.format(context.getString(R.string.planning_synchronization_with_back_office), item.getTripName());
                    }
                }
            }
        }

        // Order rules apply only to trips not yet started, so a running trip can always be acted
        // on here.
        if (item.getExternalStatus() != PlanningStatus.Started) {
            // With secure planning, only the trip at group position 0 may be started; any other
            // position is greyed out, with the message telling the planning order unless another
            // trip is busy.
            if (GeneralSettingsController.getInstance().isSecurePlanning()) {
                if (groupPosition != 0) {
                    showGreyedOut = true;
                    if (planningController.isAnotherTripBusy(item.getTripId()) == false) {
                        message = context.getString(R.string.planning_action_unable_start_trip) + " " + item.getTripName() + ", " + context.getString(R.string.planning_action_secure_planning_order);
                    } else {
                        message = context.getString(R.string.planning_action_othertripstarted);
                    }
                } else {
                    // The first trip is still blocked when another trip is busy and paused.
                    if (planningController.isAnotherTripBusyAndPaused(item.getTripId())) {
                        showGreyedOut = true;
                        message = context.getString(R.string.planning_action_othertripstarted);
                    }
                }
            } else {
                // Without secure planning, any trip may start as long as no other trip is busy.
                if (planningController.isAnotherTripBusy(item.getTripId())) {
                    showGreyedOut = true;
                    message = context.getString(R.string.planning_action_othertripstarted);
                }
            }
        }

        long currentDriver = driverController.getDriverId();
        // Blocks trips planned for drivers other than the current driver and co-driver.
        if (item.isDriverPlanningNotForDrivers(currentDriver, driverController.getCoDriverId())) {
            showGreyedOut = true;
            message = context.getString(R.string.planning_action_place_differentdriver);
        }

        String currentDriverName = driverController.getDriverName();
        // With driver id 0 and an empty driver name no driver is logged in, so this message
        // overrides all earlier ones.
        if (currentDriver == 0 && currentDriverName.isEmpty()) {
            showGreyedOut = true;
            message = context.getString(R.string.planning_action_place_nodriver);
        }

        // For trips with non-negative TI flags, the stored copy is loaded by planning id; if the
        // async server flag is set and its start action id differs from the displayed one, the
        // trip is treated as still syncing with the back office.
        if (item.getTI_Flags() >= 0) {
            long planningId = getPlanningId(item);
            TripItem tripItemByDb = planningController.getTrip(planningId);

            if (item.getAsyncPlanningFlagServerValue() == true
                    && tripItemByDb.getStartActionId() != item.getStartActionId()) {
                showGreyedOut = true;
                message = String.format(context.getString(R.string.planning_synchronization_with_back_office), item.getTripName());
            }
        }

        // The third argument is always false here.
        return new TxGoButtonConfig(message, showGreyedOut, false);
    }

    /**
     * Active means started, or in one of the two temporary started states; paused or final places
     * do not count.
     */
    private boolean isPlaceActive(PlaceItem place) {
        if (place.getExternalStatus() == PlanningStatus.Started ||
                place.getExternalStatus() == PlanningStatus.FlexTemporaryStartedNotStarted ||
                place.getExternalStatus() == PlanningStatus.FlexTemporaryStartedPaused)
            return true;
        return false;
    }

    private void hideTxGoTripButton(ViewHolder holder) {
        holder.startTripButton.setVisibility(View.GONE);
        holder.tripState.setVisibility(View.GONE);
    }

    private void displayTxGoTripButton(ViewHolder holder) {
        holder.startTripButton.setVisibility(View.VISIBLE);
        holder.tripState.setVisibility(View.VISIBLE);
    }

    /**
     * Prefers the server planning id; the mobile id is used only when no server id exists.
     */
    private long getPlanningId(PlanningItemBase itemBase) {
        long planningId;
        if (itemBase.hasServerPlanningId()) {
            planningId = itemBase.getServerPlanningId();
        } else {
            planningId = itemBase.getMobilePlanningId();
        }
        return planningId;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getChildrenCount always returns 1, so childPosition is 0 here and a fresh nested list
        // and adapter are built on every call.
        if (convertView != null && childPosition != 0) return convertView;
        List<PlaceItem> listData = tripList.get(groupPosition).getPlaceList();
        // The nested list is given this trip's entry from childCounts.
        CustomExpandableListview newView = new CustomExpandableListview(activity, context, childCounts[groupPosition]);
        newView.setOnItemLongClickListener(onItemLongClickListener);

        // The nested adapter gets the same controllers, callback and long-click listener as this
        // adapter, and replaces the stored placeLevelAdapter.
        placeLevelAdapter = new PlaceLevelAdapter(activity, context, listData, featureType, onItemLongClickListener, callback
                , planningController
                , driverController
                , instructionsetController
                , questionPathFeedbackController
                , activityController
        );

        newView.setAdapter(placeLevelAdapter);
        newView.setDivider(ContextCompat.getDrawable(context, R.drawable.dividerline));
        newView.setChildDivider(ContextCompat.getDrawable(context, R.drawable.dividerline));
        newView.setSelector(R.drawable.selector);
        // A null indicator removes the default expand arrow from place rows.
        newView.setGroupIndicator(null);

        // Expansion runs after setAdapter, since expandGroup needs the adapter's groups to exist.
        expandItems(listData, newView);
        newView.setOnGroupClickListener(getOnGroupClickListener(listData));

        return newView;
    }

    /**
     * Walks places in list order so the counter matches each place's group position; an empty or
     * null list expands nothing.
     */
    private void expandItems(List<PlaceItem> listData, CustomExpandableListview newView) {
        if (listData != null && !listData.isEmpty()) {
            int groupPosition = 0;
            for (PlaceItem item : listData) {
                if (item.isExpanded()) {
                    /*place is set to be expanded*/
                    newView.expandGroup(groupPosition);
                }
                groupPosition++;
            }

        }
    }

    /**
     * Returns the adapter built by the last getChildView call, or null if no child has been built
     * yet.
     */
    public PlaceLevelAdapter getPlaceLevelAdapter() {
        return placeLevelAdapter;
    }

    /**
     * Returning true consumes the click, so a place with neither jobs nor products is kept
     * collapsed; otherwise false lets the list toggle it as usual.
     */
    private ExpandableListView.OnGroupClickListener getOnGroupClickListener(List<PlaceItem> listData) {
        return new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                List<JobItem> currentJobList = null;
                List<ProductItem> currentProductList = null;
                if (listData != null) {
                    currentJobList = listData.get(groupPosition).getJobList();
                    currentProductList = listData.get(groupPosition).getProductList();
                }
                if ((currentJobList == null || currentJobList.isEmpty()) && (currentProductList == null || currentProductList.isEmpty())) {
                    parent.collapseGroup(groupPosition);
                    return true;
                } else {
                    return false;
                }

            }
        };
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
     * @param trip to get group position of in the expandable list view
     * @return group position in a passed trip
     */
    public int getGroupPosition(TripItem trip) {
        // Trips are matched by trip id, not by reference; the first match wins when ids repeat,
        // and -1 means null or not found.
        if (trip == null)
            return -1;
        for (int i = 0; i < tripList.size(); i++) {
            if (trip.getTripId() == tripList.get(i).getTripId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each trip has exactly one child row, the nested place list.
        return 1;
    }

    /**
     * Caches the row's views so recycled rows skip repeated findViewById lookups.
     */
    private static class ViewHolder {

        final TextView tripName;
        final TextView tripDayTime;
        final TextView tripComments;
        final ImageButton startTripButton;
        final ImageView tripState;
        final ImageView telephone;
        final ImageView browser;
        final ImageView share;
        final RelativeLayout telephonemargin;
        final RelativeLayout browsermargin;


        private ViewHolder(View view) {
            tripName = (TextView) view.findViewById(R.id.trip_name);
            tripDayTime = (TextView) view.findViewById(R.id.trip_day_time);
            tripComments = (TextView) view.findViewById(R.id.trip_comments);
            startTripButton = (ImageButton) view.findViewById(R.id.start_trip_button);
            //Increase the clickable area
            UIUtils.addRelativeClickArea(startTripButton, 3, 20, 30, 7);
            tripState = (ImageView) view.findViewById(R.id.trip_state);
            telephone = (ImageView) view.findViewById(R.id.trip_telephone);
            browser = (ImageView) view.findViewById(R.id.trip_browser);
            share = (ImageView) view.findViewById(R.id.trip_share);
            telephonemargin = (RelativeLayout) view.findViewById(R.id.margintelephone);
            browsermargin = (RelativeLayout) view.findViewById(R.id.marginbrowser);
        }
    }
}
