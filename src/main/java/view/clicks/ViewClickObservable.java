package view.clicks;

import android.view.View;

import ba.l_2;

import i9.o_2;
import i9.s_2;

import N9.u_2;

import j9.a_2;

/**
 * A view holds one click listener, so a later subscription on the same view replaces an earlier
 * one.
 */
public final class ViewClickObservable extends o_2 {
	public final View view;

	public ViewClickObservable(View view) {
		super();
		l_2.g(view, "view");
		this.view = view;
	}

	@Override
	public void A(s_2 observer) {
		l_2.g(observer, "observer");
		// When this check fails, no listener is installed and the observer gets no onSubscribe.
		if (!P5.a_2.a(observer)) {
			return;
		}
		ViewClickObservable.ClickListener listener = new ViewClickObservable.ClickListener(this.view, observer);
		// The observer receives the listener before the view does, so it already holds it when
		// clicks start.
		observer.onSubscribe(listener);
		this.view.setOnClickListener(listener);
	}

	public static final class ClickListener extends a_2 implements android.view.View.OnClickListener {
		public final s_2 observer;
		public final View view;

		public ClickListener(View view, s_2 observer) {
			super();
			l_2.g(view, "view");
			l_2.g(observer, "observer");
			this.view = view;
			this.observer = observer;
		}

		@Override
		public void a() {
			// Clears whatever click listener the view holds at this point, not only this one.
			this.view.setOnClickListener(null);
		}

		@Override
		public void onClick(View v) {
			l_2.g(v, "v");
			// Clicks are forwarded only while g() returns false.
			if (!g()) {
				this.observer.a(u_2.a);
			}
		}
	}
}
