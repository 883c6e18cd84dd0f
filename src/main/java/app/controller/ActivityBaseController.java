package app.controller;

import android.app.Activity;

import app.scanner.ImageProcessor;

public abstract class ActivityBaseController implements DialogFactory {
  /**
   * Returns whatever processImage returns, with the arguments passed on unchanged.
   */
  @Override
  public String buildDialog(Activity activity, String str, ImageProcessor imageProcessor, int i) {
    return imageProcessor.processImage(activity, str, i);
  }
}
