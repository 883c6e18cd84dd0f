/*
 * Binds a place's jobs to an expandable list. Each job is a group row showing its name, its
 * comment, tree-connector images and phone, web and third-party icons. A job that has products
 * gets one child, which is a nested CustomExpandableListview driven by ProductLevelAdapter. The
 * callback supplies the theme color and the comment mode, and it is passed on to the nested
 * product adapters. Link and third-party visibility are read from PlanningConfigDAL for the job on
 * every bind. Expanding or collapsing a group is mirrored onto the JobItem's expanded flag.
 */
package com.galdavik.txflexapp.planning.views.adapters;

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

import androidx.core.content.ContextCompat;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.core.ui.CustomExpandableListview;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

import org.json.JSONArray;

/**
 * The class representing the adapter for the job level of a place having actions.
 */
final public class JobsLevelAdapter extends BaseExpandableListAdapter {
    private final PlanningAdapterCallback callback;
    /**
     * Groups are addressed by their index in this list, and the same index is used as the group id
     * and the group object.
     */
    private final List<JobItem> jobList;
    private final Activity activity;
    private final Context context;
    /**
     * Decides whether the place connector draws a line or nothing, and is also passed on to every
     * nested product adapter.
     */
    private final boolean isLastPlace;
    /**
     * Not used on the group rows; it is attached to each nested product list built in
     * getChildView.
     */
    private final AdapterView.OnItemLongClickListener onItemLongClickListener;
    /**
     * Overwritten on every getGroupView call, so it holds the third-party settings of the row
     * bound most recently.
     */
    private JSONArray thirdPartyConfig;

    /**
     * Constructor of the adapter class.
     * A job has a name and can also contain a list of products.
     *
     * @param activity              the activity in which a job list is shown
     * @param context               the context
     * @param jobList               the job list of a place
     * @param isLastPlace           is the place the last place
     * @param callback              adapter callback delivering specific UI properties
     */
    public JobsLevelAdapter(Activity activity, Context context, List<JobItem> jobList, boolean isLastPlace,
            AdapterView.OnItemLongClickListener onItemLongClickListener, PlanningAdapterCallback callback) {
        this.activity = activity;
        this.context = context;
        this.jobList = jobList;
        this.isLastPlace = isLastPlace;
        this.onItemLongClickListener = onItemLongClickListener;
        this.callback = callback;
    }

    /**
     * Ignores convertView and builds a fresh nested list on each call. It returns null when the
     * job has no products, which matches getChildrenCount reporting 0 children in that case.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                                 View convertView, ViewGroup parent) {
        CustomExpandableListview viewChildList = null;
        List<ProductItem> productList = jobList.get(groupPosition).getProductList();
        if (productList != null && !productList.isEmpty()) {
            // The product count is handed to the nested list view along with the activity and
            // context.
            viewChildList = new CustomExpandableListview(activity, context, productList.size());
            viewChildList.setOnItemLongClickListener(onItemLongClickListener);

            // With 3 jobs, only groupPosition 2 gives true, which lets the product adapter end its
            // tree lines under the last job.
            boolean isLastGroup = groupPosition == (jobList.size() - 1);
            ProductLevelAdapter productLevelAdapter = new ProductLevelAdapter(context, productList, isLastGroup, isLastPlace, true, callback);
            viewChildList.setAdapter(productLevelAdapter);

            viewChildList.setDivider(ContextCompat.getDrawable(context, R.drawable.dividerline));
            viewChildList.setChildDivider(ContextCompat.getDrawable(context, R.drawable.dividerline));
            viewChildList.setSelector(R.drawable.selector);
            viewChildList.setGroupIndicator(null);
        }

        return viewChildList;
    }

    /**
     * Keeps the JobItem's expanded flag in step with what the list view shows; the collapse
     * handler below clears it again.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        JobItem item = jobList.get(groupPosition);
        item.setExpanded(true);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        JobItem item = jobList.get(groupPosition);
        item.setExpanded(false);
    }

    /**
     * Returns the most recent color held by the ColorController singleton.
     */
    public int getColor() {
        return ColorController.getInstance().getLastColor();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns at most 1 no matter how many products a job has, because all products render inside
     * the single nested child list; 5 products give 1, and a null or empty list gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int counter = 0;
        List<ProductItem> productList = jobList.get(groupPosition).getProductList();
        if (productList != null && !productList.isEmpty()) {
            counter = 1;
        }
        return counter;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the boxed position itself, not a model object.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return jobList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * Reuses a recycled row when one is given; every view in the row is rebound below because a
     * recycled row may still carry another job's state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_planning_overview_job_item, parent, false);
        }

        // Stores the JobItem on the row under R.attr.object so code holding the row view can read
        // back the job it shows.
        convertView.setTag(R.attr.object, jobList.get(groupPosition));

        TextView jobDisplay = convertView.findViewById(R.id.job_name);
        TextView jobComment = convertView.findViewById(R.id.job_comment);

        JobItem jobItem = jobList.get(groupPosition);

        jobDisplay.setText(jobItem.getJobName());

