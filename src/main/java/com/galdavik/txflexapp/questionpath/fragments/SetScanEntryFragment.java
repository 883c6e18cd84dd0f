/*
 * Renders a planning question where the user scans products, then reports three scan counters.
 * renderQuestion picks a helper from the planning context: a place without jobs or a job gets a
 * ProductScanningHelper, and a place with jobs gets a JobScanningHelper. The helper owns the scan
 * list and processes barcodes. Barcodes arrive from a dedicated reader through a hidden EditText,
 * from a manual-entry popup, or from separate scanning activities. Each path ends in refresh or
 * refreshProductList to redraw the list, and the helper pushes counters through notifyScanCount
 * for OK to send.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.barcodeReader.BarcodeReaderUtility;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetScanEntry;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.helpers.DedicatedBarcodeScannerHelper;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;
import com.galdavik.txflexapp.planning.views.activities.ProductScanning;
import com.galdavik.txflexapp.planning.views.adapters.DedicatedProductListAdapter;
import com.galdavik.txflexapp.questionpath.helpers.JobScanningHelper;
import com.galdavik.txflexapp.questionpath.helpers.ProductScanningHelper;
import com.galdavik.txflexapp.questionpath.helpers.ProductScanningHelperBase;
import com.galdavik.txflexapp.questionpath.helpers.ProductScanningHelperBaseVisitor;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanData;
import com.galdavik.txflexapp.utility.BarcodeUtility;
import com.galdavik.txflexapp.utility.UIUtils;

import javax.inject.Inject;

public final class SetScanEntryFragment extends PlanningQuestionFragmentBase implements DedicatedProductListAdapter.Callback, DedicatedBarcodeScannerHelper.Callback ,
                                                                                       ProductScanningHelperBase.Callback
{
	/**
	 * Request codes for the two scanning activities; any other code is passed to the helper's
	 * handleActivityResult.
	 */
	private static final int REQUEST_CODE_JOB_SCANNING                     = 1;
	private static final int REQUEST_CODE_PRODUCT_SCANNING                 = 2;
	private static final String LOG_TAG                                    = SetScanEntryFragment.class.getSimpleName();
	/**
	 * Counters last pushed by the helper; OK sends them as they are, so they are all zero if no
	 * count was ever reported.
	 */
	private int notScannedCount                                            = 0;
	private int newScannedCount                                            = 0;
	private int scannedCount                                               = 0;
	private ProductScanningHelperBase productScanningHelper;
	private DedicatedProductListAdapter dedicatedProductListAdapter;
	private ImageView                                                      manualScan;
	private ImageView                                                      camScan;
	private ImageView                                                      notScannedImg;
	private TextView                                                       newScannedText;
	private ImageView newScannedImg;
	private TextView                                                       notScannedText;
	private ImageView scannedImg;
	private TextView                                                       scannedText;
	private ListView                                                       productListView;
	private AdapterView.OnItemClickListener                                onItemClickListener;
	private AdapterView.OnItemLongClickListener                            onItemLongClickListener;
	private Button                                                         scanButton;
	/**
	 * Receives text from the dedicated reader; the scanner helper gets it through
	 * getTextInputScanView.
	 */
	private EditText                                                       hiddenScanEditText;
	private DedicatedBarcodeScannerHelper                                  dedicatedBarcodeScannerHelper;
	@Inject
	IPlanningChangedEventController                                        planningChangedEventController;

	@Inject
	IScanController                                                        scanController;
	/**
	 * Set when the camera icon is tapped so the next handleBarcodeScan call is ignored once.
	 */
	private boolean                                                        prodScanButtonClicked;

	@Override
	protected void initView(View fragmentView)
	{
		super.initView(fragmentView);

		manualScan = (ImageView) fragmentView.findViewById(R.id.prod_manual_scan);
		camScan = (ImageView) fragmentView.findViewById(R.id.prod_cam_scan);
		notScannedImg = (ImageView) fragmentView.findViewById(R.id.not_scan);
		notScannedText = (TextView) fragmentView.findViewById(R.id.not_scan_count);
		newScannedImg = (ImageView) fragmentView.findViewById(R.id.new_added);
		newScannedText = (TextView) fragmentView.findViewById(R.id.new_added_count);
		scannedImg = (ImageView) fragmentView.findViewById(R.id.scan);
		scannedText = (TextView) fragmentView.findViewById(R.id.scan_count);
		productListView = (ListView) fragmentView.findViewById(R.id.prod_list);
		productListView.setSelector(R.drawable.selector);
		scanButton = (Button) fragmentView.findViewById(R.id.scan_button);
		scanButton.setOnClickListener(this);

		hiddenScanEditText = (EditText)fragmentView.findViewById(R.id.builtin_barcode_scanned);

		ViewCompat.setNestedScrollingEnabled(productListView, true);
	}

	@Override
	public void renderView()
	{
		super.renderView();

		layerView(notScannedImg, R.drawable.barcode_small_unscanned);
		layerView(newScannedImg, R.drawable.barcode_small_added);
		layerView(scannedImg, R.drawable.barcode_small_scanned);
		setButtonColor(scanButton);

		int colorID = getColor();
		UIUtils.changeScrollbarColor(productListView, colorID, getCurrentContext());
	}

	@Override
	void renderQuestion()
	{
		// set text
		SetScanEntry setScanEntry = (SetScanEntry) entry;
		setQuestionTextView(setScanEntry);
		// OK is usable at once because zero counts are a valid answer.
		enableOkButton();

		initializePlanningContext(setScanEntry);

		if (planningContext.getPlanningLevel() == PlanningLevel.PLACE)
		{
			long placeId = planningContext.getPlanningId();
			PlaceItem placeItem = planningController.getPlace(placeId);

			// A place with no jobs scans its products directly; a place with jobs goes through job
			// scanning.
			if(placeItem.getJobList() == null || placeItem.getJobList().isEmpty())
			{
				productScanningHelper = new ProductScanningHelper(getActivity(), this, placeId, planningController, scanController);
			}
			else
			{
				productScanningHelper = new JobScanningHelper(getActivity(), this, placeId, planningController, scanController);
			}
		}
		else if (planningContext.getPlanningLevel() == PlanningLevel.JOB)
		{
			JobItem jobItem = planningController.getJob(planningContext.getPlanningId());
			// At job level the helper is given the job's parent place id together with the job id.
			productScanningHelper = new ProductScanningHelper(getActivity(), this, jobItem.getParentId(), planningContext.getPlanningId(), planningController, scanController);
		}

		// The listeners are kept in fields because refresh attaches them again each time it
		// rebuilds the adapter.
		onItemClickListener = productScanningHelper.createdOnProductItemClickListener();
		onItemLongClickListener = productScanningHelper.createdOnProductItemLongClickListener();
		productScanningHelper.setupProductScanInfoList();
		productScanningHelper.setupBeepWhenProductScanned(getActivity());

		// Runs after the helper exists, since refresh reads the helper's list and expects the
		// scanner helper to be decided.
		initializeDedicatedBarcodeScanner();
		refresh();
	}

	@Override
	public void onDestroy()
	{
		if(dedicatedBarcodeScannerHelper != null)
		{
			// Cleanup needs the application context, so it is skipped once the fragment is
			// detached.
			FragmentActivity activity = getActivity();

			if(activity != null)
				dedicatedBarcodeScannerHelper.cleanup(activity.getApplicationContext());
		}

		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.scan_button:
				// A separate scanning activity does the work, so the hidden-field listener is
				// removed and the skip flag cleared.
				prodScanButtonClicked = false;
				if (dedicatedBarcodeScannerHelper != null)
					dedicatedBarcodeScannerHelper.removeTextChangedListener();

				LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "scan_button pressed");
				onClickScan();
			break;

			case R.id.prod_cam_scan:
				// Camera scanning also ends up in handleBarcodeScan; the flag makes that next call
				// return early.
				prodScanButtonClicked = true;
				if (dedicatedBarcodeScannerHelper != null)
					dedicatedBarcodeScannerHelper.removeTextChangedListener();

				LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_cam_scan pressed");
				onClickScan();
			break;

			case R.id.prod_manual_scan:
				prodScanButtonClicked = false;
				LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "prod_manual_scan pressed");

				Intent popup = new Intent(getActivity(), Popup.class);
				popup.putExtra("POPUP_TITLE",
				               getResources().getString(R.string.barcode));
				popup.putExtra("POPUP_TEXT",
				               getResources().getString(R.string.manual_entry));
				popup.putExtra("POPUP_TYPE",
				               Popup.PopupType.popupType_CommentOne.getValue());
				// 786 is neither scanning request code, so the popup's result goes to the helper's
				// handleActivityResult.
				startActivityForResult(popup, 786);

				// With a dedicated reader, the manual icon and reader input are switched off while
				// the popup is open; enableManualScan can turn the icon back on.
				if (BarcodeReaderUtility.hasSeperateBarcodeReader())
				{
					enableManualScan(false);

					if(dedicatedBarcodeScannerHelper != null)
						dedicatedBarcodeScannerHelper.removeTextChangedListener();
				}
				break;

			default:
				super.onClick(v);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A returning scanning activity changed products elsewhere, so the helper reloads them;
		// other results carry popup input for the helper.
		if (requestCode == REQUEST_CODE_JOB_SCANNING || requestCode == REQUEST_CODE_PRODUCT_SCANNING)
		{
			productScanningHelper.updateProducts();
			refresh();
		}
		else
		{
			productScanningHelper.handleActivityResult(requestCode, resultCode, data);
			refresh();
		}
	}

	@Override
	void onClickOkButton()
	{
		SetScanData setScanData = new SetScanData(notScannedCount, newScannedCount, scannedCount);
		callback.notifyEntryData(setScanData);
	}

	@Override
	public void notifyProductId(long productId)
	{

	}

	/**
	 * Counters are stored directly, and the text views are updated through runOnUiThread so the
	 * helper may call this from any thread.
	 */
	@Override
	public void notifyScanCount(final int notScanned, final int newScanned, final int scanned)
	{
		notScannedCount = notScanned;
		newScannedCount = newScanned;
		scannedCount = scanned;

		runOnUiThread(() -> {
			notScannedText.setText(String.valueOf(notScanned));
			newScannedText.setText(String.valueOf(newScanned));
			scannedText.setText(String.valueOf(scanned));
		});
	}

	@Override
	public void handleBarcodeScan(String barcode)
	{
		if(prodScanButtonClicked)
		{
			//we don't differentiate between scans coming from the dedicated barcode scanner or the cam
			//but we need to skip this scan if the cam button was pressed
			prodScanButtonClicked = false;
			return;
		}

		// The barcode is filtered first and then processed as a real scan with no extra argument.
		// The hidden field is then cleared and refocused on the UI thread for the next read.
		String filteredBarcode = BarcodeUtility.getFilteredBarcode(barcode);
		productScanningHelper.processBarcode(filteredBarcode, null, ScanType.SCANNED);
		runOnUiThread(() -> { if (dedicatedBarcodeScannerHelper != null) dedicatedBarcodeScannerHelper.clearTextInputScanAndRequestFocus(); });
	}

	@Override
	public EditText getTextInputScanView()
	{
		return hiddenScanEditText;
	}

	private void initializeDedicatedBarcodeScanner()
	{
		// With a dedicated reader the manual and camera icons replace the scan button and OK is
		// centered. The soft keyboard is kept hidden while the hidden field holds focus.
		if (BarcodeReaderUtility.hasSeperateBarcodeReader())
		{
			// The title is kept clear of the camera icon that is made visible below.
			UIUtils.limitTextViewWidth(textViewTitle, camScan.getId());
			manualScan.setVisibility(View.VISIBLE);
			manualScan.setOnClickListener(this);

			camScan.setVisibility(View.VISIBLE);
			camScan.setOnClickListener(this);

			scanButton.setVisibility(View.GONE);

			centerOkButton();

			dedicatedBarcodeScannerHelper = new DedicatedBarcodeScannerHelper(getActivity(), this);

			FragmentActivity activity = getActivity();
			if(activity != null)
			{
				activity.getWindow().setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		}
		else
		{
			manualScan.setVisibility(View.GONE);
			camScan.setVisibility(View.GONE);
		}
	}

	private void onClickScan()
	{
		// A click that comes before renderQuestion has created a helper does nothing.
		if(productScanningHelper == null)
			return;

		// The helper type decides which scanning activity opens, and each activity has its own
		// request code for onActivityResult.
		productScanningHelper.accept(new ProductScanningHelperBaseVisitor()
		{
			@Override
			public void visit(ProductScanningHelper helper)
			{
				Intent intent = new Intent(getActivity(), ProductScanning.class);
				intent.putExtra(ProductScanning.INTENT_EXTRA_RETURN_RESULT, true);

				JobItem jobItem = planningContext.getPlanningLevel() == PlanningLevel.JOB
						? planningController.getJobNoChildren(planningContext.getPlanningId()) : null;
				// At JOB level the job's parent place is passed too; otherwise the id is sent as
				// a place id.
				if(jobItem != null)
				{
					intent.putExtra("placeId", jobItem.getParentId());
					intent.putExtra("JobId", planningContext.getPlanningId());
				}
				else
				{
					intent.putExtra("placeId", planningContext.getPlanningId());
				}

				intent.putExtra("PlaceName", callback.getTitleText());
				startActivityForResult(intent, REQUEST_CODE_PRODUCT_SCANNING);
			}

			@Override
			public void visit(JobScanningHelper helper)
			{
				Intent intent = new Intent(getActivity(), JobScanning.class);
				intent.putExtra(JobScanning.INTENT_EXTRA_RETURN_RESULT, true);
				intent.putExtra("placeId", planningContext.getPlanningId());
				intent.putExtra("PlaceName", callback.getTitleText());
				startActivityForResult(intent, REQUEST_CODE_JOB_SCANNING);
			}
		});
	}

	@Override
	public void refresh()
	{
		productListView.setOnItemClickListener(onItemClickListener);
		productListView.setOnItemLongClickListener(onItemLongClickListener);

		// A new adapter is built on every refresh from the helper's current list, with the
		// planning level passed along.
		dedicatedProductListAdapter = new DedicatedProductListAdapter(getActivity(), productScanningHelper.getProductScanInfoList(),
		                                                    productScanningHelper, this,planningContext.getPlanningLevel());

		productListView.setAdapter(dedicatedProductListAdapter);
		productListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
		// The list does not take focus, so the request below can give it to the hidden scan field.
		productListView.setFocusable(false);

		if (dedicatedBarcodeScannerHelper != null)
			dedicatedBarcodeScannerHelper.clearTextInputScanAndRequestFocus();
	}

	@Override
	public void hideKeyboard()
	{

		FragmentActivity activity = getActivity();
		if(hiddenScanEditText != null && activity != null)
		{
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
				imm.hideSoftInputFromWindow(hiddenScanEditText.getWindowToken(), 0);
		}
	}

	@Override
	public void enableManualScan(boolean enable)
	{
		// Does nothing without a dedicated reader or before initView has bound the icon.
		if(!BarcodeReaderUtility.hasSeperateBarcodeReader())
		{
			return;
		}

		if (manualScan == null)
		{
			return;
		}

		if (enable)
		{
			manualScan.setOnClickListener(this);
		}
		else
		{
			manualScan.setOnClickListener(null);
		}

	}

	@Override
	public void removeBuiltInScannerTimers()
	{
		if(dedicatedBarcodeScannerHelper != null)
			dedicatedBarcodeScannerHelper.removeBuiltInScannerTimers();
	}

	@Override
	public void refreshProductList()
	{
		// Updates the existing adapter in place instead of rebuilding it, so refresh must have
		// created the adapter first.
		dedicatedProductListAdapter.updateProducts(productScanningHelper.getUpdatedProductScanInfoList());
	}

	@Override
	int getLayoutResource()
	{
		return R.layout.fragment_question_path_question_scan;
	}
}
