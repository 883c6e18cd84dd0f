package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.helpers.InstructionSetCache;
import com.galdavik.txflexapp.utility.TimeUtility;

/**
 * Base record of a started action: a fixed id, a start time in seconds since 2000, an optional
 * planning id and a changeable display name.
 */
public class BaseActionHistory {
	private final int id;
	private final long startTime;
	private final long relatedPlanningId;
	private String name;

	/**
	 * Create a ActionHistory.
	 */
	public BaseActionHistory(int id, long startTimeInSecondsSince2000) {
		// A planning id of zero marks the action as not linked to any planning item.
		this(id, startTimeInSecondsSince2000, 0);
	}

	/**
	 * Create a ActionHistory with an explicit planning id.
	 */
	public BaseActionHistory(int id, long startTimeInSecondsSince2000, long relatedPlanningId) {
		this.id = id;
		this.startTime = startTimeInSecondsSince2000;
		// The name starts empty rather than null, so getName and toString have a value before any
		// name is set.
		this.name = "";
		this.relatedPlanningId = relatedPlanningId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Sets the Name value.
	 */
	protected void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the text given a text id.
	 */
	public void setNameByTextId(long textId) {
		// Replaces the name with whatever InstructionSetCache returns for this text id.
		this.name = InstructionSetCache.getInstance().getText(textId);
	}

	/**
	 * Gets the StartTime value.
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * Returns the duration (in seconds) since the start time.
	 */
	public long getDurationInSeconds() {
		// Uses the synced clock, so the result can be negative if the start time lies ahead of it.
		// Example: start 1000, now 1600 gives 600.
		long currentTimeSeconds = TimeUtility.getSecondsSince2000Synced();
		return (currentTimeSeconds - this.startTime);
	}

	/**
	 * Gets the Id value.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Gets the Start as a string.
	 */
	public String getStartTimeAsString() {
		// A start time of zero means unknown and is shown as "?" instead of being formatted.
		if (0 == this.startTime) {
			return "?";
		} else {
			return TimeUtility.formatHourMinute(this.startTime);
		}
	}

	/**
	 * Gets the Start as a DateTime string.
	 */
	public String getStartTimeAsDateTimeString() {
		if (0 == this.startTime) {
			return "?";
		} else {
			// Formats as day-month-year followed by 24-hour hours, minutes and seconds; a zero
			// start time is still shown as "?".
			return TimeUtility.formatSecondsInLocalZone(this.startTime, "dd-MM-yyyy HH:mm:ss");
		}
	}

	/**
	 * Returns the planning id this action relates to. If zero, the action is not related to a planning item.
	 */
	public long getRelatedPlanningId() {
		return relatedPlanningId;
	}

	@Override
	public String toString() {
		return "BaseActionHistory{" +
				"id=" + id +
				", startTime=" + startTime +
				", relatedPlanningId=" + relatedPlanningId +
				", name='" + name + '\'' +
				'}';
	}
}
