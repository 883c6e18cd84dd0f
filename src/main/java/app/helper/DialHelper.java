/*
 * Opens the phone dialer with the given number already entered, or shows an error toast when no
 * dialer can be started.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.utility.ToastUtil;

public abstract class DialHelper {
    public static void dial(Activity activity, final String phoneNumber) {
        final Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        // From Android 11 (API 30) on a device that reports telephony, the dial intent is started
        // without resolving it first; otherwise it is started only when some activity resolves it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                FlexApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            activity.startActivity(callIntent);
        } else if (callIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(callIntent);
        } else {
            ToastUtil.show(activity, activity.getString(com.galdavik.txflexapp.R.string.flex_tv_general_errorAccessFile));
        }
    }
}
