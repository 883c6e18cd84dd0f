/*
 * Landing screen for one job. It shows a grid of the job's features and uses the job's configured
 * status values to decide whether signing or leaving is allowed. onCreate reads the job, place and
 * name from the intent, creates the planning item, and loads the status array for key "201" plus
 * the third-party share items. updatePlanning, updatePlanningOverview and isSignatureAllowed
 * reload that array, and updateSettings rebuilds the grid. Popups opened here report back through
 * onActivityResult by request code.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import app.melvinix.PlanningLandingActivity;
import app.database2.DatabaseHelper;
import app.events.SharedPreferencesWrapper;
import app.flex.helpers.PlanningTimestamps;
import app.planning.list.JobLandingGridAdapter;
import app.planning2.ItemMatcher;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.planning3.PlanningConfigDal;
import com.galdavik.txflexapp.domainModel.LandingModuleData;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class JobLandingActivity extends PlanningLandingActivity
{
	/**
	 * Job id from the JobId extra, 0 when absent; every config and database lookup here is keyed
	 * on it.
	 */
	public long jobId;

	/**
	 * Status values for config key "201" at job level. canNavigateBack reads index 1;
	 * isSignatureAllowed reads index 2 when it gets that far.
	 */
	public String[] jobStatuses;

	public ItemMatcher jobValidator;

	/**
	 * Rebuilds the feature list from the session's routes for this planning item and the current
	 * statuses. If buildFeatures leaves it empty, a single Products entry is added, so the grid
	 * always has at least one cell.
	 */
	private void buildItemGrid()
	{
		final List productItems = sessionManager.getRoutes(planningItem);

		// A new list is created each time, so the new adapter never shares the previous one.
		features = new ArrayList<>();

		buildFeatures(productItems, planningItem, jobStatuses);

		if (features.isEmpty())
			features.add(new LandingModuleData(PlanningItems.PRODUCTS, this.getResources().getText(R.string.products_status)));

		final GridView gridView = findViewById(R.id.job_gridview);

		gridView.setAdapter(new JobLandingGridAdapter(this, features, jobId));
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void updatePlanning()
	{
		// Statuses are refreshed before the grid is rebuilt, because buildFeatures receives them.
		jobStatuses = PlanningConfigDal.getInstance().getValues("201", jobId, PlanningLevel.JOB);

		buildItemGrid();

		super.updatePlanning();
	}
	
	@Override
	public void goToTechnicalConfigurationPopup()
	{
		DeviceUtils.parseTechnicalConfig(this, 12);
	}
	
	@Override
	public void updatePlanningOverview()
	{
		jobStatuses = PlanningConfigDal.getInstance().getValues("201", jobId, PlanningLevel.JOB);

		// Job-level selection check; 0 goes in the product slot, whereas the product scanner
		// passes its product id there.
		jobRepository.checkCurrentSelection(this, 0L, jobId);
	}

	/**
	 * Intents opened from features on this screen get no extra values.
	 */
	@Override
	public void addFeatureExtras(final Intent intent)
	{
	}

	@Override
	public boolean isSignatureAllowed()
	{
		// Assigns the field as well as the local copy, so later reads of jobStatuses in this
		// method see the same fresh values.
		final String[] statuses = jobStatuses = PlanningConfigDal.getInstance().getValues("201", jobId, PlanningLevel.JOB);

		// A job that matches the filter may sign at once; otherwise a signature already stored for
		// the job also allows it.
		if (!jobValidator.isMatchingFilter(statuses, jobId, planningItem))
		{
			if (DatabaseHelper.getInstance(getApplicationContext()).hasSignature(jobId))
			{
				return true;
			}

			// Both branches refuse signing for now. If index 2 is anything but "2" or "5", the
			// wrong-status popup opens with request 796, and an OK result there opens signature
			// capture. For "2" or "5", the not-finished popup opens with request 797, which
			// onActivityResult does not act on.
			if (!(jobStatuses[2].equals("2") || jobStatuses[2].equals("5")))
			{
				final Intent intent = new Intent(this, Popup.class);
				intent.putExtra("POPUP_TITLE", getResources().getString(R.string.info_title));
				intent.putExtra("POPUP_TEXT", getResources().getString(R.string.signature_wrong_status));
				intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
				startActivityForResult(intent, 796);
			} else
			{
				final Intent intent = new Intent(this, Popup.class);
				intent.putExtra("POPUP_TITLE", getResources().getString(R.string.info_title));
				intent.putExtra("POPUP_TEXT", getResources().getString(R.string.status_not_finished));
				intent.putExtra("NO_EMPTY_COMMENT", 1);
				intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
				startActivityForResult(intent, 797);
			}

			return false;
		}

		return true;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// The base class sees every result first; the branches below only act on the request codes
		// this screen uses.
		super.onActivityResult(requestCode, resultCode, data);

		// 794 with OK closes the screen, 795 with OK starts pairing, and 796 with OK goes on to
		// signature capture.
		if (requestCode == 794 && resultCode == Activity.RESULT_OK)
		{
			finish();
		} else if (requestCode == 795 && resultCode == Activity.RESULT_OK)
		{
			onPairingStarted();
		} else if (requestCode == 796 && resultCode == Activity.RESULT_OK)
		{
			openSignatureCapture();
		} else if (requestCode == 1253)
		{
			// Document type chooser: a non-cancelled result with a PopupValue is parsed as an
			// integer, stored under the job-level key and used to start the document scanner. For
			// example, "3" stores 3 and launches with index 3, labelled with the job name.
			if ((resultCode != Activity.RESULT_CANCELED) && (data != null) && (data.getStringExtra("PopupValue") != null))
			{
				int selectionValue = Integer.parseInt(data.getStringExtra("PopupValue"));
				SharedPreferencesWrapper.getInstance(getApplicationContext()).putLongValue("docTYpeSelectionIndexJobLevel", selectionValue);
				final String docType = "docTYpeSelectionIndexJobLevel";
				launchDocumentScanner(selectionValue, jobId, PlanningLevel.JOB, docType, placeName + ", " + docScannerLabel);
			}
		}else if (requestCode == 1254)
		{
			// Clicks are re-enabled only on an OK result; other results leave clickEnabled as it
			// was.
			if(resultCode == Activity.RESULT_OK){
				clickEnabled = true;
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back only leaves when the status check passes; otherwise canNavigateBack shows its popup
		// and stays.
		if (canNavigateBack(false))
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Reapplies settings and rebuilds the grid for the new configuration.
		updateSettings();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the view lookups below.
		setContentView(R.layout.a_planning_landing);

		placeName = getIntent().getStringExtra("jobName");
		jobId = getIntent().getLongExtra("JobId", 0L);
		placeId = getIntent().getLongExtra("placeId", 0L);

		// Planning item for this job; buildItemGrid and isSignatureAllowed both use it.
		planningItem = PlanningTimestamps.createPlanning(getApplicationContext(), jobId, PlanningLevel.JOB);

		TextView title = findViewById(R.id.current_places_title);
		title.setText(placeName);

		title.setSelected(true);
		title.setHorizontalFadingEdgeEnabled(true);
		// -1 repeats the marquee without end; setSelected(true) above lets it scroll.
		title.setMarqueeRepeatLimit(-1);
		title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		title.setSingleLine(true);

		emptyView = findViewById(R.id.no_products);
		actionButton = findViewById(R.id.b_back);
		actionButton.setOnClickListener(this);

		Disposable disposableHome = RxClickUtility.debounceClickListener(findViewById(R.id.go_home), this);

		disposables.add(disposableHome);

		// Loaded here so the statuses exist before onResume rebuilds the grid and before any back
		// press.
		jobStatuses = PlanningConfigDal.getInstance().getValues("201", jobId, PlanningLevel.JOB);
		shareItems = PlanningConfigDal.getInstance().getJsonArray("thirdParty", jobId, PlanningLevel.JOB);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		updateSettings();
	}

	@Override
	public String getScanType()
	{
		// Same preference key that onActivityResult uses to store the chosen document type.
		return "docTYpeSelectionIndexJobLevel";
	}

	@Override
	public String getLogTag()
	{
		return "JobLandingActivity";
	}

	@Override
	public boolean canNavigateBack(boolean clickEmptyArea)
	{
		// Index 1 of "2" or "3" blocks leaving unless PlanningEntryDAL allows it for this
		// job. The array needs at least two entries.
		final ArrayList<String> forbiddenJobStatuses = new ArrayList<>();
		forbiddenJobStatuses.add("2");
		forbiddenJobStatuses.add("3");

		if (forbiddenJobStatuses.contains(jobStatuses[1]) && !PlanningEntryDAL.getInstance().checkSignatureOrCustPresent(PlanningLevel.JOB, jobId))
		{
			// Returning false keeps the screen open; clickEmptyArea is passed on to the popup.
			showEmptyPopup(clickEmptyArea);
			return false;
		}

		return true;
	}

	@Override
	public void updateSettings()
	{
		// Order: base settings first, then this screen's settings hook, then the grid, so the grid
		// reflects the fresh settings.
		super.updateSettings();
		onSettingsApplied();

		buildItemGrid();
	}
}
