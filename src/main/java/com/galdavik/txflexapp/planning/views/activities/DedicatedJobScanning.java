/*
 * Job-level variant of the dedicated scanner screen. onCreate reads the planning level, builds a
 * DedicatedJobScanning2 presenter for the place and sets up the screen. launchScanner opens
 * JobScanning with place, name and level. Refreshing the overview releases the presenter before
 * the base refresh runs.
 */
package com.galdavik.txflexapp.planning.views.activities;

import app.melvinix.DedicatedProductScanBaseActivity;
import app.jalvonia.DedicatedJobScanning2;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import android.content.Intent;
import android.os.Bundle;

public final class DedicatedJobScanning extends DedicatedProductScanBaseActivity
{
	@Override
	public void launchScanner()
	{
		Intent i = new Intent(getApplicationContext(), JobScanning.class);

		i.putExtra("placeId", placeId);
		i.putExtra("PlaceName", placeName);
		// Forwards the int read from the intent in onCreate, not the JOB constant that
		// getPlanningLevel reports.
		i.putExtra("PLANNING_LEVEL", planningLevel);

		startActivity(i);
	}

	@Override
	public void updatePlanningOverview()
	{
		// Relies on onCreate having assigned scanPresenter; the release happens before the base
		// class refreshes.
		scanPresenter.release();

		super.updatePlanningOverview();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// A missing extra falls back to the TRIP code.
		planningLevel = getIntent().getIntExtra("PLANNING_LEVEL", PlanningLevel.TRIP.getCode());

		// Must be assigned before setUpScreen and before updatePlanningOverview, which calls
		// release() on it.
		scanPresenter = new DedicatedJobScanning2(this, placeId, planningManager, planningRepository);

		setUpScreen(savedInstanceState);
	}

	@Override
	public String getLogTag()
	{
		return "DedicatedJobScanning";
	}

	@Override
	public PlanningLevel getPlanningLevel()
	{
		return PlanningLevel.JOB;
	}
}
