package camera;

import android.app.Activity;
import android.graphics.BitmapFactory;

import app.controller.DialogFactory;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.helpers.CamScannerHelper;
import com.galdavik.txflexapp.domainModel.pictures.PictureResizeSetting;
import com.galdavik.txflexapp.controllers.camScanner.CamScanner;
import app.settings.PictureSettings;

import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.io.IOException;

/**
 * Handler implementation for processing pictures with the CamScanner application.
 */
public final class DocumentImageCaptureHandler extends BaseImageHandler {

    /**
     * Builds the scan dialog in handleCameraImage when the permission check fails.
     */
    public final DialogFactory settings;

    public DocumentImageCaptureHandler(DialogFactory settings) {
        this.settings = settings;
    }

    /**
     * Compresses a picture taken by the regular camera in order to fulfill a maximum size requirement.
     *
     * @param imagePath the path to the original picture to compress
     * @throws PictureSizeException if the compressed file still exceeds the maximum allowed size
     * @throws IOException if something critical went wrong during compression
     */
    public final void compressPicture(String imagePath) throws PictureSizeException, IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Set inJustDecodeBounds to true in order to avoid allocating memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // reduce the size of the image file according to the configuration values
        PictureResizeSetting imageSettings = new PictureSettings().loadPictureSettings(FlexApplication.getAppContext());

        int quality = imageSettings.getQuality();
        int newWidth = imageSettings.getWidth();
        int newHeight = imageSettings.getHeight();

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "picture compression uses (H-W-Q) " + newHeight + " " + newWidth + " " + quality);

        try {
            // resizeAndSave overwrites the file at imagePath in place. An IOException is logged
            // and rethrown unchanged.
            resizeAndSave(imagePath, quality, newWidth, newHeight, "DocumentImageCaptureHandler");
        } catch (IOException e) {
            LogUtility.logException("DocumentImageCaptureHandler", LogType.FLEX, "Issue loading picture.", e);
            throw e;
        }
        // Check the maximum picture size
        checkPictureSize(FlexApplication.getAppContext(), imagePath, true, "DocumentImageCaptureHandler");
    }

    /**
     * Handles the image if it was taken using the regular camera. This might involve visual interaction with the user.
     *
     * @param activity the current activity
     * @param path the image path to image to handle
     * @param WriteToStorageGranted passed on to the permission check
     * @return the image path, the result of the scan dialog, or {@code null} if the picture was only compressed
     */
    public String handleCameraImage(final Activity activity, final String path, final boolean WriteToStorageGranted) throws PictureSizeException, IOException {
        final String imagePath = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        String pathToReturn = null;

        // Set inJustDecodeBounds to true in order to avoid allocating memory.
        options.inJustDecodeBounds = true;
        // Only outWidth and outHeight are filled, and they are used just for the log line below.
        BitmapFactory.decodeFile(imagePath , options);

        Log.d("DocumentImageCaptureHandler", "Camera image dimension ==> width = " + options.outWidth
                + ", height = " + options.outHeight);

        // The default of 8 is neither 1 nor 3, so an unset value leads to plain compression.
        int NORMAL_MODE = Utility.getConfigInt("atWork", 8);
        // only modes 1 and 3 may use the document image capture interface
        if(1 != NORMAL_MODE && 3 != NORMAL_MODE){
            // Other modes compress in place and return the same path.
            compressPicture(imagePath);
            pathToReturn = imagePath;
        }
        else {
            if (!CamScannerHelper.isCamScannerActiveButNotAvailable(activity, WriteToStorageGranted)) {
                // The path returned here is whatever the dialog returns. 1256 is passed through to
                // the dialog.
                pathToReturn = settings.buildDialog(
                        activity,
                        imagePath,
                        CamScanner.getInstance(activity),
                        1256);
            }
            else {
                // The image is compressed, but pathToReturn stays null on this branch.
                compressPicture(imagePath);
            }
        }
        return pathToReturn;
    }
}
