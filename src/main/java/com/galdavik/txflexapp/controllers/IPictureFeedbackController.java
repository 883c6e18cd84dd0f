package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.enums.PictureSyncStatus;

/**
 * This interface provides the functions to send the feedback results to ViewPoint.
 *
 */
public interface IPictureFeedbackController
{
	/**
	 * It provides the feedback about whole images session.
	 * It confirms if all images are received or not.
	 * @param planningId the planning id which needs the images
	 * @param imagesCount the imagesCount
	 * @return True or false based on success of the operation
	 */
	boolean sendSession( final long planningId, final int imagesCount );

	/**
	 * It provides the feedback information about the image itself.
	 * It could be signaling no delivery, delivery, rejected, etc.
	 * @param planningId the planning id which needs the images
	 * @param imageId the id of the image
	 * @return True or false based on success of the operation
	 */
	boolean sendImage( final long planningId, final int imageId );

	/**
	 * Update an image synchronisation status
	 * @param planningId the planning id which needs the images
	 * @param status The new image status
	 * @return True or false based on success of the operation
	 */
	boolean updateImageStatus( final long planningId, final PictureSyncStatus status );
}
