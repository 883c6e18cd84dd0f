/*
 * Runs on the decode thread's looper. Decode messages carry the frame bytes in obj, with width and
 * height in arg1 and arg2. A quit message stops the looper, and messages still queued after it are
 * ignored. One MultiFormatReader, configured once from the hints, serves every frame.
 */
package com.galdavik.txflexapp.handlers;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.helpers.DecodeThread;

import java.util.Map;

/**
 * Decodes the preview frames the camera hands to the decode thread with ZXing and posts
 * decode_succeeded (the Result, with the frame's thumbnail) or decode_failed to the activity's handler.
 */
public final class DecodeHandlerZxing extends Handler {

    private final ScanningActivityHandler.Callback callback;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    /**
     * Only the quit message sets this to false, and it never becomes true again for this handler.
     */
    private boolean running = true;

    public DecodeHandlerZxing(ScanningActivityHandler.Callback callback, Map<DecodeHintType, Object> hints, Looper looper) {
        super(looper);
        this.callback = callback;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            getLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        // The crop window is the whole frame, starting at 0,0 and spanning width by height, and
        // the image is not reversed horizontally.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no barcode in this frame
        } finally {
            // Resetting in finally clears the state left by decodeWithState whether or not a
            // barcode was found, so that state cannot affect the next frame.
            multiFormatReader.reset();
        }
        Handler handler = callback.getHandler();
        // Without an activity handler, the outcome of this frame is not reported.
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // The thumbnail is rendered only when decoding succeeded, so failed frames cost no
            // bitmap.
            bundle.putParcelable(DecodeThread.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }
}
