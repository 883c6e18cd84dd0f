/*
 * Lists jobs as groups and their products as children, where the children are the job's items
 * after repository.filter(items, true) and then DeviceUtils.filterByType. That filtered list holds
 * ProductScanInfo entries, and matchProducts pairs each one back with a ProductItem by id so both
 * lists share child indexes. A job whose items all drop out gets one placeholder child. Group
 * binds record isExpanded into expandedState, which getExpandedState exposes. The JobListScreen
 * activity supplies theme colors and icon styling, and it receives clicks on each job's status
 * button.
 */
package app.planning.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.controller.FilterEngine;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.pallet.Job;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.planning3.PlanningConfig;
import app.planning3.PlanningConfigDal;

public class JobProductAdapter extends BaseExpandableListAdapter {

	/**
	 * Filled only by fetchProductRecord, keyed by group position and child position joined as
	 * text: group 2, child 3 gives "23".
	 */
	public HashMap childCache;
	/**
	 * Group position to the last isExpanded value seen; it changes only when a group view is
	 * bound.
	 */
	public HashMap expandedState;
	public List jobs;
	/**
	 * Set from the activity in getChildView when convertView is null, then reused on later calls.
	 */
	public LayoutInflater inflater = null;
	public FilterEngine repository;
	public JobListScreen activity;
	
	public JobProductAdapter(JobListScreen activity, List jobs, FilterEngine repository) {
		this.activity = activity;
		this.jobs = jobs;
		this.repository = repository;

		expandedState = new HashMap();
		childCache = new HashMap();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,	View convertView, ViewGroup parent) {
		View v = convertView;
		List products = ((Job) jobs.get(groupPosition)).getItems();
		List productDetails = repository.filter(products, true);
		List ScanInfo = DeviceUtils.filterByType(productDetails);
		ProductItem productItem = null;
		ProductScanInfo productInfo = null;
		// Rebinds products to the matched list so products.get(childPosition) lines up with
		// ScanInfo.get(childPosition). With scan ids [7, 5] and items [5, 7], the matched list is
		// [7, 5].
		products = matchProducts(ScanInfo, products);

		if (v == null)
			inflater = LayoutInflater.from(activity);

		if (!ScanInfo.isEmpty()) {
			v = inflater.inflate(R.layout.listview_item_job_product, parent, false);
			productItem = (ProductItem) products.get(childPosition);
			// Stores the job's group position on the item as its sequence.
			productItem.setSequence(groupPosition);
			v.setTag(R.attr.item_object_tag, productItem);
			productInfo = (ProductScanInfo) ScanInfo.get(childPosition);
			// A null entry is looked up again through fetchProductRecord, which also caches it; a
			// found entry only logs.
			if (productInfo == null)
				productInfo = fetchProductRecord(groupPosition, childPosition, products);
			else
				Log.e( "Culprit : ", "Data found for " +String.valueOf(groupPosition)+String.valueOf(childPosition));

			bindProductRow(v, productItem, productInfo);
			bindPositionIcons(childPosition, v, ScanInfo);

			PlanningConfig lPlanningConfig = PlanningConfigDal.getInstance();
			// Same flag rules as the job row, but keyed by the product's item id at PRODUCT level.
			FeatureFlags lFeatureToggles = DeviceUtils.parseConfigValues(lPlanningConfig.getValues("202", productItem.getItemId(), PlanningLevel.PRODUCT));
			ImageView lAutomationView = v.findViewById(R.id.product_automation_icon);
			activity.styleViewWithTheme(lAutomationView, R.drawable.automation_icon);
			ImageView mUAWView = v.findViewById(R.id.product_uaw_icon);
			activity.styleViewWithTheme(mUAWView, R.drawable.uaw_icon);
			ImageView mThirdPartyView = v.findViewById(R.id.product_thirdParty_icon);
			activity.styleViewWithTheme(mThirdPartyView, R.drawable.thirdparty);

			lAutomationView.setVisibility(lFeatureToggles.getVisible()?View.VISIBLE:View.GONE);
			mUAWView.setVisibility((lFeatureToggles.getSelected() || lFeatureToggles.getEnabled())?View.VISIBLE:View.GONE);
			mThirdPartyView.setVisibility(DeviceUtils.hasItems(lPlanningConfig.getJsonArray("thirdParty", productItem.getItemId(), PlanningLevel.PRODUCT))?View.VISIBLE:View.GONE);
		} else
			v = inflater.inflate(R.layout.empty_listview_item_job_product, parent, false);
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// No items gives 0. Items that all drop out of the filters give 1 for the placeholder.
		// Otherwise the count is the filtered size: 4 items with 3 surviving gives 3.
		if (((Job) jobs.get(groupPosition)).getItems() != null && !((Job) jobs.get(groupPosition)).getItems().isEmpty()) {
			List filteredProducts = DeviceUtils.filterByType(repository.filter(((Job) jobs.get(groupPosition)).getItems(), true));
			return !filteredProducts.isEmpty() ? filteredProducts.size() : 1;
		} else
			return 0;

	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return jobs != null && !jobs.isEmpty() ? jobs.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		View v = convertView;

		// Inflated with no parent, so root layout params from the XML are not applied.
		if(v == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.listview_item_job, null);
		}
		v.setTag(R.attr.item_object_tag, jobs.get(groupPosition));
		expandedState.put(groupPosition, isExpanded);

