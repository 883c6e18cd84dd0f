/*
 * An RxJava Observable that emits Unit for each click on one View. On subscribe it checks that it
 * is on the main thread, then creates a ClickListener tied to the observer. It gives that listener
 * to the observer as its Disposable and sets it as the view's click listener. Disposing the
 * listener removes it from the view.
 */
package view.clicks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.Observer;

import kotlin.Unit;

import io.reactivex.android.MainThreadDisposable;

public final class ViewClickObservable extends Observable {
	public final View view;

	public ViewClickObservable(View view) {
		super();
		Intrinsics.checkNotNullParameter(view, "view");
		this.view = view;
	}

	@Override
	protected void subscribeActual(Observer observer) {
		Intrinsics.checkNotNullParameter(observer, "observer");
		// If the check returns false, no listener is installed and the method returns.
		if (!com.jakewharton.rxbinding3.internal.Preconditions.checkMainThread(observer)) {
			return;
		}
		ViewClickObservable.ClickListener listener = new ViewClickObservable.ClickListener(this.view, observer);
		// onSubscribe runs before setOnClickListener, so the observer holds the Disposable before
		// any click can reach it.
		observer.onSubscribe(listener);
		// This replaces any click listener already on the view, so a later subscription takes over
		// from an earlier one.
		this.view.setOnClickListener(listener);
	}

	public static final class ClickListener extends MainThreadDisposable implements android.view.View.OnClickListener {
		public final Observer observer;
		public final View view;

		public ClickListener(View view, Observer observer) {
			super();
			Intrinsics.checkNotNullParameter(view, "view");
			Intrinsics.checkNotNullParameter(observer, "observer");
			this.view = view;
			this.observer = observer;
		}

		@Override
		protected void onDispose() {
			// MainThreadDisposable runs onDispose on the main thread, so the view is only touched
			// there.
			this.view.setOnClickListener(null);
		}

		@Override
		public void onClick(View v) {
			Intrinsics.checkNotNullParameter(v, "v");
			// Clicks are forwarded only while isDisposed() returns false.
			if (!isDisposed()) {
				this.observer.onNext(Unit.INSTANCE);
			}
		}
	}
}
