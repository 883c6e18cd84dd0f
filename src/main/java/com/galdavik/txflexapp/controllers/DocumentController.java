/*
 * Keeps a database table of document metadata in step with document lists and parts received from
 * the remote side, and stores the document files in one folder per vehicle. Incoming lists pass
 * through insertOrUpdate or checkUpdateOfAllDocuments. Then getNextDocumentRequestToSend picks the
 * first document that lacks a complete file, and sendDocumentRequest asks for it. Each received
 * part goes through updateDocumentDownload, which appends Base64-decoded bytes to a partial file
 * named after the count of parts written, and requests the next document once one is finished or
 * rejected. Deletions mark rows DELETED, remove files and delete rows, either at once or after the
 * remote side confirms. A feature flag in shared preferences is derived from an XML setting and a
 * JSON config value, and most steps post a DOCUMENTSUPDATED event so the UI reloads.
 */
package com.galdavik.txflexapp.controllers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import app.fragments.DocumentDetailsFragment;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.database.DocumentsDAL;
import com.galdavik.txflexapp.domainModel.documents.DocumentData;
import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.domainModel.documents.DocumentIdentification;
import com.galdavik.txflexapp.domainModel.documents.DocumentRequest;
import com.galdavik.txflexapp.events.NewDocumentEvent;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.Lazy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;
import org.greenrobot.eventbus.EventBus;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Holds no document state of its own: every call reads and writes the DAL singleton, shared
 * preferences and the vehicle folders directly, so results depend on what other code has stored
 * there.
 */
public class DocumentController extends ControllerBase implements IDocumentController {
    private static final String TAG = "DocumentController";

    /**
     * Resolved through get() only when a message must actually be sent (delete, request or
     * status), so the communication target is not built when the controller is constructed.
     */
    private final Lazy<DocumentCommunicationTarget> documentCommunication;

    @Inject
    public DocumentController(Lazy<DocumentCommunicationTarget> documentCommunication) {
        this.documentCommunication = documentCommunication;
    }

    /**
     * stores the document setting of the xml settings into the shared preference
     *
     * @param docSettings docs feature supported or not or information part of xml settings
     */
    @Override
    public void updateFeatureSupportFromXmlSettings(String docSettings) {
        // Only the string "1", in any letter case, enables the XML side; any other value, such as
        // "true" or "01", is stored as "0". The combined flag is recomputed afterwards.
        if (docSettings.equalsIgnoreCase("1")) {
            setDocFeatureSupportedInSettings("1");
        } else {
            setDocFeatureSupportedInSettings("0");
        }
        calculateDocFeatureSupported();
    }

    /**
     * set the value in sharedPreference for document feature support
     */
    @Override
    public void updateFeatureSupportFromJsonSettings() {
        int functionalConfigValue = Utility.getProcessedConfig("atWork", 1);
        // Only a processed value of exactly 0 disables the JSON side; every other value, such as 1
        // or 2, is stored as "1".
        if (functionalConfigValue == 0) {
            setDocFeatureSupportedInFunctionalConfig("0");
        } else {
            setDocFeatureSupportedInFunctionalConfig("1");
        }
        calculateDocFeatureSupported();
    }

    /**
     * get the document feature support flag
     *
     * @return boolean value for document feature support flag.
     */
    @Override
    public boolean isDocumentFeatureSupported() {
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Reads only the combined flag written by setDocFeatureSupported; before either update
        // method has run, the default "0" makes this false.
        return preferences.getValue("DocumentsSupported", "0").equalsIgnoreCase("1");
    }

    /**
     * @return the list of documents found in the database, or an empty list when not connected.
     */
    @Override
    public List<DocumentDetail> getDocumentDetailsList() {
        // With connection state NONE an empty list comes back without touching the database, so
        // the list is empty even while rows and files remain.
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return new ArrayList<>();
        }

        List<DocumentDetail> documents = DocumentsDAL.getInstance().getDocumentListSortedByName();
        // Progress is not kept in the rows; it is derived from the files on disk for each document
        // before the list is returned.
        for (DocumentDetail doc : documents) {
            fillInProcessPercentage(doc);
        }

