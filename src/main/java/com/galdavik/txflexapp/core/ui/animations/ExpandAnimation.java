/*
 * Animates a view's LinearLayout weight from a start to an end value: each frame writes start plus
 * the difference times the interpolated time back into the layout params, so the parent lays the
 * view out again.
 */
package com.galdavik.txflexapp.core.ui.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class ExpandAnimation extends Animation {
    private final float mStartWeight;
    private final float mDeltaWeight;
    View view;

    public ExpandAnimation(View v, float startWeight, float endWeight) {
        mStartWeight = startWeight;
        mDeltaWeight = endWeight - startWeight;
        view = v;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The view must sit in a LinearLayout; any other kind of layout params makes this cast
        // throw.
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = (mStartWeight + (mDeltaWeight * interpolatedTime));
        view.setLayoutParams(lp);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
