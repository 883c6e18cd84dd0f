package com.galdavik.txflexapp.parsers;

import app.codes.MessageFolder;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;

import app.flex.FlexApplication;

import app.messages.MessageRepository;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.tpi.dto.Addressee;

import java.util.ArrayList;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Parser for messages on the driver side
 */
public final class JsonParserTextMessageDriver extends BaseMessagePush {

	/**
	 * injection for message service
	 */
	MessageRepository textMessageController;

	/**
	 * Message addressee.
	 */
	@SerializedName("Addressee")
	private long addressee;
	/**
	 * Message priority.
	 */
	@SerializedName("Priority")
	private long priority;
	/**
	 * Message id given by the server.
	 * ServerMsgId
	 */
	@SerializedName("ServerMsgId")
	private long serverMsgId;
	/**
	 * Synchronization number (the server either keeps a received message below a certain Defined sync level, 
	 * or sends an aknowledgement if it bypassed this level).
	 */
	@SerializedName("Sync")
	private long sync;
	/**
	 * Text of the message.
	 */
	@SerializedName("Text")
	private String text;
	/**
	 * Message reception time (UTC).
	 */
	@SerializedName("Time")
	private long time;

	/**
	 * construct with DI
	 */
	public JsonParserTextMessageDriver() {
		// When Gson creates the parser it calls this no-arg constructor, so the message service is
		// injected before processMessage runs.
		FlexApplication.getInstance().getComponent().inject(this);
	}

	/**
	 * get the addressee value
	 */
	public long getAddressee() {
		return this.addressee;
	}

	/**
	 * get the priority value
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
		return text;
	}

	/**
	 * get the sending time
	 */
	public long getTime() {
		return this.time;
	}

	@Override
	public boolean processMessage() {
		final List<TextMessage> msgs = new ArrayList<>();
		// Stored in the outbox folder with id 0, marked DELIVERED, with the priority as received.
		final TextMessage textMessage = new TextMessage(0, this.serverMsgId, this.sync, MessageFolder.OUTBOX.getCode(),
				TextMessageStatus.DELIVERED, 0L, this.time, this.text, this.priority);
		// Only the addressee id comes from the message; the name is left empty.
		textMessage.setAddressee(new Addressee(addressee, ""));

		msgs.add(textMessage);
		// Uses replaceMessages with false, the same call the dispatcher makes for inbox messages.
		this.textMessageController.replaceMessages(msgs, false);

		// The result and status parsers post this same UI event after their updates.
		UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.MESSAGEUPDATE);

		// Always returns true; nothing here rejects a message.
		return true;
	}
}
