package app.jalvonia;

import app.codes.ScanState;

import app.flex.FlexApplication;

import app.flex.helpers.Clock;

import com.galdavik.txflexapp.helpers.BeepManager;

import app.controller.FilterEngine;

import app.pallet.PalletEntry;

import app.pallet.ProductItem;

import app.pallet.ProductScanInfo;

import app.pallet.ScanResult;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import app.planning2.PlanningRepository;

import app.planning3.PlanningConfigDal;

import barcode.BarcodeReaderUtility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * ProductScanningHelper shows a list of products where you can select which one in the list you want to work with.
 * It filters the list with the list helper.
 */
public abstract class ProductScanningHelperBase {
	/**
	 * A list of all products that can be accessed
	 */
	public List<ProductScanInfo> foundBarcodes;

	/**
	 * A selected product you can then use in your activity
	 */
	public ProductScanInfo selectedProduct;

	/**
	 * The product restored from the "unplannedproduct" state entry
	 */
	public PalletEntry unplannedProduct;

	/**
	 * The scan info of the planned product
	 */
	public ScanResult plannedScanInfo;

	/**
	 * Whether the scanner feedback may be cancelled, loaded from the planning configuration
	 */
	public boolean extraInfoEnabled;

	/**
	 * A reference to the activity , it should never be used to set UI values, just for context
	 * requesting activity results.
	 */
	public final HostCallbacks host;

	/**
	 * Repository the scanned products are stored in
	 */
	public final PlanningRepository productRepository;

	/**
	 * Filter helpers
	 */
	public final FilterEngine listHelper;

	public boolean busy = false;

	/**
	 * Barcode scanner session attached to the activity
	 */
	public BeepManager scanSession;

	public final Context context = FlexApplication.getAppContext();

	public ProductScanningHelperBase(HostCallbacks host, PlanningRepository productRepository, FilterEngine listHelper) {
		this.host = host;
		this.productRepository = productRepository;
		this.listHelper = listHelper;
	}

	/**
	 * Override this to get a callback when a product is selected
	 */
	public abstract void setListener(ProductSelectionListener listener);

	public void cancelFeedback(int requestCode) {
		if (extraInfoEnabled) {
			if (scanSession != null) {
				scanSession.playBeepSoundAndVibrate(true, requestCode);
			}
		}
	}

	public ProductItem addScannedProduct(Long plannedItem, String barcode) {
		ProductItem scanInfo = new ProductItem();
		scanInfo.setParentId(plannedItem);
		long id = nextPlanningId();
		scanInfo.setPlanningId(id);
		scanInfo.setMobilePlanningId(id);
		scanInfo.setOrderId(-1);
		scanInfo.setDisplayText(barcode);
		scanInfo.setTiFlags(2);
		productRepository.updateItemsStatus(Collections.singletonList(scanInfo), true, PlanningChangeOrigin.User);
		return scanInfo;
	}


	private static long lastGeneratedId = Long.MIN_VALUE;

	public static synchronized long nextPlanningId() {
		long id = Math.max(Clock.currentSeconds(), lastGeneratedId + 1);
		lastGeneratedId = id;
		return id;
	}

	public abstract AdapterView.OnItemClickListener createItemClickListener();

	public abstract AdapterView.OnItemLongClickListener createItemLongClickListener();

	public void loadExtraInfoFlag(Long planningRowId, PlanningLevel currentLevel) {
		String[] filterFlags = PlanningConfigDal.getInstance().getValues("205", planningRowId, currentLevel);
		String flag = "0";
		if (filterFlags != null && filterFlags.length > 0) {
			int filterFlagLength = filterFlags.length;
			if (filterFlagLength >= 5) {
				flag = filterFlags[4];
			}
		}
		extraInfoEnabled = false;
		if (Objects.equals(flag, "1") && BarcodeReaderUtility.hasSeparateBarcodeReader()) {
			extraInfoEnabled = true;
		} else if (Objects.equals(flag, "2")) {
			extraInfoEnabled = true;
		}
	}

	public ScanResult getPlannedScanInfo() {
		return plannedScanInfo;
	}

	public abstract List getCandidateProducts();

	public List getFoundBarcodes() {
		return foundBarcodes;
	}

	public String getOptionSix(long planningRowId, PlanningLevel currentLevel) {
		String toDo = "1";

		String[] filterFlags = PlanningConfigDal.getInstance().getValues("205", planningRowId, currentLevel);

		if (filterFlags != null && filterFlags.length > 0) {
			int filterFlagLength = filterFlags.length;
			if (filterFlagLength > 6) {
				toDo = filterFlags[6];
			}
		}

		return toDo;
	}

	public ProductScanInfo getSelectedProduct() {
		return selectedProduct;
	}

