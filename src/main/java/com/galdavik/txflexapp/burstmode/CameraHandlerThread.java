/*
 * Runs camera work and burst capture on its own looper thread for a camera activity that it holds
 * only weakly. startCamera posts camera setup to this looper and blocks the caller until
 * notifyCameraOpened signals. takePicture autofocuses, then registers this object as the preview
 * callback and sets the burst flag. Each frame then goes to a PictureUploadHandlerThread, and the
 * tenth frame waits on this object's monitor until that thread reports ten sharpness values
 * through notifyCameraHandlerThread. The picture it returns is then either shown or rejected
 * against a sharpness threshold of 800.
 */
package com.galdavik.txflexapp.burstmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.camera.CameraManager;
import com.galdavik.txflexapp.domainModel.pictures.PictureBurstMode;
import com.galdavik.txflexapp.helpers.FinishListener;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class CameraHandlerThread extends HandlerThread implements SurfaceHolder.Callback,
        Camera.PreviewCallback {
    private static String TAG = "CameraHandlerThread";
    /**
     * Bound to this thread's looper in the constructor, so any runnable posted here runs off the
     * caller's thread.
     */
    Handler mHandler = null;
    /**
     * Weak, so this thread does not keep a finished activity alive; every use reads it again and
     * skips its work when the activity is gone.
     */
    WeakReference<CustomCameraActivity> ref = null;


    //Threshold value
    private static final int THRESHOLD =800;

    //device orientation
    private int rotation;

    //Burst mode initial values
    private boolean mBurst = false;
    /**
     * Counts preview frames from 1 and is reset to 1 when a burst ends or a new picture is
     * requested.
     */
    private int mCounter = 1;
    private static final int TOTAL_BURST_SHOT_COUNT = 10;
    /**
     * Created lazily either by the first burst frame or by saveImage, and shut down together with
     * this thread in quit and quitSafely.
     */
    private PictureUploadHandlerThread mPictureUploadThread;
    private Camera mCamera;

    private CameraManager customCameraManager;

    /**
     * start() must come before getLooper(), because getLooper() waits for a started thread to
     * prepare its looper and cannot return one for an unstarted thread.
     */
    public CameraHandlerThread(CustomCameraActivity context) {
        super(TAG);
        start();
        mHandler = new Handler(getLooper());
        ref = new WeakReference<>(context);
    }

    @Override
    public boolean quit() {
        if (mPictureUploadThread != null) {
            mPictureUploadThread.quit();
        }
        return super.quit();
    }

    @Override
    public boolean quitSafely() {
        if (mPictureUploadThread != null) {
            mPictureUploadThread.quitSafely();
        }
        return super.quitSafely();
    }

    /**
     * Set from the autofocus callback in takePicture and cleared once the tenth frame has been
     * handled.
     */
    public void startBurst() {
        this.mBurst = true;
    }

    public void releaseCamera() {
        if (customCameraManager != null)
            customCameraManager.closeDriver();
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // With no live activity the frame is dropped entirely and the counter does not advance.
        CustomCameraActivity customCameraActivity = ref.get();
        if (customCameraActivity != null) {
            if (mBurst) {
                if(mPictureUploadThread == null) {
                    // The first burst frame starts uploading, and later frames reuse the same
                    // thread.
                    mPictureUploadThread = new PictureUploadHandlerThread(this, customCameraActivity);
                    mPictureUploadThread.startUpload();
                }
                mPictureUploadThread.queueMakeBitmapFromPreview(data, camera, rotation);
            }
            // Post-increment: the counter starts at 1, so the tenth frame compares 10 == 10 and
            // ends the burst. It is reset to 1 here and in takePicture.
            if (mCounter++ == TOTAL_BURST_SHOT_COUNT) {
                // Holds this object's monitor so that the notifyAll in notifyCameraHandlerThread
                // cannot be missed between the counter check and wait().
                synchronized (this) {
                    // Wait until the sharpness of every burst shot has been computed
                    while (mPictureUploadThread.getSharpnessCounter() < TOTAL_BURST_SHOT_COUNT) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Exception : " + e.getMessage());
                            Thread.currentThread().interrupt();
                        }
                    }
                }

                // Unregisters the callback before the result is handled, so no eleventh frame is
                // queued into the finished burst.
                camera.setPreviewCallback(null);
                this.mBurst = false;
                mCounter = 1;
                saveOrRejectImage(mPictureUploadThread.getPicture());
            }
        }
    }

    /**
     * Called to wake the waiting tenth frame. The loop in onPreviewFrame checks the sharpness
     * count again on each wake-up, so extra notifications do no harm.
     */
    public void notifyCameraHandlerThread(){
        synchronized (this){
            notifyAll();
        }
    }
    private void saveOrRejectImage(PictureBurstMode picture) {

        CustomCameraActivity customCameraActivity = ref.get();
        if (customCameraActivity != null) {
            if (picture != null) {
                double sharpness = picture.getSharpness();
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Image with max sharpness : " + sharpness);
                // Strictly greater: a sharpness of 800 is rejected and 801 is shown. For example,
                // 750 shows the blur popup and turns photo review off.
                if (sharpness > THRESHOLD) {
                    Bitmap bitmap = picture.getBitmap();
                    //Show image with the max sharpness
                    customCameraActivity.runOnUiThread(() -> {
                        customCameraActivity.showBitmap(bitmap);
                    });
                } else {
                    //Inform the user to hold the phone steady
                    showPopupForTheBlurImage();
                    customCameraActivity.runOnUiThread(() -> {
                        customCameraActivity.setPhotoReview(false);
                    });

                }
            } else {
                //Inform the user "Picture cannot be saved"
                    Toast.makeText(customCameraActivity, customCameraActivity.getString(R.string.autofocus_error_image_cannot_be_saved), Toast.LENGTH_LONG)
                    .show();
                customCameraActivity.runOnUiThread(() -> {
                    customCameraActivity.setPhotoReview(false);
                });

            }
        }

        // Runs whether or not the activity is still alive, so rejected burst files are cleaned up
        // in either case.
        if(mPictureUploadThread.deleteRejectedPictures()){
            Log.d(TAG, "Temporary folder for burst mode pictures deleted!!");

        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {

        // Opens the driver before starting the preview. Either an IOException or a
        // RuntimeException from these calls leads to the error dialog, not a crash.
        try {
            if (customCameraManager != null) {
                customCameraManager.openDriver(surfaceHolder);
                customCameraManager.startPreview();
            }
        } catch (IOException ioe) {
            Log.e(TAG, Log.getStackTraceString(ioe));
            displayFrameworkBugMessageAndExit(ioe);
        } catch (RuntimeException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            displayFrameworkBugMessageAndExit(e);
        }
    }

    public void startCamera(View view, Context context) {
        releaseCamera(); // a restart after review: the previous driver still holds the camera
        // A fresh CameraManager is built on every start, so surfaceChanged and getCamera always
        // use the newest one.
        customCameraManager = new CameraManager(context);

        SurfaceView cameraView = (SurfaceView) view;
        if (view != null) {
            SurfaceHolder surfaceHolder = cameraView.getHolder();
            // The setup runnable is posted while this monitor is held, so its synchronized
            // notifyCameraOpened cannot run until wait() releases the monitor. This keeps the
            // caller from missing the signal.
            synchronized (this) {
                mHandler.post(() -> {
                    surfaceHolder.addCallback(this);  // Add the callback for all the camera events
                    initCamera(surfaceHolder);
                    notifyCameraOpened();
                });

                // The loop waits only once. The caller resumes after the first notify on this
                // object or after an interrupt, and the interrupt flag is restored in the second
                // case.
                boolean wait = true;
                while (wait) {
                    wait = false;
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        Log.d("HANDLER", "wait was interrupted");
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    synchronized void notifyCameraOpened() {
        notifyAll();
    }

    /**
     * Refreshes both the camera and the rotation from the current manager. Without a manager it
     * returns whatever camera was stored last, which may be null. The stored rotation is passed
     * along with every burst frame.
     */
    public Camera getCamera() {
        if (customCameraManager != null) {
            mCamera = customCameraManager.getCamera();
            rotation = customCameraManager.getRotation();
        } else {
            Log.d(TAG, "getCamera:camera is null");
        }
        return mCamera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
    }

    /**
     * Opens the driver again with the changed surface holder; a failure here is only logged.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        try {
            if (customCameraManager != null) {
                customCameraManager.openDriver(surfaceHolder);
            }
        } catch (IOException ioe) {
            Log.e(TAG, "Exception while opening the camera driver", ioe);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (customCameraManager != null) {
            customCameraManager.stopPreview();
        }
    }

    /**
     * Resets the counter and the upload thread's picture list before each capture, so results from
     * an earlier burst do not count toward the next ten.
     */
    public void takePicture() {

        mCounter = 1;
        if (mPictureUploadThread != null)
            mPictureUploadThread.resetPictureDetailsList();


        if (customCameraManager != null) {

            mCamera = getCamera();
            if(mCamera == null){
                Log.e(TAG, "captureImageForPreview: Camera is null." );
                return;
            }
            // The burst starts after autofocus whether focusing succeeded or not; a failure is
            // only logged.
            mCamera.autoFocus((boolean success, Camera camera) -> {
                if (!success)
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Autofocus is not supported");

                mCamera.setPreviewCallback(this);
                startBurst();
            });
        }

    }

    /**
     * Can create the upload thread without calling startUpload, only to save one bitmap. Returns
     * false when neither an upload thread nor a live activity exists.
     */
    public boolean saveImage(Bitmap bitmap, String imagePath) {

        if (mPictureUploadThread == null) {
            CustomCameraActivity context = ref.get();
            if(context != null) {
                mPictureUploadThread = new PictureUploadHandlerThread(this, context);
                return mPictureUploadThread.saveImageAfterPreview(bitmap, imagePath);
            }
        } else {
            return mPictureUploadThread.saveImageAfterPreview(bitmap, imagePath);
        }

        return false;
    }


    /**
     * A non-null camera from getCamera implies customCameraManager was non-null, so the torch call
     * that follows has a manager to use.
     */
    public void turnFlashOn() {
        if(getCamera() != null)
            customCameraManager.setTorch(true);
    }

    public void turnFlashOff() {
        if(getCamera() != null)
            customCameraManager.setTorch(false);
    }


    /**
     * Logs the exception, then shows a dialog whose OK button and cancel action both go to a
     * FinishListener for the activity.
     */
    private void displayFrameworkBugMessageAndExit(Exception e) {

        CustomCameraActivity customCameraActivity = ref.get();
        if (customCameraActivity != null) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, e);

            AlertDialog.Builder builder = new AlertDialog.Builder(customCameraActivity);
            builder.setTitle(customCameraActivity.getString(R.string.app_name));
            builder.setMessage(customCameraActivity.getString(R.string.msg_camera_framework_bug));
            builder.setPositiveButton(R.string.ok, new FinishListener(customCameraActivity));
            builder.setOnCancelListener(new FinishListener(customCameraActivity));
            builder.show();
        }
    }

    public void showPopupForTheBlurImage() {
        CustomCameraActivity customCameraActivity = ref.get();
        if (customCameraActivity != null) {
            Intent iPopup = new Intent(customCameraActivity, Popup.class);
            String msg = customCameraActivity.getApplicationContext().getResources().getString(R.string.autofocus_error_doc_scanner_with_steady_camera);

            // Uses the insufficient-light message instead of the steady-camera one when the device
            // has no light sensor or the activity reports low brightness.
            if (customCameraActivity.getLightSensor() == null || customCameraActivity.isBrightnessLow())
                msg = customCameraActivity.getApplicationContext().getResources().getString(R.string.autofocus_error_doc_Scanner_blur_image_with_insufficient_light);

            iPopup.putExtra("POPUP_TITLE",
                    customCameraActivity.getApplicationContext().getResources().getString(R.string.document_scanner));
            iPopup.putExtra("POPUP_TEXT", msg);
            iPopup.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
            iPopup.putExtra("NO_EMPTY_COMMENT", 1);
            customCameraActivity.startActivity(iPopup);
        }
    }

    /**
     * Exposes the burst size of 10, the same count that onPreviewFrame uses both to end a burst
     * and to wait for sharpness results.
     */
    public int getTotalBurstShotCount(){
        return TOTAL_BURST_SHOT_COUNT;
    }
}
