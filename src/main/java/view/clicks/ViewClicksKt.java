/*
 * Forwards to ViewClickSupport.clicks, which gives a second entry point with the same result.
 */
package view.clicks;

import android.view.View;

import io.reactivex.Observable;

public abstract class ViewClicksKt {
	public static final Observable clicks(View $this$clicks) {
		return ViewClickSupport.clicks($this$clicks);
	}
}
