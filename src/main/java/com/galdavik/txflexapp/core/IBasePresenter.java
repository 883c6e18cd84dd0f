package com.galdavik.txflexapp.core;

/**
 * Common presenter contract: the screen attaches itself as the presenter's view while it is
 * started and detaches when it stops.
 *
 * @param <V> the view type the presenter talks to
 */
public interface IBasePresenter<V> {

    void attachView(V view);

    void detachView();
}
