/*
 * Builds styled Android text by concatenating segments and applying a bold, underline or normal
 * span to each segment's character range. Both builders first sort the list in place. They then
 * append each segment's text, plus a line separator when its flag is set, and record the text
 * length. A second pass in the same order advances an offset by that length and separator, so each
 * span covers only its own text.
 */
package app.text2;

import app.provider.EntryView;
import app.provider.ViewProvider;

import com.galdavik.txflexapp.constants.GlobalConstants;

import app.message2.FormattedTextRun;
import app.model.SortableEntry;
import app.protocol.FontStyle;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.Collections;
import java.util.List;

public abstract class SpanTextFormatter {

    public static Spannable buildSpannable(String prefix, List<SortableEntry> segments, EntryView view) {
        // Example: prefix "Stop" with segments gives "Stop - "; a null prefix leaves header null,
        // so the builder starts empty and span offsets start at 0.
        String header = (prefix == null || segments == null || segments.isEmpty()) ? prefix : (prefix + " - ");
        StringBuilder builder = new StringBuilder(header != null ? header : "");

        int[] lengths = null;
        if (segments != null) {
            lengths = new int[segments.size()];
            // Sorting changes the caller's list, and the span loop below relies on this same
            // sorted order.
            Collections.sort(segments);
            appendFormattedTexts(segments, view, builder, lengths);
        }

        String fullText = builder.toString();
        // An empty result yields null rather than an empty spannable.
        if (fullText.isEmpty()) return null;

        SpannableString spannable = new SpannableString(fullText);
        if (lengths != null) {
            int offset = (header != null) ? header.length() : 0;
            for (int i = 0; i < lengths.length; i++) {
                int end = offset + lengths[i];
                SortableEntry segment = segments.get(i);
                applySpanStyle(spannable, segment.getStatus(), offset, end);
                // Must add the separator length exactly as appendFormattedTexts appended it, or
                // every later span shifts. Example: header length 7 and segment "A" with a
                // separator of length 1 give span 7 to 8 and the next offset 9.
                offset = end + (segment.isEnabled() ? GlobalConstants.lineSeparator().length() : 0);
            }
        }

        return spannable;
    }

    /**
     * Segments must be non-null; a null text counts as zero length, and a text that is exactly "."
     * returns null.
     */
    public static Spannable buildSpannableFromSegments(List<FormattedTextRun> segments) {
        Collections.sort(segments);
        StringBuilder textBuilder = new StringBuilder();
        int[] lengths = new int[segments.size()];

        for (int i = 0; i < segments.size(); i++) {
            FormattedTextRun segment = segments.get(i);
            String value = segment.getText();
            if (value != null) {
                textBuilder.append(value);
                lengths[i] = value.length();
            } else {
                lengths[i] = 0;
            }
            if (segment.isFlag()) {
                textBuilder.append(GlobalConstants.lineSeparator());
            }
        }

        String fullText = textBuilder.toString();
        if (fullText.equals(".")) return null;

        SpannableString spannable = new SpannableString(fullText);
        int offset = 0;

        for (int i = 0; i < segments.size(); i++) {
            int end = offset + lengths[i];
            FormattedTextRun segment = segments.get(i);
            applySpanStyle(spannable, segment.getStyle(), offset, end);
            offset = end + (segment.isFlag() ? GlobalConstants.lineSeparator().length() : 0);
        }

        return spannable;
    }

    /**
     * A positive sequence takes priority, returning the view's formatted time and ignoring the
     * buffer value. Otherwise it returns the buffer's string for the entry, or null when the entry
     * is null. The cast requires the view to also be an EntryView.
     */
    public static String resolveText(SortableEntry entry, ViewProvider view) {
        String resolved = null;
        if (entry.getEntry() != null) {
            resolved = view.getBuffer().getStringValue(entry.getEntry());
        }
        return entry.getSequence() > 0 ? ((EntryView) view).formatTime(entry.getSequence()) : resolved;
    }

    /**
     * lengths needs at least one slot per segment; each slot is filled with that segment's text
     * length, or 0.
     */
    public static void appendFormattedTexts(List<SortableEntry> segments, EntryView view, StringBuilder builder, int[] lengths) {
        for (int i = 0; i < segments.size(); i++) {
            SortableEntry entry = segments.get(i);
            String resolved = resolveText(entry, (ViewProvider) view);
            if (resolved != null) {
                builder.append(resolved);
                lengths[i] = resolved.length();
            } else {
                lengths[i] = 0;
            }
            if (entry.isEnabled()) {
                builder.append(GlobalConstants.lineSeparator());
            }
        }
    }

    /**
     * A null style throws NullPointerException in the switch. Exclusive-exclusive spans are not
     * extended by text inserted at either edge. Any unlisted style gets a NORMAL StyleSpan.
     */
    public static void applySpanStyle(Spannable spannable, FontStyle style, int start, int end) {
        switch (style) {
            case BOLD:
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case UNDERLINE:
                spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case BOLD_AND_UNDERLINE:
                spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                spannable.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
