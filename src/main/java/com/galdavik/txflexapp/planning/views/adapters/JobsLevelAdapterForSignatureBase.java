/*
 * Shared state and behavior for the signature-summary job adapters. It holds the job list, the
 * controllers, the per-position feature title lists and the FeatureState fields last filled by a
 * subclass's row binding. It supplies the position-based ids and a one-child-per-job count,
 * mirrors expansion onto each JobItem, defines the ViewHolder and provides openRelatedActivity.
 * openRelatedActivity reads the feature-state fields, so a row must have been bound before it
 * runs.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.domainModel.FeatureState;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * The class representing the adapter for the job level of a place having actions.
 */
public abstract class JobsLevelAdapterForSignatureBase extends BaseExpandableListAdapter {
    protected final Context context;
    protected final SignatureSummary activity;
    protected final IFeatureController featureController;
    protected final IScanController scanController;
    protected final IPlanningController planningController;

    /**
     * Maps a group position to the titles of features that have data for that job; a subclass
     * writes it during binding and click handlers read it.
     */
    SparseArray<ArrayList<String>> mapFeatureType = new SparseArray<>();
    /**
     * These are null until the first row is bound, and after that they hold the states of the most
     * recently bound row.
     */
    FeatureState anomalyFeature;
    FeatureState palletFeature;
    FeatureState pictureFeature;
    FeatureState extraInfoFeature;
    /**
     * The list being filled for the row currently being bound; each finished list is stored in
     * mapFeatureType.
     */
    ArrayList<String> featureType = null;
    protected final List<JobItem> jobList;


    protected JobsLevelAdapterForSignatureBase(Context context,
                                               List<JobItem> jobList,
                                               SignatureSummary activity,
                                               IFeatureController featureController,
                                               IScanController scanController,
                                               IPlanningController planningController)
    {
        this.jobList = jobList;
        this.context = context;
        this.activity = activity;
        this.featureController = featureController;
        this.scanController = scanController;
        this.planningController = planningController;
    }


    /**
     * Keeps the JobItem's expanded flag in step with the list view; collapsing clears it.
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

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns 0 or 1, because all of a job's products are rendered inside one nested child list.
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
     * Caches one row's views so a recycled row does not repeat the findViewById lookups.
     */
    protected static class ViewHolder
    {
        ImageView circle;
        ImageView placeConnector;
        RelativeLayout groupButton;
        TextView jobDisplay;
        TextView jobComment;

        ImageView summaryProblems;
        ImageView summaryPallets;
        ImageView summaryPictures;
        ImageView summaryExtrainfo;
    }

    /**
     * Opens the screen for one feature title. Anomaly and extra info both open ExtraInfoActivity
     * with a different FeatureType extra, pallets open PalletsActivityNew, and pictures open the
     * gallery. A title that matches none of these does nothing.
     */
    protected void openRelatedActivity(long placeId, long jobId, String title, String topic)
    {
        // The place is dereferenced directly, so a null place here throws NullPointerException.
        String place_job_prodName = planningController.getPlace(placeId).getPlaceName();
        String jobName = null;

        // This local list comes from the planning controller for the place and hides the adapter's
        // own jobList field inside this method.
        List<JobItem> jobList =  planningController.getJobListForPlace(placeId);

        if(jobList != null && !jobList.isEmpty()) {
            for (int i = 0; i < jobList.size(); i++) {
                JobItem job = jobList.get(i);
                // Ids are compared as decimal strings; when several jobs match, the last one wins.
                if(!String.valueOf(job.getJobId()).isEmpty() && !String.valueOf(jobId).isEmpty() && String.valueOf(job.getJobId()).equals(String.valueOf(jobId))){
                    jobName = job.getJobName();
                }

            }
        }

        // For place "Depot" and job "Unload" the label becomes "Depot, Unload". Only the gallery
        // screen receives it.
        if(jobName != null){
            place_job_prodName += ", " + jobName;
        }

        // Anomaly is tested before extra info; titles are compared against the feature states
        // stored by the latest bind.
        if(title.equals(anomalyFeature.getTitle()) || title.equals(extraInfoFeature.getTitle()))
        {
            Intent intent = new Intent(activity, ExtraInfoActivity.class);
            intent.putExtra("JobId",Long.valueOf(jobId));
            intent.putExtra("PlaceName",topic);

            if(title.equals(anomalyFeature.getTitle()))
            {
                intent.putExtra("FeatureType",FeatureType.ANOMALY);
            }
            else
            {
                intent.putExtra("FeatureType",FeatureType.EXTRA_INFO);
            }
            activity.startActivity(intent);
        }
        else if(title.equals(palletFeature.getTitle()))
        {
            Intent intent = new Intent(activity, PalletsActivityNew.class);
            intent.putExtra("placeId",placeId);
            intent.putExtra("JobId",jobId);
            intent.putExtra("PlaceName",topic);
            activity.startActivity(intent);
        }
        else if(title.equals(pictureFeature.getTitle()))
        {
            Intent intent = new Intent(activity, PicturesGalleryActivity.class);
            intent.putExtra("place_job_prodId",jobId);
            intent.putExtra("PLANNING_NAME",place_job_prodName);
            intent.putExtra("PLANNING_LEVEL", PlanningLevel.JOB.getValue());
            intent.putExtra("PICTURE_GALLERY_SOURCE","fromJobLanding");
            activity.startActivity(intent);
        }
    }

    protected void resetAlignment() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // LayoutParams margins are in pixels, so 20 is not scaled by screen density.
        lp.leftMargin = 20;
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    /**
     * Returns the most recent color held by the ColorController singleton.
     */
    protected int getColor() {
        return ColorController.getInstance().getLastColor();
    }

}
