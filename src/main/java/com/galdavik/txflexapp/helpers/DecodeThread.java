/*
 * Runs barcode decoding on its own looper thread. The constructor builds the decoding hints from
 * the enabled formats, an optional character set and the result-point callback. run then creates a
 * ZBar or ZXing decode handler bound to this thread's looper and opens a one-shot latch, so
 * getHandler blocks until that handler exists.
 */
package com.galdavik.txflexapp.helpers;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.galdavik.txflexapp.handlers.DecodeHandlerZbar;
import com.galdavik.txflexapp.handlers.DecodeHandlerZxing;
import com.galdavik.txflexapp.handlers.ScanningActivityHandler;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

    public static final String BARCODE_BITMAP = "barcode_bitmap";

    private final ScanningActivityHandler.Callback callback;
    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerInitLatch;

    public DecodeThread(ScanningActivityHandler.Callback callback, String characterSet, ResultPointCallback resultPointCallback) {

        this.callback = callback;
        handlerInitLatch = new CountDownLatch(1);

        hints = new EnumMap<>(DecodeHintType.class);

        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        // The formats are copied into an EnumSet, so the hint holds them in enum order with no
        // duplicates.
        decodeFormats.addAll(DecodeFormatManager.getSupportedDecodeFormats());

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }

        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * start must be called before this; otherwise the latch never opens and the caller waits
     * forever.
     */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // After an interrupt, the flag is restored and the returned handler may still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare must come first, because the handler is bound to the looper that Looper.myLooper
        // returns.
        Looper.prepare();
        switch (callback.getDecoderType()){
            // Only the ZBar type picks the ZBar handler; every other decoder type falls through to
            // ZXing.
            case ZbarDecoder:
                handler = new DecodeHandlerZbar(callback, hints,  Looper.myLooper());
                break;
            default:
                handler = new DecodeHandlerZxing(callback, hints,  Looper.myLooper());
                break;
        }
        handlerInitLatch.countDown();
        // loop blocks until the looper is quit, so the thread stays alive to process decode
        // messages.
        Looper.loop();
    }
}
