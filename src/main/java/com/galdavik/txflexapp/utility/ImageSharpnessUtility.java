package com.galdavik.txflexapp.utility;

import android.graphics.Bitmap;
import android.util.Log;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public abstract class ImageSharpnessUtility {

    /**
     * Calculate the megapixel value of an image based on its width and height.
     *
     * @param width  The width of the image.
     * @param height The height of the image.
     * @return The megapixel value rounded to the nearest integer.
     */
    public static int calculateMegaPixels(int width, int height) {
        // The cast to long happens before multiplying, so large dimensions cannot overflow int.
        long pixelCount = (long) width * height;
        // 4000x3000 gives 12000000, i.e. 12.0, returned as 12. 1920x1080 gives 2.07, returned as
        // 2. Anything under 500000 pixels gives 0.
        float value = pixelCount / 1000000F;
        int megaPixel = Math.round(value);
        Log.i("OpenCVUtility", ", Resolution : Width = " + width + "   Height = " + height + ", Pixel count : " + pixelCount + ", Camera megaPixel : " + megaPixel);
        return megaPixel;
    }

    /**
     * Compute the variance of the input Mat.
     */
    public static double computeVariance(Mat mat) {
        org.opencv.core.MatOfDouble validatorMean = new org.opencv.core.MatOfDouble();
        org.opencv.core.MatOfDouble validatorStdDev = new org.opencv.core.MatOfDouble();
        Core.meanStdDev(mat, validatorMean, validatorStdDev);
        double[] stdDev = validatorStdDev.get(0, 0);
        // The squared standard deviation of the first channel, e.g. 12.0 becomes 144.0.
        return Math.pow(stdDev[0], 2);
    }

    /**
     * Detect edges in the input Mat using the specified edge detection algorithm.
     */
    public static Mat detectEdges(Mat inputGrayMat, int algorithm) {
        Mat blurredMat = new Mat();
        Imgproc.cvtColor(inputGrayMat, blurredMat, Imgproc.COLOR_RGBA2GRAY);
        Mat edgesMat = new Mat();
        switch (algorithm) {
            case 1:
                Imgproc.Laplacian(blurredMat, edgesMat, 6, 3);
                break;
            case 2:
                Imgproc.Sobel(blurredMat, edgesMat, 6, 1, 0, 3, 1, 0);
                break;
            case 3:
                Imgproc.Sobel(blurredMat, edgesMat, 6, 0, 1, 3, 1, 0);
                break;
            default:
                // An unhandled algorithm returns an empty Mat, and its variance is still computed
                // and returned.
                Log.e("OpenCVUtility", "Edge Detection Algorithm we don't handle: " + algorithm);
        }
        blurredMat.release();
        return edgesMat;
    }

    /**
     * Get the name of the algorithm based on its index.
     */
    public static String algorithmName(int algorithm) {
        // Any value other than 1 or 2, including unhandled ones, is logged as SOBEL_Y.
        if (algorithm == 1) return "LAPLACIAN";
        else if (algorithm == 2) return "SOBEL_X";
        return "SOBEL_Y";
    }

    /**
     * Get the megapixel value of the input Bitmap.
     */
    public static int getMegaPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int megaPixel = calculateMegaPixels(width, height);
        return megaPixel;
    }

    /**
     * Scales the given bitmap to a fixed size if one of its dimensions is larger than 600.
     * Used to reduce image processing overhead by down scaling large images.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int targetWidth = bitmap.getWidth();
        int targetHeight = bitmap.getHeight();
        Log.i("OpenCVUtility", "\n Open --- Original size, width = " + targetWidth + ", Height = " + targetHeight);

        // Resizing input image to 600x400 (landscape) or 400x600 (portrait)
        if (targetWidth > targetHeight && targetWidth > 600) {
            targetHeight = 400;
            targetWidth = 600;
        } else if (targetHeight > 600) {
            targetWidth = 400;
            targetHeight = 600;
        }

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        Log.i("OpenCVUtility", "\n Open --- resize, width = " + scaled.getWidth() + ", Height = " + scaled.getHeight());
        return scaled;
    }

    /**
     * Normalizes the given Mat based on its number of channels (1 to 4).
     * A Mat with any other number of channels is passed on to a new Mat without normalization.
     */
    public static Mat normalizeMat(Mat mat) {
        // Convert the input Mat in place to type 5
        mat.convertTo(mat, 5);
        Log.i("OpenCVUtility", "Open ---  normalizeBitmap() Channel = " + mat.channels());

        // Normalize the Mat
        Mat normalizedMat = new Mat();
        switch (mat.channels()) {
            case 4:
                Core.normalize(mat, normalizedMat, 0, 127.5, 32, org.opencv.core.CvType.CV_8UC4);
                break;
            case 3:
                Core.normalize(mat, normalizedMat, 0, 127.5, 32, org.opencv.core.CvType.CV_8UC3);
                break;
            case 2:
                Core.normalize(mat, normalizedMat, 0, 127.5, 32, org.opencv.core.CvType.CV_8UC2);
                break;
            case 1:
                Core.normalize(mat, normalizedMat, 0, 127.5, 32, org.opencv.core.CvType.CV_8UC1);
                break;
            default:
                mat.copyTo(normalizedMat);
                return normalizedMat;
        }

        Log.i("OpenCVUtility", "Open --- normalizeBitmap() completed");
        return normalizedMat;
    }

    /**
     * Log the sharpness result of an image.
     */
    public static void logResult(Bitmap image, double sharpness, int algorithm, int megaPixel) {
        Log.i("OpenCVUtility", "---- image.w=" + image.getWidth() + ", image.h=" + image.getHeight() + ", megaPixel = " +
                megaPixel + "\t sharpness = " + sharpness + ", Algorithm = " + algorithmName(algorithm));
    }

    /**
     * Calculate the sharpness of an image using the specified edge detection algorithm.
     * This code uses the variance of the edges detected.
     */
    public static double computeSharpness(Bitmap image, int algorithm) {
        Log.i("OpenCVUtility", "\n----------------START-------------------------");

        // 1. Compute megaPixel of the input image Bitmap
        int megaPixel = getMegaPixels(image);

        // 2. Reduce the input Bitmap size before processing if it is large.
        Bitmap bitmapImage = scaleBitmap(image);

        // 3. Convert Bitmap to Mat and Normalize it
        Mat normalizedMat = new Mat();
        Utils.bitmapToMat(bitmapImage, normalizedMat);
        // normalizeMat returns a new Mat. The converted input is released after the reassignment.
        Mat convertedMat = normalizedMat;
        normalizedMat = normalizeMat(normalizedMat);
        convertedMat.release();

        // 4. Compute Sharpness of image
        Mat edges = detectEdges(normalizedMat, algorithm); // Detect edges in the image
        double variance = computeVariance(edges); // Compute the variance of the edge mat
        edges.release();
        normalizedMat.release();

        // 5. Log the result
        logResult(bitmapImage, variance, algorithm, megaPixel);
        Log.i("OpenCVUtility", "\n----------------END-------------------------");

        // Computed on the scaled bitmap, so any image above 600 px is judged at 600x400 or
        // 400x600.
        return variance;
    }
}
