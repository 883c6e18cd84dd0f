package app.nfc2;

import com.galdavik.txflexapp.logging.Log;

import app.nfc.RecordHandler;
import org.ndeftools.MimeRecord;
import org.ndeftools.Record;

/**
 * <code>MimeRecordHandler</code> implements Singleton pattern.
 * The class implements {@link RecordHandler} to handle all the mime records to read.
 * 
 */
public class MimeRecordHandler implements RecordHandler {
	/**
	 * Constructor.
	 */
	public MimeRecordHandler() {
	}
	
	/**
	 * Returns the <code>SingletonHolder</code> instance holding the singleton instance of the  <code>MimeRecordHandler</code>
	 * @return the <code>MimeRecordHandler</code> instance 
	 */
	public static MimeRecordHandler getInstance() {
		// Returns the instance created when SingletonHolder is initialized.
		return SingletonHolder.instance;
	}

	@Override
	public String readText(Record anEcordBase) {
		// Null input gives an empty string, and so does any record that is not MimeRecord.
		if(anEcordBase == null) return "";

		StringBuilder value = new StringBuilder();
		
		if((anEcordBase instanceof MimeRecord)) {
			MimeRecord theMimeMediaType = (MimeRecord)anEcordBase;
			// Writes k() and the decoded bytes on separate lines, without the labels the external
			// handler adds.
			value.append(theMimeMediaType.getMimeType()).append("\n");
			// new String(byte[]) decodes with the platform default charset.
			value.append(new String(theMimeMediaType.getData()));
		}
		
		Log.v("MimeMediaTNFRecordHandler", " read value = " + value.toString());
		
		return value.toString();
	}
	
	/**
	 * The <code>SingletonHolder</code> holds the singleton instance of the <code>MimeRecordHandler</code>
	 */
	public static abstract class SingletonHolder {
		public static MimeRecordHandler instance = new MimeRecordHandler();
	}
}
