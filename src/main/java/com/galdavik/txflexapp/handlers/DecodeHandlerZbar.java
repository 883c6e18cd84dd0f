/*
 * Runs on the decode thread's looper. Each decode message carries the frame bytes in obj and the
 * width and height in arg1 and arg2, and produces at most one reply. A quit message stops the
 * looper, after which any further messages are ignored. A single ImageScanner is created per
 * handler and reused for every frame.
 */
package com.galdavik.txflexapp.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.galdavik.txflexapp.R;
import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;

import java.util.Collection;
import java.util.Map;

/**
 * Decodes the preview frames the camera hands to the decode thread with ZBar (the frame's luminance
 * plane as a Y800 image) and posts decode_succeeded (a ZXing Result of the first symbol of an
 * enabled format) or decode_failed to the activity's handler.
 */
public final class DecodeHandlerZbar extends Handler {

    private final ScanningActivityHandler.Callback callback;
    private final Collection<?> decodeFormats;
    private final ImageScanner scanner = new ImageScanner();
    private boolean running = true;

    public DecodeHandlerZbar(ScanningActivityHandler.Callback callback, Map<DecodeHintType, Object> hints, Looper looper) {
        super(looper);
        this.callback = callback;
        // The hints map must carry a collection under POSSIBLE_FORMATS, because decode calls
        // contains on it for every symbol that maps to a ZXing format.
        this.decodeFormats = (Collection<?>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Clearing running before quitting the looper makes the check above drop any message
            // that is still queued.
            running = false;
            getLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Image image = new Image(width, height, "Y800");
        image.setData(data);
        Result rawResult = null;
        // scanImage returns the number of symbols found, so a result of 0 skips the search and the
        // frame is reported as failed.
        if (scanner.scanImage(image) != 0) {
            for (Symbol symbol : scanner.getResults()) {
                BarcodeFormat format = toBarcodeFormat(symbol.getType());
                // The first symbol that has a ZXing format and whose format is enabled wins. For
                // instance, a QR code read while only EAN_13 is enabled is skipped, and if no
                // other symbol matches, decode_failed is posted.
                if (format != null && decodeFormats.contains(format)) {
                    rawResult = new Result(symbol.getData(), null, null, format);
                    break;
                }
            }
        }
        Handler handler = callback.getHandler();
        if (handler != null) {
            Message.obtain(handler, rawResult != null ? R.id.decode_succeeded : R.id.decode_failed, rawResult).sendToTarget();
        }
    }

    private static BarcodeFormat toBarcodeFormat(int symbolType) {
        switch (symbolType) {
            case Symbol.EAN8: return BarcodeFormat.EAN_8;
            case Symbol.UPCE: return BarcodeFormat.UPC_E;
            case Symbol.UPCA: return BarcodeFormat.UPC_A;
            case Symbol.EAN13: return BarcodeFormat.EAN_13;
            case Symbol.I25: return BarcodeFormat.ITF;
            case Symbol.DATABAR: return BarcodeFormat.RSS_14;
            case Symbol.DATABAR_EXP: return BarcodeFormat.RSS_EXPANDED;
            case Symbol.CODABAR: return BarcodeFormat.CODABAR;
            case Symbol.CODE39: return BarcodeFormat.CODE_39;
            case Symbol.CODE93: return BarcodeFormat.CODE_93;
            case Symbol.CODE128: return BarcodeFormat.CODE_128;
            case Symbol.PDF417: return BarcodeFormat.PDF_417;
            case Symbol.QRCODE: return BarcodeFormat.QR_CODE;
            // ZBar types without a case here map to null and are then skipped by the format filter
            // in decode.
            default: return null;
        }
    }
}
