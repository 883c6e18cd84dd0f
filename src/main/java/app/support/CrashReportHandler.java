/*
 * Handles uncaught exceptions by recording the crash, logging it and scheduling a restart. It
 * stores the crash time and a flag in shared preferences, updates crash metrics, and logs and
 * flushes the stack trace. It then sets an alarm to launch the activity from createIntent,
 * finishes the current activity and finally passes the exception to the earlier default handler.
 */
package app.support;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.database2.KpiMetrics;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.AlarmUtility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public abstract class CrashReportHandler implements Thread.UncaughtExceptionHandler
{
    public final Activity activity;

    public final String tag;

    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportHandler(Activity activity, String tag)
    {
        this.activity = activity;
        this.tag = tag;

        // Captured at construction so the exception can be passed on afterwards; if none was set,
        // the chain ends here.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public abstract Intent createIntent(Activity activity);

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        preferences.putLong("UNCAUGHT_EXCEPTION_TIME", new Date().getTime());
        preferences.putInt("UNCAUGHT_EXCEPTION_OCCURRED", 1);

        KpiMetrics.getInstance().updateCrashMetrics(true);

        // log the crash
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);

        Log.e("UncaughtExceptionHandlerBase", "Uncaught exception in " + tag + ". StackTrace: " + result.toString(), e);
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, tag + " - " + result.toString());

        // flush the log buffers
        LogUtility.flush();

        // Subclasses choose the activity to relaunch; the crash extra marks the launch as
        // following a crash, and the flags start it in a new task with the old one cleared.
        Intent intent = this.createIntent(activity);
        intent.putExtra("crash", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(FlexApplication.getAppContext(), 0,
                intent, AlarmUtility.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT));
        AlarmManager mgr = (AlarmManager) FlexApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        // Fires 100 ms after the current wall-clock time, so a crash at time T relaunches at T +
        // 100 ms through a one-shot pending intent.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        activity.finish();

        if(this.defaultHandler != null)
        {
            this.defaultHandler.uncaughtException(t, e);
        }
    }
}
