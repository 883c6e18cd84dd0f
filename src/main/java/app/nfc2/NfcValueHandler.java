/*
 * Reads the NDEF message on a scanned NFC tag and joins the text of its records into one string.
 * readTag gets the Ndef view of the stored tag and throws InvalidNfcTagException when there is
 * none. It then hands that view to readAllRecords, which walks the cached message and sends each
 * record to the singleton handler for its type name format. Records of any other format add
 * nothing to the result.
 */
package app.nfc2;

import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.exception.InvalidNfcTagException;

import org.ndeftools.Message;
import org.ndeftools.Record;

/**
 * <code>NfcValueHandler</code> handles the messages present in the NFC tag and
 * reads the values of the message.
 * 
 */
public class NfcValueHandler {
	public Tag tag;

	/**
	 * Constructor
	 * 
	 * @param nfcTag
	 *            Contains the received nfc tag
	 */
	public NfcValueHandler(Tag nfcTag) {
		// nfcTag must not be null, because the log line below calls toString on it.
		this.tag = nfcTag;
		Log.v("NfcValueHandler", "NfcValueHandler() Tag = " + tag.toString());
	}

	public final String readAllRecords(Ndef ndef) throws FormatException {

		// Uses the message cached when the tag was discovered, so no tag I/O happens here; a tag
		// with no cached message gives an empty string.
		NdefMessage msg = ndef.getCachedNdefMessage();
		if (msg == null) {
			return "";
		}
		Message records = new Message(msg);

		Log.v("NfcValueHandler", " Found " + records.size() + " records in message");

		StringBuilder values = new StringBuilder();

		for (Record record : records) {

			Log.v("NfcValueHandler", " Record # is of class " + record.getClass().getSimpleName());

			// Well known, external and MIME records each go to their own handler, chosen by the
			// record's TNF.
			if(NdefRecord.TNF_WELL_KNOWN == record.getNdefRecord().getTnf()) {
				String text = WellKnownRecordHandler.getInstance().readText(record);
				// The well-known handler returns null for records that are neither URI nor text;
				// skipping null keeps the literal "null" out of the result.
				if (text != null) {
					values.append(text);
				}
			}
			else if(NdefRecord.TNF_EXTERNAL_TYPE == record.getNdefRecord().getTnf()) {
				values.append(ExternalRecordHandler.getInstance().readText(record));
			}
			else if(NdefRecord.TNF_MIME_MEDIA == record.getNdefRecord().getTnf()) {
				values.append(MimeRecordHandler.getInstance().readText(record));
			}
		}

		// Texts are joined with no separator, so a text record "A" followed by a URI record "b"
		// gives "Ab".
		return values.toString();
	}

	public String readTag() throws FormatException, InvalidNfcTagException {

		Ndef ndef = Ndef.get(tag);

		// Ndef.get returns null when the tag does not support NDEF.
		if (ndef == null) {
			throw new InvalidNfcTagException("Invalid tag, Please scan NDEF format supported tag");
		}

		return readAllRecords(ndef);
	}
}