	public String getOptionThree(long planningItemId, PlanningLevel type) {
		String toDo = "1";

		if (planningItemId != 0) {
			String[] filterFlags = PlanningConfigDal.getInstance().getValues("205", planningItemId, type);

			if (filterFlags != null && filterFlags.length > 0) {
				int filterFlagLength = filterFlags.length;
				if (filterFlagLength >= 4) {
					toDo = filterFlags[3];
				}
			}
		}

		return toDo;
	}

	public PalletEntry getUnplannedProduct() {
		return unplannedProduct;

	}

	public List getProductList() {
		List original = getCandidateProducts();
		if (original != null) {
			return listHelper.filter(original, false);
		}
		return new ArrayList<>();
	}

	public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Asks for confirmation of the clicked action on the selected product, unless the product is already selected.
	 *
	 * @param actionEvent    The click listener id of the action that needs to be confirmed
	 * @param selectedObject The product the action applies to
	 */
	public void onProductActionClicked(int actionEvent, ProductScanInfo selectedObject) {
		boolean isItemSelected = productRepository.isItemSelected(PlanningLevel.PRODUCT, selectedObject.getProductInfo().getProductId());
		switch (actionEvent) {
			case R.id.action_add_unknown_product:
				if (isItemSelected) {
					ToastUtil.showToast(context, context.getString(R.string.already_selected));
				} else {
					showPopup(context.getString(R.string.add_product_message).replace("[[BARCODE]]", selectedObject.getProductInfo().getCode()), selectedObject.getProductInfo().getCode(), 801);
				}
				break;
			case R.id.action_add_known_product:
				if (isItemSelected) {
					ToastUtil.showToast(context, context.getString(R.string.already_selected));
				} else {
					showPopup(context.getString(R.string.add_multiple_product_message).replace("[[BARCODE]]", selectedObject.getProductInfo().getCode()), selectedObject.getProductInfo().getCode(), 802);
				}
				break;
			case R.id.action_add_barcode:
				if (isItemSelected) {
					ToastUtil.showToast(context, context.getString(R.string.already_selected));
				} else {
					showPopup(context.getString(R.string.add_barcode_message).replace("[[BARCODE]]", selectedObject.getProductInfo().getCode()), selectedObject.getProductInfo().getCode(), 803);
				}
				break;
			default:
				Log.e("ProductScanningHelperBase", "Selected product click action event we don't handle: " + actionEvent);
				break;
		}
	}

	public abstract void onBarcodeScanned(String s, String barcodeType, ScanState state);

	/**
	 * Restore the internal references to objects that we need.
	 */
	public void restoreState(Bundle savedInstanceState) {
		foundBarcodes = null;
		selectedProduct = null;
		plannedScanInfo = null;
		unplannedProduct = null;
		if (savedInstanceState == null) return;
		ArrayList restoredFoundBarcodes = savedInstanceState.getParcelableArrayList("ExtraFoundBarcodes");
		if (restoredFoundBarcodes != null) {
			foundBarcodes = savedInstanceState.getParcelableArrayList("ExtraFoundBarcodes");
		}
		if (savedInstanceState.getParcelable("unplannedproduct") != null) {
			unplannedProduct = savedInstanceState.getParcelable("unplannedproduct");
		}
		if (savedInstanceState.getParcelable("selectedproduct") != null) {
			selectedProduct = savedInstanceState.getParcelable("selectedproduct");
		}
		if (savedInstanceState.getParcelable("PLANNED_PRODUCT_SCAN_INFO") != null) {
			plannedScanInfo = savedInstanceState.getParcelable("PLANNED_PRODUCT_SCAN_INFO");
		}
	}

	public void attachActivity(Activity activity) {
		scanSession = new BeepManager(activity);
	}

	/**
	 * There is a case where we displays the result directly without initializing the foundBarcode.
	 * If this method is called directly, it will check if the foundBarcode is instantiated or not and create it.
	 */
	public void ensureFoundBarcodes() {
		if (foundBarcodes == null) {
			List list = getCandidateProducts();
			if (list != null) {
				foundBarcodes = listHelper.filter(list, false);
			} else {
				foundBarcodes = new ArrayList<>();
			}
		}
	}

	public final void showPopup(String popupText, String barcode, int requestCode) {
		Intent showPopupIntent = new Intent(context, Popup.class);
		showPopupIntent.putExtra("POPUP_TITLE", context.getString(R.string.warning));
		showPopupIntent.putExtra("POPUP_TEXT", popupText);
		showPopupIntent.putExtra("BarcodeValue", barcode);
		showPopupIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
		host.startActivityForResult(showPopupIntent, requestCode);
	}




	public abstract void release();

	/**
	 * Callbacks to the hosting screen
	 */
	public interface HostCallbacks {
		void onRecordSelected(long id);

		void startActivityForResult(Intent intent, int requestCode);

		void refreshProductList();

		void onCancel();

		void onDismissed();

		default void onReset() {
		}

		void runOnUiThread(Runnable runnable);

		void setBusy(boolean b);

		void refreshView();
	}
}
