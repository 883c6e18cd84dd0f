package camera;

import android.app.Activity;

import p5.h_2;
import t5.q_2;
import t5.u_2;

public final class PopupContent {

	public final Activity activity;
	public final h_2 source;
	public final q_2 content;
	
	/**
	 * Creates a new popup content object for the given result and activity.
	 * @param activity the activity holding the popup 
	 * @param source the result to use as data source
	 */
	public PopupContent(final Activity activity, final h_2 source) {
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
	public static q_2 buildContent(final h_2 source) {	
		return u_2.l(source);
	}

	/**
	 * Returns the text of the popup dialog.
	 */
	public CharSequence getText() {
		// Carriage returns are removed, so "a\r\nb" becomes "a\nb".
		return content.a().replace("\r", "");
	}

}
