package app.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.ServiceUtility;

public abstract class AndroidAppsController {
  public static boolean isPackageInstalled(Context context, String str) {
    try {
      context.getPackageManager().getPackageInfo(str, 1);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AndroidAppsController", "package not found", e);
      return false;
    }
  }

  /**
   * Starts the app first, then the main foreground service.
   */
  public static void launchAppOnRestart(Context context) {
    launchApp(context);
    ServiceUtility.startMainForegroundService(context);
    Log.v("AndroidAppsController", "launchAppOnRestart sent");
  }

  public static void launchApp(Context context) {
    // The launch intent is looked up for this app's own package, not for any package passed in.
    Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.galdavik.txflexapp");
    // setFlags replaces any flags the launch intent already had.
    launchIntentForPackage.setFlags(268435456);
    launchIntentForPackage.putExtra("launch_in_background", true);
    context.startActivity(launchIntentForPackage);
  }
}
