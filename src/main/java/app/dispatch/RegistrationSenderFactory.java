/*
 * Dagger factory that holds a SenderFactory and obtains a RegistrationCommunicator from it on
 * every get call. The static provide rejects a null result with checkNotNull.
 */
package app.dispatch;

import app.comm.adapter.RegistrationCommunicator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * In support of {@link SenderFactory#createRegistrationSender()}
 */
public final class RegistrationSenderFactory implements Factory
{
    private final SenderFactory factory;

    public RegistrationSenderFactory(final SenderFactory factory)
    {
        this.factory = factory;
    }

    public static RegistrationSenderFactory create(final SenderFactory factory)
    {
        return new RegistrationSenderFactory(factory);
    }

    public static RegistrationCommunicator provide(final SenderFactory factory)
    {
        return Preconditions.checkNotNull(factory.createRegistrationSender());
    }

    /**
     * Each call yields a new RegistrationSender, because createRegistrationSender constructs one
     * every time.
     */
    @Override
    public RegistrationCommunicator get()
    {
        return provide(factory);
    }
}
