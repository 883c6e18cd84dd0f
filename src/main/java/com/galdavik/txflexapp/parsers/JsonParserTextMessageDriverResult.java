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
 * Parser for message confirmations
 */
public final class JsonParserTextMessageDriverResult extends BaseMessagePush {

	/**
	 * message service from injection
	 */
	MessageRepository textMessageController;

	/**
	 * OBC message id
	 */
	@SerializedName("ObcMsgId")
	private int obcMsgId = 0;

	/**
	 * server message id
	 */
	@SerializedName("ServerMsgId")
	private int serverMsgId = 0;

	/**
	 * construct with DI
	 */
	public JsonParserTextMessageDriverResult() {
		// When Gson creates the parser it calls this no-arg constructor, so the message service is
		// injected first.
		FlexApplication.getInstance().getComponent().inject(this);
	}

	/**
	 * get the obc id for the message
	 */
	public int getObcMsgId() {
		return this.obcMsgId;
	}

	/**
	 * get the server id for the message
	 */
	public int getServerMsgId() {
		return this.serverMsgId;
	}

	@Override
	public boolean processMessage() {
		// Only the two ids come from the message, and here they are int rather than long. Sync,
		// folder, status, time and text are fixed values.
		final TextMessage textMessage = new TextMessage(this.obcMsgId, this.serverMsgId,
				-1L, -1L,
				null, -1L, -1L, "", 0L);

		this.textMessageController.updateMessage(textMessage);

		UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.MESSAGEUPDATE);

		// Always returns true.
		return true;
	}
}
