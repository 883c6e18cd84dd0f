/*
 * Builds the rows of a two-level expandable list for the signature summary screen. Each group row
 * shows one job with icons for the feature kinds that hold data, and its child holds a nested
 * expandable list of that job's products. getGroupView builds a planning context from the job plus
 * the action id and selection time kept in shared preferences. It then asks the feature controller
 * which of anomaly, pallet, picture and extra info have data, and records their titles per group
 * position in mapFeatureType. The row's click handler later reads that map: one title opens the
 * related activity at once, several open a list popup whose result returns to the activity under
 * request code 1010.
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

public class JobsLevelAdapterForSignatureSummary extends JobsLevelAdapterForSignatureBase {


    public JobsLevelAdapterForSignatureSummary(Context context, List<JobItem> jobList, SignatureSummary activity, IFeatureController featureController, IScanController scanController, IPlanningController planningController) {
        super(context, jobList, activity, featureController, scanController, planningController);
    }

    /**
     * Returns the nested product list for the job at groupPosition, or null when the job has no
     * products. childPosition and convertView are not used, so a fresh list and adapter are built
     * on every call, with the list sized by the product count. The job's parent id goes to the
     * product adapter as a string.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        CustomExpandableListview productsListview = null;
        List<ProductItem> productSubList = jobList.get(groupPosition).getProductList();

        if(productSubList != null && !productSubList.isEmpty()) {
            productsListview = new CustomExpandableListview(activity, context, productSubList.size());
            ProductLevelAdapterForSignatureSummary productLevelListAdapter = new ProductLevelAdapterForSignatureSummary(context, productSubList, activity, featureController, String.valueOf(jobList.get(groupPosition).getParentId()), scanController, planningController);
            productsListview.setAdapter(productLevelListAdapter);
            // The activity itself is passed as the long-click listener, so long clicks on products
            // are handled there.
            productsListview.setOnItemLongClickListener(activity);
            productsListview.setDivider(null);
            productsListview.setChildDivider(null);
            productsListview.setSelector(R.drawable.selector);
            productsListview.setGroupIndicator(null);
        }

        return productsListview;
    }

    /**
     * Binds one job row. The view holder is created only when a new row is inflated; everything
     * after that runs on every bind, so visibility, texts and the click listener are reset for
     * recycled rows.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.row_signature_summary_job_item, parent, false);
            ViewHolder groupItem = new ViewHolder();

            groupItem.circle = (ImageView) convertView.findViewById(R.id.jobCircleImage);
            groupItem.placeConnector = (ImageView) convertView.findViewById(R.id.placeConnector);
            // The circle and connector images are hidden in this summary row.
            groupItem.circle.setVisibility(View.GONE);
            groupItem.placeConnector.setVisibility(View.GONE);
            groupItem.groupButton = (RelativeLayout) convertView.findViewById(R.id.relativeRightPart);
            groupItem.jobDisplay = (TextView) convertView.findViewById(R.id.job_name);
            groupItem.jobComment = (TextView) convertView.findViewById(R.id.job_comment);
            groupItem.summaryExtrainfo = (ImageView) convertView.findViewById(R.id.summary_extrainfo);
            groupItem.summaryPallets = (ImageView) convertView.findViewById(R.id.summary_pallets);
            groupItem.summaryPictures = (ImageView) convertView.findViewById(R.id.summary_picturs);
            groupItem.summaryProblems = (ImageView) convertView.findViewById(R.id.summary_problems);

            convertView.setTag(groupItem);
            convertView.setTag(R.attr.object, jobList.get(groupPosition));
        }

        final ViewHolder jobItem = (ViewHolder) convertView.getTag();
        final JobItem job = jobList.get(groupPosition);

        // This local shadows the adapter's context field, which is why the click handler below
        // reaches the Android context through JobsLevelAdapterForSignatureSummary.this.context.
        final PlanningContext context = new PlanningContext(job);

        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Both preference values default to "0" when absent; a stored value that is not numeric
        // makes parseInt or parseLong throw here.
        String tempActionId = preferences.getValue("ActionId", "0");
        int actionId = Integer.parseInt(tempActionId);
        context.getActionContext().setActionId(actionId);

        String tempSelectTime = preferences.getValue("SelectionTime", "0");
        long selectTime = Long.parseLong(tempSelectTime);
        context.getActionContext().setSelectionTime(selectTime);

        anomalyFeature = featureController.featureSupportedState(context, FeatureType.ANOMALY);
        palletFeature = featureController.featureSupportedState(context, FeatureType.PALLET);
        pictureFeature = featureController.featureSupportedState(context, FeatureType.PICTURE);
        extraInfoFeature = featureController.featureSupportedState(context, FeatureType.EXTRA_INFO);

        // A new list is built per bind, in the fixed order anomaly, pallet, picture, extra info.
        // For example, if only anomaly and picture have data, the list holds those two titles in
        // that order and a click takes the popup path.
        featureType = new ArrayList<String>();
        if (anomalyFeature.getDataCount()>0){
            jobItem.summaryProblems.setVisibility(View.VISIBLE);
            activity.layerView(jobItem.summaryProblems, R.drawable.summary_problems);
            featureType.add(anomalyFeature.getTitle());
        } else {
            jobItem.summaryProblems.setVisibility(View.GONE);
        }

        if (palletFeature.getDataCount()>0){
            jobItem.summaryPallets.setVisibility(View.VISIBLE);
            activity.layerView(jobItem.summaryPallets, R.drawable.summary_pallets);
            featureType.add(palletFeature.getTitle());
        } else {
            jobItem.summaryPallets.setVisibility(View.GONE);
        }

        if (pictureFeature.getDataCount()>0){
            jobItem.summaryPictures.setVisibility(View.VISIBLE);
            activity.layerView(jobItem.summaryPictures, R.drawable.summary_pictures);
            featureType.add(pictureFeature.getTitle());
        } else {
            jobItem.summaryPictures.setVisibility(View.GONE);
        }

        if (extraInfoFeature.getDataCount()>0){
            jobItem.summaryExtrainfo.setVisibility(View.VISIBLE);
            activity.layerView(jobItem.summaryExtrainfo, R.drawable.summary_extra_info);
            featureType.add(extraInfoFeature.getTitle());
        } else {
            jobItem.summaryExtrainfo.setVisibility(View.GONE);
        }

        // Stored per group position, replacing the entry from any earlier bind of that position,
        // so the click handler sees the features found at the latest bind.
        mapFeatureType.put(groupPosition,featureType);


        jobItem.jobDisplay.setText(job.getJobName());

        jobItem.jobDisplay.setTextColor(activity.getThemeColorCompat());
        jobItem.jobComment.setMaxLines(2);
        jobItem.jobComment.setEllipsize(TextUtils.TruncateAt.END);
        jobItem.jobComment.setText(job.getComment());
        // A null or empty comment leaves no text, so the line is hidden rather than taking up
        // space.
        if(jobItem.jobComment.getText().length() == 0)
            jobItem.jobComment.setVisibility(View.GONE);
        else
            jobItem.jobComment.setVisibility(View.VISIBLE);



        // Registered anew on each bind so a recycled row's button acts on its current group
        // position. When no feature has data the click does nothing.
        jobItem.groupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A single feature opens directly, several let the user choose in a popup
                if (mapFeatureType.get(groupPosition).size()>0){
                    if (mapFeatureType.get(groupPosition).size()==1){
                        long placeId = jobList.get(groupPosition).getParentId();
                        long jobId = jobList.get(groupPosition).getJobId();
                        String title = jobList.get(groupPosition).getJobName();
                        // This local string shadows the featureType list field.
                        String featureType = mapFeatureType.get(groupPosition).get(0);
                        openRelatedActivity(placeId, jobId, featureType,title);
                    } else {
                        Intent showPopup = new Intent(JobsLevelAdapterForSignatureSummary.this.context, Popup.class);

                        showPopup.putExtra("POPUP_TITLE", jobList.get(groupPosition).getJobName());
                        String choice = JobsLevelAdapterForSignatureSummary.this.context.getResources().getString(R.string.signature_summary_choice);
                        showPopup.putExtra("POPUP_TEXT", choice);
                        showPopup.putExtra("POPUP_TYPE", Popup.PopupType.popupType_List.getValue());
                        showPopup.putStringArrayListExtra("POPUP_LIST", mapFeatureType.get(groupPosition));
                        // Both ids are sent as strings, made by concatenating with an empty
                        // string.
                        showPopup.putExtra("JobId", "" + jobList.get(groupPosition).getJobId());
                        showPopup.putExtra("placeId", "" + jobList.get(groupPosition).getParentId());
                        showPopup.putExtra("FeatureType", FeatureType.SIGNATURE.toString());
                        showPopup.putExtra("PLANNING_LEVEL", PlanningLevel.JOB.toString());

                        // Started from the activity so the chosen entry comes back to its result
                        // handler under request code 1010.
                        activity.startActivityForResult(showPopup, 1010);
                    }
                }

            }
        });

        resetAlignment();
        return convertView;
    }

}
