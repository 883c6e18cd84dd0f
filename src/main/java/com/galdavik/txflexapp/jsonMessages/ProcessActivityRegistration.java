/*
 * Gson-serialized message that records an activity registration as a date/time, an action id and a
 * user type; its processMessage only logs.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;

public final class ProcessActivityRegistration extends BaseMessage {

	@SerializedName("dateTime")
	private long dateTime;
	@SerializedName("actionId")
	private long actionId;
	@SerializedName("userType")
	private long userType;

	private static final String TAG = "ProcessActivityReg";

	public ProcessActivityRegistration(long dateTime, long actionId) {
        // User type defaults to 0 when the caller gives none.
        this(dateTime, actionId, 0);
	}

	/**
	 * Stores the three values as given, with no range or sign checks.
	 */
	public ProcessActivityRegistration(long dateTime, long actionId, long userType) {
		this.dateTime = dateTime;
		this.actionId = actionId;
		this.userType = userType;
	}

	public long getActionId() {
		return actionId;
	}

	public long getDateTime() {
		return dateTime;
	}

	public long getUserType() {
		return userType;
	}

	@Override
	public void processMessage() {
		Log.d(TAG, "Processing message " + "processActivityRegistration");
	}

	@Override
	public String toString() {
		return TAG;
	}
}
