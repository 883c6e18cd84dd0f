/*
 * Lists the jobs of one place as expandable groups with their products. Three scan-state counts
 * also act as filter toggles, and the screen can open job landing, item detail or scanning
 * screens. onCreate reads the place from the intent, wires the buttons and builds the adapter from
 * PlanningRepository. onResume and updateSettings restyle the screen, recount, restore the
 * selected and expanded groups, and scroll to the selection. Opening a job or item saves the
 * selected group and whether to re-expand it, so the list comes back the same way. The filter
 * choice is a semicolon-separated string in shared preferences.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.flex.FlexApplication;
import app.pallet.Job;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.planning.list.JobProductAdapter;
import app.planning2.PlanningRepository;
import app.planning3.PlanningConfigDal;
import barcode.BarcodeReaderUtility;
import androidx.core.content.ContextCompat;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import app.controller.FilterEngine;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

public final class JobListScreen extends BaseActivity implements AdapterView.OnItemLongClickListener
{
	public ExpandableListView jobList = null;
	public BaseExpandableListAdapter jobAdapter = null;
	public ImageView expandButton;
	public RelativeLayout firstSectionLayout;
	public RelativeLayout secondSectionLayout;
	public RelativeLayout thirdSectionLayout;
	public FilterEngine itemFilter;
	public CustomTextView summaryText;
	public PlanningRepository planningRepository;

	/**
	 * Jobs for the place, replaced on each rebuildAdapter; openJob indexes it by group position
	 * and startScan counts its writable entries.
	 */
	public List jobs;
	/**
	 * From the placeId extra, 0 when absent.
	 */
	public Long placeId;

	public String placeName;
	/**
	 * Group that updateSettings reselects and scrolls to; set when a job or item is opened.
	 */
	public int selectedGroup = 0;
	/**
	 * Whether updateSettings should expand selectedGroup again.
	 */
	public boolean restoreExpanded;

	public String logTag = "JobListScreen";

	/**
	 * Set in onCreate from whether the place is already selected in the repository; when true,
	 * startScan only shows a toast.
	 */
	public boolean scanBlocked = false;
	/**
	 * Toggled by the expand button and read through isJobExpanded; it does not expand groups
	 * itself.
	 */
	public boolean expanded;
	/**
	 * Guards against opening two jobs from quick taps; openJob clears it and a delayed post sets
	 * it again.
	 */
	public boolean clickAllowed = true;

	@Override
	public void updatePlanning()
	{
		// The adapter is rebuilt from fresh data before settings restyle and restore the list.
		rebuildAdapter();

		updateSettings();
		super.updatePlanning();
	}
	
	public void showCounts(int toBeScanned, int sscc, int scanned)
	{
		((TextView) findViewById(R.id.to_be_scanned_count)).setText(String.valueOf(toBeScanned));
		((TextView) findViewById(R.id.sscc_count)).setText(String.valueOf(sscc));
		((TextView) findViewById(R.id.scanned_count)).setText(String.valueOf(scanned));
	}
	
	@Override
	public void goToPlanningOverviewIfDeeper(final boolean isDeepLink)
	{
		if (isDeepLink)
		{
			PlanningNotificationUtility.planningPopup(this, true, true);
		} else
		{
			PlanningNotificationUtility.planningPopupForced(this);
		}
	}

	@Override
	public void goToPlanningOverview()
	{
		PlanningNotificationUtility.planningPopup(this, true, true);
	}

	@Override
	public void deletePlanning()
	{
		PlanningNotificationUtility.planningPopupForced(this);
	}

	@Override
	public void goToHome()
	{
		super.goToHome();
		onPairingStarted();
	}

	@Override
	public void onSettingsApplied()
	{
		((TextView) findViewById(R.id.job_list_title)).setText(getText(R.string.job_title));
		Button headerButton = findViewById(R.id.b_back);
		headerButton.setText(getText(R.string.back_button_text));
		styleButton(headerButton);
		Button startScanButton = findViewById(R.id.b_scan);
		startScanButton.setText(getText(R.string.start_scan_button));
		styleButton(startScanButton);

		styleView(findViewById(R.id.no_products));
		setDefaultTextColor((TextView) findViewById(R.id.job_list_title));
		Button middleButton = findViewById(R.id.b_back_mid);
		middleButton.setText(getText(R.string.back_button_text));
		styleButton(middleButton);

		styleViewWithTheme(findViewById(R.id.to_be_scanned_box), R.drawable.custom_pallet_list_theme1);
		styleViewWithTheme(findViewById(R.id.sscc_box), R.drawable.custom_pallet_list_theme2);
		styleViewWithTheme(findViewById(R.id.scanned_box), R.drawable.custom_pallet_list_theme3);

		// Only notifies when both the list and adapter exist, so a call before rebuildAdapter only
		// restyles.
		if ((jobList != null) && (jobAdapter != null))
		{
			jobAdapter.notifyDataSetChanged();
		}

		// Counts and section backgrounds are refreshed after styling so they match the current
		// filter.
		updateCounts();
		updateSectionBackgrounds();
	}

	@Override
	public void goToTechnicalConfigurationPopup()
	{
		DeviceUtils.parseTechnicalConfig(this, 13);
	}

	@Override
	public void onPlaceStartConfirmationFailed()
	{
		PlanningNotificationUtility.planningPopupForced(this);
	}
	
	/**
	 * Runs only when the application's visible flag is set, and clears the flag so it runs once
	 * per setting. The expansion map is taken from the current adapter before rebuildAdapter
	 * replaces it. Each group marked true is then expanded on the new list, and entries are
	 * removed from the map as they are read.
	 */
	public final void restoreExpandedGroups()
	{
		if (FlexApplication.isActivityVisible())
		{
			FlexApplication.setActivityVisible(false);

			// The cast holds because rebuildAdapter is the only place here that assigns
			// jobAdapter, and it always installs a JobProductAdapter.
			Map jobExpanded = ((JobProductAdapter) jobAdapter).getExpandedState();

			rebuildAdapter();

			Iterator iter = jobExpanded.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry pair = (Map.Entry) iter.next();
				if (Boolean.TRUE.equals(pair.getValue()))
				{
					jobList.expandGroup((Integer) pair.getKey());
				}
				iter.remove();
			}

		}
	}

	/**
	 * Totals three counts across all jobs of the place, using only items that pass itemFilter.
	 * Unscanned items count as to-be-scanned; scanned items whose product id is the min sentinel
	 * count as SSCC; the rest count as scanned. Each job's to-be-scanned figure goes through
	 * computeAdjustedCount, while SSCC goes straight into the total. A null job list leaves the
	 * displayed counts unchanged.
	 */
	public final void updateCounts()
	{
		List<Job> jobs = planningRepository.getAllItemsForPlace(placeId);

		if (jobs == null) return;

		int totalToBeScanned = 0;
		int totalSscc = 0;
		int totalScanned = 0;

		for (int i = 0; i < jobs.size(); i++)
		{
			long jobId = jobs.get(i).getId();
			List<ProductItem> list = jobs.get(i).getItems();
			int toBeScanned = 0;
			int scanned = 0;

			List<ProductScanInfo> filteredlist = itemFilter.filter(list, true);
			for (ProductScanInfo item : filteredlist)
			{
				if (item.getScanCount() < 1)
				{
					toBeScanned++;
				} else if (DeviceUtils.isMinSentinel(item.getProductInfo().getProductId()))
				{
					totalSscc++;
				} else
				{
					scanned++;
				}
			}

			totalToBeScanned += computeAdjustedCount(toBeScanned, scanned, jobId);
			totalScanned += scanned;
		}
		
		showCounts(totalToBeScanned, totalSscc, totalScanned);
	}

	/**
	 * Reloads the jobs and installs a new adapter, reselecting selectedGroup, with single choice,
	 * no group indicator and long clicks routed to onItemLongClick. Expansion from the old adapter
	 * is lost, which is why restoreExpandedGroups reads it first.
	 */
	public final void rebuildAdapter()
	{
		jobs = planningRepository.getAllItemsForPlace(placeId);
		jobAdapter = new JobProductAdapter(this, jobs, itemFilter);
		jobList.setAdapter((JobProductAdapter) jobAdapter);
		jobList.setSelectedGroup(selectedGroup);
		jobList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		jobList.setGroupIndicator(null);
		jobList.setFocusable(false);
		jobList.setOnItemLongClickListener(this);
	}

	public final int computeAdjustedCount(int toBeScanned, int scanned, long jobId)
	{
		// a planned quantity covering all listed items replaces the to-be-scanned count
		int plannedQuantity = DeviceUtils.getPacket207Value(jobId, PlanningLevel.JOB, planningRepository.findItem(jobId, PlanningLevel.JOB, false));

		// For example, planned 10 with 3 to scan and 4 scanned gives 10 >= 7, so 10 - 4 = 6.
		// Planned 5 with the same counts is below 7, so the count stays 3.
		return plannedQuantity >= toBeScanned + scanned ? plannedQuantity - scanned : toBeScanned;
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		// Only flips the flag and the button background, then redraws the list; no group is
		// expanded or collapsed here.
		case R.id.job_expand_button:
			LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "JobListScreen job_expand_button pressed");

			setExpanded(!expanded);

			UiUtils.setToggleBackground(expandButton, isJobExpanded());

			((BaseAdapter) jobList.getAdapter()).notifyDataSetChanged();
			break;
		case R.id.go_home:
			LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "JobListScreen home_logo pressed");
			onPairingStarted();
			break;
		// Both back buttons close the screen; the log line tells them apart.
		case R.id.b_back_mid:
		case R.id.b_back:
			LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "JobListScreen back_button" + ((v.getId() == R.id.b_back_mid) ? "_mid" : "") + " pressed");
			finish();
			break;
		case R.id.b_scan:
			startScan();
			break;
		// The three count boxes toggle scan options 0, 1 and 2, and updateSettings then redraws
		// counts, backgrounds and summary.
		case R.id.to_be_scanned:
			selectFilter(0);
			break;
		case R.id.sscc:
			selectFilter(1);
			break;
		case R.id.scanned:
			selectFilter(2);
			break;
		// The button's tag holds the group position that openJob uses as an index into jobs.
		case R.id.job_button:
			openJob((Integer) v.getTag());
			break;
		default:
			Log.e(logTag, "clicked on something we don't handle: " + v.getId());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_job_list_screen);

		placeId = getIntent().getLongExtra("placeId", 0L);

		placeName = getIntent().getStringExtra("PlaceName");

		View middleButton = findViewById(R.id.b_back_mid);
		View leftButton = findViewById(R.id.b_back);
		View rightButton = findViewById(R.id.b_scan);
		View homeLogo = findViewById(R.id.go_home);

		TextView title = findViewById(R.id.current_places_title);
		UiUtils.alignLeftOf(title, R.id.job_expand_button);

		secondSectionLayout = findViewById(R.id.sec2_background);
		LinearLayout secondHolder = findViewById(R.id.sscc);
		secondHolder.setOnClickListener(this);
		firstSectionLayout = findViewById(R.id.sec1_background);
		LinearLayout firstHolder = findViewById(R.id.to_be_scanned);
		firstHolder.setOnClickListener(this);
		thirdSectionLayout = findViewById(R.id.sec3_background);
		LinearLayout thirdHolder = findViewById(R.id.scanned);
		thirdHolder.setOnClickListener(this);
		summaryText = findViewById(R.id.summary_text);

		jobList = findViewById(R.id.i_expandable_jobs);
		jobList.setSelector(R.drawable.custom_expandable_row_transparent);
		// Needs jobList assigned just above; it also fills jobs for the first time.
		rebuildAdapter();

		title.setText(placeName);
		title.setMarqueeRepeatLimit(-1);
		title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		title.setHorizontalFadingEdgeEnabled(true);
		title.setHorizontallyScrolling(true);
		title.setSingleLine(true);
		title.setSelected(true);

		expandButton = findViewById(R.id.job_expand_button);

		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);

		final Disposable disposableHome = RxClickUtility.debounceClickListener(homeLogo, this);
		disposables.add(disposableHome);

		expandButton.setOnClickListener(this);

		scanBlocked = planningRepository.isItemSelected(PlanningLevel.PLACE, placeId);

		final String[] placeStatuses = PlanningConfigDal.getInstance().getValues("205", placeId, PlanningLevel.PLACE);
		// Index 0 of the place statuses for key "205" chooses the buttons. "0" shows only the
		// middle back button; "1" shows back and scan. Any other value keeps the layout's own
		// visibility.
		if (placeStatuses[0].equals("0"))
		{
			rightButton.setVisibility(View.INVISIBLE);
			middleButton.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.INVISIBLE);
		} else if (placeStatuses[0].equals("1"))
		{
			rightButton.setVisibility(View.VISIBLE);
			middleButton.setVisibility(View.INVISIBLE);
			leftButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		// Rows carry their item under this tag. A Job row records its group and current expansion;
		// a ProductItem row uses its sequence as the group and always asks for re-expansion.
		Object taggedItem = view.getTag(R.attr.item_object_tag);

		if (taggedItem == null)
		{
			Log.e(logTag, "Obj on itemLongClick is null");
		} else
		{
			Intent in = new Intent(this, PlanningItemDetailActivity.class);
			if (taggedItem instanceof Job)
			{
				in.putExtra("JobId", Long.valueOf(((Job) taggedItem).getId()));
				selectedGroup = ExpandableListView.getPackedPositionGroup(jobList.getExpandableListPosition(position));
				restoreExpanded = jobList.isGroupExpanded(selectedGroup);
			}
			if (taggedItem instanceof ProductItem)
			{
				in.putExtra("prodId", Long.valueOf(((ProductItem) taggedItem).getItemId()));
				selectedGroup = ((ProductItem) taggedItem).getSequence();
				restoreExpanded = true;
			}

			startActivity(in);
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The adapter is rebuilt here unless restoreExpandedGroups will rebuild it after reading the
		// expansion state; updateSettings then restores selection and expansion on top of it.
		if (!FlexApplication.isActivityVisible())
			rebuildAdapter();
		updateSettings();
	}

	public void updateSummary(List<String> activeItemNames)
	{
		// An empty list hides the summary instead of showing blank text.
		if (!activeItemNames.isEmpty())
		{
			showSummaryText(DeviceUtils.buildNamesText(activeItemNames));
		} else
		{
			summaryText.setVisibility(View.GONE);
		}
	}

	public boolean isJobExpanded()
	{
		return expanded;
	}

	public final void enableClick()
	{
		clickAllowed = true;
	}

	/**
	 * The position is a group index into jobs, and the landing title is built as "place, job". Any
	 * exception is logged and swallowed.
	 */
	public final void openJob(int position)
	{
		try
		{
			if (clickAllowed)
			{
				clickAllowed = false;

				LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "JobListScreen job_button pressed");
				selectedGroup = position;
				restoreExpanded = jobList.isGroupExpanded(position);

				Intent intent = new Intent(this, JobLandingActivity.class);
				intent.putExtra("JobId", ((Job) jobs.get(position)).getId());
				intent.putExtra("jobName", placeName + ", " + ((Job) jobs.get(position)).getName());
				intent.putExtra("placeId", placeId);

				startActivity(intent);

				Handler handler = new Handler(Looper.getMainLooper());
				// Clicks are allowed again 2000 ms later on the main thread.
				handler.postDelayed(this::enableClick, 2000);
			}
		} catch (Exception e)
		{
			Log.e(logTag, Log.getStackTraceString(e));
		}
	}

	/**
	 * Shows a toast and stops when the place is blocked or no job has readOnly 0. Otherwise it
	 * opens DedicatedJobScanning on devices with a separate barcode reader and JobScanning on
	 * others. This screen's own PLANNING_LEVEL extra is passed on, with the TRIP code as the
	 * default.
	 */
	public final void startScan()
	{
		try
		{
			if (scanBlocked)
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_products_available), Toast.LENGTH_SHORT).show();
				return;
			}

			int openItems = 0;
			if (jobs != null)
			{
				Iterator<Job> it = jobs.iterator();
				while (it.hasNext())
				{
					Job job = it.next();
					if (job.getReadOnly() == 0)
					{
						openItems++;
					}
				}
			}

			if (openItems == 0)
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_products_available), Toast.LENGTH_SHORT).show();
				return;
			}

			LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "JobListScreen scan_button pressed");
			Intent i;

			if (BarcodeReaderUtility.hasSeparateBarcodeReader())
				i = new Intent(getApplicationContext(), DedicatedJobScanning.class);
			else i = new Intent(getApplicationContext(), JobScanning.class);

			i.putExtra("placeId", placeId);
			i.putExtra("PlaceName", placeName);
			i.putExtra("PLANNING_LEVEL", getIntent().getIntExtra("PLANNING_LEVEL", PlanningLevel.TRIP.getCode()));

			startActivity(i);
		} catch (Exception e)
		{
			Log.e(logTag, Log.getStackTraceString(e));
		}
	}

	public void setExpanded(boolean mode)
	{
		expanded = mode;
	}


	public void showSummaryText(String summaryText)
	{
		this.summaryText.setVisibility(View.VISIBLE);
		this.summaryText.setText(summaryText);
	}

	public void selectFilter(int order)
	{
		DeviceUtils.toggleScanOption(order);
		updateSettings();
	}

	public void updateSectionBackgrounds()
	{
		// The filter string is split on ";" and needs at least three fields. For example, "1;0;1"
		// highlights the first and third sections, and the summary lists to-be-scanned and
		// scanned.
		String filterValue = SharedPrefsUtility.getScanStateFilter(FlexApplication.getAppContext());
		String[] scanFilter = filterValue.split(";");

		List<String> filters = new ArrayList<>();

		if (scanFilter[0].equals("0"))
		{
			firstSectionLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.dark_gray));
		} else
		{
			firstSectionLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.custom_pallet_list_selected));
			filters.add(getString(R.string.status_to_be_scanned));
		}

		if (scanFilter[1].equals("0"))
		{
			secondSectionLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.dark_gray));
		} else
		{
			secondSectionLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.custom_pallet_list_selected));
			filters.add(getString(R.string.status_sscc));
		}

		if (scanFilter[2].equals("0"))
		{
			thirdSectionLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.color.dark_gray));
		} else
		{
			thirdSectionLayout.setBackground(ContextCompat.getDrawable(FlexApplication.getAppContext(), R.drawable.custom_pallet_list_selected));
			filters.add(getString(R.string.status_scanned));
		}

		updateSummary(filters);
	}

	@Override
	public void updateSettings()
	{
		// Order matters: styling and counts come first, then restoreExpandedGroups may rebuild the
		// adapter. Only after that are scroll, selection and expansion applied, because a rebuild
		// would drop them.
		super.updateSettings();
		onSettingsApplied();

		restoreExpandedGroups();

		jobList.smoothScrollToPosition(selectedGroup);
		jobList.setSelectedGroup(selectedGroup);

		if (restoreExpanded)
			jobList.expandGroup(selectedGroup);
	}
}
