package app.nfc2;

import com.galdavik.txflexapp.logging.Log;

import app.nfc.RecordHandler;
import org.ndeftools.Record;
import org.ndeftools.wellknown.TextRecord;
import org.ndeftools.wellknown.UriRecord;

/**
 * <p>
 * <code>WellKnownRecordHandler</code> implements Singleton pattern.
 * The class implements {@link RecordHandler} to handle all the well known records to
 * read.
 * </p>
 * 
 */
public class WellKnownRecordHandler implements RecordHandler {
	/**
	 * Constructor
	 */
	public WellKnownRecordHandler() {
	}
	
	/**
	 * Returns the SingletonHolder instance holding the singleton instance of the <code>WellKnownRecordHandler</code>
	 * @return the singleton instance
	 */
	public static WellKnownRecordHandler getInstance() {
		// Returns the instance created when SingletonHolder is initialized.
		return SingletonHolder.instance;
	}

	/**
	 * Reads the value of the well known records
	 */
	@Override
	public String readText(Record anEcordBase) {		
		// Null input gives an empty string, but a record that is neither UriRecord nor TextRecord gives null.
		if(anEcordBase == null) return "";
		
		String value = null;
		if(anEcordBase instanceof UriRecord) {
			// For UriRecord, j() is converted to text with toString; for TextRecord, j() is returned as is.
			value = ((UriRecord)anEcordBase).getUri().toString();
		} else if(anEcordBase instanceof TextRecord) {
			value = ((TextRecord)anEcordBase).getText();		
		}
		
		Log.v("WellKnownTNFRecordHandler", " read value = " + value);
		
		return value;
	}

	/**
	 * The <code>SingletonHolder</code> holds the singleton instance of the <code>WellKnownRecordHandler</code>
	 */
	public static abstract class SingletonHolder {
		public static WellKnownRecordHandler instance = new WellKnownRecordHandler();
	}
}
