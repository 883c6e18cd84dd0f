package com.galdavik.txflexapp.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for barcode scanning: opens the driver on the preview surface, starts and
 * stops the preview, runs autofocus and the torch, and hands single preview frames to a handler.
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private int rotation;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the camera on first use and (re)binds it to the given surface. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = Camera.getNumberOfCameras() - 1;
            for (; id > 0; id--) {
                Camera.getCameraInfo(id, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
            if (id < 0) {
                throw new IOException("No camera available");
            }
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
            camera.setDisplayOrientation(rotation = getDisplayOrientation(info));
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    /** Rotation (degrees) the opened camera's frames need to show upright, as set on the display. */
    public synchronized int getRotation() {
        return rotation;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message what, with arg1/arg2 the frame's width
     * and height and obj its bytes.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing && handler != null) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    /** The autofocus result (a Boolean) goes to the handler as message what. */
    public synchronized void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus((success, cam) -> handler.obtainMessage(what, success).sendToTarget());
            } catch (RuntimeException e) {
                // Autofocus fails on devices without it; the handler re-arms on its own timer.
            }
        }
    }

    public synchronized void cancelAutoFocus() {
        if (camera != null && previewing) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                // Nothing to cancel.
            }
        }
    }

    /** The current flash mode ("torch", "off", ...); "off" while the camera is closed. */
    public synchronized String getFlashMode() {
        String mode = camera != null ? camera.getParameters().getFlashMode() : null;
        return mode != null ? mode : Camera.Parameters.FLASH_MODE_OFF;
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null && isTorchSupported()) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /** True while the camera is closed or reports no flash modes. */
    public synchronized boolean isFlashUnavailable() {
        if (camera == null) {
            return true;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes == null || modes.isEmpty();
    }

    public synchronized boolean isTorchSupported() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** Rotation that shows the back camera's image upright on the current display. */
    private int getDisplayOrientation(Camera.CameraInfo info) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (info.orientation - degrees + 360) % 360;
    }
}
