/*
 * Base for expandable list adapters that collect RxJava subscriptions so cleanupResources can
 * dispose of them all at once. Cleanup sets the container to null, so addDisposable must not be
 * called afterwards.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.widget.BaseExpandableListAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class FlexExpandableListAdapter extends BaseExpandableListAdapter {

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void cleanupResources() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

}
