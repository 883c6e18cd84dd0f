/*
 * Connects to the EMDK barcode scanner asynchronously. The constructor only asks for the EMDK
 * manager; onOpened then gets the BarcodeManager, enables the default scanner for the hardware
 * trigger and arms a read. Each scan comes in through onData. The barcode is extracted on an io
 * thread, where the scanner is also restarted to arm the next read, and is handed to the callback
 * on the main thread. release and onClosed tear down the scanner and the manager; any result that
 * arrives after that is dropped, because the fields are shared between EMDK callbacks, the io
 * thread and the main thread.
 */
package com.galdavik.txflexapp.barcodeReader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKManager.EMDKListener;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.EMDKResults.STATUS_CODE;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.ScanDataCollection.ScanData;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.Scanner.DataListener;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerResults;
import com.galdavik.txflexapp.logging.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_ALWAYS;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_NORMAL;
import static com.galdavik.txflexapp.logging.LogType.FLEX;
import static com.galdavik.txflexapp.logging.LogUtility.log;
import static com.galdavik.txflexapp.logging.LogUtility.logException;

/**
 * Wraps the EMDK barcode scanner of the device and passes its scan results
 * to an {@link IOnEmdkResultCallback}.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public final class EmdkCallbackWrapper implements IEmdkWrapper, DataListener {
    private static final String TAG = EmdkCallbackWrapper.class.getSimpleName();

    private IOnEmdkResultCallback callback;
    /**
     * Null until onOpened runs and again after release. onComplete uses it to tell whether the
     * wrapper is still live.
     */
    private EMDKManager emdkManager;
    private BarcodeManager barcodeManager;
    /**
     * Null while stopped. initializeScanner creates a scanner only when this is null.
     */
    private Scanner scanner;
    /**
     * Subscription of the most recent scan. Starting a new one disposes the previous one if it has
     * not finished.
     */
    private Disposable disposable;


    public EmdkCallbackWrapper(@NonNull final Context context, @NonNull final IOnEmdkResultCallback callback) {
        log(LOGLEVEL_NORMAL, FLEX, TAG + " - ctor");
        this.callback = callback;

        // Create an EMDK Manager object with an EMDK Listener to access the device functionalities.
        final EMDKListener listener = this;

        // The listener is notified of the actual manager through onOpened().
        final EMDKResults results = EMDKManager.getEMDKManager(context, listener);
        // A failed status is only logged; the constructor does not throw, and the wrapper simply
        // never receives a manager.
        if (results.statusCode != STATUS_CODE.SUCCESS) {
            log(LOGLEVEL_NORMAL, FLEX, TAG + " - Accessing dedicated barcode scanner failed. Status is: " + results.statusCode);
        } else {
            log(LOGLEVEL_NORMAL, FLEX, TAG + " - Accessing dedicated barcode scanner succeeded. Status is: " + results.statusCode);
        }

    }

    @Override
    public synchronized void release() {
        Log.d(TAG, "release()");
        stopScanner();

        if (emdkManager != null) {
            emdkManager.release();
            emdkManager = null;
        }

        barcodeManager = null;
    }

    @Override
    public void stopScanner() {
        Log.d(TAG, "stopScanner()");

        try {
            if (scanner != null) {
                // An armed read is cancelled before the listener is removed and the scanner
                // disabled.
                cancelPendingRead();

                // release scanner resources
                scanner.removeDataListener(this);
                scanner.disable();
            }

        } catch (ScannerException e) {
            logException(TAG, LOGLEVEL_ALWAYS, FLEX, "Exception while stopping scanner.", e);

        } finally {
            scanner = null;
        }
    }

    /**
     * Requires a non-null scanner, which is why it is called only inside stopScanner's null check.
     */
    private void cancelPendingRead() {
        if (scanner.isReadPending()) {
            try {
                scanner.cancelRead();

            } catch (ScannerException e) {
                Log.e(TAG, "Exception while cancelling pending read.", e);
            }
        }
    }

    @Override
    public void onOpened(EMDKManager emdkManager) {
        this.emdkManager = emdkManager;
        // Get the Barcode Manager object.
        this.barcodeManager = (BarcodeManager) this.emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

        try {
            // initializes reading barcodes when hitting the scan button on the device
            initializeScanner();
            log(LOGLEVEL_NORMAL, FLEX, TAG + " - Scanner is initialized.");

        } catch (ScannerException e) {
            logException(TAG, LOGLEVEL_ALWAYS, FLEX, "Problem with initializing scanner.", e);
        }
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "onClosed()");
        release();
    }


    @Override
    public void onData(ScanDataCollection scanDataCollection) {
        log(TAG, LOGLEVEL_NORMAL, FLEX, "onData(): scan button pressed from dedicated scanner");

        // scanDataCollection provides the barcode content.
        Observable.<String>create(emitter -> {
            try {
                emitter.onNext(this.updateScanData(scanDataCollection));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getObserver());
    }

    /**
     * A new observer is made per scan. Its barcode field keeps the onNext value until onComplete
     * decides whether to deliver it.
     */
    private Observer<String> getObserver() {
        return new Observer<String>() {
            String barcode;

            @Override
            public void onSubscribe(Disposable d) {
                // Disposing the earlier subscription means only the latest scan still in flight
                // can reach the callback.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }

                disposable = d;
            }

            @Override
            public void onNext(String scannedBarcode) {
                barcode = scannedBarcode;
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Exception during onData.", e);
            }

            @Override
            public void onComplete() {
                // release may run between the scan and this delivery, so a cleared manager drops
                // the result.
                if (emdkManager == null) {
                    Log.d(TAG, "AsyncUpdateScanData.onPostExecute(): Abort: emdkManager is already released.");
                } else if (barcode == null || barcode.isEmpty()) {
                    Log.d(TAG, "AsyncUpdateScanData.onPostExecute(): scan barcode process in progress.");
                } else {
                    callback.onScanResultFromEmdk(barcode);
                }
            }
        };
    }

    // #region Helper methods

    private void initializeScanner() throws ScannerException {
        // Does nothing if a scanner already exists. HARD trigger makes reads start from the
        // device's scan button.
        if (scanner == null) {
            scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
            scanner.addDataListener(this);

            scanner.triggerType = Scanner.TriggerType.HARD;
            scanner.enable();

            // Each read() arms one read; onData re-arms through the restart below.
            if (!scanner.isReadPending()) {
                scanner.read();
            }
        }
    }

    /**
     * Restarts only when no read is pending, and only while the manager is open. Stopping and
     * initializing again arms a new read.
     */
    private synchronized void restartScannerIfReadPending() throws ScannerException {
        if (emdkManager != null && !scanner.isReadPending()) {
            stopScanner();
            initializeScanner();
        }
    }

    /**
     * Runs on the io thread. Returns the data of the last item in the collection: for items "A"
     * then "B", both are logged and "B" is returned. Returns "" on failure.
     */
    private String updateScanData(ScanDataCollection scanDataCollection) {
        String dataString = "";

        try {
            boolean doesScanReturnSuccess = scanDataCollection != null && scanDataCollection.getResult() == ScannerResults.SUCCESS;

            if (doesScanReturnSuccess) {
                ArrayList<ScanData> scanData = scanDataCollection.getScanData();

                // iterate over all the scanDataCollection's data and get the barcode info
                for (ScanData data : scanData) {
                    dataString = data.getData();
                    log(TAG, LOGLEVEL_NORMAL, FLEX, "Read barcode (" + dataString + ") passed from dedicated scanner - format: " + data.getLabelType());
                }

                // The scanner is restarted only after a successful scan. A failed scan leaves it
                // as it is.
                restartScannerIfReadPending();

            } else {
                // A null collection is reported as UNDEFINED.
                Log.d(TAG, "AsyncUpdateScanData.doInBackground(): scanDataCollection is null or " + (scanDataCollection != null ? scanDataCollection.getResult() : ScannerResults.UNDEFINED));
            }
        } catch (ScannerException e) {
            Log.e(TAG, "Exception during AsyncUpdateScanData.doInBackground().", e);
        }

        return dataString;
    }

    /**
     * Applies the same checks as the observer's onComplete: it delivers only while the manager is
     * open and the result is non-empty.
     */
    protected void onPostExecute(String scanResult) {
        if (emdkManager == null) {
            Log.d(TAG, "AsyncUpdateScanData.onPostExecute(): Abort: emdkManager is already released.");
        } else if (scanResult == null || scanResult.isEmpty()) {
            Log.d(TAG, "AsyncUpdateScanData.onPostExecute(): scan barcode process in progress.");
        } else {
            callback.onScanResultFromEmdk(scanResult);
        }
    }

    // #endregion
}
