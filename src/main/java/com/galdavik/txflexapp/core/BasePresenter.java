package com.galdavik.txflexapp.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter base: keeps the attached view. Work for the view that arrives while no view is
 * attached waits and runs, in order, as soon as a view attaches.
 *
 * @param <V> the view type the presenter talks to
 */
public abstract class BasePresenter<V> implements IBasePresenter<V> {

    /** Something to do with the attached view. */
    public interface ViewAction<V> {
        void run(V view);
    }

    private V view;
    private final List<ViewAction<V>> pendingActions = new ArrayList<>();

    @Override
    public void attachView(V view) {
        this.view = view;
        List<ViewAction<V>> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (ViewAction<V> action : actions) {
            action.run(view);
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    /** Runs the action on the view now if one is attached, otherwise when the next one attaches. */
    protected void whenAttached(ViewAction<V> action) {
        if (view != null) {
            action.run(view);
        } else {
            pendingActions.add(action);
        }
    }
}
