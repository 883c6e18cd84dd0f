/*
 * Logs each emitted Pair's first value and size at debug level and logs stream errors. When the
 * stream completes, it disposes the Disposable kept from onSubscribe.
 */
package app.observer;

import android.util.Log;
import android.util.Pair;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class RecordLogObserver implements Observer {
    public Disposable subscription;

    @Override
    public void onSubscribe(Disposable d) {
        this.subscription = d;
    }

    @Override
    public void onNext(Object o) {
        logNext((Pair) o);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RecordObserver", "onError: ", e);
    }

    @Override
    public void onComplete() {
        // Needs onSubscribe to have run first; otherwise subscription is null and this throws.
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public void logNext(Pair next) {
        if (next != null) {
            // The %d format requires next.second to be an integer type.
            Log.d("RecordObserver", String.format("onNext() %s size = %d", next.first, next.second));
        }
    }
}
