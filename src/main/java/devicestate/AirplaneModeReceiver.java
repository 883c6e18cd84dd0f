/*
 * Logs each airplane-mode switch at normal level under the FLEX log type; any other action that
 * reaches the receiver is ignored.
 */
package devicestate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

/**
 * Registered by the application for ACTION_AIRPLANE_MODE_CHANGED; writes the new state to the app
 * log.
 */
public class AirplaneModeReceiver extends BroadcastReceiver {

    private static final String TAG = "AirplaneModeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())) {
            // The system reports the new mode in the boolean extra "state"; a missing extra reads
            // as false and is logged as off.
            boolean on = intent.getBooleanExtra("state", false);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ACTION_AIRPLANE_MODE_CHANGED, airplane mode " + (on ? "on" : "off"));
        }
    }
}
