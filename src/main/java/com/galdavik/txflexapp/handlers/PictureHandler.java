package com.galdavik.txflexapp.handlers;

import android.content.Context;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationControllerImpl;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureResizeSetting;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.IOException;
import java.util.UUID;

public final class PictureHandler extends PictureHandlerBase {

    private static final String LOG_TAG = PictureHandler.class.getSimpleName();

    public PictureInfo onPictureCapturedFromCamera(final Context context, final String path, final long planingId) throws IOException, PictureSizeException {

        final String uuid = UUID.randomUUID().toString();
        final long timeStampStart = System.currentTimeMillis();

        String retPath = path.replace("file://", "");

        // get resize settings
        PictureConfigurationControllerImpl configurationController =
                new PictureConfigurationControllerImpl();
        PictureResizeSetting pictureResizeSetting = configurationController.
                getPictureResizeSetting(FlexApplication.getAppContext());

        int photoWidth = pictureResizeSetting.getWidth();
        int photoHeight = pictureResizeSetting.getHeight();
        int quality = pictureResizeSetting.getQuality();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.PIC,
                "picture compression uses (H-W-Q) "+photoHeight+" "+photoWidth+" "+quality );

        try
        {
            // The file at retPath is overwritten; an IOException is logged and rethrown, so no
            // PictureInfo is returned.
            decodeScaleAndCompressImage(retPath, quality, photoWidth, photoHeight, LOG_TAG);
        }
        catch (IOException e)
        {
            LogUtility.logException(LOG_TAG, LogType.PIC,
                    "IOException while saving picture", e);
            throw e;
        }
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED,
                LogType.FLEX, uuid  + " | onPictureCapturedFromCamera, bitmap decoded, scaled and compressed (elapsed: " +
                        (System.currentTimeMillis() - timeStampStart) + "ms)");

        // false keeps an oversized file on disk; the PictureSizeException reaches the caller and
        // no PictureInfo is built.
        validateImageSize(context, retPath, false, LOG_TAG);

        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setPlanningId(planingId);
        pictureInfo.setPath(retPath);

        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_INCREASED,
                LogType.PIC, uuid  + " | handlePictureFromCamera took " + (System.currentTimeMillis() - timeStampStart) + "ms");

        return pictureInfo;
    }
}
