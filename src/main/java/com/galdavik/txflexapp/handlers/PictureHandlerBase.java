/*
 * Shared image steps for the picture handlers: re-encoding a file in place as an
 * orientation-corrected JPEG, and checking a file's size against a limit kept in shared
 * preferences.
 */
package com.galdavik.txflexapp.handlers;

import android.content.Context;
import android.graphics.Bitmap;

import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.BitmapUtility;
import app.events.SharedPreferencesWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class PictureHandlerBase {
    /**
     * Returns the file at path: when BitmapUtility cannot decode it the file is returned
     * untouched, otherwise it is overwritten with the decoded, orientation-fixed image compressed
     * at the given JPEG quality (0 to 100).
     */
    protected File decodeScaleAndCompressImage(String path, int quality, int photoWidth, int photoHeight, String tag) throws IOException {

        File file = new File(path);
        Log.v(tag, "Original image size: "+file.length());

        Bitmap bitmap = BitmapUtility.decodeSampledBitmap(path, photoWidth, photoHeight );

        // the decoding went wrong
        if( null == bitmap )
            return file;

        OutputStream os = null;
        file = new File(path);

        Bitmap rotatedBitmap = BitmapUtility.fixOrientation( bitmap, path );

        try{
            // compress and overwrite the original file
            os = new FileOutputStream(file);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG,quality, os);
        }
        finally
        {
            // Flush and close run even if compression fails; a failure to close is only logged,
            // but a failure to flush propagates as IOException.
            if( null != os ){
                os.flush();
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    LogUtility.logException(tag, LogType.FLEX,
                            "Exception while closing the output stream.", e);
                }
            }
            // Both bitmaps are recycled on every path past a successful decode to free their pixel
            // memory.
            bitmap.recycle();
            rotatedBitmap.recycle();
        }

        return file;
    }

    /**
     * The limit is the "SettingPictureSize" preference times 10, in KB: a setting of 50 allows 500
     * KB, and a 600,000-byte file is 585 KB after integer division, so it throws. With the default
     * "0", any file of 1024 bytes or more fails, and a non-numeric setting makes parseLong throw
     * NumberFormatException.
     */
    public static void validateImageSize(Context context, String retPath, boolean deletePictureOnException, String tag) throws PictureSizeException {

        String confFileMaxSize = SharedPreferencesWrapper.getSharedPreferencesWrapper(context).getValue("SettingPictureSize", "0");
        // Maximum size in KB
        long lSize = (10 * Long.parseLong(confFileMaxSize, 10));

        // Get the characteristics of the file
        File xx = new File(retPath);
        long length = xx.length() / 1024;
        if (length > lSize) {
            // Remove too big files
            Log.e(tag, "Picture size=" + length + ", should be less than: " + lSize);

            if (deletePictureOnException && !xx.delete()) {
                Log.e(tag, "Picture could not be deleted, path: " + retPath);
            }

            throw new PictureSizeException(length, lSize);
        }
    }
}
