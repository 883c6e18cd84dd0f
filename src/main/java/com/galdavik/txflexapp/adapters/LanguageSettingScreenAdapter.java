/*
 * Shows one list row per language, built from three arrays that are copied at construction and
 * read in parallel by index. Each row displays the language name and, when one is given, an icon.
 * The language code serves as the text view's tag and as the content description of both views.
 */
package com.galdavik.txflexapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavik.txflexapp.R;

public class LanguageSettingScreenAdapter extends BaseAdapter {

	private String[] languages = null;
	private String[] languageCodes = null;
	private int[] icons = null;

	private Context mContext;

	/**
	 * getCount uses only the languages array. languageCodes and icons must therefore be at least
	 * as long as languages, or getView fails with an index-out-of-bounds error.
	 */
	public LanguageSettingScreenAdapter(Context c, String[] languages, String[] languageCodes, int[] icons) {
		mContext = c;
		this.languages = languages.clone();
		this.languageCodes = languageCodes.clone();
		this.icons = icons.clone();
	}

	@Override
	public int getCount() {
		return languages.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		// Recycled rows skip inflation, so every field below is set on each call to overwrite what
		// the row showed before.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.row_language_setting, null);
		}

		// An icon of 0 clears the image, so a recycled row does not keep the image it last held.
		ImageView image_language = (ImageView) view.findViewById(R.id.imageLanguage);
		if (icons[index] != 0) {
			image_language.setImageDrawable(ContextCompat.getDrawable(mContext, icons[index]));
			image_language.setContentDescription(languageCodes[index]);
		} else {
			image_language.setImageDrawable(null);
			image_language.setContentDescription(null);
		}

		TextView language_text = (TextView) view.findViewById(R.id.language_text);
		language_text.setText(languages[index]);
		// The tag holds the code, not the displayed name, so whoever reads the tag gets the code.
		language_text.setTag(languageCodes[index]);
		language_text.setContentDescription(languageCodes[index]);
		return view;

	}

}
