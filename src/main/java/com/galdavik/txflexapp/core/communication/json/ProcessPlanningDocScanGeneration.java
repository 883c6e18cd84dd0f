/*
 * Builds a document-scan message for a planning uid and comment, adding each listed picture as a
 * zipped, Base64-encoded file. Ids that PictureDAL cannot find, and pictures whose file is no
 * longer on disk, are skipped without a log. Any IOException while reading or zipping aborts the
 * whole build and returns null, dropping files already added. The doc type is set only when
 * doctypeId is not zero and at least one file was added.
 */
package com.galdavik.txflexapp.core.communication.json;

import com.galdavik.txflexapp.database.PictureDAL;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.jsonMessages.PictureFiles;
import com.galdavik.txflexapp.jsonMessages.ProcessPlanningDocScan;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CompressionUtility;
import com.galdavik.txflexapp.utility.EncodeZipUtility;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ProcessPlanningDocScanGeneration {
    private static final String TAG = ProcessPlanningDocScanGeneration.class.getSimpleName();

    private ProcessPlanningDocScanGeneration() {}

    public static ProcessPlanningDocScan generateProcessPlanningDocScan(long pUid, List<Long> picturesId, String pComment, long doctypeId) {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " : pictures");
        ProcessPlanningDocScan picturesMessage = new ProcessPlanningDocScan(pUid, pComment);

        // Reused across iterations; each lookup replaces it.
        PictureInfo info = null;

        for (Long pictureId: picturesId) {
            // A null result, such as an unknown id, skips this picture.
            info = PictureDAL.getInstance().getPictureById(pictureId);
            if (info != null) {
                File image = new File(info.getPath());
                if (image.exists()) {
                    String imagezipped;
                    try {
                        // Contents read through PictureDAL are zipped by EncodeZipUtility and then
                        // Base64-encoded.
                        imagezipped = CompressionUtility.encodeBytesToBase64(EncodeZipUtility.zipdata(PictureDAL.getInstance().getPictureContents(info.getPath())));
                    } catch (IOException e) {
                        Log.e(TAG, "Exception while zipping picture", e);
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "PictureFeedbackController sendImage getzippedimage - " + Log.getStackTraceString(e));
                        // Returns null instead of a partial message, so callers must handle null.
                        return null;
                    }
                    int dotIndex = info.getPath().lastIndexOf('.');
                    // Text after the last dot, e.g. "/x/photo.png" gives "png". There is no dot,
                    // or the only dot is at index 0, gives "".
                    String extension = dotIndex > 0 ? info.getPath().substring(dotIndex + 1) : "";
                    // file type 3 for png images, 2 for all other images
                    long fileType = extension.equals("png") ? 3L : 2L;
                    // The case-sensitive check above means "photo.PNG" is sent with file type 2.
                    PictureFiles pictureFile = new PictureFiles(fileType, info.getPictureTimestamp(), imagezipped);
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + "  UID: " + pUid + " Comment: " + pComment + " " + pictureFile.toString());
                    picturesMessage.addFile(pictureFile);
                    // Zero means no doc type. The same value is set again for every added file, so
                    // with no added files it is never set.
                    if (doctypeId != 0) {
                        picturesMessage.setDocTypeId(doctypeId);
                    }
                }
            }
        }
        // An empty id list, or one where every picture is skipped, gives a message with no files.
        return picturesMessage;
    }
}
