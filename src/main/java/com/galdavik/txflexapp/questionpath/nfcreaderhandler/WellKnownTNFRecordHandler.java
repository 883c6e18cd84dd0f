/*
 * Turns a well-known URI or text record into its string. A null record gives an empty string,
 * while any other well-known record gives null, which NfcValueHandler skips.
 */
package com.galdavik.txflexapp.questionpath.nfcreaderhandler;

import android.net.Uri;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.interfaces.RecordDataReader;

import org.ndeftools.Record;
import org.ndeftools.wellknown.TextRecord;
import org.ndeftools.wellknown.UriRecord;

public class WellKnownTNFRecordHandler implements RecordDataReader {

    private static final String TAG = WellKnownTNFRecordHandler.class.getSimpleName();

    /**
     * The instance is built on the first getInstance call, when the holder field is first read.
     */
    private interface LazyHolder {
        WellKnownTNFRecordHandler WELLKNOWNRECORDHANDLER = new WellKnownTNFRecordHandler();
    }

    public static WellKnownTNFRecordHandler getInstance() {
        return LazyHolder.WELLKNOWNRECORDHANDLER;
    }

    private WellKnownTNFRecordHandler() {}

    @Override
    public String readData(Record record) throws Exception {

        if (record == null) return "";

        // Stays null unless one of the two branches below matches.
        String value = null;

        if (record instanceof UriRecord) {

            Uri uri = ((UriRecord) record).getUri();
            value = uri.toString();

        } else if (record instanceof TextRecord) {

            TextRecord textRecord = (TextRecord) record;
            value = textRecord.getText();
        }

        Log.v(TAG, " read value = " + value);

        return value;
    }
}
