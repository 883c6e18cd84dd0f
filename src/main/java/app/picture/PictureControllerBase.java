/*
 * Manages device pictures and their document sessions. Records are kept through the PictureDal
 * singleton, and transfer metrics through KpiMetrics. Image files are removed from storage, and
 * pictures are listed or counted by sync status. Planning items are resolved to descendant ids
 * through the injected planningSource. Every path that removes a picture first deletes its file
 * and then its database record, so the record's path is still available when the file is removed.
 * The static helpers sweep whole picture folders on a background thread and keep only the paths
 * that are still in use.
 */
package app.picture;

import app.codes.CheckType;
import app.codes.TransferStatus;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.database2.KpiMetrics;
import app.database2.PictureDal;
import app.database2.PictureStore;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.files.DirectoryProvider;
import app.flex.FlexApplication;
import app.pallet.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.pallet.PlanningEntry;
import app.pallet.PlanningItemBase;
import app.planning2.PlanningRepository;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import android.content.Intent;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.apache.commons.io.FileUtils;

import dagger.Lazy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class PictureControllerBase implements PictureService {
    private final static String TAG = "PictureController";
    public final Lazy eventBus;

    /**
     * Planning lookups go through this repository: getPlanningIds, the place-linking check in
     * savePicture, and the place-based status maps.
     */
    public final PlanningRepository planningSource;

    public PictureControllerBase(PlanningRepository planningSource, Lazy eventBus) {
        this.planningSource = planningSource;
        this.eventBus = eventBus;
    }

    /**
     * Kept files are matched against listed files by exact path string. A PictureInfo path must
     * therefore be written the same way as File.getPath() of a listed child, or that file is
     * deleted as well.
     */
    public static void deleteImages(List<PictureInfo> displayedImage, ArrayList<String> picturePathList) {
        deleteImagesFromSdCard(displayedImage, picturePathList);
    }

    /**
     * Takes the whole folder listing and removes from it, in place, every path still shown in
     * displayedImage. The paths left over are deleted. Example: filePaths [dir/a.jpg, dir/b.jpg]
     * and one displayed picture at dir/a.jpg leave only dir/b.jpg, which is deleted.
     */
    public static void deleteImagesFromSdCard(List<PictureInfo> displayedImage, ArrayList<String> filePaths) {
        for (PictureInfo pictureInfo : displayedImage) {
            filePaths.remove(pictureInfo.getPath());
        }
        // The logged count is the number of paths queued for deletion, taken before any delete is
        // tried. Failures are logged one by one below and are not subtracted.
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Number of pictures deleted: " + filePaths.size());
        if (filePaths.isEmpty()) {
            return;
        }
        for (String path : filePaths) {
            // File.delete returns false rather than throwing. A file that cannot be removed is
            // logged, and the loop moves on to the next path.
            if (!new File(path).delete()) {
                LogUtility.log(PictureControllerBase.TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "deleteImageFromSDCard - file could not be deleted: " + path);
            }
        }
    }

    /**
     * Returns at once when the folder has no entries. Otherwise the work runs on a new thread, so
     * the caller does not wait for the deletions and gets no result or error back.
     */
    public static void deletePicturesInFolder(final File folder, final List<PictureInfo> displayedImage) {
        final ArrayList<String> picturePaths = listPicturePaths(folder);
        if (picturePaths.isEmpty()) {
            return;
        }
        new Thread() {

            @Override
            public void run() {
                super.run();
                String defaultName = Thread.currentThread().getName();
                // The thread is renamed with a DeletePicture_ prefix so that its log lines can be
                // told apart.
                Thread.currentThread().setName("DeletePicture_" + defaultName);
                // When no pictures are in use, Commons IO cleanDirectory empties the folder
                // completely, subdirectories included. Otherwise only the files not listed in
                // displayedImage are removed.
                if (displayedImage == null || displayedImage.isEmpty()) {
                    try {
                        FileUtils.cleanDirectory(folder);
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "No pictures on flex so cleanup performed");
                    } catch (IOException e) {
                        Log.e(PictureControllerBase.TAG, "IOException while cleaning directory", e);
                    }
                } else {
                    deleteImages(displayedImage, picturePaths);
                }
            }
        }.start();
    }

    public static ArrayList<String> listPicturePaths(File pictureDirectory) {
        ArrayList<String> localPicturePaths = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory. In that case the
        // result is an empty list and nothing is thrown.
        File[] files = pictureDirectory.listFiles();
        if (files != null && files.length > 0) {
            // The directory is listed a second time here, so the paths come from this second
            // listing and not from the checked array.
            for (File file : Objects.requireNonNull(pictureDirectory.listFiles())) {
                localPicturePaths.add(file.getPath());
            }
        }
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Path of the picture folder: " + pictureDirectory.getAbsolutePath());
        return localPicturePaths;
    }

    /**
     * Writes the status name as the session's sync status. No file or record is deleted here.
     */
    public static void removePicturesOfType(long sessionId, TransferStatus documentStatus) {
        PictureDal.getInstance().updateSyncStatus(sessionId, documentStatus.name());
    }

    public static void cancelPicturesOfType(long sessionId, TransferStatus transferStatus) {
        // PictureInfo id 0 is passed, so the metric update covers the session as a whole.
        KpiMetrics.getInstance().updateImgPictureStatus(sessionId, 0L, transferStatus, false);
        // The metric is updated before the session's server sync status is written.
        PictureDal.getInstance().updateServerSyncStatus(sessionId, transferStatus.name());
    }

    @Override
    public PictureInfo getPicture(long pictureId) {
        return PictureDal.getInstance().getSessionById(pictureId);
    }

    @Override
    public long startSession(List<PictureInfo> pictures, String type, PictureDocSession documentSession) {
        return saveSession(pictures, type, documentSession, false);
    }

    @Override
    public Map<Long, List<String>> getPictureMapByDevice(PlanningEntry planningTreeItem) {
        // Returns null, not an empty map, when the planning item resolves to no ids.
        List<Long> idList = getPlanningIds(planningTreeItem);
        if (idList == null || idList.isEmpty()) {
            return null;
        } else {
            return PictureDal.getInstance().getScannerDocumentMap(idList);
        }
    }

    @Override
    public List<PictureInfo> listPicturesByDevice(PlanningEntry planningTreeItem, CheckType pictureType, boolean originalId) {
        List<Long> ids = getPlanningIds(planningTreeItem);
        // The query depends on whether server communication is currently allowed. Each branch
        // passes the check type's enum name as the filter.
        if (ServerCommunicationControl.getInstance().isCommunicationAllowed())
            return PictureDal.getInstance().getDocumentsByVehicleIn(ids, pictureType.name());
        else
            return PictureDal.getInstance().getDocumentsByNameIn(ids, pictureType.name());
    }

    @Override
    public void markDeleted(long ft_id, boolean isPicture) {
        // Files are looked up and removed while the records for ft_id are still in place. With
        // isPicture false, only the session row is deleted and the files stay on disk.
        if (isPicture) {
            deletePictureFiles(PictureDal.getInstance().getDocumentsForVehicle(ft_id));
        }
        PictureDal.getInstance().deleteSession(ft_id);
    }

    @Override
    public void removeSession(PictureDocSession docSession) {
        // Passes the session to updateDocument. Nothing on disk is removed by this call.
        PictureDal.getInstance().updateDocument(docSession);
    }

    @Override
    public synchronized void updatePicture(PictureInfo picture) {
        // A picture with no status is treated as NOT_SENT before anything is stored.
        if (picture.getStatus() == null)
            picture.setStatus(PictureSyncStatus.NOT_SENT);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "notifyPictureTaken " + picture.getPath());
        // The record and the metric are updated only while the file still exists. When the file is
        // gone, the metric is recorded with picture id -1 and the stored record is left unchanged.
        if (PictureDal.getInstance().fileExists(picture.getPath())) {
            PictureDal.getInstance().updateSessionStatus(picture);
            KpiMetrics.getInstance().updateImgPictureStatus(picture.getDocSessionId(), picture.getId(), TransferStatus.NOT_SENT, false);
        } else {
            KpiMetrics.getInstance().updateImgPictureStatus(picture.getDocSessionId(), -1, TransferStatus.NOT_SENT, false);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "notifyPictureTaken but picture doesn't exist anymore in path: " + picture.getPath());
        }
    }

    @Override
    public void clearAll() {
        // Clears the gallery folder but keeps files whose paths belong to pending pictures. When
        // nothing is pending, the whole folder is emptied.
        deletePicturesInFolder(DirectoryProvider.getPictureGalleryDir(FlexApplication.getAppContext()), getPendingPictures());
    }

    @Override
    public PictureDocSession createSession(List<PictureInfo> pictures, String type, boolean isSigned, CheckType checkType) {
        // An originalId of 0 is passed on to createSessionWithId.
        return createSessionWithId(pictures, type, isSigned, checkType, 0);
    }

    @Override
    public PictureDocSession createSessionWithId(List<PictureInfo> pictures, String type, boolean isSigned, CheckType checkType, long originalId) {
        // Returns null for an empty list. The session is linked to the planning id of the first
        // picture only, and it starts as NOT_SENT.
        if (pictures.isEmpty())
            return null;
        return addDocSession(type, PictureSyncStatus.NOT_SENT, pictures.get(0).getPlanningId(), checkType, originalId);
    }

    @Override
    public void flushPending() {
        // deleteSynced is true, so every unsynced picture's file and record are removed whatever
        // its status.
        notifyPicturesDeleted(PictureStore.getInstance().getUnsyncedPictures(), true);
    }

    @Override
    public void retryFailed() {
        // Sweeps the scanned-documents folder. Only files of pending pictures whose doc session
        // type is 2 or 3 are kept. Example: pending pictures of types 1 and 2 keep only the type-2
        // file. If none match, the list stays empty and the folder is cleaned completely.
        File pictureDirectory = DirectoryProvider.getScannedDocumentsDir(FlexApplication.getAppContext());
        List<PictureInfo> pictureInfoList = getPendingPictures();
        ArrayList<PictureInfo> pictureToRetry = new ArrayList<>();
        if (pictureInfoList != null && !pictureInfoList.isEmpty()) {
            for (PictureInfo pictureInfo : pictureInfoList) {
                if (pictureInfo.getDocSessionType() == 2 || pictureInfo.getDocSessionType() == 3)
                    pictureToRetry.add(pictureInfo);
            }
        }
        deletePicturesInFolder(pictureDirectory, pictureToRetry);
    }

    /**
     * True for a null status, NOT_SENT, SENT or FAILED. Pictures that are REQUEST_SEND, UPLOADING
     * or TRANSFERRING are not deletable, and notifyPicturesDeleted skips them unless deleteSynced
     * is set.
     */
    public final boolean isDeletable(PictureInfo picture) {
        return picture.getStatus() == null ||
                picture.getStatus() == PictureSyncStatus.NOT_SENT ||
                picture.getStatus() == PictureSyncStatus.SENT ||
                picture.getStatus() == PictureSyncStatus.FAILED;
    }

    /**
     * Works on a copy, so the caller's list is not changed. Every picture whose file is missing is
     * dropped from the copy and also passed to deletePictures. That step removes its record only
     * if isDeletable allows it.
     */
    public final List<PictureInfo> removeMissingPictures(List<PictureInfo> pictures) {
        List<PictureInfo> newList = new LinkedList<>(pictures);
        for (int i = 0; i < newList.size(); ++i) {
            if (!PictureDal.getInstance().fileExists(newList.get(i).getPath())) {
                deletePictures(Collections.singletonList(newList.get(i)));
                newList.remove(i);
                // Steps the index back so that the element shifted into slot i is checked next.
                // Example: with [a, b missing, c], b is removed at i=1, i becomes 0, and the next
                // pass checks c at index 1.
                --i;
            }
        }
        return newList;
    }

    public final void deletePicture(PictureInfo pictureInfo) {
        // Nothing is deleted when PictureDal has no session key for the picture.
        if(PictureDal.getInstance().getSessionKey(pictureInfo) == null)
            return;
        List<PictureInfo> pictureToDelete = Collections.singletonList(pictureInfo);
        deletePictureFiles(pictureToDelete);
        PictureDal.getInstance().deleteDocuments(pictureToDelete);
    }

    public final void deletePictureFileByPath(String filePath) {
        // The file is deleted only when PictureDal reports it present.
        if (PictureDal.getInstance().fileExists(filePath)) {
            PictureDal.getInstance().deleteFile(filePath);
        }
    }

    public final void deletePictureFiles(List<PictureInfo> pictureToDelete) {
        for (PictureInfo picture : pictureToDelete) {
            deletePictureFileByPath(picture.getPath());
        }
    }

    public List<PictureInfo> getPicturesUnfiltered(CheckType checkType) {
        return PictureDal.getInstance().getDocumentsByType(checkType);
    }

    /**
     * Counts only pictures whose doc session id is 0 and whose status is one of the four
     * in-progress states. If an exception is thrown, it is logged and the count so far is
     * returned.
     */
    public final int countPendingWithoutDocSession(List<PictureInfo> picturesWithoutDocSession) {
        int pendingPictures = 0;
        try {
            for (PictureInfo picture : picturesWithoutDocSession) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.PIC, "PictureControllerBase - getPendingPicturesWithoutDocSession status: " + picture.getStatus());
                if (picture.getDocSessionId() == 0L) {
                    // A null status is not counted as pending.
                    if (picture.getStatus() == PictureSyncStatus.NOT_SENT || picture.getStatus() == PictureSyncStatus.REQUEST_SEND || picture.getStatus() == PictureSyncStatus.UPLOADING || picture.getStatus() == PictureSyncStatus.TRANSFERRING) {
                        pendingPictures++;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return pendingPictures;
    }

    /**
     * Counts every picture in one of the four in-progress states, with no doc session check. The
     * status is compared with equals, so a null status throws. The catch logs it and returns the
     * count reached before that picture, and the pictures after it are not counted.
     */
    public final int countPendingWithDocSession(List<PictureInfo> picturesWithDocSession) {
        int pendingPictures = 0;
        try {
            for (PictureInfo picture : picturesWithDocSession) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.PIC, "PictureControllerBase - PendingPicturesWithDocSession status: " + picture.getStatus());
                if (picture.getStatus().equals(PictureSyncStatus.NOT_SENT) || picture.getStatus().equals(PictureSyncStatus.REQUEST_SEND) || picture.getStatus().equals(PictureSyncStatus.UPLOADING) || picture.getStatus().equals(PictureSyncStatus.TRANSFERRING)) {
                    pendingPictures++;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return pendingPictures;
    }

    @Override
    public void removePicture(long sessionId) {
        // Deletes the session row only. Image files are kept.
        markDeleted(sessionId, false);
    }

    public List<PictureInfo> getPicturesFiltered(long sessionId, CheckType checkType, int transferStatus, long pictureId) {
        List<PictureInfo> pictureList;
        // A sessionId of 0 switches to the lookup by transferStatus and pictureId. Any other id
        // queries by session and check type.
        if (sessionId == 0L) {
            pictureList = PictureDal.getInstance().getDocumentsByPartAndSession(transferStatus, pictureId);
        } else {
            pictureList = PictureDal.getInstance().getDocumentsBySessionAndType(sessionId, checkType);
        }
        if (pictureList != null) {
            // removeMissingPictures runs for every check type, so records of missing files may be
            // deleted as a side effect. The pruned list is returned only for PICTURE. Other types
            // get the unpruned list.
            List<PictureInfo> continuePictureList = removeMissingPictures(pictureList);
            if (CheckType.PICTURE == checkType) {
                pictureList = continuePictureList;
            }
        }
        return pictureList;
    }

    @Override
    public PictureDocSession newSession(long id, String status, long signature) {
        return PictureDal.getInstance().findDocument(id, status, signature);
    }

    /**
     * Falls back to a single-element list holding the item's own id. Example: JOB id 42 that the
     * repository cannot find resolves to [42], and a found item resolves to its descendant ids.
     */
    public final List<Long> getPlanningIds(PlanningEntry planningTreeItem) {
        long id = planningTreeItem.getItemId();
        List<Long> ids = Collections.singletonList(id);
        PlanningItemBase item = null;
        switch (planningTreeItem.getItemType()) {
            case TRIP:
                item = planningSource.findItem(id, PlanningLevel.TRIP, false);
                break;
            case PLACE:
                item = planningSource.getPlaceById(id);
                break;
            case JOB:
                item = planningSource.findItem(id, PlanningLevel.JOB, false);
                break;
            default:
                // Any other item type is logged and keeps the single-id fallback.
                Log.e(TAG, "PlanningLevel we don't handle: " + planningTreeItem.getItemType());
        }
        if (item != null) {
            ids = item.getDescendantIds();
        }
        return ids;
    }

    @Override
    public List<PictureInfo> getPendingPictures() {
        return PictureDal.getInstance().getAllNoneTypeDocuments();
    }

    public PictureDocSession addDocSession(String type, PictureSyncStatus status, long planningItemId, CheckType checkType, long originalId) {
        // FeatureType.valueOf needs a FeatureType constant with the same name as the check type,
        // or it throws IllegalArgumentException. The session is stored through updateDocumentType,
        // and the same object is returned.
        PictureDocSession docSession = new PictureDocSession(planningItemId, type, FeatureType.valueOf(checkType.name()), status, originalId);
        PictureDal.getInstance().updateDocumentType(docSession, checkType);
        return docSession;
    }

    /**
     * With deleteSynced false, only pictures that pass isDeletable are removed. The selected ids
     * are collected into one log line, and files are deleted before records. If nothing is
     * selected, nothing is deleted.
     */
    public void notifyPicturesDeleted(List<PictureInfo> pictureList, boolean deleteSynced) {
        StringBuilder builder = new StringBuilder("PictureController notifyPicturesDeleted deleting pictures with ID");
        List<PictureInfo> newPictureList = new ArrayList<>();
        for (PictureInfo picture : pictureList) {
            if (deleteSynced || isDeletable(picture)) {
                newPictureList.add(picture);
                builder.append(" ").append(picture.getId());
            }
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, builder.toString());
        if (!newPictureList.isEmpty()) {
            deletePictureFiles(newPictureList);
            PictureDal.getInstance().deleteDocuments(newPictureList);
        }
    }

    @Override
    public List<PictureInfo> getPicturesForSession(long documentSessionId, CheckType checkType, long orginalId) {
        return PictureDal.getInstance().getDocumentsByTypeAndSession(documentSessionId, checkType, orginalId);
    }

    @Override
    public List<PictureInfo> getPicturesBySession(long id, String docName) {
        return PictureDal.getInstance().getDocumentsBySessionAndName(id, docName);
    }

    @Override
    public long saveSession(List<PictureInfo> pictures, String type, PictureDocSession docSession, boolean isSigned) {
        // Returns 0 when there are no pictures or no session, and sends nothing. Otherwise it
        // hands off to sendSessionPictures and returns the session's id.
        if (pictures == null || pictures.isEmpty() || docSession == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "notifyPicturesToSend called, but no pictures provided, doc session id: " + (docSession != null ? docSession.getSessionId() : 0));
            return 0;
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "notifyPicturesToSend, PictureDocSessionId: " + docSession.getSessionId());
        sendSessionPictures(pictures, type, docSession, isSigned);
        return docSession.getSessionId();
    }

    @Override
    public List<PictureInfo> getPicturesByType(CheckType type) {
        return PictureDal.getInstance().getDocumentsByTypeList(type);
    }

    @Override
    public PictureInfo findPictureByName(String fileFullPath) {
        return PictureDal.getInstance().getSessionByName(fileFullPath);
    }

    @Override
    public PictureDocSession getSession(long sessionId) {
        return PictureDal.getInstance().getDocumentById(sessionId);
    }

    @Override
    public void clearCache() {
        PictureDal.getInstance().clearAll();
    }

    @Override
    public void savePicture(PictureInfo picture) {
        android.util.Log.d(TAG, "Before onReceive: " + picture.toString());

        // Only SENT pictures tied to a planning item go through the place check below.
        if (picture.getStatus() == PictureSyncStatus.SENT && picture.getPlanningId() != 0) {
            boolean linkedPicture = false;
            PlaceItem currentPlaceItem = planningSource.getCurrentPlace();
            if (currentPlaceItem != null)
                linkedPicture = planningSource.isLinkedTo(currentPlaceItem.getItemId(), picture.getPlanningId());
            // The ActionId preference defaults to "0". Long.parseLong throws NumberFormatException
            // if the stored value is not numeric.
            long activeAction = Long.parseLong(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ActionId", "0"));
            // The picture's file and records are deleted when it is not linked to the current
            // place or when no action is active.
            if (!linkedPicture || activeAction == 0) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Delete picture file as picture is not part of Place. " + picture.getPlanningId());
                deletePicture(picture);
            }
        }
        Intent intent = new Intent("com.example.myapplication.broadcast.ACTION_DOCUMENT_UPLOD");
        // setPackage limits the broadcast to this app's own package. It is sent whether or not the
        // picture was deleted above.
        intent.setPackage(FlexApplication.getAppContext().getPackageName());
        intent.putExtra("PICTURE_INFO", picture);
        intent.putExtra("DOC_UPLOAD_STATUS", picture.getStatus());
        FlexApplication.getAppContext().sendBroadcast(intent);

        // The session record is removed after the broadcast, for every picture passed in.
        PictureDal.getInstance().deleteSessionRecord(picture);
    }

    @Override
    public List<PictureInfo> filterPictures(List<Long> pictureIds) {
        return PictureDal.getInstance().getSessionsByIds(pictureIds);
    }

    @Override
    public int countPictures() {
        // Adds the count without a doc session to the count with one, both for PICTURE. Any
        // exception makes the result 0.
        try {
            List<PictureInfo> pictureListWithoutDocSession = getPicturesUnfiltered(CheckType.PICTURE);
            List<PictureInfo> pictureListWithDocSession = getPicturesByType(CheckType.PICTURE);
            int pendingPictures = 0;
            if (pictureListWithoutDocSession != null && !pictureListWithoutDocSession.isEmpty()) {
                pendingPictures = countPendingWithoutDocSession(pictureListWithoutDocSession);
            }
            if (pictureListWithDocSession != null && !pictureListWithDocSession.isEmpty()) {
                pendingPictures += countPendingWithDocSession(pictureListWithDocSession);
            }
            return pendingPictures;
        } catch (Exception e) {
            Log.e(TAG, "Exception Occured - " + e.getMessage());
            return 0;
        }
    }

    @Override
    public List<PictureInfo> getPicturesByDeviceType(PlanningEntry planningTreeItem, CheckType checkType, boolean isSigned) {
        List<Long> ids = getPlanningIds(planningTreeItem);
        // Uses the same communication check as listPicturesByDevice to pick between the two
        // filtered queries.
        if (ServerCommunicationControl.getInstance().isCommunicationAllowed())
            return PictureDal.getInstance().filterDocumentsByStatus(ids, checkType.name(), isSigned);
        else
            return PictureDal.getInstance().filterDocuments(ids, checkType.name(), isSigned);
    }

    @Override
    public Map<Long, List<String>> getPictureMap(PlanningEntry planningTreeItem, CheckType checkType, boolean isSigned) {
        List<Long> ids = getPlanningIds(planningTreeItem);
        // Returns null, not an empty map, when no planning ids are found.
        if (ids == null || ids.isEmpty()) {
            return null;
        } else {
            return PictureDal.getInstance().getDocumentMap(ids, checkType, isSigned);
        }
    }

    // true as soon as any picture is uploading, transferring or already sent
    @Override
    public boolean allSent(List<PictureInfo> picList) {
        // An empty list returns false.
        for (PictureInfo pictureInfo : picList) {
            if (pictureInfo.getStatus() == PictureSyncStatus.UPLOADING || pictureInfo.getStatus() == PictureSyncStatus.TRANSFERRING || pictureInfo.getStatus() == PictureSyncStatus.SENT)
                return true;
        }

        return false;
    }

    @Override
    public List<PictureInfo> getPicturesBySessionType(long id, CheckType chkType) {
        // transferStatus 0 and pictureId 0 are used only when id is 0, and then they select the
        // part-and-session query.
        return getPicturesFiltered(id, chkType, 0, 0L);
    }

    @Override
    public void deletePictures(List<PictureInfo> list) {
        notifyPicturesDeleted(list, false);
    }

    @Override
    public boolean canSend(List<PictureInfo> list) {
        // Returns true for an empty list. One picture that is not deletable makes the result
        // false.
        for (PictureInfo picture : list) {
            if (!isDeletable(picture)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isPending(PictureInfo picture) {
        // A null picture, or one that is not deletable, returns false and is left in place. A
        // deletable picture has its file and record removed, and the method returns true.
        boolean isPending = false;
        if (picture != null) {
            if (isDeletable(picture)) {
                List<PictureInfo> pictureToDeleteList = Collections.singletonList(picture);
                deletePictureFiles(pictureToDeleteList);
                PictureDal.getInstance().deleteDocuments(pictureToDeleteList);
                isPending = true;
            }
        }
        return isPending;
    }

    @Override
    public Map<Long, List<String>> getStatusMap(long statusId, boolean isSigned) {
        // Ids come only from a place lookup. The result is null when no place has that id.
        PlaceItem placeItem = planningSource.getPlaceById(statusId);
        if (placeItem == null)
            return null;
        List<Long> ids = placeItem.getDescendantIds();
        return PictureDal.getInstance().getSignatureDocumentMap(ids, isSigned);
    }

    @Override
    public Map<Long, List<String>> getStatusMapForSession(long statusId) {
        PlaceItem placeItem = planningSource.getPlaceById(statusId);
        if (placeItem == null)
            return null;
        List<Long> ids = placeItem.getDescendantIds();
        // Always queries DOC_SCANNER documents with isSigned false.
        return PictureDal.getInstance().getDocumentMap(ids, CheckType.DOC_SCANNER, false);
    }

    @Override
    public void reset() {
        // Reads through getPicturesFiltered with session 0. Records of missing files may be
        // deleted on the way, and pictures whose files are missing are left out of the list.
        List<PictureInfo> pictureList = getPicturesBySessionType(0, CheckType.PICTURE);
        if (pictureList == null) {
            return;
        }
        Log.d(TAG, "updatePictureStatus - List<PictureInfo> size : " + pictureList.size());
        PictureSyncStatus oldStatus = PictureSyncStatus.REQUEST_SEND;
        PictureSyncStatus newStatus = PictureSyncStatus.NOT_SENT;
        for (PictureInfo picture : pictureList) {
            // Only REQUEST_SEND pictures are moved back to NOT_SENT. The status is set before
            // updateSession, so the stored row gets the new value.
            if (picture.getStatus() == oldStatus) {
                picture.setStatus(newStatus);
                // TransferStatus.valueOf needs a TransferStatus constant named like REQUEST_SEND,
                // or it throws IllegalArgumentException.
                KpiMetrics.getInstance().updateImgPictureStatus(picture.getDocSessionId(), picture.getId(), TransferStatus.valueOf(oldStatus.name()), true);
                PictureDal.getInstance().updateSession(picture);
                Log.d(TAG, "updatePictureStatus - picture id: " + picture.getId() + ", updated Status: " + picture.getStatus());
            }
        }
    }

    @Override
    public List<PictureInfo> getAllPictures() {
        // Merges the two PICTURE queries under different status rules. Any exception, including a
        // null status reaching equals, returns an empty list and drops what was already collected.
        try {
            List<PictureInfo> pictureListWithoutDocSession = getPicturesUnfiltered(CheckType.PICTURE);
            List<PictureInfo> pictureListWithDocSession = getPicturesByType(CheckType.PICTURE);
            List<PictureInfo> allPictures = new ArrayList<>();
            for (PictureInfo picture : pictureListWithoutDocSession) {
                android.util.Log.d(TAG, "PictureControllerBase - getPendingPicturesCount: " + picture.getStatus());
                android.util.Log.d(TAG, "PictureControllerBase - getPendingPicturesCount: doc session id" + picture.getDocSessionId());
                // Example: with doc session id 0, a NOT_SENT picture is included and a SENT one is
                // not. With a nonzero id, SENT or FAILED is included and NOT_SENT is not.
                if (picture.getDocSessionId() == 0L) {
                    if (picture.getStatus().equals(PictureSyncStatus.NOT_SENT) || picture.getStatus().equals(PictureSyncStatus.REQUEST_SEND) || picture.getStatus().equals(PictureSyncStatus.UPLOADING) || picture.getStatus().equals(PictureSyncStatus.TRANSFERRING)) {
                        allPictures.add(picture);
                    }

                } else {
                    if (picture.getStatus().equals(PictureSyncStatus.SENT) || picture.getStatus().equals(PictureSyncStatus.FAILED)) {
                        allPictures.add(picture);
                    }
                }
            }

            for (PictureInfo picture : pictureListWithDocSession) {
                android.util.Log.d(TAG, "PictureControllerBase - PendingPicturesWithDocSession status: " + picture.getStatus());
                android.util.Log.d(TAG, "PictureControllerBase - PendingPicturesWithDocSession: doc session id" + picture.getDocSessionId());
                // From the doc-session query, all four in-progress states and SENT are included,
                // but FAILED is not.
                if (picture.getStatus().equals(PictureSyncStatus.NOT_SENT) || picture.getStatus().equals(PictureSyncStatus.REQUEST_SEND) || picture.getStatus().equals(PictureSyncStatus.UPLOADING) || picture.getStatus().equals(PictureSyncStatus.TRANSFERRING) || picture.getStatus().equals(PictureSyncStatus.SENT)) {
                    allPictures.add(picture);
                }
            }

            return allPictures;
        } catch (Exception e) {
            Log.e(TAG, "*** Exception Occured - " + e.getMessage());
            return Collections.emptyList();
        }
    }
}
