/*
 * Drives a two-level trip list. Each group row shows one trip, and each trip has exactly one
 * child: a nested FullHeightExpandableListView whose PlaceLevelAdapter lists that trip's places.
 * For trips that get a start button, getGroupView asks computeTripStatus for the badge and
 * message. The button's debounced click subscription goes into the composite inherited from
 * BaseController. The click listener gets this adapter as its callback and reads and writes
 * startEnabled through it.
 */
package app.planning.list;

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

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import app.widgets.FullHeightExpandableListView;
import app.pallet.ItemListConfig;
import app.pallet.PalletListConfig;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;
import app.pallet.Trip;
import com.galdavik.txflexapp.planning.pojo.TxGoButtonConfig;
import app.planning3.PlanningConfig;
import app.planning3.PlanningConfigDal;
import app.settings.GeneralSettings;
import app.protocol.NoPlacesPolicy;
import app.instructionset.InstructionSetService;
import app.controller.TrackingStore;
import app.questionpath.control.BusyQuestionPathRepository;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;
import feedback.FeedbackRepository;
import app.planning2.PlanningRepository;
import com.galdavik.txflexapp.planning.listeners.TxGoPlanningButtonOnClickListener;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningFeatureType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import java.util.List;

public final class TripExpandableAdapter extends BaseController implements TxGoPlanningButtonOnClickListener.Callback{
    public final Activity activity;
    /**
     * Trips backing the groups; group positions index this list directly, and its elements are
     * cast to Trip.
     */
    public final List trips;
    public final Context context;
    public final PlanningFeatureType screenMode;
    public final AdapterView.OnItemLongClickListener longClickListener;
    public final PlanningListCallback settings;
    public final PlanningRepository jobRepository;
    public final TrackingStore tripSession;
    public final InstructionSetService permissions;
    public final BusyQuestionPathRepository dataSource;
    public final FeedbackRepository timeProvider;
    /**
     * Per-group values from config.getWidths(), read by group position when a nested list is
     * built, so the array needs an entry for every trip index.
     */
    public int[] rowDividers;
    /**
     * Holds only the child adapter that getChildView built most recently; each new build replaces
     * it.
     */
    public PlaceLevelAdapter childAdapter;
    /**
     * Flag shared with TxGoPlanningButtonOnClickListener through the Callback methods; it starts
     * as true.
     */
    public boolean startEnabled = true;

    public TripExpandableAdapter(
            PalletListConfig config,
            InstructionSetService permissions,
            PlanningRepository jobRepository,
            TrackingStore tripSession,
            BusyQuestionPathRepository dataSource,
            FeedbackRepository timeProvider) {
        activity = config.getActivity();
        trips = config.getItems();
        context = config.getContext();
        rowDividers = config.getWidths();
        screenMode = config.getMode();
        longClickListener = config.getLongClickListener();
        settings = config.getHandler();
        this.permissions = permissions;
        this.jobRepository = jobRepository;
        this.tripSession = tripSession;
        this.dataSource = dataSource;
        this.timeProvider = timeProvider;
    }

    //region Inner Classes

    public static class TripViewHolder {
        public final TextView title;
        public final TextView dates;
        public final TextView description;
        public final ImageButton actionButton;
        public final ImageView statusIcon;
        public final ImageView typeIcon;
        public final ImageView warningIcon;
        public final ImageView flagIcon;
        public final RelativeLayout startLayout;
        public final RelativeLayout endLayout;

        /**
         * Looks up each row view once, so a recycled row can be rebound without repeated
         * findViewById calls. The action button's touch area is widened here as well.
         */
        public TripViewHolder(View view) {
            title = view.findViewById(R.id.tv_ItemName);
            dates = view.findViewById(R.id.tv_ItemDates);
            description = view.findViewById(R.id.tv_ItemDescription);
            actionButton = view.findViewById(R.id.iv_Action);
            UiUtils.expandImageButtonTouchArea(actionButton, 3, 20, 30, 7);
            statusIcon = view.findViewById(R.id.iv_ActionStatus);
            typeIcon = view.findViewById(R.id.iv_TypeIcon);
            warningIcon = view.findViewById(R.id.iv_WarningIcon);
            flagIcon = view.findViewById(R.id.iv_SpecialFlags);
            startLayout = view.findViewById(R.id.startLayout);
            endLayout = view.findViewById(R.id.endLayout);
        }
    }

