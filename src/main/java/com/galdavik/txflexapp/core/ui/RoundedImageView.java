/*
 * An ImageView that, when its background is a bitmap or layered drawable, draws that background
 * with rounded corners in place of the normal content. onDraw flattens the background into a
 * bitmap, builds a rounded copy with getRoundedCornerBitmap, and draws it at the view origin. A
 * color background, or no background, falls back to ImageView drawing. getRoundedCornerBitmap is
 * static, so it can round any bitmap and keep chosen corners square.
 */
package com.galdavik.txflexapp.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class RoundedImageView extends ImageView {
    /**
     * The image matrix, set to map the background bounds onto themselves when drawing.
     */
    Matrix mDrawMatrix;

    /**
     * Replaced by a newly rounded bitmap on every draw.
     */
    Bitmap roundBitmap=null;

    public RoundedImageView(Context context) {
        super(context);
    }
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The radius is given in dp and scaled by density: pixels 45 at density 2 gives a 90 px
     * radius. Each square flag fills that corner's quadrant, which covers the rounding there.
     */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap input, int pixels , int w , int h , boolean squareTL, boolean squareTR, boolean squareBL, boolean squareBR  ) {

        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        final float densityMultiplier = context.getResources().getDisplayMetrics().density;

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);

        //make sure that our rounded corner is scaled appropriately
        final float roundPx = pixels*densityMultiplier;

        paint.setAntiAlias(true);
        // Clears the output to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);


        //draw rectangles over the corners we want to be square
        if (squareTL ){
            canvas.drawRect(0, 0, w/2, h/2, paint);
        }
        if (squareTR ){
            canvas.drawRect(w/2, 0, w, h/2, paint);
        }
        if (squareBL ){
            canvas.drawRect(0, h/2, w/2, h, paint);
        }
        if (squareBR ){
            canvas.drawRect(w/2, h/2, w, h, paint);
        }


        // SRC_IN keeps input pixels only where the mask is opaque, so the mask color matters only
        // for its alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawn unscaled at the origin, so any part of the input beyond w by h is cropped.
        canvas.drawBitmap(input, 0,0, paint);

        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The background, not the image source, is what gets rounded.
        Drawable drawable = getBackground();

        if (drawable != null) {

            Bitmap b;

            if (drawable instanceof ColorDrawable) {
                super.onDraw(canvas);
                return;
            }

            // Layers are first flattened into a single bitmap.
            if (drawable instanceof LayerDrawable) {
                b = ((BitmapDrawable)getSingleDrawable((LayerDrawable)drawable)).getBitmap();
            }
            else {
                // Copied as a mutable ARGB_8888 bitmap.
                b = ((BitmapDrawable)drawable).getBitmap()
                        .copy(android.graphics.Bitmap.Config.ARGB_8888, true);
            }

            int w = drawable.getIntrinsicWidth(),
                    h = drawable.getIntrinsicHeight();

            RectF src = new RectF();
            RectF dst = new RectF();

            src.set(0, 0, w, h);
            dst.set(0, 0, w, h);

            // src and dst are the same rectangle, so the matrix is set to identity scale.
            mDrawMatrix = getImageMatrix();
            mDrawMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);

            int pixels = 45;
            // With every flag false, all four corners are rounded.
            roundBitmap = getRoundedCornerBitmap(getContext(), b, pixels , w , h , false, false, false, false);
            // super.onDraw is not called on this path, so the view's own image is not drawn.
            canvas.drawBitmap(roundBitmap, 0,0, null);

        }
        else {
            super.onDraw(canvas);
        }

    }

    /**
     * Renders all layers at the layer drawable's intrinsic size into one bitmap and wraps it as a
     * BitmapDrawable with matching bounds.
     */
    public Drawable getSingleDrawable(LayerDrawable layerDrawable)
    {
        int width = layerDrawable.getIntrinsicWidth();
        int height = layerDrawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layerDrawable.setBounds(0, 0, layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight());
        layerDrawable.draw(canvas);

        Drawable drawable = new BitmapDrawable(this.getResources(), bitmap);
        drawable.setBounds(0,0, layerDrawable.getIntrinsicWidth(),layerDrawable.getIntrinsicHeight());
        return drawable;
    }

}
