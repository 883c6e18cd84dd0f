/*
 * Opens a web address given as text, adding an http prefix when it is not already a network URL,
 * then uses a Custom Tab on Android R and newer or a browsable VIEW intent on older versions.
 */
package com.galdavik.txflexapp.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.URLUtil;

import androidx.browser.customtabs.CustomTabsIntent;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.ToastUtility;

import java.net.MalformedURLException;
import java.net.URL;

public final class WebBrowserHelper {

    private static final String LOG_TAG = WebBrowserHelper.class.getSimpleName();

    public static void navigateToUri(Activity activity, String uri) {
        //  Add the HTTP protocol if none has been provided.
        if (!URLUtil.isNetworkUrl(uri)) {
            try {
                URL orgUrl = new URL("http", uri, "");
                uri = orgUrl.toString();
            } catch (MalformedURLException e) {
                // On failure the original string is parsed unchanged.
                Log.e(LOG_TAG, "Malformed URL", e);
            }
        }
        Uri parseUri = Uri.parse(uri);
        checkOSVersionAndNavigateToUri(activity, parseUri);
    }

    private static void checkOSVersionAndNavigateToUri(Context context, Uri parseUri) {
        // Android R and newer open a Custom Tab. Both paths catch a missing
        // handler and show a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                new CustomTabsIntent.Builder().build().launchUrl(
                        context, parseUri);
            } catch (ActivityNotFoundException e) {
                ToastUtility.showToastMessage(context, context.getString(R.string.msg_no_application_available_to_handle_this_request));
            }
        } else {
            // FLAG_ACTIVITY_NEW_TASK allows starting from a context that may not be an activity.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, parseUri).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                ToastUtility.showToastMessage(context, context.getString(R.string.msg_no_application_available_to_handle_this_request));
            }
        }
    }
}
