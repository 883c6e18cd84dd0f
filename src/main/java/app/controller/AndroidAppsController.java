/*
 * Static helpers that check whether a package is installed and bring this app's own launch
 * activity up as a new task, marked to launch in the background. The restart path also starts the
 * main foreground service after that launch.
 */
package app.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.ServiceUtility;

public abstract class AndroidAppsController {
  public static boolean isPackageInstalled(Context context, String packageName) {
    try {
      context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      // A missing package is logged as an error and reported as false, not rethrown.
      Log.e("AndroidAppsController", "package not found", e);
      return false;
    }
  }

  public static void launchAppOnRestart(Context context) {
    launchApp(context);
    ServiceUtility.startMainForegroundService(context);
    Log.v("AndroidAppsController", "launchAppOnRestart sent");
  }

  public static void launchApp(Context context) {
    Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.galdavik.txflexapp");
    // Android requires the new-task flag to start an activity from a context that is not an
    // activity, such as a service or receiver.
    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    launchIntentForPackage.putExtra("launch_in_background", true);
    context.startActivity(launchIntentForPackage);
  }
}
