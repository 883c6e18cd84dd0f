package com.galdavik.txflexapp.burstmode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.galdavik.txflexapp.domainModel.pictures.PictureBurstMode;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.imgproc.Imgproc;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Worker thread of a burst capture: turns each queued preview frame into an upright bitmap, scores
 * its sharpness (variance of the Laplacian) and wakes the camera thread after every score, which
 * waits for all frames of the burst. Also writes the accepted picture to its output path.
 */
public class PictureUploadHandlerThread extends HandlerThread {
    private static final String TAG = "PictureUploadHandlerThread";

    private final CameraHandlerThread cameraHandlerThread;
    private final List<PictureBurstMode> pictureDetailsList = new ArrayList<>();
    private volatile int sharpnessCounter = 0;
    private Handler handler;

    public PictureUploadHandlerThread(CameraHandlerThread cameraHandlerThread, Context context) {
        super(TAG);
        this.cameraHandlerThread = cameraHandlerThread;
    }

    public void startUpload() {
        start();
        handler = new Handler(getLooper());
    }

    public void queueMakeBitmapFromPreview(byte[] data, Camera camera, int rotation) {
        if (handler == null) {
            startUpload(); // created by saveImage alone (a restored review), never started
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        int format = parameters.getPreviewFormat();
        handler.post(() -> makeBitmapFromPreview(data, size.width, size.height, format, rotation));
    }

    private void makeBitmapFromPreview(byte[] data, int width, int height, int format, int rotation) {
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            new YuvImage(data, format, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, jpeg);
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            PictureBurstMode picture = new PictureBurstMode(bitmap, getSharpness(bitmap));
            synchronized (pictureDetailsList) {
                pictureDetailsList.add(picture);
            }
        } catch (RuntimeException e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Burst frame could not be decoded: " + e.getMessage(), e);
        } finally {
            // Counted even when the frame failed, or the waiting camera thread never wakes.
            sharpnessCounter++;
            cameraHandlerThread.notifyCameraHandlerThread();
        }
    }

    private static double getSharpness(Bitmap bitmap) {
        Mat rgba = new Mat();
        Mat gray = new Mat();
        Mat laplacian = new Mat();
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble deviation = new MatOfDouble();
        try {
            Utils.bitmapToMat(bitmap, rgba);
            Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
            Imgproc.Laplacian(gray, laplacian, CvType.CV_64F);
            Core.meanStdDev(laplacian, mean, deviation);
            double sd = deviation.get(0, 0)[0];
            return sd * sd;
        } finally {
            rgba.release();
            gray.release();
            laplacian.release();
            mean.release();
            deviation.release();
        }
    }

    public int getSharpnessCounter() {
        return sharpnessCounter;
    }

    /**
     * The sharpest frame of the burst, or null when no frame could be decoded.
     */
    public PictureBurstMode getPicture() {
        PictureBurstMode sharpest = null;
        synchronized (pictureDetailsList) {
            for (PictureBurstMode picture : pictureDetailsList) {
                if (sharpest == null || picture.getSharpness() > sharpest.getSharpness()) {
                    sharpest = picture;
                }
            }
        }
        return sharpest;
    }

    /**
     * Drops the frames kept for the last burst. Returns false when there were none.
     */
    public boolean deleteRejectedPictures() {
        synchronized (pictureDetailsList) {
            boolean deleted = !pictureDetailsList.isEmpty();
            pictureDetailsList.clear();
            return deleted;
        }
    }

    public void resetPictureDetailsList() {
        synchronized (pictureDetailsList) {
            pictureDetailsList.clear();
        }
        sharpnessCounter = 0;
    }

    /**
     * Writes the accepted picture as a JPEG to imagePath. Returns false when it could not be
     * written.
     */
    public boolean saveImageAfterPreview(Bitmap bitmap, String imagePath) {
        if (bitmap == null || imagePath == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "saveImageAfterPreview: " + e.getMessage(), e);
            return false;
        }
    }
}
