/*
 * Shows jobs as group rows, each with at most one child that holds a nested
 * FullHeightExpandableListView listing that job's items through a PlanningGroupAdapter. A group
 * row shows the job's name and comment, a position badge and divider chosen by bindGroupIcons, and
 * three icons whose visibility comes from PlanningConfigDal lookups for the job. Positions serve
 * as ids and index straight into the shared jobs list. Expanding or collapsing a group writes the
 * job's complete flag, so that state is kept on the Job objects rather than the views.
 */
package app.planning.list;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.ViewUtils;

import java.util.List;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.pallet.Job;
import app.planning3.PlanningConfig;
import app.planning3.PlanningConfigDal;
import app.widgets.FullHeightExpandableListView;

public final class JobLevelAdapter extends BaseExpandableListAdapter {

    /**
     * Elements are cast to Job wherever they are read. No copy is taken, so group positions always
     * index into the caller's list.
     */
    public final List jobs;
    public final PlanningListCallback displaySettings;
    public final Context context;
    public final Activity activity;
    public final AdapterView.OnItemLongClickListener longClickListener;
    /**
     * Chooses the divider drawable in bindGroupIcons and is also handed to every nested
     * PlanningGroupAdapter.
     */
    public final boolean showDivider;

    /**
     * Creates a new instance of this adapter.
     *
     * @param activity The parent activity (owner).
     * @param aContext  Context to obtain resources from.
     * @param aGroups The list of jobs.
     * @param outsideGroupToggle Whether the divider is shown in its selected state.
     * @param longClickListener Listener for long clicks in the product lists.
     * @param displaySettings Supplies the theme color and display mode.
     */
    public JobLevelAdapter(Activity activity, Context aContext, List aGroups,
                           boolean outsideGroupToggle, AdapterView.OnItemLongClickListener longClickListener, PlanningListCallback displaySettings) {
        super();
        this.activity = activity;
        context = aContext;
        jobs = aGroups ;
        this.showDivider = outsideGroupToggle;
        this.longClickListener = longClickListener;
        this.displaySettings = displaySettings;
    }

