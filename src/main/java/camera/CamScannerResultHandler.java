package camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.events.SharedPreferencesWrapper;
import org.apache.commons.io.FileUtils;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.camScanner.CamScanner;
import com.pelrofen.csopen.sdk.CSOpenApiHandler;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.BitmapUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

import java.io.File;
import java.io.IOException;

/**
 * Handles the result from the CamScanner application.
 */
public final class CamScannerResultHandler {

    /**
     * Defines how the handler of the scanner result should react in given situations.
     */
    public interface Callback {
        /**
         * Reaction to an accepted picture.
         */
        void onImageAccepted();

        /**
         * Reaction to a picture exceeding the maximum size.
         * @param e the error exception
         */
        void onPictureSizeError(PictureSizeException e);

        /**
         * Reaction to a rejected picture.
         */
        void onImageRejected();

    }

    /**
     * All three fields are set once by the constructor. sourcePath is the file checked and used as
     * a fallback when the scanner reports an error, and targetPath is where an accepted image ends
     * up.
     */
    public final Callback callback;
    public final String sourcePath;
    public final String targetPath;

    /**
     * Creates a new result handler for the CamScanner application.
     * @param callback the callback object that defined the results of the image processing
     * @param sourcePath the source path where to retrieve the image
     * @param targetPath the target path where to store the image
     */
    public CamScannerResultHandler(Callback callback, String sourcePath, String targetPath) {
        this.callback = callback;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    /**
     * Checks whether the given file is present, has a size different to zero,  and the image itself
     * is not corrupted.
     * @param file the file to check
     * @return {@code true} if the file is present and not corrupted; {@code false} otherwise
     */
    public final boolean isValidImage(File file) {
        // The checks run in this order and stop at the first failure, so a missing or zero-length
        // file is never passed to the corruption check.
        return file.exists()
                && FileUtils.sizeOf(file) != 0
                && !BitmapUtility.isImageCorrupted(file.getAbsolutePath());
    }

    /**
     * Builds a human-readable error message according to the error code given.
     * @param context the context to use for resolving resources
     * @param errorCode the error code to resolve
     * @return a human-readable error message; never {@code null}
     */
    public final String getErrorMessage(Context context, int errorCode) {

        String messageInString;
        LogUtility.log("CamScannerResultHandler", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Cam Scanner Application Response code: " + errorCode);

        // Codes without a case fall to the default, which returns "Return code = N" instead of a
        // resource string, so the result is never null. Case order does not matter: the default
        // only catches codes that match no other label.
        switch (errorCode) {
            case 4002:
                messageInString = context.getString(R.string.cam_scanner_error_image_metadata_not_valid);
                break;

            case 4003:
                messageInString = context.getString(R.string.cam_scanner_error_document_unavailable);
                break;

            case 4004:
                messageInString = context.getString(R.string.cam_scanner_error_document_corrupt);
                break;

            case 4005:
                messageInString = context.getString(R.string.cam_scanner_error_document_rejected);
                break;

            case 4006:
                messageInString = context.getString(R.string.cam_scanner_error_incorrect_credential);
                break;

            case 4007:
                messageInString = context.getString(R.string.cam_scanner_error_details_not_valid);
                break;

            case 5006:
                messageInString = context.getString(R.string.cam_scanner_error_cap_document_unavailable);
                break;

            case 5007:
                messageInString = context.getString(R.string.cam_scanner_error_cap_document_corrupt);
                break;

            case 5008:
                messageInString = context.getString(R.string.cam_scanner_error_login_not_present);
                break;

            case 5009:
                messageInString = context.getString(R.string.cam_scanner_error_network_unavailable);
                break;

            case 5010:
                messageInString = context.getString(R.string.cam_scanner_error_capture_cancelled);
                break;

            case 5003:
                messageInString = context.getString(R.string.cam_scanner_error_upload_failed);
                break;

            case 5011:
                messageInString = context.getString(R.string.cam_scanner_error_file_not_found);
                break;

            case 6000:
                messageInString = context.getString(R.string.cam_scanner_error_unknown);
                break;

            default:
                return ("Return code = "+errorCode);

            case 7001:
                messageInString = context.getString(R.string.capture_image_failed);
                break;

            case 7002:
                messageInString = context.getString(R.string.offline_processing);
                break;

            case 7003:
                messageInString = context.getString(R.string.current_location_not_available);
                break;


        }
        return messageInString;
    }

    /**
     * Processes the result of the given activity.
     * @param requestCode the request code
     * @param resultCode the result code
     * @param data the intent containing the data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleResult reports through the callback below: onCancel, onError or onSuccess.
        CamScanner.getInstance(FlexApplication.getAppContext()).getCSOpenAPIInstance(FlexApplication.getAppContext()).handleResult(requestCode, resultCode, data, new CSOpenApiHandler() {
            @Override
            public void onCancel() {
                LogUtility.log("CamScannerResultHandler",LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Scanned image onCancel");
            }

            @Override
            public void onError(int errorCode) {

                // The error code is stored first, even when the raw capture turns out usable. An
                // accepted image in onSuccess later overwrites it with 6000.
                SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putLongValue("scanner_error_code", errorCode);
                String errorMsg = getErrorMessage(FlexApplication.getAppContext(), errorCode);

                LogUtility.log("CamScannerResultHandler",LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "onError() : Received errorcode =  " + errorCode
                        + " from Camscanner. Handled message in code for error = " + errorMsg);

                // On error the raw capture at sourcePath is used as a fallback. It is processed
                // only if it passes isValidImage.
                File file = new File(sourcePath);

                // Validate file
                if (!CamScannerResultHandler.this.isValidImage(file)) {
                    ToastUtil.show(FlexApplication.getAppContext(), "Captured image is corrupted, please try again");
                    LogUtility.log("CamScannerResultHandler",LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "onError() : Original captured image is corrupted " + sourcePath);
                    return;
                }
                else {
                    LogUtility.log("CamScannerResultHandler",LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "onError() : calling onSuccess() forcefully..");
                    // For a plain file path, Uri.parse gives back the same path, so onSuccess
                    // takes the direct-copy branch. The PDF and text URIs are null here.
                    onSuccess(Uri.parse(sourcePath), null, null);
                }
            }

            @Override
            public void onSuccess(Uri imageUri, Uri pdfUri, Uri textUri) {
                // Store the image returned by CamScanner at the location given by targetPath.
                // If the returned image is the source file itself, the file is copied directly,
                // otherwise it is copied from the content URI.
                if(sourcePath.equalsIgnoreCase(imageUri.getPath())) {
                    try {
                        // A failed copy keeps the source capture and removes any partial target.
                        FileUtils.copyFile(new File(sourcePath), new File(targetPath));
                    } catch (IOException e) {
                        LogUtility.log("CamScannerResultHandler",LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "onSuccess() : Copying image to target failed: " + e.getMessage());
                        ToastUtil.show(FlexApplication.getAppContext(), "Image could not be stored, please try again");
                        Utility.deleteTempFile(targetPath);
                        return;
                    }
                }
                else {
                    Utility.copyImageUriToPath(FlexApplication.getAppContext(), imageUri, targetPath);
                }

                // This runs in both branches and must stay after the copy. When imageUri points at
                // sourcePath, the original capture is deleted, leaving targetPath as the only
                // copy.
                Utility.deleteTempFile(imageUri.getPath());

                // Validate target file
                if (!CamScannerResultHandler.this.isValidImage(new File(targetPath))) {
                    // On this path no Callback method is invoked, and the target file is removed.
                    LogUtility.log("CamScannerResultHandler",LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "onSuccess() : Returned image from cam-scanner is corrupted");
                    ToastUtil.show(FlexApplication.getAppContext(), "Image is corrupted, please try again");
                    Utility.deleteTempFile(targetPath);
                    return;
                }

                try {
                    // delete is false, so an oversized target stays on disk. The callback receives
                    // the size error first and then the rejection.
                    BaseImageHandler.checkPictureSize(FlexApplication.getAppContext(), targetPath, false, "CamScannerResultHandler");
                    Log.d("CamScannerResultHandler", "CamScanner image size valid");
                    // Reached only when the size check passed. It replaces any code stored by
                    // onError.
                    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putLongValue("scanner_error_code", 6000);
                    callback.onImageAccepted();
                } catch (PictureSizeException e) {
                    callback.onPictureSizeError(e);
                    callback.onImageRejected();
                }
            }
        });
    }

}
