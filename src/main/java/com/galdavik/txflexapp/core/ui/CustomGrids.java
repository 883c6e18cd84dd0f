/*
 * Custom view with only the Context and AttributeSet constructor, which is the one layout
 * inflation uses. The paint is set up once there, and onDraw works out line positions from the
 * view's current size.
 */
package com.galdavik.txflexapp.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grid laid over the camera preview: two vertical and two horizontal lines split it in thirds.
 */
public class CustomGrids extends View {

    private final Paint paint = new Paint();

    public CustomGrids(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // i runs through 1 and 2, so in a 900-pixel-wide view the vertical lines fall at x = 300
        // and x = 600.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, paint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, paint);
        }
    }
}
