/*
 * Routes barcode scans from a dedicated hardware scanner to the screen's Callback. The constructor
 * reads the configured scan method and prepares the hidden text input in all three cases; EMDK
 * also starts an EMDK wrapper, and DataWedge also registers a broadcast receiver. Each of the
 * three result callbacks forwards a barcode only when it comes from the active method, and always
 * on the main thread. cleanup must be called when the screen goes away to release the wrapper,
 * receiver, watcher and pending focus messages.
 */
package com.galdavik.txflexapp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.galdavik.txflexapp.barcodeReader.BarcodeReaderUtility;
import com.galdavik.txflexapp.barcodeReader.BarcodeScanMethod;
import com.galdavik.txflexapp.barcodeReader.DataWedgeBroadcastReceiver;
import com.galdavik.txflexapp.barcodeReader.EmdkCallbackWrapper;
import com.galdavik.txflexapp.barcodeReader.IEmdkWrapper;
import com.galdavik.txflexapp.barcodeReader.IOnEmdkResultCallback;
import com.galdavik.txflexapp.core.ui.DedicatedBarcodeScannerTextWatcher;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtility;

import java.lang.ref.WeakReference;

public final class DedicatedBarcodeScannerHelper implements DedicatedBarcodeScannerTextWatcher.Callback, IOnEmdkResultCallback,
        DataWedgeBroadcastReceiver.Callback {

    private static final String LOG_TAG = "DedicatedBarcodeScannerHelper";

    private static final int REQUEST_FOCUS_TEXT_INPUT_SCAN_VIEW = 0;

    /**
     * Bound to the main looper, so delayed focus requests from focusTextInputScan(long) run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_FOCUS_TEXT_INPUT_SCAN_VIEW:
                    // The activity is held weakly; once it is gone, the pending focus request does
                    // nothing.
                    if (getActivity() != null) {
                        clearTextInputScanAndRequestFocus();
                    }
                    break;
            }
        }
    };

    private final WeakReference<Activity> activityReference;

    private final Callback callback;

    /**
     * Set once in the constructor; each scan callback compares against it, so results from other
     * sources are ignored.
     */
    private BarcodeScanMethod barcodeScanMethod = BarcodeScanMethod.DEFAULT;
    private DedicatedBarcodeScannerTextWatcher textWatcher;
    private IEmdkWrapper emdkWrapper;
    private DataWedgeBroadcastReceiver dataWedgeBroadcastReceiver;

    public DedicatedBarcodeScannerHelper(Activity activity, Callback callback) {
        this.activityReference = new WeakReference<>(activity);
        this.callback = callback;
        this.textWatcher = new DedicatedBarcodeScannerTextWatcher(this);

        initializeDedicatedBarcodeScanMethod(activity);
    }

    /**
     * The DataWedge receiver is unregistered from the given context; a null context skips
     * unregistering, but the reference is still dropped.
     */
    public void cleanup(Context context) {
        handler.removeMessages(REQUEST_FOCUS_TEXT_INPUT_SCAN_VIEW);
        cleanupTextWatcher();

        if (emdkWrapper != null) {
            emdkWrapper.release();
            emdkWrapper = null;
        }

        if (dataWedgeBroadcastReceiver != null) {

            if (context != null) {
                try {
                    context.unregisterReceiver(dataWedgeBroadcastReceiver);
                } catch (IllegalArgumentException ex) {
                    Log.e(LOG_TAG, "Could not unregister DataWedge broadcast receiver. " + ex.getMessage());
                }
            }

            dataWedgeBroadcastReceiver = null;
        }
    }

    /**
     * After this the watcher is disposed and null, so this helper should not be reused after
     * cleanup.
     */
    private void cleanupTextWatcher() {
        if (textWatcher != null) {
            removeTextChangedListener();
            textWatcher.dispose();
            textWatcher = null;
        }
    }

    @Override
    public void onScanResultFromTextWatcher(String barcode) {
        // Keyboard-wedge input typed into the hidden field counts only when the method is DEFAULT.
        if (barcodeScanMethod == BarcodeScanMethod.DEFAULT && callback != null) {
            runOnUiThread(() -> callback.handleBarcodeScan(barcode));
        }
    }

    @Override
    public void onScanResultFromEmdk(final String barcode) {
        if (barcodeScanMethod == BarcodeScanMethod.EMDK && callback != null) {
            runOnUiThread(() -> callback.handleBarcodeScan(barcode));
        }
    }

    @Override
    public void onScanResultFromDatawedge(String barcode, String barcodeType) {
        if (barcodeScanMethod == BarcodeScanMethod.DATAWEDGE_INTENT && callback != null) {
            runOnUiThread(() -> callback.handleBarcodeScan(barcode));
        }
    }

    private void initializeDedicatedBarcodeScanMethod(Activity activity) {
        Context context = activity.getApplicationContext();
        this.barcodeScanMethod = BarcodeReaderUtility.getBarcodeScanMethod(context);
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Using barcode scan method: " + barcodeScanMethod);
        switch (barcodeScanMethod) {
            case EMDK:
                prepareTextInputScan();
                emdkWrapper = new EmdkCallbackWrapper(context, this);
                break;
            case DATAWEDGE_INTENT:
                prepareTextInputScan();
                registerDataWedgeIntentReceiver(context);
                break;
            case DEFAULT:
                prepareTextInputScan();
                break;
        }
    }

    /**
     * Sets up the hidden EditText that receives scanner input as typed text; the constructor calls
     * this for every method, and a null view from the callback means nothing to prepare.
     */
    public void prepareTextInputScan() {
        final EditText scanInput = callback.getTextInputScanView();
        if (scanInput == null) {
            return;
        }

        runOnUiThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Focusing the field must not open the on-screen keyboard; before Lollipop
                    // this flag does not exist.
                    scanInput.setShowSoftInputOnFocus(false);
                }
                scanInput.setVisibility(View.VISIBLE);
                // Starts with an empty field and the watcher attached, without taking focus yet.
                clearTextInputScanAndRequestFocus(scanInput, false);
                // Swallow touches so the user cannot interact with the scan input
                scanInput.setOnTouchListener((view, motionEvent) -> true);
                scanInput.setCursorVisible(false);

                // Focus is taken last, after touches and the cursor are disabled.
                focusTextInputScan();
        });
    }

    public void clearTextInputScanAndRequestFocus() {
        final EditText scanInput = callback.getTextInputScanView();
        runOnUiThread(() -> clearTextInputScanAndRequestFocus(scanInput, true));
    }

    /**
     * The watcher is detached before the text is cleared so that clearing is not reported as a
     * scan, then reattached; a null view is ignored.
     */
    private void clearTextInputScanAndRequestFocus(EditText scanInput, boolean requestFocus) {
        if (scanInput != null) {
            scanInput.removeTextChangedListener(this.textWatcher);
            scanInput.setText(null);
            if (requestFocus) {
                scanInput.requestFocus();
            }
            scanInput.addTextChangedListener(this.textWatcher);
        }
    }

    /**
     * Runs on the calling thread, unlike the clear methods; removeBuiltInScannerTimers wraps it
     * for the UI thread.
     */
    public void removeTextChangedListener() {
        EditText scanInput = callback.getTextInputScanView();
        if (scanInput == null) {
            return;
        }

        scanInput.removeTextChangedListener(this.textWatcher);
        scanInput.setText(null);
    }

    public void clearTextInputScan() {
        final EditText textInputScan = callback.getTextInputScanView();
        runOnUiThread(() -> clearTextInputScanAndRequestFocus(textInputScan, false));
    }

    /**
     * On the main thread the task runs at once, before this method returns; from any other thread
     * it is posted and runs later.
     */
    private void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    @Override
    public void builtInScannerWorking() {
    }

    public void removeBuiltInScannerTimers() {
        runOnUiThread(() -> removeTextChangedListener());
    }

    public void focusTextInputScan() {
        EditText textInputScanView = callback.getTextInputScanView();
        if (textInputScanView == null) {
            return;
        }

        KeyboardUtility.hideKeyboard(getActivity());
        textInputScanView.requestFocus();
    }

    /**
     * Only the latest delayed request stays pending, so repeated calls push focus back to the last
     * delay rather than stacking.
     */
    public void focusTextInputScan(long delay) {
        // clear any previous request
        handler.removeMessages(REQUEST_FOCUS_TEXT_INPUT_SCAN_VIEW);
        handler.sendEmptyMessageDelayed(REQUEST_FOCUS_TEXT_INPUT_SCAN_VIEW, delay);
    }

    /**
     * The receiver is kept in a field so that cleanup can unregister it.
     */
    private void registerDataWedgeIntentReceiver(Context context) {
        dataWedgeBroadcastReceiver = new DataWedgeBroadcastReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction("com.galdavik.DWSCAN");

        // DataWedge is another app: its broadcasts reach only an exported receiver (required from API 34).
        context.registerReceiver(dataWedgeBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    private Activity getActivity() {
        return activityReference != null ? activityReference.get() : null;
    }

    /**
     * Supplied by the screen: receives each accepted barcode on the main thread and provides the
     * hidden input view, which may be null.
     */
    public interface Callback {
        void handleBarcodeScan(String text);

        EditText getTextInputScanView();
    }
}
