/*
 * Drives a camera-based barcode scanning screen. CameraManager opens the camera, a
 * ScanningActivityHandler built on the calling thread's looper restarts the preview, and decoded
 * results come back through handleDecode. onResume applies settings and, when camera permission is
 * granted, calls initializeCamera; onPause calls pauseScanning, which quits the handler and closes
 * the driver. The surfaceReady flag, kept by the surface callbacks, decides whether the camera is
 * opened at once or only once the surface exists. Flash toggling coordinates flashOn and
 * flashPending with a worker thread, and entries of planning config "205" decide manual scan
 * visibility and continuous scan mode.
 */
package app.melvinix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdavik.txflexapp.camera.CameraManager;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.helper.ActivityTimer;
import com.galdavik.txflexapp.helpers.BeepManager;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import app.planning2.PlanningRepository;
import app.planning3.PlanningConfigDal;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.core.ui.IViewfinderView;

import barcode.BarcodeReaderUtility;

import camera.PopupContent;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.ui.ViewfinderView;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.handlers.ScanningActivityHandler;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

/**
 * This activity opens the camera and does the actual barcode scanning.
 */
public abstract class BarcodeScanningActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnTouchListener,
        View.OnClickListener, ScanningActivityHandler.Callback {

	
	private static final String TAG = "ScanningActivity";
    /**
     * Time scheduleFlashReset sleeps on its worker thread after the torch is switched on, before
     * the button shows the on state and accepts clicks again.
     */
    private static final long FLASH_DISABLE_DELAY = 1000; // milli seconds
    
	/**
	 * Built lazily by initCamera or restartPreviewAfterDelay whenever it is null. Every teardown
	 * sets it back to null, so each CameraManager gets a fresh handler.
	 */
	public ScanningActivityHandler decodeHandler;
	public ViewfinderView viewfinder;
	public TextView statusText;
	public View statusView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; initializeCamera and pauseScanning both
	 * branch on it.
	 */
	public boolean surfaceReady;
	/**
	 * Reset to null with characterSet on every initializeCamera, then passed into each new
	 * ScanningActivityHandler.
	 */
	public Collection decodeFormats;
	public String characterSet;
	public CameraManager cameraManager;
	public ImageButton flashButton;
    public ImageButton manualBarcodeButton;
	/**
	 * Replaced by a new PopupContent for each decoded result in handleDecode.
	 */
	public PopupContent decodeTask;
	/**
	 * Written to the saved state under "FOUND_BARCODES" in onSaveInstanceState.
	 */
	public ArrayList scannedBarcodes;

	public BeepManager scanController;
	/**
	 * Assigned from outside by BarcodeScanningInjector.injectPlanningListener, not by this class.
	 */
	public PlanningRepository actionFeedbackProvider;
	/**
	 * False after onCreate and changed only by checkManualScanMode; while true, continueScanning
	 * and continueScanningWithCount beep and vibrate.
	 */
	public boolean continuousScan;

	public boolean decodeBusy = false;
	public boolean flashOn = false;
	public SurfaceView cameraSurface;
    public Button manualScanButton;
    /**
     * Set when the torch is asked to turn on and cleared by showFlashButton, or at once when the
     * torch is unsupported; toggleFlash ignores clicks while it is set.
     */
    public boolean flashPending = false;
    /**
     * Mirrors the manual scan button's visibility; isManualScanClicked only reports a click while
     * this is true.
     */
    public boolean manualScanEnabled;

    /**
     * Reads entry 4 of config "205" for this planning and level, and returns true only when that
     * entry is exactly "1". A null array or fewer than five entries counts as "0". Example:
     * ["2","2","1","1","1"] gives true, and ["2","2"] gives false.
     */
    public static boolean isPalletScanEnabled(long planningId, PlanningLevel planningLevel) {
        boolean palletScanEnabled = false;
        String value="0";
        String[] configArray = PlanningConfigDal.getInstance()
                .getValues("205", planningId, planningLevel);
        if (configArray != null && configArray.length > 4) {
            value = configArray[4];
        }
        if(Objects.equals(value, "1")){
            palletScanEnabled = true;
        }
        return  palletScanEnabled;
    }

    /**
     * Uses the same entry 4 as isPalletScanEnabled but returns true only for "2", so for one
     * config at most one of the two is true.
     */
    public static boolean isPalletScanAlternate(long planningId, PlanningLevel planningLevel) {
        boolean palletScanAlternate = false;
       String value="0";
        String[] configArray = PlanningConfigDal.getInstance()
                .getValues("205", planningId, planningLevel);
        if (configArray != null && configArray.length > 4) {
            value = configArray[4];
        }
        if(Objects.equals(value, "2")){
            palletScanAlternate = true;
        }
        return  palletScanAlternate;
    }

	/**
	 * Checks only whether the device reports a camera flash feature; resetStatusView uses it to
	 * decide whether the flash button is shown.
	 */
	private boolean hasFlash() {
	    PackageManager pm = getApplicationContext().getPackageManager();
	    return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * Builds a new CameraManager on every call and drops the old handler. If the surface already
	 * exists, initCamera opens the driver and creates the handler. Otherwise the driver is opened
	 * on the not-yet-ready holder, this activity is registered as the surface callback so
	 * surfaceCreated can later set surfaceReady, and the preview is started. A zero-delay
	 * restart_preview message is then posted through a handler that restartPreviewAfterDelay
	 * creates.
	 */
	private void initializeCamera() {
		Log.d(TAG, "initialize");

        cameraManager = new CameraManager(getApplication());
        setViewfinderCamera();

        // Clearing the handler forces initCamera or restartPreviewAfterDelay to build a new one
        // bound to the new CameraManager, instead of reusing one tied to the previous manager.
        decodeHandler = null;

        resetStatusView();

        if (cameraSurface != null) {
            SurfaceHolder surfaceHolder = cameraSurface.getHolder();
            if (surfaceReady) {
                Log.d(TAG, "initialize surface");
                // The surface already exists, so init the camera here.
                initCamera(surfaceHolder);
            } else {
                Log.d(TAG, "initialize no surface");
                // Open the driver, install the callback and start the preview.
                if (cameraManager != null) {
                    try {
                        cameraManager.openDriver(surfaceHolder);
                    } catch (IOException e) {
                        Log.e(TAG, "Exception while opening the camera driver", e);
                    }
                }

                surfaceHolder.addCallback(this);

                if (cameraManager != null) {
                    cameraManager.startPreview();
                    restartPreviewAfterDelay(0L);
                }
            }
        }

        scanController.updatePrefs();

        // Decode formats, character set and flash state go back to defaults on every camera start,
        // and the flash button image is redrawn as off.
        decodeFormats = null;
        characterSet = null;
        flashOn = false;
        if (null != flashButton) {
        	updateFlashButton(false);
        }

		Log.d(TAG, "initialize done");
	}

	/**
	 * Keeps the screen on, inflates the scan layout and wires the three buttons. The surface view
	 * is looked up here, but its callback is only registered later, in initializeCamera.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.barcoden_activity_scan);

        //the scanners need to be initialized
        scanController = new BeepManager(this);
        continuousScan = false;

        flashButton = findViewById(R.id.buttonFlashlight);
        if (null != flashButton) {
            flashButton.setOnClickListener(this);
        }

        manualBarcodeButton = findViewById(R.id.button_manual_barcode);
        if (null != manualBarcodeButton) {
            manualBarcodeButton.setOnClickListener(this);
        }

        manualScanButton = findViewById(R.id.button_manual_scan);
        // Manual scan clicks pass through RxClickUtility's debounce before reaching onClick. The
        // resulting disposable is kept in the inherited disposables collection.
        io.reactivex.disposables.Disposable clickDisposable = RxClickUtility.debounceClickListener(manualScanButton, this);
        disposables.add(clickDisposable);
        statusView = findViewById(R.id.rlButtonsBg);
		statusText = findViewById(R.id.statusView);
		viewfinder = findViewById(R.id.viewfinder_view);
		cameraSurface = findViewById(R.id.preview_view);
		decodeBusy = false;

		Log.d(TAG, "onCreate finished");
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause");

		// Camera resources are released before the base class handles the pause.
		pauseScanning();

		super.onPause();

		Log.d(TAG, "onPause finished");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Request code 1000 with the first result granted starts the camera. Any other code or a
		// denial goes to the base class. Only the first entry of grantResults is checked.
		if (requestCode == 1000 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			initializeCamera();
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

    @Override
    public void onResume() {

        Log.d(TAG, "onResume of Scanning Activity");
        super.onResume();

        // updateScanViews hides the flash button here; resetStatusView, run inside
        // initializeCamera, shows it again when the device has a flash. Without camera permission
        // the camera is not started here and waits for onRequestPermissionsResult.
        applySettings();
        updateScanViews();

        if (permissionChecker.isPermissionGranted("android.permission.CAMERA")) {
            initializeCamera();
        }
        Log.d(TAG, "onResume finished");
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState()--start");
		outState.putParcelableArrayList("FOUND_BARCODES", scannedBarcodes);
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState()--end");
	}

    /**
     * Treats the touched view as an EditText, clears and disables it, and returns true so the
     * touch is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText editText = (EditText) v;
        if (editText != null) {
            editText.setText(null);
            editText.setEnabled(false);
        }
        return true;
    }

    /**
     * Quits the handler synchronously before stopping the preview and closing the driver. The
     * surface callback is removed only when no surface is ready. While a surface exists the
     * callback stays registered, so surfaceDestroyed can still clear surfaceReady.
     */
    public final void pauseScanning() {
        Log.d(TAG, "pauseActions");
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
        if (!surfaceReady) {
            if (cameraSurface != null) {
                cameraSurface.getHolder().removeCallback(this);
            }
        }
        Log.d(TAG, "pauseActions done");
    }

    @Override
    public ScanningActivityHandler.Callback.DecoderType getDecoderType() {
		// Every handler built by this activity is told to use the Zbar decoder.
		return ScanningActivityHandler.Callback.DecoderType.ZbarDecoder;
	}
    
    /**
     * Hides the button background, restores the default status text and shows the viewfinder. The
     * flash button is shown only on devices with a flash feature. Runs on every initializeCamera
     * and every restartPreviewAfterDelay.
     */
    public final void resetStatusView() {
        Log.d(TAG, "resetStatusView");
        if (statusView != null)
            statusView.setVisibility(View.GONE);
        if (statusText != null) {
            statusText.setText(R.string.barcoden_msg_default_status);
            statusText.setVisibility(View.VISIBLE);
        }
        if (null != viewfinder) {
            viewfinder.setVisibility(View.VISIBLE);
        }
        if (null != flashButton && hasFlash()) {
            flashButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Creates the CameraManager and handler if either is missing, then posts restart_preview to
     * the handler after delayMS milliseconds. The delay is 0 from initializeCamera and 500 from a
     * manual scan click. It also re-attaches the manual barcode button's click listener each time.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        Log.d(TAG, "restartPreviewAfterDelay");
        if (cameraManager == null) {
            cameraManager = new CameraManager(getApplication());
        }
        if (decodeHandler == null) {
            decodeHandler = new ScanningActivityHandler(this, decodeFormats, characterSet, cameraManager, Looper.myLooper());
        }
        decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        resetStatusView();
		if(manualBarcodeButton != null){
			manualBarcodeButton.setOnClickListener(this);
		}
    }

    @Override
    public void handleDecode(final com.google.zxing.Result result, Bitmap barcode) {

        // The format may be null; the log message then shows "null" instead of calling toString on
        // it.
        com.google.zxing.BarcodeFormat type = result.getBarcodeFormat();
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, String.format("handleDecode - scanned barcode: '%s' - Format: %s",
                                                                                result.getText(),
                                                                                (type == null) ? "null" : type.toString()));
        decodeBusy = false;
        decodeTask = new PopupContent(this, result);
    }

	public final void setViewfinderCamera() {
		if (null != viewfinder) {
			viewfinder.setCameraManager(cameraManager);
		}
	}
	
	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public void drawViewfinder() {
		Log.d(TAG, "drawViewfinder");
		if (viewfinder != null) {
			viewfinder.drawViewfinder();
		}
	}
	
    /**
     * Opens Popup for a result with request code 786, the same value sent as the "task_id" extra.
     * The entered barcode comes back through onActivityResult with that code, which this class
     * does not handle.
     */
    public void startManualBarcodePopup() {
        Log.d(TAG, "startManualBarcodePopup");
        Intent barcodeIntent = new Intent(this, Popup.class);
        barcodeIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.barcoden_dialog_edit_barcode_title));
        barcodeIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.barcoden_msg_enter_barcode));
        barcodeIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_ONE.getCode());
        barcodeIntent.putExtra("task_id", 786);
        startActivityForResult(barcodeIntent, 786);
    }

	/**
	 * Reads entry 0 of config "205" and compares it case-insensitively with "2". A null or empty
	 * array defaults to "2", so the manual scan button is shown. Example: null gives visible, and
	 * ["1"] gives hidden.
	 */
	public void checkJalvoNiaAllowed(long planningId, PlanningLevel planningLevel) {
		String[] configArray = PlanningConfigDal.getInstance()
				.getValues("205", planningId, planningLevel);
		boolean isManualJalvoNiaAllowed;
		String value = "2";
		if (configArray != null && configArray.length > 0) {
			value = configArray[0];
		}
		isManualJalvoNiaAllowed = value.equalsIgnoreCase("2");

		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "isManualJalvoNiaAllowed : configArray : "
				+ Arrays.toString(configArray) + " planningLevel : " + planningLevel
		);
		setManualScanVisible(isManualJalvoNiaAllowed);
	}

	/**
	 * Same rule as checkJalvoNiaAllowed, but on the second entry.
	 */
	public void checkProductScanAllowed(long planningId, PlanningLevel planningLevel) {
        String[] configArray = PlanningConfigDal.getInstance()
                .getValues("205", planningId, planningLevel);
        boolean isManualProductScanAllowed;
        String value = "2";
        // A null array or one with a single entry falls back to "2", so the button stays visible.
        if (configArray != null && configArray.length > 1) {
            value = configArray[1];
        }
        isManualProductScanAllowed = value.equalsIgnoreCase("2");
		
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "isManualProductScanAllowed : configArray : "
				+ Arrays.toString(configArray) + " planningLevel : " + planningLevel);
		setManualScanVisible(isManualProductScanAllowed);
	}

    /**
     * Unlike the two checks above, a missing config hides the button here, because the flag starts
     * false. Either rule can enable it. Example: ["2","1"] at JOB level is shown by the first
     * rule; at PRODUCT level neither rule matches, so it is hidden.
     */
    public void checkPalletScanning(long planningId, PlanningLevel planningLevel) {
        String[] configArray = PlanningConfigDal.getInstance()
                .getValues("205", planningId, planningLevel);
        boolean isManualScanButtonEnabled = false;
        // Job scanning is allowed on every level except the product level.
        if (configArray != null && configArray.length > 0 && "2".equalsIgnoreCase(configArray[0])
                && planningLevel != PlanningLevel.PRODUCT) {
            isManualScanButtonEnabled = true;
        }
        // Product scanning is allowed on every level except the job level.
        if (configArray != null && configArray.length > 1 && planningLevel != PlanningLevel.JOB
                && "2".equalsIgnoreCase(configArray[1])) {
            isManualScanButtonEnabled = true;
        }
		
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "checkAndAllowPalletScanning : configArray : "
				+ Arrays.toString(configArray) + " planningLevel : " + planningLevel
                + " : planningId - " + planningId + " isManualScanButtonEnabled : " + isManualScanButtonEnabled
		);
		setManualScanVisible(isManualScanButtonEnabled);
	}

    /**
     * If entry 4 is "1", continuous scanning depends on whether a separate barcode reader is
     * present. If it is "2", continuous scanning is always on. Any other value leaves
     * continuousScan at its current value, without resetting it to false.
     */
    public void checkManualScanMode(long planningId, PlanningLevel planningLevel) {
        if (isPalletScanEnabled(planningId, planningLevel)) {
            continuousScan = BarcodeReaderUtility.hasSeparateBarcodeReader();
        } else if (isPalletScanAlternate(planningId, planningLevel)) {
            continuousScan = true;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles this screen's three
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.buttonFlashlight:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "buttonFlashlight pressed");
                toggleFlash();
                break;
            case R.id.button_manual_barcode:
                Log.d(TAG, "button_manual_barcode");
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "button_manual_barcode pressed");
                startManualBarcodePopup();
                break;
            case R.id.button_manual_scan:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "button_manual_scan pressed");
                // Without camera permission a manual scan click does nothing. With it, a
                // shared-preferences flag is stored for isManualScanClicked to consume once, and
                // the preview restarts after 500 ms.
                if (permissionChecker.isPermissionGranted("android.permission.CAMERA")) {
					SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
					sharedPreferencesWrapper.putBoolean("isManualScanButtonClicked", true);

                    restartPreviewAfterDelay(500L);
                }
                break;
        }
    }
    
    /**
     * Does nothing while the flash mode is "torch". Otherwise it tears down the handler and
     * driver, builds a new CameraManager, lets initCamera open the driver on the preview surface
     * and create a new handler, starts the preview and rebinds the viewfinder. cameraManager must
     * be non-null on entry.
     */
    public final void reopenCamera() {
		if(!cameraManager.getFlashMode().equals("torch")){
			if (decodeHandler != null) {
				decodeHandler.quitSynchronously();
			}
			cameraManager.stopPreview();
			cameraManager.closeDriver();
	 		decodeHandler = null;
	 		cameraManager = null;
	 		cameraManager = new CameraManager(getApplication());
	 		SurfaceView surfaceView = findViewById(R.id.preview_view);
	 		SurfaceHolder surfaceHolder = surfaceView.getHolder();
	 		initCamera(surfaceHolder);
	 		cameraManager.startPreview();
	 		if (viewfinder != null) {
	 			viewfinder.setCameraManager(cameraManager);
	 		}
		}
    }

	/**
	 * Opens the driver on the given holder and creates the handler only if none exists. If
	 * cameraManager is null nothing happens. IOException and RuntimeException are both logged and
	 * shown to the user through showCameraError.
	 */
	public final void initCamera(SurfaceHolder surfaceHolder) {
		Log.d(TAG, "initCamera");
		try {
			// Open and initialize the camera.
			if (cameraManager != null) {
				cameraManager.openDriver(surfaceHolder);
				if (decodeHandler == null) {
					decodeHandler = new ScanningActivityHandler(this, decodeFormats, characterSet, cameraManager, Looper.myLooper());
				}
			}
		} catch (IOException ioe) {
			Log.e(TAG, Log.getStackTraceString(ioe));
			showCameraError(ioe);
		} catch (RuntimeException e) {
			Log.e(TAG, Log.getStackTraceString(e));
			showCameraError(e);
		}
	}
	
    /**
     * Logs at the always level, then shows a dialog. Both the retry button and cancelling the
     * dialog go to ActivityTimer listeners bound to this activity.
     */
    public final void showCameraError(final Exception e) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "crash in camera - " + Log.getStackTraceString(e));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.barcoden_label_cameraerror));
        builder.setMessage(getString(R.string.barcoden_message_cameraerror));
        builder.setPositiveButton(R.string.job_device_retry, (new ActivityTimer(this)));
        builder.setOnCancelListener(new ActivityTimer(this));
		builder.show();
	}

	/**
	 * Turning the flash off completes on the UI thread: torch off, camera reopened, button image
	 * and listener restored, flashOn cleared. Turning it on is two-phase: flashPending is set, the
	 * torch is switched on, and startFlashThread restores the button later. An unavailable flash
	 * only shows a toast.
	 */
	public final void toggleFlash() {
		if (cameraManager != null) {
			if (cameraManager.isFlashUnavailable()) {
				ToastUtil.showToast(this, getResources().getString(R.string.barcoden_flash_is_unavailable));
			} else {
				if(!flashPending) {
					Log.d(TAG, "flash Button is clicked");

					// Detaching the listener blocks repeat clicks during the switch; the off
					// branch, showFlashButton and startFlashThread each attach it again.
					flashButton.setOnClickListener(null);

					if (flashOn) {
						Log.d(TAG, "flash is going to be off");
						cameraManager.setTorch(false);
						reopenCamera();
						updateFlashButton(false);
						flashButton.setOnClickListener(this);
						flashOn = false;
					} else {
						Log.d(TAG, "flash is going to be ON");
						flashPending = true;
						cameraManager.setTorch(true);
						startFlashThread();
					}
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d(TAG, "surfaceChanged");
		// The driver is reopened with the holder on every surface change; an IOException is only
		// logged.
		try {
			if (cameraManager != null) {
				cameraManager.openDriver(holder);
			}
		} catch (IOException e) {
			Log.e(TAG, "Exception while opening the camera driver", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated");
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// surfaceReady is set only on the first call while it is false. The preview and decoding
		// are restarted only when a handler already exists; otherwise the pending restart_preview
		// message takes care of it.
		if (!surfaceReady) {
			surfaceReady = true;
			if (decodeHandler != null) {
				decodeHandler.restartPreviewAndDecode();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed");
		// Closes the driver but leaves decodeHandler in place; pauseScanning is what discards it.
		surfaceReady = false;
		if (cameraManager != null) {
			cameraManager.closeDriver();
		}
	}

	/**
	 * When the torch is supported, a worker thread runs scheduleFlashReset. Otherwise the pending
	 * state ends at once and the listener returns, without changing flashOn or the button image.
	 */
	public final void startFlashThread() {
		boolean isTorchSupported = cameraManager.isTorchSupported();
		if (isTorchSupported) {
			new Thread(this::scheduleFlashReset).start();
		} else {
			flashPending = false;
			flashButton.setOnClickListener(this);
		}
	}

	/**
	 * Runs off the UI thread and prefixes the thread's name before sleeping for
	 * FLASH_DISABLE_DELAY. The finally block posts showFlashButton to the UI thread, so the button
	 * comes back even if the sleep is interrupted; the interrupt status is restored.
	 */
	public final void scheduleFlashReset() {
		try {
            String threadName = Thread.currentThread().getName();
            Thread.currentThread().setName("FlashStateUpdate_" + threadName);
			Thread.sleep(FLASH_DISABLE_DELAY);
		} catch (InterruptedException ex) {
			Log.e(TAG, "Sleep was interrupted", ex);
			Thread.currentThread().interrupt();
		} finally {
			runOnUiThread(this::showFlashButton);
		}
	}

	/**
	 * Runs on the UI thread and is the only place that marks the flash as on and ends the pending
	 * state.
	 */
	public final void showFlashButton() {
		updateFlashButton(true);
		flashButton.setOnClickListener(this);
		flashOn = true;
		flashPending = false;
	}

	public final void updateFlashButton(boolean forFlashOn) {
		final int buttonImage = forFlashOn ? R.drawable.button_flashlight_on : R.drawable.button_flashlight_off;
		int selectorColor = getThemeIndex();
		// The stroke width dimension is cast to int, which truncates any fraction.
		int borderSize = (int) getResources().getDimension(R.dimen.scan_button_stroke_width);
		UiUtils.setStatefulImageButtonBackground(flashButton, buttonImage, selectorColor, borderSize);
	}

	public final void updateManualButton(){
		int selectorColor = getThemeIndex();
		final int buttonImage =  R.drawable.button_manual_barcode;
		int borderSize = (int) getResources().getDimension(R.dimen.scan_button_stroke_width);
		UiUtils.setStatefulImageButtonBackground(manualBarcodeButton, buttonImage, selectorColor, borderSize);
	}

	/**
	 * Hides the flash button until resetStatusView decides it may be shown, and restyles the
	 * manual barcode and manual scan buttons.
	 */
	public final void updateScanViews() {
		if (flashButton != null) {
			flashButton.setVisibility(View.GONE);
		}
		if (manualBarcodeButton != null) {
			updateManualButton();
		}
		styleButton(manualScanButton);
	}
	
	public void setManualScanVisible(boolean visible) {
		manualScanEnabled = visible;
		if (visible) {
			manualScanButton.setVisibility(View.VISIBLE);

		} else {
			manualScanButton.setVisibility(View.GONE);
		}
	}

	@Override
	public IViewfinderView getViewfinderView() {
		return viewfinder;
	}


	@Override
	public void goToPlanningOverviewIfDeeper(boolean showLoading) {
		// With showLoading the popup gets true, true, which is the same call goGoPlanningOverview
		// makes; without it, the forced popup is used, which is the same call deletePlanning
		// makes.
		if (showLoading) {
			PlanningNotificationUtility.planningPopup(this, true, true);
		} else {
			PlanningNotificationUtility.planningPopupForced(this);
		}
	}

	/**
	 * One-shot read: returns true once after a manual scan click and clears the stored flag. While
	 * manual scan is disabled it returns false and leaves the stored flag untouched.
	 */
	public boolean isManualScanClicked() {
		if (manualScanEnabled) {
			SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
			boolean isManualScanButtonSelected = sharedPreferencesWrapper.getBoolean
					("isManualScanButtonClicked", false);
			Log.d(TAG, "isManualScanButtonEnabled: "
					+ manualScanEnabled + " :: isSelected: " + isManualScanButtonSelected);
			if (isManualScanButtonSelected) {
				sharedPreferencesWrapper.putBoolean("isManualScanButtonClicked", false);
				return true;
			}
		}
		return false;
	}

	@Override
	public void goToPlanningOverview() {
		PlanningNotificationUtility.planningPopup(this, true, true);
	}

	@Override
	public void deletePlanning() {
		PlanningNotificationUtility.planningPopupForced(this);
	}

	@Override
	public void goToHome() {
		super.goToHome();
		// onPairingStarted runs only after the base class has handled the navigation home.
		onPairingStarted();
	}

	@Override
	public void goToTechnicalConfigurationPopup() {
		Utility.parseTechnicalConfig(this, 4);
	}

	@Override
	public Handler getHandler() {
		// Returns null while the camera is paused or before initCamera or restartPreviewAfterDelay
		// has built a handler.
		return decodeHandler;
	}

    public void continueScanning() {
        // Gives one beep-and-vibrate signal per call, and only in continuous scan mode.
        if (continuousScan) {
            scanController.playBeepSoundAndVibrate(true, 1);
        }
    }

    /**
     * Same as continueScanning, with count passed to the beep manager as the repeat value.
     */
    public void continueScanningWithCount(int count) {
        if (continuousScan) {
            scanController.playBeepSoundAndVibrate(true, count);
        }
    }
}
