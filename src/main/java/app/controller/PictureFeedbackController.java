/*
 * Handles picture uploads and the status feedback for picture groups. isStateChanged reads a
 * stored picture, compresses and Base64-encodes it, and sends it with a callback from findEvent.
 * That callback later marks the picture TRANSFERRING or FAILED. handleEvent applies a group-wide
 * status to each picture in the group, and hasEvent resends a whole group through PictureService.
 * Every status change is persisted or broadcast, recorded in KPI metrics, and posted on the
 * main-thread bus as a single-item list.
 */
package app.controller;

import android.content.Intent;

import app.bluetooth.CommChannel;
import dagger.Lazy;
import app.comm.callback.Callback;
import app.codes.TransferStatus;
import com.galdavik.txflexapp.core.communication.adapters.PictureCommunicationTarget;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.database2.KpiMetrics;
import app.database2.PictureDal;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.events.MainThreadEventBus;
import app.flex.FlexApplication;
import app.picture.PictureService;
import app.ui.event.ItemList;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CompressionUtility;
import com.galdavik.txflexapp.utility.FrameCodec;
import com.galdavik.txflexapp.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

public class PictureFeedbackController extends com.galdavik.txflexapp.controllers.ControllerBase implements VehicleEvents {
    
    /**
     * Saves pictures after status changes and sends whole groups in hasEvent.
     */
    public final PictureService pictureService;
    /**
     * Resolved on each upload in isStateChanged and cast to PictureCommunicationTarget.
     */
    public final Lazy uploadClientProvider;
    
    public PictureFeedbackController(PictureService pictureService, Lazy uploadClientProvider) {
        this.pictureService = pictureService;
        this.uploadClientProvider = uploadClientProvider;
    }
    
    /**
     * Broadcasts the status for each picture id in the group's session, skipping ids with no
     * stored record. A SENT status on session types 2 or 3 also discards that picture. Always
     * returns false, since deleteRow is never set.
     */
    @Override
    public boolean handleEvent(long groupId, TransferStatus status) {
        boolean deleteRow = false;
        PictureDocSessionInfo pictureGroup = PictureDal.getInstance().getDocumentSession(groupId);
        
        for (long sessionId : pictureGroup.getImageIds()) {
            PictureInfo picture = PictureDal.getInstance().getSessionById(sessionId);
            if (picture == null) {
                Log.e("PictureFeedbackController", "Picture info with id " + sessionId + " does not exist.");
                continue;
            }
            sendStatusBroadcast(picture, status);
            // Discarding comes after the broadcast, so the broadcast still carries the picture
            // before its file and row are deleted.
            if (status == TransferStatus.SENT && (picture.getDocSessionType() == 2 || picture.getDocSessionType() == 3)) {
                discardFailedPicture(picture);
            }
        }
        
        // A doc type id of 0 also covers the documents stored for the vehicle under the same id; a
        // null list is skipped.
        if (pictureGroup.getDocTypeId() == 0L) {
            List<PictureInfo> pictures = PictureDal.getInstance().getDocumentsForVehicle(groupId);
            if (pictures != null) {
                for (PictureInfo picture : pictures) {
                    sendStatusBroadcast(picture, status);
                }
            }
        }
        
        return deleteRow;
    }
    
    /**
     * The picture may be null; each callback then loads it by id when it runs. onSuccess marks
     * TRANSFERRING, not SENT, and onFailure marks FAILED.
     */
    @Override
    public Callback findEvent(final PictureInfo picture, final long pictureId) {
        return new Callback() {
            @Override
            public Object[] callbackArguments() {
                return new Object[]{pictureId};
            }
            
            @Override
            public boolean onFailure(CommChannel channel, BigInteger msgId) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                        "Image callback failed on picture " + pictureId);
                PictureInfo targetPicture = picture;
                if (targetPicture == null) {
                    targetPicture = PictureDal.getInstance().getSessionById(pictureId);
                }
                setPictureStatus(targetPicture, TransferStatus.FAILED);
                postPictureUpdate(targetPicture);
                // The return value depends only on ProtocolVersions.from(15), not on the failure.
                return ProtocolVersions.from(15);
            }
            
