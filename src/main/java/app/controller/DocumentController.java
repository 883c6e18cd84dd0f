/*
 * Keeps the document table in DocumentDatabase in step with the files in per-vehicle folders, and
 * drives downloads one part at a time. A document list from the vehicle link enters through
 * setEditable, which merges it into the table. findNextDocumentRequest then picks the most recent
 * document whose file is missing or partial, and requestDocument passes that request to the
 * sender. Each received part goes through matchesFilter, receivePart and writePart, which append
 * decoded bytes to a numbered file and rename it until the last part gets the final name; a return
 * of 0 from receivePart triggers the next request. Deletions mark rows DELETED, remove files and
 * send delete messages whose success callback removes the rows. Three preference strings (xml,
 * json and supported) decide whether the document feature counts as enabled.
 */
package app.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.comm.adapter.DocumentSender;
import app.database2.DocumentDatabase;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import app.document.DocumentEntry;
import app.document.DocumentIdentification;
import app.document.DocumentRecord;
import app.document.DocumentRequest;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.files.FilesUtility;
import com.galdavik.txflexapp.files.DirectoryProvider;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.settings.GeneralSettings;
import app.ui.event.ItemsResult;
import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Keeps DocumentDatabase rows in step with files in per-vehicle folders. Downloads documents
 * part by part and sends status and delete messages through the DocumentSender from
 * handlerProvider.
 */
public class DocumentController extends com.galdavik.txflexapp.controllers.ControllerBase implements WorkItemView {
    /**
     * Resolved only at send time and cast to DocumentSender. No sender is looked up while the
     * controller is built.
     */
    public final dagger.Lazy handlerProvider;

    public DocumentController(dagger.Lazy handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    /**
     * Each identification is first marked DELETED and loses its files. acknowledgeDocuments then
     * removes the same rows from the table, so the DELETED mark only lasts between the two loops.
     */
    @Override
    public void setItems(List<DocumentIdentification> items) {
        for (DocumentIdentification item : items) {
            handleDeletedDocument(item);
        }
        acknowledgeDocuments(items);
        refreshView();
    }

    /**
     * Marks the row, posts a refresh and removes the files before sending. The message carries
     * every row that getDeletedDocuments returns, not only this one. Those rows leave the table
     * only when the send succeeds, through the callback from createAcknowledgeCallback.
     */
    @Override
    public void removeDocument(DocumentIdentification identification) {
        setDocumentDeleted(identification);
        refreshView();
        deletePartialFiles(identification);

        List<DocumentRecord> records = DocumentDatabase.getInstance().getDeletedDocuments();
        List<DocumentIdentification> identifications = new ArrayList<>(records.size());

        for (DocumentRecord rec : records) {
            identifications.add(rec.getIdentification());
        }
        Callback callback = createAcknowledgeCallback(identifications);
        DocumentSender handler = (DocumentSender) handlerProvider.get();
        handler.sendDeleteDocuments(records, callback);
    }

    public final void setDocumentDeleted(DocumentIdentification identification) {
        final String status = "DELETED";
        DocumentDatabase.getInstance().updateStatus(identification, status);
    }

    /**
     * The treatment status is held in the record's note field, so that field is what gets
     * compared. An equal status returns early, with no table write and no status message.
     */
    @Override
    public void updateDocumentStatus(DocumentRecord doc, final String status) {
        final String METHOD_NAME = "updateDocumentTreatmentStatus: ";
        String oldStatus = doc.getNote();
        if (status.equals(oldStatus)) {
            Log.d("DocumentController", METHOD_NAME + "don't need to update status, its the same: " + status);
            return;
        }
        Log.d("DocumentController", METHOD_NAME + "update status to: " + status);

        DocumentIdentification identification = doc.getIdentification();
        DocumentDatabase.getInstance().updateTreatmentStatus(identification, status);

        // Only a change to DOC_READ, and only when ProtocolVersions.from(11) holds, sends a status
        // of "1" with the document timestamp as a decimal string.
        if (ProtocolVersions.from(11) && "DOC_READ".equals(status)) {
            String documentTimestampString = Long.toString(doc.getTimestamp());
            final String documentStatus = "1";
            DocumentSender handler = (DocumentSender) handlerProvider.get();
            handler.sendDocumentStatus(identification, documentTimestampString, documentStatus);
        }
    }

    public static void showNoViewerToast(Activity activity) {
        Toast.makeText(FlexApplication.getAppContext(), activity.getResources().getString(R.string.document_pdf_viewer_missing), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDocumentDialog(Activity activity, DocumentRecord document) {
        final File file = getDocumentFile(document.getIdentification());
        if (file.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            Uri fileUri = FilesUtility.getUriForFile(file);

            if (document.getIdentification().getExtension().equalsIgnoreCase("PDF")) {
                i.setDataAndType(fileUri, "application/pdf");
            } else {
                i.setDataAndType(fileUri, "image/*");
            }

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Without the read grant the receiving viewer could not open the URI.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                showNoViewerToast(activity);
            }

            Log.d("DocumentController", "Path :" + file.getAbsolutePath());
        } else {
            // The toast is posted to the UI thread because callers may be on other threads.
            activity.runOnUiThread(() -> ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.document_not_available)));
        }
    }

