/*
 * A filled circle that is drawn on an Android canvas and hit-tested against touch points. Each
 * draw picks a radius from the diameter argument and stores it, and isTouched then tests against
 * that stored radius. Before the first draw the radius is zero, so only the exact centre counts as
 * touched.
 */
package com.galdavik.txflexapp.questionpath.editpicture;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public class Circle extends Shape {
    private static final String TAG = "Circle";
    private int radius;

    public Circle(int x, int y) {
        super(x, y);
    }

    public Circle() {
        this(0, 0);
    }

    @Override
    public String toString() {
        return "Circle[" + centerX + ", " + centerY + ", " + radius + "]";
    }

    @Override
    public void draw(Canvas canvas, int diameter, int colour) {
        radius = getRadius(diameter);
        canvas.drawCircle(centerX, centerY, radius, getPaint(colour));
    }

    @Override
    public boolean isTouched(int x, int y) {
        // Comparing squared distance with the squared radius avoids a square root; a point on the
        // edge counts as touched.
        double distance = ((centerX - x) * (centerX - x) + (centerY - y) * (centerY - y));

        if(distance > ((double) radius * radius)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A new Paint is built on every call.
     */
    public Paint getPaint(int colour) {
        Paint paint = new Paint();
        paint.setColor(colour);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * For example, a diameter of 320 gives 40. Values not listed, such as 200, keep the default of
     * 30.
     */
    private int getRadius(int diameter) {
        int radius = 30;
        switch (diameter) {
            case 120:
                radius = 20;
                break;
            case 160:
            case 240:
                radius = 30;
                break;
            case 320:
                radius = 40;
                break;
            case 480:
                radius = 50;
                break;
            case 640:
                radius = 70;
                break;
        }
        Log.d(TAG, "getRadius: " + radius);
        return radius;
    }
}
