/*
 * Picture and document-session persistence sits behind one access object, mostly passing each call
 * straight to the shared DatabaseHelper, plus a few direct file operations on the picture files
 * themselves. Each database method looks up the helper again through the application context
 * instead of caching it, so every call uses whatever instance getDBInstance returns at that
 * moment. File methods (existence check, reading bytes, deleting, reading the extension) touch
 * only the file system. Reading file contents is the one operation that reports failure to the
 * caller, by throwing IOException.
 */
package com.galdavik.txflexapp.database;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class PictureDAL implements IPictureDAL
{
    /**
     * Log tag, derived from the class name, used by the sync-status updates and the failed-delete
     * message.
     */
    private static final String TAG = PictureDAL.class.getSimpleName();

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM runs class
     * initialization once even with concurrent callers, so one PictureDAL exists without explicit
     * locking.
     */
    private static final class LazyHolder
    {
        static final PictureDAL INSTANCE = new PictureDAL();
    }

    public static IPictureDAL getInstance()
    {
        return LazyHolder.INSTANCE;
    }

    /**
     * Private so that instances come only from the holder.
     */
    private PictureDAL()
    {
    }

    @Override
    public List<PictureInfo> getPictureModulePictures(int pictureModulePictures, long objectSourceId)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getPicturesGalleryPictures(pictureModulePictures, objectSourceId);
    }

    @Override
    public List<PictureInfo> getProductPictures(long pictureSourceType, FeatureType featureType)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getPicturesForProduct(pictureSourceType, featureType);
    }


    @Override
    public void insertPicture(PictureInfo pictureInfo)
    {
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).insertPicture(pictureInfo);
    }

    @Override
    public void deletePictureModulePictures(List<PictureInfo> pictures)
    {
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).deletePictures(pictures);
    }

    /**
     * Only checks the path on disk; it says nothing about whether a database row refers to that
     * file.
     */
    @Override
    public boolean fileExists(String pictureFilePath)
    {
        File f = new File(pictureFilePath);
        return f.exists();
    }

    @Override
    public void updatePicture(PictureInfo picture)
    {
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).updatePicture(picture);
    }

    @Override
    public void updatePictureServerSync(PictureInfo picture)
    {
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).updatePictureWithServerSync(picture);
    }

    /**
     * Loads the whole file into memory, so the result is as large as the file.
     */
    @Override
    public byte[] getPictureContents(String imageFilePath) throws IOException
    {
        // try-with-resources closes the stream whether reading succeeds or throws; a missing file
        // surfaces as FileNotFoundException, which is an IOException.
        try (InputStream instream = new FileInputStream (new File(imageFilePath)))
        {
            return getByteArrayOutputStream(instream).toByteArray();
        }
    }

    @Override
    public PictureInfo getPictureById(long pictureId)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getPictureById(pictureId);
    }

    /**
     * Returns the text after the last dot, for example "pics/img.01.jpg" splits into "pics/img",
     * "01" and "jpg" and yields "jpg".
     */
    @Override
    public String getFileType(String imageFilePath)
    {
        // split drops trailing empty strings, so a path with no dot returns the whole path and
        // "photo." returns "photo"; a dot in a directory name with no extension after it yields
        // the rest of the path from that dot.
        String[] split = imageFilePath.split("\\.");
        return split[split.length - 1];
    }

    @Override
    public void createPictureDocSession(PictureDocSession pictureDocSession, FeatureType featureType)
    {
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).insertPictureDocSession(pictureDocSession, featureType);
    }

    @Override
    public void updatePictureDocSession(PictureDocSession pictureDocSession)
    {
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).updatePictureDocSession(pictureDocSession);
    }

    /**
     * Logs the new status before writing it, so the log shows the intended change even if the
     * database call then fails.
     */
    @Override
    public void updatePictureDocSessionSync(long docSessionId, String serverSyncStatus)
    {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Updating sync status of doc session " + docSessionId + " to " + serverSyncStatus);
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).updatePictureDocSessionSync(docSessionId, serverSyncStatus);
    }

    /**
     * Same pattern as the sync update above, but for the server-side sync status column.
     */
    @Override
    public void updatePictureDocSessionSyncServer(long docSessionId, String serverSyncStatus)
    {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Updating server sync status of doc session " + docSessionId + " to " + serverSyncStatus);
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).updatePictureDocSessionSyncServer(docSessionId, serverSyncStatus);
    }

    @Override
    public void clearProductPictures()
    {
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).clearProductPictures();
    }

    /**
     * A failed delete, including a file that does not exist, is only logged; no exception is
     * thrown and the caller cannot tell it failed.
     */
    @Override
    public void deletePictureFromStorage(String pictureFilePath)
    {
        File fileToDelete = new File(pictureFilePath);
        boolean deleted = fileToDelete.delete();

        if (!deleted)
            Log.e(TAG, "Could not delete file: " + pictureFilePath);
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 at end of stream; only len bytes
     * of each chunk are written because the last read usually fills the buffer partly.
     */
    private ByteArrayOutputStream getByteArrayOutputStream(final InputStream inStream) throws IOException
    {
        final ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int len;

        while ((len = inStream.read(buffer)) != -1)
        {
            outstream.write(buffer, 0, len);
        }

        return outstream;
    }

    @Override
    public List<PictureDocSessionInfo> syncDocsessions()
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).syncDocsessions();
    }

    @Override
    public List<PictureDocSessionInfo> getDocSessionsForPlanning(long sourceId, String searchTerms)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getDocSessionsForPlanning(sourceId, searchTerms);
    }

    @Override
    public List<PictureDocSession> getDocsessionsToSendForPlanningIds(List<Long> planningIds, String serverSyncStatus)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getDocSessionsToSendForPlanningIds(planningIds, serverSyncStatus);
    }

    @Override
    public PictureDocSession getDocSessionForPlanning(long sourceId, String userName, long docsessionId)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getDocSessionForPlanning(sourceId, userName, docsessionId);
    }

    @Override
    public PictureDocSessionInfo getSessionInfo(long docsessionId)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getSessionInfo(docsessionId);
    }

    @Override
    public void deleteSession(long docsessionId)
    {
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).deleteSession(docsessionId);
    }

    @Override
    public List<PictureInfo> getScanDocForPlanning(long pictureId, FeatureType featureType, long docsessionId)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getScanDocForPlanning(pictureId, featureType, docsessionId);
    }

    @Override
    public List<PictureInfo> getAllPendingImagesHavingDocSessionIDForFeatureType(FeatureType featureType)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getAllPendingImagesHavingDocSessionIDForFeatureType(featureType);
    }

    @Override
    public PictureDocSession getPictureDocSession(long docsessionId)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getPictureDocSession(docsessionId);
    }

    /**
     * The map comes from the helper keyed by a long, returned unchanged; the helper method name
     * refers to pictures to send.
     */
    @Override
    public Map<Long, List<PictureInfo>> getAllPicturesForPlanningIds(List<Long> planningIds)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getAllPicturesToSendForPlanningIds(planningIds);
    }

    @Override
    public List<PictureInfo> getAllPictures()
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getAllPictures();
    }

    @Override
    public PictureInfo getPictureByImageFilePath(String pictureFilePath)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getPictureByImageFilePath(pictureFilePath);
    }

    @Override
    public List<PictureInfo> getPicturesByIds(List<Long> picAuxIds)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getPicturesByIds(picAuxIds);
    }

    @Override
    public List<PictureInfo> getPicturesForPictureDocSession(long docSessionId)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getPicturesForPictureDocSession(docSessionId);
    }

    @Override
    public String getPictureFilePath(PictureInfo pictureInfo)
    {
        return DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).getPictureFilePath(pictureInfo);
    }

}
