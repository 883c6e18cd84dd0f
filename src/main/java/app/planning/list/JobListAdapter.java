/*
 * Binds each Job group row by resolving the job's anomaly, pallet, picture and extra-info feature
 * states through the RouteProvider, showing one icon per feature that has data, and recording the
 * shown feature titles in childNames under that position. A row click then either opens the single
 * available feature directly or shows a Popup list of them. Expanding a job with items shows a
 * nested expandable list of those items, driven by ProductExpandableAdapter. Binding stamps each
 * PlanningEntry with a time from BusySelectionTimeStore, keyed by item id and the stored ActionId.
 */
package app.planning.list;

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
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import app.codes.CheckType;
import app.controller.FilterEngine;
import app.controller.RouteProvider;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.pallet.Job;
import app.pallet.PlanningEntry;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import app.widgets.FullHeightExpandableListView;

public class JobListAdapter extends BaseJobListAdapter {

	public static final String TAG = SignatureJobAdapter.class.getSimpleName();

	public JobListAdapter(Context context, List groups,
						  SignatureSummary act, RouteProvider repo,
						  FilterEngine eng, PlanningRepository pln) {

		super(context, groups, act, repo, eng, pln);
	}

	/**
	 * Must run first in each bind, because it replaces featureNames with a new list, so the later
	 * pallet, picture and extra-info checks append to a list that belongs to this row alone.
	 */
	private void bindAnomalyIcon(GroupViewHolder holder){
		featureNames = new ArrayList();
		if (anomalyInfo.getDataCount() > 0) {
			holder.anomalyIcon.setVisibility(View.VISIBLE);
			activity.styleViewWithTheme(holder.anomalyIcon, R.drawable.anomaly);
			featureNames.add(anomalyInfo.getTitle());
		} else {
			holder.anomalyIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing when no feature of the row has data. With exactly one title it calls
	 * openFeatureScreen directly. With two or more it starts Popup for a result with request code
	 * 1010 and passes the titles plus the job and place ids as strings. Titles come in bind order,
	 * so a row with pallet and picture data lists pallet first and has size 2, which takes the
	 * popup path.
	 */
	private void onRowClicked(int groupPosition, View v) {
		if(!((ArrayList) childNames.get(groupPosition)).isEmpty()){
			if (((ArrayList) childNames.get(groupPosition)).size() == 1) {
				long placeId = ((Job) groups.get(groupPosition)).getParentId();
				long jobId = ((Job) groups.get(groupPosition)).getId();
				String jobName = ((Job) groups.get(groupPosition)).getName();
				openFeatureScreen(placeId, jobId,
						(String) ((ArrayList) childNames.get(groupPosition)).get(0), jobName);
			} else {
				Intent intent = new Intent(context, Popup.class);
				intent.putExtra("POPUP_TITLE", ((Job) groups
						.get(groupPosition)).getName());
				intent.putExtra("POPUP_TEXT", context.getResources()
						.getString(R.string.popup_text_options));
				intent.putExtra("POPUP_TYPE",
						Popup.PopupType.POPUP_TYPE_LIST.getCode());
				intent.putStringArrayListExtra("POPUP_LIST", (ArrayList) childNames
						.get(groupPosition));
				intent.putExtra("JobId", ""
						+ ((Job) groups.get(groupPosition)).getId());
				intent.putExtra("placeId", ""
						+ ((Job) groups.get(groupPosition)).getParentId());
				intent.putExtra("FeatureType", CheckType.SIGNATURE.toString());
				intent.putExtra("PLANNING_LEVEL", PlanningLevel.JOB.toString());
				this.activity.startActivityForResult(intent, 1010);
			}
		}
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		final List items = ((Job) groups.get(groupPosition)).getItems();
		FullHeightExpandableListView expandableListView = null;

		// Matches getChildrenCount, since the single child exists only when the job has items. A
		// new nested list, given the item count, is built on each call rather than reusing
		// convertView.
		if (items != null && !items.isEmpty()) {
			expandableListView = new FullHeightExpandableListView(activity, context, items.size());
			ProductExpandableAdapter adapter = new ProductExpandableAdapter(context, items, this.activity, this.repository,
					String.valueOf(((Job) groups.get(groupPosition)).getParentId()), this.syncHelper, this.dataStore);
			expandableListView.setAdapter(adapter);
			expandableListView.setOnItemLongClickListener(this.activity);
			expandableListView.setDivider(null); // Avoid that contained List separator/TITLE is surrounded by another lines
			expandableListView.setChildDivider(null);
			expandableListView.setSelector(R.drawable.list_item_transparent_selector);
			expandableListView.setGroupIndicator(null); // Hide the arrow of the ContainedList
		}

		return expandableListView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		// Holder pattern: views are looked up once at inflation, and the status and badge icons
		// are hidden only at that point.
		if (convertView == null) {
			LayoutInflater infalInflater = LayoutInflater.from(context);
			convertView = infalInflater.inflate(R.layout.list_group_row, parent, false);
			holder = new GroupViewHolder();

			holder.statusIcon = (ImageView) convertView.findViewById(R.id.row_icon);
			holder.badgeIcon = (ImageView) convertView.findViewById(R.id.row_badge_icon);

			holder.statusIcon.setVisibility(View.GONE);
			holder.badgeIcon.setVisibility(View.GONE);

			holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.row_group_layout);
			holder.titleText = (TextView) convertView.findViewById(R.id.row_group_title);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.row_group_subtitle);

			holder.extraInfoIcon = (ImageView) convertView.findViewById(R.id.row_extra_info_icon);
			holder.palletIcon = (ImageView) convertView.findViewById(R.id.row_extra_palet_icon);
			holder.pictureIcon = (ImageView) convertView.findViewById(R.id.row_extra_picture_icon);
			holder.anomalyIcon = (ImageView) convertView.findViewById(R.id.row_extra_anomaly_icon);

			convertView.setTag(holder);
			convertView.setTag(R.attr.item_object_tag, groups.get(groupPosition));

		} else {
			holder = (GroupViewHolder) convertView.getTag();
			// The current job is tagged in both branches because a recycled row may have shown
			// another group.
			convertView.setTag(R.attr.item_object_tag, groups.get(groupPosition));
		}

		Job job = ((Job) groups.get(groupPosition));
		PlanningEntry planningEntry = new PlanningEntry(job);
		// ActionId is stored as a string and defaults to "0" when absent. It becomes the entry's
		// duration count and part of the timestamp key.
		int currentActionId = Integer.parseInt(app.events.SharedPreferencesWrapper.getInstance(
				app.flex.FlexApplication.getAppContext())
				.readString("ActionId", "0"));
		planningEntry.getDuration().setCount(currentActionId);
		long timeStampValue;
		try{
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - "
					+ planningEntry.getItemId() +", actionId - "+ currentActionId);

			timeStampValue = BusySelectionTimeStore.getInstance().getTimeStampForId(planningEntry.getItemId(), currentActionId);
		} catch (Exception e) {
			LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "" +
					" ActionKey not found exception received from GetTimeStampForId for planningId - "
					+planningEntry.getItemId() +", actionId - "+ currentActionId);

