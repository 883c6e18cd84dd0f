package com.galdavik.txflexapp.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.ExifInterface;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class BitmapUtility {

    public static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Images at or below the requested size still get 2, which halves each side.
        int inSampleSize = 2;

        // Images larger than the request are scaled by the ratio of their shorter side.
        if (height > reqHeight || width > reqWidth) {
            // Example: 4000x3000 with a request of 1000x1000 gives 3000/1000 = 3. Results of 0 or
            // 1 mean no downscaling to the decoder.
            inSampleSize = width > height ? Math.round((float) height / (float) reqHeight) :
                    Math.round((float) width / (float) reqWidth);
        }
        return inSampleSize;
    }

    /**
     * Convert NV21 data array from camera to Bitmap.
     *
     * @param bytes  NV21 byte array
     * @param width  Width
     * @param height Height
     * @return The bitmap that was decoded
     */
    public static Bitmap yuvToBitmap(byte[] bytes, int width, int height) {
        // bytes must hold a full NV21 frame of width*height*3/2 bytes, e.g. 460800 for 640x480.
        YuvImage yuv = new YuvImage(bytes, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Round-trips through JPEG at quality 100, so the result is re-encoded, not raw pixels.
        yuv.compressToJpeg(new Rect(0, 0, width, height), 100, out);

        byte[] imageBytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * Convert file to bitmap.
     * Bitmap is downscaled to document size, it is not necessary to load full resolution image.
     *
     * @param filePath      Image file path
     * @param reqDocWidth   Requested document width (downscale target)
     * @param reqDocHeight  Requested document height (downscale target)
     * @return The bitmap that was decoded
     */
    public static Bitmap decodeSampledBitmap(final String filePath, final int reqDocWidth, final int reqDocHeight) {
        // calculate bitmap size (downscaling)
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The decoder may round this down to a power of two, so the actual size can be larger than
        // the logged target.
        options.inSampleSize = BitmapUtility.calculateInSampleSize(options, reqDocWidth, reqDocHeight);
        options.inJustDecodeBounds = false;
        Log.d("BitmapUtility", "Decode bitmap, inSampleSize = " + options.inSampleSize
                + ", Target document width = " + (reqDocWidth / Math.max(1, options.inSampleSize))
                + ", height = " + (reqDocHeight / Math.max(1, options.inSampleSize)));

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * In some cases an image file will exist but be corrupted.
     *
     * @param filepath Image file path
     * @return whether or not the image is corrupted
     */
    public static boolean isImageCorrupted(final String filepath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, options);
            // A failed decode leaves the out fields at -1, so a missing or unreadable file also
            // counts as corrupted.
            return options.outWidth == -1 || options.outHeight == -1;
        } catch (Exception ex) {
            LogUtility.logException("BitmapUtility", LogType.FLEX,
                    String.format("Check to see if image is corrupted - file path: '%s'.", filepath), ex);
            return true;
        }
    }

    /**
     * Rotate bitmap.
     *
     * @param source    Bitmap to rotate
     * @param angle     Angle to rotate the bitmap
     * @return          Rotated bitmap
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering smooths non-right-angle rotations. The source bitmap is not recycled.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Fix orientation of BitMap image.
     */
    public static Bitmap fixOrientation(final Bitmap mBitmap, final String path) {

        // Check orientation
        Bitmap mRotatedBitmap = mBitmap;
        try {
            ExifInterface ei = new ExifInterface(path);
            // A missing EXIF tag reads as NORMAL.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mRotatedBitmap = rotateBitmap(mBitmap, 90f);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    mRotatedBitmap = rotateBitmap(mBitmap, 180f);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    mRotatedBitmap = rotateBitmap(mBitmap, 270f);
                    break;

                // NORMAL, mirrored and transposed orientations land here, are logged as errors,
                // and return the bitmap unrotated.
                default:
                    Log.e("BitmapUtility", "orientation we don't handle: " + orientation);
            }
        } catch (IOException ioException) {
            // An unreadable file also returns the bitmap unrotated.
            Log.e("BitmapUtility", "Exception while creating EXIF interface", ioException);
        }

        return mRotatedBitmap;
    }
}
