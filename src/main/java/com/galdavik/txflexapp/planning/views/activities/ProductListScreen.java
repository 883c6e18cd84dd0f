/*
 * Lists the products of one job, or of one place when no job id is given, with three toggleable
 * state filters, counters, a summary line and buttons to scan or go back. onCreate wires the views
 * and decides from config which buttons show. onResume then calls applySettings, which restyles
 * the views, redraws the filter rows and reloads the list through loadProducts. loadProducts
 * filters the planning items, counts states from the unfiltered scan list, matches scan entries
 * back to ProductItem objects and installs a new adapter. Taps on a row's settings button open
 * ProductLandingActivity, and long presses open PlanningItemDetailActivity. Both record
 * selectedIndex, so the list returns to that row on resume.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.planning.list.ProductListAdapter;
import app.flex.FlexApplication;
import androidx.core.content.ContextCompat;
import app.planning3.PlanningConfigDal;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.controller.FilterEngine;
import io.reactivex.disposables.Disposable;

import barcode.BarcodeReaderUtility;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomTextView;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

/**
 * Activity screen which shows product packets for a
 * particular place/job
 */
public final class ProductListScreen extends BaseActivity implements AdapterView.OnItemLongClickListener {

	public PlanningChangeHandler navigator;
	public String placeName;
	public long placeId;
	public long jobId;
	
	public List products;
	/**
	 * Index of the last row opened. It is restored with setSelection and smoothScrollToPosition
	 * after each reload.
	 */
	public int selectedIndex = 0;
	
	public boolean scanDisabled = false;
	public boolean expanded;

	public ListView productList = null;
	public ProductListAdapter productAdapter = null;
		
	public PlanningRepository planningRepository;
	public Button   scanButton;
	public Button   cancelButton;
	public Button   backButton;

	public RelativeLayout firstRow;
	public RelativeLayout secondRow;
	public RelativeLayout thirdRow;
	public CustomTextView messageView;
	public LinearLayout emptyLayout;

	public FilterEngine productListProcessor;
	
	/**
	 * Guards the row settings button so a second tap within two seconds cannot open another
	 * landing screen.
	 */
	public boolean clickEnabled = true;
	
	private void enableClicks() {
		this.clickEnabled = true;
	}
			
	@Override
	public void updatePlanning() {
		this.loadProducts();
		PlanningNotificationUtility.planningPopupUnforced(this);
	}
	
	public void updateCounters(int farPacketCount, int unpairedPacketCount, int pairedPacketCount) {
		// A non-zero jobId takes precedence over placeId, both for the id and for the planning
		// level.
		long id = this.jobId != 0 ? this.jobId : this.placeId;
		PlanningLevel level = this.jobId != 0 ? PlanningLevel.JOB : PlanningLevel.PLACE;
		int total = DeviceUtils.getPacket207Value(id, level, this.planningRepository.findItem(id, level, false));
		
		// With total 10, far 3 and paired 4, 10 >= 7, so "to scan" shows 10 - 4 = 6. With total 5
		// and the same counts, 5 < 7, so it shows the far count, 3.
		if(total >= farPacketCount + pairedPacketCount){
			((TextView)findViewById(R.id.pro_to_scan_count)).setText(String.valueOf(total - pairedPacketCount));		
		}else{
			((TextView)findViewById(R.id.pro_to_scan_count)).setText(String.valueOf(farPacketCount));
		}
		((TextView)findViewById(R.id.pro_unpaired_count)).setText(String.valueOf(unpairedPacketCount));
		((TextView)findViewById(R.id.pro_paired_count)).setText(String.valueOf(pairedPacketCount));
	}
	
	@Override
	public void goToPlanningOverview() {
		PlanningNotificationUtility.planningPopup(this, true, true);
	}

	@Override
	public void goToPlanningOverviewIfDeeper(boolean deeper){
		if(deeper) {
			PlanningNotificationUtility.planningPopup(this, true, true);
		} else {
			PlanningNotificationUtility.planningPopupForced(this);
		}
	}
	
