/*
 * Shows one list row per string in the array given at construction, copying the array first. Each
 * row displays its string and also carries that same string as the text view's tag.
 */
package com.galdavik.txflexapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdavik.txflexapp.R;

public class FunctionSettingScreenAdapter extends BaseAdapter {

	private Context mContext;
	private String[] functions;

	public FunctionSettingScreenAdapter(Context c, String[] quran) {
		mContext = c;
		functions = quran.clone();
	}

	@Override
	public int getCount() {
		return functions.length;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the string at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// A recycled row is reused and only has its text and tag overwritten, so the row layout is
		// inflated only when no view is passed in.
		if(view == null) 
        {
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
            view = vi.inflate(R.layout.row_function_setting, null);         
        }

		TextView function_text = (TextView) view.findViewById(R.id.function_text);
		function_text.setText(functions[i]);
		function_text.setTag(functions[i]);
		return view;

	}

}