    //endregion

    //region TxGoPlanningButtonOnClickListener.Callback Methods

    @Override
    public void setDoublePressedOnce(boolean buttonEnabled) {
        // The click listener calls this to store its state between presses; isDoublePressedOnce
        // returns the same value.
        startEnabled = buttonEnabled;
    }

    @Override
    public boolean isDoublePressedOnce() {
        return startEnabled;
    }

    //endregion

    //region Helper Methods

    private long tripTimestamp(PlanningItemBase item){
        // Uses the server planning id when there is one and the mobile id otherwise. The result is
        // the id passed to findPlace and findTrip.
        if(item.hasServerPlanningId()){
            return item.getServerPlanningId();
        }
        return item.getMobilePlanningId();
    }

    private boolean hasConflict(PlaceItem item){
        // A negative TI flag value means no conflict. Otherwise a place conflicts only when it has
        // high TI flags and either no place is found under its id or the found place has a
        // different planned action id.
        if(item.getTiFlags() >= 0) {
            long otherId = tripTimestamp(item);
            PlaceItem job = jobRepository.findPlace(otherId);
            return item.hasHighTiFlags() && (job == null || job.getPlannedActionId() != item.getPlannedActionId());
        }

        return false;
    }

    //endregion

    public static boolean collapseEmptyGroup(List dataModel, ExpandableListView listView, View v, int groupPosition, long id) {
        // Check for items inside this place
        List plannedPlaces = null;
        List products = null;
        // With a null data model both lists stay null, so the group counts as empty.
        if(dataModel != null) {
            plannedPlaces = ((PlaceItem) dataModel.get(groupPosition)).getJobs();
            products = ((PlaceItem) dataModel.get(groupPosition)).getProducts();
        }

        // Only auto-collapse if place is empty
        if((plannedPlaces == null || plannedPlaces.isEmpty())
                && (products == null || products.isEmpty())) {
            listView.collapseGroup(groupPosition);
            // Returning true consumes the click, so the list does not also expand the group.
            // Returning false lets the default toggle run for places that have jobs or products.
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Auto expand any place which is flagged as expanded
     */
    public final void expandFlaggedGroups(List trips, FullHeightExpandableListView listView) {
        // Keeps its own counter so the position given to expandGroup matches the item's index;
        // elements are cast to PlaceItem, and null or empty lists are skipped.
        if(trips != null && !trips.isEmpty()) {
            int i = 0;
            for (PlaceItem trip : (List<PlaceItem>) trips) {
                if(trip.isExpanded()){
                    listView.expandGroup(i);
                }
                ++i;
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children and groups are identified by position only, which is why hasStableIds returns
        // false.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Linear search by id that returns the first match, or -1 when the trip is null or no trip has
     * that id.
     */
    public int indexOfTrip(Trip trip) {
        int index = -1;
        if(trip == null){
            return index;
        }
        for (int i = 0; i < trips.size() ; i++) {
            if(trip.getId() == ((Trip)trips.get(i)).getId()){
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // getChildrenCount is always 1, so childPosition is 0 here and a new nested list and
        // adapter are built on every call.
        if( view == null || childPosition == 0) {
            List dataModel = ((Trip) trips.get(groupPosition)).getItems();
            // Create list
            final FullHeightExpandableListView listView = new FullHeightExpandableListView(activity, context, rowDividers[groupPosition]);
            listView.setOnItemLongClickListener(longClickListener);
            // The child adapter gets this trip's places, the same repositories and services, and
            // the group position.
            childAdapter = new PlaceLevelAdapter(new ItemListConfig(activity, context, dataModel, screenMode, longClickListener, settings),
                    jobRepository, tripSession, permissions, dataSource, timeProvider, groupPosition);
            listView.setAdapter(childAdapter);


            listView.setDivider(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.divider));
            listView.setChildDivider(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.divider));
            listView.setSelector(R.drawable.list_row_transparent);
            listView.setGroupIndicator(null);
            // Open up any groups which have expanded
            expandFlaggedGroups(dataModel, listView);

            // The listener captures this trip's data model, so the collapse check reads the places
            // shown in this nested list.
            listView.setOnGroupClickListener(createGroupClickListener(dataModel));
            return listView;
        }
        else{
            return view;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per trip, because the nested list holds all of the trip's places in a single
        // child row.
        return 1;
    }

    public final ExpandableListView.OnGroupClickListener createGroupClickListener(List dataModel){
        return (expandableListView, v, groupPosition, id) -> collapseEmptyGroup(dataModel, expandableListView, v, groupPosition, id);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return trips.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated against the parent without attaching; the holder is kept as the plain tag
            // for recycled rows.
            view = inflater.inflate(R.layout.list_item_trip, viewGroup, false);

            TripViewHolder viewHolder = new TripViewHolder(view);
            view.setTag(viewHolder);
        }

        // Keep the trip of this row on the view
        view.setTag(R.attr.item_object_tag, trips.get(groupPosition));
        final Trip trip = (Trip) trips.get(groupPosition);
        TripViewHolder viewHolder = (TripViewHolder) view.getTag();
        viewHolder.title.setText(trip.getName());
        viewHolder.title.setTextColor(settings.getThemeColor());

        // bindTimes must run before the visibility check below, because that check reads the
        // description text it sets.
        applyLineLimit(viewHolder);
        bindTimes(viewHolder, trip);

        // Hide the description when it is empty
        viewHolder.description.setVisibility(viewHolder.description.getText().length() == 0 ? View.GONE : View.VISIBLE);

        // The button and status icon are hidden on unsupported devices, for trips with id 0 and in
        // AT_HOME mode. Only other trips get a computed button state and a click listener.
        if (!SharedPrefsUtility.isSupportedSkyDevice(true)) {
            hideButtons(viewHolder);
        } else if (trip.getId() == 0
                || screenMode.equals(PlanningFeatureType.AT_HOME)) {
            hideButtons(viewHolder);
        }
        else {
            showButtons(viewHolder);

            TxGoButtonConfig tripState = computeTripStatus(trip, groupPosition);
            // The button is drawn enabled unless the computed state asks for it to be greyed out.
            UiUtils.setImageButtonState(viewHolder.actionButton, settings.getThemeIndex(), !tripState.getShowGreyedOut());
            // Each bind adds another subscription to the shared composite; these are released when
            // clearSubscriptions disposes the composite.
            this.addSubscription(RxClickUtility.debounceClickListenerWithDelay(viewHolder.actionButton,
                    new TxGoPlanningButtonOnClickListener(context, trip, tripState, viewHolder.actionButton, settings, this), 500));


            // showButtons has just made the status icon visible. It stays visible only for STARTED
            // or PAUSED trips.
            if (trip.getExternalStatus() == PlanningStatus.STARTED) {

                UiUtils.setLayeredBackground(context, viewHolder.statusIcon, R.drawable.ic_start_triangle, settings.getThemeColor());
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
            }
            else if (trip.getExternalStatus() == PlanningStatus.PAUSED) {

                UiUtils.setLayeredBackground(context, viewHolder.statusIcon, R.drawable.ic_pause, settings.getThemeColor());
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.statusIcon.setVisibility(View.GONE);
            }
        }

        // Config values under key "202" for this trip are parsed into the flags that updateIcons
        // uses.
        PlanningConfig planningConfig = PlanningConfigDal.getInstance();
        FeatureFlags flags = Utility.parseConfigValues(planningConfig.getValues("202",
                trip.getId(), PlanningLevel.TRIP));

        // All three icons get their themed background on every bind; their visibility is decided
        // afterwards.
        UiUtils.setLayeredBackground(context, viewHolder.typeIcon, R.drawable.ic_local_shipping, settings.getThemeColor());
        UiUtils.setLayeredBackground(context, viewHolder.warningIcon, R.drawable.ic_warning, settings.getThemeColor());
        UiUtils.setLayeredBackground(context, viewHolder.flagIcon, R.drawable.ic_outline_flag, settings.getThemeColor());

        updateIcons(viewHolder, flags);
        // The flag icon is shown when the trip's "thirdParty" JSON array has items.
        if(Utility.hasItems(PlanningConfigDal.getInstance().getJsonArray("thirdParty",
                trip.getId(), PlanningLevel.TRIP))) {
            viewHolder.flagIcon.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.flagIcon.setVisibility(View.GONE);
        }

        return view;
    }

    public PlaceLevelAdapter getChildAdapter() {
        return childAdapter;
    }

    //region Helper methods

    public final TxGoButtonConfig computeTripStatus(final Trip trip, final int groupPosition) {
        // Runs its checks in a fixed order: connection, child places, planning state, another
        // driver, login, then trip conflict. A later match overwrites the earlier description,
        // while hasBadge stays true once set. Example: with Bluetooth off and a trip conflict, the
        // message is the conflict text.
        boolean hasBadge = false;
        String description = "";

        ConnectionState state = ObcCommunicationControl.getInstance()
                .getConnectionState();

        // Check for OBC connection
        boolean disabled = Utility.canStartWithoutBluetooth();

        if (!disabled) {
            // Check if Bluetooth is on
            if (!ObcCommunicationControl.getInstance().isBluetoothOn()) {
                hasBadge = true;
                description = context.getString(R.string.check_connection);
            }
            else if (state == ConnectionState.SEARCHING
                || state == ConnectionState.NONE) {
                hasBadge = true;
                description = context.getString(R.string.check_connection);
            }
        }

        // Check if we have started planning place with incomplete items
        if (permissions.getLanguageInfo() == NoPlacesPolicy.NOT_SUPPORTED) {
            // Only show this warning if this trip has already started
            if(trip.getExternalStatus() == PlanningStatus.STARTED) {
                // Under this policy a started trip is badged when any child place is neither in a
                // final state nor rejected by the driver.
                List<PlaceItem> children = jobRepository.getChildItems(trip.getId());
                if (children != null && !children.isEmpty()) {
                    for (PlaceItem place : children) {
                        if (!PlanningStatus.isFinalState(place.getExternalStatus()))
                            if (place.getExternalStatus() != PlanningStatus.REJECTED_BY_DRIVER) {
                                hasBadge = true;
                                description = context.getString(R.string.unassigned_child);
                            }
                    }
                }
            }
        } else {
            // Under any other policy every child place is checked, whatever the trip's status. A
            // conflict message overrides the active-place message for the same place, and later
            // places override earlier ones.
            List<PlaceItem> children = jobRepository.getChildItems(trip.getId());
            if (children != null && !children.isEmpty()) {
                for (PlaceItem place : children) {
                    if(isActive(place)) {
                        hasBadge = true;
                        description = context.getString(R.string.unassigned_child);
                    }

                    if(hasConflict(place)){
                        hasBadge = true;
                        description = String.format(context.getString(R.string.has_place_conflict), trip.getName());
                    }
                }
            }
        }

        // Check if an item is selected already
        PlanningItemBase job = jobRepository.getSelectedPlace();

        // Check for planning finished.
        if(trip.getExternalStatus() != PlanningStatus.STARTED) {
            // For trips that have not started, with isFlagEleven on, the first group is badged for
            // pending changes or a finished item, or else for a selected place whose parent id is
            // 0. Every later group is badged either way, and isItemFinished picks the message.
            // With the flag off, only isItemFinished sets the badge.
            if(GeneralSettings.getInstance().isFlagEleven()){
                if(groupPosition == 0) {
                    if(jobRepository.hasPendingChanges(trip.getId()) || jobRepository.isItemFinished(trip.getId())){
                        hasBadge = true;
                        description = context.getString(R.string.has_unfinished_child);
                    }

                    else if(job != null && job.getParentId() == 0){
                        hasBadge = true;
                        description = context.getString(R.string.unassigned_child);
                    }
                }
                else{
                    if(!jobRepository.isItemFinished(trip.getId())) {
                        hasBadge = true;
                        description = context.getString(R.string.select_trip_to_start) + " " + trip.getName() + ", " + context.getString(R.string.has_finished_child);
                    }
                    else {
                        hasBadge = true;
                        description = context.getString(R.string.has_unfinished_child);
                    }
                }
            }
            else{
                if (jobRepository.isItemFinished(trip.getId())){
                    hasBadge = true;
                    description = context.getString(R.string.has_unfinished_child);
                }
            }
        }

        // The last sync time is both the reference for the other-driver check and the sign that a
        // login has happened.
        long lastLogin = tripSession.getLastSyncTime();

        if(trip.isDriverOtherThan(lastLogin, tripSession.getUpdateInterval())){
            hasBadge = true;
            description = context.getString(R.string.from_another_driver);
        }

        String user = tripSession.getUserName();

        // Login is required only when there has never been a sync (0) and no user name is stored.
        if(lastLogin == 0 && user.isEmpty()){
            hasBadge = true;
            description = context.getString(R.string.login_required);
        }

        // A negative TI flag value skips this check. Otherwise, with high flags, a trip must be
        // found by the same id and must share this trip's index.
        if(trip.getTiFlags() >= 0) {
            long otherId = tripTimestamp(trip);
            Trip otherTrip = jobRepository.findTrip(otherId);
            // Same rule as hasConflict, but a trip matches on its index instead of a planned
            // action id. As the last check, this message overrides all the others.
            if(trip.hasHighTiFlags() && (otherTrip == null || otherTrip.getIndex() != trip.getIndex())){
                hasBadge = true;
                description = String.format(context.getString(R.string.has_place_conflict), trip.getName());
            }
        }

        return new TxGoButtonConfig(description, hasBadge, false);
    }

    /**
     * STARTED and the two temporary started states count as active.
     */
    public final boolean isActive(PlaceItem place){
        PlanningStatus status = place.getExternalStatus();
        return status == PlanningStatus.STARTED ||
            status == PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED ||
            status == PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED;
    }

    public final void showButtons(TripViewHolder viewHolder) {
        viewHolder.actionButton.setVisibility(View.VISIBLE);
        viewHolder.statusIcon.setVisibility(View.VISIBLE);
    }

    public final void hideButtons(TripViewHolder viewHolder) {
        viewHolder.actionButton.setVisibility(View.GONE);
        viewHolder.statusIcon.setVisibility(View.GONE);
    }

    /**
     * Compact mode shows the whole description; otherwise it is capped at two lines and ellipsized
     * at the end.
     */
    public final void applyLineLimit(TripViewHolder viewHolder) {
        if (settings.isCompact()) {
            viewHolder.description.setMaxLines(Integer.MAX_VALUE);
            viewHolder.description.setEllipsize(null);
        } else {
            viewHolder.description.setMaxLines(2);
            viewHolder.description.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public final void bindTimes(TripViewHolder viewHolder, Trip trip) {
        // A trip with id 0 shows no dates or comment, so getGroupView then hides its description.
        if (trip.getId() == 0) {
            viewHolder.dates.setText("");
            viewHolder.description.setText("");
        }
        else {
            viewHolder.dates.setText(Utility.formatTimestamp(trip.getStartTime(), trip.getEndTime()));
            viewHolder.description.setText(trip.getComment());
        }
    }

    public final void updateIcons(TripViewHolder viewHolder, FeatureFlags flags) {
        // The visible flag controls the type icon and the start layout. The selected or enabled
        // flag controls the warning icon and the end layout.
        if (flags.getVisible()) {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.startLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.typeIcon.setVisibility(View.GONE);
            viewHolder.startLayout.setVisibility(View.GONE);
        }

        boolean alert = flags.getSelected() || flags.getEnabled();
        if (alert) {
            viewHolder.warningIcon.setVisibility(View.VISIBLE);
            viewHolder.endLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.warningIcon.setVisibility(View.GONE);
            viewHolder.endLayout.setVisibility(View.GONE);
        }
    }

    //endregion

}
