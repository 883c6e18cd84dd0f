/*
 * Decides whether a photo just taken by the camera goes to the document scanner or is recompressed
 * in place and size-checked. onImageCapturedFromCamera reads the image bounds and looks up the
 * "atWork" processed config. For values 1 and 3 it hands the photo to the injected
 * IScanDocumentController, unless CamScannerHelper reports the scanner active but not available.
 * Any other config value, and the unavailable case, run checkImageSizeValidity, which re-encodes
 * the file with the configured JPEG quality and deletes it if it is still over the limit.
 */
package com.galdavik.txflexapp.handlers;

import android.app.Activity;
import android.graphics.BitmapFactory;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.IScanDocumentController;
import com.galdavik.txflexapp.controllers.camScanner.CamScanner;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationControllerImpl;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.helpers.CamScannerHelper;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.io.IOException;

public final class DocumentImageCaptureHandler extends PictureHandlerBase {
    private static final String LOG_TAG = DocumentImageCaptureHandler.class.getSimpleName();

    private final IScanDocumentController scanDocumentController;

    public DocumentImageCaptureHandler(IScanDocumentController scanDocumentController) {
        this.scanDocumentController = scanDocumentController;
    }

    /**
     * Returns the scanner controller's result, the unchanged path, or null when the scanner branch
     * was chosen but the scanner is unavailable; a size failure propagates as PictureSizeException
     * after deletion of the file has been attempted.
     */
    public String onImageCapturedFromCamera(Activity activity, String path, boolean allowCamScanner) throws IOException,PictureSizeException{

        String outputPath = null;

        // Get dimensions of the captured image
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Only the header is decoded, so outWidth and outHeight are filled without loading pixels;
        // in this method the dimensions are only logged.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmOptions);
        int photoWidth = bmOptions.outWidth;
        int photoHeight = bmOptions.outHeight;

        Log.d(LOG_TAG, "Camera image dimension ==> width = " + photoWidth + ", height = " + photoHeight);
        int permission = Utility.getProcessedConfig("atWork", 8);

        if(1 == permission || 3 == permission){
            if(!CamScannerHelper.isCamScannerActiveButNotAvailable(activity, allowCamScanner)){
                outputPath = scanDocumentController.scanDocument(activity, path, CamScanner.getInstance(activity), 1256);
                
            } else {
                // In this branch outputPath stays null, so the caller receives null even when the
                // image was recompressed and passed the size check.
                checkImageSizeValidity(path);
            }
            
        } else {
            checkImageSizeValidity(path);
            outputPath = path;
        }


        return outputPath;
    }

    private void checkImageSizeValidity(String path) throws IOException, PictureSizeException {
        // Get dimensions of the captured image
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmOptions);

        PictureConfigurationControllerImpl configurationController = new PictureConfigurationControllerImpl();
        int quality = configurationController.getPictureResizeSetting(FlexApplication.getAppContext()).getQuality();
        int photoWidth = bmOptions.outWidth;
        int photoHeight = bmOptions.outHeight;

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.FLEX,
                "picture compression uses (H-W-Q) "+photoHeight+" "+photoWidth+" "+quality );

        try
        {
            // Targets the image's own width and height, whereas PictureHandler targets the
            // configured resize width and height.
            decodeScaleAndCompressImage(path, quality, photoWidth, photoHeight, LOG_TAG);
        }
        catch (IOException e)
        {
            LogUtility.logException(LOG_TAG, LogType.FLEX, "Issue loading picture.", e);
            throw e;
        }

        // Check if file size is valid
        validateImageSize(FlexApplication.getAppContext(), path, true, LOG_TAG);
    }
}
