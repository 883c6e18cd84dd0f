/*
 * Collects the Rx subscriptions registered through addSubscription in one CompositeDisposable so
 * that a list adapter can dispose of them all together.
 */
package app.planning.list;

import android.widget.BaseExpandableListAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseController extends BaseExpandableListAdapter {

    public CompositeDisposable subscriptions;

    public BaseController() {
        subscriptions = new CompositeDisposable();
    }

    public void addSubscription(Disposable subscription){
        subscriptions.add(subscription);
    }

    /**
     * Disposes the composite once and then sets the field to null, so repeat calls do nothing and
     * addSubscription must not be called afterwards.
     */
    public void clearSubscriptions() {
        if(subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
            subscriptions = null;
        }
    }
}
