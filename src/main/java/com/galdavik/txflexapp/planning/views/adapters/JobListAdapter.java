/*
 * Drives an expandable list where each group is a job and each child is one of that job's
 * products. Group and child rows show the name in the activity's theme color and a comment that is
 * hidden when empty and shows at most 2 lines unless the activity reports comments as expanded.
 * Rows also show phone, web and share icons according to per-item configuration. Each child row
 * adds a scan status icon and a tree connector image based on its position in the job. Scan info
 * for children is fetched from the scan controller on demand and cached by position.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class JobListAdapter extends BaseExpandableListAdapter {

    private JobListScreen activity;
    private IScanController controller;
    private List<JobItem> jobList;
    /**
     * Records the expanded flag each group had when last drawn, exposed through getExpandList.
     */
    private HashMap<Integer, Boolean> expandList;
    /**
     * Cache of scan info keyed by "group_child" position strings, such as "2_0" for the first
     * product of the third job.
     */
    private Hashtable<String, ProductScanInfo> childMap;

    public JobListAdapter(JobListScreen activity, List<JobItem> jobList, IScanController controller) {
        super();
        this.activity = activity;
        this.jobList = jobList;
        this.controller = controller;
        expandList = new HashMap<>();
        childMap = new Hashtable<>();
    }

    /**
     * Returns the child index rather than the product. The product itself is attached to the row
     * as a tag.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        List<ProductItem> productItemList = jobList.get(groupPosition).getProductList();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) LayoutInflater.from(activity);
            convertView = infalInflater.inflate(R.layout.row_planning_overview_product_item, parent, false);
        }

        ProductItem productItem = productItemList.get(childPosition);
        // Stores the group index on the product so that code reading the row's tag can find the
        // owning job.
        productItem.setGroupPosition(groupPosition);
        convertView.setTag(R.attr.object, productItem);

        // On a cache miss, scan info for the whole product list of the job is requested. The entry
        // at the same index is assumed to belong to this child, so the controller's result must
        // keep the input order.
        ProductScanInfo productScanInfoNew = childMap.get(groupPosition + "_" + childPosition);
        if (productScanInfoNew == null) {
            Log.e("Culprit : ", "null for " + groupPosition + "" + childPosition);
            List<ProductScanInfo> productScanInfoArrayList = controller.getProductScanInfo(productItemList, true);
            productScanInfoNew = productScanInfoArrayList.get(childPosition);
            if (productScanInfoNew != null) {
                // Only non-null results are cached, so a null entry is requested again the next
                // time the row is drawn.
                childMap.put(groupPosition + "_" + childPosition, productScanInfoNew);
            } else {
                Log.e("Culprit : ", "null form database");
            }
        } else {
            Log.e("Culprit : ", "Data found for " + groupPosition + "" + childPosition);
        }
        TextView productName = convertView
                .findViewById(R.id.product_name);
        TextView productComment = convertView
                .findViewById(R.id.product_comment);
        ImageView statusImage = convertView.findViewById(R.id.product_scan_status);
        statusImage.setVisibility(View.VISIBLE);
        // Expanded mode removes both the line limit and the ellipsis. Collapsed mode cuts the
        // comment at 2 lines with a trailing ellipsis.
        if (activity.isCommentExpanded()) {
            productComment.setMaxLines(Integer.MAX_VALUE);
            productComment.setEllipsize(null);
        } else {
            productComment.setEllipsize(TextUtils.TruncateAt.END);
            productComment.setMaxLines(2);
        }
        productName.setText(productItem.getProductName());
        productName.setTextColor(activity.getThemeColorCompat());
        productComment.setText(productItem.getComment());
        // An empty comment is hidden with GONE so it takes no space in the row.
        if (productComment.getText().length() == 0) {
            productComment.setVisibility(View.GONE);
        } else {
            productComment.setVisibility(View.VISIBLE);
        }

        // With no scan info the row falls back to the unscanned icon. Otherwise the icon shows
        // whether the product was scanned, or scanned and created by the app.
        if (productScanInfoNew != null) {
            if (productScanInfoNew.getScanCount() > 0) {
                if (Utility.isFlexCreatedPlanningItem(productScanInfoNew.getProductInfo().getPlanningId())) {
                    activity.layerView(statusImage, R.drawable.barcode_small_added);
                } else {
                    activity.layerView(statusImage, R.drawable.barcode_small_scanned);
                }
            } else {
                activity.layerView(statusImage, R.drawable.barcode_small_unscanned);
            }
        } else {
            activity.layerView(statusImage, R.drawable.barcode_small_unscanned);
        }

        formTreeViewHierarchy(childPosition, groupPosition, convertView);

        // Configuration "202" for the product decides which link icons show. The web icon appears
        // when either web or download links are enabled.
        LinkVisibility linksVisibility = Utility.getLinksVisibility(PlanningConfigDAL.getInstance()
                .getConfiguration("202", productItem.getProductId(), PlanningLevel.PRODUCT));
        ImageView telephone = convertView.findViewById(R.id.product_telephone);
        activity.layerView(telephone, R.drawable.planning_property_phone_call_small);
        ImageView weblink = convertView.findViewById(R.id.product_browser);
        activity.layerView(weblink, R.drawable.planning_property_url_browser_small);
        ImageView share = convertView.findViewById(R.id.product_share);
        activity.layerView(share, R.drawable.planning_property_share_small);

        if (linksVisibility.isShowPhone()) {
            telephone.setVisibility(View.VISIBLE);
        } else {
            telephone.setVisibility(View.GONE);
        }
        if (linksVisibility.isShowWeb() || linksVisibility.isShowDownl()) {
            weblink.setVisibility(View.VISIBLE);
        } else {
            weblink.setVisibility(View.GONE);
        }

        // The share icon follows the product's third-party module setting.
        if (Utility.isShowTPModule(PlanningConfigDAL.getInstance()
                .getThirdPartyModulesSettings("thirdParty", productItem.getProductId(), PlanningLevel.PRODUCT))) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Picks the tree image from the child's place in the job's product list. A single product uses
     * the single image. With three products, positions 0, 1 and 2 get first, middle and last. Both
     * connector images are hidden in every case.
     */
    private void formTreeViewHierarchy(int childPosition, int groupPosition,
                                       View v) {
        ImageView connector = v.findViewById(R.id.placeConnectorOfpro);
        ImageView jobConnector = v
                .findViewById(R.id.jobConnector);
        ImageView productListImage = v
                .findViewById(R.id.productCircleImage);

        if (jobList.get(groupPosition).getProductList().size() > 1) {
            if (childPosition == 0) {
                activity.layerView(productListImage, R.drawable.treeview_first);
            } else if (childPosition == jobList.get(groupPosition).getProductList().size() - 1) {
                activity.layerView(productListImage, R.drawable.treeview_last);
            } else {
                activity.layerView(productListImage, R.drawable.treeview_middle);
            }
        } else {
            activity.layerView(productListImage, R.drawable.treeview_single);
        }

        jobConnector.setVisibility(View.GONE);
        connector.setVisibility(View.GONE);
    }

    /**
     * A job with no product list has zero children.
     */
    public int getChildrenCount(int groupPosition) {
        return jobList.get(groupPosition).getProductList() != null ? jobList.get(
                groupPosition).getProductList().size() : 0;
    }

    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    public int getGroupCount() {
        return jobList == null || jobList.isEmpty() ? 0 : jobList.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public Map<Integer, Boolean> getExpandList() {
        return expandList;
    }

    /**
     * The options button is tagged with the group index and uses the activity as its click
     * listener, so the activity can tell which job was tapped.
     */
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_job_item, null);
        }
        convertView.setTag(R.attr.object, jobList.get(groupPosition));
        // Refreshed on each draw, so the map reflects the state from the latest group rendering.
        expandList.put(groupPosition, isExpanded);
        TextView jobTitle = convertView
                .findViewById(R.id.job_list_title);
        jobTitle.setText(jobList.get(groupPosition).getJobName());
        jobTitle.setTextColor(activity.getThemeColorCompat());
        TextView jobComment = convertView
                .findViewById(R.id.job_list_comment);
        ImageButton optionsButton = convertView
                .findViewById(R.id.job_button);
        UIUtils.setButtonColor(optionsButton, activity.getColor());
        UIUtils.addRelativeClickArea(optionsButton, 5, 5, 30, 10);
        optionsButton.setTag(groupPosition);
        optionsButton.setOnClickListener(activity);
        if (activity.isCommentExpanded()) {
            jobComment.setMaxLines(Integer.MAX_VALUE);
            jobComment.setEllipsize(null);
        } else {
            jobComment.setEllipsize(TextUtils.TruncateAt.END);
            jobComment.setMaxLines(2);
        }
        jobComment.setText(jobList.get(groupPosition).getComment());
        if (jobComment.getText().length() == 0) {
            jobComment.setVisibility(View.GONE);
        } else {
            jobComment.setVisibility(View.VISIBLE);
        }

        // Same link and share visibility rules as for products, but the lookups use the job id at
        // JOB level.
        LinkVisibility linksVisibility = Utility.getLinksVisibility(PlanningConfigDAL.getInstance()
                .getConfiguration("202", jobList.get(groupPosition).getJobId(), PlanningLevel.JOB));
        ImageView telephone = convertView.findViewById(R.id.job_telephone);
        activity.layerView(telephone, R.drawable.planning_property_phone_call_small);
        ImageView weblink = convertView.findViewById(R.id.job_browser);
        activity.layerView(weblink, R.drawable.planning_property_url_browser_small);
        ImageView share = convertView.findViewById(R.id.job_share);
        activity.layerView(share, R.drawable.planning_property_share_small);

        if (linksVisibility.isShowPhone()) {
            telephone.setVisibility(View.VISIBLE);
        } else {
            telephone.setVisibility(View.GONE);
        }
        if (linksVisibility.isShowWeb() || linksVisibility.isShowDownl()) {
            weblink.setVisibility(View.VISIBLE);
        } else {
            weblink.setVisibility(View.GONE);
        }

        if (Utility.isShowTPModule(PlanningConfigDAL.getInstance()
                .getThirdPartyModulesSettings("thirdParty", jobList.get(groupPosition).getJobId(), PlanningLevel.JOB))) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
        }

        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
