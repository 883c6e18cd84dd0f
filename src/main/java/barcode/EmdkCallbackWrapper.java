package barcode;

import android.content.Context;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerResults;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import app.flex.FlexApplication;

import reactive.Observable;
import reactive.ObservableEmitter;
import reactive.Observer;
import disposables.Disposable;
import schedulers.BackgroundScheduler;
import androidschedulers.MainThreadScheduler;

import java.util.ArrayList;

/**
 * Represents an running instance of EMDK with ability to receive callback on barcode scan
 * EMDKManager is activated with EmdkCallbackWrapper constructor.
 * Release with release2();
 */
public final class EmdkCallbackWrapper implements EmdkScannerHandle, Scanner.DataListener {
	/**
	 * Set in onOpened and cleared by release2. Null means "released" to onComplete and
	 * restartScanIfPending.
	 */
	public EMDKManager emdkManager;
	public BarcodeManager barcodeManager;
	public Scanner scanner;

	/**
	 * The latest scan subscription. A newer scan disposes an unfinished older one, so only the
	 * newest result is delivered.
	 */
	public Disposable scanDisposable;

	public ScanCallback callback;

	/**
	 * Create EmdkCallbackWrapper with callback
	 * callback.onBarcode(String barcode) is called to deliver a barcode.
	 * @param callback The interface that that is implemented by an object to be notified when deliverying scanner results.
	 */
	public EmdkCallbackWrapper(Context context, ScanCallback callback) {
		// The manager arrives later through onOpened. Until then, emdkManager and barcodeManager
		// are null, and a failed status is only logged.
		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper - ctor");
		this.callback = callback;
		// Instantiate a EMDKManager object and Request EMDKManager object via EMDKManager.getEMDKManager
		EMDKResults results = EMDKManager.getEMDKManager(context, this);

		if (results.statusCode != EMDKResults.STATUS_CODE.SUCCESS) {
			LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper - Accessing dedicated barcode scanner failed. Status is: " + results.statusCode);
		} else {
			LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper - Accessing dedicated barcode scanner succeeded. Status is: " + results.statusCode);
		}

	}

	/**
	 * release resources used by EMDK.
	 * Use when you're done with EMDK (eg. on view destroy).
	 */
	@Override
	public synchronized void release2() {
		// The scanner is stopped before the manager is released because it came from that
		// manager's BarcodeManager. The null checks let this run more than once, for example from
		// onClosed.
		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper release()");
		/** Release your resources here **/
		stopScanner2();

		if (emdkManager != null) {
			emdkManager.release();
			emdkManager = null;
		}
		barcodeManager = null;
	}

