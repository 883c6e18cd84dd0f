/*
 * Dagger factory that builds a FeedbackRepository from a SenderFactory and four dependency
 * providers. Each get call pulls a value from every provider, casts it to the type createHandler
 * expects and passes it to provide. provide delegates to the factory and rejects a null result
 * with checkNotNull.
 */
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
     * These supply, in this order, the tracker, settings, synchronizer and sender for
     * createHandler.
     */
    private final Provider trackerProvider;
    private final Provider settingsProvider;
    private final Provider synchronizerProvider;
    private final Provider senderProvider;

    public HandlerProvider(final SenderFactory factory, final Provider trackerProvider, final Provider settingsProvider, final Provider synchronizerProvider, final Provider senderProvider)
    {
        this.factory = factory;
        this.trackerProvider = trackerProvider;
        this.settingsProvider = settingsProvider;
        this.synchronizerProvider = synchronizerProvider;
        this.senderProvider = senderProvider;
    }

    /**
     * Equivalent to the constructor. No provider is resolved until get is called.
     */
    public static HandlerProvider create(final SenderFactory factory, final Provider trackerProvider, final Provider settingsProvider, final Provider synchronizerProvider, final Provider senderProvider)
    {
        return new HandlerProvider(factory, trackerProvider, settingsProvider, synchronizerProvider, senderProvider);
    }

    /**
     * Static form that takes already resolved dependencies. SenderFactory.createHandler wraps them
     * in a new FeedbackRepositoryImpl.
     */
    public static FeedbackRepository provide(final SenderFactory factory, final ActivityHistoryListener tracker, final InstructionSetService settings, final SyncListener synchronizer, final MessageSender sender)
    {
        return Preconditions.checkNotNull(factory.createHandler(tracker, settings, synchronizer, sender));
    }

    @Override
    public FeedbackRepository get()
    {
        // The providers are raw types, so the casts are not checked at compile time. A provider
        // that returns a different type fails here with a ClassCastException when get runs.
        return provide(factory, (ActivityHistoryListener) trackerProvider.get(), (InstructionSetService) settingsProvider.get(), (SyncListener) synchronizerProvider.get(), (MessageSender) senderProvider.get());
    }
}
