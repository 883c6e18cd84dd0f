/*
 * Shows jobs on the signature summary, where each job's single child is a nested
 * FullHeightExpandableListView backed by a ProductLandingExpandableAdapter. Binding a group builds
 * a PlanningEntry for the job, gives it the stored "ActionId" as count and a timestamp kept in
 * BusySelectionTimeStore, and asks the repository for anomaly, pallet, picture and extra-info
 * routes. Titles of routes that have data are collected into featureNames and stored per position
 * in childNames, and they also switch on the matching icons. A row tap reads that list back,
 * opening the one feature directly or a Popup listing several. The fields used for this are
 * inherited and overwritten on every group bind.
 */
package app.planning.list;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.utility.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import app.codes.CheckType;
import app.controller.FilterEngine;
import app.controller.RouteProvider;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.pallet.Job;
import app.pallet.PlanningEntry;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import app.widgets.FullHeightExpandableListView;

public class SignatureJobAdapter extends BaseJobListAdapter {

    /**
     * Tag passed with each LogUtility call made here.
     */
    public static final String logTag = "h";
    /**
     * Forwarded to the products' ScreenParams and used in bindGroupIcons to pick the divider
     * drawable.
     */
    public boolean showDivider;

    public SignatureJobAdapter(Context parent, List planningItemList, boolean showDividier, SignatureSummary activity, RouteProvider routeProvider, FilterEngine configurationRepository, PlanningRepository planningServiceRepository) {
        super(parent, planningItemList, activity, routeProvider, configurationRepository, planningServiceRepository);
        this.showDivider = showDividier;
    }

