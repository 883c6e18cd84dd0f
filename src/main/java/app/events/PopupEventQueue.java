/*
 * Keeps one process-wide queue of PopupMessage objects. A queued message that shares a set
 * deadline or request id is overwritten instead of being duplicated. postEvent stores a message
 * and dispatches it at once. dispatchHighestPriority re-dispatches the top-priority message
 * without removing it. cancelMatching drops matching messages, then posts a RemovePopupEvent
 * carrying the same criteria.
 */
package app.events;

import com.galdavik.txflexapp.events.RemovePopupEvent;
import app.ui.event.PopupMessage;

import com.galdavik.txflexapp.logging.Log;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Wrapper for the popup event queue
 */
public final class PopupEventQueue extends EventQueue {

    public Comparator sameEventComparator = (Comparator<PopupMessage>) (messageA, messageB) -> compareEvents(messageA, messageB);

    public static PopupEventQueue getInstance() {
        return InstanceHolder.instance;
    }

    public static abstract class InstanceHolder {

        public static final PopupEventQueue instance = new PopupEventQueue();
    }

    /**
     * A value of -1 means unset, so two messages match only on a field that is set in the first
     * one. Example: deadlines 50 and 50 give 0; deadlines both -1 with request ids 7 and 8 give
     * -1.
     */
    public static int compareEvents(PopupMessage messageA, PopupMessage messageB) {
        if (((messageA.getDeadline() != -1L) && (messageB.getDeadline() == messageA.getDeadline()))
                || ((messageA.getRequestId() != -1L) && (messageB.getRequestId() == messageA.getRequestId()))) {
            return 0;
        } else {
            return -1;
        }
    }

    public void dispatchHighestPriority() {
        if (!hasEvents()) {
            return;
        }
        Iterator iter = iterator();
        int priority = -1;
        PopupMessage popupMessageWithHighestPriority = null;
        while (iter.hasNext()) {
            PopupMessage popupMessage = (PopupMessage) iter.next();
            // Strict greater-than keeps the first of equal priorities, and a message with priority
            // -1 or lower is never picked. Example: priorities 2, 5, 5 pick the first 5.
            if (popupMessage.getPriority() > priority) {
                priority = popupMessage.getPriority();
                popupMessageWithHighestPriority = popupMessage;
            }
        }
        if (popupMessageWithHighestPriority != null) {
            Log.d("PopupEventBusWrapper", "checkEvents launching " + popupMessageWithHighestPriority.getMessage());
            dispatch(popupMessageWithHighestPriority);
        }
    }

    public void postEvent(PopupMessage message) {
        Log.d("PopupEventBusWrapper", "postEvent " + message.getMessage());
        // A match is overwritten in place and keeps its queue position; otherwise the message goes
        // to the end.
        if (!replaceMatching(sameEventComparator, message)) {
            add(message);
        }
        dispatch(message);
    }

    public void addFirst(PopupMessage message) {
        insert(0, message);
    }

    /**
     * Removes every queued popup that matches any criterion not set to -1. The RemovePopupEvent
     * is posted even when the queue is empty or nothing was removed.
     */
    public void cancelMatching(long deadline, long timestamp, long requestId) {
        if (hasEvents()) {
            Iterator iter = iterator();
            while (iter.hasNext()) {
                removeIfMatching(deadline, timestamp, requestId, iter);
            }
        }
        MainThreadEventBus.getInstance().post(new RemovePopupEvent(deadline, timestamp, requestId));
    }

    /**
     * Advances the iterator exactly once per call, so the caller's hasNext loop visits each
     * message once. Removing from the list is allowed here because the iterator reads a snapshot.
     */
    public final void removeIfMatching(long deadline, long timestamp, long requestId, Iterator iterator){
        PopupMessage popupMessage = (PopupMessage) iterator.next();
        boolean match = (deadline != -1L) && (deadline == popupMessage.getDeadline());
        match |= (timestamp != -1L)
                && (timestamp == popupMessage.getTimestamp());
        match |= (requestId != -1L)
                && (requestId == popupMessage.getRequestId());
        if (match) {
            remove(popupMessage);
        }
    }
}
