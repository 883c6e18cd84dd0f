package camera;

import android.content.Context;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureResizeSetting;
import app.settings.PictureSettings;

import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.IOException;
import java.util.UUID;

/**
 * Handles compression and validation of pictures taken with the regular camera.
 */
public final class PictureHandler extends BaseImageHandler {

    /**
     * Compresses the picture at the given path, and verifies that it hasn't exceeding the set size limit.
     *
     * @param context the current application context
     * @param photoPath the path to the original photo to be compressed
     * @param timestamp the planning id to store (callers pass the planning or activity id)
     * @return the compressed photo as a picture instance
     */
    public PictureInfo handlePictureFromCamera(Context context, String photoPath, long timestamp) throws PictureSizeException, IOException {
        // The id only ties the two timing log lines of one call together.
        String id = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();

        photoPath = photoPath.replace("file://", "");
        // reduce the size of the image file according to the configuration values
        PictureResizeSetting imageSettings = new PictureSettings().loadPictureSettings(FlexApplication.getAppContext());

        int newWidth = imageSettings.getWidth();
        int newHeight = imageSettings.getHeight();
        int quality = imageSettings.getQuality();

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "picture compression uses (H-W-Q) " + newHeight + " " + newWidth + " " + quality);

        try {
            // The file at photoPath is overwritten in place. If decoding fails it stays unchanged
            // but is still size-checked below.
            resizeAndSave(photoPath, quality, newWidth, newHeight, "PictureHandler");
        } catch (IOException e) {
            LogUtility.logException("PictureHandler", LogType.PIC, "IOException while saving picture", e);
            throw e;
        }

        LogUtility.log("PictureHandler", LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, id + " | onPictureCapturedFromCamera, bitmap decoded, scaled and compressed (elapsed: " + (System.currentTimeMillis() - time) + "ms)");

        // Check the maximum picture size
        checkPictureSize(context, photoPath, false, "PictureHandler");

        // Create the picture for the compressed file
        PictureInfo picture = new PictureInfo();
        // Reached only after the size check passed.
        picture.setPlanningId(timestamp);
        // This is the compressed file, at the same path as the input once the prefix is stripped.
        picture.setPath(photoPath);
        LogUtility.log("PictureHandler", LogLevel.LOGLEVEL_INCREASED, LogType.PIC, id + " | handlePictureFromCamera took " + (System.currentTimeMillis() - time) + "ms");
        return picture;
    }
}
