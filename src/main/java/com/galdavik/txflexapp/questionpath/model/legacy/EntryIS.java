/*
 * Plain mutable holder for one entry value with its ids, level, sequence number and time. It is
 * the element type of EntryFeedback's entry list.
 */
package com.galdavik.txflexapp.questionpath.model.legacy;

import com.galdavik.txflexapp.utility.TimeUtility;

public class EntryIS {

	/** Entry Data: **/
	private long IS_entryId = 0;
	private long IS_entryIdRegistration = 0;
	private long IS_instruction = 0;
	/**
	 * Defaults to an empty string rather than null, though setValue accepts null.
	 */
	private String value = "";
	private long trackNumber = 0;
	private int level = 0;
	private long sequenceId = 0;
	/**
	 * Set when each instance is created, from TimeUtility.getSecondsSince2000Synced(), so a new
	 * object already carries a time; setEntryTime overrides it.
	 */
	private long entryTime = TimeUtility.getSecondsSince2000Synced();
	/**
	 * A boolean, unlike the long deleteFlag in EntryFeedback, so values copied between the two
	 * classes need converting.
	 */
	private boolean deleteFlag = false;
	private long index = 0;

	public long getIS_entryId() {
		return IS_entryId;
	}

	public void setIS_entryId(long iS_entryId) {
		IS_entryId = iS_entryId;
	}

	public long getIS_entryIdRegistration() {
		return IS_entryIdRegistration;
	}

	public void setIS_entryIdRegistration(long iS_entryIdRegistration) {
		IS_entryIdRegistration = iS_entryIdRegistration;
	}

	public long getIS_instruction() {
		return IS_instruction;
	}

	public void setIS_instruction(long iS_instruction) {
		IS_instruction = iS_instruction;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getTrackNumber() {
		return trackNumber;
	}

	public void setTrackNumber(long trackNumber) {
		this.trackNumber = trackNumber;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(long sequenceId) {
		this.sequenceId = sequenceId;
	}

	public long getEntryTime() {
		return entryTime;
	}

	public void setEntryTime(long entryTime) {
		this.entryTime = entryTime;
	}

	public boolean getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public long getIndex() {
		return index;
	}

	public void setIndex(long index) {
		this.index = index;
	}
	
	

}
