package app.ui.event;

/**
 * A user-interface event: its type code (the UiEventDispatcher cases, 11111 and up) and an
 * optional argument, such as the sound priority of a new message.
 */
public final class StatusEvent {

    private final int eventType;
    private final int data;

    public StatusEvent(int eventType) {
        this(eventType, 0);
    }

    public StatusEvent(int eventType, int data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public int getData() {
        return data;
    }
}