    /**
     * Returns null when the job has no items. Otherwise every call builds a new nested list whose
     * adapter gets the job's parent id as a string plus the inherited repository, syncHelper and
     * dataStore.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View layoutView = null;

        if (((Job) groups.get(groupPosition)).getItems() == null || ((Job) groups.get(groupPosition)).getItems().isEmpty())
            return layoutView;

        FullHeightExpandableListView productList =
                new FullHeightExpandableListView(
                        activity, context,
                        ((Job) groups.get(groupPosition)).getItems().size()
                );
        boolean lastItemInList = false;
        // True only for the last job, and passed on through ScreenParams.
        if (groupPosition == (groups.size() - 1))
            lastItemInList = true;

        final List products = ((Job) groups.get(groupPosition)).getItems();

        ScreenParams productParams = new ScreenParams(context, products, lastItemInList, showDivider, activity, true);

        ProductLandingExpandableAdapter productAdapter = new
                ProductLandingExpandableAdapter(
                productParams,
                repository,
                String.valueOf(((Job) groups.get(groupPosition)).getParentId()),
                syncHelper, dataStore);
        productList.setAdapter(productAdapter);
        // Unlike the plain job list, the nested list here has no group or child dividers.
        productList.setDivider(null);
        productList.setChildDivider(null);
        productList.setSelector(R.drawable.list_item_background);
        productList.setGroupIndicator(null);
        // Long clicks on products are delivered to the activity.
        productList.setOnItemLongClickListener(activity);

        layoutView = productList;

        return layoutView;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent)
    {
        View groupView = null;
        GroupViewHolder groupViewHolder = null;

        // A recycled row already carries the holder from when it was inflated, so only the item
        // tag is refreshed here.
        if (convertView != null) {
            groupView = convertView;
            groupView.setTag(R.attr.item_object_tag, groups.get(groupPosition));
        }
        else {
            groupView = LayoutInflater.from(context).
                    inflate(R.layout.listview_item_job_productsignature,
                            parent, false);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.badgeIcon = (ImageView) groupView.findViewById(R.id.badge);
            groupViewHolder.statusIcon = (ImageView) groupView.findViewById(R.id.divider);
            groupViewHolder.rowLayout = (RelativeLayout) groupView.findViewById(R.id.job_list_item);
            groupViewHolder.extraRowLayout = (RelativeLayout) groupView.findViewById(R.id.icons_layout);
            groupViewHolder.titleText = (TextView) groupView.findViewById(R.id.job_title);
            groupViewHolder.subtitleText = (TextView) groupView.findViewById(R.id.job_text);
            groupViewHolder.extraInfoIcon = (ImageView) groupView.findViewById(R.id.extra_info_icon);
            groupViewHolder.palletIcon = (ImageView) groupView.findViewById(R.id.pallet_info_icon);
            groupViewHolder.pictureIcon = (ImageView) groupView.findViewById(R.id.picture_info_icon);
            groupViewHolder.anomalyIcon = (ImageView) groupView.findViewById(R.id.anomaly_icon);

            groupView.setTag(groupViewHolder);
            groupView.setTag(R.attr.item_object_tag, groups.get(groupPosition));

        }

        // The untagged view tag holds the holder. The item keyed tag is stored separately and
        // does not replace it.
        groupViewHolder = (GroupViewHolder) groupView.getTag();

        Job currentJob = (Job) groups.get(groupPosition);
        PlanningEntry planningEntry = new PlanningEntry(currentJob);

        // Stored as text with "0" as the default; a value that is not an integer makes parseInt
        // throw, and nothing here catches it.
        String actionId = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ActionId", "0");
        int ActionId = Integer.parseInt(actionId);

        // The action id is used as the entry's duration count, and together with the item id it
        // keys the timestamp lookup below.
        planningEntry.getDuration().setCount(ActionId);

        // Reuse the stored timestamp of this planning item, or store the current time if none exists yet.
        long timestamp;
        // Any exception from the lookup counts as a missing entry. The first bind stores the
        // current time, and later binds for the same item and action get that same stamp back.
        try {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + planningEntry.getItemId() + ", actionId - " + ActionId);
            timestamp = BusySelectionTimeStore.getInstance().getTimeStampForId(planningEntry.getItemId(), ActionId);
        }
        catch(Exception ex)
        {
            LogUtility.log(logTag, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + planningEntry.getItemId() + ", actionId - " + ActionId);
            timestamp = BusySelectionTimeStore.getInstance().getCurrentTime();
            BusySelectionTimeStore.getInstance().putTimeStamp(planningEntry.getItemId(), ActionId, timestamp);
        }

        planningEntry.getDuration().setStamp(timestamp);

        // The four route results go into inherited fields that are replaced on every group bind,
        // so they describe only the most recently bound row.
        this.anomalyInfo = this.repository.findRoute(planningEntry, CheckType.ANOMALY);
        palletInfo = this.repository.findRoute(planningEntry, CheckType.PALLET);
        pictureInfo = this.repository.findRoute(planningEntry, CheckType.PICTURE);
        this.extraInfo = this.repository.findRoute(planningEntry, CheckType.EXTRA_INFO);

        // Must run before the three checks below: it replaces featureNames with a new list, and
        // the pallet, picture and extra-info titles are added to that new list.
        bindTimestampIcon(groupViewHolder);

        if(palletInfo.getDataCount() > 0) {
            groupViewHolder.palletIcon.setVisibility(View.VISIBLE);
            activity.styleViewWithTheme(groupViewHolder.palletIcon, R.drawable.pallet_info_icon);
            featureNames.add(palletInfo.getTitle());
        }
        else
            groupViewHolder.palletIcon.setVisibility(View.GONE);

        if(pictureInfo.getDataCount() > 0) {
            groupViewHolder.pictureIcon.setVisibility(View.VISIBLE);
            activity.styleViewWithTheme(groupViewHolder.pictureIcon, R.drawable.picture_info_icon);
            featureNames.add(pictureInfo.getTitle());
        }
        else
            groupViewHolder.pictureIcon.setVisibility(View.GONE);
        if(extraInfo.getDataCount() > 0) {
            groupViewHolder.extraInfoIcon.setVisibility(View.VISIBLE);
            activity.styleViewWithTheme(groupViewHolder.extraInfoIcon, R.drawable.extra_info_icon);
            featureNames.add(extraInfo.getTitle());
        }
        else
            groupViewHolder.extraInfoIcon.setVisibility(View.GONE);


        // Each position gets its own list, in anomaly, pallet, picture, extra-info order. A job
        // with pallet and picture data stores their two titles.
        childNames.put(groupPosition, featureNames);

        groupViewHolder.titleText.setText(currentJob.getName());
        groupViewHolder.titleText.setTextColor(activity.getThemeColor());

        // The comment is always cut to two lines here; there is no compact or expanded switch.
        groupViewHolder.subtitleText.setMaxLines(2);
        groupViewHolder.subtitleText.setEllipsize(TextUtils.TruncateAt.END);

        String comment = DeviceUtils.stripPacket207(currentJob.getComment());
        groupViewHolder.subtitleText.setText(comment);
        if(groupViewHolder.subtitleText.getText().length() == 0)
            groupViewHolder.subtitleText.setVisibility(View.GONE);
        else
            groupViewHolder.subtitleText.setVisibility(View.VISIBLE);

        // The listener captures this bind's position, so a recycled row is re-pointed on each
        // bind.
        groupViewHolder.rowLayout.setOnClickListener(v -> openSignatures(groupPosition, v));
        applyRowLayout();

        bindGroupIcons(groupPosition, groupViewHolder);

        return groupView;
    }

    /**
     * Same badge rule as the other job lists: one job gets ranking; otherwise first, last and
     * middle positions get top, bottom and mid. Divider handling follows showDivider, with the
     * theme applied by the activity.
     */
    public final void bindGroupIcons(int groupPosition, BaseJobListAdapter.GroupViewHolder groupViewHolder)
    {
        if(groups != null) {
            if (groups.size() > 1) {

                if (groupPosition == 0) {
                    activity.styleViewWithTheme(groupViewHolder.badgeIcon, R.drawable.ranking_top);
                } else if (groupPosition == (groups.size() - 1)) {
                    activity.styleViewWithTheme(groupViewHolder.badgeIcon, R.drawable.ranking_bottom);
                } else {
                    activity.styleViewWithTheme(groupViewHolder.badgeIcon, R.drawable.ranking_mid);
                }
            }
            else
                activity.styleViewWithTheme(groupViewHolder.badgeIcon, R.drawable.ranking);
        }

        if(showDivider)
        {
            groupViewHolder.statusIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.divider_selected));
            groupViewHolder.statusIcon.invalidate();
        }
        else
        {
            groupViewHolder.statusIcon.setVisibility(View.VISIBLE);
            activity.styleViewWithTheme(groupViewHolder.statusIcon, R.drawable.divider_null);
        }
    }

    /**
     * Starts a fresh featureNames list, then shows the anomaly icon and records its title when the
     * anomaly route has data.
     */
    public final void bindTimestampIcon(BaseJobListAdapter.GroupViewHolder groupViewHolder) {
        featureNames = new ArrayList<>();

        if(anomalyInfo.getDataCount() > 0) {
            groupViewHolder.anomalyIcon.setVisibility(View.VISIBLE);
            activity.styleViewWithTheme(groupViewHolder.anomalyIcon, R.drawable.anomaly_icon);
            featureNames.add(anomalyInfo.getTitle());
        } else {
            groupViewHolder.anomalyIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the titles stored when the row was bound. No titles does nothing. One title opens that
     * feature with the job's parent id, id and name. Two or more open a Popup list with request
     * code 1010.
     */
    public final void openSignatures(final int groupPosition, View v) {

        if(!childNames.get(groupPosition).isEmpty()) {
            if(childNames.get(groupPosition).size() == 1) {
                long parentId = ((Job) groups.get(groupPosition)).getParentId();
                long jobId = ((Job) groups.get(groupPosition)).getId();
                String jobName = ((Job) groups.get(groupPosition)).getName();

                openFeatureScreen(parentId, jobId, childNames.get(groupPosition).get(0), jobName);
            } else {
                Intent intent = new Intent(context, Popup.class);
                intent.putExtra("POPUP_TITLE", (((Job) groups.get(groupPosition)).getName()));
                intent.putExtra("POPUP_TEXT", context.getResources().getString(R.string.SIGNATURE));
                intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
                // putStringArrayListExtra takes an ArrayList, so each childNames value has to be
                // one.
                intent.putStringArrayListExtra("POPUP_LIST", childNames.get(groupPosition));
                // Ids are sent as strings, built by string concatenation.
                intent.putExtra("JobId", "" + ((Job) groups.get(groupPosition)).getId());
                intent.putExtra("placeId", "" + ((Job) groups.get(groupPosition)).getParentId());
                intent.putExtra("FeatureType", CheckType.SIGNATURE.toString());
                intent.putExtra("PLANNING_LEVEL", PlanningLevel.JOB.toString());
                activity.startActivityForResult(intent, 1010);
            }
        }
    }

}
