/*
 * Relays activity results to any code that subscribes, through one shared instance created when
 * the class loads. Callers pass a request code, result code and Intent to send, and each observer
 * taken from toObservable receives only the values sent after it subscribed, since a
 * PublishSubject replays nothing.
 */
package com.galdavik.txflexapp.utility;

import android.content.Intent;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class PopupOnActivityResultBus {

    private static PopupOnActivityResultBus popupOnActivityResultBus = new PopupOnActivityResultBus();
    private PublishSubject<ActivityResultData> bus = PublishSubject.create();

    private PopupOnActivityResultBus() {
        // private constructor
    }

    @NonNull
    public static PopupOnActivityResultBus getInstance() {
        return popupOnActivityResultBus;
    }

    public void send(ActivityResultData resultData) {
        // onNext runs on the caller's thread, so observers run there too unless they switch
        // schedulers.
        bus.onNext(resultData);
    }

    public Observable<ActivityResultData> toObservable() {
        return bus;
    }

    // class to send multiple data to observer
    public static class ActivityResultData {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResultData(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
