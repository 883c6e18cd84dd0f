/*
 * Shows one text row per colour setting. The label comes from the string resource in colorIds at
 * that index, and the matching colorTags value, as a string, becomes the text view's tag and
 * content description. Both arrays are cloned, so later changes to the caller's arrays have no
 * effect. colorIds sets the count, so colorTags must be at least as long.
 */
package com.galdavik.txflexapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdavik.txflexapp.R;

public class ColorSettingScreenAdapter extends BaseAdapter
{
    private Context mContext;
    private int[] colorTags;
    private int[] colorIds;

    public ColorSettingScreenAdapter(Context c, int[] colorIds, int[] colorTags)
    {
        mContext = c;
        this.colorIds = colorIds.clone();
        this.colorTags = colorTags.clone();
    }

    public int getCount()
    {
        return colorIds.length;
    }

    /**
     * Items are identified by position alone; the returned object is the boxed position, not a
     * colour.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v;
        if (convertView == null)
        {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.row_setting, null);
        }
        else
        {
            v = convertView;
        }
        TextView textView = (TextView) v.findViewById(R.id.setting_text);
        textView.setText(mContext.getResources().getString(colorIds[position]));
        textView.setTag(String.valueOf(colorTags[position]));
        textView.setContentDescription(String.valueOf(colorTags[position]));
        return v;
    }
}
