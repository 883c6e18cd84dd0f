/*
 * Declares the picture and doc-session operations: looking up pictures and doc sessions by owner,
 * id, file path, planning or place; creating, updating and deleting them; and sending, syncing and
 * validating pictures. A send can be handed either picture objects plus a session or raw session
 * and picture ids. The send path in PictureController sets each picture's session and status
 * before any message goes out, and that stored status is what later resends look for.
 */
package com.galdavik.txflexapp.docscan.controllers;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.util.List;
import java.util.Map;

public interface IPictureController {

    List<PictureInfo> getPictures(long ownerId, FeatureType featureType);

    List<PictureInfo> getPictures(long ownerId, FeatureType featureType, int limit, long sinceTimestampInSec);

    PictureInfo getPictureByImageFilePath(String imageFilePath);

    /**
     * Get the picture info of the picture with the given id
     */
    PictureInfo getPicture(long pictureId);

    List<PictureInfo> getPicturesByIds(List<Long> picIds);

    PictureDocSession insertDocSession(String comment, PictureSyncStatus pictureSyncStatus, long planningId, FeatureType featureType, long docSessionTypeUniqueId);

    boolean notifyPicturesDeleted(PictureInfo picture);

    void notifyPicturesDeleted(List<PictureInfo> pictures);

    void notifyPicturesDeleted(List<PictureInfo> pictures, boolean canNotifyServer);

    void updatePicture(PictureInfo picture);

    void updateDocSession(PictureDocSession docSession);

    void updatePictureStatus();

    /**
     * PictureController resends every session returned by the data layer's sync query over
     * Bluetooth only.
     */
    void syncDocsessions();

    void doPicturesNeedToBeValidated();

    void doScanDocumentNeedToBeValidated();

    /**
     * PictureController resends, at most once per session in a call, every session that has a
     * picture still in REQUEST_SEND, passing isPlanned as true.
     */
    void sendPendingPictures();

    void clearProductPictures();

    void deleteSession(long sessionId);

    void deleteSession(long sessionId, boolean isPlanned);

    long notifyPicturesToSend(List<PictureInfo> selectedPictureDocs, String comment, PictureDocSession docSession);

    long notifyPicturesToSend(List<PictureInfo> pictures, String comment, PictureDocSession existingDocSession, boolean isPlanned);

    void notifyPictureTaken(PictureInfo picture);

    /**
     * PictureController forwards this call to the four-argument overload with isPlanned set to
     * false.
     */
    void sendPictures(List<PictureInfo> selectedPictureDocs, String comment, PictureDocSession docSession);

    /**
     * In PictureController, this attaches every picture to the session and marks any picture not
     * yet SENT as REQUEST_SEND. It then picks Bluetooth plus server or server alone, depending on
     * whether server communication is allowed, the device type and the session's feature type.
     */
    void sendPictures(List<PictureInfo> selectedPictureDocs, String comment, PictureDocSession docSession, boolean isPlanned);

    /**
     * The lowest-level send, taking ids instead of objects; each flag enables one channel.
     * PictureController marks the session REQUEST_SEND on each enabled channel before sending, and
     * its callers pass -1 as priority.
     */
    void sendPictures(long docSessionId, List<Long> picIds, String comment, int priority, boolean sendViaBluethooth, boolean sendViaServer);

    boolean areTherePicturesThatAreSent(List<PictureInfo> unSentPics);

    boolean areTherePicturesThatCanBeSent(List<PictureInfo> pictures);

    void deleteOrphanedPlanningPictures();

    boolean canAllPicturesBeDeleted(List<PictureInfo> toDeletePics);

    int getPendingPicturesCount();

    List<PictureInfo> getAllPictures();

    List<PictureInfo> getAllPendingImagesHavingDocSessionIDForFeatureType(FeatureType featureType);

    Map<Long, List<PictureInfo>> getAllPictureForPlace(long placeServerId);

    List<PictureInfo> getScanDocForPlanning(long planningId, FeatureType featureType, long docUniqueId);

    List<PictureDocSessionInfo> getDocSessionsForPlanning(long planningId, String comment);

    List<PictureInfo> getPendingPicturesForAtWorkGallery();

    PictureDocSession getDocSessionForPlanning(long planningId, String comment, long docUniqueId);

    Map<Long, List<PictureInfo>> getAllPicturesToSendForPlanning(PlanningContext context);

    List<PictureDocSession> getDocScanSessionsToSendForPlanning(PlanningContext context);

    PictureDocSession createDocSession(List<PictureInfo> selectedPictures, String comment, boolean isServerResponse, FeatureType featureType);

    PictureDocSession createDocSession(List<PictureInfo> selectedPictures, String comment, boolean isServerResponse, FeatureType featureType, long docUniqueId);

    PictureDocSession getPictureDocSession(long docSessionId);
}
