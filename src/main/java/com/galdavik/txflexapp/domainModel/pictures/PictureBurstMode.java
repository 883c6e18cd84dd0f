package com.galdavik.txflexapp.domainModel.pictures;

import android.graphics.Bitmap;

/**
 * One frame of a burst-mode capture: the decoded bitmap and its sharpness score (variance of the
 * Laplacian), by which the sharpest frame of the burst is chosen.
 */
public class PictureBurstMode {

    private final Bitmap bitmap;
    private final double sharpness;

    public PictureBurstMode(Bitmap bitmap, double sharpness) {
        this.bitmap = bitmap;
        this.sharpness = sharpness;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public double getSharpness() {
        return sharpness;
    }
}
