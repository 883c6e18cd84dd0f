/*
 * Renders a summary list of planning places for the signature screen, one expandable group per
 * place. Each group row shows the place name, its comment and an icon for each feature (anomaly,
 * pallet, picture, extra info) that has data. A place's single child is a nested expandable list
 * of its jobs, or of its products when it has no jobs. The feature titles found while drawing a
 * group are kept per group position in a shared map, which the row's click handler reads later to
 * open one feature screen directly or a chooser popup. Expand and collapse events are written back
 * into the place items.
 */
package com.galdavik.txflexapp.planning.views.adapters;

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

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.core.ui.CustomExpandableListview;
import com.galdavik.txflexapp.domainModel.FeatureState;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Positions stand in for both group and child ids and objects, since each place has at most one
 * child view.
 */
public class PlaceLevelAdapterForSignature extends BaseExpandableListAdapter{
	private final Context context;
	private final List<PlaceItem> placesList;
	private SignatureSummary activity;
	private final IFeatureController featureController;
	private final IScanController scanController;
	private final IPlanningController planningController;
	/**
	 * Reassigned on every getGroupView call, so they hold the feature states of whichever place
	 * was drawn most recently.
	 */
	FeatureState anomalyFeature,palletFeature,pictureFeature,extraInfoFeature;
	/**
	 * Group position to the titles of the features with data for that place, in the order anomaly,
	 * pallet, picture, extra info; the click handler reads this at click time, not at bind time.
	 */
	Map<Integer, ArrayList<String>> mapFeatureType = new HashMap<>();
	ArrayList<String> featureType = null ;

