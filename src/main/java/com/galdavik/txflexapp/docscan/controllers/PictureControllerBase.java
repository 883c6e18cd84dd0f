/*
 * Links picture and scanned-document records across three sources: the files on the device, the
 * picture database reached through PictureDAL, and planning data from the injected planning
 * controller. Most lookup methods pass straight through to PictureDAL. Deletion methods filter by
 * sync status through canPictureBeDeleted, remove the files on disk, and then remove the database
 * rows, always in that order. Planning contexts are widened to an item plus its child ids before
 * querying. Directory validation compares the files on disk with the paths the database knows and
 * deletes the leftovers on a background thread.
 */
package com.galdavik.txflexapp.docscan.controllers;

import android.content.Intent;
import android.util.Log;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationTarget;
import com.galdavik.txflexapp.database.DatabaseHelperPicture;
import com.galdavik.txflexapp.database.PictureDAL;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import app.events.SharedPreferencesWrapper;

import dagger.Lazy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Abstract with a protected constructor, so only subclasses are instantiated; the shared picture
 * and session bookkeeping lives here.
 */
public abstract class PictureControllerBase implements IPictureController

{

    /**
     * Used by the instance methods and also by the static helpers, including the background thread
     * started in deleteOrphanPics.
     */
    private static final String TAG = PictureController.class.getSimpleName();
    /**
     * Resolves places, trips and jobs into lists of planning ids, and tells whether a planning
     * item belongs to the busy place when a sent picture is updated.
     */
    private final IPlanningController planningController;
    /**
     * Wrapped in a dagger Lazy, so the target is only created on the first get(); it is protected
     * for subclasses and not read in this class.
     */
    protected final Lazy<DocumentCommunicationTarget> documentCommunication;

    protected PictureControllerBase(IPlanningController planningController, Lazy<DocumentCommunicationTarget> documentCommunication) {
        this.planningController = planningController;
        this.documentCommunication = documentCommunication;
    }


    /**
     * With planningId as Zero will show pictures from the module
     *
     * @param planningId ID of the planning module that was used to create the pictures
     * @param moduleType module in which pictures were created
     * @return list of pictures
     */
    @Override
    public List<PictureInfo> getPictures(long planningId, FeatureType moduleType, int moduleTypeInt, long moduleItemUI) {

        // Stays null when PictureDAL returns null, and null is then returned to the caller
        // unchanged.
        List<PictureInfo> pictureInfoList;

        // A zero planningId queries by moduleTypeInt and moduleItemUI instead of by planning, and
        // moduleType is not used for that query; for example, getPictures(0, PICTURE) reads module
        // pictures with type int 0 and item 0.
        if (planningId == 0)
            pictureInfoList = PictureDAL.getInstance().getPictureModulePictures(moduleTypeInt, moduleItemUI);
        else
            pictureInfoList = PictureDAL.getInstance().getProductPictures(planningId, moduleType);

        // delete all file destinations that don't exist anymore
        if (pictureInfoList != null) {
            // Pictures whose file is gone are deleted from storage and the database for every
            // module type, but the pruned list replaces the result only for PICTURE; for other
            // modules the returned list still holds those entries.
            List<PictureInfo> orderedNonDeletedPictures = deleteNonExistingPicturesFromList(pictureInfoList);
            if (FeatureType.PICTURE == moduleType)
                pictureInfoList = orderedNonDeletedPictures;
        }

        return pictureInfoList;
    }

    @Override
    public List<PictureInfo> getPictures(long planningId, FeatureType moduleType) {
        // Zeros for moduleTypeInt and moduleItemUI matter only when planningId is also 0.
        return getPictures(planningId, moduleType, 0, 0);
    }

    @Override
    public List<PictureInfo> getPicturesByIds(List<Long> ids) {
        return PictureDAL.getInstance().getPicturesByIds(ids);
    }

    /**
     * Synchronized, so concurrent callers on one controller instance insert one at a time.
     */
    @Override
    synchronized
    public void notifyPictureTaken(PictureInfo pictureInfo) {

        // A missing status becomes NOT_SENT, which makes the picture count as sendable and as
        // deletable.
        if (pictureInfo.getStatus() == null)
            pictureInfo.setStatus(PictureSyncStatus.NOT_SENT);

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "notifyPictureTaken " + pictureInfo.getPath());

