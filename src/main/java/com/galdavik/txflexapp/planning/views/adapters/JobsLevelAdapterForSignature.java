/*
 * Signature-summary version of the job level. Each row shows the job name, a comment clipped to
 * two lines, tree connectors, and up to four feature icons (anomaly, pallets, pictures, extra
 * info). An icon appears only when the feature controller reports data for that job. The titles of
 * the features that have data are stored per position in the shared mapFeatureType. Tapping the
 * row's right part either opens the one matching screen through openRelatedActivity or, when there
 * are several, opens a Popup list whose result returns to SignatureSummary. Products appear as one
 * nested child driven by ProductLevelAdapterForSignature.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.core.ui.CustomExpandableListview;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The class representing the adapter for the job level of a place having actions.
 *
 */
public class JobsLevelAdapterForSignature extends JobsLevelAdapterForSignatureBase {
    /**
     * Selects the connector drawable in formTreeViewHierarchy and is forwarded to the nested
     * product adapters.
     */
    private boolean isLastPlace;

    public JobsLevelAdapterForSignature(Context context,
                                        List<JobItem> jobList,
                                        boolean isLastPlace,
                                        SignatureSummary activity,
                                        IFeatureController featureController,
                                        IScanController scanController,
                                        IPlanningController planningController) {
        // Context, jobs, activity and controllers live in the base class, which the shared methods
        // and openRelatedActivity read.
        super(context,jobList,activity,featureController,scanController,planningController);
        this.isLastPlace = isLastPlace;
    }

