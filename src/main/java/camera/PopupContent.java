package camera;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public final class PopupContent {

	public final Activity activity;
	public final Result source;
	public final ParsedResult content;
	
	/**
	 * Creates a new popup content object for the given result and activity.
	 * @param activity the activity holding the popup 
	 * @param source the result to use as data source
	 */
	public PopupContent(final Activity activity, final Result source) {
		// The content is parsed once here, and getText reads this cached value on every call.
		this.content = buildContent(source);
		this.activity = activity;
		this.source = source;
	}

	/**
	 * Unified factory method for building the dialog content to use.
	 * @param source the result to use as data source
	 * @return the content parsed from the result
	 */
	public static ParsedResult buildContent(final Result source) {	
		return ResultParser.parseResult(source);
	}

	/**
	 * Returns the text of the popup dialog.
	 */
	public CharSequence getText() {
		// Carriage returns are removed, so "a\r\nb" becomes "a\nb".
		return content.getDisplayResult().replace("\r", "");
	}

}
