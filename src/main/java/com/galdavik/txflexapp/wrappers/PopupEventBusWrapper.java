package com.galdavik.txflexapp.wrappers;

import app.events.MainThreadEventBus;
import com.galdavik.txflexapp.events.PopupEvent;
import com.galdavik.txflexapp.events.RemovePopupEvent;
import com.galdavik.txflexapp.logging.Log;

import java.util.Comparator;
import java.util.Iterator;

/**
 * This class is a wrapper around the EventBus class in order to prevent
 * Popupevents to be posted to multiple views at the same time. Only the
 * highest priority popup event will be shown.
 */
public final class PopupEventBusWrapper extends EventBusWrapper<PopupEvent> {
	public static PopupEventBusWrapper getInstance() {
		return LazyHolder.INSTANCE;
	}
	private Comparator<PopupEvent> updateComparator = new Comparator<PopupEvent>() {
		@Override
		public int compare(PopupEvent event1, PopupEvent event2) {
			// -1 means no id and never matches. Events match on equal popupId or on equal
			// genericAlarmId, e.g. popupId 5 and 5 match, while -1 and -1 need equal alarm ids.
			// Only 0 versus non-zero is used.
			if ((event1.getPopupId() != -1 && event2.getPopupId() == event1.getPopupId()) ||
					event1.getGenericAlarmId() != -1 && event2.getGenericAlarmId() == event1.getGenericAlarmId()) {
				return 0;
			} else {
				return -1;
			}
		}
	};
	private static final String LOG_TAG = "PopupEventBusWrapper";

	@Override
	public void postEvent(PopupEvent event) {
		Log.d(LOG_TAG, "postEvent " + event.getText());
		// A matching pending popup is replaced in place, otherwise the event is appended. It is
		// posted either way.
		if (!updateEvent(updateComparator, event)) {
			addEvent(event);
		}

		post(event);
	}

	/**
	 * Removes an {@link PopupEvent} event.
	 *
	 * @param popupId        Id of the view.
	 * @param popupType      type of the popup on the view.
	 * @param genericAlarmId id of the alarm.
	 */
	public void removeEvent(long popupId, long popupType, long genericAlarmId) {
		// Criteria are ORed: an event is removed if any criterion that is not -1 matches.
		// RemovePopupEvent is posted even when nothing matched.
		if (hasEvents()) {
			Iterator<PopupEvent> iterator = getIterator();
			while (iterator.hasNext()) {
				// Each call consumes exactly one element via next(). The snapshot iterator lets
				// the list shrink meanwhile.
				removeEvent(popupId, popupType, genericAlarmId, iterator);
			}
		}
		MainThreadEventBus.getInstance().postOnMainThread(new RemovePopupEvent(popupId, popupType, genericAlarmId));
	}
	/**
	 * Removes an event.
	 * @param popupId id of the popup
	 * @param popupType type of the popup
	 * @param genericAlarmId id of the alarm
	 * @param iterator instance of iterator to iterate and delete that event
	 */
	private void removeEvent(long popupId, long popupType, long genericAlarmId, Iterator<PopupEvent> iterator) {
		PopupEvent event = iterator.next();
		boolean remove = false;
		if (popupId != -1 && popupId == event.getPopupId()) {
			remove = true;
		}

		if (popupType != -1 && popupType == event.getPopupType()) {
			remove = true;
		}

		if (genericAlarmId != -1 && genericAlarmId == event.getGenericAlarmId()) {
			remove = true;
		}

		if (remove){
			removeEvent(event);
		}
	}

	private PopupEventBusWrapper() {
	}

	/**
	 * Posts an event in front of all other popups. It is not sending the event!!!
	 * Only the checkEvents() method will post the highest priority popup.
	 *
	 * @param event the event to post
	 */
	public void postEventInFrontOfEverythingButDontSend(PopupEvent event) {
		insertEvent(0, event);
	}

	/**
	 * Checks if there are highest priority popups to launch (by posting them).
	 */
	@Override
	public void checkEvents() {
		if (!hasEvents()) {
			return;
		}

		PopupEvent highestPriorityEvent = null;
		int highestPriority = -1;

		Iterator<PopupEvent> iterator = getIterator();
		while (iterator.hasNext()) {
			PopupEvent event = iterator.next();
			// Strict > keeps the earliest event on equal priority, which is why inserting at index
			// 0 wins ties. Priorities below 0 are never posted.
			if (event.getPriority() > highestPriority) {
				highestPriority = event.getPriority();
				highestPriorityEvent = event;
			}
		}

		if (highestPriorityEvent != null) {
			Log.d(LOG_TAG, "checkEvents launching " + highestPriorityEvent.getText());
			// The posted popup stays pending until it is removed.
			post(highestPriorityEvent);
		}
	}

	private static final class LazyHolder {
		static final PopupEventBusWrapper INSTANCE = new PopupEventBusWrapper();
	}


}
