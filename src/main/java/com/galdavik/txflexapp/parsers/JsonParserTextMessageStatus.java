package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;

import app.flex.FlexApplication;

import app.messages.MessageRepository;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Parser for messages state changes per message
 */
public final class JsonParserTextMessageStatus extends BaseMessagePush {

	/**
	 * message service injected
	 */
	MessageRepository textMessageController;

	/**
	 * Personal flag of the message.
	 */
	@SerializedName("Personal")
	public long personal;
	/**
	 * Message id given by the server.
	 * ServerMsgId
	 */
	@SerializedName("ServerMsgId")
	public long serverMsgId;

	/**
	 * Current status of the message (current status available on the server side).
	 */
	@SerializedName("Status")
	public String status;
	/**
	 * Synchronization number (the server either keeps a received message below a certain Defined sync level, 
	 * or sends an aknowledgement if it bypassed this level). 0 if sync not needed.
	 */
	@SerializedName("Sync")
	public long sync;

	/**
	 * construct
	 */
	public JsonParserTextMessageStatus() {
		// When Gson creates the parser it calls this no-arg constructor, so the message service is
		// injected before processMessage runs.
		FlexApplication.getInstance().getComponent().inject(this);
	}

	/**
	 * get the personal status
	 */
	public long getPersonal() {
		return this.personal;
	}

	/**
	 * get the server id
	 */
	public long getServerMsgId() {
		return this.serverMsgId;
	}

	/**
	 * get the status text
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * get the sync timestamp
	 */
	public long getSync() {
		return this.sync;
	}

	/**
	 * Builds a message carrying only the server id, sync, mapped status and Personal flag; folder
	 * is -1, time 0 and text empty.
	 */
	@Override
	public boolean processMessage() {
		//map the status text to the enum value
		final TextMessageStatus messageStatus = TextMessageStatus.getEnum(this.status);

		//create the message
		final TextMessage textMessage = new TextMessage(0, this.serverMsgId, this.sync,
				-1L, messageStatus, this.personal, 0L, "", 0L);

		//save the message
		this.textMessageController.saveMessage(textMessage, false, true);

		//send UI event
		UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.MESSAGEUPDATE);

		// Always returns true, whatever Status mapped to.
		return true;
	}
}
