package com.galdavik.txflexapp.controllers;

/**
 * Exposes the identity and login state of the two driver slots on the tablet: the first driver and
 * the codriver. Each getter has an update method for the same slot, and each driver method has a
 * codriver counterpart.
 */
public interface IDriverController
{
	/**
	 * Returns the driver id of the first driver connected to the tablet.
	 *
	 *
	 */
	public long getDriverId();

	/**
	 * Returns the codriver id of the second driver connected to the tablet.
	 *
	 *
	 */
	public long getCoDriverId();

	/**
	 * Returns the name of the first driver connected to the tablet.
	 *
	 *
	 */
	public String getDriverName();

	/**
	 * Returns the name of the codriver connected to the tablet.
	 *
	 *
	 */
	public String getCoDriverName();

	/**
	 *  Set the driver id of the first driver connected to the tablet.
	 *
	 *  @param driverId
	 *
	 */
	public void updateDriverId( long driverId );

	/**
	 *  Set the codriver id of the second driver connected to the tablet.
	 *
	 *  @param coDriverId
	 *
	 */
	public void updateCoDriverId( long coDriverId );

	/**
	 *  Set the name of the first driver connected to the tablet.
	 *
	 *  @param name
	 *
	 */
	public void updateDriverName( String name );

	/**
	 *  Set the codriver name of the second driver connected to the tablet.
	 *
	 *  @param coDriverName
	 *
	 */
	public void updateCoDriverName( String coDriverName );

	/**
	 *  Returns true if the first driver is logged in.
	 *
	 *
	 */
	public boolean isDriverLoggedIn();

	/**
	 *  Returns true if the codriver is logged in.
	 *
	 *
	 */
	public boolean isCoDriverLoggedIn();
}
