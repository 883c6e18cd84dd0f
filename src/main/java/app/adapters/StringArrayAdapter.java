/*
 * Shows a fixed array of strings as single-text rows for an AdapterView, reusing a recycled row
 * view when it is given one. Each row's TextView holds its string both as text and as tag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdavik.txflexapp.R;

public class StringArrayAdapter extends BaseAdapter {
    public Context context;
    public String [] items;

    public StringArrayAdapter(Context context, String [] items) {
        this.context = context;
        // Cloning keeps later changes to the caller's array out of this list; a null array throws
        // here.
        this.items = items.clone();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the string; the text is available from the row's tag.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params from the row XML's root are not
            // applied.
            view = inflater.inflate(R.layout.listview_simple_text, null);
        }

        TextView text = view.findViewById(R.id.simple_text_tv);
        text.setText(items[i]);
        text.setTag(items[i]);
        return view;
    }
}
