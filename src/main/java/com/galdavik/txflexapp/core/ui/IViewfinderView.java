/*
 * Declares the one hook through which ZXing result points are passed on.
 */
package com.galdavik.txflexapp.core.ui;

import com.google.zxing.ResultPoint;

public interface IViewfinderView {
    void addPossibleResultPoint(ResultPoint point);
}
