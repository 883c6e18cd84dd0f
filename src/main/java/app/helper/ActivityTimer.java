/*
 * Ends an activity through one shared action: running it as a Runnable, clicking any dialog button
 * or cancelling a dialog all log a debug line and call finish on the stored activity.
 */
package app.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.galdavik.txflexapp.logging.Log;

/**
 * Finishes the given activity when run, or when a dialog is clicked or cancelled.
 */
public final class ActivityTimer implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {
    public final Activity activity;

    public ActivityTimer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored.
        run();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        run();
    }

    @Override
    public void run() {
        Log.d("InActivityTimer", "Scheduled activity shutdown is executed.");
        activity.finish();
    }
}