    /**
     * "1" in any case stores "1" as the xml setting, and any other text stores "0". The supported
     * flag is recomputed right after.
     */
    @Override
    public void showTitle(String title) {
        if (title.equalsIgnoreCase("1")) {
            saveXmlSetting("1");
        } else {
            saveXmlSetting("0");
        }
        refreshSupportedSetting();
    }

    /**
     * Empties the whole table, then deletes the folder whose name is the given string, used here
     * as a vehicle name.
     */
    @Override
    public void showError(String error) {
        DocumentDatabase.getInstance().clearDocuments();
        clearVehicleFolder(error);
    }

    @Override
    public void resetView() {
        // The config value defaults to 1, so a missing atWork entry stores json "1".
        int atWorkValue = Utility.getConfigInt("atWork", 1);
        if(atWorkValue == 0) {
            saveJsonSetting("0");
        } else {
            saveJsonSetting("1");
        }
        refreshSupportedSetting();
    }

    /**
     * True only when the stored supported flag is "1", and the default is "0". notifyNewDocuments
     * uses it as the feature switch.
     */
    @Override
    public boolean hasItems() {
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String docSettings = sp.readString("DocumentsSupported", "0");
        return docSettings.equalsIgnoreCase("1");
    }

    /**
     * When the flag is true, syncDocumentList runs, and rows missing from the list are also
     * treated as deleted. When false, updateDocuments runs; it also compares versions and can
     * notify, but leaves unlisted rows alone. Both paths end by requesting the next missing
     * document.
     */
    @Override
    public void setEditable(boolean isGaldavikSky, List<DocumentRecord> availableTypes) {
        Log.d("DocumentController", "updateDocumentList checking list of files " + isGaldavikSky);
        if (isGaldavikSky) {
            syncDocumentList(availableTypes);
        } else {
            updateDocuments(availableTypes);
        }

        DocumentRequest nextAvailableDocument = findNextDocumentRequest();
        if (nextAvailableDocument != null) {
            requestDocument(nextAvailableDocument);
        } else {
            Log.v("DocumentController", "no document found to request");
        }

        DocumentController.this.refreshView();
    }

