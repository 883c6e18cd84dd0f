package com.galdavik.txflexapp.wrappers;

import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.events.UpdateUIEvent;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Iterator;

/**
 * This class is responsible to allow for even displaying the UI updates, so they do not get displayed while an activitiy is hidden.
 * All UI updates should go through this class. All classes that listen UpdateUIEvent (the event that is posted to the bus) must
 * check if the activity is launched and the displayed class is the right one.
 */
public final class UpdateUiEventBusWrapper extends EventBusWrapper<UpdateUIEvent> {

	public static UpdateUiEventBusWrapper getInstance() {
		return LazyHolder.INSTANCE;
	}

	/**
	 * While true, events are still stored but nothing is posted until allowAllDelayedEvent() and a
	 * later checkEvents().
	 */
	private boolean isDelayAllUIEvent;

	/**
	 * Posts the event with passed rule identifier
	 *
	 * @param action  rule identifier.
	 */
	public void postEvent(int action) {
		UpdateUIEvent updateUIEvent = new UpdateUIEvent(action);
		// Stored before the post check, so an event held back now is posted by a later
		// checkEvents().
		addEvent(updateUIEvent);
		// action ACTIVITY_REFRESH is posted even while all UI events are delayed
		if ((verifyPostAllEvent() || action == UpdateUIEvent.Event.ACTIVITY_REFRESH) && AppConstants.isActivityVisible()) {
			// Unlike postEvent(UpdateUIEvent), this overload also requires a visible activity.
			post(updateUIEvent);
		}
	}

	/**
	 * Verifies whether to post all UI events or not
	 *
	 * @return true/false
	 */
	private boolean verifyPostAllEvent() {
		if(isDelayAllUIEvent) {
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.UI, "verifyPostAllEvent() - All UI events are temporary delayed");
			return false;
		}
		return true;
	}

	/**
	 * Posts the event with task and extra info.
	 *
	 * @param task rule identifier
	 * @param extraAlarmInfo some extra information
	 */
	public void postEvent(int task, int extraAlarmInfo) {
		// Goes through postEvent(UpdateUIEvent), so there is no ACTIVITY_REFRESH exception and no visibility
		// check.
		postEvent(new UpdateUIEvent(task, extraAlarmInfo));
	}

	/**
	 * Posts a created event.
	 *
	 * @param event the event to post
	 */
	@Override
	public void postEvent(UpdateUIEvent event) {
		addEvent(event);
		if (verifyPostAllEvent()) {
			post(event);
		}
	}

	@Override
	public void checkEvents() {
		if (!verifyPostAllEvent()) {
			return;
		}

		if (hasEvents()) {
			Iterator<UpdateUIEvent> iterator = getIterator();
			while (iterator.hasNext()) {
				UpdateUIEvent event = iterator.next();
				// Posts every stored event in list order. None is removed, so each call posts them
				// all again.
				post(event);
			}
		}
	}

	public boolean hasEvent(int task) {
		if (hasEvents()) {
			Iterator<UpdateUIEvent> iterator = getIterator();
			while (iterator.hasNext()) {
				// Matches by task only.
				if (iterator.next().getTask() == task) {
					return true;
				}
			}
		}
		return false;
	}

	public void delayAllUIEvent() {
		isDelayAllUIEvent = true;
		LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.UI, "delayAllUIEvent() - All UI events are temporary delayed");
	}

	public void allowAllDelayedEvent() {
		isDelayAllUIEvent = false;
		LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.UI, "allowAllDelayedEvent() - All UI events are allowed");
	}

	private UpdateUiEventBusWrapper() {
	}

	private static final class LazyHolder {
		static final UpdateUiEventBusWrapper INSTANCE = new UpdateUiEventBusWrapper();
	}
}
