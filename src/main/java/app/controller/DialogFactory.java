package app.controller;

import android.app.Activity;

import app.scanner.ImageProcessor;

/**
 * buildDialog needs an Activity and returns a String rather than a dialog object.
 */
public interface DialogFactory {
    String buildDialog(Activity activity, String prompt, ImageProcessor handler, int fontSize);
}
