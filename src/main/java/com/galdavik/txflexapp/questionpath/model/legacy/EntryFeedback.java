/*
 * Plain mutable holder for one feedback record and its list of EntryIS entries, with getters and
 * setters and no logic of its own. Planning ids, sync statuses and timestamps are stored exactly
 * as given; nothing here checks them or links them to each other.
 */
package com.galdavik.txflexapp.questionpath.model.legacy;

import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.SyncStatus;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;

public class EntryFeedback {

	/**
	 * Every numeric field starts at 0 and the enum fields start at their NONE or NOT_SENT
	 * constants, so a new instance holds no null except entries.
	 */
	private long trackNumber = 0;
	private int actionId = 0;
	private long selectionTime = 0;
	private long mobilePlanningId = 0;
	private PlanningLevel planningLevel = PlanningLevel.NONE;
	private FeatureType featureType = FeatureType.NONE;
	/**
	 * Starts as NOT_SENT, as does syncStatusServer below. The two are kept separately, and each
	 * changes only through its own setter.
	 */
	private SyncStatus syncStatus = SyncStatus.NOT_SENT;
	/**
	 * Stays null until setEntries is called, so readers must handle a missing list. setEntries
	 * keeps the caller's list, and getEntries hands back that same reference, so outside changes
	 * to the list show up here.
	 */
	private List<EntryIS> entries = null;
	private long serverPlanningId = 0;
	private SyncStatus syncStatusServer = SyncStatus.NOT_SENT;
	private long syncServerTimestamp = 0;
	private long selectionId = 0;
	/**
	 * Held as a long here, while EntryIS keeps its deleteFlag as a boolean, so code moving the
	 * value between the two must convert it.
	 */
	private long deleteFlag = 0;
	private long index = 0;
	private long newFeedback = 0;
	
	
	public long getTrackNumber() {
		return trackNumber;
	}
	public void setTrackNumber(long trackNumber) {
		this.trackNumber = trackNumber;
	}
	public int getActionId() {
		return actionId;
	}
	public void setActionId(int actionId) {
		this.actionId = actionId;
	}
	public long getSelectionTime() {
		return selectionTime;
	}
	public void setSelectionTime(long selectionTime) {
		this.selectionTime = selectionTime;
	}
	public long getMobilePlanningId() {
		return mobilePlanningId;
	}
	public void setMobilePlanningId(long mobilePlanningId) {
		this.mobilePlanningId = mobilePlanningId;
	}
	public PlanningLevel getPlanningLevel() {
		return planningLevel;
	}
	public void setPlanningLevel(PlanningLevel planningLevel) {
		this.planningLevel = planningLevel;
	}
	public List<EntryIS> getEntries() {
		return entries;
	}
	public void setEntries(List<EntryIS> entries) {
		this.entries = entries;
	}
	public FeatureType getFeatureType() {
		return featureType;
	}
	public void setFeatureType(FeatureType featureType) {
		this.featureType = featureType;
	}
	public SyncStatus getSyncStatus() {
		return syncStatus;
	}
	public void setSyncStatus(SyncStatus syncStatus) {
		this.syncStatus = syncStatus;
	}
	public long getServerPlanningId() {
		return serverPlanningId;
	}
	public void setServerPlanningId(long serverPlanningId) {
		this.serverPlanningId = serverPlanningId;
	}
	public long getSyncServerTimestamp() {
		return syncServerTimestamp;
	}
	public void setSyncServerTimestamp(long syncServerTimeStamp) {
		this.syncServerTimestamp = syncServerTimeStamp;
	}
	public SyncStatus getSyncStatusServer() {
		return syncStatusServer;
	}
	public void setSyncStatusServer(SyncStatus syncStatusServer) {
		this.syncStatusServer = syncStatusServer;
	}
	public long getSelectionId() {
		return selectionId;
	}
	public void setSelectionId(long selectionId) {
		this.selectionId = selectionId;
	}
	public long getDeleteFlag() {
		return deleteFlag;
	}
	public void setDeleteFlag(long deleteflag) {
		this.deleteFlag = deleteflag;
	}
	public long getIndex() {
		return index;
	}
	public void setIndex(long index) {
		this.index = index;
	}
	public long getNewFeedback() {
		return newFeedback;
	}
	public void setNewFeedback(long newFeedback) {
		this.newFeedback = newFeedback;
	}
	
	
	
	
	

}