    /**
     * Picks the badge by position: a single job gets ranking, and with three jobs positions 0, 1
     * and 2 get ranking_top, ranking_mid and ranking_bottom. A null jobs list leaves the badge
     * untouched. The divider then gets either the selected drawable or the themed null drawable.
     */
    public final void bindGroupIcons(int groupPosition, View groupView) {
        ImageView endIcon = (ImageView)groupView.findViewById(R.id.badge);
        if(jobs != null) {
            int iconId = R.drawable.ranking;
            if (jobs.size() > 1) {
                iconId = R.drawable.ranking_mid;

                if (groupPosition == 0) {
                    iconId = R.drawable.ranking_top;
                } else if (groupPosition == (jobs.size() - 1)) {
                    iconId = R.drawable.ranking_bottom;
                }
            }

            ViewUtils.setLayeredBackground(context, endIcon, iconId, displaySettings.getThemeColor());
        }

        ImageView divider = (ImageView)groupView.findViewById(R.id.divider);
        if(showDivider)
        {
            // The selected drawable is set without the theme color and visibility is not changed,
            // so a recycled row keeps whatever visibility it had.
            divider.setBackground(ContextCompat.getDrawable(context, R.drawable.divider_selected));
            divider.invalidate();
        }
        else
        {
            divider.setVisibility(View.VISIBLE);
            ViewUtils.setLayeredBackground(context, divider, R.drawable.divider_null, displaySettings.getThemeColor());
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the boxed position, not an item; callers that want data read the view's item tag
        // instead.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns null for a job with no items. getChildrenCount reports 0 children in that case.
     * convertView is ignored, so every call builds a new nested list sized to the job's item
     * count.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View layoutView = null;

        if (((Job)jobs.get(groupPosition)).getItems() == null || ((Job)jobs.get(groupPosition)).getItems().isEmpty())
            return  layoutView;

        FullHeightExpandableListView productList = new FullHeightExpandableListView(activity, context, ((Job)jobs.get(groupPosition)).getItems().size());
        productList.setOnItemLongClickListener(longClickListener);
        boolean lastItemInList = false;
        // Only the last job passes true, and the flag is forwarded to its PlanningGroupAdapter.
        if(groupPosition == (jobs.size() - 1))
            lastItemInList = true;

        final List products = ((Job)jobs.get(groupPosition)).getItems();
        // Writes the whole item list through toString each time a child is bound.
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "JobsLevelAdapter -  Products List - " + products.toString());
        PlanningGroupAdapter productAdapter = new PlanningGroupAdapter(context,
                products, lastItemInList, this.showDivider, true, displaySettings);
        productList.setAdapter(productAdapter);
        productList.setDivider(ContextCompat.getDrawable(context, R.drawable.spacer_1));
        productList.setChildDivider(ContextCompat.getDrawable(context, R.drawable.spacer_1));
        productList.setSelector(R.drawable.list_item_background);
        productList.setGroupIndicator(null);

        layoutView = productList;

        return layoutView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per job with items: the whole item list is shown inside that one nested list,
        // so the count is never more than 1.
        if (((Job)jobs.get(groupPosition)).getItems() == null || ((Job)jobs.get(groupPosition)).getItems().isEmpty())
            return  0;

        else
            return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount()
    {
        // No null check here, unlike bindGroupIcons, so jobs must be non-null once the list asks
        // for groups.
        return jobs.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent)
    {
        View groupView = null;

        if (convertView != null) {
            groupView = convertView;
        }
        else {
            // Inflated against parent for layout params but not attached, as the list view
            // attaches it.
            groupView = LayoutInflater.from(context).
                    inflate(R.layout.listview_item_job_with_palette,
                            parent, false);
        }

        // Stores the Job under the item key so handlers can recover it from the row view.
        groupView.setTag(R.attr.item_object_tag, jobs.get(groupPosition));

        TextView jobTitle = (TextView) groupView.findViewById(R.id.job_title);
        TextView jobText = (TextView) groupView.findViewById(R.id.job_text);
        Job currentJob = (Job) jobs.get(groupPosition);

        jobTitle.setText(currentJob.getName());
        jobTitle.setTextColor(displaySettings.getThemeColor());

        // When isCompact is true the comment shows in full; otherwise it is cut to two lines with
        // an ellipsis.
        if(displaySettings.isCompact()) {
            jobText.setMaxLines(Integer.MAX_VALUE);
            jobText.setEllipsize(null);
        }
        else
        {
            jobText.setMaxLines(2);
            jobText.setEllipsize(TextUtils.TruncateAt.END);
        }

        // The comment is passed through stripPacket207 first, and an empty result hides the text
        // view so it takes no space.
        jobText.setText(DeviceUtils.stripPacket207(currentJob.getComment()));
        if(jobText.getText().length() == 0)
            jobText.setVisibility(View.GONE);
        else
            jobText.setVisibility(View.VISIBLE);

        bindGroupIcons(groupPosition, groupView);

        PlanningConfig lPlanningConfig = PlanningConfigDal.getInstance();
        // Flags come from the config values under key "202" for this job id at JOB level. Each
        // icon is themed before its visibility is set, so a hidden icon is still styled when it
        // later shows.
        FeatureFlags lFeatureToggles = DeviceUtils.parseConfigValues(lPlanningConfig.getValues("202", currentJob.getId(), PlanningLevel.JOB));
        ImageView lAutomationView = groupView.findViewById(R.id.automation_icon);
        ViewUtils.setLayeredBackground(context, lAutomationView, R.drawable.automation_icon, displaySettings.getThemeColor());
        RelativeLayout linearLayoutParams = (RelativeLayout) groupView.findViewById(R.id.automation_layout);
        ImageView mUAWView = groupView.findViewById(R.id.uaw_icon);
        ViewUtils.setLayeredBackground(context, mUAWView, R.drawable.uaw_icon, displaySettings.getThemeColor());
        RelativeLayout linearLayoutParams2 = (RelativeLayout) groupView.findViewById(R.id.uaw_layout);
        ImageView mThirdPartyView = groupView.findViewById(R.id.thirdParty_icon);
        ViewUtils.setLayeredBackground(context, mThirdPartyView, R.drawable.thirdparty, displaySettings.getThemeColor());
        // The automation icon and its container show or hide together.
        if (lFeatureToggles.getVisible()) {
            lAutomationView.setVisibility(View.VISIBLE);
            linearLayoutParams.setVisibility(View.VISIBLE);
        }
        else {
            lAutomationView.setVisibility(View.GONE);
            linearLayoutParams.setVisibility(View.GONE);
        }

        // The UAW icon shows when either getSelected or getEnabled is true.
        if (lFeatureToggles.getSelected() || lFeatureToggles.getEnabled()) {
            mUAWView.setVisibility(View.VISIBLE);
            linearLayoutParams2.setVisibility(View.VISIBLE);
        }
        else {
            mUAWView.setVisibility(View.GONE);
            linearLayoutParams2.setVisibility(View.GONE);
        }

        // The third-party icon shows when the job's "thirdParty" array has items. Only the icon is
        // toggled; no container is looked up for it.
        if (DeviceUtils.hasItems(lPlanningConfig.getJsonArray("thirdParty", ((Job) jobs.get(groupPosition)).getId(), PlanningLevel.JOB)))
            mThirdPartyView.setVisibility(View.VISIBLE);
        else
            mThirdPartyView.setVisibility(View.GONE);

        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever jobs are added, removed or reordered.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Collapsing marks the job not complete; expanding marks it complete.
        super.onGroupCollapsed(groupPosition);
        ((Job) jobs.get(groupPosition)).setComplete(false);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        ((Job) jobs.get(groupPosition)).setComplete(true);
    }
}
