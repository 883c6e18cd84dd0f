package com.galdavik.txflexapp.controllers;

import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.domainModel.popup.Popup;

/**
 * This geofence controller interface is used as an interface between the interface layer and the domain layer.
 * The method of this interface represent the use cases of the geofence dialog.
 *
 */
public interface IGeofencePlanningController
{
	/**
	 * Gets the planning id of the geofence event.
	 *
	 * @param context Application's context
	 * @return Planning id
	 */
	long getPlanningId( final Context                context );

	/**
	 * The function to start the repeating geofence alarm.
	 *
	 * @param context the context
	 */
	void startGeoFencePlanningCallAlarm( final Context context );

	/**
	 * Function to stop the geofence alarm.
	 *
	 * @param context the application's context
	 */
	void stopGeoFencePlanningAlarm( final Context      context );

	/**
	 * It gets the Target Intent which is used for sending the back the popup response.
	 *
	 */
	Intent getTargetActionIntent();

	/**
	 * It gets the Geofence Planning event when it is eligible for geofence dialog.
	 *
	 * @param context Application's context
	 * @return Returns geofence planning event that is eligible for the dialog
	 */
	Popup getGeofencePlanningEvent(final Context context );

	/**
	 * It checks the minimum required conditions to show the GeoFence Planning Dialog.
	 *
	 * @param context Application's context
	 * @return Returns true if geofence dialog is eligible
	 */
	boolean isEligibleForDialog( final Context context );

	/**
	 * It checks the minimum required conditions to show the GeoFence Planning Dialog.
	 *
	 * @param popup Popup
	 * @return Returns true if geofence dialog is eligible
	 */
	boolean isEligibleForDialog( final Popup popup );

	/**
	 * Responsible for storing the geofence planning details.
	 *
	 * @param popup Popup
	 */
	void storePopupDetails( final Popup popup );
}