    /**
     * Mirrors the plain job adapter: it builds one nested product list per job with no dividers.
     * Here the SignatureSummary activity itself handles long clicks, and the job's parent id is
     * passed as a string to the product adapter.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                                 View convertView, ViewGroup parent) {
        CustomExpandableListview viewChildList = null;
        List<ProductItem> productList = jobList.get(groupPosition).getProductList();
        if (productList != null && !productList.isEmpty()) {

            viewChildList = new CustomExpandableListview(activity, context, productList.size());

            // True only for the final index; with 4 jobs, groupPosition 3.
            boolean isLastGroup = groupPosition  == (jobList.size() - 1);
            ProductLevelAdapterForSignature productLevelAdapter =
                    new ProductLevelAdapterForSignature(context, productList, isLastGroup, isLastPlace,activity, true,featureController, String.valueOf(jobList.get(groupPosition).getParentId()), scanController, planningController);
            viewChildList.setAdapter(productLevelAdapter);

            viewChildList.setDivider(null);
            viewChildList.setChildDivider(null);
            viewChildList.setSelector(R.drawable.selector);
            viewChildList.setGroupIndicator(null);
            viewChildList.setOnItemLongClickListener(activity);
        }

        return viewChildList;
    }



    @Override

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row and cached in a ViewHolder kept as the
        // row's default tag. The JobItem is kept under the separate R.attr.object key, so the two
        // tags do not overwrite each other.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_signature_summary_job_item, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.circle = convertView.findViewById(R.id.jobCircleImage);
            holder.placeConnector = convertView.findViewById(R.id.placeConnector);

            holder.groupButton = convertView.findViewById(R.id.relativeRightPart);
            holder.jobDisplay = convertView.findViewById(R.id.job_name);
            holder.jobComment = convertView.findViewById(R.id.job_comment);
            holder.summaryExtrainfo = convertView.findViewById(R.id.summary_extrainfo);
            holder.summaryPallets = convertView.findViewById(R.id.summary_pallets);
            holder.summaryPictures = convertView.findViewById(R.id.summary_picturs);
            holder.summaryProblems = convertView.findViewById(R.id.summary_problems);

            convertView.setTag(holder);
            convertView.setTag(R.attr.object, jobList.get(groupPosition));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        JobItem item = jobList.get(groupPosition);

        // Builds the feature-query context from the job plus the action id and selection time held
        // in shared preferences. A missing key falls back to "0", but a stored value that is not a
        // number makes parseInt or parseLong throw NumberFormatException.
        PlanningContext ctx = new PlanningContext(item);

        int actionId = Integer.parseInt(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ActionId","0"));
        ctx.getActionContext().setActionId(actionId);

        long timeSlot = Long.parseLong(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("SelectionTime","0"));
        ctx.getActionContext().setSelectionTime(timeSlot);

        // The states go into base-class fields, so after each bind they describe the row just
        // bound; openRelatedActivity later compares titles against these fields.
        anomalyFeature = featureController.featureSupportedState(ctx, FeatureType.ANOMALY);
        palletFeature = featureController.featureSupportedState(ctx, FeatureType.PALLET);
        pictureFeature = featureController.featureSupportedState(ctx, FeatureType.PICTURE);
        extraInfoFeature = featureController.featureSupportedState(ctx, FeatureType.EXTRA_INFO);

        // A new list is made for each row, so every position keeps its own list in mapFeatureType.
        featureType = new ArrayList<>();

        // The checks run in a fixed order (anomaly, pallets, pictures, extra info), and this order
        // sets the order of the popup list. For example, if only pallets and pictures have data,
        // the list is [pallet title, picture title] and a tap opens the chooser. If only pictures
        // have data, the list has one entry and a tap goes straight to the gallery.
        if (anomalyFeature.getDataCount() > 0) {
            holder.summaryProblems.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryProblems,R.drawable.summary_problems);
            featureType.add(anomalyFeature.getTitle());
        } else {
            holder.summaryProblems.setVisibility(View.GONE);
        }

        if (palletFeature.getDataCount() > 0) {
            holder.summaryPallets.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryPallets,R.drawable.summary_pallets);
            featureType.add(palletFeature.getTitle());
        } else {
            holder.summaryPallets.setVisibility(View.GONE);
        }

        if (pictureFeature.getDataCount() > 0) {
            holder.summaryPictures.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryPictures,R.drawable.summary_pictures);
            featureType.add(pictureFeature.getTitle());
        } else {
            holder.summaryPictures.setVisibility(View.GONE);
        }

        if (extraInfoFeature.getDataCount() > 0) {
            holder.summaryExtrainfo.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryExtrainfo,R.drawable.summary_extra_info);
            featureType.add(extraInfoFeature.getTitle());
        } else {
            holder.summaryExtrainfo.setVisibility(View.GONE);
        }

        // Keyed by group position, so rebinding a position replaces its earlier title list.
        mapFeatureType.put(groupPosition,featureType);

        holder.jobDisplay.setText(item.getJobName());
        holder.jobDisplay.setTextColor(activity.getThemeColorCompat());

        // Unlike the plain job adapter, comments here are always limited to two lines with a
        // trailing ellipsis.
        holder.jobComment.setMaxLines(2);
        holder.jobComment.setEllipsize(TextUtils.TruncateAt.END);
        holder.jobComment.setText(item.getComment());

        if (holder.jobComment.getText().length() == 0) {
            holder.jobComment.setVisibility(View.GONE);
        } else {
            holder.jobComment.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, capturing this row's final groupPosition. An empty
        // title list makes the tap do nothing.
        holder.groupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapFeatureType.get(groupPosition).size() > 0) {
                    if (mapFeatureType.get(groupPosition).size() == 1) {
                        // The job's parent id is passed as the place id and its name as the screen
                        // topic, together with the only title in the list.
                        long placeId = jobList.get(groupPosition).getParentId();
                        long jobId = jobList.get(groupPosition).getJobId();
                        String topic = jobList.get(groupPosition).getJobName();

                        String title = mapFeatureType.get(groupPosition).get(0);

                        openRelatedActivity(placeId,jobId,title,topic);

                    } else {
                        // The popup gets the job name as its title, a choice prompt and the
                        // feature titles as its list. It also gets the job and place ids as
                        // strings, plus SIGNATURE and JOB markers. Its result comes back to the
                        // activity under request code 1010.
                        Intent intent = new Intent(context, Popup.class);
                        intent.putExtra("POPUP_TITLE",jobList.get(groupPosition).getJobName());
                        intent.putExtra("POPUP_TEXT",context.getResources().getString(R.string.signature_summary_choice));
                        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_List.getValue());
                        intent.putStringArrayListExtra("POPUP_LIST", mapFeatureType.get(groupPosition));
                        intent.putExtra("JobId",""+jobList.get(groupPosition).getJobId());
                        intent.putExtra("placeId",""+jobList.get(groupPosition).getParentId());
                        intent.putExtra("FeatureType",FeatureType.SIGNATURE.toString());
                        intent.putExtra("PLANNING_LEVEL",PlanningLevel.JOB.toString());
                        activity.startActivityForResult(intent,1010);
                    }
                }
            }
        });


        resetAlignment();
        formTreeViewHierarchy(groupPosition, holder);
        return convertView;
    }


    /**
     * Uses the same first, middle, last and single selection as the plain job adapter, but through
     * the activity's layerView helper with the cached holder views.
     */
    private void formTreeViewHierarchy(int groupPosition, ViewHolder holder) {
        if (jobList != null) {
            if (jobList.size() > 1) {
                if (groupPosition == 0) {
                    activity.layerView(holder.circle,R.drawable.treeview_first);
                } else if (groupPosition == (jobList.size() - 1)) {
                    activity.layerView(holder.circle,R.drawable.treeview_last);
                } else {
                    activity.layerView(holder.circle,R.drawable.treeview_middle);
                }
            } else {
                activity.layerView(holder.circle,R.drawable.treeview_single);
            }
        }

        // Only the non-last branch sets the connector visible; the last place swaps its background
        // for treeview_none.
        if(isLastPlace){
            holder.placeConnector.setBackground(ContextCompat.getDrawable(context, R.drawable.treeview_none));
            holder.placeConnector.invalidate();
        }else {
            holder.placeConnector.setVisibility(View.VISIBLE);
            activity.layerView(holder.placeConnector,R.drawable.treeview_line);
        }

    }
}
