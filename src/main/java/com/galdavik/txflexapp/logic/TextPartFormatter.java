/*
 * Builds styled Android Spannable text from lists of text parts. Each createSpannable variant
 * sorts the list in place and joins the part texts into one string, recording each part's length
 * and adding a line separator after a part when asked. It then walks the recorded lengths again to
 * lay a font-style span over exactly each part's characters, stepping over the separators. The
 * TextPart variant resolves texts through getText, from a buffer or a fixed text id, and can add a
 * prefix; the FormattedTextPart variant uses the text each part already holds.
 */
package com.galdavik.txflexapp.logic;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.galdavik.txflexapp.constants.GlobalConstants;
import com.galdavik.txflexapp.domainModel.instructionSet.TextPart;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.FontStyleType;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.interfaces.TextProvider;
import com.galdavik.txflexapp.questionpath.model.entryData.FormattedTextPart;

import java.util.Collections;
import java.util.List;

public final class TextPartFormatter {

    /**
     * Resolves the text of a part: from its text buffer, or by its fixed text id when one is set.
     * @param p the text part
     * @param bufProvider provider of the buffer and of the fixed texts
     * @return the resolved text, or null
     */
    public static <T extends BufferProvider & TextProvider> String getText(TextPart p, T bufProvider) {
        String text = null;
        
        if(p.getTextBuffer() != null) {
            text = bufProvider.getBuffer().getString(p.getTextBuffer());
        }
        
        // Checked after the buffer, so a positive fixed text id wins: a part with both a buffer
        // and id 5 gets getTextById(5), and a part with neither gets null.
        if(p.getFixedTextId() > 0) {
            text = bufProvider.getTextById(p.getFixedTextId());
        }
        
        return text;
    }

    /**
     * Applies one span over [start, end); SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at
     * either edge out of the span.
     */
    private static void setFontStyleType(Spannable spannable, FontStyleType fontStyle, int start, int end) {
        switch (fontStyle) {
            case BOLD: {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            case UNDERLINE: {
                spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            case BOLD_AND_UNDERLINE: {
                // Two separate spans are stacked on the same range to get both effects.
                spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            }
            // Every other style value gets an explicit NORMAL style span, so each part's range
            // always carries a span.
            default: { // normal
                spannable.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }
    }

    /**
     * Creates a Spannable from the given list of TextPart objects
     * prefixText only will be used if textPartList != null && size() >0
     *
     * @param prefixText: only displayed if there are entries in the textPartList
     * @param textPartList the list of TextParts
     * @return a Spannable
     */
    public static <T extends TextProvider & BufferProvider> Spannable createSpannable(String prefixText, List<TextPart> textPartList, T bufProvider) {
        // The separator is added only when parts follow, so a prefix with a null or empty list
        // stands alone; the lengthened prefix also fixes where the first span starts.
        if(prefixText != null && textPartList != null && !textPartList.isEmpty()) {
            prefixText += " - ";
        }
        
        StringBuilder sb = new StringBuilder(prefixText != null ? prefixText : "");
        
        int[] indexLens = null;
        if(textPartList != null) {
            indexLens = new int[textPartList.size()];
            // Sorts the caller's list in place by the parts' natural ordering; indexLens and the
            // span loop below both follow this sorted order.
            Collections.sort(textPartList);
        }

        if(textPartList != null) {
            for (int i = 0; i < textPartList.size(); i++) {
                TextPart part = textPartList.get(i);

                String text = getText(part, bufProvider);
                if(text != null) {
                    sb.append(text);
                    indexLens[i] = text.length();
                } else {
                    // A null text records length zero, so the spans of later parts stay aligned.
                    indexLens[i] = 0;
                }

                if (part.isNewLineAfter()) {
                    sb.append(GlobalConstants.lineSeparator());
                }
            }
        }

        String strFormatted = sb.toString();
        // Null only when there is no prefix and every part resolves to null or empty text with no
        // line breaks.
        if (strFormatted.isEmpty()) {
            return null;
        }

        SpannableString info = new SpannableString(strFormatted);

        if(indexLens != null) {
            int index = 0;
            if(prefixText != null) {
                index = prefixText.length();
            }
            for (int i = 0; i < indexLens.length; i++) {
                // Example: prefix "A" became "A - ", so the first part starts at 4; a part "xy"
                // gets the span [4, 6), and with newLineAfter the next part starts at 6 plus the
                // separator length.
                int endIndex = index + indexLens[i];
                TextPart part = textPartList.get(i);
                setFontStyleType(info, part.getFontStyle(), index, endIndex);

                if (part.isNewLineAfter()) {
                    endIndex = endIndex + GlobalConstants.lineSeparator().length();
                }
                index = endIndex;
            }
        }

        return info;
    }

    /**
     * Takes a non-null list with no prefix; the list is sorted in place, and an empty list yields
     * an empty Spannable rather than null.
     */
    public static Spannable createSpannable(List<FormattedTextPart> textPartList) {
        Collections.sort(textPartList);

        StringBuilder builder = new StringBuilder();
        int[] indexLens = new int[textPartList.size()];
        for (int i = 0; i < textPartList.size(); i++) {
            FormattedTextPart part = textPartList.get(i);
            String text = part.getText();
            if (text != null) {
                builder.append(text);
                indexLens[i] = text.length();
            } else {
                indexLens[i] = 0;
            }

            if (part.isNewLineAfter()) {
                builder.append(GlobalConstants.lineSeparator());
            }
        }

        String strFormatted = builder.toString();
        // Only a result of exactly "." becomes null; an empty string still produces a Spannable.
        if (strFormatted.equals(".")) {
            return null;
        }

        SpannableString info = new SpannableString(strFormatted);
        int index = 0;
        for (int i = 0; i < indexLens.length; i++) {
            int endIndex = index + indexLens[i];
            FormattedTextPart part = textPartList.get(i);
            setFontStyleType(info, part.getFontStyle(), index, endIndex);

            if (part.isNewLineAfter()) {
                endIndex = endIndex + GlobalConstants.lineSeparator().length();
            }
            index = endIndex;
        }
        return info;
    }
}
