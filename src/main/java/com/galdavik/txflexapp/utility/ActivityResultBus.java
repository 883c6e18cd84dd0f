/*
 * Relays activity results to subscribers through one process-wide RxJava PublishSubject: callers
 * post an ActivityResultEvent and subscribers observe getEventBus().
 */
package com.galdavik.txflexapp.utility;

import android.content.Intent;

public class ActivityResultBus {

    public static ActivityResultBus instance = new ActivityResultBus();
    /**
     * A PublishSubject delivers only events posted after a subscription, so a subscriber must
     * subscribe before the result it waits for is posted.
     */
    public io.reactivex.subjects.PublishSubject eventBus = io.reactivex.subjects.PublishSubject.create();

    public static ActivityResultBus getInstance() {
        return (instance);
    }

    public void postResult(ActivityResultEvent event) {
        this.eventBus.onNext(event);
    }

    public io.reactivex.Observable getEventBus() {
        return (this.eventBus);
    }

    public static class ActivityResultEvent {

        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
