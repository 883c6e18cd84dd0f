package com.galdavik.txflexapp.jsonmessages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import planning.PlanningStatus;

public final class StatusFromDevice implements Serializable {

	@SerializedName("planningId")
	private long planningId;
	@SerializedName("status")
	private int status;

	private static final long serialVersionUID = 1L;

	public StatusFromDevice(long planningId, PlanningStatus status) {
		this.planningId = planningId;
		// A null status is sent as the NON_EXISTING code, so the field always holds a
		// PlanningStatus code.
		this.status = (status != null) ? status.getCode() :	PlanningStatus.NON_EXISTING.getCode();
	}

	public long getPlanningId() {
		return planningId;
	}

	public int getStatus() {
		return status;
	}
}
