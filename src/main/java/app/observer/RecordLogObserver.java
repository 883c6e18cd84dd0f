package app.observer;

import android.util.Log;
import android.util.Pair;

import i9.s_2;

import m9.c_2;

public class RecordLogObserver implements s_2 {
    public c_2 subscription;

    @Override
    public void onSubscribe(c_2 d) {
        this.subscription = d;
    }

    @Override
    public void a(Object o) {
        // Each item must be a Pair, or the cast throws ClassCastException.
        logNext((Pair) o);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RecordObserver", "onError: ", e);
    }

    @Override
    public void onComplete() {
        if (!subscription.g()) {
            subscription.j();
        }
    }

    public void logNext(Pair next) {
        if (next != null) {
            // The %d needs an integer in second, or String.format throws.
            Log.d("RecordObserver", String.format("onNext() %s size = %d", next.first, next.second));
        }
    }
}
