/*
 * Provides the shared base for screens that receive barcodes from a separate hardware reader and
 * pass them to subclass code. onCreate loads the subclass layout, keeps the screen on, reads the
 * reader type and scan method, and only when a separate reader exists and the subclass exposes a
 * text input view does it create a DedicatedBarcodeScannerHelper. The helper reports each barcode
 * through an inner callback to handleDedicatedBarcodeScan; the focus and clear methods forward to
 * it and quietly do nothing when it was never created. Beeps depend on a flag that
 * getIfBeepWhenProductScanned must set first, and onDestroy hands cleanup to the helper.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.galdavik.txflexapp.barcodeReader.BarcodeReaderUtility;
import com.galdavik.txflexapp.barcodeReader.BarcodeScanMethod;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.helpers.BeepManager;
import com.galdavik.txflexapp.helpers.DedicatedBarcodeScannerHelper;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.utility.Utility;

public abstract class DedicatedScanningActivity extends BaseActivity {
    //---------------------------------- Members ----------------------------------

    private static final String TAG = DedicatedScanningActivity.class.getSimpleName();

    /**
     * Holds DEFAULT only until onCreate replaces it with the method read from the application
     * context.
     */
    protected BarcodeScanMethod barcodeScanMethod = BarcodeScanMethod.DEFAULT;
    /**
     * Static, so it is shared by every instance of every subclass; each onCreate resets it to
     * false for all of them.
     */
    protected static boolean prodScanButtonClicked;
    /**
     * Set in onCreate and read again in getIfBeepWhenProductScanned, so it tracks the reader state
     * at the time of the latest check.
     */
    protected boolean hasSeperateBarcodeReader;
    /**
     * Stays false until getIfBeepWhenProductScanned runs; without that call neither beep method
     * makes a sound.
     */
    protected boolean makeSoundWhenBarcodeScanned;
    /**
     * Remains null unless onCreate created it, and every method that uses it checks for null
     * first.
     */
    protected DedicatedBarcodeScannerHelper dedicatedBarcodeScannerHelper;
    protected BeepManager beepManager;

    //---------------------------- Methods overriding base ----------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        // The layout is loaded right after super.onCreate and before the helper check below, so
        // getTextInputScanView can already find its view.
        super.onCreate(savedInstanceState);
        loadContentView();;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prodScanButtonClicked = false;
        makeSoundWhenBarcodeScanned = false;

        // Initialize a BeepManager to control beep
        beepManager = new BeepManager(this);
        hasSeperateBarcodeReader = BarcodeReaderUtility.hasSeperateBarcodeReader();
        barcodeScanMethod = BarcodeReaderUtility.getBarcodeScanMethod(getApplicationContext());

        // is to help with activities that have their barcode scanning
        // handled in this method to not accidentally setup an additional barcode reader
        if(this.dedicatedBarcodeScannerHelper == null && this.hasSeperateBarcodeReader
                && this.getTextInputScanView() != null) {
            this.dedicatedBarcodeScannerHelper = new DedicatedBarcodeScannerHelper(this, callback);
        }

        Log.d(TAG, "onCreate finished");
    }

    private void loadContentView() {
        // Subclasses keep the default of true unless they override hasContentViewRoot.
        if(this.hasContentViewRoot()){
            setContentView(getContentViewResourceId());
        }
        else {
            setContentView (getContentViewWithoutRoot());
        }
    }

    private View getContentViewWithoutRoot(){
        // Inflates with a null parent, so the layout's root takes no layout parameters from a
        // parent before being handed to setContentView.
        return (LayoutInflater.from(this).inflate(getContentViewResourceId(), null));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the view is refreshed each time the screen
        // comes back.
        renderView();

        // Safe here because beepManager is always created in onCreate, which runs before onResume.
        beepManager.updatePrefs();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (dedicatedBarcodeScannerHelper != null) {
            // Cleanup uses the application context and happens before super.onDestroy.
            dedicatedBarcodeScannerHelper.cleanup(getApplicationContext());
        }
        super.onDestroy();
    }

    public void prepareTextInputScan() {
        if (dedicatedBarcodeScannerHelper != null) {
            dedicatedBarcodeScannerHelper.prepareTextInputScan();
        }
    }

    public void focusTextInputScan() {
        if (dedicatedBarcodeScannerHelper != null) {
            dedicatedBarcodeScannerHelper.focusTextInputScan();
        }
    }

    public void focusTextInputScan(long delay) {
        if (dedicatedBarcodeScannerHelper != null) {
            dedicatedBarcodeScannerHelper.focusTextInputScan(delay);
        }
    }

    protected void getIfBeepWhenProductScanned(long planningId, PlanningLevel planningLevel) {

        // Only beep when a separate barcode reader is present and scan beeps are enabled
        hasSeperateBarcodeReader = BarcodeReaderUtility.hasSeperateBarcodeReader();
        // For example, a device with no separate reader keeps the flag false even when scan beeps
        // are enabled for that planning.
        makeSoundWhenBarcodeScanned =
                hasSeperateBarcodeReader && ScanningActivity.isScanBeepEnabled(planningId, planningLevel);
    }

    protected void beepForScannedProductIfAllowed() {
        if(this.makeSoundWhenBarcodeScanned) {
            // Plays once, for a single product.
            this.beepManager.playBeepSoundAndVibrate(true, 1);
        }
    }

    protected void beepForScannedProductIfAllowed(int numberOfProducts) {
        if(this.makeSoundWhenBarcodeScanned) {
            // runOnUiThread runs the beep at once when already on the UI thread and posts it
            // otherwise; the count is passed on unchanged.
            runOnUiThread(() -> this.beepManager.playBeepSoundAndVibrate(true, numberOfProducts));
        }
    }

    // Clears the text input scan and requests focus on it again
    public void removeBuiltInScannerTimers() {
        Log.i(TAG, "removeBuiltInScannerTimers()--start");
        if (dedicatedBarcodeScannerHelper != null) {
            // Does nothing when no helper was created.
            dedicatedBarcodeScannerHelper.clearTextInputScanAndRequestFocus();
        }
        Log.i(TAG, "removeBuiltInScannerTimers()--end");
    }

    //---------------------------- Interface implementation ----------------------------

    @Override
    public void onDeletePlanning() {
        // When the planning is deleted, force the planning popup
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void onGoToPlanningOverview() {
        // Show the planning popup without forcing it
        PlanningNotificationUtility.planningPopup(this, true, true);
    }

    @Override
    public void onGoToPlanningOverviewIfDeeper(boolean alreadyDeeperInPlanning) {
        if (alreadyDeeperInPlanning) {
            // The planning is already opened, show the planning popup
            PlanningNotificationUtility.planningPopup(this, true, true);
        } else {
            // No planning is open, force the planning popup
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }

    @Override
    public void onGoToTechnicalConfigurationPopup() {
        // Hands control to Utility.ParseTechnicalConfig; this class adds no logic of its own.
        Utility.ParseTechnicalConfig(this, 4);
    }

    @Override
    public void onGoToHomeClearFb() {
        // Lets the base class run first, then starts the home activity.
        super.onGoToHomeClearFb();
        this.startHomeActivity();
    }

    //---------------------------- Abstract and overridable methods ------------------

    public abstract int getContentViewResourceId();
    /**
     * Returning null stops onCreate from creating the scanner helper, which turns off hardware
     * barcode handling for that screen.
     */
    public abstract EditText getTextInputScanView();
    /**
     * Receives every barcode the helper reports, through the callback below.
     */
    public abstract void handleDedicatedBarcodeScan(String barcode);

    /**
     * Override to return false to make loadContentView inflate the layout without a parent.
     */
    public boolean hasContentViewRoot(){
        return true;
    }

    //---------------------------------- Inner classes ----------------------------------
   private DedicatedBarcodeScannerHelper.Callback callback = new DedicatedBarcodeScannerHelper.Callback() {
        @Override
        public void handleBarcodeScan(String barcode) {
            // Forwards the raw barcode string unchanged to the subclass.
            DedicatedScanningActivity.this.handleDedicatedBarcodeScan(barcode);
        }

        @Override
        public EditText getTextInputScanView() {
            // Asks the subclass every time instead of caching the view.
            return DedicatedScanningActivity.this.getTextInputScanView();
        }
    };

}
