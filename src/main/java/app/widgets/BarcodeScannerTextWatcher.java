/*
 * Collects characters entered into a field in quick bursts, as a hardware scanner produces them,
 * into one barcode string and passes it to a listener after input pauses. Each change schedules a
 * one-shot task 200 ms later on a Timer; within a burst the previous pending task is cancelled, so
 * only the last change fires. A gap of more than 150 ms since the previous change starts a new
 * scan: startIndex moves past the earlier scan's text so only newly entered characters are
 * reported. Tasks run on the Timer's background thread, so listener callbacks do not arrive on the
 * UI thread.
 */
package app.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.galdavik.txflexapp.logging.Log;

import java.util.Timer;
import java.util.TimerTask;

public final class BarcodeScannerTextWatcher implements TextWatcher {

    /**
     * Last scheduled task, kept so the next change in a burst can cancel it.
     */
    public BarcodeTimerTask pendingTask;
    public Timer timer;
    public final BarcodeListener listener;
    /**
     * Time of the last text change; 0 before the first change or after a reset, which turns off
     * the new-scan gap check.
     */
    public long lastTimestamp;
    /**
     * Offset in the field text where the current scan begins; the text from here to the end
     * becomes the barcode.
     */
    public int startIndex;

    public interface BarcodeListener {
        void onBarcodeScanned(String barcode);

        void onScanStarted();
    }

    public BarcodeScannerTextWatcher(BarcodeListener listener) {
        this.pendingTask = null;
        this.lastTimestamp = 0L;
        this.startIndex = 0;
        this.listener = listener;
        this.timer = new Timer("Pidion Timer");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s != null) {
            // With a task pending, purge only clears cancelled tasks from the timer queue;
            // otherwise all state is reset, which also cancels the timer so onTextChanged creates
            // a fresh one.
            if (this.timer != null && this.pendingTask != null) {
                Log.d("DedicatedBarcodeScannerTextWatcher", "task and timer exist");
                this.timer.purge();
            } else {
                Log.d("DedicatedBarcodeScannerTextWatcher", "first time use...timer task is null!");
                this.lastTimestamp = 0L;
                this.cancelTimer();
                this.pendingTask = null;
                this.startIndex = 0;
            }
        } else {
            Log.d("DedicatedBarcodeScannerTextWatcher", "s is null " + System.currentTimeMillis());
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null) {
            CharSequence s = charSequence;

            // Example: changes at 1000 ms and 1100 ms belong to one scan; a change at 1300 ms (gap
            // 200 > 150) starts a new one.
            if (this.lastTimestamp != 0L
                    && System.currentTimeMillis() - this.lastTimestamp > 150L) {
                Log.d("DedicatedBarcodeScannerTextWatcher",
                        "too slow, assuming this is a new scan " + System.currentTimeMillis());
                if (this.timer == null) {
                    this.timer = new Timer("BuiltInScanner Timer");
                }
                // trimSequence only moves startIndex; the text it returns is unchanged.
                s = this.trimSequence(charSequence, count);
            } else if (this.pendingTask != null) {
                Log.d("DedicatedBarcodeScannerTextWatcher",
                        "cancelling timer task is " + (this.pendingTask.cancel() ? "succesful" : "not successful"));
            }

            Log.d("DedicatedBarcodeScannerTextWatcher", "onTextChanged " + s + " count " + count);
            // Example: text "AB12" with startIndex 2 gives barcode "12".
            s = s.subSequence(this.startIndex, s.length());
            this.lastTimestamp = System.currentTimeMillis();
            this.pendingTask = new BarcodeTimerTask();

            this.pendingTask.setBarcode(s.toString());

            if (this.timer == null) {
                Log.d("DedicatedBarcodeScannerTextWatcher", "new BuiltInScanner timer");
                this.timer = new Timer("BuiltInScanner Timer");
            }

            // The 200 ms delay exceeds the 150 ms burst gap, so the task fires only once input has
            // paused.
            this.timer.schedule(this.pendingTask, 200L);
            Log.d("DedicatedBarcodeScannerTextWatcher", "onTextChanged finished");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.v("DedicatedBarcodeScannerTextWatcher", "afterTextChanged");
    }

    /**
     * A cancelled Timer accepts no new tasks, so it is set to null and recreated on the next
     * change.
     */
    public void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public final CharSequence trimSequence(CharSequence charSequence, int count) {
        CharSequence s;
        // A single inserted character starts the new scan at the last character, e.g. text of
        // length 8 gives startIndex 7.
        if (count == 1) {
            this.startIndex = charSequence.length() - 1;
            s = charSequence;
        } else {
            s = charSequence;
            // When the text is no longer than count, the whole text is taken from index 0.
            this.startIndex = 0;
            if (charSequence.length() > count) {
                // Starts at the last count characters, e.g. "OLD12345" with count 5 gives startIndex
                // 3, so "12345" onward is collected.
                this.startIndex = charSequence.length() - count;
            }
        }

        return s;
    }

    public class BarcodeTimerTask extends TimerTask {
        public String barcode;

        public BarcodeTimerTask() {
            this.barcode = "";
        }

        public void setBarcode(String barcode) {
            Log.d("DedicatedBarcodeScannerTextWatcher",
                    "adding barcode " + barcode + " at timestamp " + System.currentTimeMillis());
            this.barcode = barcode;
        }

        @Override
        public void run() {
            Log.d("DedicatedBarcodeScannerTextWatcher",
                    "BuiltInScannerTimerTask handling barcode " + System.currentTimeMillis() + " " + this.barcode);
            // Empty barcodes are dropped; onScanStarted is always called just before
            // onBarcodeScanned.
            if (this.barcode != null && !this.barcode.equals("")) {
                BarcodeScannerTextWatcher.this.listener.onScanStarted();
                BarcodeScannerTextWatcher.this.listener.onBarcodeScanned(this.barcode);
            }

        }
    }
}
