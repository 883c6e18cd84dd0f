/*
 * Abstract base for barcode-scanning screens: it keeps the screen on, runs a camera preview on a
 * SurfaceView, and feeds frames to a ScanningActivityHandler, which calls back into handleDecode
 * with each result. onCreate only looks up views. onResume builds the camera stack when the camera
 * permission is held, or onRequestPermissionsResult builds it once the permission is granted.
 * onPause tears it down again. cameraManager, handler and hasSurface are shared by the lifecycle
 * methods, the SurfaceHolder callbacks and the flash toggle, so each of them recreates whichever
 * is null. Flash toggling, a manual-entry popup, an optional scan beep and planning navigation
 * callbacks are layered on top for subclasses.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.barcodeReader.BarcodeReaderUtility;
import com.galdavik.txflexapp.camera.CameraManager;
import com.galdavik.txflexapp.core.ui.IViewfinderView;
import com.galdavik.txflexapp.core.ui.ViewfinderView;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.domainModel.BarcodeScanBean;
import com.galdavik.txflexapp.handlers.ScanningActivityHandler;
import com.galdavik.txflexapp.handlers.TextResultHandler;
import com.galdavik.txflexapp.helpers.BeepManager;
import com.galdavik.txflexapp.helpers.FinishListener;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

public abstract class ScanningActivity extends BaseActivity
    implements SurfaceHolder.Callback, View.OnTouchListener, View.OnClickListener, ScanningActivityHandler.Callback {

    private final static String TAG = "ScanningActivity";
    /**
     * Request code compared in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int PERMISSION_CAMERA = 1000;

    /**
     * Static, so one value is shared by every instance of every subclass; onCreate and each decode
     * reset it to false.
     */
    protected static boolean prodScanButtonClicked = false;
    /**
     * Starts false in onCreate and is only turned on by getIfBeepWhenProductScanned; both beep
     * helpers check it.
     */
    protected boolean makeSoundWhenBarcodeScanned;
    protected BeepManager beepManager;
    protected ImageButton manualBarcodeButton;
    /**
     * Replaced by handleDecode on every decoded barcode and null until the first one.
     */
    protected TextResultHandler resultHandler;

    /**
     * Saved into the instance-state bundle under "FOUND_BARCODES"; this class never fills it.
     */
    protected ArrayList<BarcodeScanBean> foundBarcodesList;

    /**
     * True between surfaceCreated and surfaceDestroyed. initialize reads it to choose between
     * opening the camera at once and registering the surface callback first. pauseActions reads it
     * to decide whether to unregister that callback.
     */
    private boolean hasSurface;
    /**
     * Nulled by initialize and pauseActions, then rebuilt on demand by initCamera,
     * restartPreviewAfterDelay and removeBuiltInScannerTimers, always on the calling thread's
     * looper.
     */
    private ScanningActivityHandler handler;
    private ViewfinderView viewfinderView;
    private boolean isFlashOn = false;
    /**
     * Set while the one-second switch-on delay runs, so that extra taps on the flash button are
     * ignored.
     */
    private boolean turningOnFlash = false;
    private ImageButton flashButton;
    private TextView statusView;
    private View resultView;

    private CameraManager cameraManager;

    /**
     * Reset to null in initialize and passed unchanged, together with characterSet, to every
     * handler built here.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private String characterSet;
    private SurfaceView surfaceView;

    @Inject
    protected IPlanningController planningController;

    @Override
    public IViewfinderView getViewfinderView() {
        // May be null if the layout has no viewfinder view.
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        // Null before initialize and after pause until something rebuilds it.
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d(TAG, "onCreate");
        Window window = getWindow();
        // Keeps the display awake for as long as this window is showing the scanner.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_scanning);

        // Must exist before initialize runs, because initialize calls updatePrefs on it.
        beepManager = new BeepManager(this);
        makeSoundWhenBarcodeScanned = false;

        // Every view lookup here is null-checked wherever it is used later, so a layout without
        // one of these views still works.
        flashButton = (ImageButton) findViewById(R.id.button_flashlight);
        if (flashButton != null) {
            flashButton.setOnClickListener(this);
        }
        manualBarcodeButton = (ImageButton) findViewById(R.id.button_manual_barcode);
        if (manualBarcodeButton != null) {
            manualBarcodeButton.setOnClickListener(this);
        }

        resultView = findViewById(R.id.result_view);
        statusView = (TextView) findViewById(R.id.status_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);

        prodScanButtonClicked = false;
        Log.d(TAG, "onCreate finished");
    }

    private boolean hasFlashSupport() {
        // Checks the device-level flash feature rather than the open camera; only resetStatusView
        // uses it, to decide whether to show the flash button.
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Reads configuration "205" for the given plan and level and returns true only when element 4
     * equals "1", ignoring case. A null array or one with fewer than five entries falls back to
     * "0". For example, {"a","b","c","d","1"} gives true, while {"1"} gives false.
     */
    public static boolean isScanBeepEnabled(long planCommId, PlanningLevel planningLevel) {
        String[] config = PlanningConfigDAL.getInstance().getConfiguration("205", planCommId, planningLevel);
        String returnVal = "0";
        if (config != null && config.length > 4) {
            returnVal = config[4];
        }
        return returnVal.equalsIgnoreCase("1");
    }

    protected void getIfBeepWhenProductScanned(long planCommId, PlanningLevel planningLevel) {
        // Both conditions must hold: the device must report a separate barcode reader, and the
        // configuration must enable the beep.
        this.makeSoundWhenBarcodeScanned = BarcodeReaderUtility.hasSeperateBarcodeReader() && isScanBeepEnabled(planCommId, planningLevel);
    }

    protected void beepForScannedProductIfAllowed() {
        if (makeSoundWhenBarcodeScanned) {
            // Calls the beep manager directly with 1 as its second argument.
            beepManager.playBeepSoundAndVibrate(true, 1);
        }
    }

    protected void beepForScannedProductIfAllowed(int volume) {
        if (makeSoundWhenBarcodeScanned) {
            // Posts the beep to the UI thread, so this overload can be called from any thread.
            this.runOnUiThread(() -> beepManager.playBeepSoundAndVibrate(true, volume));
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume of Scanning Activity");
        super.onResume();

        // The view and buttons are refreshed on every resume; the camera is only set up when the
        // permission is already held.
        renderView();
        initializeButtons();

        if (permissionsController.hasPermission(Manifest.permission.CAMERA)) {
            initialize();
        }

        Log.d(TAG, "onResume finished");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        // Needs at least one result with the first one granted; a denial or an empty result array
        // leaves the camera uninitialized.
        if (requestCode == PERMISSION_CAMERA && grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            initialize();
        }
    }

    private void initialize() {
        Log.d(TAG, "initialize");
        // Each initialize builds a fresh CameraManager, replacing the one whose driver
        // pauseActions closed.
        cameraManager = new CameraManager(getApplication());
        if (viewfinderView != null) {
            viewfinderView.setCameraManager(cameraManager);
        }

        // Cleared so that initCamera or restartPreviewAfterDelay creates a handler bound to the
        // new cameraManager.
        handler = null;
        resetStatusView();

        if (surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (hasSurface) {
                // The surface already exists, so init the camera here.
                Log.d(TAG, "initialize surface");
                initCamera(surfaceHolder);
            } else {
                // No surface yet: open the driver, install the callback and start the preview.
                Log.d(TAG, "initialize no surface");
                if (cameraManager != null) {
                    try {
                        // Here an IOException is only logged, whereas initCamera shows a dialog
                        // that ends the activity.
                        cameraManager.openDriver(surfaceHolder);
                    } catch (IOException ex) {
                        Log.e(TAG, "Exception while opening the camera driver", ex);
                    }
                }
                // Registers this activity so that surfaceCreated, surfaceChanged and
                // surfaceDestroyed keep hasSurface and the driver up to date.
                surfaceHolder.addCallback(this);
                if (cameraManager != null) {
                    cameraManager.startPreview();
                    // With a delay of 0, this creates the handler if it is missing and queues
                    // restart_preview straight away.
                    restartPreviewAfterDelay(0L);
                }
            }
        }
        beepManager.updatePrefs();

        decodeFormats = null;
        characterSet = null;

        // A new camera manager starts with the flash off, so the state and the icon are reset to
        // match.
        isFlashOn = false;
        if (flashButton != null) {
            updateFlashButton(false);
        }

        Log.d(TAG, "initialize done");
    }

    private void initializeButtons() {
        if (flashButton != null) {
            // Hidden on every resume; resetStatusView, which runs inside initialize, shows it
            // again only on devices with a flash. Without the camera permission it therefore stays
            // hidden.
            flashButton.setVisibility(View.GONE);
        }

        if (manualBarcodeButton != null) {
            updateQrButton();
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        // Runs before super.onPause so the camera is released while the activity is still being
        // paused.
        pauseActions();
        super.onPause();
        Log.d(TAG, "onPause finished");
    }

    private void pauseActions() {
        Log.d(TAG, "pauseActions");
        if (handler != null) {
            // The handler is stopped and dropped before the driver is closed; the next initialize
            // or restartPreviewAfterDelay builds a new one.
            handler.quitSynchronously();
            handler = null;
        }

        if (cameraManager != null) {
            cameraManager.closeDriver();
        }

        // The callback is removed only when no surface exists; while a surface is alive it stays
        // registered, so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface && surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        Log.d(TAG, "pauseActions done");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        if (holder == null) {
            // A null holder is only logged; the method carries on.
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation after a destroy sets the flag, and it restarts decoding when a
        // handler already exists.
        if (!hasSurface) {
            hasSurface = true;
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        // Cleared so that the next initialize takes the no-surface path and registers the callback
        // again.
        hasSurface = false;
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
        try {
            if (cameraManager != null) {
                // Reopens the driver on every format or size change; an IOException is logged
                // only.
                cameraManager.openDriver(holder);
            }
        } catch (IOException ex) {
            Log.e(TAG, "Exception while opening the camera driver", ex);
        }
    }

    /**
     * Replaces handler with a new ScanningActivityHandler on the calling thread's looper, without
     * quitting the old one here. Looper.myLooper() is null on a thread without a looper.
     */
    protected void removeBuiltInScannerTimers() {
        Log.i(TAG, "removeBuiltInScannerTimers()--start");

        // Re-create the message handler
        handler = new ScanningActivityHandler(this, decodeFormats,
                characterSet, cameraManager, Looper.myLooper());

        Log.i(TAG, "removeBuiltInScannerTimers()--end");
    }

    /*
     * Delegate for the scanner activity handler, called with a decoded barcode.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {

        BarcodeFormat format;
        // The format may be null; the log line then prints "null" instead of calling toString.
        format = rawResult.getBarcodeFormat();
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI,
                String.format("handleDecode - scanned barcode: '%s' - Format: %s",
                        rawResult.getText(),
                        (format == null) ? "null" : format.toString()));

        //set flag to show the product was scanned and not selected
        prodScanButtonClicked = false;
        // Subclasses read the latest decoded result from this field.
        resultHandler = new TextResultHandler(this, rawResult);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState()--start");

        // Save data regarding product barcodes already scanned
        outState.putParcelableArrayList("FOUND_BARCODES", this.foundBarcodesList);
        // The barcode list is stored before the superclass saves its own state.
        super.onSaveInstanceState(outState);

        Log.d(TAG, "onSaveInstanceState()--end");
    }

    /**
     * Opens the driver and creates a handler only if none exists, so an existing handler is kept.
     * Any IOException or RuntimeException ends in the dialog that finishes the activity.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "initCamera");
        try {
            if (cameraManager != null) {
                // Open the driver
                cameraManager.openDriver(surfaceHolder);

                // Create the decode handler
                if (handler == null) {
                    handler = new ScanningActivityHandler(this, decodeFormats, characterSet, cameraManager, Looper.myLooper());
                }
            }
        } catch (IOException ioe) {
            Log.e(TAG, Log.getStackTraceString(ioe));
            displayFrameworkBugMessageAndExit(ioe);
        } catch (RuntimeException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            displayFrameworkBugMessageAndExit(e);
        }
    }

    private void displayFrameworkBugMessageAndExit(Exception e) {
        // Logged at the always level; both the OK button and cancelling the dialog go to
        // FinishListener.
        LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "crash in camera - " + Log.getStackTraceString(e));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * Creates cameraManager and handler if either is missing, then queues restart_preview after
     * delayMS milliseconds, restores the default status view and re-attaches the manual-entry
     * listener.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        Log.d(TAG, "restartPreviewAfterDelay");

        if (cameraManager == null) {
            cameraManager = new CameraManager(getApplication());
        }

        if (handler == null) {
            handler = new ScanningActivityHandler(this, decodeFormats, characterSet, cameraManager, Looper.myLooper());
        }

        handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        resetStatusView();

        if (manualBarcodeButton != null) {
            manualBarcodeButton.setOnClickListener(this);
        }
    }

    /**
     * Restores the idle scanning UI: result view hidden, default status text shown, viewfinder
     * visible, and the flash button shown only when the device has a flash.
     */
    private void resetStatusView() {
        Log.d(TAG, "resetStatusView");

        if (resultView != null) {
            resultView.setVisibility(View.GONE);
        }

        if (statusView != null) {
            statusView.setText(R.string.msg_default_status);
            statusView.setVisibility(View.VISIBLE);
        }

        if (viewfinderView != null) {
            viewfinderView.setVisibility(View.VISIBLE);
        }

        if (flashButton != null && hasFlashSupport()) {
            flashButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ScanningActivityHandler.Callback.DecoderType getDecoderType() {
        // Always returns the Zbar decoder here; subclasses may override it.
        return ScanningActivityHandler.Callback.DecoderType.ZbarDecoder;
    }

    @Override
    public void drawViewfinder() {
        Log.d(TAG, "drawViewfinder");
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Clears and disables the touched field; returning true consumes the touch event.
        EditText view = (EditText) v;
        if (view != null) {
            view.setText(null);
            view.setEnabled(false);
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        // BaseActivity handles the click first, for every view.
        super.onClick(view);

        int clickedId = view.getId();
        switch (clickedId) {
            case R.id.button_flashlight:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "buttonFlashlight pressed");

                if (cameraManager != null) {
                    // An unsupported flash mode only produces a toast, and the state stays
                    // unchanged.
                    if (cameraManager.isFlashModeNotSupported()) {
                        ToastUtility.showToastMessage(this, this.getResources().getString(R.string.flash_not_supported));
                    } else {
                        if (!turningOnFlash) {
                            Log.d(TAG, "flash Button is clicked");
                            // The listener is detached during the switch and re-attached once the
                            // new state is set, so taps in between do nothing.
                            flashButton.setOnClickListener(null);
                            if (isFlashOn) {
                                //now we have to turn off the flash
                                Log.d(TAG, "flash is going to be off");
                                cameraManager.setFlashOnOff(false, null);
                                String flashMode = cameraManager.getSupportedFlashOnMode();
                                // When the supported "on" mode is not torch, turning the flash off
                                // rebuilds the whole camera: close the driver, create a new
                                // CameraManager, call initCamera to get a new handler, restart the
                                // preview and rebind the viewfinder. In torch mode only the
                                // setFlashOnOff call is made.
                                if (!flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                                    cameraManager.closeDriver();
                                    handler = null;
                                    cameraManager = null;
                                    cameraManager = new CameraManager(getApplication());
                                    SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
                                    initCamera(surfaceView.getHolder());
                                    cameraManager.startPreview();
                                    if (viewfinderView != null) {
                                        viewfinderView.setCameraManager(cameraManager);
                                    }
                                }
                                updateFlashButton(false);
                                flashButton.setOnClickListener(this);
                                isFlashOn = false;
                            } else {
                                //now we have to turn on the flash
                                Log.d(TAG, "flash is going to be ON");
                                // Set before the flash is switched on, so that further taps are
                                // ignored until the delayed update below clears it.
                                turningOnFlash = true;
                                cameraManager.setFlashOnOff(true, null);
                                // wait 1 second before reporting the flash as on
                                if (cameraManager.isFlashSupported()) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException interruptedExc) {
                                                Log.e(TAG, "Sleep was interrupted", interruptedExc);
                                                // Restores the interrupt status; the finally block
                                                // below still posts the UI update.
                                                Thread.currentThread().interrupt();
                                            } finally {
                                                // The button and state updates are posted to the UI
                                                // thread because this code runs on the background
                                                // sleeper thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        updateFlashButton(true);
                                                        flashButton.setOnClickListener(ScanningActivity.this);
                                                        isFlashOn = true;
                                                        turningOnFlash = false;
                                                    }
                                                });
                                            }  // try
                                        }   // run
                                    }).start();
                                }
                            }
                        } // turningOnFlash
                    }  // Flashmode supported
                }
                break;
            case R.id.button_manual_barcode:
                Log.d(TAG, "button_manual_barcode");
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "button_manual_barcode pressed");

                startManualBarcodePopup();
                break;
        }
    }

    private void updateFlashButton(boolean status) {
        // Chooses the "on" icon when status is true and the "off" icon otherwise; the dimension is
        // truncated to int pixels.
        int resource = R.drawable.camera_flash_off;
        if (status) {
            resource = R.drawable.camera_flash_on;
        }

        UIUtils.updateDarkButtonSmall(flashButton, resource, getColor(),
                (int)getResources().getDimension(R.dimen.scanning_button_width));
    }

    private void updateQrButton() {
        UIUtils.updateDarkButtonSmall(manualBarcodeButton, R.drawable.camera_manual_qrcode, getColor(),
                (int)getResources().getDimension(R.dimen.scanning_button_width));
    }

    protected void startManualBarcodePopup() {
        Log.d(TAG, "startManualBarcodePopup");

        // Opens the manual-entry popup; the same value 786 is passed both as the "task_id" extra
        // and as the request code.
        Intent popupIntent = new Intent(this, Popup.class);
        popupIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.barcode));
        popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.manual_entry));
        popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentOne.getValue());
        popupIntent.putExtra("task_id", 786);

        startActivityForResult(popupIntent, 786);
    }

    @Override
    public void onDeletePlanning() {
        // Deleting a plan always opens the forced planning popup.
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void onGoToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, true, true);
    }

    @Override
    public void onGoToPlanningOverviewIfDeeper(boolean isInPlanDetails) {
        // Inside plan details it shows the same popup as onGoToPlanningOverview; otherwise it
        // shows the forced variant.
        if (isInPlanDetails) {
            PlanningNotificationUtility.planningPopup(this, true, true);
        } else {
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }

    @Override
    public void onGoToTechnicalConfigurationPopup() {
        Utility.ParseTechnicalConfig(this, 4);
    }

    @Override
    public void onGoToHomeClearFb() {
        // Runs the base handling first, then opens the home screen.
        super.onGoToHomeClearFb();

        this.startHomeActivity();
    }
}
