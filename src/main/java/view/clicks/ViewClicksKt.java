package view.clicks;

import android.view.View;

import i9.o_2;

public abstract class ViewClicksKt {
	/**
	 * Each call returns a new click observable bound to the given view.
	 */
	public static final o_2 clicks(View $this$clicks) {
		return ViewClickSupport.clicks($this$clicks);
	}
}
