/*
 * Delivers EventBus posts on the Android main thread. A post made on the main thread goes straight
 * through. A post from any other thread is queued on a Handler bound to the main looper and
 * delivered later. The shared instance is created when InstanceHolder is first loaded.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

//Main thread event wrapper for event bus
public final class MainThreadEventBus extends EventBus {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MainThreadEventBus getInstance() {
        return InstanceHolder.instance;
    }

    public static abstract class InstanceHolder {
        public static final MainThreadEventBus instance = new MainThreadEventBus();
    }

    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(() -> postOnMainThread(event));
        }
    }

    public final void postOnMainThread(Object event) {
        super.post(event);
    }
}
