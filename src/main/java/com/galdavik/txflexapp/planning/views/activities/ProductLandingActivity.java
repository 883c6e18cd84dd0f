/*
 * Shows the product-level landing screen, a grid of feature modules for a single product, opened
 * from the product list with the product's id, name, place and job in the intent. onCreate reads
 * those extras, builds the PRODUCT-level planningItem and loads the third-party share config. The
 * grid itself is filled later by populateGrid, which runs from applySettings on every resume and
 * configuration change, and from updatePlanning. A document-type popup result is stored under the
 * same key that getScanType returns and then starts the document scanner for this product.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.planning.list.ProductLandingModuleAdapter;
import app.planning3.PlanningConfigDal;
import app.flex.helpers.PlanningTimestamps;
import app.melvinix.PlanningLandingActivity;
import app.events.SharedPreferencesWrapper;
import io.reactivex.disposables.Disposable;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;

import java.util.ArrayList;
import java.util.List;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class ProductLandingActivity extends PlanningLandingActivity {
	
	/**
	 * Product id taken from the "prodId" extra, 0 when missing. It keys the grid adapter, the
	 * selection check, the share config and the document scanner.
	 */
	public long prodId;
		
	@Override
	public void updatePlanning(){
		populateGrid();
		super.updatePlanning();
	}
	
	@Override
	public boolean canNavigateBack(boolean onCreate) {
		return true;
	}
	
	public final void populateGrid(){
		// The routes for the current planningItem feed buildFeatures. features is replaced with a
		// fresh list first, so every refresh starts from an empty list.
		List balances = this.sessionManager.getRoutes(this.planningItem);
		features = new ArrayList<>();
		this.buildFeatures(balances, this.planningItem, null);
			
		GridView gridview = (GridView) findViewById(R.id.planningGridView);
		// A new adapter is set on each call, so the grid always reflects the features just built.
		gridview.setAdapter(new ProductLandingModuleAdapter(this, this.features, prodId));
		gridview.setOnItemClickListener(this);
	}
	
	@Override
	public void goToTechnicalConfigurationPopup() {
		DeviceUtils.parseTechnicalConfig(this, 24);
	}
	
	@Override
	public void updatePlanningOverview() {
		// Only the product id is passed here; 0 is given for the job.
		this.jobRepository.checkCurrentSelection(this, prodId, 0L);
	}
	
	@Override
	public void applySettings() {
		// The grid is rebuilt only after the base settings and onSettingsApplied have run.
		super.applySettings();
		this.onSettingsApplied();
		this.populateGrid();
	}

	@Override
	public String getScanType() {
		// This key is the same preference key that onActivityResult writes the chosen document
		// type under.
		return "docTYpeSelectionIndexProductLevel";
	}

	@Override
	public boolean isSignatureAllowed() {
		return false;
	}

	@Override
	public String getLogTag() {
		return "ProductLandingActivity";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planning_landing_activity);
		this.placeName = this.getIntent().getStringExtra("productName");
		this.prodId = this.getIntent().getLongExtra("prodId", 0L);
		this.placeId = this.getIntent().getLongExtra("placeId", 0L);
		// When "JobId" is missing, the TRIP level value, widened to long, is used as the default.
		this.itemId = this.getIntent().getLongExtra("JobId", PlanningLevel.TRIP.getValue());
		
		// planningItem must be set here, because populateGrid reads it on the first onResume.
		this.planningItem = PlanningTimestamps.createPlanning(this.getApplicationContext(), this.prodId, PlanningLevel.PRODUCT);
				
		//set logo text
		TextView text = (TextView) findViewById(R.id.home_screen_text);	
		text.setText(this.placeName);
		// A TextView marquee only scrolls while the view is selected. A repeat limit of -1 makes
		// it scroll forever.
		text.setSelected(true);
		text.setHorizontalFadingEdgeEnabled(true);
		text.setMarqueeRepeatLimit(-1);
		text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		text.setSingleLine(true);
		
		this.emptyView = findViewById(R.id.empty_state_view);
		this.actionButton = (Button) findViewById(R.id.pro_back_button);
		this.actionButton.setOnClickListener(this);
		
		// debounce click on home logo
		Disposable subscription = RxClickUtility.debounceClickListener(findViewById(R.id.home_screen_logo), this);
		this.disposables.add(subscription);
		
		//config
		this.shareItems = PlanningConfigDal.getInstance().getJsonArray("thirdParty", prodId, PlanningLevel.PRODUCT);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.applySettings();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 1253: document type popup, 1254: landing page
		if(requestCode == 1253){
			if (resultCode != RESULT_CANCELED && data != null && data.getStringExtra("PopupValue") != null){
				// Integer.parseInt throws NumberFormatException if the popup returns a non-numeric
				// value.
				int index = Integer.parseInt(data.getStringExtra("PopupValue"));
				SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putLongValue("docTYpeSelectionIndexProductLevel", index);
				
				// The scanner label combines the product name and docScannerLabel, for example
				// "Place, P12, " followed by the label.
				launchDocumentScanner(index, this.prodId, PlanningLevel.PRODUCT, "docTYpeSelectionIndexProductLevel", this.placeName + ", " + this.docScannerLabel);
			}
		}else if(requestCode == 1254){
			if(resultCode == RESULT_OK){
				// Clicks are re-enabled only on RESULT_OK. A cancelled landing-page result leaves
				// clickEnabled unchanged.
				this.clickEnabled = true;
			}
		}
	}

	@Override
	public void addFeatureExtras(Intent intent) 
	{
	}

	@Override
	public void onResume() {
		super.onResume();
		this.applySettings();
	}
}
