/*
 * Static provider that builds an ActionProcessor through the given SenderFactory from the feedback
 * repository, route provider, instruction set service and message sink. It passes the result
 * through Dagger's Preconditions.checkNotNull, so a null processor throws instead of being
 * returned.
 */
package app.dispatch;

import app.action.ActionProcessor;
import app.controller.MessageSink;
import app.controller.RouteProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import feedback.FeedbackRepository;
import app.instructionset.InstructionSetService;

/**
 * In support of {@link SenderFactory#createActionProcessor(FeedbackRepository, RouteProvider, InstructionSetService, MessageSink)}
 */
public abstract class ActionProcessorFactory implements Factory
{
    public static ActionProcessor provide(final SenderFactory factory, final FeedbackRepository handler, final RouteProvider tracker, final InstructionSetService settings, final MessageSink stream)
    {
        return Preconditions.checkNotNull(factory.createActionProcessor(handler, tracker, settings, stream));
    }
}
