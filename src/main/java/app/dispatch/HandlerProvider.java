package app.dispatch;

import app.comm.adapter.MessageSender;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import app.instructionset.InstructionSetService;
import app.questionpath.control.ActivityHistoryListener;

/**
 * In support of {@link SenderFactory#createHandler(ActivityHistoryListener, InstructionSetService, SyncListener, MessageSender)}
 */
public final class HandlerProvider implements Factory
{
    private final SenderFactory factory;
    /**
     * arg1 to arg4 supply, in this order, the tracker, settings, synchronizer and sender for
     * createHandler.
     */
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;

    public HandlerProvider(final SenderFactory factory, final Provider arg1, final Provider arg2, final Provider arg3, final Provider arg4)
    {
        this.factory = factory;
        arg1Provider = arg1;
        arg2Provider = arg2;
        arg3Provider = arg3;
        arg4Provider = arg4;
    }

    /**
     * Parameter numbering is shifted: arg1 is the factory, and arg2 to arg5 become arg1Provider to
     * arg4Provider.
     */
    public static HandlerProvider create(final SenderFactory arg1, final Provider arg2, final Provider arg3, final Provider arg4, final Provider arg5)
    {
        return new HandlerProvider(arg1, arg2, arg3, arg4, arg5);
    }

    public static FeedbackRepository provide(final SenderFactory factory, final ActivityHistoryListener tracker, final InstructionSetService settings, final SyncListener synchronizer, final MessageSender sender)
    {
        return Preconditions.checkNotNull(factory.createHandler(tracker, settings, synchronizer, sender));
    }

    @Override
    public FeedbackRepository get()
    {
        // All four providers are queried on every get(). Each cast must match the provider order
        // above, or this call throws ClassCastException.
        return provide(factory, (ActivityHistoryListener) arg1Provider.get(), (InstructionSetService) arg2Provider.get(), (SyncListener) arg3Provider.get(), (MessageSender) arg4Provider.get());
    }
}
