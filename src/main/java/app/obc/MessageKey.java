package app.obc;

import android.util.Pair;

import com.galdavik.txflexapp.jsonMessages.BaseMessage;
import com.galdavik.txflexapp.jsonMessages.IRectifyableMessage;
import com.galdavik.txflexapp.utility.TimeUtility;

/**
 * A feedback message that could not be sent (see IRectifyableMessage): when it was first lost,
 * when it was last lost (seconds since 2000) and how many times it was lost again.
 */
public final class MessageKey {
    public final long createdAt;
    public long lastUpdated;
    private int counter;

    private MessageKey() {
        createdAt = TimeUtility.getSecondsSince2000Synced();
        lastUpdated = createdAt;
    }

    /**
     * The key of a rectifyable message is its type, action id and selection time, with a new
     * MessageKey; any other message (or null) gives a pair of nulls.
     */
    public static Pair<String, MessageKey> fromMessage(BaseMessage message) {
        if (!(message instanceof IRectifyableMessage)) {
            return new Pair<>(null, null);
        }
        IRectifyableMessage feedback = (IRectifyableMessage) message;
        return new Pair<>(message.getClass().getSimpleName() + ":" + feedback.getActionId() + ":" + feedback.getSelectionTime(),
                new MessageKey());
    }

    public int getCounter() {
        return counter;
    }

    public void incrementCounter() {
        counter++;
        lastUpdated = TimeUtility.getSecondsSince2000Synced();
    }
}
