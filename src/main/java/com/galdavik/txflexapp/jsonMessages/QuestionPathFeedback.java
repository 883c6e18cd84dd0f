/*
 * Gson-serialized feedback for a question path: an action id, a selection time kept in the
 * "dateTime" field, and a list of EntryFB entries filled through addEntry. The IRectifyableMessage
 * methods map the selection time onto dateTime, so setSelectionTime changes what is serialized.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;

public final class QuestionPathFeedback extends BaseMessage implements IRectifyableMessage {

	/**
	 * Public, so other code may also set this directly, without going through the constructors.
	 */
	@SerializedName("actionId")
	public long actionId;
	@SerializedName("dateTime")
	public long dateTime;
	@SerializedName("entries")
	private ArrayList<EntryFB> entries;

	private static final String TAG = "QuestionPathFeedback";

	public QuestionPathFeedback(long actionId) {
		// Time defaults to the current synced seconds-since-2000 value.
		this(actionId, TimeUtility.getSecondsSince2000Synced());
	}

	public QuestionPathFeedback(long actionId, long dateTime) {
		this.actionId = actionId;
		this.dateTime = dateTime;
		this.entries = new ArrayList<>();
	}

	public void addEntry(EntryFB entryFB) {
		entries.add(entryFB);
	}

	@Override
	public long getActionId() {
		return actionId;
	}

	@Override
	public long getSelectionTime() {
		return dateTime;
	}

	@Override
	public void processMessage() {
		Log.d(TAG, "Processing message " + "QuestionPathFeedback");
	}

	@Override
	public void setSelectionTime(long selectionTime) {
		dateTime = selectionTime;
	}

	@Override
	public String toString() {
		return TAG;
	}
}
