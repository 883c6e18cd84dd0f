/*
 * Text helpers for parsing numbers, building spans and joining or splitting strings. findWebUrls
 * and buildLinkedText work as a pair: the first returns the web-link spans found in a text, and
 * the second replaces each span with a localized "go to" label. That label is sized, colored and
 * carries the link's Uri, either as a clickable UriClickableSpan that opens a viewer or as a bare
 * Uri span. The other methods stand alone, and no state is kept.
 */
package com.galdavik.txflexapp.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.galdavik.txflexapp.R;

import org.nibor.autolink.LinkExtractor;
import org.nibor.autolink.LinkSpan;
import org.nibor.autolink.LinkType;

import androidx.core.content.ContextCompat;
import app.flex.FlexApplication;
import android.graphics.BlendModeColorFilter;

public abstract class TextUtility {

	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public static int parseIntOrDefault(String s, int nDefault) {
		// Null or empty input returns the default without attempting a parse. Non-numeric or
		// out-of-range text such as "12a" also returns the default.
		if (s != null && !s.isEmpty()) {
			try {
				return Integer.parseInt(s);
			} catch (NumberFormatException e) {
				// Consume the exception and return the default
			}
		}
		return nDefault;
	}

	public static int parseInt(String s) {
		return parseIntOrDefault(s, 0);
	}

	public static void appendTintedIcon(Context context, SpannableStringBuilder builder, int resId, int color) {
		// The appended space is a placeholder; the ImageSpan set below covers exactly that last
		// character, so the icon replaces the space in the rendered text.
		builder.append(" ");

		Drawable drawable = ContextCompat.getDrawable(context, resId);

		int nColumnWidth = (int) context.getResources().getDimension(R.dimen.exception_header_highlights_max_height);
		drawable.mutate(); // Required to make sure that every instance can be tinted individually

		// Both branches multiply the drawable's pixels by color. The BlendMode form is used on API
		// 29 and later, and the PorterDuff form on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.MODULATE));
		} else {
			drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
		// The icon is drawn as a square whose side is the dimension read above.
		drawable.setBounds(0, 0, nColumnWidth, nColumnWidth);

		final int length = builder.toString().length();
		builder.setSpan(new ImageSpan(drawable), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static List<LinkSpan> findWebUrls(final String text) {
		Set<LinkType> linkTypes = new HashSet<>();
		linkTypes.add(LinkType.URL);
		linkTypes.add(LinkType.WWW);
		// Autolink finds URL and WWW candidates. Each one is checked again below against Android's
		// Patterns.WEB_URL, and only candidates containing a match are kept, so the result may be
		// an empty list.
		Iterable<LinkSpan> links = LinkExtractor.builder().linkTypes(linkTypes).build().extractLinks(text);
		if (links != null) {
			List<LinkSpan> webUrlLinks = new ArrayList<>();
			for (LinkSpan link : links) {
				if (containsWebUrl(text.substring(link.getBeginIndex(), link.getEndIndex()))) {
					webUrlLinks.add(link);
				}
			}
			return webUrlLinks;
		}
		return null;
	}

	public static String capitalize(String s) {
		// s must be non-null and at least one character long, because substring(0, 1) throws
		// otherwise. For example, "hELLO" becomes "Hello".
		return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
	}

	public static boolean containsWebUrl(String v) {
		final Pattern pattern = Patterns.WEB_URL;

		// find() succeeds if any part of v matches, not only when the whole string is a URL.
		return pattern.matcher(v).find();
	}

	public static class UriClickableSpan extends ClickableSpan {
		public final Uri uri;

		public UriClickableSpan(Uri uri) {
			this.uri = uri;
		}

		@Override
		public void onClick(View view) {
			Context context = view.getContext();
			Intent intent = new Intent(Intent.ACTION_VIEW, this.uri);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// The intent is started only if some activity can handle it; otherwise a toast is
			// shown instead of throwing.
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getText(R.string.no_application_available), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static SpannableStringBuilder buildLinkedText(String truckRequestDetails, List<LinkSpan> webUrlLinks, int color, boolean isClickEvent) {
		SpannableStringBuilder linkBuilder = new SpannableStringBuilder();

		String goToText = FlexApplication.getAppContext().getResources().getString(R.string.exception_address_head_go_to);

		int currentIndex = 0;
		for (LinkSpan link : webUrlLinks) {
			String segmentBeforeUrl = truckRequestDetails.substring(currentIndex, link.getBeginIndex());

			String webUrlText = truckRequestDetails.substring(link.getBeginIndex(), link.getEndIndex());

			linkBuilder.append(segmentBeforeUrl)
					.append("\f")
					.append(goToText);

			if (isClickEvent) {
				linkBuilder.setSpan(new UriClickableSpan(Uri.parse(webUrlText)),
						linkBuilder.length() - goToText.length(), linkBuilder.length(), 0);
			} else {
				// In this mode the span object is the Uri itself, so the link target can be read
				// back from the text without a click handler.
				linkBuilder.setSpan(Uri.parse(webUrlText),
						linkBuilder.length() - goToText.length(), linkBuilder.length(), 0);
			}
			linkBuilder.setSpan(new RelativeSizeSpan(1.2f),
					linkBuilder.length() - goToText.length(), linkBuilder.length(), 0);
			linkBuilder.setSpan(new ForegroundColorSpan(color),
					linkBuilder.length() - goToText.length(), linkBuilder.length(), 0);

			linkBuilder.append("\f");
			currentIndex = link.getEndIndex();
		}
		// Copies any text after the last link; with no links, the whole input is copied unchanged.
		if (currentIndex < truckRequestDetails.length()) {
			linkBuilder.append(truckRequestDetails.substring(currentIndex));
		}
		return linkBuilder;
	}

	/**
	 * The arguments are a start index and a length. For example, ("ABCDEFG", 2, 3) gives "CDE"; a
	 * length past the end, such as 9, gives "CDEFG"; a start outside the string gives ""; and null
	 * gives null.
	 */
	public static String safeSubstring(final String truckRequestId, final int i, final int nReplyCorrelIdIndex) {
		if (truckRequestId == null) {
			return null;
		}

		String truckRequestNumber = "";
		if (i >= 0 && i < truckRequestId.length()) {
			if (nReplyCorrelIdIndex >= 0 && nReplyCorrelIdIndex <= truckRequestId.length() - i) {
				truckRequestNumber = truckRequestId.substring(i, nReplyCorrelIdIndex + i);
			} else {
				truckRequestNumber = truckRequestId.substring(i, truckRequestId.length());
			}
		}
		return truckRequestNumber;
	}

	public static String joinWithSeparator(Collection<?> ids, String sep) {
		// Null or empty input gives null rather than "".
		if (ids == null || ids.isEmpty()) {
			return null;
		}

		if (ids.size() == 1) {
			return String.valueOf(ids.iterator().next());
		}

		StringBuilder sb = new StringBuilder();
		int size = ids.size();
		int count = 0;
		// The separator goes between elements only, so [1, 2, 3] with "," gives "1,2,3".
		for (Object id : ids) {
			sb.append(id);
			if (count != size - 1) {
				sb.append(sep);
			}
			count++;
		}
		return sb.toString();
	}

	public static List<String> splitToList(String input, String regexp) {
		// regexp is a regular expression, so "." must be escaped. String.split drops trailing
		// empty parts, so "a,b,," gives [a, b]. Each part is copied into a new String.
		return Stream.of(input.split(regexp))
				.map(part -> new String(part))
				.collect(Collectors.toList());
	}
}
