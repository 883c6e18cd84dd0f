/*
 * Lets the user pick a product from a spinner filled with items for the current planning place or
 * job, either by hand or by scanning with a dedicated barcode reader. populateSpinner builds the
 * list and adapter, sets up the reader and beep, and restores an earlier choice. A matching scan
 * selects the product and submits at once. onSubmit stores the displayed list in
 * PendingRequestRegistry, so a revisit can rebuild the same list and find the earlier selection in
 * it.
 */
package app.entry;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.adapter.LocationRowAdapter;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.helpers.DedicatedBarcodeScannerHelper;
import com.galdavik.txflexapp.helpers.BeepManager;
import app.helper.PendingRequestRegistry;
import app.message.ProductMessage;
import app.message2.SelectedProductMessage;
import app.pallet.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning3.PlanningConfigDal;
import barcode.BarcodeReaderUtility;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.BarcodeFilter;
import com.galdavik.txflexapp.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.val;

public final class ProductSpinnerFragment extends PlanningBaseFragment implements DedicatedBarcodeScannerHelper.Callback {

    public CustomSpinner productSpinner;
    public CustomSpinnerAdapter spinnerAdapter;
    /**
     * Raw list of ProductItem objects; the item at list index i appears at spinner position i + 1.
     */
    public ArrayList products;

    /**
     * Created only when the device has a separate reader and the entry's second flag is set;
     * cleaned up in onDestroy.
     */
    public DedicatedBarcodeScannerHelper barcodeReader;
    /**
     * A BeepManager, created by checkPromptConfig only when config 205 asks for scan feedback.
     */
    public BeepManager barcodeScanner;
    public boolean isBarcodeReaderAvailable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_product_entry;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        productSpinner = view.findViewById(R.id.msp_set_product_entry_spinner);
        UiUtils.fixSpinnerDropDownWidthLater(productSpinner);

