/*
 * Central creation point used by the Dagger factories in this package. Each create method returns
 * a new instance of the default implementation for one interface: the activity, feedback,
 * registration and trailer senders, the feedback repository and the action processor. No instance
 * is cached, so every call yields a separate object.
 */
package app.dispatch;

import app.action.ActionProcessor;
import app.action.ActionProcessorImpl;
import app.comm.adapter.ConnectionListener;
import app.comm.adapter.MessageSender;
import app.comm.adapter.PlanningFeedbackSender;
import app.comm.adapter.RegistrationCommunicator;
import app.controller.MessageSink;
import app.controller.RouteProvider;
import feedback.FeedbackRepository;
import app.feedback.FeedbackRepositoryImpl;
import feedback.SyncListener;
import app.instructionset.InstructionSetService;
import app.questionpath.control.ActivityHistoryListener;

public class SenderFactory
{
    public MessageSender createActivitySender()
    {
        return new ActivitySender();
    }

    /**
     * The given MessageSender is passed on unchanged to the new repository, together with the
     * tracker, settings and synchronizer.
     */
    public FeedbackRepository createHandler(ActivityHistoryListener tracker, InstructionSetService settings, SyncListener synchronizer, MessageSender sender)
    {
        return new FeedbackRepositoryImpl(tracker, settings, synchronizer, sender);
    }

    public PlanningFeedbackSender createFeedbackSender()
    {
        return new FeedbackSender();
    }

    public RegistrationCommunicator createRegistrationSender()
    {
        return new RegistrationSender();
    }

    public ConnectionListener createTrailerSender()
    {
        return new TrailerSender();
    }

    public ActionProcessor createActionProcessor(FeedbackRepository repository, RouteProvider provider, InstructionSetService settings, MessageSink sink)
    {
        return new ActionProcessorImpl(repository, provider, settings, sink);
    }
}
