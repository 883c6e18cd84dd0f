/*
 * Sends single pictures and whole picture sessions to the remote side and tracks each picture's
 * sync status. sendImage loads a picture record through PictureDAL, zips and Base64-encodes the
 * file contents, marks the picture UPLOADING, and hands it to the lazily resolved communication
 * target. It also attaches a callback that later moves the same PictureInfo object to TRANSFERRING
 * or FAILED. Every status change goes through updateImageSyncStatus, which sets the status on the
 * record and persists it through the picture controller; in sendImage and the callback each change
 * is followed by a main-thread event carrying that one picture. sendSession and updateImageStatus
 * work per session, using the image ids stored for it.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.adapters.PictureCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.database.PictureDAL;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.events.PicturesUpdateStatusChangedEvent;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CompressionUtility;
import com.galdavik.txflexapp.utility.EncodeZipUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.MainThreadEventBus;

import dagger.Lazy;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Collections;

import javax.inject.Inject;

public class PictureFeedbackController extends ControllerBase implements IPictureFeedbackController {
    private final static String TAG = PictureFeedbackController.class.getSimpleName();
    /**
     * Resolved on the first get(), so the communication target is not built when the controller is
     * constructed.
     */
    private final Lazy<PictureCommunicationTarget> pictureCommunication;
    private final IPictureController pictureController;


    @Inject
    public PictureFeedbackController(IPictureController pictureController
            , Lazy<PictureCommunicationTarget> pictureCommunication) {
        this.pictureController = pictureController;
        this.pictureCommunication = pictureCommunication;
    }


    @Override
    public boolean sendImage(long id, int sourceId) {
        PictureInfo pictureInfo = PictureDAL.getInstance().getPictureById(id);
        if (pictureInfo == null) {
            Log.e(TAG, "Picture info with id " + id + " does not exist.");
            return false;
        }

        File pictureFile = new File(pictureInfo.getPath());
        if (!pictureFile.exists()) {
            Log.e(TAG, "Picture file with id " + id + " does not exist. The path is " + pictureInfo.getPath());
            return  false;
        }
        Log.d(TAG,"Sending picture id " + id + " of path " + pictureInfo.getPath());
        // Size of the raw file on disk, taken before zipping, so it differs from the length of the
        // encoded payload that is sent with it.
        long fileSize = pictureFile.length();
        String base64data;
        try {
            base64data = getZippedImage(pictureInfo);
        } catch (IOException e) {
            Log.e(TAG, "Exception while zipping image", e);
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "PictureFeedbackController sendImage getzippedimage - " + Log.getStackTraceString(e));
            return false;
        }

        String fileExtension = PictureDAL.getInstance().getFileType(pictureInfo.getPath());
        ICommunicationCallback callback = getSendImageCallBack(pictureInfo);
        // Set before sending, so a callback firing during or after sendImageMessage replaces
        // UPLOADING with TRANSFERRING or FAILED rather than being overwritten by it.
        this.updateImageSyncStatus(pictureInfo, PictureSyncStatus.UPLOADING);
        pictureCommunication.get().sendImageMessage(id, sourceId, base64data, fileSize, fileExtension, callback);
        // Posts the same mutable PictureInfo, so listeners see its current status, which the
        // callback may already have changed.
        this.postPicturesChangedStatusToEventBus(pictureInfo);
        return true;
    }

    @Override
    public boolean sendSession(long sessionId, int type) {
        PictureDocSessionInfo pictureInfo =  PictureDAL.getInstance().getSessionInfo(sessionId) ;
        pictureController.sendPictures(sessionId, pictureInfo.getImageIds(), pictureInfo.getComment(), type, true, false);
        return true;
    }

    @Override
    public boolean updateImageStatus(long pictureDocSessionId, PictureSyncStatus pictureSyncStatus) {

        PictureDocSessionInfo pictureDocSessionInfo = PictureDAL.getInstance().getSessionInfo(pictureDocSessionId);

        for (long pictireId : pictureDocSessionInfo.getImageIds()) {

            PictureInfo pictureInfo = PictureDAL.getInstance().getPictureById(pictireId);
            if (pictureInfo == null) {
                Log.e(TAG, "Picture info with id " + pictireId + " does not exist.");
                continue;
            }

            updateImageSyncStatus(pictureInfo, pictureSyncStatus);

            if (pictureSyncStatus == PictureSyncStatus.SENT && (pictureInfo.getDocSessionType() == 2 || pictureInfo.getDocSessionType() == 3))
                Utility.deleteTempFile(pictureInfo.getPath());
        }

        return false;

    }

    /**
     * Captures the PictureInfo passed to sendImage, so both outcomes update and announce that same
     * object.
     */
    private ICommunicationCallback getSendImageCallBack(final PictureInfo pictureInfo) {
        return new ICommunicationCallback() {

            @Override
            public void onSuccess(Communication sender, BigInteger Token) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SKY, "Image callback success on picture " + pictureInfo.getDocSessionId());
                updateImageSyncStatus(pictureInfo, PictureSyncStatus.TRANSFERRING);
                postPicturesChangedStatusToEventBus(pictureInfo);
            }

            @Override
            public boolean onFailure(Communication sender, BigInteger Token) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SKY, "Image callback failed on picture " + pictureInfo.getDocSessionId());
                updateImageSyncStatus(pictureInfo, PictureSyncStatus.FAILED);
                postPicturesChangedStatusToEventBus(pictureInfo);
                // The boolean handed back to the communication layer is the negation of
                // ProtocolVersions.from(15).
                return !ProtocolVersions.from(15);
            }
        };

    }
    /**
     * Changes the caller's object before persisting it, so any other holder of the same
     * PictureInfo, such as a pending callback, also sees the new status.
     */
    private void updateImageSyncStatus(PictureInfo pictureInfo, PictureSyncStatus pictureSyncStatus) {
        pictureInfo.setStatus(pictureSyncStatus);
        pictureController.updatePicture(pictureInfo);
    }

    private void postPicturesChangedStatusToEventBus(PictureInfo pictureInfo) {
        // Wraps the picture in a one-element list, and the event is delivered on the main thread.
        MainThreadEventBus.getInstance().postOnMainThread(new PicturesUpdateStatusChangedEvent(Collections.singletonList(pictureInfo)));
    }

    /**
     * Reads the bytes at the stored path, zips them and Base64-encodes the result. Any IOException
     * from these steps propagates to sendImage.
     */
    private String getZippedImage(PictureInfo pictureInfo) throws IOException{
        return CompressionUtility.encodeBytesToBase64(
                EncodeZipUtility.zipdata(
                        PictureDAL.getInstance().getPictureContents(pictureInfo.getPath())
                )
        );
    }
}
