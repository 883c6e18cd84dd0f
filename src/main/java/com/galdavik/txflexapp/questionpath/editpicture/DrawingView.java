/*
 * A custom view that draws an optional background bitmap and then a set of shapes, each stored
 * with an integer paint configuration. Touches either pick the shape under a finger or create a
 * new one at that point. In modes other than 1, each finger's pointer id is tied to the shape it
 * grabbed, so moving the finger moves that shape's center. Shapes added by loadDrawingData and by
 * touch both pass through putDrawingEntry, which tells the listener the new shape count. The
 * background is drawn into bounds, which onMeasure sets.
 */
package com.galdavik.txflexapp.questionpath.editpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DrawingView extends View {

    /**
     * Called once for each entry put, with the map size after the put; re-putting a shape already
     * present replaces its value and leaves the count unchanged.
     */
    public interface ShapeActionListener {
        void onShapesChanged(Shape shape, int numberShapes);
    }

    /**
     * Ordered by insertion, which sets both the drawing order and hit-test priority; re-putting an
     * existing shape keeps its original position.
     */
    public HashMap drawingData;
    /**
     * Maps a pointer id to the shape that finger grabbed; the value is null when the touch hit
     * nothing and no shape could be created.
     */
    public SparseArray shapePointers;
    public ShapeActionListener shapeActionListener;
    public Bitmap backgroundBitmap;
    /**
     * 0 by default; in mode 1 only taps select or create shapes, and nothing is dragged.
     */
    public int drawingMode;
    public Rect bounds;
    public Canvas editedCanvas;
    /**
     * As an int field this starts at 0, not -1, so shapes can be created once a shape class is
     * set.
     */
    public int paintConfiguration;
    public Class shapeClass;
    public Bitmap editedBitmap;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawingData = new LinkedHashMap();
        shapePointers = new SparseArray();
        backgroundBitmap = null;
        editedBitmap = null;
        drawingMode = 0;
    }

    /**
     * Entries are put in the map's iteration order, with one listener call each, and the view is
     * redrawn once at the end; keys that are not Shape or values that are not Integer fail the
     * casts.
     */
    public void loadDrawingData(Map map) {
        if (map == null || map.isEmpty()) {
            throw new IllegalArgumentException("Please provide valid data");
        }
        com.annimon.stream.Stream.of(map.entrySet()).forEach(entry -> putDrawingEntry((Map.Entry) entry));
        invalidate();
    }

    public final void putDrawingEntry(Map.Entry entry) {
        drawingData.put((Shape) entry.getKey(), (Integer) entry.getValue());
        if (shapeActionListener != null) {
            shapeActionListener.onShapesChanged((Shape) entry.getKey(), drawingData.size());
        }
    }

    public boolean isDrawingMode(int mode) {
        return drawingMode == mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In mode 1 only the initial down goes to single-touch handling; every event is always
        // consumed.
        if (1 == drawingMode) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handleSingleTouch(event);
                invalidate();
            }
            return true;
        }
        return handleTouchEvent(event);
    }

    /**
     * The shape found or created is discarded here; the only effect is a possible new entry in
     * drawingData.
     */
    public final void handleSingleTouch(MotionEvent event) {
        obtainTouchedShape((int) event.getX(0), (int) event.getY(0));
    }

    public final boolean handleTouchEvent(MotionEvent event) {
        int actionIndex = event.getActionIndex();
        int actionMasked = event.getActionMasked();
        boolean stopEditing = false;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture drops any stale pointer mappings left by a cancelled one before
                // recording the first finger.
                clearShapePointers();
                shapePointers.put(event.getPointerId(0), obtainTouchedShape((int) event.getX(0), (int) event.getY(0)));
                break;
            case MotionEvent.ACTION_UP:
                clearShapePointers();
                stopEditing = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();
                Log.w("DrawingView", "Move");
                updateShapesForPointers(event, pointerCount);
                stopEditing = true;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Mappings are kept on cancel; the next ACTION_DOWN clears them.
                stopEditing = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.w("DrawingView", "Pointer down");
                int touchX = (int) event.getX(actionIndex);
                int touchY = (int) event.getY(actionIndex);
                // An extra finger claims its own shape, which can be the same shape another finger
                // already holds.
                shapePointers.put(event.getPointerId(actionIndex), obtainTouchedShape(touchX, touchY));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerId = event.getPointerId(actionIndex);
                // Only the lifted finger's mapping is removed, so the remaining fingers keep
                // dragging their shapes.
                shapePointers.remove(pointerId);
                stopEditing = true;
                invalidate();
                break;
            default:
                break;
        }
        // The parent view's handling always runs; the event counts as consumed if either side used it.
        return super.onTouchEvent(event) || stopEditing;
    }

    public final void updateShapesForPointers(MotionEvent motionEvent, int pointerCount) {
        for (int i = 0; i < pointerCount; i++) {
            int pointerId = motionEvent.getPointerId(i);
            int touchX = (int) motionEvent.getX(i);
            int touchY = (int) motionEvent.getY(i);
            // A pointer near an edge is skipped; later pointers are still handled. With width 500,
            // x = 495 exceeds 490 and is skipped.
            if (touchY > getHeight() - 10 || touchY <= 0 ||
                    touchX > getWidth() - 10 || touchX <= 0) {
                continue;
            }
            // A pointer with no mapping, or one mapped to null, moves nothing.
            Shape shape = (Shape) shapePointers.get(pointerId);
            if (shape != null) {
                shape.centerX = touchX;
                shape.centerY = touchY;
            }
        }
    }

    public void setShapeActionListener(ShapeActionListener listener) {
        this.shapeActionListener = listener;
    }

    public final void clearShapePointers() {
        Log.w("DrawingView", "clearShapePointer");
        shapePointers.clear();
    }

    private int getDensityDPI() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, bounds, null);
        }
        // Shapes are drawn in insertion order, so later shapes paint over earlier ones.
        com.annimon.stream.Stream.of(drawingData.keySet()).forEach(shape -> drawShapeOnCanvas(canvas, (Shape) shape));
        this.editedCanvas = canvas;
    }

    public final void drawShapeOnCanvas(Canvas canvas, Shape shape) {
        // The shape must be a key in drawingData, or unboxing its paint configuration fails.
        shape.draw(canvas, getDensityDPI(), ((Integer) drawingData.get(shape)).intValue());
    }

    public final Shape obtainTouchedShape(int touchX, int touchY) {
        Shape touchedShape = findShapeAt(touchX, touchY);
        if (touchedShape != null) {
            return touchedShape;
        }
        try {
            // -1 means no paint configuration. Both a configuration and a shape class must be set
            // for a new shape at the touch point; exceptions are logged and give null.
            if (paintConfiguration != -1 && shapeClass != null) {
                // Needs an accessible no-argument constructor; a failure is caught below and
                // yields null.
                Shape shape = (Shape) shapeClass.newInstance();
                shape.centerX = touchX;
                shape.centerY = touchY;
                // The new shape is registered and the listener notified before the shape is
                // returned to the caller, which may map a pointer to it.
                putDrawingEntry(new java.util.AbstractMap.SimpleEntry(shape, paintConfiguration));
                return shape;
            }
            Log.i("DrawingView", "obtainTouchedShape: Paint configuration = " + paintConfiguration +
                    ", shape = " + shapeClass);
        } catch (Exception exception) {
            Log.e("DrawingView", "obtainTouchedShape: Exception = " + Log.getStackTraceString(exception));
        }
        return null;
    }

    public final Shape findShapeAt(int touchX, int touchY) {
        // Returns the first match in insertion order, so where shapes overlap the oldest one is
        // picked, even though newer ones are drawn above it.
        return (Shape) com.annimon.stream.Stream.of(drawingData.keySet())
                .filter(shape -> hitTestShape(touchX, touchY, (Shape) shape)).findFirst().orElse(null);
    }

    public static boolean hitTestShape(int touchX, int touchY, Shape shape) {
        return shape.isTouched(touchX, touchY);
    }

    public void setDrawingMode(int mode) {
        drawingMode = mode;
    }

    public void setPaintConfiguration(int configuration) {
        paintConfiguration = configuration;
    }

    public void setShapeClass(Class cls) {
        shapeClass = cls;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure, so the background always fills the latest measured size.
        bounds = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public Bitmap getBitmap() {
        // Renders the background and all shapes at the current size; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public HashMap<Shape, Integer> getDrawingData() {
        // Returns a new map holding the same shape objects: adding or removing entries in it
        // leaves the view alone, but changing a shape changes what the view draws.
        return new LinkedHashMap<>(drawingData);
    }

    public Canvas getEditedCanvas() {
        return editedCanvas;
    }

    public Bitmap getEditedBitmap() {
        return editedBitmap;
    }
}
