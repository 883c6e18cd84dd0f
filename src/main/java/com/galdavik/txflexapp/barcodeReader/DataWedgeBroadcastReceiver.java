/*
 * Receives DataWedge scan broadcasts carrying the app's own action and passes the barcode text and
 * label type to a Callback. Extras are read under the current DataWedge names. If the source extra
 * is missing, all three values are read under the legacy names instead. Every scan is logged
 * whether or not a callback was given.
 */
package com.galdavik.txflexapp.barcodeReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.logging.LogUtility;

import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_NORMAL;
import static com.galdavik.txflexapp.logging.LogType.FLEX;

public final class DataWedgeBroadcastReceiver extends BroadcastReceiver {
    private final static String LOG_TAG = DataWedgeBroadcastReceiver.class.getSimpleName();

    /** @noinspection SpellCheckingInspection */
    public static final String INTENT_FILTER_ACTION                 = "com.galdavik.DWSCAN";
    /**
     * Extra keys under the current DataWedge naming; the _LEGACY set below holds the older names
     * for the same three values.
     */
    private static final String INTENT_EXTRA_SOURCE                 = "com.symbol.datawedge.source";
    private static final String INTENT_EXTRA_DATA_STRING            = "com.symbol.datawedge.data_string";
    private static final String INTENT_EXTRA_LABEL_TYPE             = "com.symbol.datawedge.label_type";
    private static final String INTENT_EXTRA_SOURCE_LEGACY          = "com.motorolasolutions.emdk.datawedge.source";
    private static final String INTENT_EXTRA_DATA_STRING_LEGACY     = "com.motorolasolutions.emdk.datawedge.data_string";
    private static final String INTENT_EXTRA_LABEL_TYPE_LEGACY      = "com.motorolasolutions.emdk.datawedge.label_type";

    /**
     * May be null. Scans are then only logged.
     */
    private final Callback callback;

    public DataWedgeBroadcastReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(INTENT_FILTER_ACTION)) {
            String source = intent.getStringExtra(INTENT_EXTRA_SOURCE);
            String data;
            String labelType;

            // Only the source extra decides which naming set is used. Data and label type are not
            // checked separately, so either may reach the callback as null.
            if (source == null) {
                // retry with old (legacy) label names
                source = intent.getStringExtra(INTENT_EXTRA_SOURCE_LEGACY);
                data = intent.getStringExtra(INTENT_EXTRA_DATA_STRING_LEGACY);
                labelType = intent.getStringExtra(INTENT_EXTRA_LABEL_TYPE_LEGACY);
            } else {
                data = intent.getStringExtra(INTENT_EXTRA_DATA_STRING);
                labelType = intent.getStringExtra(INTENT_EXTRA_LABEL_TYPE);
            }

            LogUtility.log(LOG_TAG, LOGLEVEL_NORMAL, FLEX,
                "Read barcode (" + data + ") passed from dedicated scanner - format: " + labelType + " - Source: " + source);

            if (this.callback != null) {
                this.callback.onScanResultFromDatawedge(data, labelType);
            }
        }
    }

    /**
     * Implemented by whoever registers the receiver, to get the raw barcode text and the label
     * type reported by DataWedge.
     */
    public interface Callback {
        void onScanResultFromDatawedge(String scanResult, String barcodeType);
    }
}
