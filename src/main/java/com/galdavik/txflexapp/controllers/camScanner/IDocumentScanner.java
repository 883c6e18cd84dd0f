/*
 * Contract for starting a document scan on a file and reporting the scanner's state.
 */
package com.galdavik.txflexapp.controllers.camScanner;

import android.app.Activity;

public interface IDocumentScanner {
  String scanDocument(Activity activity, String path, int code);

  String getScannerState();
}
