/*
 * Dagger factory that holds a SenderFactory and obtains a ConnectionListener from it on every get
 * call. The static provide rejects a null result with checkNotNull.
 */
package app.dispatch;

import app.comm.adapter.ConnectionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * In support of {@link SenderFactory#createTrailerSender()}
 */
public final class TrailerSenderFactory implements Factory
{
    private final SenderFactory factory;

    public TrailerSenderFactory(final SenderFactory factory)
    {
        this.factory = factory;
    }

    public static TrailerSenderFactory create(final SenderFactory factory)
    {
        return new TrailerSenderFactory(factory);
    }

    public static ConnectionListener provide(final SenderFactory factory)
    {
        return Preconditions.checkNotNull(factory.createTrailerSender());
    }

    /**
     * Each call creates a new TrailerSender, because createTrailerSender constructs one every
     * time.
     */
    @Override
    public ConnectionListener get()
    {
        return provide(factory);
    }
}
