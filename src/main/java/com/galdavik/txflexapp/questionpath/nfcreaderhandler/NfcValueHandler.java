/*
 * Reads an NFC tag's NDEF content as one string. readValue rejects tags without NDEF support. Each
 * record of the cached message then goes to the well-known, external or MIME reader according to
 * its type name format, and the texts are joined in record order with no separator. Records of any
 * other format add nothing.
 */
package com.galdavik.txflexapp.questionpath.nfcreaderhandler;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.exception.InvalidNfcTagException;

import java.util.List;

import org.ndeftools.Message;
import org.ndeftools.Record;

public class NfcValueHandler {

    private static final String TAG = NfcValueHandler.class.getSimpleName();

    private Tag tag;

    public NfcValueHandler(Tag tag) {
        this.tag = tag;
        // Logging the tag dereferences it, so a null tag fails here with a NullPointerException.
        Log.v(TAG, "NfcValueHandler() Tag = " + tag.toString());
    }

    public String readValue() throws Exception {
        Ndef ndefTag = Ndef.get(tag);
        if(null == ndefTag){
            // Ndef.get gives null for a tag without NDEF support, so the caller gets this
            // exception instead of a value.
            throw new InvalidNfcTagException("Invalid tag, Please scan NDEF format supported tag");
        }
        return handleNDEFData(ndefTag);

    }

    private String handleNDEFData(Ndef ndefTag) throws Exception {
        // This is the message read when the tag was discovered, so no I/O with the tag happens
        // here; a tag with no NDEF message gives an empty string.
        NdefMessage ndefMessage = ndefTag.getCachedNdefMessage();
        if (null == ndefMessage) {
            return "";
        }

        List<Record> records = new Message(ndefMessage);
        Log.v(TAG, " Found " + records.size() + " records in message");

        StringBuilder builder = new StringBuilder();
        for (Record record : records) {
            Log.v(TAG, " Record # is of class " + record.getClass().getSimpleName());

            //format is used to choose which handler to use
            if (NdefRecord.TNF_WELL_KNOWN == record.getNdefRecord().getTnf()) {
                // a null from this handler is skipped.
                String wellKnownData = WellKnownTNFRecordHandler.getInstance().readData(record);
                if (null != wellKnownData) {
                    builder.append(wellKnownData);
                }

            } else if (NdefRecord.TNF_EXTERNAL_TYPE == record.getNdefRecord().getTnf()) {
                builder.append(ExternalTNFRecordHandler.getInstance().readData(record));

            } else if (NdefRecord.TNF_MIME_MEDIA == record.getNdefRecord().getTnf()) {
                builder.append(MimeMediaTNFRecordHandler.getInstance().readData(record));
            }
        }
        return builder.toString();
    }
}
