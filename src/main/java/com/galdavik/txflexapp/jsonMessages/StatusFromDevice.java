/*
 * Serializable pair of a planning id and its status, with the status stored as the int value of a
 * PlanningStatus for Gson.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public final class StatusFromDevice implements Serializable {

	@SerializedName("planningId")
	private long planningId;
	@SerializedName("status")
	private int status;

	private static final long serialVersionUID = 1L;

	public StatusFromDevice(long planningId, PlanningStatus status) {
		this.planningId = planningId;
		// A null status is stored as NON_EXISTING's value rather than failing.
		this.status = (status != null) ? status.getValue() :	PlanningStatus.NON_EXISTING.getValue();
	}

	public long getPlanningId() {
		return planningId;
	}

	public int getStatus() {
		return status;
	}
}
