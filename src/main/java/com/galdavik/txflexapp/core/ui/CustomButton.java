/*
 * A Button with the FontLoader Tahoma font that cannot take focus when a separate barcode reader
 * is present, and that swallows hover events.
 */
package com.galdavik.txflexapp.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import app.font.FontLoader;
import barcode.BarcodeReaderUtility;

public final class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.loadTahoma(context));
        if (BarcodeReaderUtility.hasSeparateBarcodeReader()) {
            setFocusable(false);
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Returning true without calling super skips Button's own hover handling.
        return true;
    }
}
