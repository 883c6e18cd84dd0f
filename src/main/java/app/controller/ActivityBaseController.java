package app.controller;

import android.app.Activity;

import com.galdavik.txflexapp.controllers.camScanner.IDocumentScanner;

public abstract class ActivityBaseController implements DialogFactory {
  /**
   * Returns whatever scanDocument returns, with the arguments passed on unchanged.
   */
  @Override
  public String buildDialog(Activity activity, String folderName, IDocumentScanner imageProcessor, int requestCode) {
    return imageProcessor.scanDocument(activity, folderName, requestCode);
  }
}
