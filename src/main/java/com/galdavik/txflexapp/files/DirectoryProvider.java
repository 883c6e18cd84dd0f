/*
 * Resolves the app's storage folders by passing a fixed folder name to
 * Context.getExternalFilesDir, which creates the directory when needed and returns null when
 * shared storage is unavailable. The vehicle and prefixed variants nest a further path under one
 * of those folders without creating it.
 */
package com.galdavik.txflexapp.files;

import android.content.Context;

import app.flex.FlexApplication;

import java.io.File;

public final class DirectoryProvider
{

    private DirectoryProvider()
    {
    }

    /*
     * Folder to store pictures
     */
    public static File getPictureGalleryDir(final Context context)
    {
        return getAppUtilityFilesDir(context, FileConstants.PICTURES_FOLDER_NAME);
    }

    /*
     * Folder to store scanned documents
     */
    public static File getScannedDocumentsDir(final Context context)
    {
        return getAppUtilityFilesDir(context, FileConstants.DOC_SCANS_FOLDER_NAME);
    }

    /*
     * Folder to store signatures
     */
    public static File getSignatureDir(final Context context)
    {
        return getAppUtilityFilesDir(context, FileConstants.SIGNATURE_FOLDER_NAME);
    }

    /*
     * Folder with debug purposes only
     */
    public static File getDebugDir(final Context context)
    {
        return getAppUtilityFilesDir(context, FileConstants.DEBUG_FOLDER_NAME);
    }

    /*
     * Folder with generic documents
     */
    public static File getDocumentsDir(final Context context)
    {
        return getAppUtilityFilesDir(context, FileConstants.DOCUMENTS_FOLDER_NAME);
    }

    public static File getEditPicturesDir(final Context context)
    {
        return getAppUtilityFilesDir(context, FileConstants.EDIT_PICTURES_FOLDER_NAME);
    }

    public static File getVehicleSpecificDocumentsDir(final Context applicationContext, final String vehicleId)
    {
        File documentsDir = getDocumentsDir(applicationContext);
        // Only the path is built here, and callers must create the directory before writing into
        // it.
        File vehicleSpecificDirs = new File(documentsDir, vehicleId);
        return vehicleSpecificDirs;
    }

    public static File getAppUtilityFilesDir(final Context context, final String name)
    {
        return context.getExternalFilesDir(name);
    }

    public static File getAppUtilityFilesDir(final String name)
    {
        // Uses the application-wide context from FlexApplication, for callers that have no Context
        // of their own.
        return getAppUtilityFilesDir(FlexApplication.getAppContext(), name);
    }

    public static File getAppUtilityFilesPrefixedDir(final String prefixName, final String path)
    {
        // Resolves path under the named folder, e.g. ("DUMPS", "a/b.txt") gives the DUMPS folder
        // plus a/b.txt.
        return new File(getAppUtilityFilesDir(prefixName),  path);
    }
}
