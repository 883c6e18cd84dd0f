/*
 * Shows one list row per string in the array given at construction, copying the array first. Each
 * row displays its string and carries it as the text view's tag.
 */
package com.galdavik.txflexapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdavik.txflexapp.R;

public class PictureResizeSettingScreenAdapter extends BaseAdapter {

    private Context mContext;
    private String[] resizings;

    public PictureResizeSettingScreenAdapter(Context c, String[] quran) {
        mContext = c;
        resizings = quran.clone();
    }

    @Override
    public int getCount() {
        return resizings.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the string.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row is reused with only its text and tag replaced, so the row layout is
        // inflated only when no view is passed in.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.row_setting, null);
        }

        TextView resizing_text = (TextView) view.findViewById(R.id.setting_text);
        resizing_text.setText(resizings[i]);
        // String.valueOf gives the same text for a non-null entry. For a null entry it gives the
        // string "null", while setText above receives the null itself.
        resizing_text.setTag(String.valueOf(resizings[i]));
        return view;

    }

}
