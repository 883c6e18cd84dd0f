/*
 * An EditText that sets the FontLoader Tahoma font and adds a filter after any filters already
 * set; the filter rejects inserted text that holds an OTHER_SYMBOL or SURROGATE character.
 */
package com.galdavik.txflexapp.core.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import app.font.FontLoader;

public class CustomEditText extends EditText {
    public InputFilter inputFilter = (src, start, end, dst, dstart, dend) -> filterSymbols(src, start, end, dst, dstart, dend);


    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        installInputFilter(context);
    }

    // Rejects input that contains symbols or surrogate characters (e.g. emoji)
    public static CharSequence filterSymbols(final CharSequence src, int start, final int end, final Spanned dst, final int dstart, final int dend) {

        for (int index = start; index < end; index++) {

            int charType = Character.getType(src.charAt(index));

            if (charType == Character.OTHER_SYMBOL || charType == Character.SURROGATE) {
                // An empty string drops the whole inserted range, not just the bad character, so
                // pasting a word with one emoji inserts nothing.
                return "";
            }

        }
        return null;
    }


    public final void installInputFilter(Context context) {

        setTypeface(FontLoader.loadTahoma(context));

        InputFilter[] currentFilters = getFilters();
        // A copy one longer keeps existing filters, such as a length limit from layout attributes,
        // and puts inputFilter last.
        InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
        System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
        newFilters[currentFilters.length] = inputFilter;
        setFilters(newFilters);

    }

}