	@Override
	public void deletePlanning(){
		PlanningNotificationUtility.planningPopupForced(this);
	}
	
	@Override
	public void onPlaceStartConfirmationFailed(){
		PlanningNotificationUtility.planningPopupForced(this);
	}
	
	@Override
	public void updatePlanningOverview() {
		this.navigator.checkCurrentSelection(this, 0L, this.jobId);
	}
	
	@Override
	public void goToHome() {
		super.goToHome();
		this.onPairingStarted();
	}
		
	@Override
	public void applySettings() {
		super.applySettings();
		// onSettingsApplied runs before loadProducts. On the first resume, productList and
		// productAdapter are still null at that point, which is why onSettingsApplied checks them.
		this.onSettingsApplied();
		this.loadProducts();
		// This scroll runs after loadProducts, so it overrides the scroll to position 1 that
		// loadProducts ends with.
		this.productList.smoothScrollToPosition(this.selectedIndex);
	}
	
	@Override
	public void onSettingsApplied() {
		this.backButton.setText(getText(R.string.screenreader_back_button_label));
		this.cancelButton.setText(getText(R.string.screenreader_back_button_label));
		this.scanButton.setText(getText(R.string.screenreader_scan_button_label));
		this.setDefaultTextColor((TextView)findViewById(R.id.pro_no_products_text));
		this.styleView(findViewById(R.id.empty_state_view));
		this.styleButton(this.backButton);
		this.styleButton(this.cancelButton);
		this.styleButton(this.scanButton);
		this.styleViewWithTheme(findViewById(R.id.planning_counter_total), R.drawable.product_action_manual_check_off);
		this.styleViewWithTheme(findViewById(R.id.planning_counter_unpaired), R.drawable.product_action_remove);
		this.styleViewWithTheme(findViewById(R.id.planning_counter_paired), R.drawable.product_action_no_check_off);
		// This redraws the filter row backgrounds and the summary from the stored filter string.
		this.updateRowBackgrounds();
		if(this.productList != null && this.productAdapter != null){
			this.productAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void goToTechnicalConfigurationPopup() {
		DeviceUtils.parseTechnicalConfig(this, 25);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list);
		
		//get extras
		this.placeName = this.getIntent().getStringExtra("PlaceName");
		// Both ids default to 0. A job id of 0 later means the place is used.
		this.placeId = this.getIntent().getLongExtra("placeId", 0L);
		this.jobId = getIntent().getLongExtra("JobId", 0L);
		
		// get buttons
		this.backButton = (Button)findViewById(R.id.pro_back_button);
		this.cancelButton = (Button)findViewById(R.id.pro_cancel_button);
		this.scanButton = (Button)findViewById(R.id.pro_scan_button);
		ImageView homeLogo = (ImageView)findViewById(R.id.home_screen_logo);
		TextView txtView = (TextView)findViewById(R.id.home_screen_text);
		// Keeps the title text to the left of the expand button so the marquee does not overlap
		// it.
		UiUtils.alignLeftOf(txtView, R.id.pro_expand_button);
		ImageView btnExpand = (ImageView)findViewById(R.id.pro_expand_button);

		// add listeners
		this.scanButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		
		// debounce click on home logo
		Disposable subscription = RxClickUtility.debounceClickListener(homeLogo, this);
		// The subscription is added to disposables so it can be released together with the
		// activity's other subscriptions.
		this.disposables.add(subscription);
		btnExpand.setOnClickListener(this);
		

		//set logo text
		txtView.setText(this.placeName);
		txtView.setSingleLine(true);
		txtView.setHorizontalFadingEdgeEnabled(true);
		txtView.setMarqueeRepeatLimit(-1);
		txtView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		txtView.setHorizontallyScrolling(true);
		txtView.setFocusableInTouchMode(true);
		txtView.setSelected(true);
		
		// filter rows
		secondRow = (RelativeLayout) findViewById(R.id.pro_row_1);
		((LinearLayout)findViewById(R.id.pro_filter_unpaired)).setOnClickListener(this);
		firstRow = (RelativeLayout) findViewById(R.id.pro_row_2);
		((LinearLayout)findViewById(R.id.pro_filter_paired)).setOnClickListener(this);
		thirdRow = (RelativeLayout) findViewById(R.id.pro_row_3);
		((LinearLayout)findViewById(R.id.pro_filter_far)).setOnClickListener(this);
		
		//summary
		messageView = (CustomTextView) findViewById(R.id.pro_summary_message);

		this.emptyLayout = (LinearLayout)findViewById(R.id.pro_no_products_layout);
		
		// scanning is disabled when the job or the place is already selected
		this.scanDisabled = this.planningRepository.isItemSelected(PlanningLevel.JOB, this.jobId);
		if(!this.scanDisabled){
			this.scanDisabled = this.planningRepository.isItemSelected(PlanningLevel.PLACE, this.placeId);
		}
	
		//find out where the config is set
		PlanningLevel targetLevel = this.jobId != 0 ? PlanningLevel.JOB : PlanningLevel.PLACE;
		long id = this.jobId != 0 ? this.jobId : this.placeId;
		
		// The lookup uses the same job-over-place choice as loadProducts and updateCounters.
		String[] flags = this.getPlanningFlags(id, targetLevel);
		
		// Only flags[1] decides the buttons: "1" shows scan and back, "0" shows only cancel. Any
		// other value leaves the visibility set by the layout.
		if(flags[1].equals("1")){
			this.scanButton.setVisibility(View.VISIBLE);
			this.cancelButton.setVisibility(View.INVISIBLE);
			this.backButton.setVisibility(View.VISIBLE);
		} else if(flags[1].equals("0")){
			this.scanButton.setVisibility(View.INVISIBLE);
			this.cancelButton.setVisibility(View.VISIBLE);
			this.backButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns the config values stored under key "205" for the given id and level. Index 1 is read
	 * in onCreate.
	 */
	public final String[] getPlanningFlags(Long id, PlanningLevel level){
	    return PlanningConfigDal.getInstance().getValues("205", id, level);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.pro_back_button:
			case R.id.pro_cancel_button:
				LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ProductListScreen pro_back_button pressed");
				finish();
				break;
			case R.id.pro_scan_button:
				// The toast is shown instead of starting a scan when the job or place is already
				// selected.
				if (this.scanDisabled) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_pro_cslist_enabled_message), Toast.LENGTH_SHORT).show();
					return;
				}
				
				LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ProductListScreen pro_scan_button pressed");
				Intent intent;
				
				// A device with a separate barcode reader gets the dedicated scanning screen;
				// other devices get the standard one.
				if(BarcodeReaderUtility.hasSeparateBarcodeReader()) {
					intent = new Intent(getApplicationContext(), DedicatedProductScanning.class);
				} else {
					intent = new Intent(getApplicationContext(), ProductScanning.class);
				}
				
				intent.putExtra("placeId", this.placeId);
				intent.putExtra("JobId", this.jobId);
				intent.putExtra("PlaceName", this.placeName);
				// The planning level this screen received is passed on, with TRIP as the default.
				intent.putExtra("PLANNING_LEVEL", getIntent().getIntExtra("PLANNING_LEVEL", PlanningLevel.TRIP.getValue()));
				startActivity(intent);
			
				break;
			case R.id.home_screen_logo:
				LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ProductListScreen pro_home_logo pressed");
				this.onPairingStarted();
				break;
			case R.id.pro_expand_button:	
				LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ProductListScreen pro_expand_button pressed");
				this.setExpanded(!this.isExpanded());
				UiUtils.setToggleBackground((ImageView)findViewById(R.id.pro_expand_button), this.isExpanded());
				((BaseAdapter) this.productList.getAdapter()).notifyDataSetChanged();
				break;
			case R.id.pro_filter_unpaired:
				// The numbers are positions in the stored filter string: 1 for unpaired, 0 for
				// paired, 2 for far. setFilter then reloads everything through applySettings.
				this.setFilter(1);
				break;
			case R.id.pro_filter_paired:
				this.setFilter(0);
				break;
			case R.id.pro_filter_far:
				this.setFilter(2);
				break;
			case R.id.productListSettingsBtn:
				if(this.clickEnabled){
					this.clickEnabled = false;
					LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ProductListScreen product_button pressed");
			        Object tag = v.getTag();
			        // The button's tag holds the row index as an Integer. It is used to pick the
			        // product from products.
			        int index = (Integer)tag;
			        Intent i = new Intent (this, ProductLandingActivity.class);
			        this.selectedIndex = index;
			        i.putExtra("prodId", ((ProductItem)this.products.get(index)).getItemId());
			        i.putExtra("placeId", this.placeId);
			        i.putExtra("JobId", this.jobId);
			        i.putExtra("productName", this.placeName + ", " + ((ProductItem)this.products.get(index)).getProductCode());
			        startActivity(i);
			        
					final ProductListScreen place = this;
					Handler h = new Handler(Looper.getMainLooper());
					// The 2000 ms callback runs on the main thread and re-enables the button.
					// Until then, further taps are ignored.
					h.postDelayed(() -> place.enableClicks(), 2000L);
				}
				break;
			default:
				Log.e("ProductListScreen", "clicked on something we don't handle: " + v.getId());
				break;
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position,
			long id) {
		// The row view carries its object under R.attr.item_object_tag. When the tag is not a
		// ProductItem, the detail screen opens with no "prodId" extra.
		Object tag = v.getTag(R.attr.item_object_tag);
        if(tag == null){
            Log.e("ProductListScreen", "Obj on itemLongClick is null");
    	}else{
    		Intent intent = new Intent(ProductListScreen.this, PlanningItemDetailActivity.class);
			if(tag instanceof ProductItem){
				intent.putExtra("prodId", Long.valueOf(((ProductItem)tag).getItemId()));
			}
	        this.selectedIndex = position;
	        startActivity(intent);
    	}
    	// Returning false reports the long click as not consumed.
    	return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.applySettings();
	}
	
