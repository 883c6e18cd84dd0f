package feedback;

import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.entry.codes.ClosureReason;
import app.comm.callback.Callback;
import P8.FeedbackRecord;

import java.math.BigInteger;

/**
 * AbstractFeedbackController implements onIdReceived by passing the id to
 * DefaultMessageDispatcher.
 */
public interface FeedbackHandler {
    void onIdReceived(BigInteger numberValue);

    void sendFeedback(int id, ActivityType activityType, long timestamp, ClosureReason reason, QuestionPathType pathType);

    void sendEntryFeedback(FeedbackRecord record, Callback callback, long timestamp, boolean updates, boolean resend, boolean flag);
}
