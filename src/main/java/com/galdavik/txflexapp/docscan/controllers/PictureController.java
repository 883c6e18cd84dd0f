/*
 * Sends pictures grouped into doc sessions to a paired device over Bluetooth, to the server over
 * REST, or to both, and tracks each session's sync status separately per channel. The object-based
 * sendPictures stamps pictures with their session and marks unsent ones REQUEST_SEND,
 * shouldSendToConnectedDevice chooses the channels, and the id-based sendPictures sends the
 * messages through documentCommunication. A per-session callback then moves the Bluetooth or
 * server status to UPLOADING, SENT or FAILED. sendPendingPictures and syncDocsessions resend
 * sessions left pending by earlier calls.
 */
package com.galdavik.txflexapp.docscan.controllers;

import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.database.PictureDAL;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.events.PicturesUpdateStatusChangedEvent;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.StringUtility;
import app.events.MainThreadEventBus;

import dagger.Lazy;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class PictureController extends PictureControllerBase {

    private static final String TAG = "PictureController";

    public PictureController(IPlanningController planningController, Lazy<DocumentCommunicationTarget> docCommunication) {
        super(planningController, docCommunication);
    }

    @Override
    public void sendPictures(List<PictureInfo> selectedPictureDocs, String comment, PictureDocSession docSession) {
        sendPictures(selectedPictureDocs, comment, docSession, false);
    }

    @Override
    public void sendPictures(List<PictureInfo> selectedPictureDocs, String comment, PictureDocSession docSession, boolean isPlanned) {
        // Ids of pictures that still need sending; pictures already SENT are saved with the new
        // session id but left out of the message, so three pictures with one SENT give two ids.
        List<Long> imageIds = new ArrayList<>();
        for (PictureInfo pictureInfo : selectedPictureDocs) {
            pictureInfo.setDocSessionId(docSession.getSessionId());

            if (pictureInfo.getStatus() != PictureSyncStatus.SENT) {
                pictureInfo.setStatus(PictureSyncStatus.REQUEST_SEND);
                imageIds.add(pictureInfo.getId());
            }
            // Each picture is stored before any message is sent, so the REQUEST_SEND status
            // survives if sending is skipped or fails.
            updatePicture(pictureInfo);
        }

        String tmpLogString = "Session: " + docSession.getSessionId() + ", " +
                "planning id: " + docSession.getPlanningId() + ", " +
                "picture ids: " + StringUtility.join(imageIds, ", ") + ", " +
                "comment: '" + comment + "'";
        // A true result sends over both Bluetooth and REST, and a false one sends over REST alone,
        // and only when server communication is allowed.
        if (shouldSendToConnectedDevice(docSession)) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Sending pictures to paired device and server. " + tmpLogString);
            sendPictures(docSession.getSessionId(), imageIds, comment, -1, true, true);
            MainThreadEventBus.getInstance().postOnMainThread(new PicturesUpdateStatusChangedEvent(selectedPictureDocs));
        } else {
            boolean serverCommunicationAllowed = ServerCommunicationControl.getInstance().communicationAllowed();
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Sending pictures to server. " + tmpLogString + ". Server communication allowed: " + serverCommunicationAllowed);
            // When the server cannot be reached nothing is sent, but the pictures stay
            // REQUEST_SEND, so sendPendingPictures picks them up on a later call.
            if (serverCommunicationAllowed) {
                sendPictures(docSession.getSessionId(), imageIds, comment, -1, false, true);
                MainThreadEventBus.getInstance().postOnMainThread(new PicturesUpdateStatusChangedEvent(selectedPictureDocs));
            }
        }
    }

    @Override
    public void sendPictures(final long docSessionId, final List<Long> picIds, final String comment, final int priority, boolean sendViaBluetooth, boolean sendViaServer) {
        // One callback serves both channels; it uses the communication value it is given to decide
        // which status to update.
        ICommunicationCallback callback = getSendDocSessionCallBack(docSessionId);

        if (sendViaBluetooth) {
            // The channel's status is set to REQUEST_SEND before sending, and the callback later
            // replaces it with UPLOADING, SENT or FAILED.
            updateDocSessionSyncStatus(docSessionId, PictureSyncStatus.REQUEST_SEND);
            documentCommunication.get().sendDocumentSessionMessage(Communication.BLUETOOTH, docSessionId, picIds, comment, priority, getDocTypeUniqueId(docSessionId), callback, false);
        }

        if (sendViaServer) {
            // The server status is kept apart from the Bluetooth status, so each channel can
            // succeed or fail on its own.
            updateDocSessionSyncStatusServer(docSessionId, PictureSyncStatus.REQUEST_SEND);
            documentCommunication.get().sendDocumentSessionMessage(Communication.REST, docSessionId, picIds, comment, priority, getDocTypeUniqueId(docSessionId), callback, false);
        }
    }

    @Override
    public void syncDocsessions() {
        // Each returned entry carries the session id, its image ids and its comment; these are
        // resent over Bluetooth only, and the session status is not reset to REQUEST_SEND first.
        List<PictureDocSessionInfo> allSyncDocsessions = PictureDAL.getInstance().syncDocsessions();
        for (PictureDocSessionInfo info : allSyncDocsessions) {
            ICommunicationCallback callback = getSendDocSessionCallBack(info.getDocSession());
            // not the id of the type, but the uniqueid of the type!
            documentCommunication.get().sendDocumentSessionMessage(Communication.BLUETOOTH, info.getDocSession(), info.getImageIds(), info.getComment(), -1, getDocTypeUniqueId(info.getDocSession()), callback, false);
        }
    }

    @Override
    public void sendPendingPictures() {
        List<PictureInfo> picturesToSend = getAllPictures();
        // A null list means nothing can be resent, so the method returns quietly.
        if (picturesToSend == null) {
            return;
        }
        final PictureSyncStatus lookingStatus = PictureSyncStatus.REQUEST_SEND;

        List<Long> sentDocSessIds = new ArrayList<>();
        for (PictureInfo pic : picturesToSend) {
            final long docSessionId = pic.getDocSessionId();
            // Worked case: pictures A and B both in session 5 with REQUEST_SEND give one send for
            // session 5, because B then finds 5 already in the list.
            boolean newDocSession = !sentDocSessIds.contains(docSessionId);
            if (pic.getStatus() == lookingStatus && newDocSession) {
                // Prevents sending the same doc session more than once
                sentDocSessIds.add(docSessionId);
                PictureDocSession pictureDocSession = getPictureDocSession(docSessionId);
                if (pictureDocSession == null) {
                    continue;
                }
                // Every picture in the session is sent again, not just the one that matched; any
                // already SENT are dropped again in the send method.
                List<PictureInfo> picturesForDocSession = PictureDAL.getInstance().getPicturesForPictureDocSession(docSessionId);
                String tmpLogString = "Session: " + pictureDocSession.getSessionId() + ", " +
                        "planning id: " + pictureDocSession.getPlanningId() + ", " +
                        "comment: '" + pictureDocSession.getComment() + "'";
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Sending pending pictures. " + tmpLogString);
                sendPictures(picturesForDocSession, pictureDocSession.getComment(), pictureDocSession, true);
            }
        }
    }

    /**
     * Decision rule: if server communication is not allowed, the result is true. If it is allowed,
     * a Tx-GO device gives false, a signature session gives true, and any other feature type gives
     * false.
     */
    private boolean shouldSendToConnectedDevice(PictureDocSession docSession) {
        if (ServerCommunicationControl.getInstance().communicationAllowed()) {
            if (SharedPreferencesUtility.isTxGoDevice(false)) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Not sending doc session " + docSession.getSessionId() + " to device, reason: direct comm + Tx-GO");
                return false;
            } else {
                //we are using a Tx device.
                if (docSession.getFeatureType() != FeatureType.SIGNATURE) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Not sending doc session " + docSession.getSessionId() + " to device, reason: direct comm + Tx-Sky + not a signature");
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    private long getDocTypeUniqueId(long docSessionId) {
        // 0 is returned for every session that is not a doc-scanner session and for a session id
        // that cannot be loaded.
        long docTypeUniqueId = 0;

        PictureDocSession docSession = getPictureDocSession(docSessionId);
        if (docSession != null) {
            if (docSession.getFeatureType() == FeatureType.DOC_SCANNER) {
                // The type's unique id is sent, not its row id, as the existing comment in
                // syncDocsessions also notes.
                docTypeUniqueId = docSession.getDocSessionTypeUniqueId();
            }
        }

        return docTypeUniqueId;
    }

    /**
     * The session id is captured so that results that arrive later update the right session.
     */
    private ICommunicationCallback getSendDocSessionCallBack(final long docSession) {
        return new ICommunicationCallback() {
            @Override
            public void onSuccess(Communication communication, BigInteger supportID) {
                // A Bluetooth success only means the paired device accepted the message, so the
                // status becomes UPLOADING; a REST success becomes SENT, and any other channel
                // value leaves the status as it is.
                if (communication == Communication.BLUETOOTH) {
                    updateSyncStatus(communication, PictureSyncStatus.UPLOADING);
                } else if (communication == Communication.REST) {
                    updateSyncStatus(communication, PictureSyncStatus.SENT);
                }
            }

            @Override
            public boolean onFailure(Communication communication, BigInteger sequenceNbr) {
                // A failure on either channel marks only that channel's status FAILED.
                updateSyncStatus(communication, PictureSyncStatus.FAILED);
                return false;
            }

            private void updateSyncStatus(Communication communication, PictureSyncStatus sendState) {
                // Any channel other than Bluetooth updates the server status.
                if (communication == Communication.BLUETOOTH) {
                    updateDocSessionSyncStatus(docSession, sendState);
                } else {
                    updateDocSessionSyncStatusServer(docSession, sendState);
                }
            }
        };
    }

}
