/*
 * Opens the dialer with a phone number filled in, or shows a toast when no app can take the dial
 * intent.
 */
package com.galdavik.txflexapp.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.ToastUtility;

public final class PhoneCallHelper {

    public static void callPhoneNumber(Activity activity, String phoneNumber)
    {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phoneNumber));

        // On API 30 (R) and later, a device that reports telephony starts the dialer without a
        // resolveActivity check. In every other case the dialer starts only if an activity
        // resolves the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && FlexApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            activity.startActivity(dialIntent);
        } else if (dialIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(dialIntent);
        } else {
            ToastUtility.showToastMessage(activity, activity.getString(R.string.msg_no_application_available_to_handle_this_request));
        }
    }
}
