/*
 * Holds one planning status report: a planning id, what kind of id it is, a status code, and two
 * local-only values, a planning level and a timestamp. Gson writes only the annotated id, id type
 * and status. The transient level and timestamp are skipped by Gson and by Java serialization.
 * Fields are private with getters only, so an instance does not change after construction.
 */
package com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class DevicePlanningStatus implements Serializable
{
	/**
	 * Values for planningIdType; the four-argument constructor fills in PLANNING_ID_TYPE_SERVER.
	 */
	public static final byte PLANNING_ID_TYPE_SERVER = 1;
	public static final byte PLANNING_ID_TYPE_VEHICLE = 2;

	@SerializedName("planningId")
	private long planningId;

	@SerializedName("planningIdType")
	private byte planningIdType;

	private transient PlanningLevel planningLevel;

	@SerializedName("status")
	private int status;

	/**
	 * Local only, like planningLevel; after serialization or Gson parsing it is 0.
	 */
	private transient long timestampInSecondsSince;

	public DevicePlanningStatus(final long planningId, final PlanningLevel planningLevel, final int status, final long timestampInSecondsSince)
	{
		this(planningId, PLANNING_ID_TYPE_SERVER, planningLevel, status, timestampInSecondsSince);
	}

	public DevicePlanningStatus(final long planningId, final byte planningIdType, final PlanningLevel planningLevel, final int status, final long timestampInSecondsSince)
	{
		this.planningId = planningId;
		this.planningIdType = planningIdType;
		this.planningLevel = planningLevel;
		this.status = status;
		this.timestampInSecondsSince = timestampInSecondsSince;
	}

	public long getPlanningId()
	{
		return this.planningId;
	}

	public byte getPlanningIdType()
	{
		return this.planningIdType;
	}

	public PlanningLevel getPlanningLevel()
	{
		return planningLevel;
	}

	public int getStatus()
	{
		return this.status;
	}

	public long getTimestampInSecondsSince()
	{
		return this.timestampInSecondsSince;
	}
}
