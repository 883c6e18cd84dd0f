/*
 * Checks and requests Android runtime permissions: a fixed coarse and fine location pair, and a
 * set of startup permissions built by the caller. Every grant check goes through
 * isPermissionGranted against the application context. Requests and rationale checks need the
 * caller's Activity, and grant results arrive later in that activity's onRequestPermissionsResult
 * under request codes 200 and 1000. Callers add startup permissions first; hasStartupPermissions,
 * requestStartupPermissions and shouldShowRationale then read that shared set.
 */
package app.controller;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.ArrayList;
import java.util.HashSet;

import app.flex.FlexApplication;

public class LocationPermissions {

    public static final String TAG = "S";
    /**
     * A set, so adding the same permission twice keeps one entry; iteration order is unspecified.
     */
    public final HashSet<String> startupPermissions = new HashSet<>();

    public boolean checkLocationPermissions(Activity context) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"Checking location permissions");
        boolean backgroundLocationPermissionGranted = false;
        try {

            // Logs the running SDK level next to the Build.VERSION_CODES.S constant for diagnosis.
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,Build.VERSION.SDK_INT + " "
                    + Build.VERSION_CODES.S);
            boolean coarseLocationPermissionGranted = isPermissionGranted(ACCESS_COARSE_LOCATION);
            boolean fineLocationPermissionGranted = isPermissionGranted(ACCESS_FINE_LOCATION);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"Locations permission ACCESS_COARSE_LOCATION granted" +
                    ": " + coarseLocationPermissionGranted);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"Locations permission ACCESS_FINE_LOCATION granted" +
                    ": " + fineLocationPermissionGranted);
            // Collects only the missing location permissions so that one request asks for all of
            // them.
            ArrayList<String> permissionsToCheck = new ArrayList<>();
            if (!coarseLocationPermissionGranted) {
                permissionsToCheck.add(ACCESS_COARSE_LOCATION);
                backgroundLocationPermissionGranted = false;
            } else {
                backgroundLocationPermissionGranted = true;
            }
            if (!fineLocationPermissionGranted) {
                permissionsToCheck.add(ACCESS_FINE_LOCATION);
            } else {
                backgroundLocationPermissionGranted = true;
            }

            if (!permissionsToCheck.isEmpty()) {

                String[] permissionResult = new String[permissionsToCheck.size()];
                for (int i = 0; i < permissionsToCheck
                        .size(); i++) {
                    permissionResult[i] = permissionsToCheck.get(i);
                }

                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"Request location permissions");
                ActivityCompat.requestPermissions(context, permissionResult, 200);
                // Once both checks run, the result is true whether the permissions were already
                // granted or a request was just sent; it stays false only when an exception is
                // caught first.
                backgroundLocationPermissionGranted = true;
            }
        } catch (Exception e) {
            // Any exception is logged with the SDK level and swallowed, so callers only see the
            // returned flag.
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"Unhandled exception on location permissions check, android sdk version: "
                    + Build.VERSION.SDK_INT, e);
        }
        return backgroundLocationPermissionGranted;
    }

    public void addStartupPermission(String permission) {
        Log.d(TAG, "addStartupPermission: " + permission);
        startupPermissions.add(permission);
    }

    public void openAppSettings(Context context) {
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting the intent only when an activity resolves it avoids ActivityNotFoundException
        // on devices without an app details screen.
        if (appSettingsIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(appSettingsIntent);
        }
    }

    public boolean isPermissionGranted(String permission) {
        // Uses the application context, so the answer does not depend on which caller asks.
        return androidx.core.content.ContextCompat.checkSelfPermission(FlexApplication.getAppContext(), permission)
                == PermissionChecker.PERMISSION_GRANTED;
    }

    public boolean hasStartupPermissions() {
        // An empty set yields true; the loop returns false at the first permission that is not
        // granted.
        for (String permission : startupPermissions) {
            Log.d(TAG, "hasStartupPermissions: " + permission);
                if (!isPermissionGranted(permission)) {
                    return false;
                }
        }
        return true;
    }

    public void requestStartupPermissions(Activity activity) {
        ArrayList<String> permissionsToRequest = new ArrayList<>();
        // Only permissions not yet granted are requested, under request code 1000.
        for (String permission : startupPermissions) {
            if (!isPermissionGranted(permission)) {
                permissionsToRequest.add(permission);
            }
        }
        String[] permissionRequests = permissionsToRequest.toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, permissionRequests,
                1000);
    }

    public boolean shouldShowRationale(Activity activity) {
        boolean shouldShow = false;
        for (String permission : startupPermissions) {
            // Stops at the first permission that needs a rationale; an empty set yields false.
            shouldShow =
                    activity.shouldShowRequestPermissionRationale(permission);
            if (shouldShow) break;
        }
        return shouldShow;
    }
}
