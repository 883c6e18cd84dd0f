package com.galdavik.txflexapp.controllers;

import java.util.List;

/**
 * This trailer controller interface is used as an interface between the interface layer and the domain layer.
 * The method of this interface represent the use cases of connecting to and disconnecting from a trailer.
 *
 */
public interface ITrailerController
{
	/**
	 * Creates the command message for connect to trailer via file.
	 * @param trailerRegistered    trailer id which is to be connected.
	 */
	void connect( final String trailerRegistered );

	/**
	 * Creates the command message for disconnecting from trailer via file.
	 * This component assumes that the trailers are connected when they are registered.
	 */
	void disconnect( );

	/**
	 * The method calls the specific Trailer API bridge when requesting a push.
	 * Push is actually a check if a trailer is connected.
	 */
	void sendTrailerPushRequest();

	/**
	 * Saves the license plate of the trailer.
	 *
	 * @param licensePlate License plate of the trailer.
	 */
	void saveTrailerLicensePlate( final String licensePlate );

	/**
	 * Returns obligatory trailers.
	 */
	List<String> getTrailerList();

	/**
	 * Updates obligatory trailers.
	 */
	void updateTrailerList( final List<String> trailers );

	/**
	 * Removes all trailers from the list preference variable.
	 */
	void clearTrailerList();
}
