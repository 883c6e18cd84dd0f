/*
 * Contract for storing picture sessions (PictureInfo), their documents (PictureDocSession) and the
 * files behind them. It offers lookups by id, name, type, session, vehicle and planning, status
 * updates, deletions, and a clearAll.
 */
package app.database2;

import app.codes.CheckType;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Data access for pictures, their document sessions and their files.
 */
public interface PictureDataAccess {
    /**
     * Deletes by record, while deleteSession deletes by id.
     */
    void deleteSessionRecord(PictureInfo session);
    void updateSessionStatus(PictureInfo mySession);
    void updateSession(PictureInfo session);
    /**
     * Most list and map results here are raw, so element types are not checked by the compiler.
     */
    List getDocumentsForVehicle(long id);
    void deleteDocuments(List documents);
    void updateDocument(PictureDocSession session);
    void deleteSession(long id);
    void updateDocumentType(PictureDocSession session, CheckType checkType);
    String getSessionKey(PictureInfo session);
    PictureDocSessionInfo getDocumentSession(long id);
    List getDocumentsBySessionAndName(long planningId, String docName);
    Map getSignatureDocumentMap(List plannings, boolean customerSigned);
    Map getDocumentMap(List plannings, CheckType docType, boolean customerSigned);
    /**
     * The file helpers below take paths as strings.
     */
    boolean fileExists(String path);
    String simpleName(String path);
    List getAllNoneTypeDocuments();
    List getAllDocuments();
    List getDocumentsByVehicleIn(List vehicles, String planningId);
    /**
     * Server sync status and sync status are two separate updates, each keyed by document id.
     */
    void updateServerSyncStatus(long id, String serverSyncStatus);
    PictureDocSession getDocumentById(long id);
    List filterDocuments(List vehicles, String planningId, boolean includeAll);
    List getDocumentsByNameIn(List vehicles, String planningId);
    void updateSyncStatus(long id, String syncStatus);
    List filterDocumentsByStatus(List vehicles, String planningId, boolean includeAll);
    PictureInfo getSessionById(long sessionId);
    void deleteFile(String path);
    List getDocumentsByTypeAndSession(long dsId, CheckType docType, long docId);
    Map getScannerDocumentMap(List plannings);
    /**
     * Unlike the targeted deletes, this takes no key.
     */
    void clearAll();
    /**
     * The only method here that declares IOException, so callers must handle a failed read.
     */
    byte[] readFileBytes(String absolutePath) throws IOException;
    List getDocumentsBySessionAndType(long planningId, CheckType checkType);
    List getDocumentsByTypeList(CheckType checkType);
    PictureInfo getSessionByName(String path);
    List getDocumentsByType(CheckType checkType);
    /**
     * Finds one document by type, name and id, where most other lookups return lists.
     */
    PictureDocSession findDocument(long docType, String docName, long docId);
    List getDocumentsByPartAndSession(int docType, long dsId);
    List getSessionsByIds(List docIds);
}
