/*
 * Keeps an NFC adapter's foreground dispatch in step with the device's NFC setting.
 * observeNfcSetting polls once a second on the main thread, and each tick calls checkNfcAvailable.
 * A tick that finds NFC missing or off turns dispatch off; the first tick that finds it ready
 * turns dispatch on. The public flags carry state between ticks: dispatchActive keeps dispatch
 * from being re-enabled every second, and warnedDisabled limits the disabled-NFC warning to once.
 * Disposing the subscription clears all three flags.
 */
package app.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.widget.Toast;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.AlarmUtility;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class NfcForegroundController {

    /**
     * Null when the device has no NFC; hasAdapter and disableForeground check for that, but
     * enableForeground and isNfcEnabled call it directly, so they may only run after hasAdapter
     * returns true.
     */
    public NfcAdapter adapter;
    /**
     * Result of the latest poll tick; false before the first tick and after disposal.
     */
    public boolean nfcReady;
    /**
     * Set by the first tick that finds NFC disabled and cleared only on disposal, so the toast and
     * settings screen appear once per subscription even if NFC is toggled off again.
     */
    public boolean warnedDisabled;
    /**
     * Tracks whether this controller has enabled dispatch, so the poll enables it only on the
     * change from not ready to ready.
     */
    public boolean dispatchActive;

    public NfcForegroundController(NfcAdapter nfcAdapter) {
        adapter = nfcAdapter;
    }

    public final void disableForeground(Activity act) {
        if ( adapter != null ) {
            adapter.disableForegroundDispatch(act);
        }
    }

    public final void enableForeground(Activity activity)
    {
        // The PendingIntent targets the same activity class with SINGLE_TOP, so a scanned tag goes
        // to the running instance instead of starting a new one; the flags come from AlarmUtility.
        PendingIntent intent = PendingIntent.getActivity(activity,        // context
                0,                                                        // requestCode
                new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),    // intent
                AlarmUtility.getPendingIntentFlags(0));                      // flags

        // Passing null for both filters and tech lists makes the foreground activity receive every
        // discovered tag.
        adapter.enableForegroundDispatch(activity, // activity
                intent, // pending intent
                null, // filter
                null); // tech list
    }

    /**
     * Returns false with a toast when there is no adapter. When NFC is off it returns false on
     * every call, but shows the toast and opens NFC settings only while warnedDisabled is still
     * false.
     */
    public final boolean checkNfcAvailable(Activity activity)
    {
        if ( !hasAdapter() ) {
            Toast.makeText(activity.getApplicationContext(), "No NFC found", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!isNfcEnabled())
        {
            if ( !warnedDisabled ) {
                warnedDisabled = true;
                Toast.makeText(activity.getApplicationContext(), "You need to enable NFC", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            }
            return false;
        }
        return true;
    }

    public final boolean hasAdapter()
    {
        return (adapter != null);
    }

    public final boolean isNfcEnabled()
    {
        return adapter.isEnabled();
    }

    /**
     * Static forwarders called from the poll callbacks; they only pass through to the instance
     * methods.
     */
    public static void startDispatch(NfcForegroundController controller, Activity activity) {
        controller.enableForeground(activity);
    }

    public static void stopDispatch(NfcForegroundController controller, Activity activity) {
        controller.disableForeground(activity);
    }

    public static boolean checkNfc(NfcForegroundController controller, Activity activity){
        return controller.checkNfcAvailable(activity);
    }

    /**
     * The caller owns the returned Disposable and must dispose it. Disposing only resets the flags
     * and does not turn dispatch off, so disableForeground must still be called separately.
     */
    public Disposable observeNfcSetting(Activity activity) {
        // interval ticks on a computation thread with the first tick after one second; observeOn
        // moves each tick to the main thread, where the toasts and the dispatch calls run.
        return Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnDispose(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // Clearing dispatchActive makes the next subscription enable dispatch
                        // again on its first ready tick.
                        nfcReady = false;
                        warnedDisabled = false;
                        dispatchActive = false;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {

                        Log.v("NfcSettingObservable", "NfcSettingObservable Interval accept = " + tick);

                        // Example: with NFC off, tick 1 returns false, dispatch is disabled and
                        // dispatchActive stays false. The user turns NFC on, tick 3 returns true
                        // and enables dispatch once, and tick 4 sees dispatchActive true and does
                        // nothing.
                        nfcReady = checkNfc(NfcForegroundController.this, activity);
                        if (!nfcReady) {
                            // When there is no adapter, disableForeground does nothing, so this
                            // call is a no-op on those ticks.
                            stopDispatch(NfcForegroundController.this, activity);
                            dispatchActive = false;
                            return;
                        }

                        if (!dispatchActive)
                            {
                                startDispatch(NfcForegroundController.this,activity);
                                dispatchActive = true;

                                Log.v("NfcSettingObservable", "NFCDemo Foreground dispatcher enabled");
                            }

                    }
                });
    }
}
