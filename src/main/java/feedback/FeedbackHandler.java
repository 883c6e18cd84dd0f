package feedback;

import K7.ActivityType;
import K7.QuestionPathType;
import N8.ClosureReason;
import N6.Callback;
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
