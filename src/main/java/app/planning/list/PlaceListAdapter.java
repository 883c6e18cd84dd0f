/*
 * Binds a list of places to an expandable list, one group row per place. For each row,
 * getGroupView builds a PlanningEntry carrying a time stamp per planning and action. It then asks
 * planningManager for four feature states and shows an icon for each one that has data. The titles
 * of the shown features are stored in featuresByGroup by group position, and a click on the icon
 * container reads them back to open one feature screen directly or a list popup. A place with jobs
 * or products gets exactly one child: a nested full-height expandable list backed by a job or
 * product adapter. Expanding or collapsing a group writes that state back to the PlaceItem.
 */
package app.planning.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.utility.Utility;

import app.codes.CheckType;
import app.controller.FilterEngine;
import app.controller.RouteProvider;
import com.galdavik.txflexapp.domainModel.FeatureState;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.events.SharedPreferencesWrapper;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import app.widgets.FullHeightExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceListAdapter extends BaseExpandableListAdapter {
    public static final String LOG_TAG = "w";

    /**
     * Every element is cast to PlaceItem, and group positions index straight into this list.
     */
    public final List places;
    public final Context context;
    public final RouteProvider planningManager;
    public SignatureSummary activity;
    /**
     * Maps a group position (autoboxed Integer) to the ArrayList of feature titles shown on that
     * row. It is filled only in getGroupView, so a row's click sees the features from that row's
     * latest bind, and each rebind replaces the entry.
     */
    public Map featuresByGroup = new HashMap<>();
    /**
     * These four fields are overwritten on every getGroupView call, so they hold the features of
     * whichever group was bound last; openFeature compares titles against them.
     */
    public FeatureState anomalyFeature;
    public FeatureState palletFeature;
    public FeatureState pictureFeature;
    public FeatureState extraInfoFeature;
    /**
     * A new list is created on each bind, so every group keeps its own list in featuresByGroup.
     */
    public ArrayList featureNames = null;
    public final FilterEngine dataProvider;
    public final PlanningRepository activeStore;

    /**
     * Caches the row's child views, found once when the row is inflated and kept as the view's
     * plain tag.
     */
    public static class GroupViewHolder {
        public TextView titleText;
        public TextView descriptionText;
        public RelativeLayout container;
        public ImageView statusIcon;
        public ImageView extraInfoIcon;
        public ImageView palletIcon;
        public ImageView pictureIcon;
        public ImageView anomalyIcon;
    }

    public PlaceListAdapter(Context context, List places,
                            SignatureSummary activity,
                            RouteProvider planningManager,
                            FilterEngine dataProvider,
                            PlanningRepository activeStore) {
        this.context = context;
        this.places = places;
        this.activity = activity;
        this.planningManager = planningManager;
        this.dataProvider=dataProvider;
        this.activeStore = activeStore;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions themselves, so they stay tied to a place only while the places
        // list keeps its order.
        return true;
    }

    @Override
    public long getGroupId(int groupId) {
        return groupId;
    }

    @Override
    public long getChildId(int groupId, int childId) {
        return childId;
    }

    @Override
    public Object getChild(int groupId, int childId) {
        // Returns the boxed child position, not a data object; the same holds for getGroup.
        return childId;
    }

    @Override
    public Object getGroup(int groupId) {
        return groupId;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A place has a single child (the nested list) when it has a non-empty job list or a
        // non-empty product list; otherwise it has none. For example, no jobs and products [p1,
        // p2] gives 1.
        if (((((PlaceItem) places.get(groupPosition)).getJobs() != null)
                && !((PlaceItem) places.get(groupPosition)).getJobs().isEmpty())
            || (((PlaceItem) places.get(groupPosition)).getProducts() != null
                && !((PlaceItem) places.get(groupPosition)).getProducts().isEmpty()))
            return 1;
        return 0;
    }

    @Override
    public int getGroupCount() {
        // A null or empty list yields zero groups.
        return (places != null && !places.isEmpty()) ? places.size() : 0;
    }

    @Override
    public boolean isChildSelectable(int groupId, int childId) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean expansionState, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.planning_place_landing_item, parent, false);
            GroupViewHolder viewHolder = new GroupViewHolder();
            viewHolder.titleText = view.findViewById(R.id.planningLandinPlace_title);
            viewHolder.descriptionText = view.findViewById(R.id.planningLandinPlace_description);
            viewHolder.container = view.findViewById(R.id.planningLandingPlace_iconContainer);
            viewHolder.statusIcon = view.findViewById(R.id.planningLanding_statusIcon);
            viewHolder.extraInfoIcon = view.findViewById(R.id.planningLandinPlace_extraInfo);
            viewHolder.palletIcon = view.findViewById(R.id.planningLandinPlace_pallet);
            viewHolder.pictureIcon = view.findViewById(R.id.planningLandinPlace_picture);
            viewHolder.anomalyIcon = view.findViewById(R.id.planningLandinPlace_anomaly);

            view.setTag(viewHolder);
        }
        // Set on every bind, outside the null check, so a recycled row always points to its
        // current place. The keyed tag does not overwrite the holder stored with the plain setTag.
        view.setTag(R.attr.item_object_tag, places.get(groupPosition));

        GroupViewHolder holder = (GroupViewHolder) view.getTag();

        final PlaceItem place = (PlaceItem) places.get(groupPosition);

        PlanningEntry entry = new PlanningEntry(place);
        // Reads "ActionId" from shared preferences with "0" as the default; parseInt throws
        // NumberFormatException if the stored text is not an integer.
        int actionId = Integer.parseInt(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ActionId", "0"));
        entry.getDuration().setCount(actionId);
        long timeStamp;
        // Reuse the stored time stamp for this planning and action; store the current time when none exists yet
        try {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + entry.getItemId() + ", actionId - " + actionId);
            timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(entry.getItemId(), actionId);
        } catch (Exception e) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + entry.getItemId() + ", actionId - " + actionId);
            // Any exception from the lookup, not only a missing key, leads to storing the current
            // time, so later binds for the same planning and action reuse this first stamp.
            timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
            BusySelectionTimeStore.getInstance().putTimeStamp(entry.getItemId(), actionId, timeStamp);
        }
        // The stamp must be on the entry before the findRoute calls below, which receive this
        // entry.
        entry.getDuration().setStamp(timeStamp);

        // All four lookups use the same entry, and their results are dereferenced below without a
        // null check.
        anomalyFeature = planningManager.findRoute(entry, CheckType.ANOMALY);
        palletFeature = planningManager.findRoute(entry, CheckType.PALLET);
        pictureFeature = planningManager.findRoute(entry, CheckType.PICTURE);
        extraInfoFeature = planningManager.findRoute(entry, CheckType.EXTRA_INFO);

        // Titles are added in the order anomaly, pallet, picture, extra info; this order becomes
        // the popup list order and decides which title sits at index 0 when only one is present.
        featureNames = new ArrayList<>();

        if (anomalyFeature.getDataCount() > 0) {
            holder.anomalyIcon.setVisibility(View.VISIBLE);
            activity.styleViewWithTheme(holder.anomalyIcon, R.drawable.bg_icon_anomaly);
            featureNames.add(anomalyFeature.getTitle());
        } else {
            // GONE rather than INVISIBLE, so the remaining icons close up.
            holder.anomalyIcon.setVisibility(View.GONE);
        }

        if (palletFeature.getDataCount() > 0) {
            holder.palletIcon.setVisibility(View.VISIBLE);
            activity.styleViewWithTheme(holder.palletIcon, R.drawable.bg_icon_pallet);
            featureNames.add(palletFeature.getTitle());
        } else {
            holder.palletIcon.setVisibility(View.GONE);
        }

        if (pictureFeature.getDataCount() > 0) {
            holder.pictureIcon.setVisibility(View.VISIBLE);
            activity.styleViewWithTheme(holder.pictureIcon, R.drawable.bg_icon_picture);
            featureNames.add(pictureFeature.getTitle());
        } else {
            holder.pictureIcon.setVisibility(View.GONE);
        }

        if (extraInfoFeature.getDataCount() > 0) {
            holder.extraInfoIcon.setVisibility(View.VISIBLE);
            activity.styleViewWithTheme(holder.extraInfoIcon, R.drawable.bg_icon_extra_info);
            featureNames.add(extraInfoFeature.getTitle());
        } else {
            holder.extraInfoIcon.setVisibility(View.GONE);
        }

        featuresByGroup.put(groupPosition, featureNames);

        holder.titleText.setText(place.getDisplayName());
        holder.titleText.setTextColor(activity.getThemeColor());

        holder.descriptionText.setMaxLines(2);
        holder.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        String placeLandingDescription = Utility.stripPacket207(place.getComment());
        holder.descriptionText.setText(placeLandingDescription);
        // Hidden when the stripped comment leaves no text, so an empty description takes no space.
        holder.descriptionText.setVisibility(holder.descriptionText.getText().length() == 0 ? View.GONE : View.VISIBLE);

        // The lambda captures this bind's position and place; a recycled row gets a new listener
        // on its next bind.
        holder.container.setOnClickListener((v) -> onContainerClick(groupPosition, place, v));

        applyGroupLayout();

        return view;
    }

    // Opens the only feature of the place directly, or lets the user pick one when there are several
    public final void onContainerClick(int groupPosition, PlaceItem place, View view) {
        if (!((ArrayList) featuresByGroup.get(groupPosition)).isEmpty()) {
            if (((ArrayList) featuresByGroup.get(groupPosition)).size() == 1) {
                // With one feature, opens it right away and passes 0 as the job id.
                openFeature(((PlaceItem) places.get(groupPosition)).getItemId(), 0,
                        (String) ((ArrayList) featuresByGroup.get(groupPosition)).get(0), ((PlaceItem) places.get(groupPosition)).getDisplayName());
            } else {

                Intent serviceDetailsPopUpActivity = new Intent(context, Popup.class);
                serviceDetailsPopUpActivity.putExtra("POPUP_TITLE", place.getDisplayName());
                serviceDetailsPopUpActivity.putExtra("POPUP_TEXT", context.getResources().getString(R.string.information_present));
                serviceDetailsPopUpActivity.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
                serviceDetailsPopUpActivity.putStringArrayListExtra("POPUP_LIST", (ArrayList) featuresByGroup.get(groupPosition));
                // The place id is sent as a String here, while openFeature sends it as a long.
                serviceDetailsPopUpActivity.putExtra("placeId", "" + ((PlaceItem) places.get(groupPosition)).getItemId());
                serviceDetailsPopUpActivity.putExtra("FeatureType", CheckType.SIGNATURE.toString());
                serviceDetailsPopUpActivity.putExtra("PLANNING_LEVEL", PlanningLevel.PLACE.toString());
                // Request code 1010 sends the popup's result back to the activity's
                // onActivityResult.
                activity.startActivityForResult(serviceDetailsPopUpActivity, 1010);
            }
        }
    }

    /**
     * Picks the screen by comparing featureName with the titles of the last-bound features.
     * Anomaly and extra info share ExtraInfoActivity and are told apart by the FeatureType extra.
     * If two titles are equal, the earlier branch wins, and a name that matches no title opens
     * nothing.
     */
    public final void openFeature(final long placeId, final long jobId, String featureName, String displayName) {
        Intent serviceDetails;
        if (featureName.equals(anomalyFeature.getTitle())
                || featureName.equals(extraInfoFeature.getTitle())) {
            serviceDetails = new Intent(activity, ExtraInfoActivity.class);
            // The cast to Long selects putExtra's Serializable overload, whereas the pallet branch
            // uses the long overload.
            serviceDetails.putExtra("placeId", (Long) placeId);
            serviceDetails.putExtra("PlaceName", displayName);
            if (featureName.equals(anomalyFeature.getTitle()))
                serviceDetails.putExtra("FeatureType", CheckType.ANOMALY);
            else
                serviceDetails.putExtra("FeatureType", CheckType.EXTRA_INFO);

            activity.startActivity(serviceDetails);
        } else if (featureName.equals(palletFeature.getTitle())) {
            serviceDetails = new Intent(activity, PalletsActivityNew.class);
            serviceDetails.putExtra("placeId", placeId);
            serviceDetails.putExtra("JobId", jobId);
            serviceDetails.putExtra("PlaceName", displayName);
            activity.startActivity(serviceDetails);
        } else if (featureName.equals(pictureFeature.getTitle())) {
            serviceDetails = new Intent(activity, PicturesGalleryActivity.class);
            serviceDetails.putExtra("place_job_prodId", placeId);
            serviceDetails.putExtra("PLANNING_NAME", displayName);
            // The picture gallery gets the level's code, while the popup above gets the level's
            // toString().
            serviceDetails.putExtra("PLANNING_LEVEL", PlanningLevel.PLACE.getCode());
            serviceDetails.putExtra("PICTURE_GALLERY_SOURCE", "fromPlaceLanding");
            activity.startActivity(serviceDetails);
        }

    }

    @Override
    public View getChildView(int groupId, int childId, boolean isLastChild, View convertView, ViewGroup parent) {

        // A new nested list is built on every call, and convertView is not reused.
        List<Job> jobs = ((PlaceItem) places.get(groupId)).getJobs();
        List items = ((PlaceItem) places.get(groupId)).getProducts();
        FullHeightExpandableListView myList;

        if ((jobs != null) && !jobs.isEmpty()) {
            // The count covers job rows plus all of their item rows. For example, two jobs with 3
            // and 0 items give 2 + 3 = 5, which is passed to FullHeightExpandableListView.
            int count = jobs.size() + countChildren(jobs);
            myList = new FullHeightExpandableListView(activity, context, count);
            myList.setDivider(null);
            myList.setChildDivider(null);

            // True only for the final place; it is handed on to the child adapter.
            boolean isLastPlace = (groupId == places.size() - 1);

            myList.setAdapter(new SignatureJobAdapter(context, jobs, isLastPlace, activity, planningManager, dataProvider,
                    activeStore));
            myList.setSelector(R.drawable.planning_up_list_view_selector);
            myList.setGroupIndicator(null);
            myList.setOnItemLongClickListener(activity);
            int groupPosition = 0;
            // The counter follows the jobs list index, which matches the nested adapter's group
            // positions because it is given the same list. Complete jobs start expanded.
            for (Job job : jobs) {
                if (job.isComplete()) {
                    myList.expandGroup(groupPosition);
                }
                groupPosition++;
            }
            // Group clicks go to collapseIfEmpty; returning true consumes the click, so the list
            // does not toggle that group.
            myList.setOnGroupClickListener((parentList, v, clickedGroupId, id) -> onGroupClick(jobs, parentList, v, clickedGroupId, id));
        } else if ((items != null) && !items.isEmpty()) {
            int count = items.size();
            myList = new FullHeightExpandableListView(activity, context, count);

            if (activity instanceof AdapterView.OnItemLongClickListener) {
                myList.setOnItemLongClickListener(activity);
            }

            boolean isLastPlace = (groupId == places.size() - 1);
            final ScreenParams screenParams = new ScreenParams(context, items, true, isLastPlace,
                    activity, false);
            // The product adapter gets the place id as a String.
            myList.setAdapter(new ProductLandingExpandableAdapter(screenParams, planningManager, String.valueOf(((PlaceItem) places.get(groupId)).getItemId()), dataProvider,
                    activeStore));
            myList.setSelector(R.drawable.planning_up_list_view_selector);
            myList.setGroupIndicator(null);
        } else {
            // This branch is reached only when getChildrenCount returns 0, so the list does not
            // normally ask for this child.
            myList = null;
        }

        return myList;
    }

    public final void applyGroupLayout() {
        createLayoutParams();
    }

    public final void createLayoutParams() {
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lParams.leftMargin = 20;
        lParams.addRule(RelativeLayout.CENTER_VERTICAL);

    }

    public final boolean onGroupClick(List jobs, ExpandableListView parent, View v, int groupPosition, long id) {
        return collapseIfEmpty(jobs, groupPosition, parent);
    }

    // A job without items has nothing to show, so its group stays collapsed
    public final boolean collapseIfEmpty(List jobs, int groupPosition, ExpandableListView parent) {
        if (jobs != null && !jobs.isEmpty()) {
            // Indexes jobs by the nested group position, so the jobs list must be in the same
            // order as the nested adapter's groups.
            List products = ((Job) jobs.get(groupPosition)).getItems();
            if (products == null || products.isEmpty()) {
                parent.collapseGroup(groupPosition);
                return true;
            }
        }
        return false;
    }

    public final int countChildren(List jobs) {
        int sum = 0;
        for (Job i : (List<Job>) jobs) {
            // A job with a null item list counts as 0. For example, item lists of size 2, null and
            // 4 give 6.
            sum += i.getItems() != null ? i.getItems().size() : 0;
        }
        return sum;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Keeps the PlaceItem's expanded flag in step with the list; onGroupExpanded sets it to
        // true the same way.
        super.onGroupCollapsed(groupPosition);
        ((PlaceItem) places.get(groupPosition)).setExpanded(false);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        ((PlaceItem) places.get(groupPosition)).setExpanded(true);
    }
}
