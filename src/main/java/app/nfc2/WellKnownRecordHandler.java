package app.nfc2;

import com.galdavik.txflexapp.logging.Log;

import app.nfc.RecordHandler;
import lc.e_2;
import nc.i_2;
import nc.j_2;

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
	public String readText(e_2 anEcordBase) {		
		// Null input gives an empty string, but a record that is neither j_2 nor i_2 gives null.
		if(anEcordBase == null) return "";
		
		String value = null;
		if(anEcordBase instanceof j_2) {
			// For j_2, j() is converted to text with toString; for i_2, j() is returned as is.
			value = ((j_2)anEcordBase).j().toString();
		} else if(anEcordBase instanceof i_2) {
			value = ((i_2)anEcordBase).j();		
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
