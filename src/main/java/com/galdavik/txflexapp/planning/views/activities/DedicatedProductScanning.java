/*
 * Product-level variant of the dedicated scanner screen, tied to a job as well as a place.
 * onCreate reads the job id and level from the intent and builds a ProductScanningHelper presenter
 * with them before setting up the screen. launchScanner forwards place, job, name and level to
 * ProductScanning.
 */
package com.galdavik.txflexapp.planning.views.activities;

import app.jalvonia.ProductScanningHelper;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.melvinix.DedicatedProductScanBaseActivity;

public final class DedicatedProductScanning extends DedicatedProductScanBaseActivity implements View.OnClickListener
{

	/**
	 * Job this scan belongs to; 0 when the JobId extra is missing.
	 */
	public long jobId;
	
	@Override
	public void launchScanner()
	{
		Intent i = new Intent(getApplicationContext(), ProductScanning.class);

		i.putExtra("placeId", placeId);
		i.putExtra("JobId", jobId);
		i.putExtra("PlaceName", placeName);
		i.putExtra("PLANNING_LEVEL", planningLevel);

		startActivity(i);
	}
	
	@Override
	public void updatePlanningOverview()
	{
		// Needs the presenter created in onCreate; it is released before settings are refreshed.
		scanPresenter.release();

		updateSettings();
		
		// Unlike the job variant, this does not call super; it refreshes settings and checks the
		// current selection for this product and job.
		planningDataStore.checkCurrentSelection(this, productId, jobId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		jobId = getIntent().getLongExtra("JobId", 0L);
		// A missing extra falls back to the TRIP code, which is forwarded to the scanner;
		// getPlanningLevel still reports PRODUCT.
		planningLevel = getIntent().getIntExtra("PLANNING_LEVEL", PlanningLevel.TRIP.getCode());

		// Built after jobId is read, so the helper gets the job from the intent.
		scanPresenter = new ProductScanningHelper(this, placeId, jobId, planningManager, planningRepository);

		setUpScreen(savedInstanceState);
	}

	@Override
	public PlanningLevel getPlanningLevel()
	{
		return PlanningLevel.PRODUCT;
	}

	@Override
	public String getLogTag()
	{
		return "DedicatedProductScanning";
	}
}