	public final void countProductStates(List products) {
		if (products == null) {
			return;
		}
		
		int pairedPacketCount = 0;
		int unpairedPacketCount = 0;
		int farPacketCount = 0;
		// Each entry counts once. A scan count below 1 goes to the first counter. Otherwise, an id
		// for which DeviceUtils.isMinSentinel is true goes to the second counter, and any other id
		// to the third.
		for (ProductScanInfo each : (List<ProductScanInfo>) products) {
			if(each.getScanCount() < 1) {
				pairedPacketCount++;
			} else if(DeviceUtils.isMinSentinel(each.getProductInfo().getProductId())) {
				unpairedPacketCount++;
			} else {
				farPacketCount++;
			}
		}
		
		this.updateCounters(pairedPacketCount, unpairedPacketCount, farPacketCount);
	}
	
	public void showSummary(List<String> options){
		if (!options.isEmpty()) {
			String message = DeviceUtils.buildNamesText(options);
			this.showMessage(message);
		} else messageView.setVisibility(View.GONE);
	}

	public void updateListVisibility(List products){
		// The filter string is read from shared preferences and holds three ";"-separated flags.
		String stateFilter = SharedPrefsUtility.getScanStateFilter(FlexApplication.getAppContext());
		// The empty-state layout appears only when the list is empty and the filter string is not
		// "0;0;0". An empty list under "0;0;0" still shows the list view.
		if (products.isEmpty() && !stateFilter.equals("0;0;0")) {
			showEmptyState();
		} else {
			showList();
		}
	}

