/*
 * Adapts three parallel arrays into list rows, each showing an optional icon and a text label with
 * its description.
 */
package app.adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;

public class IconTextAdapter extends BaseAdapter {
    public Context context;
    public String[] labels = null;
    public String[] descriptions = null;
    public int[] iconIds = null;

    public IconTextAdapter(final Context context, final String[] labels, final String[] descriptions, final int[] iconIds) {
        this.context = context;
        // Arrays are cloned so later changes by the caller do not alter the rows. A null array
        // throws NullPointerException here.
        this.labels = labels.clone();
        this.descriptions = descriptions.clone();
        this.iconIds = iconIds.clone();
    }

    @Override
    public int getCount() {
        // Row count follows labels, so descriptions and iconIds must be at least as long or
        // getView throws ArrayIndexOutOfBoundsException.
        return this.labels.length;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.row_icon_text, null);
        }

        final ImageView icon = v.findViewById(R.id.imageViewIcon);
        // An icon id of 0 means no icon. Clearing the drawable and description keeps a recycled
        // row from showing the previous icon.
        if (this.iconIds[position] != 0) {
            icon.setImageDrawable(ContextCompat.getDrawable(this.context, this.iconIds[position]));
            icon.setContentDescription(descriptions[position]);
        } else {
            icon.setImageDrawable(null);
            icon.setContentDescription(null);
        }

        final TextView textLabel = v.findViewById(R.id.lblText);
        textLabel.setText(this.labels[position]);
        // The description is also stored as the label's tag.
        textLabel.setTag(this.descriptions[position]);
        textLabel.setContentDescription(this.descriptions[position]);

        return v;
    }
}
