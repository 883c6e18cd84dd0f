package app.support;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

/**
 * This class holds a weak reference to the given object.
 */
public abstract class ReferenceHolder implements Releasable
{
    public interface Callback
    {
        void accept(Object o);
    }

    public CompositeDisposable subscription;

    public WeakReference reference;

    @Override
    public final void setValue(Object value)
    {
        // A null value is ignored, so the previous reference and bag stay as they were and onSet
        // is not called.
        if (value == null)
        {
            return;
        }

        // store weak reference
        this.reference = new WeakReference(value);

        // create a new bag if it was already disposed
        if (subscription == null || subscription.isDisposed())
        {
            // cancelPending leaves a disposed bag behind, so a fresh one is made here before onSet
            // can add subscriptions to it.
            subscription = new CompositeDisposable();
        }

        // call onSet
        onSet(value);
    }

    /**
     * Cancels the pending activities and releases the held object.
     */
    @Override
    public final void release()
    {
        if(isSet())
        {
            // Pending work is canceled before onRelease, so nothing queued runs against the object
            // being released.
            cancelPending();

            // release resources
            this.onRelease(this.reference.get());

            this.reference = null;

            // subscription is not removed, just the pending items are canceled
        }
    }

    /**
     * Cancel all pending activities by disposing the subscription bag.
     */
    public final void cancelPending()
    {
        // if there is nothing to be canceled just exit
        if (subscription == null || subscription.isDisposed())
        {
            return;
        }

        subscription.dispose();
    }

    /**
     * Returns the object held by this reference.
     */
    public Object get()
    {
        return reference != null ? reference.get() : null;
    }

    public boolean isSet()
    {
        // A reference whose object has been collected counts as unset, so release then skips
        // onRelease and leaves the reference field as it is.
        return reference != null && reference.get() != null;
    }

    /**
     * Called after the object is set. This can be used to attach observers to the new value.
     * @param value This is the value currently held.
     */
    public void onSet(Object value) { }

    /**
     * Called before the item is disposed.
     * @param value This is the value currently held.
     */
    public void onRelease(Object value) { }

    /**
     * Passes the value contained in this holder to the given callback.
     *
     * The value passes through the implicit null check
     * before it is passed to the callback.
     *
     * @param callback This callback is only called
     *                 if the held value is not null.
     * @return Returns true if the value was not null, false otherwise.
     */
    public boolean deliverTo(final Callback callback)
    {
        final Object value = get();

        if (value != null)
        {
            callback.accept(value);

            return true;
        }

        return false;
    }
}