	public void showEmptyState() {
		this.productList.setVisibility(View.GONE);
		this.emptyLayout.setVisibility(View.VISIBLE);
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void showList() {
		this.productList.setVisibility(View.VISIBLE);
		this.emptyLayout.setVisibility(View.GONE);
	}

	public void showMessage(String message) {
		this.messageView.setVisibility(View.VISIBLE);
		this.messageView.setText(message);
	}

	public void setFilter(int level){
		DeviceUtils.toggleScanOption(level);
		this.applySettings();
	}

	public void updateRowBackgrounds() {
		String stateFilterString = SharedPrefsUtility.getScanStateFilter(FlexApplication.getAppContext());
		// Indexes 0, 1 and 2 are read directly, so the stored string must contain at least three
		// fields. A field other than "0" marks its row active and adds that row's label to the
		// summary.
		String[] stateFilters = stateFilterString.split(";");
		List<String> summary = new ArrayList<>();


		if(stateFilters[0].equals("0"))
			this.firstRow.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.filter_inactive_background));
		else {
			this.firstRow.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.selector_active_filter_button));
			summary.add(getString(R.string.txt_row_2));
		}

		if(stateFilters[1].equals("0"))
			this.secondRow.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.filter_inactive_background));
		else {
			this.secondRow.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.selector_active_filter_button));
			summary.add(getString(R.string.txt_row_1));
		}

		if(stateFilters[2].equals("0"))
			this.thirdRow.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.filter_inactive_background));
		else {
			this.thirdRow.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.selector_active_filter_button));
			summary.add(getString(R.string.txt_row_3));
		}

		// With no active filter, the summary list is empty and showSummary hides the message view.
		this.showSummary(summary);
	}

	public final void loadProducts() {
		// A job id of 0 means the place's items are loaded.
		long id = this.jobId == 0 ? this.placeId : this.jobId;
		List planningItems = planningRepository.getAllItemsFor(id);
		this.productList = (ListView)findViewById(R.id.product_list);
		this.productList.setSelector(R.drawable.item_press_selector);

		// The list is filtered by the engine and then by type. Only the type-filtered list is
		// shown and matched, while the counters use the list before type filtering.
		List productsScanInfoList = this.productListProcessor.filter(planningItems, true);

		List filteredScanInfoList = DeviceUtils.filterByType(productsScanInfoList);

		this.products = matchProducts(filteredScanInfoList, planningItems);

		// counters are based on the list before the type filter
		this.countProductStates(productsScanInfoList);

		this.updateListVisibility(filteredScanInfoList);

		// A new adapter is built on every reload. It is given both the matched products and the
		// filtered scan list, in the same order.
		productAdapter = new ProductListAdapter(this, this.products, filteredScanInfoList);
		this.productList.setAdapter(productAdapter);
		this.productList.setSelection(this.selectedIndex);

		this.productList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.productList.setFocusable(false);

		this.productList.setOnItemLongClickListener(this);

		this.productList.smoothScrollToPosition(1);
	}

	/**
	 * Pairs each scan entry with the first planning item whose item id equals its product id,
	 * keeping the order of the scan entries. A matched item is removed from candidates, so two
	 * scan entries with the same product id map to two different items. Scan entries with no match
	 * are skipped, so the result can be shorter than the scan list.
	 */
	public List matchProducts(List packetScanInfoList, List planningItems) {
		List result = new ArrayList();
		List<ProductItem> candidates = new ArrayList<>();
		candidates.addAll(planningItems);
		
		for (ProductScanInfo item : (List<ProductScanInfo>) packetScanInfoList) {
			for (ProductItem candidate : candidates) {
				if (item.getProductInfo().getProductId() == candidate.getItemId()) {
					result.add(candidate);
					// Removing during the loop is only possible because the break that follows
					// ends the inner iteration right away.
					candidates.remove(candidate);
					break;
				}
			}		
		}

		return result;
	}

}