		TextView tv1 = (TextView) v.findViewById(R.id.job_name);
		tv1.setText(((Job) jobs.get(groupPosition)).getName());
        tv1.setTextColor(activity.getThemeColor());

		TextView tv2 = (TextView) v.findViewById(R.id.job_comment);
		ImageButton statusIcon = (ImageButton)v.findViewById(R.id.job_button);
		ViewUtils.setImageButtonBackground(statusIcon, activity.getThemeIndex());
		// Enlarges the button's touch area by the four given amounts.
		ViewUtils.expandImageButtonTouchArea(statusIcon, 5,5,30,10);
		// The position tag lets the activity, set as the click listener, find which job's button
		// was pressed.
		statusIcon.setTag(groupPosition);
		statusIcon.setOnClickListener(activity);

		// isJobExpanded picks between full comment text and two lines with an ellipsis;
		// bindProductRow applies the same rule to product comments.
		if(activity.isJobExpanded()) {
			tv2.setMaxLines(Integer.MAX_VALUE);
			tv2.setEllipsize(null);
		}
		else {			
		tv2.setEllipsize(TextUtils.TruncateAt.END);
		tv2.setMaxLines(2);
		}

		tv2.setText(DeviceUtils.stripPacket207(((Job) jobs.get(groupPosition)).getComment()));
		if(tv2.getText().length() == 0)
			tv2.setVisibility(View.GONE);
        else
            tv2.setVisibility(View.VISIBLE);

