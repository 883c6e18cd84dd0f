/*
 * Forwards each possible result point ZXing reports during a decode to the viewfinder view it was
 * given at construction.
 */
package com.galdavik.txflexapp.callBacks;

import com.galdavik.txflexapp.core.ui.IViewfinderView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Passes each candidate point ZXing finds while decoding on to the viewfinder.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final IViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(IViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // Runs on whichever thread the decoder calls it from.
        viewfinderView.addPossibleResultPoint(point);
    }
}
