/*
 * Receives broadcast scan intents, reads the barcode data and label type from their extras, and
 * passes both to a ScanListener. Only the action "com.galdavik.DWSCAN" is handled. Which extra
 * keys are read depends on Build.MANUFACTURER and on whether the newer source extra is present.
 * Each instance logs the full description of only the first intent it receives.
 */
package barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.Objects;

public final class DataWedgeBroadcastReceiver extends BroadcastReceiver {
	public interface ScanListener {
		void onScan(String barcode, String type);
	}

    /**
     * Per-instance flag, so every new receiver logs its first intent again.
     */
    public boolean notified = false;

	public final ScanListener listener;

	public DataWedgeBroadcastReceiver(ScanListener l) {
		listener = l;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        if (!this.notified) {
            LogUtility.log("DataWedgeBroadcastReceiver", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " onReceive() intent =  " + Utility.describeIntent(intent));
            this.notified = true;
        }

		if (intent.getAction().equals("com.galdavik.DWSCAN")) {
			String barcode;
			String labelType;
            String scannerName;

            // On Honeywell devices the data comes from the "data" extra, while the label type
            // still uses the Symbol key.
            if (Objects.equals(Build.MANUFACTURER, "Honeywell")) {
                barcode = intent.getStringExtra("data");
				labelType = intent.getStringExtra("com.symbol.datawedge.label_type");
				LogUtility.log("DataWedgeBroadcastReceiver", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Read barcode (" + barcode + ") passed from dedicated scanner - format: " + labelType);
			} else {
				scannerName = intent.getStringExtra("com.symbol.datawedge.source");
				// Without the Symbol source extra, all three values are read from the older
				// Motorola keys instead.
				if (scannerName == null) {
					scannerName = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.source");
					barcode = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.data_string");
					labelType = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.label_type");
				} else {
					barcode = intent.getStringExtra("com.symbol.datawedge.data_string");
					labelType = intent.getStringExtra("com.symbol.datawedge.label_type");
				}
				LogUtility.log("DataWedgeBroadcastReceiver", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Read barcode (" + barcode + ") passed from dedicated scanner - format: " + labelType + " - Source: " + scannerName);
			}

			// Either value may be null if its extra is missing; with a null listener the scan is
			// only logged.
			if (listener != null) {
				listener.onScan(barcode, labelType);
			}
		}
	}
}
