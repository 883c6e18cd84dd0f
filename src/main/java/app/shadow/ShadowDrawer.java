/*
 * Paints soft shadows on an Android Canvas, as radial gradients around arcs and linear gradients
 * along rectangles. One base colour is turned into three tints with alpha 68, 20 and 0 out of 255.
 * These tints fill the gradient colour arrays in dark-to-light or light-to-dark order depending on
 * the shape. The colour and stop arrays are static and shared by all instances, and each draw call
 * rewrites them before building its shader. The RectF passed in is changed in place.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowDrawer {
    public final Path sectorPath;
    public Paint clearPaint;
    public final Paint shadowPaint;
    public final Paint arcPaint;
    public final Paint rectPaint;
    public int umbraColor;
    public int penumbraColor;
    public int antumbraColor;
    public static final int[] radialColors = new int[4];
    public static final float[] radialStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public static final int[] linearColors = new int[3];
    public static final float[] linearStops = new float[]{0.0F, 0.5F, 1.0F};

    public ShadowDrawer() {
        this(-16777216);
    }

    public ShadowDrawer(int shadowColor) {
        this.sectorPath = new Path();
        this.clearPaint = new Paint();
        this.shadowPaint = new Paint();
        this.setShadowColor(shadowColor);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.arcPaint = new Paint(Paint.DITHER_FLAG);
        this.arcPaint.setStyle(Paint.Style.FILL);
        this.rectPaint = new Paint(this.arcPaint);
    }

    public void drawSector(Canvas canvas, Matrix matrix, RectF rect, int shadowRadius, float startAngle, float sweepAngle) {
        // A negative sweep skips the sector path and the inset and puts the darkest tint at the
        // rim. Otherwise the darkest tint sits at the inner edge of the band and fades outward.
        boolean drawShadow = sweepAngle < 0.0F;
        Path sectorPath = this.sectorPath;
        if (drawShadow) {
            radialColors[0] = 0;
            radialColors[1] = this.antumbraColor;
            radialColors[2] = this.penumbraColor;
            radialColors[3] = this.umbraColor;
        } else {
            sectorPath.rewind();
            sectorPath.moveTo(rect.centerX(), rect.centerY());
            sectorPath.arcTo(rect, startAngle, sweepAngle);
            sectorPath.close();
            float inset = (float)(-shadowRadius);
            // A negative inset grows the caller's rect by shadowRadius on every side, so the
            // gradient band lies outside the sector.
            rect.inset(inset, inset);
            radialColors[0] = 0;
            radialColors[1] = this.umbraColor;
            radialColors[2] = this.penumbraColor;
            radialColors[3] = this.antumbraColor;
        }

        float radius = rect.width() / 2.0F;
        // A degenerate rect returns before any shader or canvas state change.
        if (radius <= 0.0F) {
            return;
        }
        // Example: radius 50 and shadowRadius 10 give stop0 0.8 and stop1 0.1, so the stops are 0,
        // 0.8, 0.9 and 1. The area inside 80% of the radius stays transparent, then the three
        // tints follow.
        float stop0 = 1.0F - (float)shadowRadius / radius;
        float stop1 = (1.0F - stop0) / 2.0F;
        radialStops[1] = stop0;
        radialStops[2] = stop0 + stop1;
        RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP);
        this.arcPaint.setShader(gradient);
        canvas.save();
        canvas.concat(matrix);
        // The canvas is scaled vertically by height/width after the matrix, and the scale applies
        // to both the clip and the arc drawn below.
        float scaleY = rect.height() / rect.width();
        canvas.scale(1.0F, scaleY);
        if (!drawShadow) {
            // Clipping out the sector keeps the gradient ring from painting over the shape itself.
            canvas.clipPath(sectorPath, Region.Op.DIFFERENCE);
            canvas.drawPath(sectorPath, this.clearPaint);
        }

        canvas.drawArc(rect, startAngle, sweepAngle, true, this.arcPaint);
        // Restore undoes the matrix, the scale and the clip together, matching the save above.
        canvas.restore();
    }

    public void drawRect(Canvas canvas, Matrix matrix, RectF rect, int shadowRadius) {
        // These two steps move only the top edge up by shadowRadius: bottom grows, then the whole
        // rect shifts back. For example, top 100 and bottom 200 with radius 8 become top 92 and
        // bottom 200.
        rect.bottom += (float)shadowRadius;
        rect.offset(0.0F, (float)(-shadowRadius));
        linearColors[0] = this.antumbraColor;
        linearColors[1] = this.penumbraColor;
        linearColors[2] = this.umbraColor;
        // Vertical gradient from the transparent tint at the new top to the darkest tint at the
        // bottom.
        Shader shader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, linearColors, linearStops, Shader.TileMode.CLAMP);
        this.rectPaint.setShader(shader);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, this.rectPaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return this.shadowPaint;
    }

    public void setShadowColor(int color) {
        // Only the alpha is replaced, so all three tints keep the colour's RGB; the plain shadow
        // paint uses the darkest tint.
        this.umbraColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 68);
        this.penumbraColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 20);
        this.antumbraColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(this.umbraColor);
    }
}
