package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;

import java.util.Map;

/**
 * This registration controller interface is used as an interface between the interface layer and the domain layer.
 * The method of this interface represent the use cases of the (automatic) activity registration.
 *
 */
public interface IRegistrationController
{
	/**
	 * Trigger of an automatic registration.
	 * This method creates a registration object and starts an automatic registration over the established connection
	 * (Bluetooth or Server).
	 *
	 * @param activityType This is the number that corresponds to a given registration type. For more details check
	 *                     planning activity type
	 * @param requestId    The planning request ID to be linked with this registration
	 */
	void startRegistration( final int activityType, final long requestId );

	/**
	 * Trigger of an automatic registration on a Bluetooth connection.
	 * This method creates a registration object and starts an automatic registration over the established connection
	 *
	 * @param createdTimestamp the created time stamp
	 * @param activityType     This is the number that corresponds to a given registration type. For more details check
	 *                         planning activity type
	 * @param pi               The planning time related to this registration
	 * @param icommat          Communication callback interface because this call is from BT
	 */
	void startRegistrationBluetooth(
			final long createdTimestamp, final int                    activityType, final PlanningItemBase pi,
			final     ICommunicationCallback icommat );

	/**
	 * Trigger of an automatic registration on a Server connection.
	 * This method creates a registration object and starts an automatic registration over the established connection
	 *
	 * @param createdTimestamp the created time stamp
	 * @param activityType     This is the number that corresponds to a given registration type. For more details check
	 *                         planning activity type
	 * @param pi               The planning time related to this registration
	 * @param icommat          Communication callback interface because this call is from Server/Mobile Data
	 */
	void startRegistrationServer(
			long                       createdTimestamp, final int                    activityType,
			final PlanningItemBase pi, final ICommunicationCallback icommat );

	/**
	 * It first checks if is there any registration with the same planning request ID and activity type and returns it.
	 * If there is a previous registration, it starts automatic activity registration to send this registration over
	 * the established Bluetooth or Server connection.
	 * If there was no registration with the passed planning request ID and activity type, it starts creating new one and
	 * returns it.
	 *
	 * @param activityType This is the number that corresponds to a given registration type. For more details check
	 *                     planning activity type
	 * @param requestId    The planning request ID to be linked with this registration
	 */
	void startRegistrationForActivity( final int activityType, final long requestId );

	/**
	 * It first checks if is there any registration with the same planning request ID and activity type,
	 * and returns it.
	 * If there is a previous registration, it merely returns it.
	 * If there is no registration exists with the passed planning request ID and activity type,
	 * This method creates a registration object, metadata and returns it.
	 *
	 * @param activityType This is the number that corresponds to a given registration type. For more details check
	 *                     planning activity type
	 * @param requestId    The planning request ID to be linked with this registration
	 * @param metaData     The meta data is collection of a values and keys parameters to be send to ViewPoint (server)
	 */
	void startRegistrationWithMetadata( final int activityType, final long requestId, final Map<Short, String> metaData );

	/**
	 * Generates the registration for start of an activity of type "On Place".
	 * Places are stored in {@link com.galdavik.txflexapp.planning.models.data.PlanningPlaceEntity
	 * PlanningPlaceEntity}
	 * @param place
	 * @param placeId Id of place
	 * @param placeUUID UUID of place
	 */
	void generateStartRegistrationForStartedPlace( final String place, final long placeId,
												   final String placeUUID );

	/**
	 * It receives the current activity from the rc controller from Vehicle Bus and updates the activity state of a given automatic
	 * registration type.
	 * Based on state of the activity, it starts automatic activity registration to send this registered activity.
	 * over established Server connection.
	 * @param rcStartupID The type of the activity
	 * @param activityState The state of the activity (i.e. LEFT, ENTERED, UNKNOWN, etc.)
	 * @param requestId The planning request ID to be linked with the registration.
	 */
	void onCurrentActivity( final String rcStartupID, final String activityState, final long requestId );
}
