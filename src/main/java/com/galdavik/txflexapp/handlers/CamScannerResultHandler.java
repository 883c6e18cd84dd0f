/*
 * Turns the activity result returned by the CamScanner app into either a captured document or an
 * error report. onImageReceivedFromCamScanner passes the raw result to the CSOpenApi instance, and
 * the outcome comes back through the anonymous handler's success, error or cancel method. On
 * success the scanned image is copied to outputImagePath and checked against the configured size
 * limit. Then the temporary document at documentUriPath is removed, a result code is written to
 * shared preferences under "scanner_error_code" and the Callback is told. On error the same
 * temporary file is removed, the error code is stored and shown to the user as a toast, while
 * cancel is only logged.
 */
package com.galdavik.txflexapp.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelrofen.csopen.sdk.CSOpenApiHandler;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.camScanner.CamScanner;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

public final class CamScannerResultHandler {

    private static final String LOG_TAG = CamScannerResultHandler.class.getSimpleName();

    private final Activity activity;
    private final Callback callback;
    /**
     * Path the scanned image is copied to on success; the size check reads the file at this same
     * path, so the copy has to happen first.
     */
    private final String outputImagePath;
    /**
     * Temporary scanned document; it is deleted after a successful size check and on error, but
     * left in place on cancel and when the size check fails.
     */
    private final String documentUriPath;

    public CamScannerResultHandler(Activity activity, Callback callback, String outputImagePath, String documentUriPath) {
         this.activity = activity;
        this.callback = callback;
        this.outputImagePath = outputImagePath;
        this.documentUriPath = documentUriPath;
    }

    /**
     * Hands the activity result straight to the CSOpenApi's handleResult; both the CamScanner
     * singleton and the API instance are obtained with the application context.
     */
    public void onImageReceivedFromCamScanner(int requestCode, int resultCode, Intent data){
        CamScanner.getInstance(activity.getApplicationContext()).getCSOpenAPIInstance(activity.getApplicationContext()).handleResult(requestCode, resultCode, data, new CSOpenApiHandler() {

            @Override
            public void onSuccess(final Uri uri, Uri pdfUri, Uri origUri) {
                try {
                    // Copy the image from the Uri received from CSOpenApi
                    Utility.copyImageUriToPath(activity.getApplicationContext(), uri, outputImagePath);

                    // Check if file size is valid
                    PictureHandler.validateImageSize(activity.getApplicationContext(), outputImagePath, false, LOG_TAG);

                    Log.d(LOG_TAG, "CamScanner image size valid");

                    // delete the scanned document
                    Utility.deleteTempFile(documentUriPath);
                    // Store success result in shared preferences
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(activity.getApplicationContext()).putToSharedPreferences("scanner_error_code", 6000L);

                    callback.onDocumentCaptured();

                } catch (final PictureSizeException e) {
                    callback.onPictureSizeException(e);
                    // Delete session
                    callback.deleteSession();
                }
            }

            @Override
            public void onError(int responseNumber) {

                // delete the scanned document
                Utility.deleteTempFile(documentUriPath);
                // Store result in shared preferences
                SharedPreferencesWrapper.getSharedPreferencesWrapper(activity.getApplicationContext()).putToSharedPreferences("scanner_error_code", responseNumber);
                // Handle error response and give message to user
                final String msg = handleResponse(activity, responseNumber);

                // Posting through runOnUiThread shows the toast on the main thread whichever
                // thread delivers onError.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                });

                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Scanned image onError" + msg);

            }

            @Override
            public void onCancel() {

                // Cancel leaves the temporary document and the stored result code untouched.
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL,
                        LogType.PIC, "Scanned image onCancel");
            }
        });
    }

    /**
     * Logs the code, then maps each known CamScanner response code to a localized string resource;
     * any other code yields a plain fallback, for example 1234 gives "Return code = 1234".
     */
    private String handleResponse(Context context, int responseNumber) {

        String debugResult;
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL,
                LogType.FLEX, "Cam Scanner Application Response code: " + responseNumber);
        switch (responseNumber) {
            case 6000:
                debugResult = context.getString(R.string.a_msg_api_success);
                break;
            case 4003:
                debugResult = context.getString(R.string.msg_auth_fail);
                break;
            case 5003:
                debugResult = context.getString(R.string.a_msg_auth_expired);
                break;
            case 5010:
                debugResult = context.getString(R.string.a_msg_not_login);
                break;
            case 5008:
                debugResult = context.getString(R.string.a_msg_device_limited);
                break;
            case 5009:
                debugResult = context.getString(R.string.a_msg_api_version_illegal);
                break;
            case 4004:
                debugResult = context.getString(R.string.a_msg_invalid_app);
                break;
            case 4006:
                debugResult = context.getString(R.string.a_msg_invalid_source);
                break;
            case 7001:
                debugResult = context.getString(R.string.a_msg_store_jpg_error);
                break;
            case 7002:
                debugResult = context.getString(R.string.a_msg_store_pdf_error);
                break;
            case 7003:
                debugResult = context.getString(R.string.a_msg_store_org_error);
                break;
            case 5006:
                debugResult = context.getString(R.string.a_msg_mode_unavailable);
                break;
            case 5007:
                debugResult = context.getString(R.string.a_msg_num_limit);
                break;
            case 4002:
                debugResult = context.getString(R.string.msg_app_error_key);
                break;
            case 4007:
                debugResult = context.getString(R.string.msg_invalid_subKey);
                break;
            case 5011:
                debugResult = context.getString(R.string.msg_invalid_API);
                break;
            case 4005:
                debugResult = context.getString(R.string.msg_invalid_signature);
                break;
            default:
                debugResult = "Return code = " + responseNumber;
                break;
        }

        return debugResult;
    }

    /**
     * Implemented by the owner of this handler: onDocumentCaptured follows a successful copy and
     * size check, while onPictureSizeException is always followed by deleteSession.
     */
    public interface Callback {
        void onDocumentCaptured();

        void onPictureSizeException(PictureSizeException e);

        void deleteSession();
    }
}
