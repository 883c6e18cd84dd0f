package com.galdavik.txflexapp.controllers;

/**
 * Nearly every operation comes as a driver/codriver pair with the same contract. A change to one
 * side normally needs the same change to the other so both card slots behave alike. Download state
 * is exposed in three forms: the raw status int, an icon resource ID and a text. The text is
 * abbreviated when isShort is true and a full description otherwise, so these three must stay
 * consistent with each other. The "Last" time and date getters describe the previous sync only
 * when the last download failed. The "Current" getters describe the running download, and progress
 * is a byte in the range 0 to 100. The syncBusy methods report whether navigation in the RDD
 * section must be blocked for that slot. generateStartRDD can skip waiting for an inserted card.
 */
public interface IRDDController
{
	/**
	 * Verifies if the User is allowed to start the RDD navigation
	 *
	 * @return True if the User is allowed to navigate in the RDD application
	 */
	boolean checkRDDAllowed();

	/**
	 * Queries the driver card and updates the status
	 */
	void updateTimeSyncDriver();

	/**
	 * Queries the codriver card and updates the status
	 */
	void updateTimeSyncCodriver();

	/**
	 * Clears the cache for driver
	 */
	void clearCacheDriver();

	/**
	 * Clears the cache for codriver
	 */
	void clearCacheCodriver();

	/**
	 * Returns the icon for the download status of the driver
	 *
	 * @return          the icon's  resource ID
	 */
	int getDownloadStatusIconDriver();

	/**
	 * Returns the icon for the download status of the codriver
	 *
	 * @return          the icon's resource ID
	 */
	int getDownloadStatusIconCodriver();

	/**
	 * Returns a String with the download status for the driver
	 *
	 * @param      isShort
	 *                      if true returns an abbreviation of the status otherwise it will return the description
	 * @return              a short(abbreviated) or long(description) status of the download for the driver
	 */
	String getDownloadStatusTxtDriver( Boolean isShort );

	/**
	 * Returns a String with the download status for the codriver
	 *
	 * @param      isShort
	 *                      if true returns an abbreviation of the status otherwise it will return the description
	 * @return              a short(abbreviated) or long(description) status of the download for the codriver
	 */
	String getDownloadStatusTxtCodriver( Boolean isShort );

	/**
	 * Returns the download status for the driver
	 *
	 * @return the download status
	 */
	int getDownloadStatusDriver();

	/**
	 * Returns the download status for the codriver
	 *
	 * @return the download status
	 */
	int getDownloadStatusCodriver();

	/**
	 * Returns the previous sync time if the previous operation of download failed
	 *
	 * @return the previous sync time if the previous operation of download failed
	 */
	String getTimeLastDriverDownload();

	/**
	 * Returns the previous sync time if the previous operation of download failed
	 *
	 * @return the previous sync time if the previous operation of download failed
	 */
	String getDateLastDriverDownload();

	/**
	 * Returns the previous sync time if the previous operation of download failed
	 *
	 * @return the previous sync time if the previous operation of download failed
	 */
	String getTimeLastCodriverDownload();

	/**
	 * Returns the previous sync time if the previous operation of download failed
	 *
	 * @return the previous sync time if the previous operation of download failed
	 */
	String getDateLastCodriverDownload();

	/**
	 * Gets the current driver download time
	 *
	 * @return current sync time for driver
	 */
	String getTimeCurrentDriverDownload();

	/**
	 * Gets the current codriver download time
	 *
	 * @return current sync time for codriver
	 */
	String getTimeCurrentCodiverDownload();

	/**
	 * Gets the percentage of progress from the driver card download
	 *
	 * @return a byte value between 0 and 100
	 */
	byte getCardDownloadProgressDriver();

	/**
	 * Gets the percentage of progress from the codriver card download
	 *
	 * @return a byte value between 0 and 100
	 */
	byte getCardDownloadProgressCodriver();

	/**
	 * Gets the driver's card last download time
	 *
	 * @return last sync time for driver
	 */
	String getTimeSyncDriver();

	/**
	 * Gets the codriver's card last download time
	 *
	 * @return last sync time for codriver
	 */
	String getTimeSyncCodriver();

	/**
	 * Check if the User is busy and cannot start the navigation operations in the RDD application section
	 *
	 * @return True if the User is busy with the RDD navigation
	 */
	boolean syncBusyDriver();

	/**
	 * Check if the User is busy and cannot start the navigation operations in the RDD application section
	 *
	 * @return True if the User is busy with the RDD navigation
	 */
	boolean syncBusyCodriver();

	/**
	 * Activates a function that in turns triggers a sync to ViewPoint server
	 *
	 * @param forceNoWaitForInsertedCard
	 */
	void generateStartRDD( boolean forceNoWaitForInsertedCard );

	/**
	 * Update the data regarding driver and codriver status from the card
	 */
	void updateData();

	/**
	 * Check if the Driver can start the RDD application section
	 *
	 * @return True if the Driver can start the RDD application section
	 */
	boolean enableDriverButtonAllowed();

	/**
	 * Check if the Co-Driver can start the RDD application section
	 *
	 * @return True if the Co-Driver can start the RDD application section
	 */
	boolean enableCodriverButtonAllowed();

}