	public PlaceLevelAdapterForSignature(
			Context context,
			List<PlaceItem> placesList,
			SignatureSummary activity,
			IFeatureController featureController,
			IScanController scanController,
			IPlanningController planningController) {
		this.context = context;
		this.placesList = placesList;
		this.activity=activity;
		this.featureController = featureController;
		this.scanController = scanController;

		this.planningController = planningController;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return childPosititon;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		CustomExpandableListview mExpandableListViewChild = null;
		// A place may have jobs (each with its own products) or products directly; jobs take
		// precedence when both are present.
		List<JobItem> JobList = placesList.get(groupPosition).getJobList();
		List<ProductItem> ProductList = placesList.get(groupPosition).getProductList();
		int listSize;
		if ((JobList != null) && (!JobList.isEmpty())) {
			int productsListCounter = 0;
			for(JobItem jobItem : JobList){
				productsListCounter = productsListCounter + (jobItem.getProductList() != null ? jobItem.getProductList().size():0);

			}
			// The nested list is sized by every row it can show: one per job plus one per product,
			// e.g. two jobs with 3 and 0 products give 3 + 2 = 5.
			listSize = productsListCounter+JobList.size();
			mExpandableListViewChild = new CustomExpandableListview(activity,context,listSize);
			mExpandableListViewChild.setDivider(null);
			mExpandableListViewChild.setChildDivider(null);
			// Lets the nested adapter know whether this is the final place in the outer list.
			boolean lastPlace = (groupPosition == placesList.size()-1);
			mExpandableListViewChild.setAdapter(new JobsLevelAdapterForSignature(context, JobList,lastPlace, activity, featureController, scanController, planningController));
			mExpandableListViewChild.setSelector(R.drawable.selector);
			mExpandableListViewChild.setGroupIndicator(null);
			mExpandableListViewChild.setOnItemLongClickListener(activity);
			// Restores each job's saved expanded state, since the nested list is rebuilt on every
			// call.
			int jobIndex = 0;
			for (JobItem JobItem : JobList) {
				if(JobItem.isExpanded()) {
					mExpandableListViewChild.expandGroup(jobIndex);
				}
				jobIndex++;
			}
			mExpandableListViewChild.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				// Jobs without products stay collapsed
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id){
					// Returning true consumes the click, so a job without products never expands;
					// returning false lets the list expand or collapse as usual.
					if ((JobList!= null) && (!JobList.isEmpty())) {
						List<ProductItem> ProductList = JobList.get(groupPosition).getProductList();
						if ((ProductList == null || ProductList.isEmpty())) {
							parent.collapseGroup(groupPosition);
							return true;
						}
					}
					return false;
				}
			});
		} else if (ProductList != null && (!ProductList.isEmpty())) {
			listSize = ProductList.size();
			mExpandableListViewChild = new CustomExpandableListview(activity,context,listSize);
			// Long clicks are routed to the activity only when it implements the listener.
			if (activity instanceof AdapterView.OnItemLongClickListener)
				mExpandableListViewChild.setOnItemLongClickListener(activity);
			boolean lastPlace = (groupPosition == placesList.size()-1);
			// The place id is passed as a string because the product adapter takes it in that
			// form.
			mExpandableListViewChild.setAdapter(new ProductLevelAdapterForSignature(context, ProductList,true, lastPlace,
					activity,	false, featureController, String.valueOf(placesList.get(groupPosition).getPlaceId()),scanController, planningController));
			mExpandableListViewChild.setSelector(R.drawable.selector);
			mExpandableListViewChild.setGroupIndicator(null);
		}
		// Null when the place has neither jobs nor products; getChildrenCount returns 0 for such a
		// place, so no child view is requested for it.
		return mExpandableListViewChild;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 1 when the place has a non-empty job list or a non-empty product list, because
		// the whole child content is one nested list view.
		if (((placesList.get(groupPosition).getJobList() != null) && (!placesList.get(groupPosition).getJobList().isEmpty())) ||
				(placesList.get(groupPosition).getProductList() != null) && (!placesList.get(groupPosition).getProductList().isEmpty()))
			return 1;
		else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	public int getColor() {
		// Returns the last color held by the shared ColorController instance.
		return ColorController.getInstance().getLastColor();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return ((placesList != null) && (!placesList.isEmpty()) ? placesList.size() : 0);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Records the state on the model so it survives the views being rebuilt.
		placesList.get(groupPosition).setExpanded(true);
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		placesList.get(groupPosition).setExpanded(false);
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

		if(null == view) {
			// Inflate view if necessary
			view = LayoutInflater.from(context).inflate(R.layout.row_signature_summary_place_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.placeName = (TextView)view.findViewById(R.id.place_name);
			holder.placeComments = (TextView)view.findViewById(R.id.place_comments);
			holder.groupButton = (RelativeLayout) view.findViewById(R.id.relativeRightPart);
			holder.circle = (ImageView)view.findViewById(R.id.circle);
			holder.summaryExtrainfo = (ImageView)view.findViewById(R.id.summary_extrainfo);
			holder.summaryPallets = (ImageView)view.findViewById(R.id.summary_pallets);
			holder.summaryPictures = (ImageView)view.findViewById(R.id.summary_picturs);
			holder.summaryProblems = (ImageView)view.findViewById(R.id.summary_problems);
			view.setTag(holder);
			view.setTag(R.attr.object, placesList.get(groupPosition));
		}
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		final PlaceItem place = placesList.get(groupPosition);

		// The context built around this place is handed to the feature controller to decide which
		// features have data.
		PlanningContext planningContext = new PlanningContext(place);

		SharedPreferencesWrapper sharedPref;
		sharedPref = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
		// Read as strings with a "0" default and parsed, so a stored value that is not a number
		// raises NumberFormatException here.
		String value = sharedPref.getValue("ActionId",	"0");
		Integer actionId = Integer.parseInt(value);

		// This local name hides the adapter's Context field, which is why the click listener below
		// reaches the field as PlaceLevelAdapterForSignature.this.context.
		PlanningContext context = planningContext;
		context.getActionContext().setActionId(actionId);


		sharedPref = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
		value = sharedPref.getValue("SelectionTime",	"0");
		long lastSelectionTime = Long.parseLong(value);

		PlanningContext context2 = planningContext;
		// context and context2 are the same object as planningContext, so both settings land on
		// the context queried below.
		context2.getActionContext().setSelectionTime(lastSelectionTime);

		anomalyFeature = featureController.featureSupportedState(planningContext, FeatureType.ANOMALY);
		palletFeature = featureController.featureSupportedState(planningContext, FeatureType.PALLET);
		pictureFeature = featureController.featureSupportedState(planningContext, FeatureType.PICTURE);
		extraInfoFeature = featureController.featureSupportedState(planningContext, FeatureType.EXTRA_INFO);

		// A fresh list per bind, so a recycled row never carries over the previous place's feature
		// titles.
		featureType = new ArrayList<>();

		// Each feature with at least one data entry gets a visible layered icon and adds its title
		// to the list; others are hidden with GONE so they take no space.
		if(anomalyFeature.getDataCount()>0) {
			viewHolder.summaryProblems.setVisibility(View.VISIBLE);
			activity.layerView(viewHolder.summaryProblems, R.drawable.summary_problems);
			featureType.add(anomalyFeature.getTitle());
		} else {
			viewHolder.summaryProblems.setVisibility(View.GONE);
		}

		if(palletFeature.getDataCount()>0) {
			viewHolder.summaryPallets.setVisibility(View.VISIBLE);
			activity.layerView(viewHolder.summaryPallets, R.drawable.summary_pallets);
			featureType.add(palletFeature.getTitle());
		} else {
			viewHolder.summaryPallets.setVisibility(View.GONE);
		}

		if(pictureFeature.getDataCount()>0) {
			viewHolder.summaryPictures.setVisibility(View.VISIBLE);
			activity.layerView(viewHolder.summaryPictures, R.drawable.summary_pictures);

			featureType.add(pictureFeature.getTitle());
		} else {
			viewHolder.summaryPictures.setVisibility(View.GONE);
		}

		if(extraInfoFeature.getDataCount()>0) {
			viewHolder.summaryExtrainfo.setVisibility(View.VISIBLE);
			activity.layerView(viewHolder.summaryExtrainfo, R.drawable.summary_extra_info);

			featureType.add(extraInfoFeature.getTitle());
		} else {
			viewHolder.summaryExtrainfo.setVisibility(View.GONE);
		}
		// Replaces any earlier list stored for this position.
		mapFeatureType.put(groupPosition,featureType);

		viewHolder.placeName.setText(place.getPlaceName());
		viewHolder.placeName.setTextColor(activity.getThemeColorCompat());
		viewHolder.placeComments.setMaxLines(2);
		viewHolder.placeComments.setEllipsize(TextUtils.TruncateAt.END);
		viewHolder.placeComments.setText(place.getComment());
		// Hides the comment line entirely when the place has no comment text.
		if(viewHolder.placeComments.getText().length() == 0) {
			viewHolder.placeComments.setVisibility(View.GONE);
		} else {
			viewHolder.placeComments.setVisibility(View.VISIBLE);
		}

		viewHolder.groupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No features means the click does nothing; exactly one opens that feature's
				// screen; two or more open a list popup whose choice returns to the activity under
				// request code 1010.
				if (mapFeatureType.get(groupPosition).size()>0) {
					if (mapFeatureType.get(groupPosition).size() == 1) {
						openRelatedActivity(placesList.get(groupPosition).getPlaceId(), 0, mapFeatureType.get(groupPosition).get(0), placesList.get(groupPosition).getPlaceName());
					} else {
						Intent i = new Intent(PlaceLevelAdapterForSignature.this.context, Popup.class);
						i.putExtra("POPUP_TITLE", place.getPlaceName());
						i.putExtra("POPUP_TEXT", PlaceLevelAdapterForSignature.this.context.getResources().getString(R.string.signature_summary_choice));
						i.putExtra("POPUP_TYPE", Popup.PopupType.popupType_List.getValue());
						i.putStringArrayListExtra("POPUP_LIST", mapFeatureType.get(groupPosition));
						// The popup receives the place id as a string, while openRelatedActivity
						// passes it as a long.
						i.putExtra("placeId", "" + placesList.get(groupPosition).getPlaceId());
						i.putExtra("FeatureType", FeatureType.SIGNATURE.toString());
						i.putExtra("PLANNING_LEVEL", PlanningLevel.PLACE.toString());
						activity.startActivityForResult(i, 1010);
					}
				}
			}
		});

		placeViewRenderer(viewHolder);

		return view;
	}

	private void openRelatedActivity(long placeId, long JobId, String title, String placeName) {
		// Picks the target screen by matching the title against the feature states held in the
		// fields; anomaly and extra info share one screen and are told apart by the FeatureType
		// extra.
		if(title.equals(anomalyFeature.getTitle()) || title.equals(extraInfoFeature.getTitle())) {
			Intent i = new Intent(activity, ExtraInfoActivity.class);
			i.putExtra("placeId", Long.valueOf(placeId));
			i.putExtra("PlaceName", placeName);
			if(title.equals(anomalyFeature.getTitle()))
				i.putExtra("FeatureType", FeatureType.ANOMALY);
			else
				i.putExtra("FeatureType", FeatureType.EXTRA_INFO);
			activity.startActivity(i);
		} else if(title.equals(palletFeature.getTitle())) {
			Intent i = new Intent(activity, PalletsActivityNew.class);
			i.putExtra("placeId", placeId);
			// Callers in this class pass 0 for the job, since the request comes from place level.
			i.putExtra("JobId", JobId);
			i.putExtra("PlaceName", placeName);
			activity.startActivity(i);
		} else if(title.equals(pictureFeature.getTitle())) {
			Intent i = new Intent(activity, PicturesGalleryActivity.class);
			i.putExtra("place_job_prodId", placeId);
			i.putExtra("PLANNING_NAME", placeName);
			// The gallery gets the numeric level value, whereas the popup above gets the level's
			// string form.
			i.putExtra("PLANNING_LEVEL", PlanningLevel.PLACE.getValue());
			i.putExtra("PICTURE_GALLERY_SOURCE", "fromPlaceLanding");
			activity.startActivity(i);
		}
	}

	private void placeViewRenderer(ViewHolder viewHolder) {
		// Set alignment
		resetAlignment();
	}

	@SuppressWarnings("deprecation")
	private void resetAlignment() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 20;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable so clicks and long clicks reach the nested list.
		return true;
	}

	/**
	 * Caches the row's subviews so findViewById runs only when a row is inflated.
	 */
	private static class ViewHolder {
		TextView placeName;
		TextView placeComments;
		RelativeLayout groupButton;
		ImageView circle;
		ImageView summaryExtrainfo;
		ImageView summaryPallets;
		ImageView summaryPictures;
		ImageView summaryProblems;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
}
