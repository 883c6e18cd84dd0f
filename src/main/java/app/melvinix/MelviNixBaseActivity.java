/*
 * Base activity that sets the content view and runs the lifecycle of a hardware barcode reader,
 * leaving the layout id, the input EditText and scan handling to subclasses. onCreate builds the
 * view, keeps the screen on, clears the scan flags and creates the reader when it is supported.
 * onPause releases and nulls the reader, and onResume reapplies settings and creates it again. The
 * reader reports through barcodeListener, which asks getBarcodeEditText for its input view and
 * forwards each code to onCodeScanned.
 */
package app.melvinix;

import com.galdavik.txflexapp.helpers.DedicatedBarcodeScannerHelper;
import com.galdavik.txflexapp.helpers.BeepManager;

import barcode.BarcodeReaderUtility;
import barcode.BarcodeScanMethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public abstract class MelviNixBaseActivity extends BaseActivity {
    public BarcodeScanMethod scannerMode = BarcodeScanMethod.DEFAULT;
    public boolean isBarcodeReaderSupported;
    public boolean isScannerPaused;
    public DedicatedBarcodeScannerHelper barcodeReader;
    public BeepManager scannerController;
    /**
     * Integer value of a planning level; subclasses overwrite it from the "PLANNING_LEVEL" extra.
     */
    public int planningLevel;
    /**
     * Cleared in onCreate; when a subclass sets it, handleScannedCode drops the next scan and
     * resets it.
     */
    public boolean skipNextScan;

    /**
     * usesLayoutResource returns true here, so the layout id is used unless a subclass overrides
     * it to use inflateLayout.
     */
    private void setContentViewForMode() {
        if (usesLayoutResource()) {
            setContentView(getLayoutResId());
        } else {
            setContentView(inflateLayout());
        }
    }

    @Override
    public void goToHome() {
        super.goToHome();
        this.onPairingStarted();
    }

    // plays the single scan beep when beeping is enabled (isScannerPaused holds that flag)
    public void resumeScannerSession() {
        if (isScannerPaused) {
            scannerController.playBeepSoundAndVibrate(true, 1);
        }
    }

    /**
     * Nulling the field lets initBarcodeReader build a fresh reader later; a second call does
     * nothing.
     */
    public final void releaseBarcodeReader() {
        if (barcodeReader != null) {
            barcodeReader.cleanup(this.getApplicationContext());
            barcodeReader = null;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "DedicatedScanningActivity BC reader cleanup finished");
        }
    }

    public void pauseBarcodeReader() {
        if (barcodeReader != null)
            barcodeReader.clearTextInputScanAndRequestFocus();
    }

    public void resumeBarcodeReader() {
        if (barcodeReader != null)
            barcodeReader.focusTextInputScan();
    }

    /**
     * Builds a reader only if none exists, the device has a separate reader and the subclass
     * supplies an input field. getBarcodeEditText is called during onCreate, so it has to work
     * once setContentView has run.
     */
    public final void initBarcodeReader() {
        if (barcodeReader == null && isBarcodeReaderSupported && getBarcodeEditText() != null) {
            barcodeReader = new DedicatedBarcodeScannerHelper(this, barcodeListener);
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "DedicatedScanningActivity BC reader initiated");
        }
    }

    public void resetIdleTimer(long delay) {
        if (barcodeReader != null) {
            barcodeReader.focusTextInputScan(delay);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("DedicatedScanningActivity", "onCreate");
        super.onCreate(savedInstanceState);

        setContentViewForMode();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        skipNextScan = false;

        isScannerPaused = false;

        scannerController = new BeepManager(this);
        isBarcodeReaderSupported = BarcodeReaderUtility.hasSeparateBarcodeReader();
        scannerMode = BarcodeReaderUtility.configureScanMethod(getApplicationContext());
        // Any existing reader is cleaned up before a new one is created.
        releaseBarcodeReader();
        initBarcodeReader();
        Log.d("DedicatedScanningActivity", "onCreate finished");
    }

    @Override
    public void onDestroy() {
        Log.d("DedicatedScanningActivity", "onDestroy");
        if (barcodeReader != null)
            barcodeReader.cleanup(this.getApplicationContext());

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseBarcodeReader();
    }

    @Override
    public void onResume() {
        super.onResume();
        applySettings();
        // Recreates the reader that onPause released; updatePrefs then refreshes the beep
        // settings.
        initBarcodeReader();
        scannerController.updatePrefs();
    }

    public abstract int getLayoutResId();

    /**
     * Created with the activity; the reader gets this object when initBarcodeReader builds it.
     */
    public DedicatedBarcodeScannerHelper.Callback barcodeListener = new DedicatedBarcodeScannerHelper.Callback() {
        @Override
        public EditText getTextInputScanView() {
            return getBarcodeEditText();
        }

        @Override
        public void handleBarcodeScan(String code) {
            onCodeScanned(code);
        }
    };

    public final View inflateLayout() {
        return LayoutInflater.from(this).inflate(getLayoutResId(), null);
    }

    public abstract EditText getBarcodeEditText();

    public abstract void onCodeScanned(String barcode);

    public void refreshView() {
        Log.i("DedicatedScanningActivity", "removeBuiltInScannerTimers()--start");
        if (barcodeReader != null)
            barcodeReader.clearTextInputScanAndRequestFocus();
        Log.i("DedicatedScanningActivity", "removeBuiltInScannerTimers()--end");
    }

    public boolean usesLayoutResource() {
        return true;
    }
}
