/*
 * Runs a full-screen camera screen that shows a live preview, takes one picture through a
 * CameraHandlerThread, shows that picture for review, and then either saves it to the output URI
 * from the launching intent or goes back to live preview for a retake. Fields such as
 * capturePressed, capturedBitmap, flashOn and autoFlashEnabled hold the screen state, and
 * applyReviewState switches between the preview and review layouts. The ambient light sensor
 * drives an auto flash mode while autoFlashEnabled is set. When the instance state is saved, a
 * captured bitmap is written to a JPEG file, and restoreSavedState reads it back during onCreate.
 * The camera is started in onResume after a permission check, released in onPause unless a capture
 * was pressed, and released again in onDestroy.
 */
package com.galdavik.txflexapp.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.burstmode.CameraHandlerThread;
import app.files.FilesUtility;
import com.galdavik.txflexapp.files.DirectoryProvider;
import androidx.core.app.ActivityCompat;

import org.opencv.android.OpenCVLoader;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomGrids;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CustomCameraActivity extends BaseActivity implements SensorEventListener {
    private final static String                 TAG                         = "CustomCameraActivity";
    public static final               String[] REQUIRED_PERMISSIONS        = {Manifest.permission.CAMERA};
    private static final              int      REQ_CODE_REQUEST_PERMISSION = 101;
    /**
     * Read from the "CUSTOM_CAMERA_URI_STRING" intent extra in onCreate and passed unchanged to
     * saveImage in confirmPhoto; it stays null if the extra is absent.
     */
    public               String outputUriString                           = null;
    public               CameraHandlerThread            cameraController                = null;
    public               SensorManager sensorManager;
    public               Sensor                   lightSensor       = null;
    /**
     * While true, onPause leaves the camera open and onBackPressed does not leave the screen;
     * onResume and the retake path reset it to false.
     */
    public               boolean                  capturePressed    = false; //for capture button on first(preview)layout
    /**
     * Holds the return value of registerListener; onSensorChanged ignores every reading while this
     * is false.
     */
    public               boolean                  lightSensorRegistered = false;
    public               Bitmap                   capturedBitmap    = null;
    /**
     * Path of the temporary JPEG written in onSaveInstanceState; deleteSavedFile removes that file
     * but leaves this path set.
     */
    public               String                   savedImagePath    = null;
    public               Bundle                   savedBundle;
    public               FloatingActionButton     captureButton;
    public               FloatingActionButton     confirmButton;
    public               FloatingActionButton     retakeButton;
    public               ImageView                flashButton;
    public               ImageView                previewImage;
    public               CustomGrids              gridOverlay;
    public               LinearLayout             controlsLayout;
    public               View                     cameraContainer;
    public               ProgressBar              progressBar;
    public               boolean                  brightnessLow      = false;
    public               boolean                  flashOn            = false;
    public               boolean                  autoFlashEnabled   = false;

    // --- Ciclo di vita ---
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The sensor manager must be set before initLightSensor, which does nothing when it is
        // null.
        sensorManager = (SensorManager) getSystemService(android.content.Context.SENSOR_SERVICE);

        // Inizializza il sensore di luce
        initLightSensor();

        // Carica OpenCV
        loadOpenCv();

        // Carica le view
        bindViews();

        // Se il dispositivo non ha il flash, nascondi il bottone
        if (flashButton != null && !hasFlash()) {
            flashButton.setVisibility(View.GONE);
        }

        // Imposta i click listener
        setClickListeners();

        // Imposta la visibilita' iniziale delle View
        cameraContainer.setVisibility(View.VISIBLE);
        gridOverlay.setVisibility(View.VISIBLE);

        // Recupera l'URI del file di output
        outputUriString = getIntent().getStringExtra("CUSTOM_CAMERA_URI_STRING");

        // Inizializza il CameraController
        cameraController = getCameraController();

        // Restore
        if (savedInstanceState != null) {
            savedBundle = savedInstanceState;
            restoreSavedState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraController != null) {
            cameraController.releaseCamera();
        }
    }

    @Override
    public void onPause() {
        // The flash is switched off before the camera may be released below.
        if (cameraController != null && flashOn) {
            cameraController.turnFlashOff();
        }
        progressBar.setVisibility(View.GONE);
        // When the user has pressed capture, the camera is left open across the pause, so the
        // picture being taken is not cut off.
        if (!capturePressed && cameraController != null) {
            cameraController.releaseCamera();
        }
        unregisterLightSensor();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always starts over in live preview, so a pending capture flag is dropped and
        // the controller is fetched again.
        capturePressed = false;
        cameraController = getCameraController();
        if (hasCameraPermissions()) { // Controlla se l'app ha i permessi necessari per accedere alla fotocamera.
            synchronized (cameraController) { // Assicura che il controller della fotocamera venga modificato in sicurezza da un solo thread alla volta.
                cameraController.startCamera(cameraContainer, this); // Inizializza e avvia la fotocamera nel container specificato.
                registerLightSensor(); // Registra il sensore di luce per rilevare il livello di luminosità dell’ambiente.
            }
            // The flash mode is chosen only after the camera has started, because modes 1 and 2
            // call into the controller.
            updateFlashState();
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQ_CODE_REQUEST_PERMISSION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a captured picture is saved; if saveBitmapToFile fails, a null path is stored and
        // restoreSavedState then skips the image.
        savedBundle = null;
        if (capturedBitmap != null) {
            savedImagePath = saveBitmapToFile(capturedBitmap);
            outState.putString("bitmapImage", savedImagePath);
            outState.putBoolean("btnCapturePressed", capturePressed);
        }
        super.onSaveInstanceState(outState);
    }

    // --- Permessi ---
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // On a grant this starts the camera as onResume does, but it does not register the light
        // sensor; on a refusal the screen closes.
        if (requestCode == REQ_CODE_REQUEST_PERMISSION) {
            if (hasCameraPermissions()) {// Se l’utente ha concesso i permessi necessari, avvia la fotocamera
                synchronized (cameraController) {
                    cameraController.startCamera(cameraContainer, this);
                }
                updateFlashState();
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // After a capture, back does not leave the screen; it only drops the bitmap in memory and
        // deletes the temporary file.
        if (!capturePressed) {
            super.onBackPressed();
        }
        capturedBitmap = null;
        deleteSavedFile();
    }

    /**
     * Returns true only when every entry of REQUIRED_PERMISSIONS is granted according to the
     * inherited permission checker.
     */
    public final boolean hasCameraPermissions() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (!permissionChecker.isPermissionGranted(permission)) return false;
        }
        return true;
    }

    // --- Cattura ---
    public void showBitmap(Bitmap bmp) {
        // Switches to the review layout first, which also forces the flash off through mode 2, and
        // then shows the picture.
        applyReviewState(true);
        capturedBitmap = bmp;
        previewImage.setVisibility(View.VISIBLE);
        previewImage.setImageBitmap(bmp);
    }

    /**
     * A device with a light sensor and the flash off gets mode 0 (auto), which changes only the
     * flags; in every other case mode 2 turns the flash off.
     */
    public void updateFlashState() {
        if (lightSensor != null && !flashOn) {
            setFlashMode(0);
        } else {
            setFlashMode(2);
        }
    }

    /**
     * Mode 0 sets auto and touches neither the icon nor the controller, mode 1 turns the flash on
     * and leaves autoFlashEnabled as it was, and mode 2 turns the flash off and clears auto; any
     * other value only gets logged.
     */
    public void setFlashMode(int savedFlashMode) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "SavedFlashMode value: " + savedFlashMode);
        switch (savedFlashMode) {
            case 0://auto
                flashOn = false;
                autoFlashEnabled = true;
                break;
            case 1://"on"
                flashOn = true;
                flashButton.setImageResource(R.drawable.ic_flash_24);
                cameraController.turnFlashOn();
                break;
            case 2://"off"
                flashOn = false;
                autoFlashEnabled = false;
                flashButton.setImageResource(R.drawable.ic_flash_off_24);
                cameraController.turnFlashOff();
                break;
        }
    }

    /**
     * Page 1
     */
    public void capturePhoto() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "buttonCapture pressed");
        // The progress bar stays visible until applyReviewState or onPause hides it.
        progressBar.setVisibility(View.VISIBLE);
        cameraController.takePicture();
    }

    public void toggleFlash() {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "buttonFlashlight pressed");
        // Turning the flash off goes through mode 2 and therefore also turns auto off; turning it
        // on leaves auto as it was.
        if (flashOn) {
            setFlashMode(2);
        } else {
            setFlashMode(1);
        }
    }

    /**
     * Page 2
     */
    public void confirmPhoto() {
        // The boolean that saveImage returns decides whether the screen finishes or goes back to
        // live preview.
        boolean result = cameraController.saveImage(capturedBitmap, outputUriString);
        finishWithResult(result);
    }

    public void setPhotoReview(boolean enabled) {
        applyReviewState(enabled);
    }

    public void applyReviewState(boolean isReview) {
        // The review branch hides the preview and the grid, forces the flash off and hides the
        // flash button; the other branch throws away the picture and its temporary file and then
        // restarts the camera.
        if (isReview) {
            progressBar.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.VISIBLE);
            captureButton.hide(); // nasconde il bottone di cattura
            cameraContainer.setVisibility(View.GONE);
            gridOverlay.setVisibility(View.GONE);
            setFlashMode(2);
            flashButton.setVisibility(View.GONE);
        } else {
            capturePressed = false;
            captureButton.show(); // mostra il bottone di cattura
            progressBar.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);
            cameraContainer.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            gridOverlay.setVisibility(View.VISIBLE);
            if (!hasFlash()) {
                flashButton.setVisibility(View.GONE);
            } else {
                flashButton.setVisibility(View.VISIBLE);
            }
            capturedBitmap = null;
            deleteSavedFile();
            synchronized (cameraController) {
                cameraController.startCamera(cameraContainer, this);
            }
            // flashOn is cleared before updateFlashState, so a device with a light sensor goes
            // back to auto mode.
            flashOn = false;
            updateFlashState();
        }
    }

    // --- Sensori ---
    public final void initLightSensor() {
        // The light sensor is looked up only on devices with a flash; without one, lightSensor
        // stays null, updateFlashState always picks mode 2 and registerLightSensor does nothing.
        if (hasFlash() && sensorManager != null) {
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
            if (!sensors.isEmpty()) {
                lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            } else {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Light sensor not supported.");
            }
        }
    }

    public final void registerLightSensor() {
        // Listens only when the controller holds an open camera and a sensor was found.
        if (cameraController.getCamera() != null && lightSensor != null) {
            lightSensorRegistered = sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public final void unregisterLightSensor() {
        if (sensorManager != null) {
            // Passing only the listener removes this activity from every sensor it was registered
            // on.
            sensorManager.unregisterListener(this);
        }
    }

    public Sensor getLightSensor() {
        return lightSensor;
    }

    public boolean isBrightnessLow() {
        return brightnessLow;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lightSensorRegistered) {
            // For a TYPE_LIGHT sensor, values[0] is the light level in lux. A reading of 40 with
            // auto on and the flash off sets brightnessLow and selects mode 1. A reading of 120
            // with auto on selects mode 2, which turns the flash off and also clears
            // autoFlashEnabled.
            if (event.values[0] < 60.0F) {
                if (autoFlashEnabled && !flashOn) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Screen Brightness is lesser than 60.0");
                    brightnessLow = true;
                    setFlashMode(1);
                }
            } else if (autoFlashEnabled) {
                brightnessLow = false;
                setFlashMode(2);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void goToTechnicalConfigurationPopup() {

    }

    public final boolean hasFlash() {
        // Checks the system feature for a camera flash, not whether a camera is open.
        return getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    // --- Controller e file ---
    public CameraHandlerThread getCameraController() {
        // Creates the controller on first use and returns the same instance for as long as the
        // field holds it.
        if (cameraController == null) {
            cameraController = new CameraHandlerThread(this);
        }
        return cameraController;
    }

    public final String saveBitmapToFile(Bitmap bitmap) { // saving to file, because when app is closed it cannot be saved in a Bundle
        File pictureDir = DirectoryProvider.getEditPicturesDir(FlexApplication.getAppContext());

        if (!pictureDir.exists()) {
            boolean successMkDirs = pictureDir.mkdirs();
            if (!successMkDirs) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "getEditPicturesDir: directory could not be created for path: " + pictureDir.getAbsolutePath());
            }
        }

        // The file name never changes, so each save replaces the previous temporary image.
        // createNewFile returning false only means the file already exists, and writing still goes
        // ahead.
        File file = new File(pictureDir, "bitmap_.jpg");
        try {
            boolean successCreate = file.createNewFile();
            if (!successCreate) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "File already exists: " + file.getAbsolutePath());
            }
        } catch (IOException e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "convertBitmapToJPEGSaveToSdCard error creating image - " + Log.getStackTraceString(e));
            return null;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality the compressor accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // On a write failure the stream is closed and the partial file is deleted, so callers
            // get null and no file is left behind.
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "convertBitmapToJPEGSaveToSdCard error creating image - " + e.getMessage(), e);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            return null;
        }
        return file.getPath();
    }

    public final void deleteSavedFile() {
        // Does nothing when the path is null, empty or names no existing file.
        if (savedImagePath != null && !savedImagePath.equals("") && FilesUtility.exists(savedImagePath)) {
            //noinspection ResultOfMethodCallIgnored
            new File(savedImagePath).delete();
        }
    }

    public void finishWithResult(boolean result) {
        // On success the activity reports RESULT_OK and interrupts the camera thread. The finally
        // block clears the preview, recycles the bitmap, deletes the temporary file and finishes,
        // even if the interrupt throws. On failure a toast is shown and the screen returns to live
        // preview.
        if (result) {
            setResult(RESULT_OK);
            try {
                if (cameraController != null) {
                    cameraController.interrupt();
                }
            } catch (Exception ex) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Exception for Thread in imageSavedAtFileLocation", ex);
            } finally {
                previewImage.setImageBitmap(null);
                if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
                    capturedBitmap.recycle();
                    capturedBitmap = null;
                }
                deleteSavedFile();
                finish();
            }
        } else {
            Toast.makeText(this, getString(R.string.customCameraSaveFailed), Toast.LENGTH_LONG).show();
            applyReviewState(false);
        }
    }

    // --- Helpers ---
    public final void setClickListeners() {
        // The activity itself handles every click; a button missing from the layout is skipped.
        if (captureButton != null) captureButton.setOnClickListener(this);
        if (confirmButton != null) confirmButton.setOnClickListener(this);
        if (retakeButton != null) retakeButton.setOnClickListener(this);
        if (flashButton != null) flashButton.setOnClickListener(this);
    }

    public final void bindViews() {
        captureButton = findViewById(R.id.customCameraCaptureButton);
        confirmButton = findViewById(R.id.customCameraConfirmButton);
        retakeButton = findViewById(R.id.customCameraRetakeButton);
        flashButton = findViewById(R.id.customCameraFlashButton);
        previewImage = findViewById(R.id.customCameraPreviewImage);
        gridOverlay = findViewById(R.id.customCameraGrid);
        controlsLayout = findViewById(R.id.customCameraControlsLayout);
        progressBar = findViewById(R.id.customCameraProgressBar);
        cameraContainer = findViewById(R.id.containerCameraCustom);
    }

    public final void loadOpenCv() {
        // OpenCV is loaded on its own thread so onCreate does not wait for it; if the first
        // initDebug call fails, it is called once more.
        new Thread() {
            @Override
            public void run() {
                Thread.currentThread().setName("OpenCVLoader_" + Thread.currentThread().getName());
                if (OpenCVLoader.initDebug()) {
                    Log.d(TAG, "static initializer: OpenCV lib loaded..!!");
                } else {
                    OpenCVLoader.initDebug();
                    Log.d(TAG, "static initializer: OpenCV lib load executed");
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customCameraCaptureButton:
                // The capture flag takes the pressed state of the button at the moment of the
                // click.
                capturePressed = captureButton.isPressed();
                capturePhoto();
                break;
            case R.id.customCameraConfirmButton:
                confirmPhoto();
                break;
            case R.id.customCameraRetakeButton:
                setPhotoReview(false);
                break;
            case R.id.customCameraFlashButton:
                // This is the last case, so no break is needed.
                toggleFlash();
        }
    }

    public final void restoreSavedState() {
        // Restoring needs both the saved bundle and a controller, because showBitmap reaches the
        // controller through setFlashMode.
        if (savedBundle == null || cameraController == null) return;

        String imagePath = savedBundle.getString("bitmapImage");

        if (imagePath != null && !imagePath.equals("") && FilesUtility.exists(imagePath)) {
            Bitmap restored = BitmapFactory.decodeFile(imagePath);
            if (restored != null) {
                // The capture flag is restored only when the saved image decodes. flashOn is then
                // set after showBitmap has already switched to mode 2, and the temporary file is
                // deleted once it has been read.
                capturePressed = savedBundle.getBoolean("btnCapturePressed");
                showBitmap(restored);
                flashOn = true;
                //noinspection ResultOfMethodCallIgnored
                new File(imagePath).delete();
            }
        }
        // Both fields are cleared whether or not an image was restored, so a later save starts
        // fresh.
        savedBundle = null;
        savedImagePath = null;
    }
}
