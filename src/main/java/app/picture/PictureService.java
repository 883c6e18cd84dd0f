/*
 * Declares the operations of the picture feature: storing and finding pictures, creating and
 * removing document sessions, and sending or resending them. The send-related methods have the
 * same signatures that PictureController overrides. There, a session's pictures are marked and
 * saved, then handed to sendPictures, and pending or stored sessions are fed back through that
 * same path.
 */
package app.picture;

import app.codes.CheckType;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import app.pallet.PlanningEntry;

import java.util.List;
import java.util.Map;

public interface PictureService {

    void savePicture(PictureInfo picture);

    void updatePicture(PictureInfo picture);

    PictureInfo getPicture(long id);

    void removePicture(long id);

    PictureInfo findPictureByName(String name);

    void deletePictures(List<PictureInfo> pictures);

    int countPictures();

    void markDeleted(long id, boolean deleted);

    List<PictureInfo> filterPictures(List<Long> pictureIds);

    List getPicturesByType(CheckType type);

    List getPicturesBySession(long sessionId, String default_comment_registered_dossier);

    List getAllPictures();

    /**
     * The sendPictures flag decides whether saving a session also starts its transfer.
     */
    long saveSession(List<PictureInfo> pictures, String comment, PictureDocSession documentSession, boolean sendPictures);

    long startSession(List<PictureInfo> pictures, String comment, PictureDocSession documentSession);

    /**
     * PictureController passes -1 as the code from its own callers. It uses the two booleans to
     * send over Bluetooth, REST or both, with one shared callback.
     */
    void sendPictures(long sessionId, List<Long> pictureIds, String comment, int uniqueFunctionCode, boolean sendOverBluetooth, boolean sendToServer);

    /**
     * PictureController reads a null result as nothing to send. It sends each session at most once
     * per call, starting from the first picture whose status is REQUEST_SEND.
     */
    List<PictureInfo> getPendingPictures();

    boolean isPending(PictureInfo picture);

    void sendPendingPictures();

    /**
     * In PictureController, every picture is moved into documentSession and saved before any
     * channel is chosen, so the pictures stay REQUEST_SEND even when nothing is sent.
     */
    void sendSessionPictures(List<PictureInfo> pictures, String comment, PictureDocSession documentSession, boolean sendBluetooth);

    void resendAll();

    List getPicturesForSession(long sessionId, CheckType type, long formId);

    List getPicturesByDeviceType(PlanningEntry entry, CheckType type, boolean onlyPending);

    List listPicturesByDevice(PlanningEntry entry, CheckType type, boolean onlyPending);

    Map getPictureMap(PlanningEntry entry, CheckType type, boolean includeAll);

    void removeSession(PictureDocSession session);

    /**
     * Callers in PictureController handle null. They skip the session, or they fall back to a type
     * id of 0.
     */
    PictureDocSession getSession(long sessionId);

    PictureDocSession newSession(long planningId, String comment, long formId);

    PictureDocSession createSession(List<PictureInfo> pictures, String comment, boolean sendBluetooth, CheckType type);

    PictureDocSession createSessionWithId(List<PictureInfo> pictures, String comment, boolean sendBluetooth, CheckType type, long id);

    Map getPictureMapByDevice(PlanningEntry planningEntry);

    void clearAll();

    void flushPending();

    void retryFailed();

    Map getStatusMap(long sessionId, boolean unused);

    List getPicturesBySessionType(long sessionId, CheckType type);

    Map getStatusMapForSession(long sessionId);

    boolean allSent(List<PictureInfo> pictures);

    void clearCache();

    boolean canSend(List<PictureInfo> pictures);

    void reset();
}
