package com.galdavik.txflexapp.activitymanagement;

/**
 * Read-only view of an activity. Ids are int and start times are long, matching the getters of
 * BaseActionHistory.
 */
public interface IActivity {

	/**
	 * Gets the Name value.
	 */
	public abstract String getName();

	/**
	 * Gets the start time value.
	 */
	public abstract long getStartTime();

	/**
	 * Gets the Id value.
	 */
	public abstract int getId();

	/** 
	 * Get the Start as a string.
	 */
	public abstract String getStartTimeAsString();
	
	/** 
	 * Get the Start as a DateTime string.
	 */
	public abstract String getStartTimeAsDateTimeString();

	/**
	 * Returns the planning id this action relates to. If zero, the action is not related to a planning item.
	 */
	public abstract long getRelatedPlanningId();
}
