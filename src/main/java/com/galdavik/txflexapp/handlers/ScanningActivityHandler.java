/*
 * Drives a barcode scan loop on the given Looper: it asks the CameraManager for preview frames,
 * which go to a DecodeThread, and reacts to the decode thread's success and failure messages and
 * to autofocus callbacks. The state field gates the loop: restartPreviewAndDecode only starts a
 * new frame request from SUCCESS, a failed decode at once schedules another frame, and DONE, set
 * by quitSynchronously, stops re-arming autofocus. lastFocus timestamps autofocus requests so that
 * failed decodes trigger a fresh autofocus only when more than two seconds have passed since the
 * last one.
 */
package com.galdavik.txflexapp.handlers;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.callBacks.ViewfinderResultPointCallback;
import com.galdavik.txflexapp.camera.CameraManager;
import com.galdavik.txflexapp.core.ui.IViewfinderView;
import com.galdavik.txflexapp.helpers.DecodeThread;
import com.galdavik.txflexapp.logging.Log;

import java.util.Collection;

public final class ScanningActivityHandler extends Handler {

    /**
     * Supplied by the owner; it gives the handler its viewfinder and receives each decoded result
     * and each request to redraw the viewfinder.
     */
    public interface Callback {
        DecoderType getDecoderType();

        Handler getHandler();

        void handleDecode(Result rawResult, Bitmap barcode);

        void drawViewfinder();

        CameraManager getCameraManager();


        IViewfinderView getViewfinderView();

        enum DecoderType {
            ZbarDecoder,
            ZxingDecoder
        }
    }

    private static final String TAG = ScanningActivityHandler.class.getSimpleName();

    private final Callback callback;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;
    /**
     * Uptime in ms of the latest autofocus request; it starts at 0, so the first
     * restartPreviewAndDecode compares against boot time and normally requests autofocus at once.
     */
    private long lastFocus = 0;

    public ScanningActivityHandler(Callback callback, Collection<BarcodeFormat> decodeFormats, String characterSet, CameraManager cameraManager, Looper looper) {
        super(looper);
        this.callback = callback;
        this.decodeThread = new DecodeThread(callback, characterSet, new ViewfinderResultPointCallback(callback.getViewfinderView()));
        this.decodeThread.start();
        // SUCCESS is needed so that the restartPreviewAndDecode call below actually starts
        // decoding.
        this.state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        // The preview has to be running before frames are requested from it.
        this.cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.auto_focus:
                Log.d(TAG, "Callback of auto focus received");
                // Keep requesting autofocus until the handler is done.
                long tmp = lastFocus;
                lastFocus = SystemClock.uptimeMillis();
                // Because lastFocus is stamped right before each request, this difference is how
                // long the focus took.
                Log.d(TAG, String.format("auto focus took %d ms", lastFocus - tmp));
                if (state != State.DONE) {
                    // Re-arms autofocus one second later for as long as the handler is not DONE,
                    // whether or not the last focus succeeded.
                    postDelayed(() -> {
                        lastFocus = SystemClock.uptimeMillis();
                        cameraManager.requestAutoFocus(this, R.id.auto_focus);
                    }, 1000);
                    // even if failed we need to keep trying, otherwise the last success will set state to success and never try autofocus again

                }
                break;
            case R.id.decode_failed:
                Log.d(TAG, "decode_failed");
                //We're decoding as fast as possible, so when one decode fails, start another.
                state = State.PREVIEW;
                // The next frame is requested 100 ms later and delivered to the decode thread as
                // R.id.decode.
                postDelayed(() -> cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode), 100);

                long now = SystemClock.uptimeMillis();
                // Example: with lastFocus at 10,000 and a failure at 12,500, the 2,500 ms gap
                // exceeds 2,000, so the pending focus is cancelled and a new one requested.
                if (now - lastFocus > 2000) {
                    // every 2 seconds while in decode fail state, do an autofocus
                    // so it tries to keep the barcode in good focus
                    Log.d(TAG, "decode_failed autofocus request");
                    lastFocus = now;
                    cameraManager.cancelAutoFocus();
                    cameraManager.requestAutoFocus(this, R.id.auto_focus);
                }
                break;
            case R.id.decode_succeeded:
                Log.d(TAG, "Got decode succeeded message");
                // SUCCESS lets a later R.id.restart_preview resume scanning; no new frame is
                // requested here.
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                Bitmap barcode = null;
                if (bundle != null && bundle.containsKey("barcode_bitmap")) {
                    barcode = bundle.getParcelable("barcode_bitmap");
                }
                callback.handleDecode(message.obj != null ?  (Result) message.obj : null, barcode);
                break;
            case R.id.restart_preview:
                Log.d(TAG, "Got restart preview message");
                restartPreviewAndDecode();
                break;
        }
    }

    /**
     * Waits up to 500 ms for the decode thread after asking it to quit, then drops decode results
     * already queued so handleDecode is not called after shutdown.
     */
    public  void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
            Thread.currentThread().interrupt();
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    public void restartPreviewAndDecode() {
        // Does nothing in PREVIEW or DONE, so a restart message that arrives while a frame is
        // already being decoded does not add a second frame request.
        if (state == State.SUCCESS) {
            Log.d(TAG, "restartPReviewAndDecode");
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            long now = SystemClock.uptimeMillis();
            if (now - lastFocus > 2000) {
                //even in the PREVIEW state (first) do the autofocus after 2 seconds
                cameraManager.requestAutoFocus(this, R.id.auto_focus);
                lastFocus = now;
            }
            callback.drawViewfinder();
        }
    }

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE,
        FAILED,
    }
}