        jobDisplay.setTextColor(callback.getThemeColorCompat());

        // Expanded mode shows the whole comment with no ellipsis. Otherwise the comment is cut to
        // two lines ending in an ellipsis. Both branches set both properties so a recycled row
        // does not keep the other mode.
        if (callback.areCommentsExpanded()) {
            jobComment.setMaxLines(Integer.MAX_VALUE);
            jobComment.setEllipsize(null);
        } else {
            jobComment.setMaxLines(2);
            jobComment.setEllipsize(TextUtils.TruncateAt.END);
        }

        jobComment.setText(jobItem.getComment());

        // An empty or null comment hides the view entirely so it takes no vertical space.
        if (jobComment.getText().length() == 0) {
            jobComment.setVisibility(View.GONE);
        } else {
            jobComment.setVisibility(View.VISIBLE);
        }

        formTreeViewHierarchy(groupPosition, convertView);

        // The key is turned into a string and looked up for this job at JOB level; the returned
        // configuration is reduced to LinkVisibility flags.
        int PREF_EXT_CONF = 202;

        LinkVisibility links = Utility.getLinksVisibility(PlanningConfigDAL.getInstance()
                .getConfiguration(String.valueOf(PREF_EXT_CONF), jobItem.getJobId(), PlanningLevel.JOB));

        final ImageView imgPhone = convertView.findViewById(R.id.job_telephone);
        // Each icon is tinted with the theme color before its visibility is decided, so a hidden
        // icon is still ready if a later bind shows it.
        UIUtils.layerViewColor(context, imgPhone, R.drawable.planning_property_phone_call_small, callback.getThemeColorCompat());

        RelativeLayout imgMarginPhone = convertView.findViewById(R.id.margintelephone);


        final ImageView imgWeb = convertView.findViewById(R.id.job_browser);
        UIUtils.layerViewColor(context, imgWeb, R.drawable.planning_property_url_browser_small, callback.getThemeColorCompat());
        RelativeLayout imgMarginWeb = convertView.findViewById(R.id.marginbrowser);

        final ImageView imgThirdParty = convertView.findViewById(R.id.job_share);
        UIUtils.layerViewColor(context, imgThirdParty, R.drawable.planning_property_share_small, callback.getThemeColorCompat());

        // The icon and its margin container are toggled together so a hidden icon leaves no gap in
        // the row.
        if (links.isShowPhone()) {
            imgPhone.setVisibility(View.VISIBLE);
            imgMarginPhone.setVisibility(View.VISIBLE);
        } else {
            imgPhone.setVisibility(View.GONE);
            imgMarginPhone.setVisibility(View.GONE);
        }

        // One browser icon serves both kinds of link, so it shows when either web or download
        // links are enabled.
        if (links.isShowWeb() || links.isShowDownl()) {
            imgWeb.setVisibility(View.VISIBLE);
            imgMarginWeb.setVisibility(View.VISIBLE);
        } else {
            imgWeb.setVisibility(View.GONE);
            imgMarginWeb.setVisibility(View.GONE);
        }

        // Third-party settings are fetched again for each bound job, under the "thirdParty" key at
        // JOB level.
        thirdPartyConfig = PlanningConfigDAL.getInstance()
                .getThirdPartyModulesSettings("thirdParty", jobList.get(groupPosition).getJobId(), PlanningLevel.JOB);

        if (Utility.isShowTPModule(thirdPartyConfig)) {
            imgThirdParty.setVisibility(View.VISIBLE);
        } else {
            imgThirdParty.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Chooses the bullet drawable by position. With 3 jobs, index 0 gets treeview_first, index 1
     * gets treeview_middle and index 2 gets treeview_last. A single job gets treeview_single.
     * Every drawable is tinted with the theme color.
     */
    private void formTreeViewHierarchy(int groupPosition, View view) {

        ImageView image = view.findViewById(R.id.jobCircleImage);

        if (jobList != null) {
            if (jobList.size() > 1) {
                if (groupPosition == 0) {
                    UIUtils.layerViewColor(context, image, R.drawable.treeview_first, callback.getThemeColorCompat());
                } else if (groupPosition == (jobList.size() - 1)) {
                    UIUtils.layerViewColor(context, image, R.drawable.treeview_last, callback.getThemeColorCompat());
                } else {
                    UIUtils.layerViewColor(context, image, R.drawable.treeview_middle, callback.getThemeColorCompat());
                }
            } else {
                UIUtils.layerViewColor(context, image, R.drawable.treeview_single, callback.getThemeColorCompat());
            }

        }

        ImageView tem = view.findViewById(R.id.placeConnector);
        // For the last place the connector's background is replaced by treeview_none and redrawn;
        // any other place gets a visible, tinted vertical line.
        if (isLastPlace) {
            tem.setBackground(ContextCompat.getDrawable(context, R.drawable.treeview_none));
            tem.invalidate();
        } else {
            tem.setVisibility(View.VISIBLE);
            UIUtils.layerViewColor(context, tem, R.drawable.treeview_line, callback.getThemeColorCompat());
        }
    }
}
