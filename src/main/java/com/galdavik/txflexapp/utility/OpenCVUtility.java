package com.galdavik.txflexapp.utility;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.imgproc.Imgproc;

/**
 * Simple utility class to detect and calculate the sharpness of image
 */

public final class OpenCVUtility {

    private static final String TAG = "OpenCVUtility";

    // Different algorithms to be used to calculate the sharpness
    public static final int ALGO_LAPLACIAN = 1;
    public static final int ALGO_SOBEL_X = 2;
    public static final int ALGO_SOBEL_Y = 3;

    @IntDef({ALGO_LAPLACIAN, ALGO_SOBEL_X, ALGO_SOBEL_Y})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ALGORITHM {
    }

    private OpenCVUtility() {
        // private constructor
    }

    /**
     *
     * Method to  1. resize the bitmap,
     *            2. normalize it, to improve contrast,
     *            3. detect edges using OpenCV,
     *            4. calculate sharpness,
     *            5. print log including megaPixel, image resolution, sharpness value
     *
     * @param bitmap - Bitmap of img to be analyzed
     * @param algorithm - which of algorithm to be used to detect edges
     * @return sharpness
     */
    public static double retrieveSharpness(Bitmap bitmap, @ALGORITHM int algorithm) {
        Log.i(TAG, "\n----------------START-------------------------");

        // Computed from the original bitmap so the log reports the capture resolution, not the
        // resized one.
        final int megaPixel = getCameraMegaPixel(bitmap);

        // Edge variance depends on resolution, so images are brought to a common size before they
        // are compared.
        final Bitmap resizedBitmap = getResizeBitmap(bitmap);

        final Mat mat = new Mat();
        // bitmapToMat produces a 4-channel RGBA 8-bit Mat.
        Utils.bitmapToMat(resizedBitmap, mat);

        final Mat normalizedMat = normalizeBitmap(mat);

        final Mat detectedEdgeMat = detectEdge(normalizedMat, algorithm);

        final double sharpness = calculateSharpness(detectedEdgeMat);
        mat.release();
        normalizedMat.release();
        detectedEdgeMat.release();

        printLog(resizedBitmap, sharpness, algorithm, megaPixel);

        Log.i(TAG, "\n----------------END-------------------------");

        return sharpness;
    }

    /**
     * 1. This method may not be needed
     * 2. It seems to depend on use-case on case to case basis
     * 3. Add version check and fine tuning if required
     *
     * @param mat - mat
     *
     * @return processed mat
     */
    public static Mat normalizeBitmap(Mat mat) {
        // Converted in place to 32-bit float. The channel count is unchanged, so the switch below
        // picks the matching 8-bit output type.
        mat.convertTo(mat, CvType.CV_32F);
        Log.i(TAG, "Open ---  normalizeBitmap() Channel = " + mat.channels());

        int dataType;
        Mat normalizeMat = new Mat();

        switch (mat.channels()) {
            case 1:
                dataType = CvType.CV_8UC1;
                break;
            case 2:
                dataType = CvType.CV_8UC2;
                break;
            case 3:
                dataType = CvType.CV_8UC3;
                break;
            case 4:
                dataType = CvType.CV_8UC4;
                break;
            default:
                // More than four channels: returned as an unnormalized float copy.
                mat.copyTo(normalizeMat);
                return normalizeMat;
        }

        // MINMAX maps the smallest value to 0 and the largest to 127 across all channels, then
        // converts to 8 bit. Example: range 50..200 gives 50→0, 200→127, 125→64.
        Core.normalize(mat, normalizeMat, 0.0, 127.0, Core.NORM_MINMAX, dataType);
        Log.i(TAG, "Open --- normalizeBitmap() completed");

        return normalizeMat;
    }

    /**
     * @param bitmap - bitmap
     *
     * @return resized bitmap
     */
    private static Bitmap getResizeBitmap(Bitmap bitmap) {
        final int w = bitmap.getWidth(),
                h = bitmap.getHeight();
        Log.i(TAG, "\n Open --- Original size, width = " + w + ", Height = " + h);

        int width = w;
        int height = h;
        // Aspect ratio is not kept. 4000x3000 becomes 600x400. An 800x800 square falls into the
        // portrait branch and becomes 400x600. Images up to 600 on both sides keep their size.
        if (w > h && w > 600) {
            width = 600;
            height = 400;
        } else if (h > 600) {
            width = 400;
            height = 600;
        }

        final Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Log.i(TAG, "\n Open --- resize, width = " + resizedBitmap.getWidth() + ", Height = " + resizedBitmap.getHeight());
        return resizedBitmap;
    }

    /**
     * @param mat - mat
     * @param algorithm - algo name
     *
     * @return edge detected mat
     */
    private static Mat detectEdge(Mat mat, @ALGORITHM int algorithm) {

        Mat grey = new Mat();
        // Derivatives are taken on a single grey channel.
        Imgproc.cvtColor(mat, grey, Imgproc.COLOR_RGBA2GRAY);

        Mat edges = new Mat();
        // The cases use the literal values of the ALGO_ constants. Any other value leaves edges
        // empty.
        switch (algorithm) {
            case 1:
                // A 64-bit float output keeps negative responses, which an 8-bit output would clip
                // to 0. Kernel size is 3.
                Imgproc.Laplacian(grey, edges, CvType.CV_64F, 3);
                break;
            case 2:
                // dx=1, dy=0 responds to vertical edges. The Y case below responds to horizontal
                // ones.
                Imgproc.Sobel(grey, edges, CvType.CV_64F, 1, 0, 3, 1, 0);
                break;
            case 3:
                Imgproc.Sobel(grey, edges, CvType.CV_64F, 0, 1, 3, 1, 0);
                break;
        }
        grey.release();

        return edges;
    }

    /**
     * Method to calculate sharpness
     *
     * @param mat - edge detected mat
     *
     * @return - sharpness
     */
    private static double calculateSharpness(Mat mat) {
        // Sharpness is the variance (squared standard deviation) of the edge image
        MatOfDouble std = new MatOfDouble();
        MatOfDouble mean = new MatOfDouble();
        Core.meanStdDev(mat, mean, std);

        // Variance of the edge image: a standard deviation of 12 gives 144. Higher values mean
        // more edges, i.e. sharper.
        return Math.pow(std.get(0, 0)[0], 2.0);
    }

    private static void printLog(Bitmap bitmap,
                                 double sharpness,
                                 @ALGORITHM int algorithm,
                                 int megaPixel) {

        Log.i(TAG, "---- image.w=" + bitmap.getWidth() + ", " +
                "image.h=" + bitmap.getHeight() + ", " +
                "megaPixel = " + megaPixel + "" +
                "\t sharpness = " + sharpness + ", " +
                "Algorithm = " + getAlgoName(algorithm));
    }

    public static int getCameraMegaPixel(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        return calculateMegaPixel(width, height);
    }

    private static int calculateMegaPixel(int width, int height) {
        final long pixels = width * height;
        // Rounded to whole millions: 4000x3000 = 12,000,000 gives 12, and 1920x1080 = 2,073,600
        // gives 2.
        final int megaPixel = Math.round(pixels / (1000000F));
        Log.i(TAG, ", Resolution : Width = " + width + "   Height = " + height + ", Pixel count : " + pixels + ", Camera megaPixel : " + megaPixel);

        return megaPixel;
    }

    private static String getAlgoName(int algorithm) {
        // Any value other than 1 or 2 is reported as SOBEL_Y.
        return algorithm == 1 ? "LAPLACIAN" : algorithm == 2 ? "SOBEL_X" : "SOBEL_Y";
    }
}
