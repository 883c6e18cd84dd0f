package view.clicks;

import android.view.View;

import ba.l_2;

import i9.o_2;

public abstract class ViewClickSupport {
	public static final o_2 clicks(View $this$clicks) {
		l_2.g($this$clicks, "$this$clicks");
		// A new observable per call; all of them share the view's single click listener.
		return new ViewClickObservable($this$clicks);
	}
}