            @Override
            public void onSuccess(CommChannel channel, BigInteger msgId) {
                PictureInfo targetPicture = picture;
                if (targetPicture == null) {
                    targetPicture = PictureDal.getInstance().getSessionById(pictureId);
                }
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                        "Image callback success on picture " + pictureId);
                setPictureStatus(targetPicture, TransferStatus.TRANSFERRING);
                postPictureUpdate(targetPicture);
            }
            
            @Override
            public int uniqueFunctionCode() {
                return 4;
            }
        };
    }
    
    /**
     * With no session key, it returns without deleting anything; otherwise it deletes the temp
     * file at the picture path, then the document row.
     */
    public final void discardFailedPicture(PictureInfo picture) {
        String sessionKey = PictureDal.getInstance().getSessionKey(picture);
        if (sessionKey == null) {
            return;
        }
        Utility.deleteTempFile(picture.getPath());
        List<PictureInfo> pictureList = Collections.singletonList(picture);
        PictureDal.getInstance().deleteDocuments(pictureList);
    }
    
    /**
     * Reads the file, deflates it with FrameCodec, then Base64-encodes the result. IOException
     * propagates to isStateChanged, which logs it and returns false.
     */
    public final String encodePictureFile(PictureInfo picture) throws IOException {
        byte[] fileBytes = PictureDal.getInstance().readFileBytes(picture.getPath());
        byte[] compressed = FrameCodec.deflate(fileBytes);
        return CompressionUtility.encodeBytesToBase64(compressed);
    }
    
    /**
     * Posts a one-item list so listeners update only this picture.
     */
    public final void postPictureUpdate(PictureInfo picture) {
        MainThreadEventBus.getInstance().post(new ItemList(Collections.singletonList(picture)));
    }
    
    /**
     * Records the status in the KPI metrics, then stores it on the picture and persists it through
     * the picture service. A null picture is left alone.
     */
    public final void setPictureStatus(PictureInfo picture, TransferStatus status) {
        if (picture != null) {
            KpiMetrics.getInstance().updateImgPictureStatus(
                    picture.getId(), picture.getDocSessionId(), status, false);
            // TransferStatus is mapped by name, so each status used must have a PictureSyncStatus
            // constant of the same name, or valueOf throws IllegalArgumentException.
            picture.setStatus(PictureSyncStatus.valueOf(status.name()));
            pictureService.savePicture(picture);
        }
    }
    
    /**
     * Unlike setPictureStatus, it does not save through PictureService, and the picture must be
     * non-null. The status is set before the broadcast, so the DOC_UPLOAD_STATUS extra holds the
     * new value.
     */
    public final void sendStatusBroadcast(PictureInfo picture, TransferStatus status) {
        picture.setStatus(PictureSyncStatus.valueOf(status.name()));
        KpiMetrics.getInstance().updateImgPictureStatus(
                picture.getId(), picture.getDocSessionId(), status, false);
        
        Intent intent = new Intent("com.example.myapplication.broadcast.ACTION_DOCUMENT_UPLOD");
        // Limits delivery of the broadcast to this app's own package.
        intent.setPackage(FlexApplication.getAppContext().getPackageName());
        intent.putExtra("PICTURE_INFO", picture);
        intent.putExtra("DOC_UPLOAD_STATUS", picture.getStatus());
        FlexApplication.getAppContext().sendBroadcast(intent);
        
        // The session record is deleted only after the broadcast has been sent.
        PictureDal.getInstance().deleteSessionRecord(picture);
        postPictureUpdate(picture);
    }
    
    /**
     * Returns false without sending when the record is missing, the file is missing or encoding
     * fails. Otherwise it returns true once the upload has been handed to the uploader.
     */
    @Override
    public boolean isStateChanged(long pictureId, int protocolVersion) {
        PictureInfo picture = PictureDal.getInstance().getSessionById(pictureId);
        if (picture == null) {
            Log.e("PictureFeedbackController",
                    "Picture info with id " + pictureId + " does not exist.");
            return false;
        }
        
        File file = new File(picture.getPath());
        if (!file.exists()) {
            Log.e("PictureFeedbackController",
                    "Picture file with id " + pictureId + " does not exist. The path is " + picture.getPath());
            return false;
        }
        
        Log.d("PictureFeedbackController",
                "Sending picture id " + pictureId + " of path " + picture.getPath());
        // The size sent is the raw file length, not the length of the compressed Base64 payload.
        long fileSize = file.length();
        
        String payload;
        try {
            payload = encodePictureFile(picture);
        } catch (IOException e) {
            Log.e("PictureFeedbackController", "Exception while zipping image", e);
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
                    "PictureFeedbackController sendImage getzippedimage - " + Log.getStackTraceString(e));
            return false;
        }
        
        String fileName = PictureDal.getInstance().simpleName(picture.getPath());
        // The callback carries the picture id, as the upload does; its fallback lookup reads it
        // after a restart.
        Callback callback = findEvent(picture, pictureId);
        // Saved before the send call, so a later callback status replaces UPLOADING.
        setPictureStatus(picture, TransferStatus.UPLOADING);
        
        PictureCommunicationTarget uploader = (PictureCommunicationTarget) uploadClientProvider.get();
        uploader.sendImageMessage(pictureId, protocolVersion, payload, fileSize, fileName, callback);
        
        postPictureUpdate(picture);
        return true;
    }
    
    /**
     * Loads the group, then passes its image ids and comment to PictureService with the given
     * callback type. Always returns true.
     */
    @Override
    public boolean hasEvent(long groupId, int callbackType) {
        PictureDocSessionInfo pictureGroup = PictureDal.getInstance().getDocumentSession(groupId);
        pictureService.sendPictures(
                groupId,
                pictureGroup.getImageIds(),
                pictureGroup.getComment(),
                callbackType,
                true,
                false
        );
        return true;
    }
}
