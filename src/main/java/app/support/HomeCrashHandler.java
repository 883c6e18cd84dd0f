/*
 * Crash handler whose restart intent targets HomeActivity, so after a crash the app reopens on
 * that activity.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;

import com.galdavik.txflexapp.home.views.activities.HomeActivity;

public final class HomeCrashHandler extends CrashReportHandler
{
    public HomeCrashHandler(Activity activity, String tag)
    {
        super(activity, tag);
    }

    @Override
    public Intent createIntent(Activity activity)
    {
        return new Intent(activity, HomeActivity.class);
    }
}
