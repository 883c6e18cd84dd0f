/*
 * Exposes picture and document-session storage as PictureDataAccess, passing almost every call to
 * the DatabaseHelper for the application context. The helper is fetched anew on each call rather
 * than held in a field. A few methods work on the file system directly: they check, delete and
 * read files by path, and take a path's last dot-separated part. Several interface names differ
 * from the helper method each one calls, so what a call does is set by the helper method named in
 * its body, not by the interface name.
 */
package app.database2;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.codes.CheckType;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class PictureDal implements PictureDataAccess {

    public static abstract class InstanceHolder {
        public static final PictureDal instance = new PictureDal();
    }

    public static PictureDataAccess getInstance() {
        return InstanceHolder.instance;
    }

    public PictureDal() {
    }

    @Override
    public void deleteSessionRecord(PictureInfo session) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).updatePictureSync(session);
    }

    @Override
    public void updateSessionStatus(PictureInfo mySession) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).insertPicture(mySession);
    }

    @Override
    public void updateSession(PictureInfo session) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).updatePictureServerSync(session);
    }

    @Override
    public List getDocumentsForVehicle(long id) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getPicturesBySession(id);
    }

    @Override
    public void deleteDocuments(List documents) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).deletePictures(documents);
    }

    @Override
    public void updateDocument(PictureDocSession session) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).updateDocSession(session);
    }

    @Override
    public void deleteSession(long id) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).deleteSession(id);
    }

    @Override
    public void updateDocumentType(PictureDocSession session, CheckType checkType) {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).insertDocSession(session, checkType);
    }

    @Override
    public String getSessionKey(PictureInfo session) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getPicturePath(session);
    }

    @Override
    public PictureDocSessionInfo getDocumentSession(long id) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getDocSessionWithPictures(id);
    }

    @Override
    public List getDocumentsBySessionAndName(long planningId, String docName) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getDocSessionsByPlanning(planningId, docName);
    }

    /**
     * All three map queries share queryPictureMapByPlanning. This one fixes the type to SIGNATURE
     * and passes false as the last flag. getDocumentMap takes the type from the caller, with the
     * same false flag. getScannerDocumentMap fixes DOC_SCANNER and passes true for both flags,
     * with no signed choice taken from the caller.
     */
    @Override
    public Map getSignatureDocumentMap(List plannings, boolean customerSigned) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).queryPictureMapByPlanning(plannings, CheckType.SIGNATURE, customerSigned, false);
    }

    @Override
    public Map getDocumentMap(List plannings, CheckType docType, boolean customerSigned) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).queryPictureMapByPlanning(plannings, docType, customerSigned, false);
    }

    @Override
    public boolean fileExists(String path) {
        return new File(path).exists();
    }

    @Override
    public String simpleName(String path) {
        String[] separationTypeResult = path.split("\\.");
        return separationTypeResult[separationTypeResult.length - 1];
    }

    @Override
    public List getAllNoneTypeDocuments() {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getAllPictures(CheckType.NONE);
    }

    @Override
    public List getAllDocuments() {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getUnsentDocSessions();
    }

    @Override
    public List getDocumentsByVehicleIn(List vehicles, String planningId) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getSentServerDocSessions(vehicles, planningId);
    }

    @Override
    public void updateServerSyncStatus(long id, String serverSyncStatus) {
        // The log line is written before the update, so it appears even when the helper call
        // fails.
        LogUtility.log("PictureDAL", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Updating server sync status of doc session " + id + " to " + serverSyncStatus);
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).setDocSessionServerSyncStatus(id, serverSyncStatus);
    }

    @Override
    public PictureDocSession getDocumentById(long id) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getDocSessionById(id);
    }

    /**
     * filterDocuments and filterDocumentsByStatus both pass includeAll through unchanged; the
     * first reads getUnsyncedDocSessions, the second getUnsyncedServerDocSessions.
     */
    @Override
    public List filterDocuments(List vehicles, String planningId, boolean includeAll) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getUnsyncedDocSessions(vehicles, planningId, includeAll);
    }

    /**
     * getDocumentsByNameIn and getDocumentsByVehicleIn take the same vehicle list and planning id,
     * but read the synced and the sent-to-server sessions respectively.
     */
    @Override
    public List getDocumentsByNameIn(List vehicles, String planningId) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getSyncedDocSessions(vehicles, planningId);
    }

    @Override
    public void updateSyncStatus(long id, String syncStatus) {
        LogUtility.log("PictureDAL", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Updating sync status of doc session " + id + " to " + syncStatus);
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).setDocSessionSyncStatus(id, syncStatus);
    }

    @Override
    public List filterDocumentsByStatus(List vehicles, String planningId, boolean includeAll) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getUnsyncedServerDocSessions(vehicles, planningId, includeAll);
    }

    @Override
    public PictureInfo getSessionById(long sessionId) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getPictureById(sessionId);
    }

    @Override
    public void deleteFile(String path) {
        if (!new File(path).delete()) {
            Log.e("PictureDAL", "Could not delete file: " + path);
        }
    }

    @Override
    public List getDocumentsByTypeAndSession(long dsId, CheckType docType, long docId) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getPicturesBySessionId(dsId, docType, docId);
    }

    @Override
    public Map getScannerDocumentMap(List plannings) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).queryPictureMapByPlanning(plannings, CheckType.DOC_SCANNER, true, true);
    }

    @Override
    public void clearAll() {
        DatabaseHelper.getInstance(FlexApplication.getAppContext()).clearProductPictures();
    }

    @Override
    public byte[] readFileBytes(String absolutePath) throws IOException {
        FileInputStream inputStream = new FileInputStream(new File(absolutePath));
        try {
            ByteArrayOutputStream baos = readStream(inputStream);
            return baos.toByteArray();
        } finally {
            inputStream.close();
        }
    }

    /**
     * Copies the stream in chunks of up to 4096 bytes until read returns -1, writing only the
     * bytesRead bytes of each chunk, so a short read adds no stale buffer bytes; a 10000-byte file
     * may arrive as 4096, 4096 and 1808. The stream is left open for the caller to close.
     */
    public final ByteArrayOutputStream readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = stream.read(buffer)) != -1) {
            baos.write(buffer, 0, bytesRead);
        }
        return baos;
    }

    @Override
    public List getDocumentsBySessionAndType(long planningId, CheckType checkType) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getPicturesByPlanning(planningId, checkType);
    }

    @Override
    public List getDocumentsByTypeList(CheckType checkType) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getPicturesByFeature(checkType);
    }

    @Override
    public PictureInfo getSessionByName(String path) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getPictureByPath(path);
    }

    @Override
    public List getDocumentsByType(CheckType checkType) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getAllPictures(checkType);
    }

    @Override
    public PictureDocSession findDocument(long docType, String docName, long docId) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getDocSession(docType, docName, docId);
    }

    @Override
    public List getDocumentsByPartAndSession(int docType, long dsId) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getUnplannedPictures(docType, dsId);
    }

    @Override
    public List getSessionsByIds(List docIds) {
        return DatabaseHelper.getInstance(FlexApplication.getAppContext()).getPicturesByIds(docIds);
    }
}
