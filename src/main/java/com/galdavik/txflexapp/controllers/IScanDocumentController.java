package com.galdavik.txflexapp.controllers;

import android.app.Activity;

import com.galdavik.txflexapp.controllers.camScanner.IDocumentScanner;

/**
 * Single entry point that turns a document scanner result into a document stored in folderName. It
 * returns the message to be saved.
 */
public interface IScanDocumentController
{
	/**
	 * Manage the results from cam scanner
	 *
	 * @param activity The activity which will be used to open the side drawer
	 * @param folderName The folder to store the scanned document
	 * @param documentScanner The document scanner result
	 * @param beepId the beep to playback, if version is lower than android L
	 * @return The message which will be save
	 */
	String scanDocument( final Activity activity, final String folderName,
	                     final IDocumentScanner documentScanner, final int beepId );
}
