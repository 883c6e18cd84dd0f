package com.galdavik.txflexapp.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.nibor.autolink.LinkExtractor;
import org.nibor.autolink.LinkSpan;
import org.nibor.autolink.LinkType;

public final class StringUtility {
    /**
     * Convert a String into a UTF-8 char-set byte Array
     *
     * @param stringValue The String that should get converted
     * @return Returns a byte array that contains the UTF-8 encoded String or an empty Array in case the String is null or empty or throws an UnsupportedEncodingException
     */
    public static byte[] toUtf8ByteArray(String stringValue) {
        try {
            if (stringValue == null || stringValue.isEmpty()) {
                return new byte[0];
            } else {
                return stringValue.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    /**
     * Get a sub string of a given string. Works like String.substring() just using a start position and a length
     *
     * @param stringValue  String from which the substring should get taken from
     * @param startPos     Start position of the substring inside the target string
     * @param charsToTrunc Length of the substring that should get taken
     * @return Returns the requested substring of the input string, null if the input string is null, an empty string
     * if the start position is out of range, or the rest of the string from the start position if the length is out of range
     */
    public static String getSubString(String stringValue, int startPos, int charsToTrunc) {
        if (stringValue == null) {
            return null;
        }
        if (startPos < 0 || startPos >= stringValue.length()) {
            return "";
        }
        // Example: ("abcdef", 2, 10) returns "cdef". A negative length also returns the rest from
        // startPos.
        if (charsToTrunc < 0 || charsToTrunc > (stringValue.length() - startPos)) {
            charsToTrunc = stringValue.length() - startPos;
        }
        return stringValue.substring(startPos, startPos + charsToTrunc);
    }

    /**
     * Change the first character to uppercase and the rest to lowercase
     *
     * @param text String that should get adjusted, must not be null or empty
     * @return Returns the adjusted version of the string
     */
    public static String firstLetterToUpper(String text) {
        // Case conversion uses the default locale.
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * @param input word to capitalize
     * @return Returns the adjusted version of the string or an empty string if the target string is null or empty
     */
    public static String capitalize(String input) {
        if (input == null || input.length() == 0) {
            return "";
        }
        // Unlike firstLetterToUpper, the rest is left as is. Input that already starts with an
        // upper-case letter is returned unchanged.
        char first = input.charAt(0);
        if (Character.isUpperCase(first)) {
            return input;
        } else {
            return Character.toUpperCase(first) + input.substring(1);
        }
    }

    /**
     * Replacement for String.join()
     *
     * @param collection The list of items that should get joined
     * @param interPart  Expression that should get placed between all the ListItems
     * @return Returns the combined String or null if the collection is null or empty
     */
    public static String join(Collection<?> collection, String interPart) {
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        if (collection.size() == 1) {
            return String.valueOf(collection.iterator().next());
        }
        StringBuilder joined = new StringBuilder();
        int idx = 0;
        int last = collection.size() - 1;
        for (Object element : collection) {
            joined.append(element);
            // No separator follows the last element. Null elements are appended as "null".
            if (idx != last) {
                joined.append(interPart);
            }
            idx++;
        }
        return joined.toString();
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            // Accepts only decimal with an optional sign. parseToInt handles hex and octal
            // notation.
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /**
     * appends given drawable to the given SpannableStringBuilder
     *
     * @param context          context, needed for resources & drawable
     * @param spannableBuilder SpannableStringBuilder where drawable is added
     * @param drawableId       id of the resource
     * @param colour           colour used to tint the drawable
     */
    public static void appendDrawable(Context context, SpannableStringBuilder spannableBuilder, int drawableId, int colour) {
        // Placeholder character that the ImageSpan below draws over.
        spannableBuilder.append(" ");
        final Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        int size = (int) context.getResources().getDimension(R.dimen.question_path_overview_body_size);
        // mutate gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource.
        drawable.mutate();
        // BlendModeColorFilter exists only from API 29. Older versions use the matching PorterDuff
        // multiply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(colour, BlendMode.MODULATE));
        } else {
            drawable.setColorFilter(colour, PorterDuff.Mode.MULTIPLY);
        }
        // ImageSpan draws using the drawable's bounds, so the icon becomes a square of the body
        // text dimension.
        drawable.setBounds(0, 0, size, size);
        int startIndexImage = spannableBuilder.toString().length();
        // startIndexImage - 1 is the index of the space appended above.
        spannableBuilder.setSpan(new ImageSpan(drawable), startIndexImage - 1, startIndexImage, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static int parseToInt(String text, int defaultValue) {
        try {
            // Integer.decode also accepts "0x1F", "#1F" and leading-zero octal, so "010" returns
            // 8. An empty string gives the default; a null text throws NullPointerException, which
            // is not caught.
            return Integer.decode(text);
        } catch (NumberFormatException ignore) {
            return defaultValue;
        }
    }

    /**
     * Tells, if two strings are equal or at least one of them is null.
     *
     * @param p1 Pattern 1
     * @param p2 Pattern 2
     * @return Returns true, if there is no contradiction
     */
    public static boolean isSameOrNull(String p1, String p2) {
        if (p1 == null || p2 == null) {
            return true;
        }
        return p1.equals(p2);
    }

    /**
     * Tells, if two strings are equals
     *
     * @param p1 Pattern 1
     * @param p2 Pattern 2
     * @return Returns true, if both strings are not null and equal
     */
    public static boolean isSameButNotNull(String p1, String p2) {
        if (p1 == null || p2 == null) {
            return false;
        }
        return p1.equals(p2);
    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static String byteArrayToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF keeps negative bytes in 0..255, so the table indices stay valid.
            // Example: {0x0A, (byte) 0xFF} gives "0AFF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static boolean isEmptyOrWhitespace(String input) {
        // trim strips only characters up to U+0020, so other Unicode spaces count as content.
        return input == null || input.trim().isEmpty();
    }

    public static List<LinkSpan> extractURL(String input) {
        Set<LinkType> linkTypes = new HashSet<>();
        // Here we can choose what we want to find
        // Only http(s) urls, not email addresses for example
        linkTypes.add(LinkType.URL);
        linkTypes.add(LinkType.WWW);
        // Only URL and WWW link types are requested, so e-mail addresses are not extracted.
        LinkExtractor linkExtractor = LinkExtractor.builder()
                .linkTypes(linkTypes)
                .build();
        Iterable<LinkSpan> links = linkExtractor.extractLinks(input);

        List<LinkSpan> linkSpanList = null;

        if (links != null) {
            linkSpanList = new ArrayList<>();
            for (LinkSpan span: links) {
                String url = input.substring(span.getBeginIndex(), span.getEndIndex());
                // Each candidate must also contain a Patterns.WEB_URL match. find() accepts a
                // match anywhere in the text.
                if (validateURL(url)) {
                    linkSpanList.add(span);
                }
            }
        }
        return linkSpanList;
    }

    private static boolean validateURL(String url) {
        Pattern pattern = Patterns.WEB_URL;
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    /**
     * linkSpanList must be non-null, sorted by position and non-overlapping, with indices into
     * input. Each link's text is replaced by the view label framed by form feeds, and the spans
     * cover only that label.
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String input, List<LinkSpan> linkSpanList, int color, boolean isTextCurved) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int lastItem = 0;
        String viewString = FlexApplication.getAppContext().getResources().getString(R.string.label_view);
        for (LinkSpan linkSpan : linkSpanList) {
            String textBeforeLink = input.substring(lastItem,linkSpan.getBeginIndex());
            String linkUrl = input.substring(linkSpan.getBeginIndex(), linkSpan.getEndIndex());
            builder.append(textBeforeLink)
                    .append("\f")
                    .append(viewString);
            if (isTextCurved) {
                builder.setSpan(new SpannableClick(Uri.parse(linkUrl)), builder.length() - viewString.length(), builder.length(), 0);
            } else {
                // Without curved text, the Uri is attached as a plain span object, so the label
                // has no click handling.
                builder.setSpan(Uri.parse(linkUrl), builder.length() - viewString.length(), builder.length(), 0);
            }
            builder.setSpan(new RelativeSizeSpan(1.2f), builder.length() - viewString.length(), builder.length(), 0);
            builder.setSpan(new ForegroundColorSpan(color), builder.length() - viewString.length(), builder.length(), 0);
            builder.append("\f");
            lastItem = linkSpan.getEndIndex();
        }
        if (lastItem < input.length()) {
            builder.append(input.substring(lastItem));
        }
        return builder;
    }

    private static class SpannableClick extends ClickableSpan {
        private final Uri uri;
        public SpannableClick(Uri uri){
            this.uri = uri;
        }
        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // Checking for a handling activity first avoids ActivityNotFoundException. When none
            // exists, a short toast is shown instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                CharSequence text = context.getText(R.string.msg_no_application_found_to_handle_this_action);
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        }
     }

    public static List<String> splitStrings(final String text, final String token) {
        // token is a regular expression, so "." or "|" must be escaped. Trailing empty strings are
        // dropped: ("a,b,,", ",") gives [a, b].
        final Stream<String> stream = Stream.of(text.split(token)).map(String::new);
        return stream.collect(Collectors.toList());
    }
}
