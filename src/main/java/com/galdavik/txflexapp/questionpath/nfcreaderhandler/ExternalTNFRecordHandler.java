/*
 * Turns an Android application record into text; any other record gives an empty string, as does
 * null. One lazily built instance is shared through getInstance.
 */
package com.galdavik.txflexapp.questionpath.nfcreaderhandler;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.interfaces.RecordDataReader;

import org.ndeftools.Record;
import org.ndeftools.externaltype.AndroidApplicationRecord;

public class ExternalTNFRecordHandler implements RecordDataReader {

    private static final String TAG = ExternalTNFRecordHandler.class.getSimpleName();

    /**
     * The holder's field is initialized only when getInstance first reads it, giving a single
     * instance without locking.
     */
    private interface LazyHolder {
        ExternalTNFRecordHandler EXTERNAL_TNF_RECORD_HANDLER = new ExternalTNFRecordHandler();
    }

    public static ExternalTNFRecordHandler getInstance() {
        return LazyHolder.EXTERNAL_TNF_RECORD_HANDLER;
    }

    private ExternalTNFRecordHandler() {}

    @Override
    public String readData(Record record) throws Exception {
        if (record == null) return "";

        StringBuilder stringBuilder = new StringBuilder();
        if (record instanceof AndroidApplicationRecord) {
            AndroidApplicationRecord androidApplicationRecord = (AndroidApplicationRecord) record;

            // The result has the form Package name : <package>, a line break, then Data :
            // <payload>, with the payload bytes decoded in the platform default charset.
            stringBuilder.append("Package name : ");
            stringBuilder.append(androidApplicationRecord.getPackageName());
            stringBuilder.append("\n");

            stringBuilder.append("Data : ");
            stringBuilder.append(new String(androidApplicationRecord.getData()));
        }
        Log.v(TAG, " read value = " + stringBuilder.toString());
        return stringBuilder.toString();
    }
}