		PlanningConfig lPlanningConfig = PlanningConfigDal.getInstance();
		FeatureFlags lFeatureToggles = DeviceUtils.parseConfigValues(lPlanningConfig.getValues("202", ((Job) jobs.get(groupPosition)).getId(), PlanningLevel.JOB));
		ImageView lAutomationView = v.findViewById(R.id.automation_icon);
		activity.styleViewWithTheme(lAutomationView, R.drawable.automation_icon);
		ImageView mUAWView = v.findViewById(R.id.uaw_icon);
		activity.styleViewWithTheme(mUAWView, R.drawable.uaw_icon);
		ImageView mThirdPartyView = v.findViewById(R.id.thirdParty_icon);
		activity.styleViewWithTheme(mThirdPartyView, R.drawable.thirdparty);
		if (lFeatureToggles.getVisible()) {
			lAutomationView.setVisibility(View.VISIBLE);
		}
		else
			lAutomationView.setVisibility(View.GONE);
		if (lFeatureToggles.getSelected() || lFeatureToggles.getEnabled()) {
			mUAWView.setVisibility(View.VISIBLE);
		}
		else
			mUAWView.setVisibility(View.GONE);
		if (DeviceUtils.hasItems(lPlanningConfig.getJsonArray("thirdParty", ((Job) jobs.get(groupPosition)).getId(), PlanningLevel.JOB)))
			mThirdPartyView.setVisibility(View.VISIBLE);
		else
			mThirdPartyView.setVisibility(View.GONE);

		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;

	}

	public Map getExpandedState() {
		return expandedState;
	}


	// Pairs each scan info with the first not yet matched product of the same id, in scan info order.
	public List matchProducts(List ScanInfo, List items) {
        // Working on a copy means matched items are removed only from tempList, not from the
        // caller's list. A scan info with no matching item adds nothing, so the result can be
        // shorter than ScanInfo. Two infos for id 7 and items x(7), y(7) give [x, y].
        List productItems = new ArrayList();
        List tempList = new ArrayList();
        tempList.addAll(items);

        for (Iterator<ProductScanInfo> infoIter = ScanInfo.iterator(); infoIter.hasNext(); ) {
            ProductScanInfo info = infoIter.next();

            for (Iterator<ProductItem> ItemIter = tempList.iterator(); ItemIter.hasNext(); ) {
                ProductItem item = ItemIter.next();
                if (info.getProductInfo().getProductId() == item.getItemId()) {
                    productItems.add(item);
                    // Breaking right after the removal means the iterator is not advanced over the
                    // changed list.
                    tempList.remove(item);
                    break;
                }
            }
        }
        return productItems;
    }

	/**
	 * Rebuilds the filtered list for the job and takes the entry at childPosition, so the position
	 * must be inside that list.
	 */
	public final ProductScanInfo fetchProductRecord(int groupPosition, int childPosition, List products) {
		Log.e("Culprit : ", "null for "+String.valueOf(groupPosition)+String.valueOf(childPosition));
		ProductScanInfo productInfo = null;
		// Indexes the job's items through the same filters used in getChildView. The entry is
		// cast to ProductScanInfo.
		productInfo = (ProductScanInfo) DeviceUtils.filterByType(repository.filter(((Job) jobs.get(groupPosition)).getItems(), true)).get(childPosition);
		// Only non-null results are cached.
		if (productInfo != null)
			childCache.put(String.valueOf(groupPosition) + String.valueOf(childPosition), productInfo);
		else
            Log.e( "Culprit : ", "null form database");

        return productInfo;
    }

    /**
     * Sets name and comment, then the status icon. A scan count above zero gives accept_btn when
     * isMinSentinel is true for the product id, and accept_done_btn otherwise. A null info or a
     * zero count gives accept_overlay.
     */
    public final void bindProductRow(View productRow,ProductItem productItem, ProductScanInfo productInfo)
    {
        TextView lProductName = productRow.findViewById(R.id.text);
        TextView lProductFlags = productRow.findViewById(R.id.flag);
        ImageView lProductStatus = productRow.findViewById(R.id.status_icon);
        lProductStatus.setVisibility(View.VISIBLE);


        if (activity.isJobExpanded()) {
            lProductFlags.setMaxLines(Integer.MAX_VALUE);
            lProductFlags.setEllipsize(null);
        }
        else
        {
            lProductFlags.setMaxLines(2);
            lProductFlags.setEllipsize(TextUtils.TruncateAt.END);
        }

        lProductName.setText(productItem.getProductCode());
        lProductName.setTextColor(activity.getThemeColor());
        lProductFlags.setText(productItem.getComment());
        if(lProductFlags.getText().length() == 0)
            lProductFlags.setVisibility(View.GONE);
        else
            lProductFlags.setVisibility(View.VISIBLE);


        if(productInfo != null && productInfo.getScanCount() > 0) {
            if (DeviceUtils.isMinSentinel(productInfo.getProductInfo().getProductId()))
                activity.styleViewWithTheme(lProductStatus, R.drawable.accept_btn);
            else
                activity.styleViewWithTheme(lProductStatus, R.drawable.accept_done_btn);
        }
        else
            activity.styleViewWithTheme(lProductStatus, R.drawable.accept_overlay);
    }

    /**
     * Ranks the row among all ScanInfo entries the same way job badges are ranked: one entry gets
     * ranking, and in a longer list the first gets top, the last bottom and the rest mid.
     */
    public final void bindPositionIcons(int childPosition, View positionRow, List ScanInfo)
    {
        ImageView lHasRoutesIcon = positionRow.findViewById(R.id.auto_angeben);
        ImageView lHasShUnits = positionRow.findViewById(R.id.arrow);
        ImageView lPositionIcon = positionRow.findViewById(R.id.sequence);


        if(ScanInfo.size() > 1)
        {
            if (childPosition == 0)
                activity.styleViewWithTheme(lPositionIcon, R.drawable.ranking_top);
            else if (childPosition == ScanInfo.size() - 1)
                activity.styleViewWithTheme(lPositionIcon, R.drawable.ranking_bottom);
            else
                activity.styleViewWithTheme(lPositionIcon, R.drawable.ranking_mid);
        }
        else
            activity.styleViewWithTheme(lPositionIcon, R.drawable.ranking);



        // The routes and units icons are always hidden on these rows.
        lHasRoutesIcon.setVisibility(View.GONE);
        lHasShUnits.setVisibility(View.GONE);
    }

}
