/*
 * Gson-serialized copy of a TextMessage's ids, time and text, taken once in the constructor, so
 * later changes to the TextMessage do not show up here; processMessage only logs.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

public final class TextMessageDriver extends BaseMessage {

	@SerializedName("obcMsgId")
	private long obcMsgId;
	@SerializedName("msgRelatedId")
	private long msgRelatedId;
	@SerializedName("contactId")
	private long contactId;
	@SerializedName("time")
	private long time;
	@SerializedName("text")
	private String text;

	private static final String TAG = "TextMessageDriver";

	public TextMessageDriver(TextMessage message) {
		obcMsgId = message.getObcMsgId();
		msgRelatedId = message.getMsgRelatedId();
		// With no addressee the contact id is -1, so the message can still be built; the message
		// itself must not be null, because its getters are called directly.
		if (message.getAddressee() == null) {
            contactId = -1;
		} else {
            contactId = message.getAddressee().getId();
		}
		time = message.getTime();
		text = message.getText();
	}

	@Override
	public void processMessage() {
		Log.d(TAG, "Processing message " + "TextMessageSync");
	}

	@Override
	public String toString() {
		return TAG;
	}
}
