package com.galdavik.txflexapp.controllers;

/**
 * This interface deals with settings related to settings download.
 *
 */
public interface ISettingsController
{
	/**
	 * Updates the timestamp of changed certain settings.
	 * If the new timestamp is lower than the previous one, it means that the settings have been changed
	 * thus they are renewed. Otherwise they remain as set before.
	 *
	 * @param changedTimeStamp       changed time stamp.
	 */
	void updateChangedTimestamp( final long changedTimeStamp );

	/**
	 * Updates the timp stamp of a vehicle or global setting.
	 *
	 * @param timeStamp          time stamp.
	 * @param settingsType     type of a setting.
	 */
	boolean updateReceivedTimestamp( final long timeStamp, final int settingsType );
}
