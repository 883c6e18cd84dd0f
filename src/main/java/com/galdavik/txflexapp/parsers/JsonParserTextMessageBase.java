package com.galdavik.txflexapp.parsers;

import app.settings.AtWorkSettings;
import app.settings.GeneralSettings;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;

import app.flex.FlexApplication;

import android.content.Intent;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.Utility;

import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * base class for messages and message panel notifications
 */
public class JsonParserTextMessageBase extends BaseMessagePush {
	/**
	 * log tag
	 */
	private static final String LOG_TAG = "JsonParserTextMessageBase";

	/**
	 * show notification for the new message
	 * @param priority	priority of the message
	 * @return if we have shown it
	 */
	private boolean isResult(final int priority, final boolean notification) {
		// Stays true unless the app is brought to the front instead of notifying.
		boolean result = true;

		// The event or notification path is used only when isScopedStorageAllowed holds; otherwise
		// the app is raised.
		if (GeneralSettings.getInstance().isScopedStorageAllowed()) {
			//check if a login / logoff QP is active
			if (SharedPrefsUtility.getLoginLogoutQpActive(FlexApplication.getAppContext()) > 0) {
				//notification to the UI that there is a new message
				UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.NEWMESSAGEARRIVED);
			} else {
				// launch the messaging activity
				Intent intent = new Intent(FlexApplication.getAppContext(), TextmessagesActivity.class);
				// Only with the notification flag does the intent name the detail fragment to
				// load.
				if (notification) {
					// remember that we want to launch the messaging details
					intent.putExtra("loadFragment", "TextmessagesDetailFragment");
				}

				//notification to the UI that there is a new message
				final String contentText = FlexApplication.getAppContext().getResources().getString(R.string.new_text_message);
				NotificationUtility.showNotificationWithIntent(contentText, intent, AppConstants.NOTIFICATION_ID);

				// The priority is passed on to the sound; the dispatcher passes 1 for important
				// messages, else 0.
				NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), priority);
			}
		} else {
			//bring the app to the front instead
			Utility.forceAppToForeground();
			// False tells the caller that no notification was shown.
			result = false;
		}

		return result;
	}

	/**
	 * show the notification
	 */
	public boolean showNotificationOrAppFront(int hasPriority, boolean showFullMessage) {
		boolean result;

		// With the module disabled, the message is only logged and true is reported, so callers
		// treat it as handled.
		if (AtWorkSettings.getInstance().isAtWorkEnabled()) {
			// When ConnectionState is not active, the notification path runs. Otherwise the app is
			// at most raised and false is returned.
			if (!AppConstants.isActivityVisible()) {
				result = isResult(hasPriority, showFullMessage);
			} else {
				//pop our app to the front
				//this way the user sees that something's going on
				if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
					// The app is raised only when DeviceCheck passes; false is returned either
					// way.
					Utility.forceAppToForeground();
				}

				result = false;
			}
		} else {
			LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI,
					"Received messages, but the message module is disabled.");

			result = true;
		}

		return result;
	}
}
