package com.galdavik.txflexapp.core.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.galdavik.txflexapp.logging.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Groups fast successive text changes into one scanned value. The value is handed over 200 ms
 * after the last change.
 */
public final class DedicatedBarcodeScannerTextWatcher implements TextWatcher {

        private static final String LOG_TAG = "DedicatedBarcodeScannerTextWatcher";

        private BuiltInScannerTimerTask pidionTimerTask = null;
        private Timer myTimerForBuiltInScanner;
        private long tickcount = 0;
        private int previousTextIndex = 0;
        private final Callback callback;

        public interface Callback {
            void builtInScannerWorking();
            void onScanResultFromTextWatcher(String result);
        }

        public DedicatedBarcodeScannerTextWatcher(Callback callback) {
            this.callback = callback;
            myTimerForBuiltInScanner = new Timer("Pidion Timer");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                // A gap over 150 ms starts a new scan, so text already in the field is skipped.
                // Example: "ABC" is present and "D" arrives 300 ms later, so the index becomes 3
                // and the barcode is "D". With several characters at once, the index points at
                // the first of the last count characters.
                if (tickcount != 0 && System.currentTimeMillis() - tickcount > 150L) {
                    Log.d(LOG_TAG, "too slow, assuming this is a new scan " + System.currentTimeMillis());
                    if (count != 1) {
                        previousTextIndex = 0;
                        if (s.length() > count) {
                            previousTextIndex = s.length() - count;
                        }
                    } else {
                        previousTextIndex = s.length() - 1;
                    }
                } else if (pidionTimerTask != null) {
                    // Within 150 ms the pending task is cancelled, so only the latest and longer
                    // value is delivered.
                    Log.d(LOG_TAG, "cancelling timer task is " + (pidionTimerTask.cancel() ? "succesful" : "not successful"));
                }
                Log.d(LOG_TAG, "onTextChanged " + s + " count " + count);
                // The value runs from the scan's start index to the end, so each fast change
                // rebuilds the whole scan so far.
                CharSequence c = s.subSequence(previousTextIndex, s.length());
                tickcount = System.currentTimeMillis();
                pidionTimerTask = new BuiltInScannerTimerTask();
                pidionTimerTask.setBarcode(c.toString());
                if (myTimerForBuiltInScanner == null) {
                    Log.d(LOG_TAG, "new BuiltInScanner timer");
                    myTimerForBuiltInScanner = new Timer("BuiltInScanner Timer");
                }
                // java.util.Timer runs the task on its own background thread, so the callbacks
                // arrive off the UI thread.
                myTimerForBuiltInScanner.schedule(pidionTimerTask, 200L);
                Log.d(LOG_TAG, "onTextChanged finished");
            }
        }

        /**
         * Hands the collected barcode to the callback after a delay.
         * While characters keep arriving within 150 ms, each new character cancels the pending task
         * and schedules a new one; a longer gap is treated as the start of a new scan.
         */
        private class BuiltInScannerTimerTask extends TimerTask {

            private String barcode = "";

            public void setBarcode(String b) {
                Log.d(LOG_TAG, "adding barcode " + b + " at timestamp " + System.currentTimeMillis());
                barcode = b;
            }

            public void run() {
                Log.d(LOG_TAG, "BuiltInScannerTimerTask handling barcode " + System.currentTimeMillis() + " " + barcode);
                // Both callbacks fire only for a non-empty value, and builtInScannerWorking always
                // comes first.
                if (barcode != null && !barcode.equals("")) {
                    callback.builtInScannerWorking();
                    callback.onScanResultFromTextWatcher(barcode);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s != null) {
                if (myTimerForBuiltInScanner != null && pidionTimerTask != null) {
                    Log.d(LOG_TAG, "task and timer exist");
                    // purge drops cancelled tasks from the timer's queue.
                    myTimerForBuiltInScanner.purge();
                } else {
                    // With no timer or task yet, all scan state is reset. The next change then
                    // starts from index 0.
                    Log.d(LOG_TAG, "first time use...timer task is null!");
                    tickcount = 0;
                    dispose();
                    pidionTimerTask = null;
                    previousTextIndex = 0;
                }

            } else {
                Log.d(LOG_TAG, "s is null " + System.currentTimeMillis());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.v(LOG_TAG, "afterTextChanged");
        }

        /**
         * After dispose, the next text change creates a new timer, because the field is null.
         */
        public void dispose() {
            if (myTimerForBuiltInScanner != null) {
                myTimerForBuiltInScanner.cancel();
                myTimerForBuiltInScanner = null;
            }
        }
}
