/*
 * Shows a String array in a ListView, one image_list_item row per element, with the element as the
 * row's title text and tag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdavik.txflexapp.R;

public class StringArrayAdapter2 extends BaseAdapter {
    public Context context;
    public String[] items;

    public StringArrayAdapter2(Context context, String[] items) {
        this.context = context;
        // A shallow copy, so replacing elements in the caller's array afterwards does not change
        // the rows.
        this.items = items.clone();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the string at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtOne;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated only when no recycled row is supplied; a recycled row just has its text and
            // tag replaced.
            convertView = inflater.inflate(R.layout.image_list_item, null);
        }

        txtOne = (TextView) convertView.findViewById(R.id.image_list_item_title);
        txtOne.setText(items[position]);
        // String.valueOf turns a null element into the tag "null", while setText shows it as
        // empty.
        txtOne.setTag(String.valueOf(items[position]));

        return convertView;
    }
}
