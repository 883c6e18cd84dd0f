/*
 * RecyclerView item decoration that applies one pixel offset, taken from a dimension resource or
 * given directly, to every side of each item.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds equal spacing around each item in the RecyclerView.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(Context context, int dimensionId) {
        this(context.getResources().getDimensionPixelSize(dimensionId));
    }

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring items therefore sit two spacing widths apart, while items at the list edges
        // get one.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
