package com.galdavik.txflexapp.controllers;

import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import java.util.List;

/**
 * Interface of the controller to handle all the AtWork scan documents
 */

 public interface IAtWorkScanDocumentController  extends IScanDocumentController {

    /**
     * Called when a document is scanned
     *
     * @param pictureInfo the scanned document
     */
    void notifyDocumentScanned(PictureInfo pictureInfo);

    /**
     * Sends the given documents
     *
     * @param pictureInfoList The documents to be send
     * @param dataReceived    The error message while capturing a document
     * @param docSession      the type of the document to be sent
     * @return sending confirmation
     */
    long notifyPicturesToSend(List<PictureInfo> pictureInfoList, String dataReceived, PictureDocSession docSession);

    /**
     * Sends the given documents
     *
     * @param pictureInfoList The documents to be send
     * @param dataReceived    The error message on document capture
     * @param docSession      the type of the document
     * @param isSwiped        start scanner on swiped event of the keypad
     * @return sending confirmation
     */
    long notifyPicturesToSend(List<PictureInfo> pictureInfoList, String dataReceived, PictureDocSession docSession, boolean isSwiped);

    /**
     * Notifies that document scans or pictures have been removed
     *
     * @param pictures list of deleted pictures/documents
     */
    void notifyScanDocumentDeleted(List<PictureInfo> pictures);

    /**
     * Notifies that a document scan or picture has been removed
     *
     * @param pictureInfo deleted pictures/documents
     */
    boolean notifyScanDocumentDeleted(PictureInfo pictureInfo);

    /**
     * Returns the scanned documents for the given id
     *
     * @param id id of the scanned documents to return
     * @return list of scanned documents
     */
    List<PictureInfo> getScannedDocuments(long id);

    /**
     * Returns all scanned documents shown on the home overview screen
     *
     * @return list of scanned documents
     */
    List<PictureInfo> getAllScannedDocumentsForHomeOverviewScreen();

    /**
     * Returns the text of the given document type
     *
     * @param docType id of the document type
     * @return text of the document type
     */
    String getDocumentTypeText(long docType);

    /**
     * Returns the available AtWork document types
     *
     * @return a list of the document types
     */
    List<PopupTask> getDocumentTypes(boolean mandantory, boolean conditional);

    /**
     * FeatureController treats a null or empty getDocumentTypes result as having no AtWork doc
     * types, so it reports the doc scanner off.
     */
    int getPendingDocCount();
}
