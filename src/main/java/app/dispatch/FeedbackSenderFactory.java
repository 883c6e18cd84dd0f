/*
 * Dagger factory that holds a SenderFactory and obtains a PlanningFeedbackSender from it on every
 * get call. The static provide rejects a null result with checkNotNull.
 */
package app.dispatch;

import app.comm.adapter.PlanningFeedbackSender;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * In support of {@link SenderFactory#createFeedbackSender()}
 */
public final class FeedbackSenderFactory implements Factory
{
    private final SenderFactory factory;

    public FeedbackSenderFactory(final SenderFactory factory)
    {
        this.factory = factory;
    }

    public static FeedbackSenderFactory create(final SenderFactory factory)
    {
        return new FeedbackSenderFactory(factory);
    }

    public static PlanningFeedbackSender provide(final SenderFactory factory)
    {
        return Preconditions.checkNotNull(factory.createFeedbackSender());
    }

    /**
     * Each call creates a new FeedbackSender, because createFeedbackSender constructs one every
     * time.
     */
    @Override
    public PlanningFeedbackSender get()
    {
        return provide(factory);
    }
}
