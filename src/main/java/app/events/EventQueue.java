/*
 * Holds queued events in a copy-on-write list that subclasses fill and inspect, and hands events
 * to the main-thread bus through dispatch. Dispatching never removes an event; callers take it off
 * themselves. Iterators walk a snapshot, so adds or removes made during a loop do not disturb it.
 */
package app.events;

import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for Event queues
 */
public abstract class EventQueue {

    public CopyOnWriteArrayList events = null;

    public void add(Object event) {
        events.add(event);
    }

    public void clear() {
        events.clear();
    }

    public Iterator iterator() {
        return events.iterator();
    }

    public boolean hasEvents() {
        return !events.isEmpty();
    }

    public EventQueue() {
        events = new CopyOnWriteArrayList();
    }

    public void insert(int position, Object event) {
        events.add(position, event);
    }

    public void dispatch(Object event) {
        MainThreadEventBus.getInstance().post(event);
    }

    public void remove(Object event) {
        events.remove(event);
    }

    public void replace(int position, Object event) {
        events.set(position, event);
    }

    /**
     * Compares the new event with each queued one and overwrites the first that gives 0, so that
     * event keeps its position; the index counts along the same snapshot the loop reads.
     */
    public boolean replaceMatching(Comparator comparator, Object event) {
        if (!hasEvents()) {
            return false;
        }
        int index = 0;
        for (Object existingEvent : events) {
            if (comparator.compare(event, existingEvent) == 0) {
                replace(index, event);
                return true;
            }
            index++;
        }
        return false;
    }
}
