/*
 * Dagger factory that keeps a SenderFactory and asks it for an activity MessageSender on every get
 * call. The static provide applies checkNotNull, so a null sender throws rather than being
 * injected.
 */
package app.dispatch;

import app.comm.adapter.MessageSender;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * In support of {@link SenderFactory#createActivitySender()}
 */
public final class ActivitySenderProvider implements Factory
{
    private final SenderFactory factory;

    public ActivitySenderProvider(final SenderFactory factory)
    {
        this.factory = factory;
    }

    public static ActivitySenderProvider create(final SenderFactory factory)
    {
        return new ActivitySenderProvider(factory);
    }

    public static MessageSender provide(final SenderFactory factory)
    {
        return Preconditions.checkNotNull(factory.createActivitySender());
    }

    /**
     * Yields a new ActivitySender on each call, because createActivitySender constructs one every
     * time.
     */
    @Override
    public MessageSender get()
    {
        return provide(factory);
    }
}