        // The row is inserted only when the file exists on disk; otherwise the picture is only
        // logged and never stored.
        if (!PictureDAL.getInstance().fileExists(pictureInfo.getPath()))
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "notifyPictureTaken but picture doesn't exist anymore in path: " + pictureInfo.getPath());
        else
            PictureDAL.getInstance().insertPicture(pictureInfo);
    }

    @Override
    public void notifyPicturesDeleted(List<PictureInfo> pictures) {
        // Not forced, so only pictures passing canPictureBeDeleted are removed.
        notifyPicturesDeleted(pictures, false);
    }

    @Override
    public void notifyPicturesDeleted(List<PictureInfo> pictures, boolean force) {
        // Collects only the ids actually selected; for ids 5 and 7 with 7 in TRANSFERRING status,
        // the log ends with "with ID 5".
        StringBuilder infoString = new StringBuilder("PictureController notifyPicturesDeleted deleting pictures with ID");
        List<PictureInfo> picturesToDelete = new ArrayList<>();
        for (PictureInfo pictureInfo : pictures) {
            // force skips the status check; deleteOrphanedPlanningPictures relies on this.
            if (force || canPictureBeDeleted(pictureInfo)) {
                picturesToDelete.add(pictureInfo);
                infoString.append(" ").append(pictureInfo.getId());
            }
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, infoString.toString());
        // Files are removed before rows, and nothing is touched when no picture qualified.
        if (!picturesToDelete.isEmpty()) {
            deletePicturesFromStorage(picturesToDelete);
            PictureDAL.getInstance().deletePictureModulePictures(picturesToDelete);
        }
    }

    @Override
    public long notifyPicturesToSend(List<PictureInfo> pictures, String deliveryNumber, PictureDocSession docSession) {
       // Defaults sendImmediately to false.
       return notifyPicturesToSend(pictures, deliveryNumber, docSession, false);
    }

    @Override
    public long notifyPicturesToSend(List<PictureInfo> pictures, String deliveryNumber, PictureDocSession docSession, boolean sendImmediately) {
        // Returns 0 for a null or empty list or a missing session, so 0 means nothing was handed
        // to sendPictures.
        if (pictures == null || pictures.isEmpty() || docSession == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "notifyPicturesToSend called, but no pictures provided, doc session id: " + (docSession != null ? docSession.getSessionId() : 0));
            return 0;
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "notifyPicturesToSend, PictureDocSessionId: " + docSession.getSessionId());
        sendPictures(pictures, deliveryNumber, docSession, sendImmediately);
        // Returns the session id held by the doc session after sendPictures has run.
        return docSession.getSessionId();
    }

    /// <summary>
    /// Deletes the pictures that are stored on the SDCard and the picture info entries
    /// </summary>
    /// <return>if picture can be deleted or not</return>
    @Override
    public boolean notifyPicturesDeleted(PictureInfo pictureInfo) {
        // Returns false for null or for a status that blocks deletion, such as REQUEST_SEND,
        // UPLOADING or TRANSFERRING; no file or row is touched then.
        if (pictureInfo == null || !canPictureBeDeleted(pictureInfo))
            return false;

        // Wrapped in a singleton list so the list-based storage and database helpers can be
        // reused.
        List<PictureInfo> pictures = Collections.singletonList(pictureInfo);
        deletePicturesFromStorage(pictures);
        PictureDAL.getInstance().deletePictureModulePictures(pictures);
        return true;
    }


    /// <summary>
    /// Creates a doc session on Flex
    /// </summary>
    @Override
    public PictureDocSession createDocSession(List<PictureInfo> pictures, String planningItemRef, boolean sendImmediately, FeatureType module) {
        // A docSessionId of 0 is passed through to insertDocSession.
        return createDocSession(pictures, planningItemRef, sendImmediately, module, 0);
    }

    @Override
    public PictureDocSession createDocSession(List<PictureInfo> pictures, String planningItemRef, boolean sendImmediately, FeatureType module, long docSessionId) {
        // An empty list yields null and creates no session row.
        if (pictures.isEmpty())
            return null;
        // Only the first picture's planning id is used for the session, and the session always
        // starts as NOT_SENT; sendImmediately is not used on this path.
        return insertDocSession(planningItemRef, PictureSyncStatus.NOT_SENT, pictures.get(0).getPlanningId(), module,docSessionId);
    }

    @Override
    public PictureInfo getPicture(long pictureId) {
        return PictureDAL.getInstance().getPictureById(pictureId);
    }



    @Override
    public void updatePicture(PictureInfo pictureInfo) {
        Log.d(TAG,"Before onReceive: " + pictureInfo.toString());
        // Only SENT pictures tied to a planning item are checked for file cleanup, so module
        // pictures with planningId 0 keep their files.
        if (pictureInfo.getStatus() == PictureSyncStatus.SENT &&
                pictureInfo.getPlanningId() != 0) {
            PlaceItem currentPlace = planningController.getBusyPlace();
            // False when no place is busy, so in that case the file is deleted below.
            final boolean partOfPlace = currentPlace != null && planningController.isPlanningsItemPartOfPlace(currentPlace.getPlaceId(), pictureInfo.getPlanningId());

            // ActionId is stored as a string defaulting to "0"; parseLong throws
            // NumberFormatException on a non-numeric value.
            long actionId = Long.parseLong(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ActionId", "0"));
            // The file goes when the planning is outside the busy place or no action id is stored;
            // the row stays and is updated below. Example: place contains the planning and
            // ActionId is "42", so the file is kept; with ActionId "0" it is deleted.
            if (!partOfPlace || actionId == 0) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Delete picture file as picture is not part of Place. " + pictureInfo.getPlanningId());
                deletePictureFile(pictureInfo);
            }
        }

        Intent intent = new Intent("com.example.myapplication.broadcast.ACTION_DOCUMENT_UPLOD");
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(FlexApplication.getAppContext().getPackageName());
        // Add data to the Intent (using key-value pairs)
        intent.putExtra("PICTURE_INFO", pictureInfo);
        intent.putExtra("DOC_UPLOAD_STATUS", pictureInfo.getStatus());
        // Send the broadcast
        FlexApplication.getAppContext().sendBroadcast(intent);

        // The database row is written last, with the same object and status that were broadcast.
        PictureDAL.getInstance().updatePicture(pictureInfo);

    }


    @Override
    public boolean canAllPicturesBeDeleted(List<PictureInfo> pictures) {
        // Returns true for an empty list and stops at the first picture that cannot be deleted.
        for (PictureInfo pictureInfo : pictures) {
            if (!canPictureBeDeleted(pictureInfo)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean areTherePicturesThatCanBeSent(List<PictureInfo> pictureInfoList) {
        // Returns true as soon as one NOT_SENT picture is found; an empty list gives false.
        for (PictureInfo pictureInfo : pictureInfoList)
            if (pictureInfo.getStatus() == PictureSyncStatus.NOT_SENT)
                return true;
        return false;
    }

    @Override
    public boolean areTherePicturesThatAreSent(List<PictureInfo> pictureInfoList) {
        // Any status other than NOT_SENT counts, including null; for [NOT_SENT, FAILED] both this
        // method and the previous one return true.
        for (PictureInfo pictureInfo : pictureInfoList)
            if (pictureInfo.getStatus() != PictureSyncStatus.NOT_SENT)
                return true;
        return false;
    }

    @Override
    public void deleteSession(long sessionId) {
        // Keeps the picture files on disk.
        deleteSession(sessionId, false);
    }

    @Override
    public void deleteSession(long sessionId, boolean deletePictures) {
        // Pictures are looked up while the session still exists; this method removes only their
        // files, not their rows.
        if (deletePictures) {
            List<PictureInfo> pictures = PictureDAL.getInstance().getPicturesForPictureDocSession(sessionId);
            deletePicturesFromStorage(pictures);
        }
        PictureDAL.getInstance().deleteSession(sessionId);
    }


    @Override
    public PictureDocSession insertDocSession(String planningItemRef, PictureSyncStatus status, long planningId, FeatureType module, long docSessionId) {
        // The same instance handed to createPictureDocSession is returned to the caller.
        PictureDocSession docSession = new PictureDocSession(planningId, planningItemRef, module, status, docSessionId);
        PictureDAL.getInstance().createPictureDocSession(docSession, module);
        return docSession;
    }


    @Override
    public List<PictureDocSessionInfo> getDocSessionsForPlanning(long planningId, String module) {

        return PictureDAL.getInstance().getDocSessionsForPlanning(planningId, module);
    }

    @Override
    public List<PictureDocSession> getDocScanSessionsToSendForPlanning(PlanningContext context) {
        // Planning ids are widened through getPlanningIds, and the sessions are restricted to the
        // DOC_SCANNER module name.
        return PictureDAL.getInstance().getDocsessionsToSendForPlanningIds(getPlanningIds(context), FeatureType.DOC_SCANNER.name());
    }

    @Override
    public PictureDocSession getDocSessionForPlanning(long planningId, String module, long sessionId) {
        return PictureDAL.getInstance().getDocSessionForPlanning(planningId, module, sessionId);
    }

    @Override
    public void clearProductPictures() {
        PictureDAL.getInstance().clearProductPictures();
    }

    @Override
    public List<PictureInfo> getScanDocForPlanning(long planningId, FeatureType module, long docSessionId) {
        return PictureDAL.getInstance().getScanDocForPlanning(planningId, module, docSessionId);
    }

    @Override
    public List<PictureInfo> getAllPendingImagesHavingDocSessionIDForFeatureType(FeatureType featureType) {
        return PictureDAL.getInstance().getAllPendingImagesHavingDocSessionIDForFeatureType(featureType);
    }

    @Override
    public PictureDocSession getPictureDocSession(long id) {
        return PictureDAL.getInstance().getPictureDocSession(id);
    }

    @Override
    public Map<Long, List<PictureInfo>> getAllPictureForPlace(long placeId)
    {
        PlaceItem currentPlace = planningController.getPlace(placeId);
        // Returns null for an unknown place; otherwise it queries with the place id plus its child
        // ids.
        if (currentPlace == null) {
            return null;
        }
        List<Long> planningIds = currentPlace.getIdAndChildIds();
        return PictureDAL.getInstance().getAllPicturesForPlanningIds(planningIds);
    }


    @Override
    public Map<Long, List<PictureInfo>> getAllPicturesToSendForPlanning(PlanningContext context) {
        List<Long> planningIds = getPlanningIds(context);
        // Returns null rather than an empty map when no planning ids come back.
        if (planningIds == null || planningIds.isEmpty()) {
            return null;
        }
        // All pictures for these ids are returned; no status filter is applied here.
        return PictureDAL.getInstance().getAllPicturesForPlanningIds(planningIds);
    }

    @Override
    public List<PictureInfo> getAllPictures() {
        return PictureDAL.getInstance().getAllPictures();
    }


    @Override
    public void doPicturesNeedToBeValidated() {

        // Gallery files are compared against every picture the database knows.
        deleteOrphanPics(DirectoryProvider.getPictureGalleryDir(FlexApplication.getAppContext()), getAllPictures());
    }

    @Override
    public void doScanDocumentNeedToBeValidated() {

        File directory = DirectoryProvider.getScannedDocumentsDir(FlexApplication.getAppContext());
        List<PictureInfo> localAllPictures = getAllPictures();
        List<PictureInfo> pictures = new ArrayList<>();
        if (localAllPictures != null && !localAllPictures.isEmpty()) {
            for (PictureInfo picture :
                    localAllPictures) {
                // only doc session types 2 and 3 are kept in the scanned documents directory
                if (picture.getDocSessionType() == 2 || picture.getDocSessionType() == 3) {
                    pictures.add(picture);
                }
            }
        }
        // With no type 2 or 3 pictures, deleteOrphanPics empties the whole scanned documents
        // directory.
        deleteOrphanPics(directory, pictures);
    }

    @Override
    public PictureInfo getPictureByImageFilePath(String filePath) {

        return PictureDAL.getInstance().getPictureByImageFilePath(filePath);
    }


    @Override
    public void deleteOrphanedPlanningPictures() {
        final List<PictureInfo> pictureInfos = DatabaseHelperPicture.getDBInstance().getPicturesForDeletedPlanning();
        // Forced, so even pictures in REQUEST_SEND, UPLOADING or TRANSFERRING status are deleted.
        notifyPicturesDeleted(pictureInfos, true);
    }

    @Override
    public void updatePictureStatus() {

        // This call also prunes pictures whose files are missing before any status is changed.
        List<PictureInfo> pictureInfoList = getPictures(0, FeatureType.PICTURE);
        if (pictureInfoList == null) {

            return;
        }
        com.galdavik.txflexapp.logging.Log.d(TAG, "updatePictureStatus - List<PictureInfo> size : " + pictureInfoList.size());
        PictureSyncStatus statusRequestSend = PictureSyncStatus.REQUEST_SEND;
        PictureSyncStatus statusUpdated = PictureSyncStatus.NOT_SENT;
        for (PictureInfo pictureInfo : pictureInfoList) {
            // Only REQUEST_SEND is reset to NOT_SENT, written through updatePictureServerSync;
            // other statuses are left alone.
            if (pictureInfo.getStatus() == statusRequestSend) {
                pictureInfo.setStatus(statusUpdated);
                PictureDAL.getInstance().updatePictureServerSync(pictureInfo);

                com.galdavik.txflexapp.logging.Log.d(TAG, "updatePictureStatus - picture id: " + pictureInfo.getId() + ", updated Status: " + pictureInfo.getStatus());
            }
        }

    }

    private void deletePictureFile(PictureInfo pictureInfo) {
        // The path comes from PictureDAL rather than pictureInfo.getPath(); a null path means
        // there is nothing to delete.
        String fileDestination = PictureDAL.getInstance().getPictureFilePath(pictureInfo);
        if (fileDestination == null)
            return;

        File file = new File(fileDestination);
        // A failed delete is only logged; the caller goes on as normal.
        if (!file.delete())
            com.galdavik.txflexapp.logging.Log.e(TAG, "Could not delete file: " + fileDestination);

    }

    private boolean canPictureBeDeleted(PictureInfo pictureInfo) {
        // Deletable statuses are null, NOT_SENT, SENT and FAILED; any other status blocks deletion
        // unless the caller forces it.
        return (pictureInfo.getStatus() == null || pictureInfo.getStatus() == PictureSyncStatus.NOT_SENT || pictureInfo.getStatus() == PictureSyncStatus.SENT || pictureInfo.getStatus() == PictureSyncStatus.FAILED);
    }

    private List<PictureInfo> deleteNonExistingPicturesFromList(List<PictureInfo> pictureInfoList) {
        // Copied, so the caller's list is not modified.
        List<PictureInfo> orderedNonDeletedPictures = new LinkedList<>(pictureInfoList);
        for (int i = 0; i < orderedNonDeletedPictures.size(); i++) {

            // Each missing picture goes through notifyPicturesDeleted, which still checks
            // canPictureBeDeleted; a TRANSFERRING picture keeps its row but still leaves the
            // returned list.
            if (!PictureDAL.getInstance().fileExists(orderedNonDeletedPictures.get(i).getPath())) {
                notifyPicturesDeleted(Collections.singletonList(orderedNonDeletedPictures.get(i)));
                orderedNonDeletedPictures.remove(i);
                // Steps back so the element that shifted into index i is checked; for [a, b, c]
                // with b missing, c moves to index 1 and is examined next.
                i--;
            }
        }
        return orderedNonDeletedPictures;
    }

    private void deletePictureFromStorage(String srcPath) {
        //only delete if file still exists
        if (PictureDAL.getInstance().fileExists(srcPath))
            PictureDAL.getInstance().deletePictureFromStorage(srcPath);

    }

    private void deletePicturesFromStorage(List<PictureInfo> pictureInfoList) {
        // Uses getPath() directly, unlike deletePictureFile, which asks PictureDAL for the path.
        for (PictureInfo pictureInfo : pictureInfoList)
            deletePictureFromStorage(pictureInfo.getPath());
    }


    @Override
    public void updateDocSession(PictureDocSession docSession) {
        PictureDAL.getInstance().updatePictureDocSession(docSession);
    }

    protected void updateDocSessionSyncStatus(long sessionId, PictureSyncStatus syncStatus) {
        // The status is stored by its enum name; protected so subclasses can update sessions.
        PictureDAL.getInstance().updatePictureDocSessionSync(sessionId, syncStatus.name());
    }

    protected void updateDocSessionSyncStatusServer(long sessionId, PictureSyncStatus syncStatus) {

        // Same as updateDocSessionSyncStatus, but through the DAL's server-sync update.
        PictureDAL.getInstance().updatePictureDocSessionSyncServer(sessionId, syncStatus.name());
    }

    private List<Long> getPlanningIds(PlanningContext context) {
        long planningItemId = context.getPlanningId();
        // The default result is just the context's own id.
        List<Long> planningIds = Collections.singletonList(planningItemId);
        PlanningItemBase planningItem = null;
        // Levels other than TRIP, PLACE and JOB keep the single id.
        switch (context.getPlanningLevel()) {
            case TRIP:
                planningItem = planningController.getTrip(planningItemId);
                break;
            case PLACE:
                planningItem = planningController.getPlace(planningItemId);
                break;
            case JOB:
                planningItem = planningController.getJob(planningItemId);
                break;
            default:
                break;
        }
        // An item the planning controller cannot find also falls back to the single id.
        if (planningItem != null) {
            List<Long> planningIdsForTrip = planningItem.getIdAndChildIds();
            planningIds = planningIdsForTrip;
        }
        return planningIds;
    }

    private static void deleteOrphanPics(File figureDirectory, List<PictureInfo> pictureInfoList) {
        // The listing runs on the caller's thread; an empty or unreadable directory returns before
        // any thread starts.
        final ArrayList<String> allPictureInfos = getListOfFilesFromSDCard(figureDirectory);
        if (allPictureInfos.isEmpty()) {
            return;
        }

        // Deletion runs on a new thread, so the method returns before any file is removed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // With no known pictures, cleanDirectory empties the directory, including
                // subdirectories, but keeps the directory itself.
                if (pictureInfoList != null && !pictureInfoList.isEmpty()) {
                    deleteImageFromSDCard(pictureInfoList, allPictureInfos);
                } else {
                    try {
                        FileUtils.cleanDirectory(figureDirectory);
                        LogUtility.log(
                                LogLevel.LOGLEVEL_NORMAL,
                                LogType.FLEX,
                                "No pictures on flex so cleanup performed"
                        );

                    } catch (IOException e) {
                        com.galdavik.txflexapp.logging.Log.e(PictureControllerBase.TAG, "IOException while cleaning directory", e);

                    }
                }
            }
        }.start();
    }

    private static ArrayList<String> getListOfFilesFromSDCard(File figureDirectory) {

        ArrayList<String> allPictureInfos = new ArrayList<>();
        // listFiles returns null for a missing directory; only the top level is listed, and
        // subdirectories appear as plain entries.
        if (figureDirectory.listFiles() != null && figureDirectory.listFiles().length > 0) {

            for (File fileEntry : figureDirectory.listFiles())
                allPictureInfos.add(fileEntry.getPath());
        }
        LogUtility.log(
                LogLevel.LOGLEVEL_NORMAL,
                LogType.FLEX,
                "Path of the picture folder: " + figureDirectory.getAbsolutePath()
        );
        return allPictureInfos;
    }

    private static void deleteImageFromSDCard(List<PictureInfo> pictureInfoList, ArrayList<String> allPictureInfos) {
        for (PictureInfo pictureInfo :
                pictureInfoList) {
            // Matching is by exact path string against File.getPath of the listed entries, so only
            // pictures stored with the same path form protect their file.
            if (allPictureInfos.contains(pictureInfo.getPath())) {
                allPictureInfos.remove(pictureInfo.getPath());
            }
        }

        // Logs the number of unmatched files about to be deleted, before any delete is tried; for
        // 10 files with 7 matched it logs 3.
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Number of pictures deleted: " + allPictureInfos.size());

        if (allPictureInfos.isEmpty())
            return;

        for (String figureImagePath : allPictureInfos) {
            File file = new File(figureImagePath);
            // A failure is logged and the loop continues with the next file.
            if (!file.delete())
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "deleteImageFromSDCard - file could not be deleted: " + figureImagePath);
        }
    }

    @Override
    public int getPendingPicturesCount() {
        // Any exception, such as one raised by getStatus().equals on a null status, makes the
        // method return 0 instead of a partial count.
        try {
            // Despite the name, every picture is read here; the filtering happens below.
            List<PictureInfo> allPendingPictures = getAllPictures();
            List<PictureInfo> allPendingPictureWithDocSessionId = getAllPendingImagesHavingDocSessionIDForFeatureType(FeatureType.PICTURE);

            int pictureCount = 0;
            if (allPendingPictures != null && !allPendingPictures.isEmpty()) {
                for (PictureInfo pictureInfo : allPendingPictures) {
                    LogUtility.log(
                            LogLevel.LOGLEVEL_ALWAYS,
                            LogType.PIC,
                            "PictureControllerBase - getPendingPicturesWithoutDocSession status: " + pictureInfo.getStatus()
                    );

                    // The first pass counts only pictures without a session; pictures with a
                    // session are counted from the second list.
                    if (pictureInfo.getDocSessionId() == 0) {
                        if (pictureInfo.getStatus().equals(PictureSyncStatus.NOT_SENT) ||
                                pictureInfo.getStatus().equals(PictureSyncStatus.REQUEST_SEND) ||
                                pictureInfo.getStatus().equals(PictureSyncStatus.UPLOADING) ||
                                pictureInfo.getStatus().equals(PictureSyncStatus.TRANSFERRING)) {
                            pictureCount++;
                        }
                    }
                }
            }

            if (allPendingPictureWithDocSessionId != null && !allPendingPictureWithDocSessionId.isEmpty()) {
                for (PictureInfo pictureInfo : allPendingPictureWithDocSessionId) {
                    LogUtility.log(
                            LogLevel.LOGLEVEL_ALWAYS,
                            LogType.PIC,
                            "PictureControllerBase - PendingPicturesWithDocSession status: " + pictureInfo.getStatus()
                    );

                    // Counts the same four pending statuses; for example, NOT_SENT and SENT
                    // without a session plus one UPLOADING with a session gives 2.
                    if (pictureInfo.getStatus().equals(PictureSyncStatus.NOT_SENT) ||
                            pictureInfo.getStatus().equals(PictureSyncStatus.REQUEST_SEND) ||
                            pictureInfo.getStatus().equals(PictureSyncStatus.UPLOADING) ||
                            pictureInfo.getStatus().equals(PictureSyncStatus.TRANSFERRING)) {
                        pictureCount++;
                    }
                }
            }


            return pictureCount;
        } catch (Exception e) {
            com.galdavik.txflexapp.logging.Log.e(TAG, "Exception Occured - " + e.getMessage());
        }
        return 0;
    }


    @Override
    public List<PictureInfo> getPendingPicturesForAtWorkGallery() {
        // Returns null on any exception, unlike getPendingPicturesCount, which returns 0.
        try {
            List<PictureInfo> allPendingPictures = getAllPictures();
            List<PictureInfo> allPendingPictureWithDocSessionId = getAllPendingImagesHavingDocSessionIDForFeatureType(FeatureType.PICTURE);
            List<PictureInfo> pictureInfo = new ArrayList<>();
            // A null from getAllPictures throws inside the try block, so the method returns null.
            for (PictureInfo picture : allPendingPictures) {
                Log.d(TAG, "PictureControllerBase - getPendingPicturesCount: " + picture.getStatus());
                Log.d(TAG, "PictureControllerBase - getPendingPicturesCount: doc session id" + picture.getDocSessionId());

                // Pictures without a session are kept when pending; pictures with a session from
                // this first list are kept only when SENT or FAILED.
                if (picture.getDocSessionId() == 0) {
                    if (picture.getStatus().equals(PictureSyncStatus.NOT_SENT) ||
                            picture.getStatus().equals(PictureSyncStatus.REQUEST_SEND) ||
                            picture.getStatus().equals(PictureSyncStatus.UPLOADING) ||
                            picture.getStatus().equals(PictureSyncStatus.TRANSFERRING)) {
                        pictureInfo.add(picture);
                    }
                } else {
                    if (picture.getStatus().equals(PictureSyncStatus.SENT) || picture.getStatus().equals(PictureSyncStatus.FAILED)) {
                        pictureInfo.add(picture);
                    }
                }
            }

            for (PictureInfo pictureInfo1 : allPendingPictureWithDocSessionId) {
                Log.d(TAG, "PictureControllerBase - PendingPicturesWithDocSession status: " + pictureInfo1.getStatus());
                Log.d(TAG, "PictureControllerBase - PendingPicturesWithDocSession: doc session id" + pictureInfo1.getDocSessionId());
                // The session list adds the four pending statuses plus SENT, but not FAILED.
                if (pictureInfo1.getStatus().equals(PictureSyncStatus.NOT_SENT) ||
                        pictureInfo1.getStatus().equals(PictureSyncStatus.REQUEST_SEND) ||
                        pictureInfo1.getStatus().equals(PictureSyncStatus.UPLOADING) ||
                        pictureInfo1.getStatus().equals(PictureSyncStatus.TRANSFERRING) ||
                        pictureInfo1.getStatus().equals(PictureSyncStatus.SENT)) {
                    pictureInfo.add(pictureInfo1);
                }

            }


            return pictureInfo;
        } catch (Exception e) {
            com.galdavik.txflexapp.logging.Log.e(TAG, "*** Exception Occured - " + e.getMessage());
        }
        return null;
    }
}
