/*
 * Polls once a second on the main thread to keep NFC foreground dispatch in step with the device.
 * Each tick checks that an adapter exists and is switched on, turns dispatch off when either check
 * fails, and turns it on once when both pass. The flags are shared by the tick callback and the
 * dispose action. Disposing the returned Disposable stops polling and clears them, so a later
 * observe starts over. A null adapter means the device has no NFC.
 */
package com.galdavik.txflexapp.questionpath.nfcobservable;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.galdavik.txflexapp.logging.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class NfcSettingObservable {
    private static final String TAG = NfcSettingObservable.class.getSimpleName();
    NfcAdapter nfcAdapter;
    boolean isNFCRequirementValidated;
    boolean isNFCSettingScreenShownBefore;
    boolean foregroundDispatcherEnabled;

    public NfcSettingObservable(NfcAdapter nfcAdapter) {
        this.nfcAdapter = nfcAdapter;
    }

    /**
     * The first check runs one second after subscribing, because interval waits a full period
     * before its first tick. observeOn moves each tick to the main thread, where the platform
     * requires enableForegroundDispatch to be called.
     */
    public Disposable observe(final Activity activity) {
        return Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        isNFCRequirementValidated = false;
                        isNFCSettingScreenShownBefore = false;
                        foregroundDispatcherEnabled = false;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.v(TAG, "NfcSettingObservable Interval accept = " + aLong);

                        isNFCRequirementValidated = validateNFCRequirements(activity);
                        if (!isNFCRequirementValidated) {
                            disableForegroundDispatcher(activity);
                            foregroundDispatcherEnabled = false;
                            return;
                        }
                        // The flag stops dispatch from being registered again every second. It is
                        // cleared whenever a check fails, so dispatch is registered again once NFC
                        // is back.
                        if (!foregroundDispatcherEnabled) {
                            enableNFCForegroundDispatcher(activity);
                            foregroundDispatcherEnabled = true;
                            Log.v(TAG, "NFCDemo Foreground dispatcher enabled");
                        }
                    }
                });
    }

    private boolean validateNFCRequirements(Activity activity) {
        if (!isNFCSupported()) {
            // No flag guards this toast, so on a device without NFC it appears on every tick.
            Toast.makeText(activity.getApplicationContext(), "No NFC found", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!isNFCSettingEnabled()) {
            // The settings screen opens at most once per subscription; if the user comes back with
            // NFC still off, later ticks only return false.
            if (!isNFCSettingScreenShownBefore) {
                isNFCSettingScreenShownBefore = true;
                Toast.makeText(activity.getApplicationContext(), "You need to enable NFC", Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                } else {
                    activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
            return false;
        }
        return true;
    }

    private boolean isNFCSupported() {
        return nfcAdapter != null;
    }

    private boolean isNFCSettingEnabled() {
        return nfcAdapter.isEnabled();
    }

    private void enableNFCForegroundDispatcher(Activity activity) {
        PendingIntent pendingIntent = PendingIntent.getActivity(
                activity, 0,
                new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    private void disableForegroundDispatcher(Activity activity) {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }
}
