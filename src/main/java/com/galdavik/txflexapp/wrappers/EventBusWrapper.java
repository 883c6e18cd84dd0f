package com.galdavik.txflexapp.wrappers;

import app.events.MainThreadEventBus;

import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class is responsible to allow checking whether events have been collected.
 */
public abstract class EventBusWrapper<T> {
	/**
	 * Copy-on-write list: every iterator is a snapshot, so events can be removed while iterating
	 * without a ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<T> events = null;

	protected EventBusWrapper() {
		events = new CopyOnWriteArrayList<>();
	}

	/**
	 * Checks if there are any events. If something is found they will be posted.
	 */
	public abstract void checkEvents();

	/**
	 * Adds and posts the given event to the pool of events.
	 *
	 * @param event the event to add
	 */
	public abstract void postEvent(T event);

	/**
	 * Adds an event to the pool of events.
	 *
	 * @param event the event to add
	 */
	protected void addEvent(T event) {
		events.add(event);
	}

	/**
	 * Inserts an event at the given index.
	 *
	 * @param index index at which the specified element is to be inserted
	 * @param event the event to add
	 */
	protected void insertEvent(int index, T event) {
		// index must be between 0 and the current size, otherwise IndexOutOfBoundsException is
		// thrown.
		events.add(index, event);
	}

	/**
	 * Posts an event.
	 *
	 * @param event the event to post
	 */
	protected void post(T event) {
		MainThreadEventBus.getInstance().postOnMainThread(event);
	}

	/**
	 * Checks if there are events in the pool.
	 *
	 * @return true if there are events
	 */
	protected boolean hasEvents() {
		return !events.isEmpty();
	}

	/**
	 * Returns the iterator being traversed.
	 *
	 * @return iterator being traversed
	 */
	protected Iterator<T> getIterator() {
		// The iterator walks a snapshot taken now. Later changes are not seen, and its remove() is
		// unsupported.
		return events.iterator();
	}

	/**
	 * Updates an event at a given index.
	 *
	 * @param index     the index of the element to replace
	 * @param newEvent event to be stored at the specified position
	 */
	protected void updateEvent(int index, T newEvent) {
		events.set(index, newEvent);
	}

	/**
	 * Clear list of all pending events.
	 */
	public void clearEvents() {
		events.clear();
	}

	/**
	 * Removes an event.
	 *
	 * @param event the event to remove
	 */
	public void removeEvent(T event) {
		// Only the first element equal to event is removed.
		events.remove(event);
	}

	/**
	 * Returns the count of the number of pending events of the EventBusWrapper, 0 means no pending events.
	 *
	 * @return the count of the number of pending events
	 */
	public int getPendingEvents() {
		return events.size();
	}

	/**
	 * Check if an event is contained in the list of events.
	 *
	 * @param event is the event to check for
	 * @return {@code true} if the event is pending to be posted
	 */
	public boolean hasEvent(T event) {
		if (!events.isEmpty()) {
			for (T e : events) {
				// equals is called on each stored element, so stored events must not be null.
				if (e.equals(event)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Updates an event if it present.
	 *
	 * @param comparator an instance of Comparator since some events may be comparing based on a certain property
	 * @param event the event that should be updated
	 * @return {@code true} if it was updated otherwise it will return {@code false}
	 */
	protected boolean updateEvent(Comparator<T> comparator, T event) {
		if (hasEvents()) {
			int index = 0;
			for (T e : events) {
				// The new event is passed first. Only a result of 0 counts as a match, and only
				// the first match is replaced, keeping its position.
				if (comparator.compare(event, e) == 0) {
					updateEvent(index, event);
					return true;
				}
				index++;
			}
		}
		return false;
	}
}
