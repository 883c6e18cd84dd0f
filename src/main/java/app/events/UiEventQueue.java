package app.events;

import com.galdavik.txflexapp.constants.AppConstants;
import app.ui.event.StatusEvent;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Iterator;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Wrapper for UiEvent queue
 */
public final class UiEventQueue extends EventQueue {

    /**
     * While true, events are still queued but are not dispatched.
     */
    public boolean delayed;

    public static UiEventQueue getInstance() {
        return InstanceHolder.instance;
    }

    public static abstract class InstanceHolder {

        public static final UiEventQueue instance = new UiEventQueue();
    }

    public void allowAllUiEvents() {
        delayed = false;
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.UI,"allowAllDelayedEvent() - All UI events are allowed");
    }

    /**
     * Each queued event is taken off the queue as it is dispatched, so a subscriber that calls this
     * again while handling one does not get it again.
     */
    public void postDelayedEvents() {
        if (!isAllowed()) {
            return;
        }
        if (hasEvents()) {
            Iterator iter = iterator();
            while (iter.hasNext()) {
                // Every queued entry must be a StatusEvent, or this cast fails.
                StatusEvent event = (StatusEvent) iter.next();
                remove(event);
                dispatch(event);
            }
        }

    }

    public void delayAllUiEvents() {
        delayed = true;
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.UI, "delayAllUIEvent() - All UI events are temporary delayed");
    }

    /**
     * Events dispatched at once by postEvent count too; only postDelayedEvents takes them off.
     */
    public boolean containsEventType(int eventType) {
        if (hasEvents()) {
            Iterator iter = iterator();
            while (iter.hasNext()) {
                if (((StatusEvent) iter.next()).getEventType() == eventType) {
                    return true;
                }
            }
        }
        return false;
    }

    public UiEventQueue() {
    }

    public void postUiEvent(int eventType) {
        StatusEvent event = new StatusEvent(eventType);
        add(event);
        // event type ACTIVITY_REFRESH is dispatched even while UI events are delayed
        if ((isAllowed()) || (eventType == UpdateUIEvent.Event.ACTIVITY_REFRESH)) {
            // While no activity is visible, the event is only queued.
            if (AppConstants.isActivityVisible()) {
                remove(event);
                dispatch(event);
            }
        }
    }

    public void postUiEventWithArg(int eventType, int arg) {
        postEvent(new StatusEvent(eventType, arg));
    }

    /**
     * Unlike postUiEvent, there is no connection check and no exception for event type ACTIVITY_REFRESH.
     */
    public void postEvent(StatusEvent event) {
        add(event);
        if (isAllowed()) {
            dispatch(event);
        }
    }

    /**
     * Every refusal is logged at the always level.
     */
    public final boolean isAllowed() {
        if (delayed) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.UI, "verifyPostAllEvent() - All UI events are temporary delayed");
            return false;
        }
        return true;
    }
}
