/*
 * Keeps picture document sessions moving to a paired device over Bluetooth and to the server over
 * REST, and records the outcome of each transfer. sendSessionPictures marks a session's unsent
 * pictures REQUEST_SEND, saves them, and uses canSendToDevice to choose the channels before
 * calling sendPictures. sendPictures hands the ids to the DocumentSender obtained from the lazy
 * eventBus, with a callback from createCallback. That callback sets the final per-channel status
 * and broadcasts an update. sendPendingPictures and resendAll re-enter the same path for sessions
 * that are still waiting, or for every stored session.
 */
package app.picture;

import android.content.Intent;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.codes.CheckType;
import app.codes.TransferStatus;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.comm.adapter.DocumentSender;
import app.database2.KpiMetrics;
import app.database2.PictureDal;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import dagger.Lazy;
import app.events.MainThreadEventBus;
import app.flex.FlexApplication;
import app.planning2.PlanningRepository;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.ui.event.ItemList;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TextUtility;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class PictureController extends PictureControllerBase {

    public PictureController(final PlanningRepository planningRepo, final Lazy eventBus) {
        super(planningRepo, eventBus);
    }

    @Override
    public void sendPictures(final long sessionId, final List<Long> pictureIds, final String comment, final int codes, final boolean sendBluetooth, final boolean sendToServer) {

        final Callback callback = createCallback(sessionId);

        if (sendBluetooth) {
            removePicturesOfType(sessionId, TransferStatus.REQUEST_SEND);
            ((DocumentSender) eventBus.get()).sendDocumentSession(CommChannel.BLUETOOTH, sessionId, pictureIds, comment, codes, getDocTypeUniqueId(sessionId), callback, false);
        }

        if (sendToServer) {
            cancelPicturesOfType(sessionId, TransferStatus.REQUEST_SEND);
            ((DocumentSender) eventBus.get()).sendDocumentSession(CommChannel.REST, sessionId, pictureIds, comment, codes, getDocTypeUniqueId(sessionId), callback, false);
        }
    }

    /**
     * The callback keeps no state except the captured session id, so it can be created from static
     * code. The id is logged, it is deleted from the planning track entries on success, and it is
     * returned by callbackArguments.
     */
    public static Callback createCallback(final long docSessionId) {

        return new Callback() {
            @Override
            public boolean onFailure(final CommChannel commChannel, final BigInteger delay) {
                LogUtility.log("PictureController", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Doc Session Failed To send " + docSessionId);
                updateStatus(commChannel, TransferStatus.FAILED);

                // Returning false is the value this callback gives the sender after it has marked
                // the session FAILED.
                return false;
            }

            @Override
            public void onSuccess(final CommChannel channel, final BigInteger delay) {
                LogUtility.log("PictureController", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Doc Session Sent Successfully " + docSessionId);

                PlanningEntryDAL.getInstance().deleteDocSessionTrackEntry(docSessionId);
                updateStatus(channel, TransferStatus.SENT);

            }

            // The broadcast goes out before the statuses change. Bluetooth results go through
            // removePicturesOfType, and every other channel, such as REST, goes through
            // cancelPicturesOfType.
            public final void updateStatus(final CommChannel channel, final TransferStatus status) {

                sendStatusBroadcast();

                if (channel == CommChannel.BLUETOOTH) {
                    removePicturesOfType(docSessionId, status);
                } else {
                    cancelPicturesOfType(docSessionId, status);
                }
            }

            public final void sendStatusBroadcast() {
                final Intent intent = new Intent("com.galdavik.txflexapp.broadcast.ACTION_PICTURE_STATUS_UPDATE");
                // Setting the package limits delivery of the broadcast to receivers inside the app
                // itself.
                intent.setPackage("com.galdavik.txflexapp");
                FlexApplication.getAppContext().sendBroadcast(intent);
            }

            @Override
            public Object[] callbackArguments() {
                return new Object[]{docSessionId};
            }

            @Override
            public int uniqueFunctionCode() {
                return 19;
            }
        };

    }

    @Override
    public synchronized void sendPendingPictures() {

        final List<PictureInfo> pictures = getPendingPictures();
        if (pictures == null) {
            return;
        }

        final PictureSyncStatus waitingStatus = PictureSyncStatus.REQUEST_SEND;

        final List<Long> doneSessions = new ArrayList<>();
        for (final PictureInfo pic : pictures) {

            final long sessionId = pic.getDocSessionId();
            final boolean sendToServer = !doneSessions.contains(sessionId);

            if (pic.getStatus() != waitingStatus || !sendToServer) {
                continue;
            }
            // The id is recorded before the session lookup, so a session that is missing is not
            // looked up again in this pass.
            doneSessions.add(sessionId);

            final PictureDocSession docSession = getSession(sessionId);
            if (docSession == null) {
                continue;
            }
            // Every picture of the session is reloaded, not just the waiting ones, because
            // sendSessionPictures filters out SENT pictures itself.
            final List<PictureInfo> allSessionPictures = PictureDal.getInstance().getDocumentsForVehicle(sessionId);
            final String pendingSessionLog = "Session: " + docSession.getSessionId() + ", planning id: " + docSession.getPlanningId() + ", comment: '" + docSession.getComment() + "'";

            LogUtility.log("PictureController", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Sending pending pictures. " + pendingSessionLog);
            sendSessionPictures(allSessionPictures, docSession.getComment(), docSession, true);
        }
    }

    @Override
    public void resendAll() {
        final List<PictureDocSessionInfo> groups = PictureDal.getInstance().getAllDocuments();
        for (PictureDocSessionInfo group : groups) {
            final Callback callback = createCallback(group.getDocSession());
            ((DocumentSender) eventBus.get()).sendDocumentSession(CommChannel.BLUETOOTH, group.getDocSession(), group.getImageIds(), group.getComment(), -1, getDocTypeUniqueId(group.getDocSession()), callback, false);
        }
    }

    /**
     * Only DOC_SCANNER sessions have a type id. A session of any other feature type, or one that
     * is missing, yields 0. When sendPictures uses both channels, this runs twice and logs twice.
     */
    public final long getDocTypeUniqueId(long sessionId) {
        PictureDocSession session = getSession(sessionId);
        if (session != null && session.getFeatureType() == FeatureType.DOC_SCANNER) {
            LogUtility.log("PictureController", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "getDocTypeUniqueId " + session.getDocSessionTypeUniqueId());
            return session.getDocSessionTypeUniqueId();
        }

        LogUtility.log("PictureController", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "getDocTypeUniqueId " + 0);
        return 0;
    }

    public final boolean canSendToDevice(PictureDocSession docSession) {
        // When this is false, the method returns true, so device sending is blocked only while
        // server communication is allowed.
        final boolean strictDirectComm = ServerCommunicationControl.getInstance().isCommunicationAllowed();

        if (strictDirectComm) {
            // With direct communication, nothing goes to a Tx-GO device and only signatures go to a Tx-Sky device.
            if (SharedPrefsUtility.isSupportedSkyDevice(false)) {
                LogUtility.log("PictureController", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Not sending doc session " + docSession.getSessionId() + " to device, reason: direct comm + Tx-GO");
                return false;
            } else if (docSession.getFeatureType() != FeatureType.SIGNATURE) {
                LogUtility.log("PictureController", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Not sending doc session " + docSession.getSessionId() + " to device, reason: direct comm + Tx-Sky + not a signature");
                return false;
            }
        }

        return true;
    }

    @Override
    public void sendSessionPictures(final List<PictureInfo> pictures, final String comment, final PictureDocSession docSession, final boolean sendBluetooth) {

        final List<Long> pictureIds = new ArrayList<>();

        for (final PictureInfo picture : pictures) {
            picture.setDocSessionId(docSession.getSessionId());

            // don't resend pictures that have already been sent
            if (picture.getStatus() != PictureSyncStatus.SENT) {
                picture.setStatus(PictureSyncStatus.REQUEST_SEND);
                pictureIds.add(picture.getId());
            }
            // The final false is passed to KpiMetrics as given.
            KpiMetrics.getInstance().updateImgPictureStatus(picture.getDocSessionId(), picture.getId(), TransferStatus.REQUEST_SEND, false);
            this.savePicture(picture);
        }

        final String logBase = "Session: " + docSession.getSessionId() + ", planning id: " + docSession.getPlanningId() + ", picture ids: " + TextUtility.joinWithSeparator(pictureIds, ", ") + ", comment: '" + comment + "'";

        if (canSendToDevice(docSession)) {
            LogUtility.log("PictureController", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Sending pictures to paired device and server. " + logBase);
            // The code -1 is used for both channels. Posting ItemList on the main-thread bus
            // passes the updated picture objects to subscribers.
            sendPictures(docSession.getSessionId(), pictureIds, comment, -1, true, true);
            MainThreadEventBus.getInstance().post(new ItemList(pictures));
        } else {
            // canSendToDevice returns false only when communication is allowed, so this fresh read
            // normally sends to the server. If it now reads false, nothing is sent and the
            // pictures stay saved as REQUEST_SEND.
            final boolean strictDirectComm = ServerCommunicationControl.getInstance().isCommunicationAllowed();
            LogUtility.log("PictureController", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Sending pictures to server. " + logBase + ". Server communication allowed: " + strictDirectComm);
            if (strictDirectComm) {
                sendPictures(docSession.getSessionId(), pictureIds, comment, -1, false, true);
                MainThreadEventBus.getInstance().post(new ItemList(pictures));
            }
        }

    }

}