	/**
	 * Cancels the pending read of the scanner, if any.
	 */
	public final void cancelPendingRead() {
		// Requires a non-null scanner. stopScanner2 checks that before calling this.
		if (scanner.isReadPending()) {
			try {
				scanner.cancelRead();
			} catch (ScannerException e) {
				LogUtility.logException("EmdkCallbackWrapper", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Exception while cancelling pending read.", e);
			}
		}
	}

	public final Observer<String> createScanObserver() {
		return new Observer<String>() {
			// Keeps the value from onNext. It is delivered only when the stream completes.
			private String barcode;

			@Override
			public void onSubscribe(Disposable d) {
				if (scanDisposable != null && !scanDisposable.isDisposed()) {
					scanDisposable.dispose();
				}

				scanDisposable = d;
			}

			@Override
			public void onNext(String s) {
				barcode = s;
			}

			@Override
			public void onError(Throwable e) {
				Log.e(EmdkCallbackWrapper.class.getSimpleName(), "Exception during onData.", e);
			}

			@Override
			public void onComplete() {
				// Drops the result when release happened between the scan and its delivery on the
				// main thread.
				if (emdkManager == null) {
					Log.d(EmdkCallbackWrapper.class.getSimpleName(), "AsyncUpdateScanData.onPostExecute(): Abort: emdkManager is already released.");
					return;
				}
				// An empty barcode means extraction failed or the scan result was not SUCCESS, so
				// nothing is delivered.
				if ((barcode == null) || (barcode.isEmpty())) {
					Log.d(EmdkCallbackWrapper.class.getSimpleName(), "AsyncUpdateScanData.onPostExecute(): scan barcode process in progress.");
				} else {
					callback.onBarcode(barcode);
				}
			}
		};
	}

	/**
	 * Does nothing while a scanner exists. Requires barcodeManager, which onOpened sets. A read is
	 * started only when this call enabled the scanner. If enabling fails, the scanner stays
	 * assigned with the listener attached.
	 */
	public final void startScanner() throws ScannerException {
		/** Gets an instance of the Scanning service from BarcodeManager **/
		if (scanner == null) {
			/** specify the DeviceIdentifier to obtain the device respectively  **/
			scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
			scanner.addDataListener(this);

			scanner.triggerType = Scanner.TriggerType.HARD;
			if (!scanner.isEnabled()) {
				try {
					scanner.enable();
					LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper Scanner enabled");
					if(!scanner.isReadPending())
						scanner.read();
				} catch (ScannerException e) {
					LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper Exception occurred during enabling scanner" + e.toString());
					ToastUtil.showToast(FlexApplication.getAppContext(),"Error Occur During Scanner initialization Please Restart the Application");
				}
			}
		}
	}

	/**
	 * Runs on the background thread. Any exception goes to the observer's onError.
	 */
	public final void processScan(ScanDataCollection scanDataCollection, ObservableEmitter<String> emitter) {
		try {
			String barcode = extractBarcode(scanDataCollection);
			emitter.onNext(barcode);
			emitter.onComplete();
		}
		catch (Exception e) {
			emitter.onError(e);
		}
	}

	/**
	 * Stopping disables the scanner and clears it, so startScanner gets a fresh device, enables it
	 * and issues a new read. Assumes the scanner is non-null while emdkManager is set.
	 */
	public final synchronized void restartScanIfPending() throws ScannerException {
		if ((emdkManager != null) && !scanner.isReadPending()) {
			// Stop the scanner and start it again
			stopScanner2();
			startScanner();
		}
	}
	
	public void stopScanner2() {
		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper stopScanner()");
		try {
			if (scanner != null) {
				cancelPendingRead();
				scanner.removeDataListener(this);
				scanner.disable();
				LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper Scanner disabled");
			}
		} catch (ScannerException e) {
			LogUtility.logException("EmdkCallbackWrapper", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Exception while stopping scanner.", e);
		} finally {
			// Cleared even when disabling fails, so the next startScanner always fetches a new
			// device.
			scanner = null;
		}
	}

	/**
	 * Extract barcode from ScanDataCollection.
	 * If more barcodes in one ScanDataCollection, it will take last barcode
	 * @param scanDataCollection The ScanDataCollection from EMDK delivery
	 * @return extracetd barcode
	 */
	public final String extractBarcode(ScanDataCollection scanDataCollection) {
		// Stays "" when the collection is null, the result is not SUCCESS, or restarting throws.
		String barcode = "";
		try {
			if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
				ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
				/** Check the data from BarcodeManager and take last **/
				for (ScanDataCollection.ScanData data : scanData) {
					// With several entries, each one overwrites the previous, so the last barcode
					// wins.
					barcode = data.getData();
					LogUtility.log("EmdkCallbackWrapper", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Read barcode (" + barcode + ") passed from dedicated scanner - format: " + data.getLabelType() );
				}
				// Runs on the background thread; synchronization guards against a concurrent
				// release2.
				restartScanIfPending();
			} else {
				Log.d(EmdkCallbackWrapper.class.getSimpleName(), "AsyncUpdateScanData.doInBackground(): scanDataCollection is null or " + ((scanDataCollection != null) ? scanDataCollection.getResult() : ScannerResults.UNDEFINED));
			}
		} catch (ScannerException e) {
			Log.e(EmdkCallbackWrapper.class.getSimpleName(), "Exception during AsyncUpdateScanData.doInBackground().", e);
		}

		return barcode;
	}

//==========================================================================================================
// EMDK callbacks
//==========================================================================================================

	@Override
	public void onOpened(EMDKManager emdkManager) {
		this.emdkManager = emdkManager;
		/** Obtain BarcodeManager or other feature objects similarly **/
		barcodeManager = (BarcodeManager) this.emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

		try {
			startScanner();
			LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper - Scanner is initialized.");
		} catch (ScannerException ex) {
			LogUtility.logException("EmdkCallbackWrapper", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Problem with initializing scanner.", ex);
		}
	}

	@Override
	public void onClosed() {
		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EmdkCallbackWrapper onClosed()");
		// Once EMDK closes, the manager and scanner can no longer be used, so everything is
		// released.
		release2();
	}

	@Override
	public void onData(ScanDataCollection scanDataCollection) {
		// Called once per scan. Extraction runs on the io scheduler and the callback runs on the
		// main thread.
		LogUtility.log("EmdkCallbackWrapper", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onData(): scan button pressed from dedicated scanner");

		/** Extract the barcode in the background and deliver it on the main thread **/
		Observable.<String>create(emitter -> processScan(scanDataCollection, emitter))
				.subscribeOn(BackgroundScheduler.io())
				.observeOn(MainThreadScheduler.mainThread())
				.subscribe(createScanObserver());
	}
}