        return documents;
    }

    /**
     * Called when the user selected to delete a document from the list.
     *
     * @param identification The document to be deleted.
     */
    @Override
    public void documentIsDeletedFromApp(DocumentIdentification identification) {
        // The status is set to DELETED first so the row survives until the remote side confirms;
        // then the UI is refreshed and the stored file is removed.
        setDocumentAsDeleted(identification);
        notifyDocumentUpdate();
        removeDocumentFromStorage(identification);
        // Collects every row currently marked DELETED, not only this one, so deletions that were
        // never confirmed are sent again in the same message.
        List<DocumentDetail> documents = DocumentsDAL.getInstance().getDeletedItems();
        // The callback deletes those rows only on success; on failure they stay DELETED and are
        // collected again by the next deletion.
        ICommunicationCallback callback = getSendSynchroniseDocumentsCallBack(documents);
        documentCommunication.get().sendDeleteDocumentsMessage(documents, callback);
    }

    /**
     * Called when a document has been deleted outside the application.
     * We need to make sure that the database is cleaned up.
     *
     * @param absolutPath The absolut path to the deleted document.
     */
    @Override
    public void documentIsDeletedOutsideApp(String absolutPath) {
        Log.d(TAG, "file has been deleted " + absolutPath);
        // Example: "/docs/123/report.pdf" splits into "/docs/123/report" and "pdf", and the last
        // "/" segment, "report", becomes the name. The vehicle comes from the stored "ImeiTxsky"
        // value, not from the path.
        String[] fileNameAndType = getFileNameAndType(absolutPath);
        String[] arr = fileNameAndType[0].split("/");
        String documentname = arr[arr.length - 1];
        String documentType = fileNameAndType[1];
        DocumentIdentification identification = new DocumentIdentification(getVehicle(), documentname, documentType);
        // Marks the row and removes any remaining complete or partial file, then deletes the row
        // outright, because this method sends no message to the remote side.
        documentIsDeletedFromTxSky(identification);
        removeDeletedDocumentFromDatabase(identification);
        notifyDocumentUpdate();
    }

    /**
     * compares the new document list with the existing one. Then it calls the insert or update methods.
     *
     * @param checkFiles       boolean to check update of all documents
     * @param newDocumentlist  The list of new documents.
     */
    @Override
    public void updateDocumentList(boolean checkFiles, List<DocumentDetail> newDocumentlist) {
        Log.d(TAG, "updateDocumentList checking list of files " + checkFiles);
        // A full check also removes rows that are missing from the new list; the plain path only
        // inserts and updates, and only the plain path can raise a new-document notification.
        if(checkFiles) {
            checkUpdateOfAllDocuments(newDocumentlist);
        } else {
            insertOrUpdate(newDocumentlist);
        }

        // After the table changes, the first document still lacking a complete file is requested;
        // received parts then come in through updateDocumentDownload.
        DocumentRequest docToRequest = getNextDocumentRequestToSend();
        if (docToRequest != null) {
            sendDocumentRequest(docToRequest);
        } else {
            Log.v(TAG, "no document found to request");
        }
        notifyDocumentUpdate();
    }

    /**
     * compares the new document list with the existing one. Then it calls the insert or update methods.
     *
     * @param newDocumentlist The list of new documents.
     */
    private void insertOrUpdate(List<DocumentDetail> newDocumentlist) {
        // Keys are identification.toString(), so a new document matches an old row only when those
        // strings are equal.
        Map<String, DocumentDetail> oldDocumentList = DocumentsDAL.getInstance().getDocumentListAsHashMap();
        List<DocumentDetail> documentsToUpdate = new ArrayList<>();
        List<DocumentDetail> documentsToInsert = new ArrayList<>();
        for (DocumentDetail newDocument : newDocumentlist) {
            DocumentDetail oldDocument = oldDocumentList.get(newDocument.getIdentification().toString());
            if (oldDocument == null) {
                documentsToInsert.add(newDocument);
                Log.v(TAG, "New document to insert " + newDocument.getIdentification().getName());
            } else {
                // A matched row is refreshed when the new file time is later, the size differs, or
                // the old row is DELETED. Example: old time 500 and size 1000 against new time 500
                // and size 1200 triggers an update; equal time and size leaves the row alone.
                if (newDocument.getFileTime() > oldDocument.getFileTime() || newDocument.getSize() != oldDocument.getSize() || oldDocument.getStatus().equals("DELETED")) {
                    // Refreshed rows get TO_SYNCH and a fresh sync time. Their stored file is
                    // removed so that getNextDocumentRequestToSend finds no file and downloads the
                    // document again.
                    newDocument.setLastSyncTime(TimeUtility.getSecondsSince2000Synced());
                    newDocument.setStatus("TO_SYNCH");
                    documentsToUpdate.add(newDocument);
                    Log.v(TAG, "New file time or marked as deleted so updating " + newDocument.getIdentification().getName());
                    removeDocumentFromStorage(newDocument.getIdentification());
                }
                // Removing matched keys leaves in the map only the rows that are absent from the
                // new list.
                oldDocumentList.remove(newDocument.getIdentification().toString());
            }
        }
        // Whether a new-document notification is raised depends on the flag returned by
        // isTxGoDevice(true); the insertion happens either way.
        insertDocuments(documentsToInsert, SharedPreferencesUtility.isTxGoDevice(true));
        updateDocuments(documentsToUpdate);
    }

    /**
     * Entry point for documents to be inserted into the database.
     *
     * @param documents              The new documents.
     * @param needToNotifyUserOfNewDocument Indicate if we need to publish notification or not.
     */
    private void insertDocuments(List<DocumentDetail> documents, boolean needToNotifyUserOfNewDocument) {
        // Rows are inserted before notifying, so notifyNewDocumentReceived can read them back from
        // the DAL by identification.
        insertDocuments(documents);
        if (needToNotifyUserOfNewDocument) {
            notifyNewDocumentReceived(documents);
        }
    }

    private void notifyNewDocumentReceived(List<DocumentDetail> documentDetails) {
        Log.d("APP_FRONT ", "notifyNewDocumentReceived");
        boolean isActivityNotVisible = !AppConstants.isActivityVisible();
        // Treated as background only when the activity is not visible and the stored
        // "IS_CAMERA_OPENED" value is not "true". Example: activity hidden and camera flag "false"
        // gives true; with the camera flag "true" the event always counts as foreground.
        boolean bgFgStatus = "true".equals(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("IS_CAMERA_OPENED", "false")) ? false : isActivityNotVisible;

        NewDocumentEvent newDocumentEvent = new NewDocumentEvent(documentDetails, bgFgStatus);
        // With the feature disabled the arrival is only logged; rows and downloads are unaffected.
        if (isDocumentFeatureSupported()) {
            boolean showNotificationWhenMinimized = GeneralSettingsController.getInstance().showNotificationWhenMinimized();
            // Background together with the minimized-notification setting gives one notification
            // per document, each opening DocumentMasterActivity on the details fragment. Otherwise
            // the app is brought forward and a sticky event is posted.
            if (newDocumentEvent.isBgFgStatus() && showNotificationWhenMinimized) {
                int count = 0;
                for (DocumentDetail document : newDocumentEvent.getDocuments()) {
                    Intent documentIntent = new Intent(FlexApplication.getAppContext(), DocumentMasterActivity.class);
                    String simpleName = DocumentDetailsFragment.class.getSimpleName();
                    documentIntent.putExtra("loadFragment", simpleName);
                    // The extra is read back from the DAL, so it carries the stored fields and the
                    // current progress rather than the incoming object.
                    documentIntent.putExtra("document", getDocumentByIdentification(document.getIdentification()));
                    // The running count, starting at 1, is passed with each notification; the
                    // sound is started once after the loop, not once per document.
                    count++;
                    NotificationUtility.showNotificationWithIntent(FlexApplication.getAppContext().getString(R.string.doc_popup_msg), documentIntent, count);

                }
                NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), 0);
            } else {
                Utility.forceAppToForeground();
                // Because the event is sticky, a subscriber that registers after this post still
                // receives the latest event.
                EventBus.getDefault().postSticky(newDocumentEvent);
                // Foreground delivery plays no sound unless the screen is off.
                if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
                    NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), 0);
                }
            }
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Received new document, but the document feature is disabled in the AtWork settings");
        }
    }


    /**
     * Entry point for document data part. Called when a document part has been received.
     *
     * @param documentData multiple packet of document data
     */
    @Override
    public boolean updateDocumentDownload(DocumentData documentData) {
        int nextDocumentPartToRequest = updateDocumentAndCheckForNextPart(documentData);
        // A result of 0 means the document is complete or was rejected, and only then is the next
        // document chosen and requested. A nonzero result triggers no send here.
        if (0 == nextDocumentPartToRequest) {
            DocumentRequest request = getNextDocumentRequestToSend();
            if (request != null) {
                sendDocumentRequest(request);
            }
        }
        // Always true, whatever happened to the part.
        return true;
    }

    /**
     * Entry point for delete messages received from TxSky.
     *
     * @param docIds The documents to be deleted.
     */
    @Override
    public void deleteDocuments(List<DocumentIdentification> docIds) {
        // Each document is first marked DELETED and has its file removed; the rows are deleted in
        // a second pass, and the UI is refreshed once at the end.
        for (DocumentIdentification documentIdentification : docIds) {
            documentIsDeletedFromTxSky(documentIdentification);
        }
        removeDeletedDocumentsFromDatabase(docIds);
        notifyDocumentUpdate();
    }

    /**
     * clear all the documents from database and storage for the given device.
     *
     * @param imeiTxskySent imei of the device whose documents are removed from storage
     */
    @Override
    public void clearAllDocumentsForDevice(String imeiTxskySent) {
        /**
         * deleted all documents from database.
         */
        DocumentsDAL.getInstance().clearAllDocuments();
        /**
         * delete document physically from storage
         */
        removeAllDocumentsFromStorage(imeiTxskySent);
    }

    @Override
    public void openFile(final Activity activity, DocumentDetail docDetail) {
        // The file is name.extension in the document's own vehicle folder; a name or extension
        // containing a path separator makes getFile throw IllegalArgumentException.
        File file = getFile(docDetail.getIdentification());

        if (file.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            Uri uri = FilesUtility.getFileProviderUri(file);

            // Only the extension "PDF", in any letter case, gets the PDF MIME type; every other
            // extension, png and jpg included, is opened as an image.
            if (docDetail.getIdentification().getExtension().equalsIgnoreCase("PDF")) {
                target.setDataAndType(uri, "application/pdf");
            } else {
                target.setDataAndType(uri, "image/*");
            }

            // setFlags overwrites all flags, so it runs first and the two addFlags calls then add
            // to it.
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The read grant lets the viewing app open the FileProvider URI, which it could not
            // read otherwise.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(target);
            } catch (ActivityNotFoundException e) {
                ToastUtility.showToastMessage(activity.getApplicationContext(), activity.getString(R.string.activitynotfound));
            }
            Log.d(TAG, "Path :" + file.getAbsolutePath());
        } else {
            // Posted through runOnUiThread, so the toast is shown on the UI thread whichever
            // thread calls openFile.
            activity.runOnUiThread(() -> Toast.makeText(FlexApplication.getAppContext(), activity.getResources().getString(R.string.document_not_present), Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public DocumentDetail getDocumentByIdentification(DocumentIdentification identification) {
        DocumentDetail document = DocumentsDAL.getInstance().getDocumentByIdentification(identification);
        // If the DAL returns null, fillInProcessPercentage returns early and null is passed back.
        fillInProcessPercentage(document);
        return document;
    }

    private String getVehicle() {
        // An empty string is returned when no vehicle has been stored.
        return SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ImeiTxsky", "");
    }

    private void fillInProcessPercentage(final DocumentDetail docDetail) {
        if (docDetail == null) {
            return;
        }

        long processPercentage = 0;
        // Uses the document's own vehicle folder, creating it if it is missing.
        File folder = getDocumentLocation(docDetail.getIdentification().getVehicle());
        if (folder.isDirectory()) {
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    String ext = FilenameUtils.getExtension(name);
                    String baseName = FilenameUtils.getBaseName(name);
                    // Matches the complete file and the partial files: for name "report" and
                    // extension "pdf", both "report.pdf" and "report.pdf2" pass, while a file
                    // named "report" with no extension does not.
                    return ext.length() > 0 && baseName.equals(docDetail.getIdentification().getName()) && ext.startsWith(docDetail.getIdentification().getExtension());
                }
            };
            File[] files = folder.listFiles(filter);
            // Only the first match is used; with no match the percentage stays 0.
            if (files.length >= 1) {
                String filename = files[0].getName();
                long fileLength = files[0].length();
                int docPart = getDownloadPartFromFilename(filename, docDetail.getIdentification().getExtension());
                if (docPart > 0) {
                    // Bytes written so far against the expected size. Example: "report.pdf2"
                    // holding 40000 bytes of a 100000-byte document gives 40. A file with no part
                    // number counts as 100.
                    processPercentage = (fileLength * 100) / docDetail.getSize();
                } else {
                    processPercentage = 100;
                }
            }
        }
        docDetail.setProgressPercentage(processPercentage);
    }

    private int getDownloadPartFromFilename(String filename, String type) {
        // Example: "report.pdf3" splits on the dots into "report" and "pdf3", and the last piece
        // is checked against the type.
        String[] arr = filename.split("\\.");
        if (arr.length > 0) {
            String lastPart = arr[arr.length - 1];
            return getDownloadPartFromExtension(lastPart, type);
        }
        return 0;
    }

    private int getDownloadPartFromExtension(String filename, String type) {
        // Matching is case-sensitive. For type "pdf": "pdf3" gives 3, "pdf" gives 0 (the complete
        // file), "pdfx" gives 0 because the rest is not all digits, and "png" gives 0.
        if (!filename.equals(type) && filename.startsWith(type)) {
            String number = filename.substring(type.length());
            int receivedPart = 0;
            if (number.matches("\\d+")) {
                receivedPart = Integer.parseInt(number);
                Log.v(TAG, "getDownloadPartFromExtension part " + receivedPart);
            }
            return receivedPart;
        }
        return 0;
    }

    private String[] getFileNameAndType(String absolutPath) {
        // Splits on every dot and keeps only the last two pieces; a path with no dot yields two
        // empty strings.
        String[] arr = absolutPath.split("\\.");
        String[] fileNameAndType = new String[2];
        if (arr.length >= 2) {
            fileNameAndType[0] = arr[arr.length - 2];
            fileNameAndType[1] = arr[arr.length - 1];
        } else {
            fileNameAndType[0] = "";
            fileNameAndType[1] = "";
        }
        return fileNameAndType;
    }

    private File getDocumentLocation(String vehicle) {
        // Rejects a vehicle value that contains a separator or is "." or "..", so the folder stays
        // directly inside the documents directory.
        requireSinglePathComponent(vehicle);
        File filepath = DirectoryProvider.getVehicleSpecificDocumentsDir(FlexApplication.getAppContext(), vehicle);
        // A failed mkdirs is only logged and the path is still returned, so callers must cope with
        // a folder that does not exist.
        if (!filepath.exists()) {
            if (!filepath.mkdirs()) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "The folder could not be created for vehicle " + vehicle);
            }
        }

        return filepath;
    }

    private File getFile(DocumentIdentification identification) {
        Log.d(TAG, "*** getFile() - getVehicle() - " + getVehicle());
        Log.d(TAG, "*** getFile() - identification.getVehicle() - " + identification.getVehicle());
        // This is the path of the complete file; the partial files use the same path with the part
        // count appended, as built in addDocumentPart.
        String fileName = identification.getName() + "." + identification.getExtension();
        requireSinglePathComponent(fileName);
        return new File(getDocumentLocation(identification.getVehicle()), fileName);
    }

    private static void requireSinglePathComponent(String component) {
        // null passes unchecked. A component fails when it is "." or "..", or when File.getName
        // returns something else, e.g. "a/b" gives "b" and is rejected.
        if (component != null && (component.equals(".") || component.equals("..") || !new File(component).getName().equals(component))) {
            throw new IllegalArgumentException("Invalid document path component: " + component);
        }
    }

    private void setDocumentAsDeleted(DocumentIdentification identification) {
        // Only the status changes; the row stays until it is explicitly removed.
        DocumentsDAL.getInstance().updateDocumentStatus(identification, "DELETED");
    }

    private void removeAllDocumentsFromStorage(String imeiTxskySent) {
        /**
         * get the location of the given imei and then its file list.
         */
        File folder = getDocumentLocation(imeiTxskySent);

        if (folder.isDirectory()) {
            // Only direct entries are deleted. A failure is logged and the loop goes on with the
            // next entry.
            File[] listOfFiles = folder.listFiles();
            if (listOfFiles != null) {
                for (File file : listOfFiles) {
                    boolean wasSuccessful = file.delete();
                    if (!wasSuccessful) {
                        Log.e(TAG, "Could not delete file: " + file.getName());
                    }
                }
            }
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "The folder exists but cannot be deleted");
        }

        /**
         * delete folder location too
         */
        boolean wasSuccessFullForEntireFolder = !folder.exists() || folder.delete();

        // A missing folder counts as success; otherwise File.delete removes the directory only if
        // every entry above was deleted.
        if (!wasSuccessFullForEntireFolder) {
            Log.e(TAG, "Could not delete file: " + folder.getName());
        }
    }

    private void removeDeletedDocumentsFromDatabase(List<DocumentIdentification> docsToDelete) {
        for (DocumentIdentification documentIdentification : docsToDelete) {
            removeDeletedDocumentFromDatabase(documentIdentification);
        }
    }

    private void removeDeletedDocumentFromDatabase(DocumentIdentification docToDelete) {
        // Deletes the row itself, unlike setDocumentAsDeleted, which only changes its status.
        DocumentsDAL.getInstance().removeDocument(docToDelete);
    }

    private void sendDocumentRequest(DocumentRequest documentRequest) {
        // A null request is ignored, so callers may pass the result of
        // getNextDocumentRequestToSend unchecked.
        if (documentRequest != null) {
            documentCommunication.get().sendDocumentRequest(documentRequest);
        }
    }

    private int updateDocumentAndCheckForNextPart(DocumentData documentData) {
        int nextDocumentPartToRequest = 0;
        DocumentDetail documentDetail = DocumentsDAL.getInstance().getDocumentByIdentification(documentData.getIdentification());
        // A "NOK" status, or a part for a row that no longer exists, drops the document: the row
        // is removed, and for part numbers above 1 the stored partial data is removed too.
        if (!documentData.getStatus().equals("NOK") && documentDetail != null) {
            addDocumentPart(documentData, documentDetail);
            // Example: with 3 parts in total, part 2 returns 3 and part 3 returns 0; a single-part
            // document returns 0 at once.
            if (documentDetail.getTotalParts() != documentData.getCurrentPart()) {
                nextDocumentPartToRequest = documentData.getCurrentPart() + 1;
            }
        } else {
            removeDeletedDocumentFromDatabase(documentData.getIdentification());
            if (documentData.getCurrentPart() > 1) {
                removeDocumentFromStorage(documentData.getIdentification());
            }
        }

        // Posted for every part, so the progress shown in the list follows the download.
        notifyDocumentUpdate();
        return nextDocumentPartToRequest;
    }

    private void addDocumentPart(DocumentData documentData, DocumentDetail document) {
        // Trace for "report.pdf" in 3 parts: part 1 creates and fills "report.pdf1"; part 2
        // appends to it and renames it "report.pdf2"; part 3 appends and renames it "report.pdf".
        // The number in the name is the count of parts written.
        String path = getFile(documentData.getIdentification()).getAbsolutePath();
        String pathToload;
        String pathToWriteTo;
        if (documentData.getCurrentPart() == 1) {
            pathToWriteTo = path;
            if (document.getTotalParts() > 1) {
                // String concatenation appends the character "1" to the path. A single-part
                // document is written straight to the final name.
                pathToWriteTo = path + 1;
            }
            createFile(pathToWriteTo);
            pathToload = pathToWriteTo;
        } else {
            // The previous part's file is the one appended to; the target is the next count, or
            // the final name when this is the last part.
            pathToWriteTo = path + String.valueOf(documentData.getCurrentPart() - 1);
            pathToload = path;
            if (documentData.getCurrentPart() != document.getTotalParts()) {
                pathToload = path + String.valueOf(documentData.getCurrentPart());
            }
        }

        File file = new File(pathToWriteTo);
        // For parts after the first, a missing partial file means the document was removed in the
        // meantime or an earlier part could not be stored. The data is then dropped rather than
        // starting a file from the middle.
        if (documentData.getCurrentPart() == 1 || file.exists()) {
            // Writing before renaming keeps the count in the name from running ahead of the data
            // stored in the file.
            writeDataToFile(documentData, file);
            renameFile(pathToWriteTo, pathToload);
            notifyDocumentUpdate();
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Receiving part " + documentData.getCurrentPart() + " for file " + path + " but the document has already been deleted so ignoring this data");
        }
    }

    private void createFile(String filename) {
        try {
            File file = new File(filename);
            // createNewFile returns false when the file already exists; this is only logged, and
            // the data is then appended to the file that is there.
            if (!file.createNewFile()) {
                Log.e(TAG, "Could not create file: " + filename);
            }
        } catch (IOException e) {
            Log.e(TAG, "Exception while creating file", e);
        }
    }

    private void writeDataToFile(DocumentData documentData, File file) {
        FileOutputStream output = null;
        try {
            // Opened in append mode, so each part goes after the bytes already stored; each call
            // decodes one part's Base64 payload and writes it whole.
            output = new FileOutputStream(new File(file.toString()), true);
            output.write(Base64.decode(documentData.getData(), Base64.DEFAULT));
        } catch (final FileNotFoundException e) {
            Log.e(TAG, "File was not found", e);
            // On a write failure the partial file is deleted, so later parts find no file in
            // addDocumentPart and are dropped.
            file.delete();
        } catch (final IOException e) {
            Log.e(TAG, "Exception while writing data", e);
            file.delete();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing the output stream: " + e.getMessage(), e);
                }
            }
        }
    }

    private void renameFile(String from, String to) {
        // A null target or the same path means there is nothing to rename; a failed rename is only
        // logged.
        if (to != null && !to.equals(from)) {
            File oldFile = new File(from);
            File newFile = new File(to);
            if (!oldFile.renameTo(newFile)) {
                Log.e(TAG, "Could not rename file: " + from + " ---> " + to);
            }
        }
    }

    private void documentIsDeletedFromTxSky(DocumentIdentification identification) {
        // The row is marked first and the file removed second; deleting the row is left to the
        // caller or to the confirmation callback.
        setDocumentAsDeleted(identification);
        removeDocumentFromStorage(identification);
    }

    /**
     * Scans the current vehicle's folder for files with the document's base name and deletes at
     * most one partial file. Only when none is deleted is the complete file deleted.
     */
    private void removeDocumentFromStorage(DocumentIdentification identification) {
        // Example for "report" and "pdf": with "report.pdf2" present, that file is deleted and
        // "report.pdf" is kept; with no partial file, "report.pdf" is deleted.
        String filepath = getFile(identification).getAbsolutePath();
        String[] allFileNames = getListOfFilesPresent();
        boolean found = false;
        for (int i = 0; i < allFileNames.length; i++) {
            if (FilenameUtils.getBaseName(allFileNames[i]).equals(identification.getName())) {
                int part = getDownloadPartFromFilename(allFileNames[i], identification.getExtension());
                if (part > 0) {
                    String name = FilenameUtils.getBaseName(allFileNames[i]);
                    String extension = FilenameUtils.getExtension(allFileNames[i]);
                    // The partial file's own extension, such as "pdf2", rebuilds its path through
                    // getFile, so the same path checks apply.
                    String fileName = getFile(new DocumentIdentification(identification.getVehicle(), name, extension)).getAbsolutePath();
                    File deletePartialDocument = new File(fileName);
                    if (deletePartialDocument.exists()) {
                        // found records whether the delete succeeded; even a failed delete of a
                        // partial file stops the scan, and the complete file is then tried.
                        found = deletePartialDocument.delete();
                        Log.d(TAG, "Found a partial document " + part + " of document " + filepath + " and deleted " + found);
                        break;
                    }
                }
            }
        }

        if (!found) {
            // Also reached when no file exists at all; delete then returns false, and only the log
            // shows it.
            found = new File(filepath).delete();
        }
        Log.d(TAG, "Is the file deleted? " + found);
    }


    /**
     * notify Document Update.
     */
    @Override
    public void notifyDocumentUpdate() {
        // Every change here posts the same DOCUMENTSUPDATED event; listeners reload the whole list
        // rather than receive details.
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.DOCUMENTSUPDATED);
    }


    private void insertDocuments(List<DocumentDetail> documents) {
        // One timestamp serves the whole batch, so all inserted rows share the same sync time.
        long currentTime = TimeUtility.getSecondsSince2000Synced();
        for (DocumentDetail document : documents) {
            document.setLastSyncTime(currentTime);
            document.setStatus("TO_SYNCH");
            Log.d(TAG, "adding following file " + document.getIdentification().getName());
        }
        DocumentsDAL.getInstance().insertDocuments(documents);
    }

    /**
     * Walks the documents in DAL order and picks the first one without a file named exactly
     * name.extension in the folder, or with a partial file, which is resumed. A file with that
     * exact name counts as complete, and the document is skipped. Returns null when every
     * document has its file or the table is empty.
     */
    private DocumentRequest getNextDocumentRequestToSend() {
        List<DocumentDetail> documentList = DocumentsDAL.getInstance().getDocumentListOrderedForRequesting();
        // Rows are walked in the DAL's requesting order, so that order decides which document
        // downloads first.
        if (documentList == null || documentList.isEmpty()) {
            Log.d(TAG, "no documents in the database to request");
            return null;
        }
        boolean newDoc = false;
        int index = 0;
        String title = "";
        int downloadPart = 0;
        // The file list comes from the current vehicle's folder and is read once per call.
        final String[] listOfFilePresent = getListOfFilesPresent();
        for (int i = 0, len = documentList.size(); i < len; i++) {
            title = documentList.get(i).getIdentification().getName() + "." + documentList.get(i).getIdentification().getExtension();
            // An empty folder, or one that cannot be listed, means nothing is stored, so the first
            // document is requested from part 1.
            if (listOfFilePresent == null || listOfFilePresent.length <= 0) {
                index = i;
                newDoc = true;
                break;
            } else {
                boolean docNotPresent = true;
                for (int j = 0; !newDoc && j < listOfFilePresent.length; j++) {
                    // A file belongs to this document when its name is the full title, or the
                    // title followed only by digits. For "report.pdf", "report.pdf" and
                    // "report.pdf2" match, while "report.pdfx" does not.
                    if (listOfFilePresent[j].equals(title) || (listOfFilePresent[j].startsWith(title) && listOfFilePresent[j].substring(title.length()).matches("\\d+"))) {
                        docNotPresent = false;
                        downloadPart = getDownloadPartFromFilename(listOfFilePresent[j], documentList.get(i).getIdentification().getExtension());
                        // A partial file ends the search at once, and the request resumes after
                        // the parts already stored.
                        if (downloadPart > 0) {
                            newDoc = true;
                            index = i;
                            Log.d(TAG, "Found a partial document " + downloadPart + " of document " + documentList.get(index).getIdentification().getName());
                            break;
                        } else {
                            // A complete file ends the inner loop by moving j past the end; the
                            // document is skipped and the next one is checked.
                            j = listOfFilePresent.length;
                            Log.d(TAG, "Found the file " + documentList.get(i).getIdentification().getName() + " and updating index to " + j);
                        }
                    }
                }

                if (newDoc) {
                    break;
                }

                // No matching file means the document was never started, so it is requested from
                // part 1.
                if (docNotPresent) {
                    newDoc = true;
                    index = i;
                    Log.d(TAG, "No file was found so requesting file with index " + index);
                    break;
                }
            }
        }

        DocumentRequest documentRequest = null;
        if (newDoc) {
            // The part requested is one past the count in the file name. Example: files "a.pdf"
            // and "b.pdf2" with documents a, b and c give a request for b, part 3; with nothing
            // stored, a, part 1.
            documentRequest = new DocumentRequest(documentList.get(index).getIdentification(), downloadPart + 1);
            Log.d(TAG, "Requesting document " + documentList.get(index).getIdentification().getName() + " at index " + index);
        } else {
            Log.d(TAG, "No document was found to request");
        }

        return documentRequest;
    }

    private String[] getListOfFilesPresent() {
        File folder = getDocumentLocation(getVehicle());
        // File.list returns null when the folder cannot be listed.
        return folder.list();
    }

    private void checkUpdateOfAllDocuments(List<DocumentDetail> newDocumentlist) {
        // Uses the same comparison and keys as insertOrUpdate, but new rows are inserted without
        // any notification.
        Map<String, DocumentDetail> oldDocumentList = DocumentsDAL.getInstance().getDocumentListAsHashMap();
        List<DocumentDetail> documentsToUpdate = new ArrayList<>();
        List<DocumentDetail> documentsToInsert = new ArrayList<>();
        for (DocumentDetail newDocument : newDocumentlist) {
            DocumentDetail oldDocument = oldDocumentList.get(newDocument.getIdentification().toString());
            if (oldDocument == null) {
                documentsToInsert.add(newDocument);
                Log.v(TAG, "New document to insert " + newDocument.getIdentification().getName());
            } else {
                // Unlike insertOrUpdate, a size change alone does not trigger an update here.
                if (newDocument.getFileTime() > oldDocument.getFileTime() || oldDocument.getStatus().equals("DELETED")) {
                    newDocument.setLastSyncTime(TimeUtility.getSecondsSince2000Synced());
                    newDocument.setStatus("TO_SYNCH");
                    documentsToUpdate.add(newDocument);
                    Log.v(TAG, "New file time or marked as deleted so updating " + newDocument.getIdentification().getName());
                    removeDocumentFromStorage(newDocument.getIdentification());
                }
                oldDocumentList.remove(newDocument.getIdentification().toString());
            }
        }
        // Inserts and updates run before the leftovers are removed; keys found in the new list
        // were already taken out of the map, so they are never deleted here.
        insertDocuments(documentsToInsert);
        updateDocuments(documentsToUpdate);
        // Anything left in the map is missing from the new list. It is marked deleted, its file
        // is removed and then its row is deleted.
        for (String key : oldDocumentList.keySet()) {
            DocumentIdentification identification = oldDocumentList.get(key).getIdentification();
            documentIsDeletedFromTxSky(identification);
            removeDeletedDocumentFromDatabase(identification);
        }
    }

    private void updateDocuments(List<DocumentDetail> documents) {
        // The rows written are the new objects, which carry TO_SYNCH and the fresh sync time.
        DocumentsDAL.getInstance().updateDocuments(documents);
    }


    /**
     * Set the flag if the document feature is supported in settings xml file
     *
     * @param isDocFeatureSupported string value to set in shared preference
     */
    private void setDocFeatureSupportedInSettings(String isDocFeatureSupported) {
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Sets only the XML half; the combined flag does not change until
        // calculateDocFeatureSupported runs.
        sharedPreferences.putToSharedPreferences("DocumentsXmlSetting", isDocFeatureSupported);
    }

    /**
     * Set the flag if the document feature is supported in device functional config json
     *
     * @param value string value to set in shared preference
     */
    private void setDocFeatureSupportedInFunctionalConfig(String value) {
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        sharedPreferences.putToSharedPreferences("DocumentsJsonSetting", value);
    }

    /**
     * Combines both halves: JSON "0" forces "0", otherwise the XML value is used. Defaults are "0"
     * for XML and "1" for JSON. Example: XML "1" and JSON "1" give "1"; XML "1" and JSON "0" give
     * "0"; with no XML value stored the result is "0".
     */
    private void calculateDocFeatureSupported() {
        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        String docXmlSettings = sharedPreferences.getValue("DocumentsXmlSetting", "0");
        String docJsonSettings = sharedPreferences.getValue("DocumentsJsonSetting", "1");
        if (docJsonSettings.equalsIgnoreCase("0")) {
            setDocFeatureSupported(sharedPreferences, "0");
        } else {
            setDocFeatureSupported(sharedPreferences, docXmlSettings);
        }
    }

    /**
     * Method to set the final value for document feature supported
     *
     * @param sharedPreferences to wrap the shared preference functionality
     * @param value             to set the document feature support value
     */
    private void setDocFeatureSupported(SharedPreferencesWrapper sharedPreferences, String value) {
        sharedPreferences.putToSharedPreferences("DocumentsSupported", value);
    }

    private ICommunicationCallback getSendSynchroniseDocumentsCallBack(List<DocumentDetail> deletedDocumentList) {

        // The identifications are copied out now, so the callback removes exactly the rows that
        // were sent, even if more rows are marked deleted before it fires.
        final List<DocumentIdentification> identificationList = new ArrayList<>(deletedDocumentList.size());
        for (DocumentDetail documentDetail : deletedDocumentList) {
            identificationList.add(documentDetail.getIdentification());
        }

        return new ICommunicationCallback() {
            @Override
            public void onSuccess(Communication sendCommunication, BigInteger messageId) {
                // Rows leave the database only after the send succeeds.
                removeDeletedDocumentsFromDatabase(identificationList);
            }

            @Override
            public boolean onFailure(Communication sendCommunication, BigInteger messageId) {
                // Nothing is removed on failure, so the rows stay DELETED.
                return true;
            }
        };
    }

    @Override
    public void updateDocumentTreatmentStatus(DocumentDetail document, String treatmentStatus) {
        String documentTreatmentStatus = document.getTreatmentStatus();
        // The same status means no database write and no message.
        if (treatmentStatus.equals(documentTreatmentStatus)) {
            Log.d(TAG, "updateDocumentTreatmentStatus: don't need to update status, its the same: " + treatmentStatus);
            return;
        }
        Log.d(TAG, "updateDocumentTreatmentStatus: update status to: " + treatmentStatus);

        final DocumentIdentification documentId = document.getIdentification();
        DocumentsDAL.getInstance().updateDocumentTreatmentStatus(documentId, treatmentStatus);

        // A read receipt goes out only for "DOC_READ" and only when ProtocolVersions.from(11)
        // holds; every other change is stored locally only.
        if(ProtocolVersions.from(11) && "DOC_READ".equals(treatmentStatus)){
            // The file time is sent as a decimal string, and "1" is the index sent for the read
            // status.
            final String fileTime = Long.toString(document.getFileTime());
            final String treatmentStatusIndex = "1"; // Read status
            documentCommunication.get().sendDocumentStatusMessage(documentId, fileTime, treatmentStatusIndex);
        }
    }

    @Override
    public int getNewDocumentCount(){
        return  DocumentsDAL.getInstance().getNewDocumentCount();
    }

    /**
     * method will get list of document files present in device.
     * @return list of files in document folder
     */
    private ArrayList<File> getListOfFilesFromVehicleNameFolder() {

        String vehicleName = getConnectedVehicleName();
        // The path is the documents directory, then "/", then the connected vehicle name.
        File file = new File(DirectoryProvider.getDocumentsDir(FlexApplication.getAppContext()).getPath() + "/" + vehicleName);
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS,LogType.DOCUMENT,"***Path - " + DirectoryProvider.getDocumentsDir(FlexApplication.getAppContext()).getPath() + "/" + vehicleName);
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS,LogType.DOCUMENT,"***getListOfFilesFrmVehicleNameFolder() file.canRead() - " + file.canRead());
        File[] listOfFile = file.listFiles();
        ArrayList<File> listOfFiles = new ArrayList<File>();
        if (listOfFile != null) {
            for (File listfile : listOfFile) {
                // Keeps only existing regular files whose extension is pdf, jpeg, jpg or png in
                // any letter case; folders and other types are skipped.
                if (isSupportedFile(listfile)) {
                    listOfFiles.add(listfile);
                }
            }
        }
        return listOfFiles;

    }

    /**
     * method to check whether file is supported file or not.
     * @param file for which the support check required
     * @return boolean value for supported file or not.
     */
    private boolean isSupportedFile(File file) {
        return file.exists() && file.isFile() && (FilenameUtils.getExtension(file.getName()).equalsIgnoreCase("PDF") ||
                FilenameUtils.getExtension(file.getName()).equalsIgnoreCase("jpeg") ||
                FilenameUtils.getExtension(file.getName()).equalsIgnoreCase("jpg") ||
                FilenameUtils.getExtension(file.getName()).equalsIgnoreCase("png"));
    }

    /**
     * method will give current connected vehicle name.
     * @return current connected vehicle name.
     */
    private String getConnectedVehicleName(){
        String vehicleName;
        // A live connection with a non-empty peer name wins; otherwise the stored
        // "CurrentVehicleName" is used, with a string resource as its default.
        if(ObcCommunicationControl.getInstance().getConnectionState() != ConnectionState.NONE && !ObcCommunicationControl.getInstance().connectedTo().isEmpty()){
            //GO or Sky
            vehicleName = ObcCommunicationControl.getInstance().connectedTo();
            Log.d(TAG,"***getConnectedVehicleName() for GO/Sky- " + ObcCommunicationControl.getInstance().connectedTo());
        } else {
            //SOLO
            vehicleName = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
                    .getString("CurrentVehicleName", FlexApplication.getAppContext().getString(R.string.nothing));
            Log.d(TAG,"***getConnectedVehicleName() for solo- " + vehicleName);
        }
        return vehicleName;
    }

    /**
     * Returns the list of documents found as files in the application's document storage.
     * @return  The list of files found in the document storage as a list of {@link DocumentDetail}.
     */
    @Override
    public List<DocumentDetail> getDocDetailsListFromVehicleNameFolder() {

        // Never null: a folder that cannot be listed gives an empty list.
        ArrayList<File> listOfFiles = getListOfFilesFromVehicleNameFolder();
        List<DocumentDetail> listOfDocDetailsFrmVehicleNameFolder = new ArrayList<DocumentDetail>();
        Log.d(TAG,"***getListOfFilesFrmVehicleNameFolder() listOfFiles - " + listOfFiles);
        if (listOfFiles != null) {
            for (File fileNamefromList : listOfFiles) {

                DocumentDetail detailForFile = new DocumentDetail();

                // FilenameUtils splits at the last dot: "scan.2.jpg" gives base name "scan.2" and
                // extension "jpg".
                String filename = FilenameUtils.getBaseName(fileNamefromList.getName());
                String fileExtension = FilenameUtils.getExtension(fileNamefromList.getName());
                // The vehicle name is looked up again for every file.
                String vehicleName = getConnectedVehicleName();

                // These details describe files on disk, not database rows: file time 0, one part,
                // locked, status DOC_NEW and full progress, with size and modification time taken
                // from the file.
                detailForFile.setComments("");
                detailForFile.setFileTime(0L);
                detailForFile.setTotalParts(1);
                detailForFile.setLocked(true);
                detailForFile.setSize((int) fileNamefromList.length());
                detailForFile.setTreatmentStatus("DOC_NEW");

                DocumentIdentification identification = new DocumentIdentification(vehicleName, filename, fileExtension);
                detailForFile.setIdentification(identification);
                detailForFile.setProgressPercentage(100L);
                detailForFile.setLastModifiedTime(fileNamefromList.lastModified());

                listOfDocDetailsFrmVehicleNameFolder.add(detailForFile);
            }
        }

        return listOfDocDetailsFrmVehicleNameFolder;
    }

}
