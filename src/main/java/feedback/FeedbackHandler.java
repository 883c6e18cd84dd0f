/*
 * The contract a feedback controller implements: accept a numeric id, send activity feedback, and
 * send entry feedback for an EntryFeedback record with a callback. AbstractFeedbackController
 * implements only onIdReceived.
 */
package feedback;

import app.protocol.ActivityType;
import app.protocol.QuestionPathType;
import app.entry.codes.ClosureReason;
import app.comm.callback.Callback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;

import java.math.BigInteger;

public interface FeedbackHandler {
    void onIdReceived(BigInteger numberValue);

    void sendFeedback(int id, ActivityType activityType, long timestamp, ClosureReason reason, QuestionPathType pathType);

    void sendEntryFeedback(EntryFeedback record, Callback callback, long timestamp, boolean updates, boolean resend, boolean flag);
}
