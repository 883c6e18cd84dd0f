/*
 * Gson-serialized feedback message that collects EntryFB entries under one action id and a
 * selection time. The time lives in the "dateTime" field, which the IRectifyableMessage getter and
 * setter read and write, so rectifying the time changes the serialized value.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;

public final class PlanningEntryFeedback extends BaseMessage implements IRectifyableMessage {

	@SerializedName("actionId")
	private long actionId;
	@SerializedName("dateTime")
	private long dateTime;

	@SerializedName("entries")
	private ArrayList<EntryFB> entries;

	private static final String TAG = "PlanningEntryFeedback";

	public PlanningEntryFeedback() {
		// Uses action id 0 and the current synced seconds-since-2000 time.
		this(0, TimeUtility.getSecondsSince2000Synced());
	}

	public PlanningEntryFeedback(long actionId, long dateTime) {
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

	public ArrayList<EntryFB> getEntries() {
		// Returns the live list, so entries added through it are serialized too.
		return entries;
	}

	@Override
	public long getSelectionTime() {
		return dateTime;
	}

	@Override
	public void processMessage() {
		Log.d(TAG, "Processing message " + "PlanningEntryFeedback");
	}

	public void setActionId(long actionId) {
		this.actionId = actionId;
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
