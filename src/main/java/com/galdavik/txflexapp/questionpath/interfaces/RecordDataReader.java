package com.galdavik.txflexapp.questionpath.interfaces;

import org.ndeftools.Record;

/**
 * Implementations may throw any checked exception, so callers must catch Exception.
 */
public interface RecordDataReader
{
	/**
	 * Reads the payload from a record.
	 * 
	 * @return The string contents of the record.
	 */
	String readData(Record record) throws Exception;
}
