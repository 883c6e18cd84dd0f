package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.domainModel.ServiceTimesData;

/**
 * This interface starts the service start and stop times activity after the download of machine parameters.
 *
 */
public interface IServiceTimesController
{
	/**
	 * Returns all the ServiceTimes data that the specified user has.
	 *
	 * @param userId User for which service times are asked.
	 *
	 */
	ServiceTimesData getAllServiceTimes( final int userId );

	/**
	 * Updates the Shared Preferences, containing the Service Times Data.
	 *
	 * @param data Data to be updated.
	 */
	void updateData( final ServiceTimesData data );

	/**
	 * Returns the index of a service time activity this is one of 6 service time activities.
	 *
	 * @param serviceTimeName Service time name.
	 *
	 */
	int indexServiceTime( final String serviceTimeName );

	/**
	 * Checks if the given Service Time is valid.
	 * It checks the id belongs to correct service times id range.
	 *
	 * @param serviceTimeId ID of service time.
	 *
	 */
	boolean isValidServiceTime( final int serviceTimeId );

	/**
	 * Removes all the service times which are saved for the user with the specified id.
	 *
	 * @param userId ID of user.
	 */
	void removeServiceTimesForUser( final int userId );

	/**
	 * Removes all the service times which are saved for every user.
	 *
	 */
	void removeServiceTimesForAllUsers();
}
