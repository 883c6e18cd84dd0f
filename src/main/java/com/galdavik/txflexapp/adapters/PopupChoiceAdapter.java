/*
 * Turns a list of strings into popup choice rows. The background and border drawables are picked
 * by position: top, middle or bottom. The border stroke is drawn in the current colour only for
 * the selected position. The list is kept by reference, not copied, so outside changes appear once
 * the adapter is redrawn. No row is selected until setSelectedPosition is called, and that call
 * redraws every row.
 */
package com.galdavik.txflexapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.utility.CountryCodeUtils;

import java.util.List;

public class PopupChoiceAdapter extends BaseAdapter {

    private final List<String> dataArray;
    private final Activity mContext;
    /**
     * -1 matches no row index, so nothing is highlighted at first.
     */
    private int selectedPos = -1;

    public PopupChoiceAdapter(Activity c, List<String> dataArray) {
        this.dataArray = dataArray;
        mContext = c;
    }

    @Override
    public int getCount() {
        return dataArray.size();
    }

    @Override
    public Object getItem(int position) {
        return dataArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.row_popup_choice_list, null);
        }
        ImageView choiceBackground = view.findViewById(R.id.choice_bg);
        ImageView border = view.findViewById(R.id.border);
        TextView choiceText = view.findViewById(R.id.choice_text);
        // The border drawable must be set before highlightSelectedItem, because that method
        // strokes whatever drawable the border holds at that moment.
        setBackgroundAndBorder(index, choiceBackground, border);
        highlightSelectedItem(index, border);
        view.invalidate();
        setChoiceText(index, choiceText);
        return view;
    }

    private void setChoiceText(int position, TextView choiceText) {
        choiceText.setText(dataArray.get(position));
        // If the launching intent's extra has the value 3 or 5, the plain text is replaced by its
        // abbreviation. With no extra, or any other value, the plain string stays.
        if (mContext.getIntent().hasExtra("KEY_DAILOG") && mContext.getIntent().getIntExtra("KEY_DAILOG", 0) == 3) {
            choiceText.setText(CountryCodeUtils.getAbbreviation(dataArray.get(position)));
        }

        if (mContext.getIntent().hasExtra("KEY_DAILOG") && mContext.getIntent().getIntExtra("KEY_DAILOG", 0) == 5) {
            choiceText.setText(CountryCodeUtils.getAbbreviation(dataArray.get(position)));
        }
    }

    private void setBackgroundAndBorder(int position, ImageView choiceBackground, ImageView border) {
        // Position 0 is tested first, so a one-item list gets the top shape. Two items give top
        // then bottom, and middle shapes appear only from three items on.
        if (position == 0) {
            choiceBackground.setImageDrawable(ContextCompat.
                    getDrawable(mContext, R.drawable.choice_background_top));
            border.setImageDrawable(ContextCompat.
                    getDrawable(mContext, R.drawable.border_top));
        } else if (getCount() - 1 == position) {
            choiceBackground.setImageDrawable(ContextCompat.
                    getDrawable(mContext, R.drawable.choice_background_bottom));
            border.setImageDrawable(ContextCompat.
                    getDrawable(mContext, R.drawable.border_bottom));
        } else {
            choiceBackground.setImageDrawable(ContextCompat.
                    getDrawable(mContext, R.drawable.choice_background_middle));
            border.setImageDrawable(ContextCompat.
                    getDrawable(mContext, R.drawable.border_middle));
        }
    }

    private void highlightSelectedItem(int position, ImageView border) {
        // The stroke is 3dp converted to pixels.
        final int width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());

        ((GradientDrawable) border.getDrawable().mutate()).
                setStroke(width, selectedPos == position ? ContextCompat.getColor(mContext,
                                ColorController.getInstance().getLastColor()) : Color.TRANSPARENT);
    }

    /**
     * Takes any int without a range check. A value matching no row clears the highlight on the
     * next redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPos;
    }
}
