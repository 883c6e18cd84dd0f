/*
 * Wraps a View in a new ViewClickObservable, so each call returns a separate observable.
 */
package view.clicks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public abstract class ViewClickSupport {
	public static final Observable clicks(View $this$clicks) {
		Intrinsics.checkNotNullParameter($this$clicks, "$this$clicks");
		return new ViewClickObservable($this$clicks);
	}
}
