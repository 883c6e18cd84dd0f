/*
 * Abstract base whose scanDocument hands the activity, folder name and request code to the given
 * IDocumentScanner and returns the string it gives back.
 */
package com.galdavik.txflexapp.controllers;

import android.app.Activity;

import com.galdavik.txflexapp.controllers.camScanner.IDocumentScanner;

public abstract class ScanDocumentController implements IScanDocumentController {
    
    @Override
    public  String scanDocument(Activity activity, String folderName, IDocumentScanner scanner, int requestCode){
        return scanner.scanDocument(activity,folderName,requestCode);
    }
}