			// When no stamp exists for this item and action, the current time is stored under that
			// key, so later binds of the same pair reuse that first time instead of taking a fresh
			// one.
			long flexCurrentTime = BusySelectionTimeStore.getInstance().getCurrentTime();
			BusySelectionTimeStore.getInstance().putTimeStamp(planningEntry.getItemId(), currentActionId, flexCurrentTime);
			timeStampValue = flexCurrentTime;
		}

		planningEntry.getDuration().setStamp(timeStampValue);

		// These overwrite the shared fields on every bind, and both the icon checks below and
		// openFeatureScreen read them.
		anomalyInfo = this.repository.findRoute(planningEntry, CheckType.ANOMALY);
		palletInfo = this.repository.findRoute(planningEntry, CheckType.PALLET);
		pictureInfo = this.repository.findRoute(planningEntry, CheckType.PICTURE);
		extraInfo = this.repository.findRoute(planningEntry, CheckType.EXTRA_INFO);

		/* bind data */
		bindAnomalyIcon(holder);

		// Each icon is shown only when its data count is positive, and its title is appended to
		// featureNames in the order anomaly, pallet, picture, extra info.
		if (palletInfo.getDataCount() > 0) {
			holder.palletIcon.setVisibility(View.VISIBLE);
			activity.styleViewWithTheme(holder.palletIcon,R.drawable.pallet);
			featureNames.add(palletInfo.getTitle());
		} else {
			holder.palletIcon.setVisibility(View.GONE);
		}

		if (pictureInfo.getDataCount() > 0) {
			holder.pictureIcon.setVisibility(View.VISIBLE);
			activity.styleViewWithTheme(holder.pictureIcon,R.drawable.picture);
			featureNames.add(pictureInfo.getTitle());
		} else {
			holder.pictureIcon.setVisibility(View.GONE);
		}

		if (extraInfo.getDataCount() > 0) {
			holder.extraInfoIcon.setVisibility(View.VISIBLE);
			activity.styleViewWithTheme(holder.extraInfoIcon,R.drawable.extra_info);
			featureNames.add(extraInfo.getTitle());
		} else {
			holder.extraInfoIcon.setVisibility(View.GONE);
		}

		// Stores this row's list by position, replacing any list from an earlier bind of the same
		// position.
		childNames.put(groupPosition, featureNames);
		holder.titleText.setText(job.getName());
		holder.titleText.setTextColor(this.activity.getTitleColor());
		holder.subtitleText.setMaxLines(2);
		holder.subtitleText.setEllipsize(TextUtils.TruncateAt.END);
		String details = Utility.stripPacket207(job.getComment());
		holder.subtitleText.setText(details);
		//Check in case the subtitleText is empty.
		if(holder.subtitleText.getText().length() == 0){
			holder.subtitleText.setVisibility(View.GONE);
		} else {
			holder.subtitleText.setVisibility(View.VISIBLE);
		}

		// The listener is set on every bind so that a recycled row captures its current
		// groupPosition.
		holder.rowLayout.setOnClickListener(v -> onRowClicked(groupPosition,v));
		applyRowLayout();

		return convertView;
	}

}
