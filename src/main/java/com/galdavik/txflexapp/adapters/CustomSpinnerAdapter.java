/*
 * Wraps another SpinnerAdapter behind one extra leading row: position 0 is a disabled placeholder,
 * and position n maps to wrapped item n-1. The placeholder uses a custom layout in the closed
 * spinner and an empty View in the dropdown. Dropdown rows get rounded-rectangle backgrounds built
 * in code. The first real row has rounded top corners and the last has rounded bottom ones. The
 * row set by setSelectedItem gets a thick stroke in the ColorProvider's colour, and disabled
 * plan-sheet rows get a different fill. Observers, stable ids and emptiness are passed through to
 * the wrapped adapter.
 */
package com.galdavik.txflexapp.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import androidx.core.content.ContextCompat;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.interfaces.ColorProvider;
import com.galdavik.txflexapp.questionpath.adapters.PlanningItemSpinnerAdapter;

public final class CustomSpinnerAdapter implements SpinnerAdapter, ListAdapter
{
    /**
     * Number of placeholder rows placed before the wrapped items.
     */
    private static final int  EXTRA              = 1;
    protected            LayoutInflater layoutInflater;
    protected            Context        context;
    protected            SpinnerAdapter adapter;
    /**
     * Position in this adapter's numbering, which is the wrapped index plus one, or -1 for none.
     */
    private              int            selectedItem     = -1;
    /**
     * The last dropdown view built for the selected position, kept so notifyThemeColorUpdated can
     * repaint it without rebuilding the list.
     */
    private              View           selectedItemView;
    private              ColorProvider  colorProvider;

    public CustomSpinnerAdapter(SpinnerAdapter adapter, Context context, ColorProvider colorProvider)
    {
        this.adapter = adapter;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.colorProvider = colorProvider;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        if (position == 0)
        {
            return new View(context);
        }
        // convertView is ignored and null is passed on, so every dropdown row is a new view with
        // its own background.
        View view = adapter.getDropDownView(position - 1, null, parent);
        if (position == selectedItem)
        {
            selectedItemView = view;
            setSelectedItemBackground(position);
        }
        else
        {
            view.setBackground(getBackground(position, R.color.light_grey, false, R.color.light_grey));
        }

        // A disabled plan sheet replaces the background set above, and on the selected row that
        // includes the selection stroke.
        if (view.getTag() instanceof PlanningItemSpinnerAdapter.ViewHolder)
        {
            boolean isPlansheetDisabled = ((PlanningItemSpinnerAdapter.ViewHolder) view.getTag()).isDisabled;
            if (isPlansheetDisabled)
            {
                view.setBackground(getBackground(position, R.color.light_grey, false, R.color.grey_gradient_end));
            }
        }

        return view;
    }

    /**
     * An empty wrapped adapter yields 0, so the placeholder never appears alone; 3 wrapped items
     * give 4.
     */
    public int getCount()
    {
        int count = adapter.getCount();
        return count == 0 ? 0 : count + EXTRA;
    }

    public Object getItem(int position)
    {
        return position == 0 ? null : adapter.getItem(position - EXTRA);
    }

    /**
     * The placeholder's id is 0 - EXTRA, which is -1.
     */
    public long getItemId(int position)
    {
        return position >= EXTRA ? adapter.getItemId(position - EXTRA) : position - EXTRA;
    }

    public int getItemViewType(int position)
    {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        return position == 0 ? layoutInflater.inflate(R.layout.layout_custom_spinner, parent, false) : adapter.getView(position - EXTRA, null, parent);
    }

    public int getViewTypeCount()
    {
        return 1;
    }

    public boolean hasStableIds()
    {
        return adapter.hasStableIds();
    }

    public boolean isEmpty()
    {
        return adapter.isEmpty();
    }

    public void registerDataSetObserver(DataSetObserver observer)
    {
        adapter.registerDataSetObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        adapter.unregisterDataSetObserver(observer);
    }

    public boolean areAllItemsEnabled()
    {
        return false;
    }

    /**
     * Only the placeholder at position 0 is disabled, so it cannot be picked.
     */
    public boolean isEnabled(int position)
    {
        return position != 0;
    }

    public void setSelectedItem(int selectedItem)
    {
        this.selectedItem = selectedItem;
    }

    /**
     * Has an effect only after the dropdown has built the selected row and stored it in
     * selectedItemView.
     */
    public void notifyThemeColorUpdated()
    {
        setSelectedItemBackground(selectedItem);
    }

    private void setSelectedItemBackground(int position)
    {
        if (selectedItemView != null)
        {
            Drawable background = getBackground(position, colorProvider.getColor(), true, R.color.light_grey);
            selectedItemView.setBackground(background);
        }
    }

    /**
     * fillColor and strokeColor are colour resource ids resolved through ContextCompat, so the
     * ColorProvider must return a resource id. Layer 0 is the fill with a 1 px black border. When
     * strokeVisible is set, a second layer with the same fill and a 3 dp stroke is drawn on top.
     * Layer 0 sits 1 px in from the sides. Its bottom edge, and its top edge on every row but
     * position 1, lie 2 px outside the row.
     */
    private Drawable getBackground(int position, int strokeColor, boolean strokeVisible, int fillColor)
    {
        float[] backgroundCornerRadii = getBackgroundCornerRadii(position);
        Drawable[] drawables;

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setGradientType(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(ContextCompat.getColor(context, fillColor));
        backgroundDrawable.setCornerRadii(backgroundCornerRadii);
        backgroundDrawable.setStroke(1, ContextCompat.getColor(context, R.color.black));

        if (strokeVisible)
        {
            int strokeThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, context.getResources().getDisplayMetrics());
            GradientDrawable foregroundDrawable = new GradientDrawable();
            foregroundDrawable.setGradientType(GradientDrawable.RECTANGLE);
            foregroundDrawable.setColor(ContextCompat.getColor(context, fillColor));
            foregroundDrawable.setCornerRadii(backgroundCornerRadii);
            foregroundDrawable.setStroke(strokeThickness, ContextCompat.getColor(context, strokeColor));
            drawables = new Drawable[]{backgroundDrawable, foregroundDrawable};
        }
        else
        {
            drawables = new Drawable[]{backgroundDrawable};
        }

        LayerDrawable drawable = new LayerDrawable(drawables);
        int inset = 1;
        int negativeInset = -2;
        int firstVisibleItem = 1;
        drawable.setLayerInset(0, inset, position == firstVisibleItem ? inset : negativeInset, inset, negativeInset);

        return drawable;
    }

    /**
     * Corners use a 5 dp radius. Position 1 rounds its top corners, and position
     * adapter.getCount(), the last wrapped item in this numbering, rounds its bottom corners. With
     * 3 items, row 1 is rounded on top and row 3 at the bottom; with 1 item, row 1 is rounded on
     * both. Each bottom corner has the same value, so their order in the array does not matter.
     */
    private float[] getBackgroundCornerRadii(int position)
    {
        float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, context.getResources().getDisplayMetrics());
        float topLeftCornerRadius = position == 1 ? cornerRadius : 0;
        float topRightCornerRadius = topLeftCornerRadius;
        float bottomLeftCornerRadius = position == adapter.getCount() ? cornerRadius : 0;
        float bottomRightCornerRadius = bottomLeftCornerRadius;

        return new float[]{
                topLeftCornerRadius, topLeftCornerRadius, topRightCornerRadius, topRightCornerRadius,
                bottomLeftCornerRadius, bottomLeftCornerRadius, bottomRightCornerRadius, bottomRightCornerRadius
        };
    }
}
