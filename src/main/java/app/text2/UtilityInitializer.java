/*
 * Starts the main foreground service through ServiceUtility using the given context.
 */
package app.text2;

import android.content.Context;

import com.galdavik.txflexapp.utility.ServiceUtility;

public final class UtilityInitializer {
   public void initialize(Context context) {
      ServiceUtility.startMainForegroundService(context);
   }
}
