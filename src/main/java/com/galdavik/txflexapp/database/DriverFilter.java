/*
 * Immutable pair of a driver id and a co-driver id, both fixed at construction.
 */
package com.galdavik.txflexapp.database;

public final class DriverFilter
{
	public final long driverId;
	public final long coDriverId;

	public DriverFilter(long driverId, long coDriverId)
	{
		this.driverId = driverId;
		this.coDriverId = coDriverId;
	}
}
