/*
 * Turns a MIME media record into its type and payload as text; any other record, or null, gives an
 * empty string. A single shared instance is reached through getInstance.
 */
package com.galdavik.txflexapp.questionpath.nfcreaderhandler;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.interfaces.RecordDataReader;

import org.ndeftools.MimeRecord;
import org.ndeftools.Record;

public class MimeMediaTNFRecordHandler implements RecordDataReader {

    private static final String TAG = MimeMediaTNFRecordHandler.class.getSimpleName();

    private interface LazyHolder {
        MimeMediaTNFRecordHandler MIME_MEDIA_TNF_RECORD_HANDLER = new MimeMediaTNFRecordHandler();
    }

    public static MimeMediaTNFRecordHandler getInstance() {
        return MimeMediaTNFRecordHandler.LazyHolder.MIME_MEDIA_TNF_RECORD_HANDLER;
    }

    private MimeMediaTNFRecordHandler() {}

    @Override
    public String readData(Record record) throws Exception {
        if (record == null) return "";

        StringBuilder stringBuilder = new StringBuilder();
        if (record instanceof MimeRecord) {
            MimeRecord mimeRecord = (MimeRecord) record;

            // For a record of type text/plain with payload hello, the result is text/plain, a line
            // break, then hello, decoded in the platform default charset.
            stringBuilder.append(mimeRecord.getMimeType());

            stringBuilder.append("\n");
            stringBuilder.append(new String(mimeRecord.getData()));
        }
        Log.v(TAG, " read value = " + stringBuilder.toString());
        return stringBuilder.toString();
    }
}
