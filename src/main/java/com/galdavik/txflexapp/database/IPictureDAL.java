/*
 * Declares storage for picture documentation sessions and their pictures. Sessions are created per
 * feature type, looked up by planning id and planning module, updated, and marked with local and
 * server sync times. Picture records are inserted, updated and fetched by id, file path, session
 * or planning, and deleted singly or in groups. File access sits beside the records: raw bytes,
 * file type, existence checks and removal from storage.
 */
package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface IPictureDAL {

    void createPictureDocSession(PictureDocSession pictureDocSession, FeatureType featureType);

    PictureDocSession getDocSessionForPlanning(long planningId, String planningModule, long typeId);
    List<PictureDocSessionInfo> getDocSessionsForPlanning(long planningId, String planningModule);
    void updatePictureDocSession(PictureDocSession pictureDocSession);

    void insertPicture(PictureInfo pictureInfo);
    List<PictureInfo> getAllPictures();
    List<PictureInfo> getPictureModulePictures(int sessionID, long appActId);
    /**
     * Returns pictures grouped in a map keyed by planning id, for a list of planning ids in one
     * call.
     */
    Map<Long,List<PictureInfo>> getAllPicturesForPlanningIds(List<Long> planningIds);

    /**
     * This is the only member here that declares IOException, so callers reading raw file bytes
     * must handle read failures.
     */
    byte[] getPictureContents(String filePath) throws IOException;
    String  getFileType(String filePath);
    void updatePicture(PictureInfo photoInfo);
    void updatePictureServerSync(PictureInfo photoInfo);
    PictureInfo getPictureById(long pictureId);
    List<PictureInfo> getPicturesByIds(List<Long> pictureIds);
    PictureInfo getPictureByImageFilePath(String path);
    boolean fileExists(String path);
    void deletePictureFromStorage(String path);
    void clearProductPictures();
    void deletePictureModulePictures(List<PictureInfo> pictureModulePictures);
    void deleteSession(long docSessionId);
    List<PictureDocSession> getDocsessionsToSendForPlanningIds(List<Long> sentPlanningIds, String planningModule);
    PictureDocSessionInfo getSessionInfo(long docSessionId);
    /**
     * Sessions carry two sync markers, set here and by updatePictureDocSessionSyncServer. Both
     * take the time as a string.
     */
    void updatePictureDocSessionSync(long docsessionId, String serverTime);
    void updatePictureDocSessionSyncServer(long docsessionId, String serverSyncTime);
    List<PictureDocSessionInfo> syncDocsessions();
    PictureDocSession getPictureDocSession(long docsessionId);
    List<PictureInfo> getPicturesForPictureDocSession(long docSessionId);
    String getPictureFilePath(PictureInfo photoInfo);
	List<PictureInfo> getScanDocForPlanning(long planningId, FeatureType featureType, long docTypeId);
	List<PictureInfo> getProductPictures(long productId, FeatureType featureType);
	List<PictureInfo> getAllPendingImagesHavingDocSessionIDForFeatureType(FeatureType featureType);
}
