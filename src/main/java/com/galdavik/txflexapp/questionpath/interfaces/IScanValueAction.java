/*
 * Contract for a scanned string: one method checks it and returns a String, and another processes
 * it.
 */
package com.galdavik.txflexapp.questionpath.interfaces;

public interface IScanValueAction
{
	void processScanValue(String scanResult);

	String validateScanValue(String scanResult);
}
