/*
 * Backs a two-level expandable list in which each group is a Job, and each job with items gets
 * exactly one child row. Group and child objects and ids are simply their positions. Subclasses
 * bind the rows, and they must set the four FeatureState fields before openFeatureScreen runs,
 * because it routes a chosen feature title to the matching screen by comparing it with those
 * fields' titles. Expanding or collapsing a group also writes the Job's complete flag.
 */
package app.planning.list;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;

import java.util.ArrayList;
import java.util.List;

import app.codes.CheckType;
import app.controller.FilterEngine;
import app.controller.RouteProvider;
import com.galdavik.txflexapp.domainModel.FeatureState;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.pallet.Job;
import app.planning2.PlanningRepository;

public abstract class BaseJobListAdapter extends BaseExpandableListAdapter {
	public final PlanningRepository dataStore;
	public final RouteProvider repository;
	public final SignatureSummary activity;
	public final FilterEngine syncHelper;
	/**
	 * Raw list whose elements are cast to Job wherever they are read, so positions in it are the
	 * group positions.
	 */
	public final List groups;
	public final Context context;
	/**
	 * JobListAdapter reassigns these on each getGroupView call, so they describe the most recently
	 * bound group.
	 */
	public FeatureState extraInfo, anomalyInfo, palletInfo, pictureInfo;
	/**
	 * Maps a group position to the feature titles shown for that group, and JobListAdapter's row
	 * click reads it.
	 */
	public SparseArray<ArrayList<String>> childNames = new SparseArray<>();
	public static class GroupViewHolder {
		public TextView titleText, subtitleText;
		public RelativeLayout rowLayout, extraRowLayout;
		public ImageView anomalyIcon, statusIcon, badgeIcon, extraInfoIcon, palletIcon,
				pictureIcon;
	}

	public BaseJobListAdapter(Context context, List groups,
							  SignatureSummary act, RouteProvider repo,
							  FilterEngine eng, PlanningRepository pln) {

		this.groups = groups;
		this.context = context;
		this.activity = act;
		this.repository = repo;
		this.syncHelper = eng;
		this.dataStore = pln;
	}

	/**
	 * Scratch list that is rebuilt for each bound row and then stored into childNames.
	 */
	public ArrayList featureNames = null;
	//Set the layout params
	public void applyRowLayout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);

		params.leftMargin = 20;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	/**
	 * Builds the screen title from the place's display name and appends ", " and the job name when
	 * a job with jobId is found among the place's items, so place "Depot" and job 42 named "Load"
	 * give "Depot, Load". Only the picture gallery receives that title, while the other screens
	 * get jobName as PlaceName. If featureToShow matches none of the four titles, nothing is
	 * started.
	 */
	public void openFeatureScreen(long placeID, long jobId, String featureToShow, String jobName) {

		String title =  dataStore.findPlace(placeID).getDisplayName();
		List jobs = dataStore.getAllItemsForPlace(placeID);
		String matchedName = null;
		if (jobs != null && !jobs.isEmpty()) {
			for (int j = 0; j < jobs.size(); ++j) {
				// Comparing the decimal strings gives the same result as comparing the longs, and
				// with duplicate ids the last match wins.
				if (String.valueOf(((Job) jobs.get(j)).getId()).equals(String.valueOf(jobId))) {
					matchedName = ((Job) jobs.get(j)).getName();
				}
			}
		}

		if (matchedName != null) title += ", " + matchedName;

		// Anomaly and extra info share ExtraInfoActivity and are told apart only by the
		// FeatureType extra.
		if (featureToShow.equals(anomalyInfo.getTitle()) || featureToShow.equals(extraInfo.getTitle())) {
			Intent intent = new Intent(activity, ExtraInfoActivity.class);
			intent.putExtra("JobId", Long.valueOf(jobId));
			intent.putExtra("PlaceName", jobName);
			if (featureToShow.equals(anomalyInfo.getTitle())) {
				intent.putExtra("FeatureType", (CheckType.ANOMALY));
			} else {
				intent.putExtra("FeatureType", (CheckType.EXTRA_INFO));
			}
			activity.startActivity(intent);
		} else if (featureToShow.equals(palletInfo.getTitle())) {
			Intent intent = new Intent(activity, PalletsActivityNew.class);
			intent.putExtra("placeId", placeID);
			intent.putExtra("JobId", jobId);
			intent.putExtra("PlaceName", jobName);
			activity.startActivity(intent);
		} else if (featureToShow.equals(pictureInfo.getTitle())) {
			Intent intent = new Intent(activity, PicturesGalleryActivity.class);
			intent.putExtra("place_job_prodId", jobId);

			intent.putExtra("PLANNING_NAME", title);
			intent.putExtra("PLANNING_LEVEL", PlanningLevel.JOB.getCode());
			intent.putExtra("PICTURE_GALLERY_SOURCE", "fromJobLanding");
			activity.startActivity(intent);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	/**
	 * A job with items gets one child, which getChildView fills with a nested list of all those
	 * items, rather than one child per item.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {

		return (((Job) groups.get(groupPosition)).getItems() != null
				&& !((Job) groups.get(groupPosition)).getItems().isEmpty()) ?
				1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return groupPosition;
	}

	@Override
	public int getGroupCount() {

		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ids are positions, so they change whenever the groups list changes.
	 */
	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Expansion state is mirrored into the Job: collapsing clears complete and expanding sets it.
	 */
	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		((Job) this.groups.get(groupPosition)).setComplete(false);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		((Job) this.groups.get(groupPosition)).setComplete(true);
	}


}
