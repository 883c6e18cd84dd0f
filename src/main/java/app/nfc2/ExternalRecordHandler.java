package app.nfc2;

import com.galdavik.txflexapp.logging.Log;

import app.nfc.RecordHandler;
import org.ndeftools.Record;
import org.ndeftools.externaltype.AndroidApplicationRecord;

/**
 * <code>ExternalRecordHandler</code> implements Singleton pattern.
 * The class implements {@link RecordHandler} to handle all the external records to read.
 * 
 */
public class ExternalRecordHandler implements RecordHandler {
	/**
	 * Constructor
	 */
	public ExternalRecordHandler() {
	}
	
	/**
	 * Returns the SingletonHolder instance holding the singleton instance of the  <code>ExternalRecordHandler</code>
	 * @return the singleton instance
	 */
	public static ExternalRecordHandler getInstance() {
		// Returns the instance created when SingletonHolder is initialized.
		return SingletonHolder.instance;
	}

	@Override
	public String readText(Record anEcordBase) {		
		// Null input gives an empty string, and so does any record that is not AndroidApplicationRecord.
		if(anEcordBase == null) return "";
		
		StringBuilder value = new StringBuilder();
		
		if((anEcordBase instanceof AndroidApplicationRecord)) {
			AndroidApplicationRecord theExternalTypeRecord = (AndroidApplicationRecord)anEcordBase;
			value.append("Package name : ").append(theExternalTypeRecord.getPackageName()).append("\n");
			// new String(byte[]) decodes the bytes with the platform default charset.
			value.append("Data : ").append(new String(theExternalTypeRecord.getData()));
		}
		
		Log.v("ExternalTNFRecordHandler", " read value = " + value.toString());
		
		return value.toString();
	}
	
	/**
	 * The <code>SingletonHolder</code> holds the singleton instance of the <code>ExternalRecordHandler</code>
	 */
	public static abstract class SingletonHolder {
		public static ExternalRecordHandler instance = new ExternalRecordHandler();
	}
}