        isBarcodeReaderAvailable = BarcodeReaderUtility.hasSeparateBarcodeReader();
    }

    @Override
    public void onSubmit() {
        if (productSpinner != null && productSpinner.getSelectedItem() != null) {
            // Saves the displayed list under this entry so populateSpinner can reuse it when the
            // entry is shown again with this answer.
            PendingRequestRegistry.getInstance().put(entry, products);

            val selectedProduct = (ProductItem) productSpinner.getSelectedItem();

            host.submitEntry(new SelectedProductMessage(selectedProduct.getItemId(),
                    selectedProduct.getDisplayText()));
        }
    }

    @Override
    public void populateSpinner() {
        val entry = (ProductMessage) this.entry;
        showEntryMessage(entry);

        planningContext = host.getQuestionPathKey();
        // Only PLACE and JOB levels get a list. For any other level, or no context, no adapter or
        // scanner is set up.
        if (planningContext != null &&
                (planningContext.getItemType() == PlanningLevel.PLACE || planningContext.getItemType() == PlanningLevel.JOB)) {

            initScanner();
            checkPromptConfig();

            val selection = (SelectedProductMessage) entryData;

            List<ProductItem> jobs = planningStore.getItemsForSelection(planningContext);

            // With an earlier answer, the list stored by onSubmit is read back by entry id instead
            // of refiltering current items, so the earlier product's position refers to the same
            // list.
            if (selection != null) {
                products = (ArrayList) PendingRequestRegistry.getInstance().getEntries().get(entry.getId());
            } else {
                products = filterActiveJobs(jobs);
            }

            val itemAdapter = new LocationRowAdapter(getActivity().getApplicationContext(), products, entry.getValue());

            spinnerAdapter = new CustomSpinnerAdapter(itemAdapter, getContext(), this);
            productSpinner.setAdapter(spinnerAdapter);

            if (selection != null) {
                // A result of -1 means the earlier product is absent and nothing is selected. A
                // found index 2 selects spinner position 3 and enables the action.
                int position = itemAdapter.findPositionById(selection.getProductId());
                if (position != -1) {
                    productSpinner.setSelection(position + 1);
                    spinnerAdapter.setSelectedItem(position + 1);

                    enableAction();
                }
            }

            restoreSpinnerPosition(productSpinner, spinnerAdapter);
            postSpinnerOpen(productSpinner, spinnerAdapter);
        }
    }

    @Override
    public EditText getTextInputScanView() {
        // No text field takes scanned input on this screen.
        return null;
    }

    @Override
    public void onDestroy() {
        Context context = getActivity();
        // Cleanup needs an attached activity for its application context, and it runs before
        // super.onDestroy.
        if (barcodeReader != null && context != null) {
            barcodeReader.cleanup(context.getApplicationContext());
        }

        super.onDestroy();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();

        int scrollbarThumbResource = UiUtils.getScrollbarThumbResource(getThemeIndex());
        productSpinner.setScrollbarDrawable(scrollbarThumbResource);

        // The adapter exists only after populateSpinner has built a list.
        if (spinnerAdapter != null) {
            spinnerAdapter.notifyThemeColorUpdated();
        }
    }

    public final void initScanner() {
        boolean isSelectable = ((ProductMessage) entry).isSecondFlag();
        if (isBarcodeReaderAvailable && isSelectable) {
            barcodeReader = new DedicatedBarcodeScannerHelper(getActivity(), this);
        }
    }

    @Override
    public void handleBarcodeScan(String scannedBarcode) {
        scannedBarcode = BarcodeFilter.filterBarcode(scannedBarcode);

        // Beep and vibration happen only when checkPromptConfig created the BeepManager.
        if (barcodeScanner != null)
            barcodeScanner.playBeepSoundAndVibrate(true, 1);

        selectByBarcode(scannedBarcode);
    }

    private void selectByBarcode(String scannedBarcode) {
        // Takes the first product whose non-empty code equals the scan ignoring case, e.g. scan
        // "ab12" matches code "AB12". An empty scan matches nothing, and an empty list does
        // nothing at all, not even a toast.
        if (products != null && !products.isEmpty()) {
            int position = -1;
            for (int i = 0; i < products.size(); ++i) {
                ProductItem item = (ProductItem) products.get(i);
                if (!scannedBarcode.isEmpty() && item != null && !item.getProductCode().isEmpty() &&
                        scannedBarcode.equalsIgnoreCase(item.getProductCode())) {
                    position = i;
                    break;
                }
            }

            // A match selects position + 1 and submits at once, without a further tap.
            if (position != -1) {
                LogUtility.log("SetProductEntryFragment", LogLevel.LOGLEVEL_NORMAL, LogType.QP,
                        "processResultReceived barcode: " + scannedBarcode + ", found at index: " + position);
                productSpinner.setSelection(position + 1);
                spinnerAdapter.setSelectedItem(position + 1);
                onSubmit();
            } else {
                runOnUiThread(() -> showNotFoundToast());
            }
        }
    }

    private void checkPromptConfig() {
        String promptConfig = "0"; //default disabled
        // The fifth value of config 205 sets the mode. Missing or "0" leaves beeping off, "1"
        // turns it on only with a dedicated reader, "2" always turns it on, and any other value
        // leaves it off.
        String[] configValues = PlanningConfigDal.getInstance().getValuesFor("205", planningContext);

        // values[4] holds the barcode prompt mode
        if (configValues != null && configValues.length >= 5) {
            promptConfig = configValues[4];
        } else {
            return;
        }

        if (Objects.equals(promptConfig, "0")) {
            return;
        }

        if ((Objects.equals(promptConfig, "1") && isBarcodeReaderAvailable) || Objects.equals(promptConfig, "2")) {
            barcodeScanner = new BeepManager(getActivity());
            barcodeScanner.updatePrefs();
        }
    }

    public final void showNotFoundToast() {
        Toast.makeText(getContext(), R.string.entry_matching_barcode, Toast.LENGTH_SHORT).show();
    }
}
