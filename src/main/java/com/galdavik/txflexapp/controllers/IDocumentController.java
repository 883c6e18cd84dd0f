package com.galdavik.txflexapp.controllers;

import android.app.Activity;

import com.galdavik.txflexapp.domainModel.documents.DocumentData;
import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.domainModel.documents.DocumentIdentification;

import java.util.List;

/**
 * This document controller interface is used as an interface between the interface layer and the domain layer.
 * The method of this interface represent the use cases of the document browser.
 *
 */
public interface IDocumentController
{
	/**
	 * Signals the document controller to clear all the documents currently displayed on the device and request the
	 * latest documents.
	 * New documents are fetched from TxFlex file system or plugin backend.
	 *
	 * @param  deviceUUID
	 * 		the UUID as found in the DocumentComVehUnit table
	 */
	void clearAllDocumentsForDevice( final String deviceUUID );

	/**
	 * Returns a list with all documents.
	 */
	List<DocumentDetail> getDocumentDetailsList();

	/**
	 * Returns a List with all available documents in TxFlex File System.
	 */
	List<DocumentDetail> getDocDetailsListFromVehicleNameFolder();

	/**
	 * Is called when a document file is manually deleted from outside of the App.
	 *
	 * @param          filePath
	 *                the file path of the deleted file
	 */
	void documentIsDeletedOutsideApp( final String filePath );

	/**
	 * Is called when document file is deleted from within the App.
	 *
	 * @param documentID
	 *        the documentID of the deleted file.
	 */
	void documentIsDeletedFromApp( final DocumentIdentification documentID );

	/**
	 * Updates the treatment status of a document.
	 *
	 * @param document
	 *        The document whose treatment status will be updated.
	 * @param treatmentStatus
	 *        Updated treatment status.
	 */
	void updateDocumentTreatmentStatus( final DocumentDetail document, final String treatmentStatus );

	/**
	 * Returns a document with the specified identification.
	 *
	 * @param ID
	 *       The identification of the document.
	 * @return
	 *        DocumentDetail object.
	 */
	DocumentDetail getDocumentByIdentification( final DocumentIdentification ID );

	/**
	 * Updates the file size and creation date of the document with the specified documentData.
	 *
	 * @param documentData
	 *          The document data object which should be used to update the document entities in DB and list.
	 * @return
	 *          True on successful update otherwise returns false.
	 */
	boolean updateDocumentDownload( final DocumentData documentData );

	/**
	 * Returns if the document feature is supported or not.
	 *
	 */
	boolean isDocumentFeatureSupported();

	/**
	 * Returns the number of new received documents.
	 *
	 */
	int getNewDocumentCount();

	/**
	 * Updates if the document feature is supported or not.
	 *
	 */
	void updateFeatureSupportFromXmlSettings( final String xmlSetting );

	/**
	 * Updates if the document feature is supported or not.
	 *
	 */
	void updateFeatureSupportFromJsonSettings();

	/**
	 * Updates the document list with the number of received special documents.
	 * @param shouldClearList
	 * @param list
	 */
	void updateDocumentList( boolean shouldClearList, final List<DocumentDetail> list );

	/**
	 * Uses the activity to open the file.
	 * It will try to get the file from fileStorageLocation, if it's null in this case, then try to get the file
	 * from internal TX flex storage.
	 * @param activity
	 * @param document Document detail
	 */
	void openFile( final Activity activity, final DocumentDetail document );

	/**
	 * Notify to update the View
	 */
	void notifyDocumentUpdate();

	/**
	 * Update the received document settings. Notify to update the view
	 *
	 * @param documents List of ids of the documents to delete
	 */
	void deleteDocuments( final List<DocumentIdentification> documents );

}