    @Override
    public void refreshView() {
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.DOCUMENTSUPDATED);
    }

    @Override
    public DocumentRecord findDocument(DocumentIdentification identification) {
        // The record may be null; updateDownloadProgress returns without work in that case.
        DocumentRecord record = DocumentDatabase.getInstance().getDocument(identification);
        updateDownloadProgress(record);
        return record;
    }

    /**
     * Returns an empty list while there is no connection. Otherwise every row gets a progress
     * value computed from the files on disk.
     */
    @Override
    public List<DocumentRecord> getPendingItems() {
        if (ObcCommunicationControl.getInstance().getConnectionState() == com.galdavik.txflexapp.core.communication.ConnectionState.NONE) {
            return new ArrayList<>();
        }

        List<DocumentRecord> allDocuments = DocumentDatabase.getInstance().getAllDocuments();

        for (DocumentRecord doc : allDocuments) {
            updateDownloadProgress(doc);
        }

        return allDocuments;
    }

    /**
     * Builds one record per supported file in the connected vehicle's folder. Each record has
     * progress 100, revision 1, note DOC_NEW and an empty file name.
     */
    @Override
    public List<DocumentRecord> getAvailableTypes() {
        ArrayList<File> listOfFiles = listDocumentFiles();
        List<DocumentRecord> listOfDocumentResultObtained = new ArrayList<>();

        Log.d("DocumentController", "***getListOfFilesFrmVehicleNameFolder() listOfFiles - " + listOfFiles);

        for (File files : listOfFiles) {
            DocumentRecord DocResult = new DocumentRecord();
            String fileName = org.apache.commons.io.FilenameUtils.getBaseName(files.getName());

            String filePathExtension = org.apache.commons.io.FilenameUtils.getExtension(files.getName());
            String vehicleName = getConnectedVehicleName();

            DocResult.setFileName("");
            DocResult.setTimestamp(0L);
            DocResult.setRevision(1);
            DocResult.setSigned(true);
            // The byte size goes into the version field. updateDownloadProgress divides a part
            // file's length by this value to get a percentage.
            int fileSize = (int) files.length();
            DocResult.setVersion(fileSize);
            DocResult.setNote("DOC_NEW");
            DocResult.setIdentification(new DocumentIdentification(vehicleName, fileName, filePathExtension));
            DocResult.setProgress(100L);
            DocResult.setLastModified(files.lastModified());
            listOfDocumentResultObtained.add(DocResult);
        }
        return listOfDocumentResultObtained;
    }

    public final String getConnectedVehicleName() {
        String vehicleFolderPath = "";
        ObcCommunicationControl context = ObcCommunicationControl.getInstance();
        // Uses the link's device name when a connection exists and the name is not empty.
        // Otherwise it uses the stored CurrentVehicleName, falling back to the solo name resource.
        if (ObcCommunicationControl.getInstance().getConnectionState() != com.galdavik.txflexapp.core.communication.ConnectionState.NONE && !context.getDeviceName().isEmpty()) {
            vehicleFolderPath = ObcCommunicationControl.getInstance().getDeviceName();
            Log.d("DocumentController", "***getConnectedVehicleName() for GO/Sky- " + ObcCommunicationControl.getInstance().getDeviceName());
        } else {
            vehicleFolderPath = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getString("CurrentVehicleName", FlexApplication.getAppContext().getString(R.string.vehicleName_Solo));
            Log.d("DocumentController", "***getConnectedVehicleName() for solo- " + vehicleFolderPath);
        }

        return vehicleFolderPath;
    }

    /**
     * supported is "0" whenever json is "0", and equals the xml value otherwise. With the defaults
     * (xml "0", json "1") it is "0" until showTitle("1") runs. With xml "1" and json "1" it
     * becomes "1".
     */
    public final void refreshSupportedSetting() {
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        final String defaults = "0";
        String documentXml = sp.readString("DocumentsXmlSetting", defaults);
        String documentJson = sp.readString("DocumentsJsonSetting", "1");

        if (documentJson.equalsIgnoreCase("0")) {
            saveSupportedSetting(sp, "0");
        } else {
            saveSupportedSetting(sp, documentXml);
        }
    }

    public final void saveSupportedSetting(SharedPreferencesWrapper sp, String newValue) {
        sp.putStringValue("DocumentsSupported", newValue);
    }

    public final void saveXmlSetting(String newValue) {
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        sp.putStringValue("DocumentsXmlSetting", newValue);
    }

    public final void saveJsonSetting(String newValue) {
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        sp.putStringValue("DocumentsJsonSetting", newValue);
    }

    /**
     * Returns an empty string when nothing is stored. The value serves as the folder name in
     * listVehicleFileNames and as the vehicle in onFileDeleted.
     */
    public final String getImei() {
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        return sp.readString("ImeiTxsky", "");
    }

    /**
     * Creates the folder and its parents when missing. A failed mkdirs is only logged, so the
     * returned File may not exist.
     */
    public final File getVehicleFolder(String vehicle) {
        File file = DirectoryProvider.getVehicleSpecificDocumentsDir(FlexApplication.getAppContext(), vehicle);
        if (!file.exists()) {
            boolean folderCreated = file.mkdirs();
            if (!folderCreated) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "The folder could not be created for vehicle " + vehicle);
            }
        }
        return file;
    }

    /**
     * Deletes only the direct children and then the folder itself. File.delete returns false for a
     * directory that is not empty, so nested folders keep the vehicle folder in place.
     */
    public final void clearVehicleFolder(String vehicle) {
        File file = getVehicleFolder(vehicle);

        if (file.isDirectory()) {
            File[] in_files = file.listFiles();
            if (in_files != null) {
                for (File in_file : in_files) {
                    boolean fileDeleted = in_file.delete();
                    if (!fileDeleted) {
                        Log.e("DocumentController", "Could not delete file: " + in_file.getName());
                    }
                }
            }
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "The folder exists but cannot be deleted");
        }

        if (file.exists()) {
            boolean folderDeleted = file.delete();
            if (!folderDeleted) {
                Log.e("DocumentController", "Could not delete file: " + file.getName());
            }
        }
    }

    /**
     * The part payload travels Base64-encoded in the entry's path field and is decoded with flags
     * 0 (DEFAULT). The stream opens in append mode, so each call adds to what earlier parts wrote.
     */
    public final void appendPartData(DocumentEntry document, File file) {
        try (FileOutputStream outputStream = new FileOutputStream(file.toString(), true)) {
            final int flags = 0;
            byte[] data = Base64.decode(document.getPath(), flags);
            outputStream.write(data);
        } catch (FileNotFoundException e) {
            String text = "DocumentController";
            Log.e(text, "File was not found", e);
            // On a write failure the whole file is removed, so the document then counts as missing
            // in findNextDocumentRequest.
            file.delete();
        } catch (IOException e) {
            String text = "DocumentController";
            Log.e(text, "Exception while writing data", e);
            file.delete();
        }
    }

    @Override
    public int getCount() {
        DocumentDatabase dbHelper = DocumentDatabase.getInstance();
        return dbHelper.countNewDocuments();
    }

    /**
     * Always returns true. A part value of 0 means the download finished, or the entry was NOK or
     * unknown, and only then is the next missing document requested.
     */
    @Override
    public boolean matchesFilter(DocumentEntry document) {
        int part = receivePart(document);
        if (part == 0) {
            DocumentRequest nextAvailableDocument = findNextDocumentRequest();
            if (nextAvailableDocument != null) {
                requestDocument(nextAvailableDocument);
            }
        }
        return true;
    }

    /**
     * Takes the text after the last dot. For "report.pdf3" with "pdf" the result is 3, and for
     * "report.pdf" it is 0. parts is empty only for a name made solely of dots.
     */
    public final int getPartFromFileName(String fileName, String documentExtension) {
        String[] parts = fileName.split("\\.");
        if (parts.length > 0) {
            String extension = parts[parts.length - 1];
            return parseDownloadPart(extension, documentExtension);
        } else {
            return 0;
        }
    }

    /**
     * The comparison is case-sensitive. Precondition: the extension starts with documentExtension
     * and any remainder is digits. A shorter extension makes substring throw, and non-digit text
     * makes Integer.parseInt throw NumberFormatException. Example: "pdf12" with "pdf" gives 12.
     */
    public final int parseDownloadPart(String extension, String documentExtension) {
        if (extension.equals(documentExtension)) {
            return 0;
        } else {
            String partString = extension.substring(documentExtension.length());
            if (partString.length() > 0) {
                int part = Integer.parseInt(partString);
                Log.v("DocumentController", "getDownloadPartFromExtension part " + part);
                return part;
            } else {
                return 0;
            }
        }
    }

    /**
     * Lists the folder named by getImei rather than the connected vehicle name. File.list returns
     * null when the path is not a directory.
     */
    public final String[] listVehicleFileNames() {
        String vehicleName = getImei();
        File file = getVehicleFolder(vehicleName);
        return file.list();
    }

    public final ArrayList listDocumentFiles() {
        String vehicleName = getConnectedVehicleName();

        // The path is built directly rather than through getVehicleFolder, so no folder is created
        // here. A null listing yields an empty list.
        File file = new File(DirectoryProvider.getDocumentsDir(FlexApplication.getAppContext()).getPath() + File.separator + vehicleName);
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.DOCUMENT, "***Path - " + DirectoryProvider.getDocumentsDir(FlexApplication.getAppContext()).getPath() + "/" + vehicleName);
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.DOCUMENT, "***getListOfFilesFrmVehicleNameFolder() file.canRead() - " + file.canRead());
        File[] files = file.listFiles();

        ArrayList<File> listOfPdfFiles = new ArrayList<>();

        if (files != null) {
            for (File f : files) {
                if (isDocumentFile(f)) {
                    listOfPdfFiles.add(f);
                }
            }
        }
        return listOfPdfFiles;
    }

    /**
     * Partial files such as "a.pdf2" fail this check because their extension is "pdf2".
     */
    public final boolean isDocumentFile(File f) {
        boolean exists = f.exists();
        boolean file = f.isFile();
        boolean supported = org.apache.commons.io.FilenameUtils.getExtension(f.getName()).equalsIgnoreCase("PDF") ||
                org.apache.commons.io.FilenameUtils.getExtension(f.getName()).equalsIgnoreCase("jpeg") ||
                org.apache.commons.io.FilenameUtils.getExtension(f.getName()).equalsIgnoreCase("jpg") ||
                org.apache.commons.io.FilenameUtils.getExtension(f.getName()).equalsIgnoreCase("png");
        return exists && file && supported;
    }

    /**
     * A NOK title or an unknown row removes the row. Files are cleaned only when the count is
     * above 1, since only then could earlier parts exist. Otherwise the part is written. The
     * revision holds the total number of parts: with a revision of 3, count 2 returns 3 and count
     * 3 returns 0.
     */
    public final int receivePart(DocumentEntry downloadMessage) {
        DocumentDatabase dbHelper = DocumentDatabase.getInstance();
        DocumentRecord info = dbHelper.getDocument(downloadMessage.getIdentification());
        int nextPart = 0;

        if (downloadMessage.getTitle().equals("NOK") || info == null) {
            acknowledgeDocument(downloadMessage.getIdentification());
            if (downloadMessage.getCount() > 1) {
                deletePartialFiles(downloadMessage.getIdentification());
            }
        } else {
            writePart(downloadMessage, info);
            if (info.getRevision() != downloadMessage.getCount()) {
                nextPart = downloadMessage.getCount() + 1;
            }
        }

        DocumentController.this.refreshView();
        return nextPart;
    }

    // Parts are appended to a numbered file that is renamed to the next number, or to the final name after the last part.
    public final void writePart(DocumentEntry document, DocumentRecord documentInfo) {
        File sourceFile = getDocumentFile(document.getIdentification());
        String sourceFileName = sourceFile.getAbsolutePath();

        // The entry's count is the 1-based number of the part being delivered.
        final boolean isFirstPart = document.getCount() == 1;
        String targetFileName;
        String srcFileName;

        // Example with a.pdf and revision 3: part 1 creates a.pdf1. Part 2 appends to a.pdf1 and
        // renames it to a.pdf2. Part 3 appends to a.pdf2 and renames it to a.pdf. With revision 1,
        // part 1 is written straight to a.pdf.
        if (isFirstPart) {
            if (documentInfo.getRevision() > 1) {
                srcFileName = sourceFileName + "1";
            } else {
                srcFileName = sourceFileName;
            }
            createEmptyFile(srcFileName);
            targetFileName = srcFileName;
        } else {
            srcFileName = sourceFileName + (document.getCount() - 1);
            if (document.getCount() == documentInfo.getRevision()) {
                targetFileName = sourceFileName;
            } else {
                targetFileName = sourceFileName + document.getCount();
            }
        }

        File srcFile = new File(srcFileName);
        final boolean partExists = srcFile.exists();

        // A later part whose numbered file no longer exists is dropped, so a document deleted
        // mid-download is not recreated.
        if (isFirstPart || partExists) {
            appendPartData(document, srcFile);
            renameFile(srcFileName, targetFileName);
            refreshView();

        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Receiving part " + document.getCount() + " for file " + sourceFileName + " but the document has already been deleted so ignoring this data");
        }
    }

    public final void renameFile(String srcFileName, String targetFileName) {
        // Equal names, as for the first part of a multi-part or single-part file, skip the rename.
        // A failed renameTo is only logged.
        if (targetFileName != null && !targetFileName.equals(srcFileName)) {
            File srcFile = new File(srcFileName);
            File fileToRenameTo = new File(targetFileName);
            boolean renamed = srcFile.renameTo(fileToRenameTo);
            if (!renamed) {
                Log.e("DocumentController", "Could not rename file: " + srcFileName + " ---> " + targetFileName);
            }
        }
    }

    public final void createEmptyFile(String srcFileName) {
        try {
            File temp = new File(srcFileName);
            boolean created = temp.createNewFile();
            if (!created) {
                String text = "DocumentController";
                Log.e(text, "Could not create file: " + srcFileName);
            }
        } catch (IOException e) {
            String text = "DocumentController";
            Log.e(text, "Exception while creating file", e);
        }
    }

    /**
     * A null request is ignored, so callers may pass the result of findNextDocumentRequest
     * directly.
     */
    public final void requestDocument(DocumentRequest downloadMessage) {
        if (downloadMessage != null) {
            DocumentSender handler = (DocumentSender) handlerProvider.get();
            handler.sendDocumentRequest(downloadMessage);
        }
    }

    public static void acknowledgeAll(List<DocumentIdentification> items) {
        acknowledgeDocuments(items);
    }

    /**
     * Success deletes every listed row through acknowledgeAll. The arguments are flattened in
     * triples of vehicle, name and extension, so two identifications give six elements.
     */
    public static Callback createAcknowledgeCallback(List<DocumentIdentification> identification) {
        return new Callback() {
            @Override
            public int uniqueFunctionCode() {
                return 3;
            }

            @Override
            public void onSuccess(CommChannel channel, BigInteger functionId) {
                acknowledgeAll(identification);
            }

            @Override
            public boolean onFailure(CommChannel channel, BigInteger fnid) {
                return true;
            }

            @Override
            public Object[] callbackArguments() {
                List<Object> args = new ArrayList<>();

                for (DocumentIdentification identificationObj : identification) {
                    args.add(identificationObj.getVehicle());

                    args.add(identificationObj.getName());
                    args.add(identificationObj.getExtension());
                }

                return args.toArray();
            }
        };
    }

    public static void acknowledgeDocuments(List<DocumentIdentification> identification) {
        for (DocumentIdentification id : identification) {
            acknowledgeDocument(id);
        }
    }

    /**
     * Acknowledging means removing the row from the table; the files are not touched here.
     */
    public static void acknowledgeDocument(DocumentIdentification identification) {
        DocumentDatabase dbHelper = DocumentDatabase.getInstance();
        dbHelper.deleteDocument(identification);
    }

    /**
     * Scans the IMEI-named folder for names whose base name matches and whose extension carries a
     * part number. It deletes the first such file under the document's own vehicle folder and
     * stops. If no part file was deleted, the complete file is deleted instead.
     */
    public final void deletePartialFiles(DocumentIdentification doc) {
        String sourceFileName = getDocumentFile(doc).getAbsolutePath();
        String[] files = listVehicleFileNames();
        boolean deleted = false;

        for (int i = 0; i < files.length; i++) {
            if (org.apache.commons.io.FilenameUtils.getBaseName(files[i]).equals(doc.getName())) {
                int part = getPartFromFileName(files[i], doc.getExtension());
                if (part > 0) {
                    String name = org.apache.commons.io.FilenameUtils.getBaseName(files[i]);
                    String extension = org.apache.commons.io.FilenameUtils.getExtension(files[i]);
                    File file = getDocumentFile(new DocumentIdentification(doc.getVehicle(), name, extension));
                    String partOfDocument = file.getAbsolutePath();

                    File partialToDelete = new File(partOfDocument);

                    if (partialToDelete.exists()) {
                        deleted = partialToDelete.delete();
                        Log.d("DocumentController", "Found a partial document " + part + " of document " + sourceFileName + " and deleted " + deleted);
                        break;
                    }
                }
            }
        }

        if (!deleted) {
            deleted = new File(sourceFileName).delete();
        }

        Log.d("DocumentController", "Is the file deleted? " + deleted);
    }

    /**
     * Rows are matched by the identification's toString. Unknown documents are inserted. A newer
     * timestamp, or a row previously marked DELETED, sets status TO_SYNCH, with the size field
     * holding the current synced seconds since 2000.
     */
    public final void syncDocumentList(List<DocumentRecord> list) {
        DocumentDatabase documentRepository = DocumentDatabase.getInstance();
        Map<String, DocumentRecord> oldDocuments = documentRepository.getDocumentMap();

        List<DocumentRecord> insertDocuments = new ArrayList<>();
        List<DocumentRecord> updateDocuments = new ArrayList<>();

        for (DocumentRecord doc : list) {
            DocumentRecord oldDoc = oldDocuments.get(doc.getIdentification().toString());
            if (oldDoc == null) {
                insertDocuments.add(doc);
                Log.v("DocumentController", "New document to insert " + doc.getIdentification().getName());
            } else {
                if (doc.getTimestamp() > oldDoc.getTimestamp() || oldDoc.getStatus().equals("DELETED")) {
                    doc.setSize(TimeUtility.getSecondsSince2000Synced());
                    final String statusSync = "TO_SYNCH";
                    doc.setStatus(statusSync);
                    updateDocuments.add(doc);
                    Log.v("DocumentController", "New file time or marked as deleted so updating " + doc.getIdentification().getName());
                }

                // Removing matched keys leaves only rows that the incoming list no longer names.
                oldDocuments.remove(doc.getIdentification().toString());
            }
        }

        addDocuments(insertDocuments);
        saveDocuments(updateDocuments);

        // Documents left in the map are no longer known and are treated as deleted
        Set<String> keys = oldDocuments.keySet();
        for (String key : keys) {
            DocumentRecord info = oldDocuments.get(key);
            Objects.requireNonNull(info);
            // onFileDeleted parses the full path back into a name and extension, then rebuilds the
            // identification with the IMEI as the vehicle.
            String filename = getDocumentFile(info.getIdentification()).getAbsolutePath();
            onFileDeleted(filename);
        }
    }

    /**
     * Unlike syncDocumentList, a changed version (the file size) also counts as an update. Updated
     * documents lose their files so the download starts again, and rows missing from the list are
     * kept.
     */
    public final void updateDocuments(List<DocumentRecord> list) {
        DocumentDatabase dbHelper = DocumentDatabase.getInstance();
        Map<String, DocumentRecord> oldDocuments = dbHelper.getDocumentMap();

        List<DocumentRecord> updateDocuments = new ArrayList<>();
        List<DocumentRecord> insertDocuments = new ArrayList<>();

        for (DocumentRecord doc : list) {
            DocumentRecord oldDoc = oldDocuments.get(doc.getIdentification().toString());
            if (oldDoc == null) {
                insertDocuments.add(doc);
                Log.v("DocumentController", "New document to insert " + doc.getIdentification().getName());
            } else {
                if (doc.getTimestamp() > oldDoc.getTimestamp() || doc.getVersion() != oldDoc.getVersion() || oldDoc.getStatus().equals("DELETED")) {
                    doc.setSize(TimeUtility.getSecondsSince2000Synced());
                    final String SC = "TO_SYNCH";
                    doc.setStatus(SC);
                    updateDocuments.add(doc);
                    Log.v("DocumentController", "New file time or marked as deleted so updating " + doc.getIdentification().getName());
                    deletePartialFiles(doc.getIdentification());
                }
                oldDocuments.remove(doc.getIdentification().toString());
            }
        }

        boolean isGaldavikSky = SharedPrefsUtility.isSupportedSkyDevice(true);
        addDocumentsAndNotify(insertDocuments, isGaldavikSky);
        saveDocuments(updateDocuments);
    }

    public final void addDocumentsAndNotify(List<DocumentRecord> list, boolean isGaldavikSky) {
        addDocuments(list);

        if (isGaldavikSky) {
            notifyNewDocuments(list);
        }
    }

    /**
     * canRefresh holds only when the camera flag is not "true" and
     * AppConstants.isActivityVisible() returns false. Nothing happens beyond a log line unless
     * hasItems is true.
     */
    public final void notifyNewDocuments(List<DocumentRecord> items) {
        Log.d("APP_FRONT ", "notifyNewDocumentReceived");
        final String KEY = "IS_CAMERA_OPENED";
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String isCameraOpen = sp.readString(KEY, "false");
        boolean isForeground = !AppConstants.isActivityVisible();
        boolean canRefresh = !"true".equals(isCameraOpen) && isForeground;

        ItemsResult event = new ItemsResult(items, canRefresh);

        if (hasItems()) {
            boolean scopedStorageAllowed = GeneralSettings.getInstance().isScopedStorageAllowed();
            if (event.isEnabled() && scopedStorageAllowed) {
                int count = 0;
                // Notification ids run 1, 2, 3 within one call, so each document gets its own
                // notification. The sound then plays once after the loop.
                for (DocumentRecord doc : (List<DocumentRecord>) event.getItems()) {
                    Intent backToAppIntent = new Intent(FlexApplication.getAppContext(), DocumentMasterActivity.class);
                    backToAppIntent.putExtra("loadFragment", "DocumentDetailsFragment");
                    backToAppIntent.putExtra("document", findDocument(doc.getIdentification()));
                    count++;
                    NotificationUtility.showNotificationWithIntent(FlexApplication.getAppContext().getString(R.string.newDocumentNotification), backToAppIntent, count);
                }
                int shortNotifySound = 0;
                NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), shortNotifySound);
            } else {
                // Otherwise the app is brought to the foreground and the event is posted. The
                // sound plays only when the screen is off.
                Utility.forceAppToForeground();
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
                if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
                    int shortNotifySound = 0;
                    NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), shortNotifySound);
                }
            }
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Received new document, but the document feature is disabled in the AtWork settings");
        }
    }

    /**
     * Example: "/data/docs/V1/report.pdf" splits into "/data/docs/V1/report" and "pdf". The last
     * path segment "report" becomes the name, and the IMEI becomes the vehicle. The row is then
     * marked, its files removed and the row deleted.
     */
    public void onFileDeleted(String filename) {
        Log.d("DocumentController", "file has been deleted " + filename);
        String[] splits = splitFileName(filename);
        String[] Vehicle = splits[0].split("/");
        String folderName = Vehicle[Vehicle.length-1];
        DocumentIdentification localId = new DocumentIdentification(getImei(), folderName, splits[1]);
        handleDeletedDocument(localId);
        acknowledgeDocument(localId);
        DocumentController.this.refreshView();
    }

    public final void handleDeletedDocument(DocumentIdentification localId) {
        setDocumentDeleted(localId);
        deletePartialFiles(localId);
    }

    /**
     * Keeps the last two dot-separated pieces: "a.b.pdf" gives ["b", "pdf"]. Fewer than two pieces
     * give two empty strings.
     */
    public final String[] splitFileName(String filename) {
        String[] parts = filename.split("\\.");
        String name;
        String extension;
        String[] nameAndExtension = new String[2];

        if (parts.length >= 2) {
            name = parts[parts.length - 2];
            nameAndExtension[0] = name;
            extension = parts[parts.length - 1];
            nameAndExtension[1] = extension;
        } else {
            nameAndExtension[0] = "";
            nameAndExtension[1] = "";
        }
        return nameAndExtension;
    }

    /**
     * Every record is stamped with the synced seconds since 2000 in its size field and with status
     * TO_SYNCH before one batch insert.
     */
    public final void addDocuments(List<DocumentRecord> list) {
        DocumentDatabase dbHelper = DocumentDatabase.getInstance();
        long nowMillis = TimeUtility.getSecondsSince2000Synced();

        for (DocumentRecord doc : list) {
            doc.setSize(nowMillis);
            doc.setStatus("TO_SYNCH");
            Log.d("DocumentController", "adding following file " + doc.getIdentification().getName());
        }

        dbHelper.insertDocuments(list);
    }

    public final void saveDocuments(List<DocumentRecord> list) {
        DocumentDatabase dbHelper = DocumentDatabase.getInstance();
        dbHelper.saveDocuments(list);
    }

    /**
     * Uses the first file in the vehicle folder that matchesDocumentPart accepts. A complete file
     * gives 100. A part file gives its bytes times 100 divided by the version: 500 bytes of a
     * 2000-byte document gives 25. No matching file gives 0.
     */
    public final void updateDownloadProgress(DocumentRecord doc) {
        if (doc == null) {
            return;
        }
        final long DEFAULT_PROGRESS = 0L;
        long progress = DEFAULT_PROGRESS;

        File alreadyDownloaded = getVehicleFolder(doc.getIdentification().getVehicle());
        if (alreadyDownloaded.isDirectory()) {
            File[] info = alreadyDownloaded.listFiles((dir, name) -> matchesDocumentPart(doc, dir, name));
            Objects.requireNonNull(info);

            if (info.length >= 1) {
                String name = (info[0].getName());
                long downloadPartSize = info[0].length();
                int part = getPartFromFileName(name, doc.getIdentification().getExtension());

                final long COMPLETE_PROGRESS_PERCENTAGE = 100L;
                progress = COMPLETE_PROGRESS_PERCENTAGE;

                if (part > 0) {
                    progress = downloadPartSize * 100L / doc.getVersion();
                }
            }
        }

        doc.setProgress(progress);
    }

    /**
     * Accepts names whose base name equals the document name and whose extension begins with the
     * document extension, so "report.pdf" and "report.pdf2" both match.
     */
    public static boolean matchesDocumentPart(DocumentRecord doc, File file, String name) {
        final String extension = org.apache.commons.io.FilenameUtils.getExtension(name);
        final String filename = org.apache.commons.io.FilenameUtils.getBaseName(name);
        return extension.length() > 0 && filename.equals(doc.getIdentification().getName()) && extension.startsWith(doc.getIdentification().getExtension());
    }

    /**
     * Also creates the vehicle folder as a side effect of getVehicleFolder. A name containing ".."
     * or separators that resolves outside the folder throws IllegalArgumentException.
     */
    public final File getDocumentFile(DocumentIdentification identification) {
        Log.d("DocumentController", "*** getFile() - getVehicle() - " + getImei());
        Log.d("DocumentController", "*** getFile() - identification.getVehicle() - " + identification.getVehicle());
        File file = getVehicleFolder(identification.getVehicle());
        String name = identification.getName() + "." + identification.getExtension();
        File documentFile = new File(file, name);
        if (!isInsideFolder(file, documentFile)) {
            throw new IllegalArgumentException("Document file is outside the vehicle folder: " + name);
        }
        return documentFile;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The appended separator stops a sibling such as "V12" from passing as inside "V1". An
            // IOException counts as outside.
            return filePath.startsWith(folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Walks rows from most recent. An exact file name means the document is complete and the
     * search moves on. A name followed by digits is a partial file, and the next part is
     * requested. No matching file requests part 1, because part is still 0 at that point. Example:
     * rows [A, B] with files ["A.pdf", "B.pdf2"] request B at part 3.
     */
    public final DocumentRequest findNextDocumentRequest() {
        DocumentDatabase dbHelper = DocumentDatabase.getInstance();
        List<DocumentRecord> records = dbHelper.getDocumentsSortedByRecency();
        boolean requestNeeded = false;
        int index = -1;
        int part = 0;
        DocumentRequest downloadMessage = null;
        String[] files = null;

        if (records != null && !records.isEmpty()) {
            files = listVehicleFileNames();
            // Stops at the first document that is missing or only partially downloaded
            for (index = 0; index < records.size(); index++) {
                String document = records.get(index).getIdentification().getName() + "." + records.get(index).getIdentification().getExtension();
                final boolean hasFiles = files != null && files.length > 0;
                if (hasFiles) {
                    requestNeeded = false;
                    boolean fileMissing = true;
                    for (int i = 0; !requestNeeded && i < files.length; i++) {
                        // "report.pdf12" matches "report.pdf" followed by digits; "report.pdfx"
                        // does not.
                        if (files[i].equals(document) || (files[i].startsWith(document) && files[i].substring(document.length()).matches("\\d+"))) {
                            part = getPartFromFileName(files[i], records.get(index).getIdentification().getExtension());

                            if (part > 0) {
                                Log.d("DocumentController", "Found a partial document " + part + " of document " + records.get(index).getIdentification().getName());
                                requestNeeded = true;
                            } else {
                                // Setting i to files.length ends the inner scan once the complete
                                // file is found.
                                i = files.length;
                                Log.d("DocumentController", "Found the file " + records.get(index).getIdentification().getName() + " and updating index to " + i);
                            }
                            fileMissing = false;
                        }
                    }

                    if (fileMissing) {
                        Log.d("DocumentController", "No file was found so requesting file with index " + index);
                        requestNeeded = true;
                    }
                } else {
                    requestNeeded = true;
                }

                if (requestNeeded) {
                    break;
                }
            }

            if (requestNeeded) {
                downloadMessage = new DocumentRequest(records.get(index).getIdentification(), part + 1);
                Log.d("DocumentController", "Requesting document " + records.get(index).getIdentification().getName() + " at index " + index);
            } else {
                Log.d("DocumentController", "No document was found to request");
            }
        } else {
            Log.d("DocumentController", "no documents in the database to request");
        }

        return downloadMessage;
    }
}
