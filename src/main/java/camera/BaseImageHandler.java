package camera;

import android.content.Context;
import android.graphics.Bitmap;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.BitmapUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Common super class for all image compression and storage classes.
 */
public abstract class BaseImageHandler {

    /**
     * Checks whether the size of the given picture is above the value configured in the preferences.
     *
     * @param context the application context to use
     * @param photoPath the path to the photo
     * @param delete if set to true, then the file should be deleted in case of size errors
     * @throws PictureSizeException will be thrown when the size of the picture exceeds the maximum allowed size
     */
    public static void checkPictureSize(Context context, String photoPath, boolean delete, String loggingTag) throws PictureSizeException {
        // The setting is parsed as decimal. A non-numeric value throws NumberFormatException, and
        // with the default "0" every file of 1024 bytes or more fails.
        long maxSize = Long.parseLong(SharedPreferencesWrapper.getInstance(context).readString("SettingPictureSize", "0"), 10);
        // the setting is given in units of 10 kB
        maxSize *= 10;
        File file = new File(photoPath);
        // The size is truncated to whole kB. With a setting of "50" the limit is 500, so 512,999
        // bytes gives 500 and passes, while 513,024 bytes gives 501 and fails. A missing file has
        // length 0 and passes.
        long size = file.length() / 1024;
        if (size > maxSize) {
            Log.e(loggingTag, "Picture size=" + size + ", should be less than: " + maxSize);
            if (delete) {
                boolean deleted = file.delete();
                // A failed delete is only logged, and the exception below is thrown either way.
                if (!deleted) {
                    Log.e(loggingTag, "Picture could not be deleted, path: " + photoPath);
                }
            }
            throw new PictureSizeException(size, maxSize);
        }
    }

    /**
     * Scales the image to the given size, corrects its orientation and overwrites the file as JPEG.
     * Returns the original file unchanged if the image could not be decoded.
     */
    public File resizeAndSave(String imagePath, int quality, int newWidth, int newHeight, String loggingTag) throws IOException {
        File file = new File(imagePath);
        Log.v(loggingTag, "Original image size: " + file.length());

        Bitmap resized = BitmapUtility.decodeSampledBitmap(imagePath, newWidth, newHeight);
        // If the image cannot be decoded, the file is returned untouched and nothing is written.
        if (resized == null) {
            return file;
        }

        // This is the same path as the input, so the JPEG replaces the original file.
        File newFile = new File(imagePath);

        // The orientation is corrected before compressing, so the saved JPEG is stored upright.
        Bitmap exif = BitmapUtility.fixOrientation(resized, imagePath);

        // Opening the stream truncates the original, so a failure while writing leaves a partial
        // file. The stream is closed either way.
        try (OutputStream out = new FileOutputStream(newFile)) {
            exif.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        return newFile;
    }
}
