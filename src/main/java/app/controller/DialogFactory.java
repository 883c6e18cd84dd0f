/*
 * Declares a dialog builder that takes an activity, prompt, scanner handler and font size, and
 * returns a String.
 */
package app.controller;

import android.app.Activity;

import com.galdavik.txflexapp.controllers.camScanner.IDocumentScanner;

public interface DialogFactory {
    String buildDialog(Activity activity, String prompt, IDocumentScanner handler, int fontSize);
}
