package com.galdavik.txflexapp.parsers;

import app.messages.MessageRepository;

import app.codes.MessageFolder;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;

import app.flex.FlexApplication;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.database.DatabaseHelperTextMessage;

import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import com.galdavik.txflexapp.constants.AppConstants;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Parser for messages on the device side
 */
public final class JsonParserTextMessageDispatcher extends JsonParserTextMessageBase {
	/**
	 * log tag
	 */
	private static final String TAG = "JsonParserTextMessageDi";

	/**
	 * message service from injection
	 */
	MessageRepository textMessageController;

	/**
	 * Message priority.
	 */
	@SerializedName("Priority")
	public long priority;
	/**
	 * Message id given by the server.
	 * ServerMsgId
	 */
	@SerializedName("ServerMsgId")
	public long serverMsgId;
	/**
	 * Synchronization number (the server either keeps a received message below a certain Defined sync level, 
	 * or sends an aknowledgement if it bypassed this level).
	 */
	@SerializedName("Sync")
	public long sync;
	/**
	 * Text of the message.
	 */
	@SerializedName("Text")
	public String text;
	/**
	 * Message reception time (UTC).
	 */
	@SerializedName("Time")
	public long time;
	/**
	 * Message validity (UTC). When this time has expired the message is no longer valid. 0 means validity is not limited and -1: no valid.
	 */
	@SerializedName("ValidUntil")
	public long validUntil;

	/**
	 * construct, inject our dependencies
	 */
	public JsonParserTextMessageDispatcher() {
		// When Gson creates the parser it calls this no-arg constructor, so the message service is
		// injected before processMessage runs.
		FlexApplication.getInstance().getComponent().inject(this);
	}

	/**
	 * check if the validity of the message has expired
	 */
	private boolean isValidMessage(final TextMessage textMessage) {
		// True means expired. A ValidUntil of 0 or -1 never expires; any other value below the
		// synced seconds-since-2000 clock does, e.g. ValidUntil 100 with the clock at 200 gives
		// true.
		return
				//0: validity not limited
				textMessage.getValidUntil() != 0
						//-1 is excluded
						&& textMessage.getValidUntil() != -1
						//check if the message isn't valid anymore
						&& textMessage.getValidUntil() < TimeUtility.getSecondsSince2000Synced();
	}

	/**
	 * Get the priority value
	 */
	public long getPriority() {
		return this.priority;
	}

	/**
	 * get the server message id
	 */
	public long getServerMsgId() {
		return this.serverMsgId;
	}

	/**
	 * get the sync timestamp
	 */
	public long getSync() {
		return this.sync;
	}

	/**
	 * get the message text
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * get the time
	 */
	public long getTime() {
		return time;
	}

	@Override
	public boolean processMessage() {
		final List<TextMessage> msgs = new ArrayList<>();
		// Built with id 0 in the inbox folder; the content carries status DELIVERED and the
		// priority as received.
		final TextMessage msg = new TextMessage(0, serverMsgId, sync, MessageFolder.INBOX.getCode(),
				TextMessageStatus.DELIVERED, 0, time, text, priority, validUntil);

		if (this.isValidMessage(msg)) {
			// An expired message is neither saved nor shown, and false is returned.
			return false;
		}

		msgs.add(msg);

		// check if this notification has already been shown
		final boolean alreadyNotified = DatabaseHelperTextMessage.getDBInstance().getTextMessageFromMessageId(serverMsgId) != null;
		// The flag only affects the log and the popup decision in the branch where ConnectionState
		// is active.
		if (alreadyNotified) {
			Log.v(TAG, "processMessage: Already Notified " + msg.getServerMsgId());
		} else {
			Log.v(TAG, "processMessage: NOT Already Notified " + msg.getServerMsgId());
		}

		//for all SkyDevices
		if (SharedPrefsUtility.isSupportedSkyDevice(true)) {
			//mark the message delivered and save it
			msg.setStatus(TextMessageStatus.DELIVERED);
			// On supported sky devices the message is saved here and is also passed to
			// replaceMessages below.
			textMessageController.saveMessage(msg, true, true);
		}
		//save the message
		this.textMessageController.replaceMessages(msgs, false);

		// Priority 1 maps to 1; 0, 2 or any other value maps to 0 for the sound and the event.
		final boolean hasPriority = priority == 1; // only priority 1 is handled as 'important'

		final boolean sendEvent;
		//the app isn't on the front yet or something needs attention
		if (!AppConstants.isActivityVisible() || ScreenOnOffReceiver.isDeviceScreenOFF()) {
			// A shown notification or a disabled module returns true and suppresses the popup
			// event; raising the app returns false and sends it.
			sendEvent = !this.showNotificationOrAppFront(hasPriority ? 1 : 0, true);
		} else {
			//not already notified
			sendEvent = !alreadyNotified;
		}

		//send the UI event for popup display
		if (sendEvent) {
			UiEventQueue.getInstance().postUiEventWithArg(UpdateUIEvent.Event.NEWMESSAGEARRIVED, hasPriority ? 1 : 0);
		}

		// Returns true for every message that has not expired, including ones already notified.
		return true;
	}
}
